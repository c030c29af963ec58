package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** School directory, login, sections, the teacher's name and grades, and the product's update check. */
class School {

	static void register(final StandInServer s) {
		s.directory.put("provinces", p -> list(s, s.table("provinces"))
				.put("municipalityCityList", s.state.optString("municipalityCityList")));
		s.directory.put("citys", p -> list(s, s.where("cities", "provinceID", p.get("provinceID"))));
		s.directory.put("districts", p -> list(s, p.containsKey("cityID")
				? s.where("districts", "cityID", p.get("cityID")) : s.where("districts", "provinceID", p.get("provinceID"))));
		s.directory.put("schools", p -> {
			JSONArray rows = s.where("schools", "districtID", p.get("districtID"));
			for (int i = 0; i < rows.length(); i++) {
				// the school's web service and file server are this same server
				rows.getJSONObject(i).put("ip", "127.0.0.1").put("port", String.valueOf(s.port()))
						.put("fileServerIp", "127.0.0.1").put("fileServerPort", String.valueOf(s.port()));
			}
			return list(s, rows);
		});

		s.soap.put("Login", p -> {
			JSONObject t = s.first("teachers", "schoolID", p.get("schoolID"), "userName", p.get("userName"));
			if (t == null || !t.optString("password").equals(p.get("password"))) {
				return "-1";
			}
			return t.getString("userID");
		});
		s.soap.put("GetMultiSchool", p -> {
			JSONObject t = s.first("teachers", "userID", p.get("userID"));
			return StandInServer.ds(t == null ? new JSONArray() : s.where("sections", "schoolID", t.optString("schoolID")));
		});
		s.soap.put("GetTeacherNameAndSchoolType", p -> {
			JSONObject t = s.first("teachers", "userID", p.get("userID"));
			JSONArray rows = new JSONArray();
			if (t != null) {
				JSONObject c = s.first("classes", "classID", t.optString("classID"));
				String type = t.optString("schoolType");
				JSONObject section = s.first("sections", "MSID", p.get("msid"));
				if (section != null) {
					type = section.optString("schoolType", type);
				}
				rows.put(StandInServer.row("TRUENAME", t.optString("trueName"), "CLASSID", t.optString("classID"),
						"GRADEID", c == null ? "" : c.optString("gradeID"), "ORDERID", t.optString("orderID"), "SCHOOLTYPE", type));
			}
			return StandInServer.ds(rows);
		});
		s.soap.put("GetGradeList", p -> {
			JSONArray grades = s.where("grades", "schoolID", p.get("schoolID")), rows = new JSONArray();
			for (int i = 0; i < grades.length(); i++) {
				JSONObject g = grades.getJSONObject(i);
				rows.put(StandInServer.row("GRADEID", g.getString("gradeID"), "GRADENAME", g.getString("gradeName")));
			}
			return StandInServer.ds(rows);
		});

		// the statistics server: whether the user is known there, and the area events of the school
		s.product.put("getUserLogin_telephone", p -> new JSONObject().put("result",
				String.valueOf(s.first("statisticsUsers", "userID", p.get("userId")) != null)));
		s.product.put("getArea_telephone", p -> {
			JSONObject school = s.first("schools", "guid", p.get("schoolId"));
			JSONObject d = school == null ? null : s.first("districts", "guid", school.getString("districtID"));
			JSONObject c = d == null ? null : s.first("cities", "guid", d.optString("cityID"));
			return new JSONObject().put("area_city", c == null ? "" : c.getString("name"))
					.put("area_district", d == null ? "" : d.getString("name"));
		});

		// "2" no update, "0" optional, "1" forced, from the record of the newest version
		s.product.put("forceUpdateForAndroid_tele", p -> {
			JSONObject v = s.state.getJSONObject("product");
			String set = String.valueOf(p.get("versionId")).equals(v.getString("versionID")) ? "2" : v.getString("updateSet");
			return new JSONObject().put("updateSet", set);
		});
	}

	private static JSONObject list(StandInServer s, JSONArray rows) throws Exception {
		return new JSONObject().put("success", "true").put("list", rows);
	}
}
