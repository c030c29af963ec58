/*
 * Opens the system package installer for the downloaded APK.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.net.prividor.android.home2school.layout.DowLoadAPKDialog;

/**
 * 下载完成后安装APK
 */
public class DownLoadApkResult {

	public static void downSucc(Context context) {
		// The file location comes from DowLoadAPKDialog's static appPath and appName.
		File apk = new File(DowLoadAPKDialog.appPath, DowLoadAPKDialog.appName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Required because context may not be an Activity, and starting an activity from one
		// without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
