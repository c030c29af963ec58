/*
 * Stand-in server: a small working replacement, for this machine only, of the four servers the app
 * talks to and that can't be had here: the school's SOAP web service (CIS_Server.asmx), the school
 * directory (Global.SERVER_JSON_REQUEST_URL, form field "at"), the product server
 * (R.string.app_pay_address) and the statistics server (R.string.statistics_address). State lives in
 * memory, loaded from seed.json beside this folder; every reply is computed from that state and the
 * request, and the write methods change it.
 * Run alone: see the README. Tests start it in-process.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	/** One web method, directory call or product-server call: parameters in, reply out. */
	public interface Handler {
		/** A String is sent as it is; a JSONObject or JSONArray as its JSON text. */
		Object handle(Map<String, String> p) throws Exception;
	}

	public static final String SEED = System.getProperty("standin.seed", "stubs/server/seed.json");

	/** Web methods of CIS_Server.asmx, by name. */
	public final Map<String, Handler> soap = new HashMap<String, Handler>();
	/** Directory calls, by the value of "at". */
	public final Map<String, Handler> directory = new HashMap<String, Handler>();
	/** Product-server calls, by the last part of the path. */
	public final Map<String, Handler> product = new HashMap<String, Handler>();
	/** Product-server files, by the last part of the path: the reply's bytes. */
	public final Map<String, Handler> files = new HashMap<String, Handler>();

	public JSONObject state;
	private final HttpServer http;

	public StandInServer(int port) throws IOException, JSONException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		School.register(this);
		News.register(this);
		Settings.register(this);
		Performance.register(this);
		StudentEval.register(this);
		TeacherEval.register(this);
		Cards.register(this);
		Homework.register(this);
		Notices.register(this);
		Messages.register(this);
		Information.register(this);
		Timetable.register(this);
		http.start();
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18731);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Loads the seed data again: every test starts from the same state. */
	public synchronized void reset() throws IOException, JSONException {
		state = new JSONObject(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8));
	}

	// ---- state helpers ----

	public JSONArray table(String name) {
		JSONArray a = state.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try {
				state.put(name, a);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return a;
	}

	/** The rows of a table whose fields equal the given key/value pairs. */
	public JSONArray where(String table, String... keyValues) {
		JSONArray all = table(table), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.optJSONObject(i);
			boolean ok = true;
			for (int k = 0; k + 1 < keyValues.length; k += 2) {
				ok &= keyValues[k + 1] != null && keyValues[k + 1].equals(row.optString(keyValues[k]));
			}
			if (ok) {
				out.put(row);
			}
		}
		return out;
	}

	public JSONObject first(String table, String... keyValues) {
		JSONArray rows = where(table, keyValues);
		return rows.length() == 0 ? null : rows.optJSONObject(0);
	}

	/** {"NewDataSet":{"ds":[rows]}}, the shape the parsers read. */
	public static JSONObject ds(JSONArray rows) throws JSONException {
		return new JSONObject().put("NewDataSet", new JSONObject().put("ds", rows));
	}

	/** A row of the given keys and values. */
	public static JSONObject row(Object... keyValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	/** The first parameter present among the given spellings. */
	public static String param(Map<String, String> p, String... names) {
		for (String n : names) {
			if (p.get(n) != null) {
				return p.get(n);
			}
		}
		return null;
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		byte[] reply;
		String type = "text/plain; charset=utf-8";
		int status = 200;
		try {
			String body = read(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> form = form(ex.getRequestURI().getRawQuery());
			if (path.endsWith("CIS_Server.asmx")) {
				type = "text/xml; charset=utf-8";
				reply = soapCall(body).getBytes(StandardCharsets.UTF_8);
			} else {
				if (!body.startsWith("--") && !body.trim().startsWith("{")) {
					form.putAll(form(body));
				}
				form.put("_body", body);
				if (form.containsKey("at") && directory.containsKey(form.get("at"))) {
					reply = text(directory.get(form.get("at")).handle(form));
				} else if (files.containsKey(name)) {
					type = "application/octet-stream";
					reply = (byte[]) files.get(name).handle(form);
				} else if (product.containsKey(name)) {
					reply = text(product.get(name).handle(form));
				} else {
					status = 404;
					reply = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static byte[] text(Object o) {
		return String.valueOf(o).getBytes(StandardCharsets.UTF_8);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toString("UTF-8");
	}

	static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	// ---- SOAP ----

	private static final Pattern BODY = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)[^>]*?(/>|>(.*)</(?:[\\w.-]+:)?\\1\\s*>)", Pattern.DOTALL);
	private static final Pattern CHILD = Pattern.compile("<(?:[\\w.-]+:)?([\\w.-]+)[^>]*?(?:/>|>(.*?)</(?:[\\w.-]+:)?\\1\\s*>)", Pattern.DOTALL);

	/** Reads the method element and its parameters by name; answers the method's Result element. */
	String soapCall(String envelope) throws Exception {
		Matcher m = BODY.matcher(envelope);
		if (!m.find()) {
			throw new IllegalArgumentException("not a SOAP request");
		}
		String method = m.group(1);
		Map<String, String> p = new HashMap<String, String>();
		if (m.group(3) != null) {
			Matcher c = CHILD.matcher(m.group(3));
			while (c.find()) {
				p.put(c.group(1), c.group(2) == null ? "" : unescape(c.group(2)));
			}
		}
		Handler h = soap.get(method);
		String payload = h == null ? new JSONObject().put("success", false).put("msg", "no such method: " + method).toString()
				: String.valueOf(h.handle(p));
		String result = "<s encode=\"UTF8\" cmprs=\"0\" type=\"JSON\">" + payload + "</s>";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result) + "</" + method
				+ "Result></" + method + "Response></soap:Body></soap:Envelope>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
