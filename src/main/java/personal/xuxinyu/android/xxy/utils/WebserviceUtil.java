/*
 * Makes one SOAP 1.1 call over HttpURLConnection and returns the text of the method's Result
 * element. getResponse has buildEnvelope write the envelope, posts it as UTF-8, reads the whole
 * reply and passes it to parseResult. A timeout comes back as a JSON error wrapped in an <s>
 * element, and any other failure comes back as null.
 */
package personal.xuxinyu.android.xxy.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import personal.xuxinyu.android.home2school.xxy.commons.Global;

/**
 * WebService(SOAP 1.1)请求工具类
 */
public class WebserviceUtil {

	/**
	 * The standard SOAP 1.1 envelope namespace, bound to the soap prefix.
	 */
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * 调用WebService方法
	 * @param namespace 命名空间
	 * @param method 方法名
	 * @param url 服务地址
	 * @param params 参数（按名称发送，null值发送空元素）
	 * @param debug 是否打印请求与响应
	 * @param dotNet 服务端是否是.NET
	 * @return 方法返回的结果字符串，无响应或出错时返回null
	 */
	public static String getResponse(String namespace, String method, String url,
			Map<String, Object> params, boolean debug, boolean dotNet) {
		long start = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			String envelope = buildEnvelope(namespace, method, params, dotNet);
			if (debug) {
				Log.i("WebService请求", envelope);
			}
			byte[] body = envelope.getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Global.WEBSERVICE_TIME_OUT);
			conn.setReadTimeout(Global.WEBSERVICE_TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// SOAPAction is the quoted concatenation of namespace and method, so any separator has
			// to be part of the namespace string.
			conn.setRequestProperty("SOAPAction", "\"" + namespace + method + "\"");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// The fixed length must equal the bytes written, so it is taken from the encoded body
			// and not from the string length.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();

			int code = conn.getResponseCode();
			// Error responses are read too, so a SOAP fault reaches parseResult, which returns
			// null when the fault has no Result element.
			InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			String reply = new String(out.toByteArray(), "UTF-8");
			if (debug) {
				Log.i("WebService响应", reply);
			}
			// The result is looked up by local name; for example, method Login looks for
			// LoginResult.
			return parseResult(reply, method + "Result");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// 超时以服务器数据格式返回，界面据此提供“设置超时”
			long seconds = (System.currentTimeMillis() - start) / 1000;
			return "<s encode=\"UTF8\" cmprs=\"0\" type=\"JSON\">{\"success\":false,\"msg\":\"访问超时！访问服务器耗时"
					+ seconds + "秒，请检查网络或设置超时时间。\"}</s>";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String buildEnvelope(String namespace, String method,
			Map<String, Object> params, boolean dotNet) throws Exception {
		XmlSerializer xs = XmlPullParserFactory.newInstance().newSerializer();
		StringWriter writer = new StringWriter();
		xs.setOutput(writer);
		xs.startDocument("utf-8", null);
		xs.setPrefix("soap", SOAP_ENV);
		xs.startTag(SOAP_ENV, "Envelope");
		xs.startTag(SOAP_ENV, "Body");
		// .NET服务的参数与方法同属命名空间，其他服务的参数不带命名空间
		if (dotNet) {
			// A default namespace puts both the method element and its unprefixed parameter
			// elements into namespace.
			xs.setPrefix("", namespace);
		} else {
			// With prefix n0 only the method element is qualified; parameters written in the empty
			// namespace stay unqualified.
			xs.setPrefix("n0", namespace);
		}
		xs.startTag(namespace, method);
		String paramNs = dotNet ? namespace : "";
		if (params != null) {
			// Parameters are written in the map's iteration order, and a null value yields an
			// empty element.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				xs.startTag(paramNs, entry.getKey());
				if (entry.getValue() != null) {
					xs.text(String.valueOf(entry.getValue()));
				}
				xs.endTag(paramNs, entry.getKey());
			}
		}
		xs.endTag(namespace, method);
		xs.endTag(SOAP_ENV, "Body");
		xs.endTag(SOAP_ENV, "Envelope");
		xs.endDocument();
		return writer.toString();
	}

	/**
	 * 取出响应中结果元素的文本，没有该元素时返回null
	 */
	private static String parseResult(String reply, String resultName) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Namespace awareness makes getName return the local name, so a prefixed result element
		// still matches.
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new java.io.StringReader(reply));
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			// The first element with that local name wins, wherever it is in the document;
			// nextText returns its text content.
			if (event == XmlPullParser.START_TAG && resultName.equals(parser.getName())) {
				return parser.nextText();
			}
			event = parser.next();
		}
		return null;
	}
}
