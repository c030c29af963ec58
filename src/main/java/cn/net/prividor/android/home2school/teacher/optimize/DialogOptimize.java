/*
 * A Dialog subclass that only passes the context through to Dialog.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.app.Dialog;
import android.content.Context;

public class DialogOptimize extends Dialog{

	public DialogOptimize(Context context) {
		super(context);
	}

}
