/*
 * Full-screen intro screen. Tapping the enter button stores state 1 in the introState preferences,
 * then opens the login screen and finishes. The network callbacks and options menu do nothing, and
 * key presses are swallowed.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.MyApplication;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ChengYuIntroActivity extends BaseActivity{
	private static final String FILENAME = "introState";
	ImageButton iBtnEnter = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏无上边框
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.chengyu_black_activity_intro);
		
		MyApplication.getInstance().addActivity(this);

		iBtnEnter = (ImageButton) findViewById(R.id.ibtn_enter);

		iBtnEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so state 1 is stored before
				// login starts.
				SharedPreferences share = getSharedPreferences(FILENAME, MODE_PRIVATE);
				Editor edit = share.edit();
				edit.putInt("state", 1);
				edit.commit();

				Intent intent = new Intent(ChengYuIntroActivity.this,
						ChengYuLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reports the menu as shown without adding any items.
		return true;
	}

	@Override
	public void response(Object... arg0) {
		
	}

	@Override
	public void back() {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the base handler, including back.
		return false;  
	}
}
