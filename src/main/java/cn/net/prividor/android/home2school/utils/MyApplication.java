/*
 * Lazily created singleton that keeps each Activity passed to addActivity so all of them can be
 * finished together. exit also ends the process.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class MyApplication {
	private List<Activity> activityList = new LinkedList<Activity>();
	private static MyApplication instance;

	private MyApplication() {
	}

	public static synchronized MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		// Nothing removes an Activity that finishes on its own, so it stays listed until
		// clearActivity.
		activityList.add(activity);
	}

	// 关闭所有Activity并清空容器
	public void clearActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	// 关闭所有Activity并退出程序
	public void exit() {
		clearActivity();
		System.exit(0);
	}
}
