/*
 * Static dialog helpers plus a few static values shared across screens. It offers a plain message
 * box, a message box that runs a callback on confirm, one shared progress dialog and a Wi-Fi
 * check. shakeFlag, floor and mProgressDialog are plain static fields that any caller can read and
 * overwrite.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 提示框及公用状态
 */
public class Alert {

	public static final String SHARE_CONFIG_INFO = "school_info";// 学校信息
	/** 摇一摇帮助状态：-1为开启（空闲），0为关闭或正在处理 */
	public static int shakeFlag = -1;
	/** 当前页面帮助图片前缀，如"F1-" */
	public static String floor = "F1-";
	/** 公用的进度框 */
	public static ProgressDialog mProgressDialog;

	/**
	 * 显示提示信息
	 */
	public static void showMsg(String msg, Activity activity) {
		// A null listener leaves the button to only close the dialog.
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).create().show();
	}

	/**
	 * 显示提示信息，点击确定后关闭页面
	 */
	public static void showMsg(String msg, Activity activity, final PubCall call) {
		// Not cancelable, so back or an outside tap can't close it, and the button is the only way
		// out; that makes call.finishing run on every close.
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						call.finishing();
					}
				}).create().show();
	}

	/**
	 * 显示公用进度框
	 */
	public static void showDialog(Context context) {
		// Each call replaces the shared field with a new dialog, so only the latest one stays
		// reachable for dismissing.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * 检查当前连接是否为WIFI
	 */
	public static boolean updateConnectedFlags(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the info is null and the result is false instead of a
		// NullPointerException.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
