/* Stand-in for the push SDK's cn.jpush.android.api.InstrumentedActivity: an Activity that reports
 * resume and pause to JPushInterface. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
