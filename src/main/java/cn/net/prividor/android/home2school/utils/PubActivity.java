/*
 * Base activity for the app's screens. It holds protected fields that subclasses fill with their
 * own views, the incoming bundle, server responses, the user id and an Api instance. It also gives
 * empty bodies for back, refresh and response, so subclasses override only what they need.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class PubActivity extends BaseActivity {
	
	protected Context context;
	protected Bundle bundle;
	/**
	 * Responses start as empty strings rather than null, so they can be read before any reply
	 * arrives.
	 */
	protected String responseData = "";		// 后台返回的信息
	protected String responseDataOne = "";		// 后台返回的信息1
	protected String userId="";
	protected Api api;
	protected TextView textone;
	protected TextView texttwo;
	protected TextView textthree;
	protected TextView textfour;
	protected TextView textfive;
	protected TextView textsix;
	protected LinearLayout lineone;		// 头部栏中的各个组件
	protected ImageView imageone;
	protected ImageView imagetwo;
	protected ImageView imagethree;
	protected ImageButton imbtnone;
	protected ImageButton imbtntwo;
	protected ImageButton imbtnthree;
	protected EditText editone;
	protected EditText edittwo;
	protected EditText editthree;
	protected Button btnone;
	protected Button btntwo;
	protected Button btnthree;
	protected Button btnfour;
	protected Spinner spinner;
	protected ListView listview;
	protected LinearLayout lineTitle;
	protected LinearLayout footerProgressBarLayout;

	/**
	 * Closes the screen with a fade; overridePendingTransition is called right after finish so the
	 * fade applies to this exit.
	 */
	public void finishing() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void response(Object... args) {

	}

}
