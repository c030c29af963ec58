/* Stand-in for org.jivesoftware.smack.SmackAndroid of the Android build of Smack: Smack 3.2.1 for
 * the JVM needs no init, so init does nothing. */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
	public static void init(Context context) {
	}
}
