package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class notices: a teacher's notices to the listed classes, one notice with its attachments
 * ("noticeAdjuncts", by messageID), and sending one to the classes the teacher may notify
 * ("notifyClasses": userID, classID; a teacher with none may not send). No rows: an empty reply.
 */
class Notices {

	static void register(final StandInServer s) {
		s.soap.put("GetClassNotifyList", p -> {
			List<String> asked = Homework.csv(StandInServer.param(p, "classIds", "classIDs"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray all = s.where("classNotices", "userID", StandInServer.param(p, "teacherId", "userID"));
			for (int i = 0; i < all.length(); i++) {
				JSONObject n = all.getJSONObject(i);
				if (!java.util.Collections.disjoint(asked, Homework.csv(n.getString("classIDs")))) {
					found.add(n);
				}
			}
			found.sort((a, b) -> b.optString("notifyTime").compareTo(a.optString("notifyTime")));
			JSONArray rows = new JSONArray();
			for (JSONObject n : Homework.page(found, p, "pageSize", "PageSize")) {
				rows.put(StandInServer.row("NotifyID", n.getString("notifyID"), "NotifyTitle", n.getString("title"),
						"NotifyTime", n.getString("notifyTime"), "ClassID", n.getString("classIDs"),
						"Publisher", Homework.trueName(s, n.getString("userID")), "PublisherID", n.getString("userID")));
			}
			return Homework.reply(rows);
		});

		// one notice; AdjunctID lists its attachments and is absent when it has none
		s.soap.put("GetClassNotifyModel", p -> {
			JSONObject n = s.first("classNotices", "notifyID", StandInServer.param(p, "NotifyID", "notifyID"));
			if (n == null) {
				return "";
			}
			JSONObject row = StandInServer.row("NotifyID", n.getString("notifyID"), "NotifyTitle", n.getString("title"),
					"NotifyContent", n.getString("content"), "NotifyTime", n.getString("notifyTime"),
					"Publisher", Homework.trueName(s, n.getString("userID")), "PublisherID", n.getString("userID"),
					"ClassID", n.getString("classIDs"), "GradeID", String.join(",", Homework.gradesOf(s, n.getString("classIDs"))));
			List<String> ids = new ArrayList<String>();
			JSONArray adjuncts = s.where("noticeAdjuncts", "messageID", n.getString("notifyID"));
			for (int i = 0; i < adjuncts.length(); i++) {
				ids.add(adjuncts.getJSONObject(i).getString("adjunctID"));
			}
			if (!ids.isEmpty()) {
				row.put("AdjunctID", String.join(",", ids));
			}
			return new JSONObject().put("NewDataSet", new JSONObject().put("ds", row));
		});
		s.soap.put("GetAdjunctData", p -> {
			JSONArray adjuncts = s.where("noticeAdjuncts", "messageID", StandInServer.param(p, "messageID", "MessageID"));
			JSONArray rows = new JSONArray();
			for (int i = 0; i < adjuncts.length(); i++) {
				JSONObject a = adjuncts.getJSONObject(i);
				rows.put(StandInServer.row("AdjunctID", a.getString("adjunctID"), "AdjunctName", a.getString("adjunctName"),
						"AdjunctUrl", a.getString("adjunctUrl")));
			}
			return Homework.reply(rows);
		});

		s.soap.put("GetNotifyGradeList", p -> {
			JSONArray rows = new JSONArray();
			for (String g : Homework.gradesOf(s, String.join(",", notifiable(s, p, null)))) {
				rows.put(StandInServer.row("GRADEID", g, "GRADENAME", s.first("grades", "gradeID", g).getString("gradeName")));
			}
			return Homework.reply(rows);
		});
		s.soap.put("GetNotifyClassList", p -> {
			JSONArray rows = new JSONArray();
			for (String c : notifiable(s, p, StandInServer.param(p, "gradeID", "GradeID"))) {
				rows.put(StandInServer.row("CLASSID", c, "CLASSNAME", s.first("classes", "classID", c).getString("className")));
			}
			return Homework.reply(rows);
		});

		// 1 sent; -1 when the title, content or classes are missing or a class is not the teacher's
		s.soap.put("AddNotify", p -> {
			String title = StandInServer.param(p, "title"), content = StandInServer.param(p, "content");
			List<String> classes = Homework.csv(StandInServer.param(p, "classes"));
			boolean ok = !Homework.empty(title) && !Homework.empty(content) && !classes.isEmpty()
					&& notifiable(s, p, null).containsAll(classes);
			if (!ok) {
				return "-1";
			}
			JSONArray table = s.table("classNotices");
			table.put(StandInServer.row("notifyID", "n-" + (table.length() + 1), "userID", StandInServer.param(p, "userID"),
					"title", title, "content", content, "classIDs", String.join(",", classes),
					"notifyTime", LocalDateTime.now().format(Homework.TIME)));
			return "1";
		});
	}

	/** The classes the requesting teacher may send notices to, in a grade if given. */
	static Set<String> notifiable(StandInServer s, java.util.Map<String, String> p, String grade) throws Exception {
		JSONArray rows = s.where("notifyClasses", "userID", StandInServer.param(p, "userID", "userId"));
		Set<String> out = new TreeSet<String>();
		for (int i = 0; i < rows.length(); i++) {
			String c = rows.getJSONObject(i).getString("classID");
			if (grade == null || Homework.gradesOf(s, c).contains(grade)) {
				out.add(c);
			}
		}
		return out;
	}
}
