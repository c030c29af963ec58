/*
 * Records microphone samples on its own thread until stopRecord is called. Each block is written
 * through FileWrite to file, and the same block goes to a SpeexEncode running on a second thread
 * for SpxFile. The recorder is created inside run and read in blocks of AUDIO_READ_SIZE samples.
 * It is torn down in a finally block, which also closes the file and stops the encoder.
 */
package com.pellalia.aaudio;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.util.Log;

import com.pellalia.file.FileWrite;
import com.pellalia.speex.SpeexEncode;
import com.pellalia.util.AudioParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AAudioRecord implements Runnable {
	/**
	 * Static, so the last stopRecord call on any instance sets it for every instance.
	 */
	public static boolean isOk;
	private AudioRecord audioRecord=null;		// 录音类
	private int bufferSizeInBytes=0;			// 最小缓存
	private boolean isWriteFile;				// 是否将录制声音写入文件
	private File file;							// 文件句柄
	private File SpxFile;						// Spx文件句柄
	private volatile boolean isRecording = false;	// 录音状态
	private int allSize = 0;					// 录音数组总大小
	private final Object mutex = new Object();	// 加锁对象
	private Context context;					// 上下文对象
	private Handler handler;
	/**
	 * 构造函数
	 */
	public AAudioRecord(Context context,File file,File SpxFile,Handler handler) {
		this.context=context;
		if (file!=null) {
			this.file = file;
			isWriteFile=true;
		}else {
			isWriteFile=false;
		}
		this.SpxFile=SpxFile;
		this.handler=handler;
	}
	
	
	/**
	 * 创建录音类
	 */
	private void createAudioRecord() {
		bufferSizeInBytes=AudioRecord.getMinBufferSize(
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat);
		audioRecord=new AudioRecord(
				AudioParameter.getInstance(context).audioSource, 
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat, 
				bufferSizeInBytes);
	}
	
	@Override
	public void run() {
		try {
			Log.w("==状态==", "==开始录音！！！！！==");
			FileWrite fileWrite=new FileWrite(file);
			SpeexEncode se=new SpeexEncode(SpxFile,handler,context);
			// The encoder thread starts before recording, so it is already running when the first
			// block is handed to putData.
			Thread t=new Thread(se);
			t.start();
			isRecording = true;
			createAudioRecord();
			// Sized in shorts from a byte count, so it holds twice the minimum buffer;
			// AUDIO_READ_SIZE must not exceed this length.
			short[] readaudiodata = new short[bufferSizeInBytes];

			audioRecord.startRecording();
			try {
				while (isRecording) {
					// 开始读取数据
					int readsize = audioRecord.read(readaudiodata,0,AudioParameter.getInstance(context).AUDIO_READ_SIZE);
					allSize+=readsize;
					// A read returning zero or a negative error code writes nothing.
					if (readsize>0) {
						fileWrite.writeShort(readaudiodata,readsize);
						se.putData(readaudiodata,readsize,bufferSizeInBytes);
					}
				}
			} finally {
				// This cleanup runs whether the loop ends normally or through an IOException.
				isRecording=false;
				audioRecord.stop();
				audioRecord.release();
				audioRecord=null;
				// The nested finally makes stopEncode run even when closing the file throws.
				try {
					fileWrite.closeOutputStream();
				} finally {
					se.stopEncode();
				}
			}
			Log.e("==状态==", "==录音结束！！！！！==short数组个数为："+allSize);
		} catch (FileNotFoundException e) {
				e.printStackTrace();
		} catch (IOException e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * 停止录音
	 */
	public void stopRecord(boolean isOk) {
		// isRecording is volatile, so the recording thread sees the change and leaves its loop
		// after the read in progress returns.
		AAudioRecord.isOk=isOk;
		isRecording = false;
	}
}
