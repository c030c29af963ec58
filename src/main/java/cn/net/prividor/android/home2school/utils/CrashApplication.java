/*
 * Installs CrashHandler as the default uncaught-exception handler when the application starts.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Application;

/**
 * 注册异常处理的Application
 */
public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
	}
}
