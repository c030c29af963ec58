/*
 * Reports whether external storage is mounted and, when it is, creates DowLoadAPKDialog.appPath if
 * missing.
 */
package cn.net.prividor.android.home2school.utils;

import android.os.Environment;

import cn.net.prividor.android.home2school.layout.DowLoadAPKDialog;

import java.io.File;

/**
 * 判断是否存在SD卡
 */
public class JudgeSdCard {
	private static File savefile;
	/**
	 * 判断SD卡是否存在 
	 * @return 存在为true，否则为false
	 */
	public static boolean judgeSDCard(){
		boolean flag=true;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// True is returned whenever storage is mounted, whether or not mkdirs succeeds.
			savefile = new File(DowLoadAPKDialog.appPath);
			if (!savefile.exists()) {
				savefile.mkdirs();
			}
		} else
			flag = false;
		return flag;
	}
}
