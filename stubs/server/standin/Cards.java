package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Praise cards: the templates (cardTemplates, with their comment lines cardInfos) and the cards
 * (cards), each between a teacher and a student of a term: "out" sent by the teacher, "in" sent to
 * him by the student's parents. A teacher may send a term's cardLimit cards in the school's latest term.
 */
class Cards {

	static void register(final StandInServer s) {
		s.soap.put("GetTermSetList", p -> {
			JSONArray terms = s.where("terms", "schoolID", school(s, StandInServer.param(p, "userid", "userID"))), rows = new JSONArray();
			for (int i = 0; i < terms.length(); i++) {
				JSONObject t = terms.getJSONObject(i);
				rows.put(StandInServer.row("TermID", t.getString("termID"), "TermName", t.getString("termName")));
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("teacherCardGradeList", p -> {
			JSONArray grades = s.where("grades", "schoolID", school(s, p.get("teacherid"))), rows = new JSONArray();
			for (int i = 0; i < grades.length(); i++) {
				JSONObject g = grades.getJSONObject(i);
				rows.put(StandInServer.row("gradeId", g.getString("gradeID"), "gradeName", g.getString("gradeName")));
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("teacherCardClassList", p -> {
			JSONArray classes = s.where("classes", "gradeID", StandInServer.param(p, "Gradeid", "gradeid")), rows = new JSONArray();
			for (int i = 0; i < classes.length(); i++) {
				JSONObject c = classes.getJSONObject(i);
				rows.put(StandInServer.row("classId", c.getString("classID"), "className", c.getString("className")));
			}
			return StandInServer.ds(rows);
		});

		// the teacher's cards of the class and term, newest first; typeid 0 all, 1 sent, 2 received
		s.soap.put("teacherCardList", p -> {
			String type = p.get("typeid"), teacher = p.get("teacherid");
			JSONArray mine = s.where("cards", "teacherID", teacher, "termID", p.get("termid"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < mine.length(); i++) {
				JSONObject c = mine.getJSONObject(i);
				JSONObject st = s.first("students", "studentID", c.getString("studentID"));
				if (st != null && st.getString("classID").equals(p.get("classid"))
						&& ("0".equals(type) || c.getString("direction").equals("1".equals(type) ? "out" : "in"))) {
					list.add(c);
				}
			}
			list.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
			JSONObject t = s.first("teachers", "userID", teacher);
			JSONArray rows = new JSONArray();
			for (JSONObject c : Homework.page(list, p, "PageSize")) {
				boolean out = "out".equals(c.getString("direction"));
				String student = s.first("students", "studentID", c.getString("studentID")).getString("studentName");
				rows.put(StandInServer.row("cardFlag", out ? "1" : "0", "cardId", c.getString("cardId"), "cardTime", c.getString("time"),
						"personName", out ? student : student + "家长", "SendUser", out ? t.getString("trueName") : student + "家长"));
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("teacherCardContent", p -> {
			JSONObject c = s.first("cards", "cardId", StandInServer.param(p, "cardid", "cardId"));
			JSONArray rows = new JSONArray();
			if (c != null) {
				JSONObject tpl = s.first("cardTemplates", "cardId", c.getString("templateID"));
				rows.put(StandInServer.row("cardContent", c.getString("info"), "SendTime", c.getString("time"),
						"cardBackgroundStream", tpl == null ? "" : tpl.getString("background")));
			}
			return StandInServer.ds(rows);
		});
		// "1" withdrawn, "-2" not a card the teacher sent, "-1" no such card
		s.soap.put("teacherCardDelete", p -> {
			JSONArray all = s.table("cards");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (c.getString("cardId").equals(StandInServer.param(p, "cardId", "cardid"))) {
					if (!"out".equals(c.getString("direction")) || !c.getString("teacherID").equals(p.get("teacherid"))) {
						return "-2";
					}
					all.remove(i);
					return "1";
				}
			}
			return "-1";
		});

		s.soap.put("cardSendList", p -> {
			JSONArray all = s.table("cardTemplates"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				rows.put(StandInServer.row("cardId", c.getString("cardId"), "cardName", c.getString("cardName"),
						"cardBackgroundStream", c.getString("background")));
			}
			return StandInServer.ds(rows);
		});
		// the students of the class, or of the whole grade when no class is given
		s.soap.put("cardStudentList", p -> {
			JSONArray classes = s.where("classes", "gradeID", p.get("gradeid")), rows = new JSONArray();
			for (int i = 0; i < classes.length(); i++) {
				JSONObject c = classes.getJSONObject(i);
				String cls = p.get("classid");
				if (cls == null || cls.isEmpty() || cls.equals(c.getString("classID"))) {
					JSONArray st = s.where("students", "classID", c.getString("classID"));
					for (int j = 0; j < st.length(); j++) {
						rows.put(StandInServer.row("classId", c.getString("classID"), "className", c.getString("className"),
								"userId", st.getJSONObject(j).getString("studentID"), "userName", st.getJSONObject(j).getString("studentName")));
					}
				}
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("teacherCardInfoBy", p -> {
			JSONArray infos = s.where("cardInfos", "cardId", StandInServer.param(p, "cardid", "cardId")), rows = new JSONArray();
			for (int i = 0; i < infos.length(); i++) {
				rows.put(StandInServer.row("Info", infos.getJSONObject(i).getString("info"), "infoID", infos.getJSONObject(i).getString("infoID")));
			}
			return StandInServer.ds(rows);
		});
		// one card to each student: "1", "-2" past the term's limit, "-1" for a bad request
		s.soap.put("teacherCardSave", p -> {
			String teacher = p.get("teacherid"), info = p.get("info"), ids = p.get("studentId");
			JSONObject term = latestTerm(s, school(s, teacher));
			if (term == null || s.first("cardTemplates", "cardId", p.get("cardId")) == null || info == null || info.isEmpty()
					|| ids == null || ids.isEmpty()) {
				return "-1";
			}
			String[] students = ids.split(",");
			for (String st : students) {
				if (s.first("students", "studentID", st) == null) {
					return "-1";
				}
			}
			int sent = s.where("cards", "teacherID", teacher, "termID", term.getString("termID"), "direction", "out").length();
			if (sent + students.length > term.getInt("cardLimit")) {
				return "-2";
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONArray all = s.table("cards");
			for (String st : students) {
				int n = all.length() + 1;
				while (s.first("cards", "cardId", "c-" + n) != null) {
					n++;
				}
				all.put(StandInServer.row("cardId", "c-" + n, "templateID", p.get("cardId"), "teacherID", teacher, "studentID", st,
						"direction", "out", "termID", term.getString("termID"), "time", now, "info", info));
			}
			return "1";
		});
	}

	private static String school(StandInServer s, String teacher) {
		JSONObject t = s.first("teachers", "userID", teacher);
		return t == null ? null : t.optString("schoolID");
	}

	private static JSONObject latestTerm(StandInServer s, String school) throws Exception {
		JSONArray terms = s.where("terms", "schoolID", school);
		JSONObject latest = null;
		for (int i = 0; i < terms.length(); i++) {
			if (latest == null || terms.getJSONObject(i).getString("start").compareTo(latest.getString("start")) > 0) {
				latest = terms.getJSONObject(i);
			}
		}
		return latest;
	}
}
