/*
 * Shows one notice with its sender, date, type and attachment names, fetched through the base
 * class's web-service helper. onCreate sends one GetNewsAndNotifyModel request built from the
 * intent. response tells results apart by the class of the first element: a NewsContent fills the
 * title and HTML body and, when it names attachments, sends one GetAdjunctUrl request per id, and
 * each Adjunct adds a name to the sender block. Shakes are listened for, with the listener stopped
 * while paused and during the vibration after a shake.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.Adjunct;
import cn.net.prividor.android.home2school.entity.NewsContent;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import java.util.HashMap;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class InformationContentActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {
	String title;
	String content;
	String sender;
	String date;
	String type;
	String userID;
	String informationId;
	String informationType;
	int pageIndex;
	TextView information_content_title = null;
	TextView information_content_sender = null;
	TextView adjunct_text_i = null;
	TextView adjunct_i = null;
	TextView btn_back;
	TextView btn_home;
	TextView tvTitle = null;
	WebView informat_content_info = null;
	/**
	 * Number of attachment ids in the notice. When it is above 1, each name gets a running number.
	 */
	private int adjunctCount;
	String adjunctShow = "";
	int xuhao = 1;
	String channelId = "";

	ShakeListener mShakeListener = null;
	/**
	 * True between onPause and the next onResume. The delayed shake callback reads it so the
	 * listener is not restarted on a paused screen.
	 */
	Boolean flag = false;
	Shake shake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_information_content);
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		MyApplication.getInstance().addActivity(this);

		SharedPreferences mySharedPreferences = super.getSharedPreferences(
				"loginStatus", Activity.MODE_PRIVATE);
		// An empty id is sent when no login has been stored under "AdminID".
		userID = mySharedPreferences.getString("AdminID", "");

		information_content_title = (TextView) findViewById(R.id.information_content_title);
		information_content_sender = (TextView) findViewById(R.id.information_content_sender);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("信息详情");
		adjunct_text_i = (TextView) findViewById(R.id.adjunct_text_i);
		adjunct_i = (TextView) findViewById(R.id.adjunct_i);
		informat_content_info = (WebView) findViewById(R.id.text1);

		btn_back = (TextView) findViewById(R.id.tv_left);
		btn_back.setText("信息列表");
		btn_home = (TextView) findViewById(R.id.tv_right);
		btn_home.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);

		Intent intent = this.getIntent();

		channelId = intent.getStringExtra("channelId");

		// Channel "7" carries the notice id as "newID". Any other channel, including a missing
		// one, reads it from "Information" along with the type and page index. Both paths send the
		// same five parameters, with userType fixed at 1.
		if ("7".equals(channelId)) {
			String newID = intent.getStringExtra("newID");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("newsId", newID);
			map.put("userID", userID);
			map.put("t_info_info", ChengYuCheckUpgrade.productID("t_info_info"));
			map.put("versionID", Pull.product().getVERSIONID());
			map.put("userType", 1);
			super.requestWebservice(map,
					R.string.webservice_method_name_GetNewsAndNotifyModel, true);
		} else {
			informationId = intent.getStringExtra("Information");
			informationType = intent.getStringExtra("informationType");
			pageIndex = intent.getIntExtra("pageIndex", 0);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("newsId", informationId);
			map.put("userID", userID);
			map.put("t_info_info", ChengYuCheckUpgrade.productID("t_info_info"));
			map.put("versionID", Pull.product().getVERSIONID());
			map.put("userType", 1);
			super.requestWebservice(map,
					R.string.webservice_method_name_GetNewsAndNotifyModel, true);
		}

	}

	@Override
	public void response(Object... result) {
		try {
			if (result[0] instanceof NewsContent) {
				NewsContent newsContent = (NewsContent) result[0];
				title = newsContent.getNewsTitle();
				content = newsContent.getNewsContent();
				sender = newsContent.getTeacherName();
				date = newsContent.getPublishTime();
				type = newsContent.getNewsKindName();
				information_content_title.setText(title);
				informat_content_info.loadDataWithBaseURL("", content,
						"text/html", "UTF-8", "");
				// The id list arrives as text, and the literal "null" means no attachments; the
				// sender block is then set at once as plain text. Otherwise the block is written
				// only as Adjunct results come in. For example, "12,15" gives adjunctCount 2 and
				// two GetAdjunctUrl requests.
				if (!newsContent.getAdjunctId().equals("null")) {
					String[] adjunctIds = newsContent.getAdjunctId().split(",");
					adjunctCount = adjunctIds.length;

					for (int i = 0; i < adjunctIds.length; i++) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("adjunctId", adjunctIds[i]);
						Log.i("messageID", newsContent.getAdjunctId());
						super.requestWebservice(param,
								R.string.webservice_method_name_GetAdjunctUrl,
								true);
					}

				} else {
					information_content_sender.setText("发件人：" + sender
							+ "\n发送日期：" + date + "\n信息类型：" + type);
				}
			}
			if (result[0] instanceof Adjunct) {
				Adjunct adjunct = (Adjunct) result[0];
				// With two attachments the text becomes "(1) name" and then "(1) name (2) name". A
				// single attachment is shown without a number.
				if (adjunctCount > 1) {
					adjunctShow += "(" + xuhao++
							+ ") <u><font color='#0000ff'>"
							+ adjunct.getAdjunctName() + "</font></u>&nbsp;&nbsp;&nbsp;&nbsp;";
				} else {
					adjunctShow += "<u><font color='#0000ff'>"
							+ adjunct.getAdjunctName() + "</font></u>";

				}
				// The whole block is rebuilt each time from the sender, date and type kept from
				// the NewsContent result, so it grows by one name per Adjunct.
				information_content_sender.setText(Html.fromHtml("发件人："
						+ sender + "<br>发送日期：" + date + "<br>信息类型：" + type
						+ "<br>附件：" + adjunctShow));
				information_content_sender
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Toast.makeText(getApplicationContext(),
										"请到中小学数字化家校通系统下载！", Toast.LENGTH_SHORT)
										.show();
							}
						});
			}
		} catch (Exception e) {
			// Any exception while filling the views ends in a dialog whose button closes the
			// screen.
			Dialog dialog = new android.app.AlertDialog.Builder(this)
					.setTitle("提示").setMessage("信息出错啦！！！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							InformationContentActivity.this.finish();
						}
					}).create();
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		if (v == btn_back) {
			// Disabled first so a second tap cannot start the list twice. CLEAR_TOP closes any
			// screens above an existing list screen in the task.
			btn_back.setEnabled(false);
			Intent intent = new Intent(this, InformationListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			channelId = "";
			this.finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, InformationListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			channelId = "";
			this.finish();
		}
		// False is returned for every key, so the event is reported as unhandled even after Back
		// has started the list.
		return false;
	}

	@Override
	public void back() {
		this.finish();
	}

	@Override
	public void refresh() {
	}

	/**
	 * 摇一摇调用方法
	 */
	public void onShake() {
		// Runs only when shake.judgeSDCard() passes and shakeFlag is -1. Setting the flag to 0
		// blocks later shakes until it is set back to -1, as the help image screen does on Back.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			// Stopped for the 2-second vibration so shakes during it are ignored, then restarted
			// unless the screen has paused since.
			mShakeListener.stop();
			shake.startVibrato(); // 开始 震动
			new Handler().postDelayed(new Runnable() {
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
					// shake.getHttp() runs whichever way the two version checks come out.
					if (shake.versionNames() && shake.versionName()) {
						shake.getHttp();
					} else {
						shake.getHttp();
					}
				}
			}, 2000);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// flag becomes true only after a pause, so on the first resume the listener is not started
		// here.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = true;
		mShakeListener.stop();
	}

}
