/*
 * JNI binding to the native library named speex. The constructor stores the quality from
 * AudioParameter, and init loads the library and then opens the codec at that quality. The native
 * encode, decode and getFrameSize calls need init first.
 */
package com.pellalia.speex;

import android.content.Context;

import com.pellalia.util.AudioParameter;

public class Speex {

	public static int DEFAULT_COMPRESSION ;
	private Context context;

	Speex(Context context){
		this.context = context ;
		// Static field, so each new Speex instance resets the value for every instance.
		DEFAULT_COMPRESSION = AudioParameter.getInstance(this.context).speexQuality;
	}
	
	public void init() {
		load();
		open(DEFAULT_COMPRESSION);
	}

	private void load() {
		// A failed load is only printed, and the native calls that follow then throw
		// UnsatisfiedLinkError.
		try {
			System.loadLibrary("speex");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public native int open(int compression);

	public native int getFrameSize();

	public native int decode(byte[] encoded, short[] lin, int size);

	public native int encode(short[] lin, int offset, byte[] encoded, int size);

	public native void close();
}
