package com.pellalia.speex;

/**
 * One compressed chunk for SpeexDecode. readSize equals byteArray.length, and hasData false marks
 * the end of the stream.
 */
class SpeexDecodeData {
	public byte[] byteArray;
	public int readSize;
	public boolean hasData;
}
