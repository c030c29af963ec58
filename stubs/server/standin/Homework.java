package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Homework: the teacher's homework pages, one homework, publishing it, and the grades, classes and
 * courses a teacher teaches (table "workClasses": userID, classID, courseID). A reply with no rows is
 * empty, which the parsers read as null ("no data", or "no permission" for the grade list).
 */
class Homework {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(final StandInServer s) {
		s.soap.put("GetHomeworkList", p -> {
			String user = StandInServer.param(p, "userID", "UserID", "userId");
			String cour = StandInServer.param(p, "courID"), grade = StandInServer.param(p, "gradeId", "gradeID");
			String cls = StandInServer.param(p, "classID");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			JSONArray all = s.where("homeworks", "userID", user);
			for (int i = 0; i < all.length(); i++) {
				JSONObject h = all.getJSONObject(i);
				if (!empty(cour) && !csv(h.getString("courseIDs")).contains(cour)
						|| !empty(cls) && !csv(h.getString("classIDs")).contains(cls)
						|| !empty(grade) && !gradesOf(s, h.getString("classIDs")).contains(grade)) {
					continue;
				}
				mine.add(h);
			}
			mine.sort((a, b) -> b.optString("sendTime").compareTo(a.optString("sendTime")));
			JSONArray rows = new JSONArray();
			for (JSONObject h : page(mine, p, "PageSize", "pageSize")) {
				rows.put(StandInServer.row("WorkID", h.getString("workID"), "Title", h.getString("title"),
						"TrueName", trueName(s, h.getString("userID")), "UserID", h.getString("userID"),
						"SendTime", h.getString("sendTime"), "FinishTime", h.getString("finishTime"),
						"CourseName", courseNames(s, h.getString("courseIDs"))));
			}
			return reply(rows);
		});

		// one row per class of the homework, each with the whole homework and its class name
		s.soap.put("GetHomeworkModel", p -> {
			JSONObject h = s.first("homeworks", "workID", StandInServer.param(p, "HomeworkID", "homeworkID"));
			JSONArray rows = new JSONArray();
			for (String c : h == null ? new ArrayList<String>() : csv(h.getString("classIDs"))) {
				JSONObject k = s.first("classes", "classID", c);
				rows.put(StandInServer.row("WorkID", h.getString("workID"), "Title", h.getString("title"),
						"Remark", h.getString("remark"), "CourseID", h.getString("courseIDs"),
						"CourseName", courseNames(s, h.getString("courseIDs")), "truename", trueName(s, h.getString("userID")),
						"SendUser", h.getString("userID"), "SendTime", h.getString("sendTime"),
						"FinishTime", h.getString("finishTime"), "ClassID", h.getString("classIDs"),
						"CLASSNAME", k == null ? "" : k.getString("className")));
			}
			return reply(rows);
		});

		// 1 saved; -1 when the title, content, course or classes are missing or not the teacher's
		s.soap.put("AddHomeWork", p -> {
			String user = StandInServer.param(p, "userid", "userID", "userId");
			String title = StandInServer.param(p, "title"), text = StandInServer.param(p, "description");
			List<String> courses = csv(StandInServer.param(p, "courID")), classes = csv(StandInServer.param(p, "classID"));
			String finish = String.valueOf(StandInServer.param(p, "finishTime")).replaceFirst("\\.\\d+$", "");
			boolean ok = !empty(title) && !empty(text) && !courses.isEmpty() && !classes.isEmpty()
					&& finish.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
			for (String c : classes) {
				ok &= s.first("workClasses", "userID", user, "classID", c) != null;
			}
			for (String c : courses) {
				ok &= s.first("workClasses", "userID", user, "courseID", c) != null;
			}
			if (!ok) {
				return "-1";
			}
			JSONArray table = s.table("homeworks");
			table.put(StandInServer.row("workID", "w-" + (table.length() + 1), "userID", user, "title", title,
					"remark", text, "courseIDs", String.join(",", courses), "classIDs", String.join(",", classes),
					"sendTime", LocalDateTime.now().format(TIME), "finishTime", finish));
			return "1";
		});

		s.soap.put("GetWorkGradeList", p -> {
			JSONArray rows = new JSONArray();
			for (String g : gradesOf(s, String.join(",", taught(s, p, null, "classID")))) {
				JSONObject grade = s.first("grades", "gradeID", g);
				rows.put(StandInServer.row("gradeid", g, "gradename", grade.getString("gradeName"),
						"orderid", grade.getString("orderID"), "createyear", grade.getString("createYear")));
			}
			return reply(rows);
		});
		s.soap.put("GetWorkClassList", p -> {
			JSONArray rows = new JSONArray();
			for (String c : taught(s, p, StandInServer.param(p, "gradeID", "gradeId"), "classID")) {
				rows.put(StandInServer.row("classid", c, "classname", s.first("classes", "classID", c).getString("className")));
			}
			return reply(rows);
		});
		s.soap.put("GetCourList", p -> {
			JSONArray rows = new JSONArray();
			for (String c : taught(s, p, StandInServer.param(p, "gradeID", "gradeId"), "courseID")) {
				rows.put(StandInServer.row("CourseID", c, "CourseName", courseNames(s, c)));
			}
			return reply(rows);
		});
	}

	/** The classes or courses ("classID"/"courseID") the requesting teacher teaches, in a grade if given. */
	static Set<String> taught(StandInServer s, java.util.Map<String, String> p, String grade, String field) throws Exception {
		JSONArray rows = s.where("workClasses", "userID", StandInServer.param(p, "userID", "userId", "UserID", "userid"));
		Set<String> out = new LinkedHashSet<String>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			if (grade == null || gradesOf(s, r.getString("classID")).contains(grade)) {
				out.add(r.getString(field));
			}
		}
		return out;
	}

	static Set<String> gradesOf(StandInServer s, String classIDs) throws Exception {
		Set<String> out = new LinkedHashSet<String>();
		for (String c : csv(classIDs)) {
			JSONObject k = s.first("classes", "classID", c);
			if (k != null) {
				out.add(k.getString("gradeID"));
			}
		}
		return out;
	}

	static String courseNames(StandInServer s, String courseIDs) throws Exception {
		List<String> names = new ArrayList<String>();
		for (String c : csv(courseIDs)) {
			JSONObject course = s.first("workCourses", "courseID", c);
			names.add(course == null ? c : course.getString("courseName"));
		}
		return String.join(",", names);
	}

	static String trueName(StandInServer s, String userID) {
		JSONObject t = s.first("teachers", "userID", userID);
		return t == null ? "" : t.optString("trueName");
	}

	/** The rows of the 1-based page "pageIndex" of the given size. */
	static <T> List<T> page(List<T> all, java.util.Map<String, String> p, String... sizeNames) {
		int index = Integer.parseInt(StandInServer.param(p, "pageIndex", "PageIndex"));
		int size = Integer.parseInt(StandInServer.param(p, sizeNames));
		int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	static List<String> csv(String s) {
		List<String> out = new ArrayList<String>();
		for (String v : Arrays.asList(String.valueOf(s == null ? "" : s).split(","))) {
			if (!v.trim().isEmpty()) {
				out.add(v.trim());
			}
		}
		return out;
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The rows, or an empty reply when there are none. */
	static Object reply(JSONArray rows) throws Exception {
		return rows.length() == 0 ? "" : StandInServer.ds(rows);
	}
}
