/*
 * Starts the app: JPush debug mode and app logging follow "true"/"false" string resources, JPush
 * is started, and the crash handler is installed only when the exception switch resource is
 * "true". It also keeps a list of registered activities, which exit finishes before ending the
 * process.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.CrashApplication;
import cn.net.prividor.android.home2school.utils.CrashHandler;

import com.pellalia.xmpp.xservice.XmppConnect;

import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 异常捕捉
 */
public class Home2SchoolApplication extends Application {
	private List<Activity> activityList = new LinkedList<Activity>();
	private static CrashApplication instance;
	public static final String baiduKey = "YOUR_BAIDU_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		if ("true".equals(getResources().getString(R.string.jpush_debug))) {
			JPushInterface.setDebugMode(true);
		} else {
			JPushInterface.setDebugMode(false);
		}
		JPushInterface.init(this);
		if ("true".equals(getResources().getString(R.string.exception_switch))) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}
		if ("true".equals(getResources().getString(R.string.app_debug))) {
			Log.setDebug(true);
		} else {
			Log.setDebug(false);
		}
	}

	/**
	 * Lazily creates the CrashApplication on the first call and returns that same object
	 * afterwards.
	 */
	public static CrashApplication getInstance() {
		if (null == instance) {
			instance = new CrashApplication();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 遍历所有Activity并finish
	public void exit() {
		// For each registered activity, the screen is finished and the XMPP connection from
		// XmppConnect is disconnected. After the loop the progress dialog is dismissed and
		// System.exit(0) ends the process.
		for (Activity activity : activityList) {
			activity.finish();
			XMPPConnection connection = XmppConnect.getInstance(
					getApplicationContext()).getConnection();
			connection.disconnect();
		}
		Alert.mProgressDialog.dismiss();
		System.exit(0);
	}

}
