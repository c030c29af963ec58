package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classroom performance: the classes a teacher is on duty in (dutyClasses: course, and whether the course
 * takes part), today's praise (jOrkType 2) and criticism (1) of a student per period (dutyRecords), the
 * periods and the kinds, and a student's history.
 */
class Performance {

	static void register(final StandInServer s) {
		s.soap.put("GetDutyGrade", p -> {
			JSONArray rows = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (JSONObject c : classes(s, StandInServer.param(p, "userId", "userID"), null)) {
				String g = c.getString("gradeID");
				if (!seen.contains(g)) {
					seen.add(g);
					rows.put(StandInServer.row("GradeID", g, "GradeName", s.first("grades", "gradeID", g).getString("gradeName")));
				}
			}
			return StandInServer.ds(rows);
		});

		// "-2": no class to look after in the grade
		s.soap.put("GetDutyClass", p -> {
			JSONArray rows = new JSONArray();
			for (JSONObject c : classes(s, StandInServer.param(p, "userId", "userID"), StandInServer.param(p, "GradeID", "gradeID"))) {
				rows.put(StandInServer.row("ClassID", c.getString("classID"), "ClassName", c.getString("className")));
			}
			return rows.length() == 0 ? "-2" : StandInServer.ds(rows);
		});

		// "-2" not on duty in the class, "-8" the course takes no part; else today's records, a row per record
		// (classes "0" for a student with none), ordered by name as the school's database does
		s.soap.put("SelectDutyClassMessage", p -> {
			String user = StandInServer.param(p, "userId", "userID"), classID = StandInServer.param(p, "ClassID", "classID");
			JSONObject duty = s.first("dutyClasses", "userID", user, "classID", classID);
			if (duty == null) {
				return "-2";
			}
			if (!"1".equals(duty.optString("optimize"))) {
				return "-8";
			}
			List<JSONObject> students = list(s.where("students", "classID", classID));
			students.sort((a, b) -> a.optString("studentName").compareTo(b.optString("studentName")));
			JSONArray rows = new JSONArray();
			for (JSONObject st : students) {
				JSONObject base = StandInServer.row("StudentNo", st.getString("studentNo"), "StudentName", st.getString("studentName"),
						"studentsysid", st.getString("studentID"), "checkdate", LocalDate.now().toString(), "classes", "0");
				List<JSONObject> recs = today(s, st.getString("studentID"), classID, null);
				if (recs.isEmpty()) {
					rows.put(base);
				}
				for (JSONObject r : recs) {
					rows.put(new JSONObject(base.toString()).put("classes", r.getString("classes"))
							.put("jOrKType", r.getString("jOrkType")).put("mistaketype", r.getString("mistakeType"))
							.put("inputuserid", r.getString("userID")));
				}
			}
			return StandInServer.ds(rows);
		});

		s.soap.put("GetJieCi", p -> StandInServer.ds(s.table("dutyPeriods")));

		s.soap.put("GetMistakesList", p -> {
			JSONArray rows = new JSONArray();
			for (JSONObject m : list(s.where("mistakeTypes", "type", p.get("type")))) {
				rows.put(StandInServer.row("DictName", m.getString("DictName")));
			}
			return StandInServer.ds(rows);
		});

		// "-1" not on duty in the class, "-2" another teacher's period; 3 deletes, 1 and 2 save
		s.soap.put("SaveDutyClass", p -> {
			String user = StandInServer.param(p, "UserID", "userID"), classID = StandInServer.param(p, "ClassID", "classID");
			String student = p.get("studentID"), period = p.get("classes"), type = p.get("jOrkType");
			JSONObject duty = s.first("dutyClasses", "userID", user, "classID", classID);
			if (duty == null || !"1".equals(duty.optString("optimize"))) {
				return "-1";
			}
			List<JSONObject> recs = today(s, student, classID, period);
			if (!recs.isEmpty() && !user.equals(recs.get(0).getString("userID"))) {
				return "-2";
			}
			JSONArray all = s.table("dutyRecords");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (recs.contains(all.getJSONObject(i))) {
					all.remove(i);
				}
			}
			if ("1".equals(type) || "2".equals(type)) {
				all.put(StandInServer.row("studentID", student, "classID", classID, "classes", period, "jOrkType", type,
						"mistakeType", p.get("mistakeType"), "userID", user,
						"time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
			}
			return "1";
		});

		// the student's records of one kind, newest first; nothing at all when there are none
		s.soap.put("parentClassBetterList", p -> {
			List<JSONObject> recs = list(s.where("dutyRecords", "studentID", StandInServer.param(p, "userid", "userID"),
					"jOrkType", p.get("jOrkType")));
			recs.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
			JSONArray rows = new JSONArray();
			for (JSONObject r : Homework.page(recs, p, "PageSize")) {
				JSONObject duty = s.first("dutyClasses", "userID", r.getString("userID"), "classID", r.getString("classID"));
				rows.put(StandInServer.row("dateTime", r.getString("time"), "course", duty == null ? "" : duty.getString("course"),
						"descr", r.getString("mistakeType"), "jieCi", r.getString("classes"), "jOrkType", r.getString("jOrkType"),
						"teacherName", s.first("teachers", "userID", r.getString("userID")).getString("trueName")));
			}
			return rows.length() == 0 ? "" : StandInServer.ds(rows);
		});
	}

	/** The teacher's duty classes, of one grade or of all, with their names and grades. */
	private static List<JSONObject> classes(StandInServer s, String user, String grade) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject d : list(s.where("dutyClasses", "userID", user))) {
			JSONObject c = s.first("classes", "classID", d.getString("classID"));
			if (c != null && (grade == null || grade.equals(c.getString("gradeID")))) {
				out.add(c);
			}
		}
		return out;
	}

	/** Today's records of the student in the class, of one period or of all. */
	private static List<JSONObject> today(StandInServer s, String student, String classID, String period) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : list(s.where("dutyRecords", "studentID", student, "classID", classID))) {
			if (r.getString("time").startsWith(LocalDate.now().toString()) && (period == null || period.equals(r.getString("classes")))) {
				out.add(r);
			}
		}
		return out;
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}
}
