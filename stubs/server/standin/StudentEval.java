package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Student evaluation: the classes a teacher evaluates (evalTeachers), a class's sheet (evalSheets: kind 小学
 * for a primary school, which caps an element's score by its face type, else by elementScore; ratio: the
 * most students, in per cent of the class, that may have the full score of an element), its elements
 * (evalElements) and the saved scores (evalScores).
 */
class StudentEval {

	static void register(final StandInServer s) {
		// nothing when the teacher evaluates no class; rows under ds.ds
		s.soap.put("GetSEGradeList", p -> {
			JSONArray rows = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (JSONObject c : classes(s, StandInServer.param(p, "userID", "UserID"))) {
				JSONObject g = s.first("grades", "gradeID", c.getString("gradeID"));
				if (!seen.contains(g.getString("gradeID"))) {
					seen.add(g.getString("gradeID"));
					rows.put(StandInServer.row("gradeid", g.getString("gradeID"), "gradename", g.getString("gradeName")));
				}
			}
			return rows.length() == 0 ? "" : new JSONObject().put("ds", new JSONObject().put("ds", rows));
		});

		s.soap.put("GetSEClassList", p -> {
			JSONArray rows = new JSONArray();
			for (JSONObject c : classes(s, StandInServer.param(p, "userID", "UserID"))) {
				if (c.getString("gradeID").equals(StandInServer.param(p, "gradeID", "GradeID"))) {
					rows.put(StandInServer.row("classid", c.getString("classID"), "classname", c.getString("className")));
				}
			}
			return rows.length() == 0 ? "" : StandInServer.ds(rows);
		});

		s.soap.put("GetTeaEvalStu", p -> {
			JSONObject sheet = s.first("evalSheets", "classID", p.get("classID"));
			JSONObject o = sheet == null ? StandInServer.row("result", "false", "msg", "该班级当前没有学生评价")
					: StandInServer.row("evalID", sheet.getString("evalID"), "evalName", sheet.getString("evalName"), "result", "true",
							"evalState", s.first("evalScores", "evalID", sheet.getString("evalID")) == null ? "未评价" : "已评价", "msg", "");
			return new JSONObject().put("NewDataSet", new JSONObject().put("ds", o));
		});

		s.soap.put("GetEvalStuStudent", p -> students(s, p.get("classID"), false));
		s.soap.put("GetEvalStuStudent_xx", p -> students(s, p.get("classID"), true));

		s.soap.put("GetElementSave", p -> {
			JSONObject sheet = s.first("evalSheets", "classID", p.get("ClassID"));
			return sheet != null && !primary(sheet)
					&& save(s, sheet, p.get("studentID").split(","), p.get("ElementID").split(","), p.get("Score")) ? "1" : "-1";
		});

		s.soap.put("GetSaveLittleTeaEval", p -> {
			JSONObject sheet = s.first("evalSheets", "evalID", p.get("EvalID"));
			return sheet != null && primary(sheet) && save(s, sheet, p.get("Stu").split(","), p.get("Item").split(","), p.get("Score"))
					? "1" : "0";
		});

		s.soap.put("GetElementBiLiMessage", p -> {
			for (JSONObject c : Performance.list(s.where("classes", "gradeID", p.get("gradeID")))) {
				JSONObject sheet = s.first("evalSheets", "classID", c.getString("classID"));
				if (sheet != null) {
					return "每个评价元素得满分的学生不得超过全班人数的" + sheet.getString("ratio") + "%";
				}
			}
			return "";
		});
	}

	private static List<JSONObject> classes(StandInServer s, String user) throws Exception {
		List<JSONObject> out = Performance.list(s.where("evalTeachers", "userID", user));
		for (int i = 0; i < out.size(); i++) {
			out.set(i, s.first("classes", "classID", out.get(i).getString("classID")));
		}
		return out;
	}

	private static boolean primary(JSONObject sheet) {
		return "小学".equals(sheet.optString("kind"));
	}

	/** The students of the class with their scores, if the class's sheet is of the kind the method serves. */
	private static JSONObject students(StandInServer s, String classID, boolean primary) throws Exception {
		JSONObject sheet = s.first("evalSheets", "classID", classID);
		JSONArray rows = new JSONArray();
		if (sheet != null && primary(sheet) == primary) {
			List<JSONObject> st = Performance.list(s.where("students", "classID", classID));
			st.sort((a, b) -> a.optString("studentNo").compareTo(b.optString("studentNo")));
			for (JSONObject u : st) {
				JSONArray score = new JSONArray();
				for (JSONObject e : Performance.list(s.where("evalElements", "evalID", sheet.getString("evalID")))) {
					JSONObject v = s.first("evalScores", "evalID", sheet.getString("evalID"), "studentID", u.getString("studentID"),
							"element", e.getString("element"));
					JSONObject o = new JSONObject(e.toString()).put("score", v == null ? JSONObject.NULL : v.getString("score"));
					o.remove("evalID");
					if (!primary) {
						for (String k : new String[] { "type", "smileScore", "platScore", "cryScore" }) {
							o.remove(k);
						}
					}
					score.put(o);
				}
				rows.put(StandInServer.row("studentName", u.getString("studentName"), "studentNO", u.getString("studentNo"),
						"studentID", u.getString("studentID"), "score", score));
			}
		}
		return StandInServer.ds(rows);
	}

	/** The full score of the element: by face type (1 cry, 2 plain, 3 smile) at a primary school. */
	private static String full(JSONObject sheet, JSONObject e) {
		if (!primary(sheet)) {
			return e.optString("elementScore");
		}
		return e.optString(new String[] { "", "cryScore", "platScore", "smileScore" }[Integer.parseInt(e.optString("type", "0"))]);
	}

	/** Stores the scores ("a,b|c,d": a student each) unless more students than the ratio allows got an element's full score. */
	private static boolean save(StandInServer s, JSONObject sheet, String[] students, String[] elements, String scores) throws Exception {
		String[] per = scores.split("\\|");
		String id = sheet.getString("evalID");
		int size = s.where("students", "classID", sheet.getString("classID")).length();
		for (int k = 0; k < elements.length; k++) {
			String full = full(sheet, s.first("evalElements", "evalID", id, "element", elements[k]));
			int n = 0;
			for (String row : per) {
				n += full.equals(row.split(",", -1)[k]) ? 1 : 0;
			}
			if (n * 100 > sheet.getInt("ratio") * size) {
				return false;
			}
		}
		JSONArray all = s.table("evalScores");
		for (int i = 0; i < students.length; i++) {
			String[] sc = per[i].split(",", -1);
			for (int k = 0; k < elements.length; k++) {
				JSONObject old = s.first("evalScores", "evalID", id, "studentID", students[i], "element", elements[k]);
				for (int j = 0; old != null && j < all.length(); j++) {
					if (all.get(j) == old) {
						all.remove(j);
					}
				}
				if (sc[k].matches("\\d+")) {
					all.put(StandInServer.row("evalID", id, "studentID", students[i], "element", elements[k], "score", sc[k]));
				}
			}
		}
		return true;
	}
}
