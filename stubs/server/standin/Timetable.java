package standin;

import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/** One timetable of lessons (class, weekDay 1=Mon..7=Sun, period, course, teacher): the days of a grade, a teacher's day, a class's day. */
class Timetable {

	static void register(final StandInServer s) {
		// the days on which some class of the grade has lessons
		s.soap.put("GetWeekDayList", p -> {
			TreeSet<Integer> days = new TreeSet<Integer>();
			JSONArray lessons = gradeLessons(s, StandInServer.param(p, "gradeID", "GradeID"), null);
			for (int i = 0; i < lessons.length(); i++) {
				days.add(lessons.getJSONObject(i).getInt("weekDay"));
			}
			JSONArray rows = new JSONArray();
			for (int d : days) {
				rows.put(StandInServer.row("FieldValue2", d));
			}
			return StandInServer.ds(rows);
		});

		// every period of the day (as many as the grade or the teacher has), with the class the teacher teaches in it
		s.soap.put("TeacherCourseTable", p -> {
			String day = p.get("weekDay");
			JSONArray mine = s.where("lessons", "teacherID", StandInServer.param(p, "userID", "UserID"), "weekDay", day);
			JSONArray rows = new JSONArray();
			for (int n = 1; n <= Math.max(periods(mine), periods(gradeLessons(s, p.get("gradeID"), day))); n++) {
				JSONObject l = at(mine, n), row = StandInServer.row("ClassNo", "第" + n + "节");
				if (l != null) {
					JSONObject c = s.first("classes", "classID", l.getString("classID"));
					row.put("CourseClass", (c == null ? "" : c.getString("className")) + " " + l.getString("course"));
				}
				rows.put(row);
			}
			return new JSONObject().put("NewDataSet", new JSONObject().put("Table1", rows));
		});

		// every period of the class's day, with course and teacher
		s.soap.put("GetCourseTableByClass", p -> {
			JSONArray lessons = s.where("lessons", "classID", StandInServer.param(p, "classID", "ClassID"), "weekDay", p.get("weekDay"));
			JSONArray rows = new JSONArray();
			for (int n = 1; n <= periods(lessons); n++) {
				JSONObject l = at(lessons, n), row = StandInServer.row("ClassNo", "第" + n + "节");
				if (l != null) {
					JSONObject t = s.first("teachers", "userID", l.getString("teacherID"));
					row.put("CourseTeacher", l.getString("course") + " " + (t == null ? "" : t.getString("trueName")));
				}
				rows.put(row);
			}
			return new JSONObject().put("NewDataSet", new JSONObject().put("Table1", rows));
		});
	}

	/** The lessons of the grade's classes, on the given day or on any. */
	private static JSONArray gradeLessons(StandInServer s, String grade, String day) throws Exception {
		JSONArray classes = s.where("classes", "gradeID", grade), out = new JSONArray();
		for (int i = 0; i < classes.length(); i++) {
			JSONArray l = day == null ? s.where("lessons", "classID", classes.getJSONObject(i).getString("classID"))
					: s.where("lessons", "classID", classes.getJSONObject(i).getString("classID"), "weekDay", day);
			for (int k = 0; k < l.length(); k++) {
				out.put(l.get(k));
			}
		}
		return out;
	}

	private static int periods(JSONArray lessons) throws Exception {
		int max = 0;
		for (int i = 0; i < lessons.length(); i++) {
			max = Math.max(max, lessons.getJSONObject(i).getInt("period"));
		}
		return max;
	}

	private static JSONObject at(JSONArray lessons, int period) throws Exception {
		for (int i = 0; i < lessons.length(); i++) {
			if (lessons.getJSONObject(i).getInt("period") == period) {
				return lessons.getJSONObject(i);
			}
		}
		return null;
	}
}
