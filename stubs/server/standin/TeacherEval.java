package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Teacher evaluations: self (by grade), peer (by subject group) and centre group. An evaluation
 * (teacherEvals) is open between its start and end dates and uses one set of indicators
 * (teacherEvalIndicators); the scores one teacher gives another (or himself) are kept in teacherEvalScores.
 */
class TeacherEval {

	static void register(final StandInServer s) {
		// self-evaluation: the grades of the teacher's school that have one, else "-2"
		s.soap.put("GetTEGradeList", p -> {
			JSONObject t = s.first("teachers", "userID", user(p));
			JSONArray grades = s.where("grades", "schoolID", t == null ? null : t.optString("schoolID")), rows = new JSONArray();
			for (int i = 0; i < grades.length(); i++) {
				JSONObject g = grades.getJSONObject(i);
				if (s.first("teacherEvals", "kind", "self", "gradeID", g.getString("gradeID")) != null) {
					rows.put(StandInServer.row("gradeId", g.getString("gradeID"), "gradename", g.getString("gradeName")));
				}
			}
			return rows.length() == 0 ? "-2" : StandInServer.ds(rows);
		});
		s.soap.put("GetTeacherSelfEvalName", p -> name(self(s, p)));
		s.soap.put("GetTeacherSelfStatus", p -> status(s, self(s, p), user(p), user(p)));
		s.soap.put("GetTeaEva_EvaTeacherSelf", p -> {
			JSONObject e = self(s, p);
			return open(e) ? StandInServer.ds(indicators(s, e, user(p), user(p), true)) : "-2";
		});
		s.soap.put("GetTeaEva_EvaTeacherSelfSave", p -> save(s, self(s, p), p, user(p), "-1"));

		// peer and centre-group evaluation: the groups the teacher belongs to, their teachers
		s.soap.put("BindGroup", p -> groups(s, "each", user(p)));
		s.soap.put("BindThisCenterGroup", p -> groups(s, "center", user(p)));
		s.soap.put("GetTeacher", p -> {
			JSONObject g = s.first("evalGroups", "groupID", group(p));
			JSONArray rows = new JSONArray();
			for (String id : g == null ? new String[0] : g.getString("members").split(",")) {
				JSONObject t = s.first("teachers", "userID", id);
				rows.put(StandInServer.row("TeacherSysId", id, "TeacherName", t == null ? id : t.getString("trueName")));
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("GetEachNameBy", p -> name(byGroup(s, p)));
		s.soap.put("GetCenterNameBy", p -> name(byGroup(s, p)));
		s.soap.put("GetEachStatus", p -> open(byGroup(s, p)) ? status(s, byGroup(s, p), user(p), p.get("teacherID")) : "当前时间没有互评");
		s.soap.put("GetCenterStatus", p -> open(byGroup(s, p)) ? status(s, byGroup(s, p), user(p), p.get("teacherID")) : "不在评价时间内");
		s.soap.put("GetTeaEva_EvaTeacherEach", p -> {
			JSONObject e = byGroup(s, p);
			return StandInServer.ds(open(e) ? indicators(s, e, user(p), p.get("teacherID"), false) : new JSONArray());
		});
		s.soap.put("GetTeaEva_EvaTeacherCenter", p -> {
			JSONObject e = byGroup(s, p);
			return open(e) ? StandInServer.ds(indicators(s, e, user(p), p.get("teacherID"), false)) : "-3";
		});
		s.soap.put("TeaEva_EvaTeacherEachSave", p -> save(s, byGroup(s, p), p, p.get("teacherID"), "-1"));
		s.soap.put("TeaEva_EvaTeacherCenterSave", p -> save(s, byGroup(s, p), p, p.get("teacherID"), "-3"));
	}

	private static String user(Map<String, String> p) {
		return StandInServer.param(p, "UserID", "userID", "userid");
	}

	private static String group(Map<String, String> p) {
		return StandInServer.param(p, "GroupId", "GroupID", "groupID");
	}

	private static JSONObject self(StandInServer s, Map<String, String> p) {
		return s.first("teacherEvals", "kind", "self", "gradeID", StandInServer.param(p, "gradeID", "GradeID"));
	}

	private static JSONObject byGroup(StandInServer s, Map<String, String> p) {
		JSONObject g = s.first("evalGroups", "groupID", group(p));
		return g == null ? null : s.first("teacherEvals", "kind", g.optString("kind"), "groupID", g.optString("groupID"));
	}

	private static String name(JSONObject e) {
		return e == null ? "" : e.optString("evalName");
	}

	/** Whether today lies within the evaluation's dates. */
	private static boolean open(JSONObject e) {
		String today = LocalDate.now().toString();
		return e != null && today.compareTo(e.optString("start")) >= 0 && today.compareTo(e.optString("end")) <= 0;
	}

	private static String status(StandInServer s, JSONObject e, String user, String teacher) {
		return e != null && s.first("teacherEvalScores", "evalID", e.optString("evalID"), "userID", user, "teacherID", teacher) != null
				? "已评价" : "未评价";
	}

	private static JSONObject groups(StandInServer s, String kind, String user) throws Exception {
		JSONArray all = s.where("evalGroups", "kind", kind), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if (("," + g.getString("members") + ",").contains("," + user + ",")) {
				rows.put(StandInServer.row("GroupId", g.getString("groupID"), "GroupName", g.getString("groupName")));
			}
		}
		return StandInServer.ds(rows);
	}

	/** The evaluation's indicators, those of one parent together, with the scores the user gave the teacher. */
	private static JSONArray indicators(StandInServer s, JSONObject e, String user, String teacher, boolean self) throws Exception {
		Map<String, List<JSONObject>> byParent = new LinkedHashMap<String, List<JSONObject>>();
		JSONArray set = s.where("teacherEvalIndicators", "set", e.getString("set"));
		for (int i = 0; i < set.length(); i++) {
			JSONObject ind = set.getJSONObject(i);
			byParent.computeIfAbsent(ind.getString("parent"), k -> new ArrayList<JSONObject>()).add(ind);
		}
		JSONArray rows = new JSONArray();
		for (List<JSONObject> group : byParent.values()) {
			for (JSONObject ind : group) {
				JSONObject sc = s.first("teacherEvalScores", "evalID", e.getString("evalID"), "userID", user, "teacherID", teacher,
						"indicatorID", ind.getString("indicatorID"));
				String score = sc == null ? "null" : sc.getString("score");
				rows.put(self ? StandInServer.row("ParentName", ind.getString("parent"), "IndicatorID", ind.getString("indicatorID"),
						"IndicatorName", ind.getString("name"), "Score", score, "FullScore", ind.getString("full"), "lowscore", ind.getString("low"))
						: StandInServer.row("IndicatorName1", ind.getString("parent"), "IndicatorID", ind.getString("indicatorID"),
								"IndicatorName", ind.getString("name"), "score", score, "defaultscore", ind.getString("full"),
								"fullscore", ind.getString("full"), "lowscore", ind.getString("low")));
			}
		}
		return rows;
	}

	/** Saves the scores "ItemId"/"Score" (comma lists) the user gives the teacher: "1", or "-1" for bad ones, or closed. */
	private static String save(StandInServer s, JSONObject e, Map<String, String> p, String teacher, String closed) throws Exception {
		if (!open(e)) {
			return closed;
		}
		String[] ids = String.valueOf(p.get("ItemId")).split(","), scores = String.valueOf(p.get("Score")).split(",");
		if (ids.length != scores.length) {
			return "-1";
		}
		for (int i = 0; i < ids.length; i++) {
			JSONObject ind = s.first("teacherEvalIndicators", "set", e.getString("set"), "indicatorID", ids[i]);
			double v;
			try {
				v = Double.parseDouble(scores[i]);
			} catch (NumberFormatException x) {
				return "-1";
			}
			if (ind == null || v > ind.getDouble("full") || v < ind.getDouble("low")) {
				return "-1";
			}
		}
		JSONArray all = s.table("teacherEvalScores");
		for (int i = 0; i < ids.length; i++) {
			JSONObject old = s.first("teacherEvalScores", "evalID", e.getString("evalID"), "userID", user(p), "teacherID", teacher,
					"indicatorID", ids[i]);
			if (old != null) {
				old.put("score", scores[i]);
			} else {
				all.put(StandInServer.row("evalID", e.getString("evalID"), "userID", user(p), "teacherID", teacher, "indicatorID", ids[i],
						"score", scores[i]));
			}
		}
		return "1";
	}
}
