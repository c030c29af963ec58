package com.pellalia.aaudio;

/** 
 * 数据结构类
 */
class AudioData {
	/**
	 * Only the first readSize samples are valid. hasData false marks the end of playback for
	 * AAudioTrack.
	 */
	public short[] buffer;
	public int readSize;
	public boolean hasData;
}
