package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/** 慧教育 on the product server: tabs, pictures, paged lists, one item, collecting, search; and the users' feedback. */
class News {

	static void register(final StandInServer s) {
		// the tabs of a graduation (1 primary, 2 middle school)
		s.product.put("getMenus", p -> {
			JSONArray menus = s.where("recommendMenus", "graduation", p.get("graduation")), list = new JSONArray();
			for (int i = 0; i < menus.length(); i++) {
				list.put(StandInServer.row("id", menus.getJSONObject(i).get("id"), "name", menus.getJSONObject(i).get("name")));
			}
			return new JSONObject().put("list", list);
		});
		// the items of the graduation marked as pictures, newest first
		s.product.put("getPictures", p -> list(s, p, n -> n.optString("graduation").equals(p.get("graduation"))
				&& "1".equals(n.optString("picture")), false));
		// a tab's items, newest first, paged
		s.product.put("getNewsList", p -> list(s, p, n -> n.optString("graduation").equals(p.get("graduation"))
				&& n.optString("menuId").equals(p.get("menuId")), true));
		// the graduation's items whose title holds every word, paged
		s.product.put("searchNews", p -> list(s, p, n -> {
			for (String w : String.valueOf(p.get("title")).trim().split("\\s+")) {
				if (!n.optString("title").contains(w)) {
					return false;
				}
			}
			return n.optString("graduation").equals(p.get("graduation"));
		}, true));
		// what the user collected, last collected first, paged
		s.product.put("getCollectList", p -> {
			JSONArray c = s.where("recommendCollects", "userId", p.get("userId"));
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (int i = c.length() - 1; i >= 0; i--) {
				all.add(s.first("recommendNews", "aid", c.getJSONObject(i).getString("aid")));
			}
			return page(s, p, all);
		});

		// one item with its parts (txt, img, url, video, audio)
		s.product.put("getNews", p -> {
			JSONObject n = s.first("recommendNews", "aid", p.get("aid"));
			if (n == null) {
				return new JSONObject().put("success", false);
			}
			JSONArray parts = n.getJSONArray("parts"), list = new JSONArray();
			for (int i = 0; i < parts.length(); i++) {
				JSONObject part = parts.getJSONObject(i);
				list.put(StandInServer.row("type", part.get("type"), "value", url(s, part.optString("value", null)),
						"descn", part.optString("descn"), "frame", url(s, part.optString("frame", null))));
			}
			return item(s, n, p.get("userId")).put("list", list);
		});
		// isCollect 1 collects the item for the user, 0 gives it up
		s.product.put("collect", p -> {
			String aid = p.get("aid"), user = p.get("userId");
			if (s.first("recommendNews", "aid", aid) == null || user == null || user.isEmpty()) {
				return new JSONObject().put("success", false);
			}
			JSONArray c = s.table("recommendCollects");
			for (int i = c.length() - 1; i >= 0; i--) {
				if (aid.equals(c.getJSONObject(i).optString("aid")) && user.equals(c.getJSONObject(i).optString("userId"))) {
					c.remove(i);
				}
			}
			if ("1".equals(p.get("isCollect"))) {
				c.put(StandInServer.row("aid", aid, "userId", user));
			}
			return new JSONObject().put("success", true);
		});
		// the pictures of the items, from the help images beside the seed
		s.files.put("newsFile", p -> Files.readAllBytes(new File(new File(new File(StandInServer.SEED).getParentFile(), "help"),
				new File(p.get("name")).getName()).toPath()));

		// a user's feedback (multipart): "1" stored, "0" without content
		s.product.put("saveFeedBack_tele", p -> {
			JSONObject f = new JSONObject().put("imageName", "").put("imageSize", "");
			String body = p.get("_body");
			String boundary = body.substring(0, body.indexOf("\r\n"));
			for (String part : body.split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
				if (head < 0 || !name.find()) {
					continue;
				}
				String value = part.substring(head + 4, part.lastIndexOf("\r\n"));
				if (name.group(2) == null) {
					f.put(name.group(1), value);
				} else {
					f.put("imageName", name.group(2)).put("imageSize", pngSize(value));
				}
			}
			if (f.optString("content").isEmpty()) {
				return "0";
			}
			s.table("feedbacks").put(f);
			return "1";
		});
	}

	/** The matching items, newest first, paged when asked to. */
	private static JSONObject list(StandInServer s, Map<String, String> p, Predicate<JSONObject> match, boolean paged) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray news = s.table("recommendNews");
		for (int i = 0; i < news.length(); i++) {
			if (match.test(news.getJSONObject(i))) {
				all.add(news.getJSONObject(i));
			}
		}
		all.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
		if (!paged) {
			p.put("pageIndex", "1");
			p.put("pageSize", String.valueOf(all.size()));
		}
		return page(s, p, all);
	}

	private static JSONObject page(StandInServer s, Map<String, String> p, List<JSONObject> all) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject n : Homework.page(all, p, "pageSize")) {
			list.put(item(s, n, p.get("userId")));
		}
		return new JSONObject().put("list", list);
	}

	private static JSONObject item(StandInServer s, JSONObject n, String user) throws Exception {
		boolean collected = user != null && s.first("recommendCollects", "aid", n.getString("aid"), "userId", user) != null;
		return StandInServer.row("aid", n.get("aid"), "title", n.get("title"), "imgUrl", url(s, n.optString("imgUrl")),
				"createTime", n.get("createTime"), "isCollect", collected ? "1" : "0");
	}

	/** A path of this server made absolute. */
	private static Object url(StandInServer s, String v) {
		return v == null ? JSONObject.NULL : v.startsWith("/") ? "http://127.0.0.1:" + s.port() + v : v;
	}

	/** "WxH" of a PNG (its IHDR's bytes are ASCII-safe in the decoded body), else the length of the data. */
	private static String pngSize(String data) {
		int at = data.indexOf("IHDR");
		if (at < 0 || data.length() < at + 12) {
			return String.valueOf(data.length());
		}
		long[] wh = new long[2];
		for (int k = 0; k < 8; k++) {
			wh[k / 4] = wh[k / 4] << 8 | (data.charAt(at + 4 + k) & 0xff);
		}
		return wh[0] + "x" + wh[1];
	}
}
