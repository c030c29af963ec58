/*
 * Holds the project's audio settings, parsed as integers from string resources, in one lazily
 * created shared instance; calls after the first ignore the Context they pass. The constructor
 * reads the capture and playback values, then derives the read size and the encoded byte count.
 */
package com.pellalia.util;

import android.content.Context;

import com.pellalia.config.ResourceUtil;

/**字符串资源中的数值，整个项目的基本参数
 * 
 *TODO AudioRecord采样用到的参数　播放用到的参数  sockt传输用得到的参数 xmpp用到的参数 
 */
public class AudioParameter {
	
	//保存单例对象
	public static AudioParameter ap = null;
	
	public static AudioParameter getInstance(Context context) {
		if (ap == null) {
			ap = new AudioParameter(context);
		}
		return ap;
	}
	
	private Context context;

	// 音频源
	public  int audioSource;

	// 输入音频采样率 , 采样率越高，声音变得越真，但消耗较大，不同的设备支持的采样率不尽相同
	public  int sampleRateInHz;
	
	// 输入声道配置
	public int channelConfig;

	// 输入编码方式
	public int audioFormat;
	
	//读取数据大小
	public int AUDIO_READ_SIZE;
	
	// 播放音频类型
	public int streamType;
	
	//播放模式
	public int mode;
	
	public int speexQuality;
	
	public static final int  [] INTEGER_GROUP = {10, 15, 20,20, 28, 28, 38, 38};
	
	//编码获得的数据大小
	public int byteArraySize;


	public AudioParameter(Context context) {
		this.context = context;
		audioSource = getResourceInt(ResourceUtil.getStringId(context,
				"audioSource"));
		sampleRateInHz = getResourceInt(ResourceUtil.getStringId(context,
				"sampleRateInHz"));
		channelConfig = getResourceInt(ResourceUtil.getStringId(context,
				"channelConfig"));
		audioFormat = getResourceInt(ResourceUtil.getStringId(context,
				"audioFormat"));
		
		// Samples in 20 ms, e.g. 8000 Hz gives 160.
		AUDIO_READ_SIZE = (int) (sampleRateInHz * 0.02);
		streamType = getResourceInt(ResourceUtil.getStringId(context,
				"streamType"));
		mode = getResourceInt(ResourceUtil.getStringId(context,"mode"));
		speexQuality = getResourceInt(ResourceUtil.getStringId(context,"speexQuality"));
		
		// Frames of 160 samples per read times bytes per frame for the quality, e.g. 8000 Hz at
		// quality 5 gives 160/160*28 = 28; speexQuality must be 1 to 8 to index the table.
		byteArraySize = AUDIO_READ_SIZE/160*INTEGER_GROUP[speexQuality-1];
	}
	
	private int getResourceInt(int ResourceID){
		// Throws NumberFormatException if the resource text is not an integer.
		return Integer.parseInt(context.getResources().getString(ResourceID));
	}

}
