/*
 * Decodes a whole Speex file into raw samples in another file, then posts message 1 to the
 * handler. getDataNoHead loads the source into memory without its first 80 bytes. run decodes that
 * data in chunks of byteArraySize bytes, one decode call per chunk, and writes the samples through
 * FileWrite as big-endian shorts. The native codec is closed when run ends, whatever the outcome.
 */
package com.pellalia.speex;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;

import com.pellalia.file.FileWrite;
import com.pellalia.util.AudioParameter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SpeexDecodeFile implements Runnable {
	private Speex speex;
	private boolean isDecoding = false;
	private File srcFile;
	private File decFile;
	private int bufferSizeInBytes;
	private final Object mutex = new Object();// 自动上锁-api 分割读写buffer
	private Handler handler;
	private Context context;

	public SpeexDecodeFile(File srcFile, File decFile, Handler handler,
			Context con) {
		context = con;
		speex = new Speex(context);
		speex.init();
		this.srcFile = srcFile;
		this.decFile = decFile;
		// The minimum AudioTrack buffer, in bytes, for the shared parameters; it is used only to
		// size shortArray at a quarter of this.
		bufferSizeInBytes = AudioTrack.getMinBufferSize(
				AudioParameter.getInstance(context).sampleRateInHz, // 采样率
				AudioParameter.getInstance(context).channelConfig,
				AudioParameter.getInstance(context).audioFormat);
		this.handler = handler;
	}

	@Override
	public void run() {

		try {
			isDecoding = true;

			FileWrite writer = new FileWrite(decFile);

			try {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
						getDataNoHead()));

				byte[] byteArray = new byte[AudioParameter.getInstance(context).byteArraySize];
				short[] shortArray = new short[bufferSizeInBytes / 4];
				while (isDecoding && dis.available() > 0) {
					// i, not the array length, is passed to decode, so a short final chunk decodes
					// only its real bytes.
					synchronized (mutex) {
						int i = 0;
						while (dis.available() > 0 && i < byteArray.length) {
							byteArray[i] = dis.readByte();
							i++;
						}

						int getSize = speex.decode(byteArray, shortArray, i);
						// Writes as many samples as decode reported.
						writer.writeShort(shortArray, getSize);
					}

				}
				dis.close();
			} finally {
				// Closes the output even when decoding throws, which flushes the buffer on a
				// normal run and frees the file handle either way.
				writer.closeOutputStream();
			}

			// Message 1 is sent only when reading and writing finished without an IOException.
			if (handler != null)
				handler.sendEmptyMessage(1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			speex.close();
		}

	}

	private byte[] getDataNoHead() throws IOException {

		DataInputStream dis = new DataInputStream(new BufferedInputStream(
				new FileInputStream(srcFile)));

		// The whole file is held in memory, with its length cast to int.
		byte[] fileData = new byte[(int) srcFile.length()];
		int k = 0;
		while (dis.available() > 0) {

			fileData[k] = dis.readByte();
			k++;
		}
		dis.close();

		// 新byte数组，去掉80字节的header
		byte[] audioData = new byte[fileData.length - 80];

		// Drops the first 80 bytes; a source shorter than that makes the array size negative.
		System.arraycopy(fileData, 80, audioData, 0, audioData.length);

		return audioData;

	}

}
