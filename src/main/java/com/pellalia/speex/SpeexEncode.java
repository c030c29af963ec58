/*
 * Encodes PCM chunks in real time. A recording thread queues copies of them through putData, and
 * run encodes each one into up to 1024 bytes, appending them to an in-memory list that starts with
 * SpeexHeader's bytes. After stopEncode, run drains the queue, closes the codec and writes the
 * header and all encoded bytes to the file in one write. Message 1 is sent only if
 * AAudioRecord.isOk is also set.
 */
package com.pellalia.speex;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pellalia.aaudio.AAudioRecord;
import com.pellalia.file.FileWrite;
import com.pellalia.speexheader.SpeexHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 功能介绍：实时对audioRecord录制的数据进行Speex编码
 * 
 *
 */
public class SpeexEncode implements Runnable {
	private File file;
	private Speex speex;
	// 自动上锁-api 分割读写buffer
	private final Object mutex = new Object();
	private List<ReadData> list = null;
	private volatile boolean isEncoding = true;
	private Handler handler;
	/**
	 * Boxed bytes: the header first, then every encoded frame, written out only when encoding
	 * ends.
	 */
	private List<Byte> encodedData = new ArrayList<Byte>();
	private int allSize = 0;
	private Context context;

	public SpeexEncode(File file, Handler handler, Context con) {
		context = con;
		speex = new Speex(context);
		speex.init();
		list = new LinkedList<ReadData>();

		// 给List添加Speex头
		SpeexHeader sh = new SpeexHeader(context);
		byte[] byteHeader = sh.getByteHeader();
		for (byte byteTemp : byteHeader) {
			encodedData.add(byteTemp);
		}

		this.file = file;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Log.w("==状态==", "==开始Speex转码！！！！！==");
			byte[] byteArray = new byte[1024];
			// 停止后仍把已排队的数据编完
			while (isEncoding || list.size() > 0) {
				// Only run removes entries, so a non-zero size read outside the lock still has an
				// entry when remove runs; the loop spins while the queue is empty.
				if (list.size() > 0) {
					synchronized (mutex) {
						ReadData rd = list.remove(0);// 获取并移除此列表的头
						int getSize = 0;
						// getSize is the number of encoded bytes produced; zero or negative adds
						// nothing.
						getSize = speex.encode(rd.shortArray, 0, byteArray,
								rd.readSize);
						// Counts encoded bytes only; the header is not included.
						allSize = allSize + getSize;
						if (getSize > 0) {
							for (int i = 0; i < getSize; i++) {
								encodedData.add(byteArray[i]);
							}
						}
					}

				}
			}
			speex.close();
			Log.e("==状态==", "==Speex转码结束==byte数组个数为：" + allSize);

			// 将所有数据写入文件
			FileWrite writer = new FileWrite(file);
			try {
				writer.write(getEncodedBytes());
			} finally {
				writer.closeOutputStream();
			}
			// AAudioRecord.isOk is a static flag that must also be set for the message to be sent.
			if (handler != null && AAudioRecord.isOk)
				handler.sendEmptyMessage(1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 向list添加Ｄａｔａ
	public void putData(short[] buffer, int size, int shortBufSize) {
		synchronized (mutex) {
			ReadData rd = new ReadData();
			rd.readSize = size;
			// Sized to shortBufSize, with only the first size samples copied; a size larger than
			// buffer.length or shortBufSize throws.
			rd.shortArray = new short[shortBufSize];
			System.arraycopy(buffer, 0, rd.shortArray, 0, size);
			list.add(rd);
		}
	}

	// Stop Encoding
	public void stopEncode() {
		// Chunks still in list when the flag clears are encoded before run ends.
		synchronized (mutex) {
			// run keeps encoding until the queue is empty, so chunks queued before the stop are
			// not lost.
			isEncoding = false;
		}

	}

	// 将list中的byte写到byte[]中
	private byte[] getEncodedBytes() {
		// Unboxes the Byte list into a plain array for the single file write.
		byte[] bytes = new byte[encodedData.size()];
		for (int i = 0; i < encodedData.size(); i++) {
			bytes[i] = encodedData.get(i);
		}
		return bytes;
	}

}
