/*
 * Sets the framework Dialog's private mShowing flag by reflection on whatever DialogInterface is
 * passed in.
 */
package personal.xuxinyu.android.xxy.utils;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 对话框工具类
 */
public class DialogHelper {

	/**
	 * 设置对话框的mShowing标记。为false时点击按钮不会关闭对话框，为true时恢复正常关闭
	 */
	public static void SetDialogShowing(DialogInterface dialog, boolean showing) {
		// Any failure, such as a missing field or an argument that is not a Dialog, is printed and
		// then ignored.
		try {
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
