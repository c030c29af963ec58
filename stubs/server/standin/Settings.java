package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/** The teacher's password, the product's new version file and the shake-help package. */
class Settings {

	static void register(final StandInServer s) {
		// "1" changed, "-1" wrong old password, "-2" no such user or no new password
		s.soap.put("UpdatePassword", p -> {
			JSONObject t = s.first("teachers", "userID", StandInServer.param(p, "userID", "UserID"));
			String newPwd = StandInServer.param(p, "newPwd", "NewPwd");
			if (t == null || newPwd == null || newPwd.isEmpty()) {
				return "-2";
			}
			if (!t.optString("password").equals(StandInServer.param(p, "oldPwd", "OldPwd"))) {
				return "-1";
			}
			t.put("password", newPwd);
			return "1";
		});

		// the newest version as an archive holding its version id; nothing when no file is published
		s.files.put("downLoadNewVersion_tele", p -> {
			JSONObject v = s.state.getJSONObject("product");
			if (v.optString("file").isEmpty()) {
				return new byte[0];
			}
			Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
			entries.put("version", v.getString("versionID").getBytes(StandardCharsets.UTF_8));
			return zip(entries);
		});

		// the help package for the client type: its name carries the version and screen size;
		// version "-1" when the client already has it (or there is none)
		s.product.put("helpForAndroid_tele", p -> {
			JSONObject h = s.first("help", "type", p.get("type"));
			String screen = String.valueOf(p.get("screenRate"));
			String name = h == null ? "-1" : "help" + h.getString("version") + "_" + screen.replace('*', 'x');
			if (name.equals(p.get("zipName"))) {
				name = "-1";
			}
			return new JSONObject().put("version", name).put("url", name.equals("-1") ? "" : "http://127.0.0.1:" + s.port()
					+ "/feedbackRss/downLoadHelp_tele?type=" + p.get("type") + "&zipName=" + URLEncoder.encode(name, "UTF-8"));
		});
		// the package: the help images of stubs/server/help in a folder named after it
		s.files.put("downLoadHelp_tele", p -> {
			if (s.first("help", "type", p.get("type")) == null) {
				return new byte[0];
			}
			String folder = p.get("zipName") + "/";
			Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
			entries.put(folder, null);
			File[] images = new File(new File(StandInServer.SEED).getParentFile(), "help").listFiles();
			Arrays.sort(images);
			for (File f : images) {
				entries.put(folder + f.getName(), Files.readAllBytes(f.toPath()));
			}
			return zip(entries);
		});
	}

	/** A zip of the given entries in order; a null content makes a folder entry. */
	static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				z.putNextEntry(new ZipEntry(e.getKey()));
				if (e.getValue() != null) {
					z.write(e.getValue());
				}
				z.closeEntry();
			}
		}
		return b.toByteArray();
	}
}
