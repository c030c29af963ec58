/*
 * Blocking HTTP helpers that return the response body decoded with the given charset. They return
 * the string "error" on a non-200 status or on any exception. GET and POST share one request
 * method, and a null body selects GET.
 */
package cn.net.prividor.android.home2school.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import personal.xuxinyu.android.home2school.xxy.commons.Global;

/**
 * HTTP请求工具类，失败时返回"error"
 */
public class HttpConnUtil {

	/**
	 * GET请求
	 */
	public static String getData(String url, String enc) {
		return request(url, null, enc);
	}

	/**
	 * POST请求，body为表单字符串（如"a=1&b=2"）
	 */
	public static String submitPost(String url, String body, String enc) {
		// A null body becomes empty so the request still goes out as POST, with a zero-length
		// form.
		return request(url, body == null ? "" : body, enc);
	}

	private static String request(String url, String body, String enc) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Global.REQUEST_TIME_OUT);
			conn.setReadTimeout(Global.REQUEST_TIME_OUT);
			if (body != null) {
				// The bytes are taken first so the fixed streaming length equals exactly what is
				// written. An unknown charset name throws here and ends as "error".
				byte[] data = body.getBytes(enc);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=" + enc);
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream os = conn.getOutputStream();
				os.write(data);
				os.close();
			}
			// Any other status, including 201 or 204, is reported as "error" without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "error";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			return new String(out.toByteArray(), enc);
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		} finally {
			if (conn != null) {
				// Runs on every path, including the early "error" returns.
				conn.disconnect();
			}
		}
	}
}
