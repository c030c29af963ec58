/*
 * Shows a titled message box whose single confirm button closes it.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class DialogUtils {

	/**
	 * 显示一个只有“确定”按钮的提示框（用于放大显示较长的指标名称）
	 */
	public static void showNoticeDialog(Context context, String title, String message) {
		// No cancelable setting is made, so back also closes it, and the caller is not told how it
		// closed.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
