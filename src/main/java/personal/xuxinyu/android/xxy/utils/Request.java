/*
 * Performs blocking HTTP requests with Apache DefaultHttpClient and returns the response body as a
 * single line. getHttpRequest and postHttpRequest remove all line breaks from a 200 response and
 * turn exceptions into short JSON error strings with success false. getJSONRequest posts form
 * pairs through postHttpRequest and falls back to an error JSONObject when the body does not
 * parse.
 */
package personal.xuxinyu.android.xxy.utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.home2school.xxy.commons.Global;

/**
 * HTTP请求类，本类用于封装同步请求
 */
public abstract class Request {

	/**
	 * 执行一个正则替换操作(忽略大小写)
	 * @param strFrom 正则表达式
	 * @param strTo 替换字符串
	 * @param strTarget 目标字符串
	 * @return 替换后的目标字符串
	 */
	public static String eregi_replace(String strFrom, String strTo,
			String strTarget) {
		// The (?i) prefix makes matching case-insensitive; strTo follows replaceAll rules, so $1
		// refers to a group and a literal dollar sign or backslash needs escaping. Example:
		// pattern abc, replacement x, target ABCd gives xd.
		String strPattern = "(?i)" + strFrom;
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strTarget);
		// With no match, the original string is returned unchanged and replaceAll is not run.
		if (m.find()) {
			return strTarget.replaceAll(strPattern, strTo);
		} else {
			return strTarget;
		}
	}
	
	/**
	 * 执行一个HTTP请求，发送一个URL相关的GET连接
	 * @param url 需要进行请求的相关地址
	 * @return 请求后得到的结果，已经被处理过回车换行符，若发生异常则返回相关的错误信息JSON字符串
	 */
	public static String getHttpRequest(String url) {
		String r = "";
		HttpGet httpRequest = new HttpGet(url);
		try {
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			// Any status other than 200 leaves r as the empty string, whereas postHttpRequest
			// returns an error JSON in that case.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// CRLF is listed first so it is removed as one match; every remaining lone CR or
				// LF is removed as well.
				strResult = eregi_replace("(\r\n|\r|\n|\n\r)", "", strResult);
				r = strResult;
			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so its catch must come before the
			// IOException catch for the protocol message to be used.
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"网络协议异常！\"}";
		} catch (IOException e) {
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"连接超时，请确认网络是否通畅！\"}";
		} catch (Exception e) {
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"访问服务器异常！\"}";
		}
		return r;
	}
	
	
	/**
	 * 执行一个HTTP请求，发送一个URL相关的POST连接
	 * @param url 需要进行请求的相关地址
	 * @param params 需要进行请求的附加参数
	 * @return 请求后得到的结果，已经被处理过回车换行符，若响应状态异常或发生异常则返回相关的错误信息JSON字符串
	 */
	public static String postHttpRequest(String url, List<NameValuePair> params) {
		String r = "";
		HttpPost httpRequest = new HttpPost(url);
		try {
			// Parameters are form-encoded as UTF-8, so non-ASCII values are sent intact.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			// Connection timeout is Global.REQUEST_TIME_OUT and socket read timeout is twice that;
			// both are set on the client's parameters by their string keys.
			client.getParams().setParameter("http.connection.timeout", Global.REQUEST_TIME_OUT);
			client.getParams().setParameter("http.socket.timeout", Global.REQUEST_TIME_OUT * 2);
			HttpResponse httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				strResult = eregi_replace("(\r\n|\r|\n|\n\r)", "", strResult);
				r = strResult;
			} else {
				// A non-200 status produces an error JSON whose msg carries the full status line.
				r = "{\"success\":false,\"msg\":\"响应结果状态异常:"
						+ httpResponse.getStatusLine().toString() + "\"}";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"网络协议异常！\"}";
		} catch (IOException e) {
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"连接超时，请确认网络是否通畅！\"}";
		} catch (Exception e) {
			e.printStackTrace();
			r = "{\"success\":false,\"msg\":\"访问服务器异常！\"}";
		}
		return r;
	}
	
	/**
	 * 执行一个HTTP请求，发送一个URL相关的POST连接来获取JSON数据
	 * @param url 需要进行请求的相关地址
	 * @param params 需要进行请求的附加参数 
	 * @return 请求后得到的JSON数据，若发生异常则返回提示错误的JSONObject
	 */
	public static JSONObject getJSONRequest(String url, NameValuePair... params)
	{
		// Zero varargs give an empty list and so an empty form body. A 200 response with an empty
		// body yields an empty string, which fails to parse and falls through to the error object
		// below.
		String json = postHttpRequest(url, Arrays.asList(params));
		JSONObject object = null;
		if(json != null)
			try {
				object = new JSONObject(json);
			} catch (JSONException e) {
				object = null;
			}
		// The fallback literal is valid JSON, so the caller receives an object with success false
		// and a msg instead of null.
		if( object == null )
		{
			try {
				object = new JSONObject("{\"success\":false,\"msg\":\"结果为空或结果不是合法的JSON格式!\"}");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}
}
