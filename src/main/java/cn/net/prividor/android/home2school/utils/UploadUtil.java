/*
 * Sends a multipart/form-data POST of text fields and files to the feedback endpoint. It returns
 * the reply as UTF-8 text, or "error" on a non-200 status or any exception. resizeImage separately
 * scales a bitmap to an exact width and height.
 */
package cn.net.prividor.android.home2school.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import personal.xuxinyu.android.home2school.xxy.commons.Global;

/**
 * 意见反馈上传（multipart/form-data）
 */
public class UploadUtil {
	/**
	 * Each part opens with "--" plus this value. The body ends with "--", this value and "--".
	 */
	private static final String BOUNDARY = "----H2SFormBoundary7MA4YWxkTrZu0gW";
	private static final String LINE_END = "\r\n";

	/**
	 * 提交反馈内容及图片
	 * @param params 文本字段
	 * @param files 文件字段（键为字段名），可为null
	 * @return 服务器返回内容，失败时返回"error"
	 */
	public static String post(Map<String, String> params, Map<String, File> files) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Api.URL + "feedbackRss/saveFeedBack_tele").openConnection();
			conn.setConnectTimeout(Global.REQUEST_TIME_OUT);
			conn.setReadTimeout(Global.REQUEST_TIME_OUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			// Opening the output stream sends the request headers, so every request property must
			// be set before this line.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.write(("--" + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
							+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
					// A null value is sent as an empty field rather than the text "null".
					out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					out.write(("--" + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + entry.getValue().getName() + "\"" + LINE_END
							+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
					// A missing or unreadable file throws, and the whole upload returns "error".
					InputStream is = new FileInputStream(entry.getValue());
					try {
						byte[] buffer = new byte[4096];
						int n;
						while ((n = is.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						is.close();
					}
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
			// The closing boundary marks the end of the form. Without it, the last part is not
			// terminated.
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();
			// Any status other than 200 returns "error" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "error";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new String(reply.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 缩放图片到指定宽高
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis gets its own factor, so the aspect ratio is not kept. Scaling 200x100 to
		// 100x100 uses 0.5 for x and 1.0 for y.
		matrix.postScale(((float) w) / width, ((float) h) / height);
		// true turns on filtering while scaling. The source bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
