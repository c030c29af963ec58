/*
 * Plays sample blocks handed in from another thread on one AudioTrack. putData copies each block
 * into an AudioData and queues it under mutex. run, on its own thread, loops while isPlaying,
 * draining the queue under the same lock and writing each entry to the track. After the loop ends,
 * the track is stopped and released, so an instance plays only once.
 */
package com.pellalia.aaudio;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;

import com.pellalia.util.AudioParameter;

import java.util.LinkedList;
import java.util.List;

/** 用来播放AudioData对象 */
public class AAudioTrack implements Runnable{
	private AudioTrack audioTrack=null;
	/**
	 * putData allocates this many shorts per entry, so a readSize above it makes the copy throw.
	 */
	public int bufferSizeInBytes=0;
	private volatile boolean isPlaying=false;	
	private final Object mutex=new Object();
	private List<AudioData> list=null;
	private Context context=null;
	/** 构造函数 */
	public AAudioTrack(Context context) {
		this.context=context;
		createAudioTrack();
		list=new LinkedList<AudioData>();
	}
	/** 创建播放类 */
	private void createAudioTrack(){
		bufferSizeInBytes=AudioTrack.getMinBufferSize(
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat);
		audioTrack=new AudioTrack(
				AudioParameter.getInstance(context).streamType, 
				AudioParameter.getInstance(context).sampleRateInHz, 
				AudioParameter.getInstance(context).channelConfig, 
				AudioParameter.getInstance(context).audioFormat, 
				bufferSizeInBytes, 
				AudioParameter.getInstance(context).mode);
		audioTrack.setStereoVolume(1.0f, 1.0f);
	}
	
	@Override
	public void run() {
		Log.w("==状态==", "==开始播放！！！！！==");
		// Set here, so a stopPlay made before run starts does not stop playback.
		isPlaying=true;
		audioTrack.play();
		while (isPlaying) {
			synchronized (mutex) {
				// Drains every queued entry under the lock. An entry with hasData false or readSize
				// 0 ends playback once this pass finishes.
				while (list.size()>0) {
					AudioData ad=list.remove(0);
					if (ad.hasData&&ad.readSize>0) {
						audioTrack.write(ad.buffer,0,ad.readSize);
					}else {
						isPlaying=false;
					}
				}
			}
		}
		/************************ 播放结束 **********************/
		audioTrack.stop();
		audioTrack.release();
		Log.e("==状态==", "==播放停止！！！！！==");
	}
	
	/**
	 * 像播放器中添加数据
	 * @param buffer 数组
	 * @param readSize short数组个数
	 * @param hasData 是否有数据
	 */
	public void putData(short[] buffer,int readSize,boolean hasData){
		AudioData ad=new AudioData();
		synchronized (mutex) {
			ad.hasData=hasData;
			ad.readSize=readSize;
			ad.buffer=new short[bufferSizeInBytes];
			// The samples are copied, so the caller may reuse its array as soon as putData
			// returns.
			System.arraycopy(buffer, 0, ad.buffer, 0, readSize);
			list.add(ad);
		}
	}
	/**
	 * 停止播放
	 */
	public void stopPlay(){
		// Entries still queued when the loop ends are not played.
		isPlaying=false;
	}
}
