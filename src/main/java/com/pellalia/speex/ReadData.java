/*
 * One queued block of PCM samples for SpeexEncode; readSize is how many leading entries of
 * shortArray hold samples.
 */
package com.pellalia.speex;

class ReadData {
	public int readSize;
	public short[] shortArray;
}
