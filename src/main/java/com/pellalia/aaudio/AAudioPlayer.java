/*
 * Plays a queue of raw 16-bit sample files back to back on one AudioTrack. Callers queue files
 * with addFile2List and run the object on a worker thread. run pulls files one at a time through
 * nextFile, reads samples into buffer in chunks and writes each chunk to the track. stopPlaying
 * empties the queue and clears isPlaying. When run exits, handler gets empty message 1 only if the
 * queue ran dry on its own.
 */
package com.pellalia.aaudio;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import com.pellalia.util.AudioParameter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class AAudioPlayer implements Runnable {
	private int bufferSizeInBytes;			// 播放时最小缓存
	private short[] buffer;					// 存放录音中的数据
	private volatile boolean isPlaying;		// 播放状态
	private AudioTrack audioTrack;			// 播放类
	private final Object mutex=new Object();// 同步锁
	private DataInputStream dis;			// 文件流
	private Handler handler;				// 中断Handler
	private boolean isClickStop=false;		// 是否是点击停止
	private List<File> fileList=new LinkedList<File>();// 存放文件的列表
	public AAudioPlayer(Handler handler,Context context) {
		bufferSizeInBytes=AudioTrack.getMinBufferSize(
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat);
		// The chunk holds a quarter of the minimum byte size in shorts, which is half the track
		// buffer in bytes. For example, a minimum of 3840 bytes gives 960 shorts, or 1920 bytes
		// per write.
		buffer = new short[bufferSizeInBytes/4];
		audioTrack=new AudioTrack(
				AudioParameter.getInstance(context).streamType, 
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat, 
				bufferSizeInBytes, 
				AudioParameter.getInstance(context).mode);
		this.handler=handler;
		// AudioTrack clamps gains above its maximum, so 10f plays at full volume.
		audioTrack.setStereoVolume(10f, 10f);
	}
	
	@Override
	public void run() {
		synchronized (mutex) {
			Log.e("=MONO=", "=MONO=:播放开始");
			boolean failed = false;
			try {
				isPlaying = true;
				File file=null;
				// Files added while an earlier file plays are still picked up, since the queue is
				// checked again after each file.
				while ((file = nextFile()) != null) {
					// 读取文件数据
					dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
					
					// 开始播放
					audioTrack.play();
					// 数据写入播放器进行播放
					while (isPlaying && dis.available() > 0) {
						int i = 0;
						while (dis.available() > 0 && i < buffer.length) {
							buffer[i] = dis.readShort();
							i++;
						}
						audioTrack.write(buffer, 0, i);
					}
					dis.close();
				}
			} catch (FileNotFoundException e) {
				failed = true;
				e.printStackTrace();
			} catch (IOException e) {
				failed = true;
				e.printStackTrace();
			} finally {
				// Runs after a normal end or an IOException. Because the track is released here,
				// each player instance plays only once.
				isPlaying = false;
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				audioTrack.stop();
				audioTrack.release();
			}
			Log.e("=MONO=", "=MONO=:播放结束");
			// isClickStop and failed limit message 1 to playback that ran out of files without a
			// stop request or an I/O error.
			if (handler != null&&(!isClickStop)&&(!failed)) {
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * 添加文件到播放
	 * @param file
	 */
	public void addFile2List(File file) {
		synchronized (fileList) {
			fileList.add(file);
		}
	}
	
	private File nextFile() {
		synchronized (fileList) {
			return fileList.isEmpty() ? null : fileList.remove(0);
		}
	}
	
	/**
	 * 停止播放
	 */
	public void stopPlaying() {
		isPlaying = false;
		synchronized (fileList) {
			fileList.clear();
		}
		isClickStop=true;
	}
}
