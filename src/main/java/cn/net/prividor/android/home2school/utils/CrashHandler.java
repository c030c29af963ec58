/*
 * Process-wide crash logger. init remembers the current default handler and puts this singleton in
 * its place. On a crash the stack trace goes to the log and to a timestamped file in the app's
 * files directory. After that the earlier handler runs, or the process is killed if there was
 * none.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 未捕获异常处理：记录异常信息后交给系统默认处理
 */
public class CrashHandler implements UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Must be read before this object is installed, or the chain to the earlier handler is
		// lost.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		Log.e(TAG, sw.toString());
		// 保存到文件
		try {
			File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
			FileWriter writer = new FileWriter(file);
			writer.write(sw.toString());
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "保存异常信息失败", e);
		}
		// Handing over keeps the platform's usual crash behaviour, and without a previous handler
		// the process is ended directly.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
