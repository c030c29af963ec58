/* Stand-in for org.jivesoftware.smack.SmackAndroid of the Android build of Smack: Smack 3.2.1 for
 * the JVM needs no init, so init and onDestroy do nothing. */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
	private static SmackAndroid instance;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null)
			instance = new SmackAndroid();
		return instance;
	}

	public synchronized void onDestroy() {
	}
}
