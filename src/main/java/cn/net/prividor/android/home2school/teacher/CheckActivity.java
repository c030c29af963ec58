/*
 * A screen with no view of its own: it has SpecifySchool set up the school, and when response is
 * called it takes a School from the fourth result and uses its name as the window title. The saved
 * "introState" preference then picks the next screen: login when the stored state is 1, the intro
 * screen otherwise. Either way this screen finishes itself, so Back does not return to it.
 */
package cn.net.prividor.android.home2school.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuIntroActivity;
import cn.net.prividor.android.home2school.entity.School;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Product;

import com.baidu.mobstat.StatService;

import java.util.List;

import personal.xuxinyu.android.home2school.xxy.commons.SpecifySchool;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class CheckActivity extends BaseActivity {
	/**
	 * Preferences file holding the intro flag. A missing "state" key reads as 0, which sends the
	 * user to the intro.
	 */
	private final static String FILENAME = "introState";
	static List<Product> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		initSchool();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page label must match the one in onPause so the statistics service can pair the
		// start and end of the page.
		StatService.onPageStart(this, "选择学校");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "选择学校");
	}

	@Override
	public void refresh() {
	}

	@Override
	public void back() {
		Log.i("back", "to");
	}

	/**
	 * 初始化指定学校
	 */
	private void initSchool() {
		SpecifySchool ss = new SpecifySchool(this);
		ss.initSchool();
	}

	@Override
	public void response(Object... result) {
		School s = (School) result[3];
		initUI(s.getName());
	}

	private void initUI(String title) {
		setTitle(title);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SharedPreferences sp = super.getSharedPreferences(FILENAME, MODE_PRIVATE);
		if (sp.getInt("state", 0) == 1) {
			// 跳转到登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// 跳转到引导页
			Intent intent = new Intent(this, ChengYuIntroActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
