package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** News of the school: kinds, the paged list of a kind, one item with its attachments, publishing rights, publishing. */
class Information {

	static void register(final StandInServer s) {
		// the kinds of the school; those the user may publish to
		s.soap.put("GetNewsKindAllType", p -> StandInServer.ds(kinds(s, s.where("newsKinds", "schoolID", p.get("schoolID")))));
		s.soap.put("GetNewsKindType", p -> {
			JSONArray rows = new JSONArray(), rights = s.where("newsPosters", "userID", StandInServer.param(p, "userID", "UserID"));
			for (int i = 0; i < rights.length(); i++) {
				JSONObject k = s.first("newsKinds", "NewsKindID", rights.getJSONObject(i).getString("NewsKindID"));
				if (k != null && k.optString("schoolID").equals(p.get("schoolID"))) {
					rows.put(k);
				}
			}
			return rows.length() == 0 ? "" : StandInServer.ds(kinds(s, rows));
		});

		// newest first, by kind (all kinds when empty), sender and a part of the title; "" past the last page
		s.soap.put("GetNewAndNotifyList", p -> {
			String kind = StandInServer.param(p, "newsKindID", "NewsKindID"), sender = p.get("teacherSysID"), title = p.get("newsTitle");
			List<JSONObject> all = new ArrayList<JSONObject>();
			JSONArray news = s.table("news");
			for (int i = 0; i < news.length(); i++) {
				JSONObject n = news.getJSONObject(i);
				if ((empty(kind) || kind.equals(n.getString("NewsKindID"))) && (empty(sender) || sender.equals(n.getString("senderID")))
						&& (empty(title) || n.getString("NewsTitle").contains(title)) && ofSchool(s, n, p.get("schoolID"))) {
					all.add(n);
				}
			}
			all.sort((a, b) -> b.optString("PublishTime").compareTo(a.optString("PublishTime")));
			JSONArray rows = new JSONArray();
			for (JSONObject n : Homework.page(all, p, "PageSize", "pageSize")) {
				rows.put(StandInServer.row("NewsID", n.get("NewsID"), "NewsKindID", n.get("NewsKindID"), "NewsKindName", kindName(s, n),
						"NewsTitle", n.get("NewsTitle"), "PublishTime", n.get("PublishTime"), "TeacherName", teacherName(s, n),
						"TeacherSysID", n.get("senderID")));
			}
			return rows.length() == 0 ? "" : StandInServer.ds(rows);
		});

		// one item; AdjunctID is left out when it has no attachments, as a null column is
		s.soap.put("GetNewsAndNotifyModel", p -> {
			JSONObject n = s.first("news", "NewsID", StandInServer.param(p, "newsId", "newsID", "NewsID"));
			if (n == null) {
				return "";
			}
			JSONObject o = StandInServer.row("NewsID", n.get("NewsID"), "NewsTitle", n.get("NewsTitle"), "NewsContent", n.get("NewsContent"),
					"NewsKindID", n.get("NewsKindID"), "NewsKindName", kindName(s, n), "PublishTime", n.get("PublishTime"),
					"TeacherName", teacherName(s, n), "TeacherSysID", n.get("senderID"));
			if (!empty(n.optString("AdjunctID"))) {
				o.put("AdjunctID", n.getString("AdjunctID"));
			}
			return new JSONObject().put("NewDataSet", new JSONObject().put("ds", o));
		});
		s.soap.put("GetAdjunctUrl", p -> {
			JSONObject a = s.first("newsAdjuncts", "AdjunctID", StandInServer.param(p, "adjunctId", "adjunctID", "AdjunctID"));
			return a == null ? "" : new JSONObject().put("NewDataSet", new JSONObject().put("ds",
					StandInServer.row("AdjunctName", a.get("AdjunctName"), "AdjunctUrl", a.get("AdjunctUrl"))));
		});

		// "1" when the teacher may publish to some kind of the school
		s.soap.put("GetPerType", p -> {
			JSONArray rights = s.where("newsPosters", "userID", StandInServer.param(p, "userID", "UserID"));
			for (int i = 0; i < rights.length(); i++) {
				if (s.first("newsKinds", "NewsKindID", rights.getJSONObject(i).getString("NewsKindID"), "schoolID", p.get("schoolID")) != null) {
					return "1";
				}
			}
			return "0";
		});
		s.soap.put("NewsAndNotify", p -> {
			String user = StandInServer.param(p, "userID", "UserID"), kind = StandInServer.param(p, "newsKindID", "NewsKindID");
			String title = p.get("newsTitle"), content = p.get("newsContent");
			if (s.first("newsPosters", "userID", user, "NewsKindID", kind) == null || empty(title) || empty(content)) {
				return "-1";
			}
			synchronized (s) {
				s.table("news").put(StandInServer.row("NewsID", "n-" + (s.table("news").length() + 1), "NewsKindID", kind, "NewsTitle", title,
						"NewsContent", content, "PublishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "senderID", user));
			}
			return "1";
		});
	}

	private static JSONArray kinds(StandInServer s, JSONArray kinds) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < kinds.length(); i++) {
			JSONObject k = kinds.getJSONObject(i);
			rows.put(StandInServer.row("NewsKindID", k.get("NewsKindID"), "NewsKindName", k.get("NewsKindName")));
		}
		return rows;
	}

	private static boolean ofSchool(StandInServer s, JSONObject news, String school) {
		return empty(school) || s.first("newsKinds", "NewsKindID", news.optString("NewsKindID"), "schoolID", school) != null;
	}

	private static String kindName(StandInServer s, JSONObject news) {
		JSONObject k = s.first("newsKinds", "NewsKindID", news.optString("NewsKindID"));
		return k == null ? "" : k.optString("NewsKindName");
	}

	private static String teacherName(StandInServer s, JSONObject news) {
		JSONObject t = s.first("teachers", "userID", news.optString("senderID"));
		return t == null ? "" : t.optString("trueName");
	}

	private static boolean empty(String v) {
		return v == null || v.isEmpty();
	}
}
