/*
 * Converts between strings and Base64 text of GZIP-compressed UTF-8 bytes, using Android's Base64
 * with DEFAULT flags; both directions return null for null input or on any exception, after
 * logging the stack trace.
 */
package personal.xuxinyu.android.xxy.utils;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class GZipUtil {

	/**
	 * 数据解压缩
	 * <p>将Base64编码的GZIP数据解压为字符串</p>
	 * @param str 需要解压缩的字符串
	 * @return 解压缩后的字符串，若发生异常或字符串为null则返回null
	 */
	public static String unGZIPString(String str) {
		if (str == null) {
			return null;
		}
		Log.i("unzip", str.length() + str);
		GZIPInputStream gunzip = null;
		ByteArrayOutputStream out = null;
		try {
			// Invalid Base64 makes decode throw IllegalArgumentException, which the catch below
			// turns into null.
			byte[] bs = Base64.decode(str, Base64.DEFAULT);
			Log.i("unzip base64 decode", bs.length+"");
			ByteArrayInputStream in = new ByteArrayInputStream(bs);
			// Read like any GZIPInputStream; the loop copies 1024-byte chunks into out until read
			// returns -1.
			gunzip = new MultiMemberGZIPInputStream(in);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = -1;
			while((count = gunzip.read(buffer)) != -1){
				out.write(buffer, 0 , count);
				out.flush();
			}
			// 转换为字符串
			return new String(out.toByteArray(), "UTF-8");
		} 
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally
		{
			try {
				if( gunzip != null)
					gunzip.close();
				if( out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 数据压缩
	 * <p>压缩字符串得到的字节数组经Base64编码转成字符串后返回</p>
	 * @param str 需要压缩的字符串
	 * @return 压缩后的字符串，若发生异常或字符串为null则返回null
	 */
	public static String gzipString(String str) {
		if (str != null) {
			BufferedOutputStream gzip = null;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				gzip = new BufferedOutputStream(new GZIPOutputStream(out));
				byte[] bs = str.getBytes("UTF-8");
				gzip.write(bs);
				gzip.flush();
				// Closing before toByteArray makes the GZIPOutputStream write its remaining
				// compressed data and trailer into out; reading out earlier would give a truncated
				// stream.
				gzip.close();
				// DEFAULT flags insert line breaks into the Base64 text, which the DEFAULT decode
				// in unGZIPString accepts.
				return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			finally
			{
				try {
					if( gzip != null)
						gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else
			return null;
	}
	
}
