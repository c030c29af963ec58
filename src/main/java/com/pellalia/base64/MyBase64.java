/*
 * Static wrappers over android.util.Base64 with DEFAULT flags, so encoded text contains line
 * breaks.
 */
package com.pellalia.base64;

import android.util.Base64;

public class MyBase64 {
	
	public static String byteArrayBase64Encode(byte[] byteArray){
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}
	
	public static byte[] stringBase64Decode(String str){
		return Base64.decode(str, Base64.DEFAULT);
	}
	
}
