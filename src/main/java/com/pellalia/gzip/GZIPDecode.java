/*
 * Base64-decodes a string in the constructor; run then starts a SpeexDecode thread, gunzips the
 * data, drops an 80-byte header and feeds the rest to the decoder's queue in chunks of
 * byteArraySize bytes. It finishes with an end marker (hasData false) so the decoder's loop can
 * stop. If any exception occurs, queueEndMarker queues the marker as well. stopBase64Decode clears
 * the flag and stops the decoder together with its playback.
 */
package com.pellalia.gzip;

import android.content.Context;
import android.util.Log;

import com.pellalia.base64.MyBase64;
import com.pellalia.speex.SpeexDecode;
import com.pellalia.util.AudioParameter;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 
 * 功能介绍：对base64，gzip解压数据，use Speex codec。
 * 
 *
 */
public class GZIPDecode implements Runnable {

	/**
	 * Bytes decoded from the Base64 string in the constructor; they are still gzip-compressed.
	 */
	byte[] byteAllData;
	private volatile boolean isDecoding = false;
	private SpeexDecode decode = null;
	// 自动上锁-api 分割读写buffer
	private final Object mutex = new Object();
	private Context context;
	private byte[] audioData;

	public GZIPDecode(String str, Context con) {
		Log.w("==状态==", "==Base64解压数据中！！！！！==");
		byteAllData = MyBase64.stringBase64Decode(str);
		context = con;
		Log.e("==状态==", "==Base64解压数据完成！！！！！==");
	}

	@Override
	public void run() {

		try {
			Log.w("==状态==", "==GZIP解码中！！！！！==");
			isDecoding = true;
			decode = new SpeexDecode(context);
			Thread decodeThread = new Thread(decode);
			decodeThread.start();
			// 解压缩
			byte[] decompressed = GZIPUtil.decompress(byteAllData);
			// 新byte数组减去header的80个字节
			audioData = new byte[decompressed.length - 80];
			Log.e("1111", "1111");
			System.arraycopy(decompressed, 80, audioData, 0, audioData.length);
			Log.e("2222", "2222");
			ByteArrayInputStream bais = new ByteArrayInputStream(audioData);
			// 输入流
			DataInputStream dis = new DataInputStream(bais);
			// 存放音频的byte[]
			byte[] byteArray = new byte[AudioParameter.getInstance(context).byteArraySize];
			// 将音频数据分块交给Speex解码

			while (isDecoding && dis.available() > 0) {

				// Each pass copies up to byteArraySize bytes, and the last chunk may be short:
				// 1000 bytes in 70-byte chunks give 14 full chunks and one of 20, and i carries
				// the real length.
				synchronized (mutex) {
					int i = 0;
					while (dis.available() > 0 && i < byteArray.length) {
						byteArray[i] = dis.readByte();
						i++;
					}
					// putData copies the array, so byteArray can be refilled on the next pass.
					decode.putData(byteArray, i, true);
				}
			}
			synchronized (mutex) {
				// The end marker lets SpeexDecode's loop stop once the chunks queued before it are
				// decoded.
				decode.putData(byteArray, 0, false);
			}

			dis.close();
			bais.close();
			Log.e("==状态==", "==GZIP解码完成！！！！！==");

		} catch (IOException e) {
			e.printStackTrace();
			queueEndMarker();
		} catch (Exception e) {
			e.printStackTrace();
			queueEndMarker();
		}

	}

	/**
	 * Queues the end marker so that SpeexDecode's loop ends when run fails.
	 */
	private void queueEndMarker() {
		if (decode != null) {
			synchronized (mutex) {
				decode.putData(new byte[0], 0, false);
			}
		}
	}

	/**
	 * decode is created in run, so call this only after run has begun.
	 */
	public void stopBase64Decode() {
		isDecoding = false;
		decode.stopDecode();
	}

}
