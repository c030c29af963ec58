/*
 * Runs on its own thread as the consumer of a queue that putData fills with copied compressed
 * chunks under a shared mutex. run starts an AAudioTrack thread, decodes each queued chunk into
 * shortArray and passes the samples to the track, until the end marker arrives. It then sends the
 * track its own end entry and closes the native codec.
 */
package com.pellalia.speex;

import android.content.Context;
import android.util.Log;

import com.pellalia.aaudio.AAudioTrack;

import java.util.LinkedList;
import java.util.List;

public class SpeexDecode implements Runnable {
	private Speex speex;
	private volatile boolean isDecoding = false;
	private AAudioTrack track = null;
	private List<SpeexDecodeData> list = null;
	private final Object mutex = new Object();// 自动上锁-api 分割读写buffer
	private Context context;

	public SpeexDecode(Context con) {
		context = con;
		speex = new Speex(context);
		speex.init();
		list = new LinkedList<SpeexDecodeData>();
	}

	@Override
	public void run() {
		Log.w("==状态==", "==Speex解码中！！！！！==");
		isDecoding = true;
		track = new AAudioTrack(context);
		Thread tracker = new Thread(track);
		tracker.start();
		// Holds a quarter as many samples as the track's buffer has bytes.
		short[] shortArray = new short[track.bufferSizeInBytes / 4];

		// Spins without sleeping while the queue is empty, holding the mutex only while it drains.
		while (isDecoding) {
			synchronized (mutex) {
				while (list.size() > 0) {

					SpeexDecodeData sdd = list.remove(0);// 获取并移除此列表的头
					// An entry with hasData false is the end marker. The inner loop still drains any
					// entries queued behind it.
					if (sdd.hasData) {
						int getSize = speex.decode(sdd.byteArray, shortArray,
								sdd.readSize);
						track.putData(shortArray, getSize, true);
					} else {
						isDecoding = false;
					}

				}
			}
		}
		// Passes the track an entry with no samples and hasData false after decoding ends.
		synchronized (mutex) {
			track.putData(shortArray, 0, false);
		}
		speex.close();
		Log.e("==状态==", "==Speex解码完成！！！！！==");
	}

	// 向list添加Ｄａｔａ
	public void putData(byte[] buffer, int size, boolean hasData) {
		synchronized (mutex) {
			SpeexDecodeData sdd = new SpeexDecodeData();
			sdd.hasData = hasData;
			sdd.readSize = size;
			// Copies the data, so a caller can reuse its buffer for the next chunk right away.
			sdd.byteArray = new byte[size];
			System.arraycopy(buffer, 0, sdd.byteArray, 0, size);
			list.add(sdd);
		}
	}

	// 停止解码并播放
	public void stopDecode() {
		isDecoding = false;
		// track is assigned in run, so stopDecode must come after run has started.
		track.stopPlay();
	}

}
