package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Messages between teachers, students and parents: inbox and sent lists paged, reading (which marks the
 * message read for the reader), sending to the chosen receivers, and the recipient chooser's lists
 * (subject groups, departments, teachers, students, a grade's classes).
 * State: "messages" {messageID, senderID, schoolID, title, content, messageType "0".."3", sendTime},
 * "messageInbox" {messageID, userID, status "0" unread / "1" read}, "parents" {parentID, studentID, name},
 * "depts" {DeptID, DeptName, DepCourse, kind "XK" subject group / "BM" department, schoolID, members}.
 */
class Messages {

	static void register(final StandInServer s) {
		s.soap.put("GetMessageReciverData", p -> {
			String user = StandInServer.param(p, "userID", "UserID", "userId");
			String status = StandInServer.param(p, "messageStatus");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject m : sorted(s)) {
				JSONObject in = s.first("messageInbox", "messageID", m.getString("messageID"), "userID", user);
				if (in != null && type(p, m) && ("2".equals(status) || in.getString("status").equals(status))) {
					rows.add(listRow(m).put("MessageStatus", in.getString("status")));
				}
			}
			return page(p, rows, "PageSize", "pageSize");
		});
		s.soap.put("GetMessageSendData", p -> {
			String user = StandInServer.param(p, "userID", "UserID", "userId");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject m : sorted(s)) {
				if (m.getString("senderID").equals(user) && type(p, m)) {
					rows.add(listRow(m));
				}
			}
			return page(p, rows, "pageSize", "PageSize");
		});
		s.soap.put("GetMessageBy", p -> {
			JSONObject m = s.first("messages", "messageID", p.get("messageID"));
			if (m == null) {
				return "";
			}
			JSONObject in = s.first("messageInbox", "messageID", m.getString("messageID"), "userID",
					StandInServer.param(p, "userID", "UserID", "userId"));
			if (in != null) {
				in.put("status", "1");
			}
			StringBuilder to = new StringBuilder();
			JSONArray inbox = s.where("messageInbox", "messageID", m.getString("messageID"));
			for (int i = 0; i < inbox.length(); i++) {
				to.append(i == 0 ? "" : ",").append(name(s, inbox.getJSONObject(i).getString("userID")));
			}
			// one message: ds is the row itself
			return new JSONObject().put("NewDataSet", new JSONObject().put("ds", StandInServer.row("MessageContent",
					m.getString("content"), "MessageReciver", to.toString(), "MessageTitle", m.getString("title"),
					"MessageType", m.getString("messageType"), "SenderID", m.getString("senderID"), "SendTime",
					m.getString("sendTime"), "TrueName", name(s, m.getString("senderID")))));
		});
		s.soap.put("MessageSend", p -> {
			String user = StandInServer.param(p, "userId", "userID", "UserID");
			String type = p.get("messageType"), school = p.get("schoolID");
			JSONObject sender = s.first("teachers", "userID", user, "schoolID", school);
			String title = p.get("title"), content = p.get("content");
			if (sender == null || title == null || title.isEmpty() || content == null || content.isEmpty()
					|| type == null || !type.matches("[0-3]")) {
				return "-1";
			}
			Set<String> to = new LinkedHashSet<String>();
			String ids = p.get("reciverID") == null ? "" : p.get("reciverID");
			for (String id : ids.split(",")) {
				if (id.isEmpty()) {
					continue;
				}
				if ("1".equals(type) && s.first("teachers", "userID", id, "schoolID", school) != null) {
					to.add(id);
				} else if (("2".equals(type) || "3".equals(type)) && students(s, school).contains(id)) {
					to.addAll(reach(s, id, type));
				}
			}
			if ("0".equals(type)) {
				JSONArray ts = s.where("teachers", "schoolID", school);
				for (int i = 0; i < ts.length(); i++) {
					to.add(ts.getJSONObject(i).getString("userID"));
				}
				for (String st : students(s, school)) {
					to.addAll(reach(s, st, "2"));
					to.addAll(reach(s, st, "3"));
				}
				to.remove(user);
			}
			if (to.isEmpty()) {
				return "-1";
			}
			String id = "m-" + (s.table("messages").length() + 1);
			s.table("messages").put(StandInServer.row("messageID", id, "senderID", user, "schoolID", school, "title", title,
					"content", content, "messageType", type, "sendTime",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			for (String u : to) {
				s.table("messageInbox").put(StandInServer.row("messageID", id, "userID", u, "status", "0"));
			}
			return "1";
		});

		s.soap.put("GetDeptXK", p -> depts(s, p, "XK"));
		s.soap.put("GetDeptBM", p -> depts(s, p, "BM"));
		s.soap.put("GetTeacherDataBy", p -> {
			JSONArray ts = s.where("teachers", "schoolID", p.get("schoolID")), rows = new JSONArray();
			for (int i = 0; i < ts.length(); i++) {
				JSONObject t = ts.getJSONObject(i);
				JSONObject c = s.first("classes", "classID", t.optString("classID"));
				if (t.getString("trueName").contains(opt(p, "teacherName")) && member(s, p.get("xkID"), t)
						&& member(s, p.get("bmID"), t)
						&& (opt(p, "gradeID").isEmpty() || c != null && c.getString("gradeID").equals(p.get("gradeID")))) {
					rows.put(StandInServer.row("TeacherName", t.getString("trueName"), "TeacherSysID", t.getString("userID")));
				}
			}
			return rows.length() == 0 ? "" : StandInServer.ds(rows);
		});
		s.soap.put("GetStudentDataBy", p -> {
			JSONArray rows = new JSONArray();
			for (String id : students(s, p.get("schoolID"))) {
				JSONObject st = s.first("students", "studentID", id);
				JSONObject c = s.first("classes", "classID", st.getString("classID"));
				if (st.getString("studentName").contains(opt(p, "studentName"))
						&& (opt(p, "classID").isEmpty() || c.getString("classID").equals(p.get("classID")))
						&& (opt(p, "gradeID").isEmpty() || c.getString("gradeID").equals(p.get("gradeID")))) {
					rows.put(StandInServer.row("StudentSysID", id, "StudentName", st.getString("studentName")));
				}
			}
			return rows.length() == 0 ? "" : StandInServer.ds(rows);
		});
		// the grade's classes; other screens call it too, so an earlier registration is kept
		if (!s.soap.containsKey("GetClassData")) {
			s.soap.put("GetClassData", p -> {
				JSONArray cs = s.where("classes", "gradeID", StandInServer.param(p, "gradeID", "GradeID")), rows = new JSONArray();
				for (int i = 0; i < cs.length(); i++) {
					rows.put(StandInServer.row("classid", cs.getJSONObject(i).getString("classID"), "className",
							cs.getJSONObject(i).getString("className")));
				}
				return StandInServer.ds(rows);
			});
		}
	}

	/** The school's messages, newest first (the later of equal times first). */
	private static List<JSONObject> sorted(StandInServer s) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray a = s.table("messages");
		for (int i = a.length() - 1; i >= 0; i--) {
			all.add(a.getJSONObject(i));
		}
		all.sort((x, y) -> y.optString("sendTime").compareTo(x.optString("sendTime")));
		return all;
	}

	private static boolean type(Map<String, String> p, JSONObject m) {
		return opt(p, "messageType").isEmpty() || m.optString("messageType").equals(p.get("messageType"));
	}

	private static JSONObject listRow(JSONObject m) throws Exception {
		return StandInServer.row("MessageID", m.getString("messageID"), "SenderID", m.getString("senderID"), "MessageTitle",
				m.getString("title"), "SendTime", m.getString("sendTime"), "MessageType", m.getString("messageType"),
				"IsRealName", "true");
	}

	/** Rows of the 1-based page pageIndex; "" when the page is empty (the app then says there is no more). */
	private static Object page(Map<String, String> p, List<JSONObject> rows, String... sizeNames) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject r : Homework.page(rows, p, sizeNames)) {
			out.put(r.put("RowNumber", String.valueOf(rows.indexOf(r) + 1)));
		}
		return out.length() == 0 ? "" : StandInServer.ds(out);
	}

	private static String opt(Map<String, String> p, String name) {
		return p.get(name) == null ? "" : p.get(name);
	}

	/** "" when none of the kind (the chooser then hides that condition). */
	private static Object depts(StandInServer s, Map<String, String> p, String kind) throws Exception {
		JSONArray ds = s.where("depts", "schoolID", p.get("schoolID"), "kind", kind), rows = new JSONArray();
		for (int i = 0; i < ds.length(); i++) {
			JSONObject d = ds.getJSONObject(i);
			rows.put(StandInServer.row("DeptID", d.getString("DeptID"), "DeptName", d.getString("DeptName"), "DepCourse",
					d.optString("DepCourse")));
		}
		return rows.length() == 0 ? "" : StandInServer.ds(rows);
	}

	private static boolean member(StandInServer s, String dept, JSONObject t) throws Exception {
		if (dept == null || dept.isEmpty()) {
			return true;
		}
		JSONObject d = s.first("depts", "DeptID", dept);
		return d != null && ("," + d.getString("members") + ",").contains("," + t.getString("userID") + ",");
	}

	/** The students of the school's classes. */
	private static Set<String> students(StandInServer s, String school) throws Exception {
		Set<String> out = new LinkedHashSet<String>();
		JSONArray gs = s.where("grades", "schoolID", school);
		for (int g = 0; g < gs.length(); g++) {
			JSONArray cs = s.where("classes", "gradeID", gs.getJSONObject(g).getString("gradeID"));
			for (int c = 0; c < cs.length(); c++) {
				JSONArray st = s.where("students", "classID", cs.getJSONObject(c).getString("classID"));
				for (int i = 0; i < st.length(); i++) {
					out.add(st.getJSONObject(i).getString("studentID"));
				}
			}
		}
		return out;
	}

	/** Type 2 reaches the student, type 3 the student's parents. */
	private static List<String> reach(StandInServer s, String student, String type) throws Exception {
		List<String> out = new ArrayList<String>();
		if ("2".equals(type)) {
			out.add(student);
		} else {
			JSONArray ps = s.where("parents", "studentID", student);
			for (int i = 0; i < ps.length(); i++) {
				out.add(ps.getJSONObject(i).getString("parentID"));
			}
		}
		return out;
	}

	/** A teacher's, student's or parent's name. */
	private static String name(StandInServer s, String id) throws Exception {
		JSONObject o = s.first("teachers", "userID", id);
		if (o != null) {
			return o.getString("trueName");
		}
		o = s.first("students", "studentID", id);
		if (o != null) {
			return o.getString("studentName");
		}
		o = s.first("parents", "parentID", id);
		return o == null ? id : o.getString("name");
	}
}
