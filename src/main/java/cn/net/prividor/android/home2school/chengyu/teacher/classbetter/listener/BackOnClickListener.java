/*
 * Click listener that closes the given activity, for use on back buttons.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.listener;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮监听：关闭当前页面
 */
public class BackOnClickListener implements View.OnClickListener {
	private Activity activity;

	public BackOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
