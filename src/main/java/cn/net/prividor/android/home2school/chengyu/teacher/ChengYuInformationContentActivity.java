/*
 * Shows one news item or notice. onCreate asks a web service for it, and response fills the title,
 * the sender line and an HTML body from the returned NewsContent. It then requests each attachment
 * and appends each name as its Adjunct reply arrives. Back, by button or key, reopens the list
 * screen with CLEAR_TOP and closes this one. A shake while Alert.shakeFlag is -1 vibrates for two
 * seconds and then calls Shake.getHttp; the flag field records a pause, so the shake listener is
 * restarted only while the screen is active.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

import cn.net.prividor.android.home2school.entity.Adjunct;
import cn.net.prividor.android.home2school.entity.NewsContent;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import java.util.HashMap;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class ChengYuInformationContentActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {

	TextView information_content_title = null;
	TextView information_content_sender = null;
	TextView adjunct_text_i = null;
	TextView adjunct_i = null;
	TextView tvTitle = null;
	WebView informat_content_info = null;

	String title;
	String sender;
	String content;
	String date;
	String type;
	String informationId;
	String informationType;
	/**
	 * HTML of the attachment names received so far; each Adjunct reply appends to it.
	 */
	String adjunctShow = "";
	/**
	 * Next number shown before an attachment name when there is more than one; starts at 1.
	 */
	int xuhao = 1;
	int pageIndex;
	/**
	 * Number of attachment ids in the news item; decides whether names are numbered.
	 */
	private int adjunctCount;
	String userID;

	/**
	 * Chooses which intent extra holds the news id: "7" means "newID", anything else means
	 * "Information".
	 */
	String channelId = "";

	TextView btn_back, btn_home;
	Shake shake;
	ShakeListener mShakeListener = null;

	/**
	 * True from onPause until the next onStart or onResume; tells the shake code the listener is
	 * stopped.
	 */
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_information_content);

		shake = new Shake(this);

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);

		MyApplication.getInstance().addActivity(this);

		SharedPreferences sharedPreferences = super.getSharedPreferences(
				"loginStatus", Context.MODE_PRIVATE);
		// Id of the logged-in user from the "loginStatus" preferences; empty when absent.
		userID = sharedPreferences.getString("AdminID", "");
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
		Intent intent = getIntent();
		channelId = intent.getStringExtra("channelId");
		// Constant-first equals, so a missing channelId takes the else branch instead of throwing.
		if ("7".equals(channelId)) {
			String newID = intent.getStringExtra("newID");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("newsId", newID);
			params.put("userID", userID);
			params.put("t_info_info",
					ChengYuCheckUpgrade.productID("t_info_info"));
			params.put("versionID", Pull.product().getVERSIONID());
			params.put("userType", 1);
			// response() below handles the NewsContent reply.
			requestWebservice(params,
					R.string.webservice_method_name_GetNewsAndNotifyModel, true);
		} else {
			informationId = intent.getStringExtra("Information");
			Log.i("newId", this.informationId);

			informationType = intent.getStringExtra("informationType");

			pageIndex = intent.getIntExtra("pageIndex", 0);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("newsId", informationId);
			params.put("userID", userID);
			params.put("t_info_info",
					ChengYuCheckUpgrade.productID("t_info_info"));
			params.put("versionID", Pull.product().getVERSIONID());
			params.put("userType", 1);
			requestWebservice(params,
					R.string.webservice_method_name_GetNewsAndNotifyModel, true);
		}
	}

	@Override
	public void response(Object... result) {
		try {
			if (result[0] instanceof NewsContent) {
				NewsContent newsContent = (NewsContent) result[0];
				this.title = newsContent.getNewsTitle();
				this.content = newsContent.getNewsContent();
				this.sender = newsContent.getTeacherName();
				this.date = newsContent.getPublishTime();
				this.type = newsContent.getNewsKindName();
				information_content_title.setText(title);
				information_content_sender.setText("发件人：" + sender + "\n发送日期："
						+ date + "\n信息类型：" + type);
				// The body is HTML, rendered in the WebView with an empty base URL.
				informat_content_info.loadDataWithBaseURL("", content,
						"text/html", "UTF-8", "");

				// The literal string "null" marks a news item with no attachments; a real null
				// here throws and ends in the error dialog.
				if (!newsContent.getAdjunctId().equals("null")) {
					// Ids are comma-separated: "12,15" gives adjunctCount 2 and two GetAdjunctUrl
					// requests.
					String[] adjunctIds = newsContent.getAdjunctId().split(",");
					adjunctCount = adjunctIds.length;
					for (int i = 0; i < adjunctIds.length; i++) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("adjunctId", adjunctIds[i]);
						requestWebservice(param,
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
				// With two or more attachments each name gets a number, "(1) a" then "(2) b"; a
				// single attachment is shown without one.
				if (adjunctCount > 1) {
					adjunctShow += "(" + (xuhao++)
							+ ") <u><font color='#0000ff'>"
							+ adjunct.getAdjunctName()
							+ "</font></u>&nbsp;&nbsp;&nbsp;&nbsp;";
				} else {
					adjunctShow += "<u><font color='#0000ff'>"
							+ adjunct.getAdjunctName() + "</font></u>";
				}
				Log.e("adjunctShow", adjunctShow);
				// The whole sender block is re-rendered as HTML on every attachment reply, so it
				// shows every name received so far.
				information_content_sender.setText(Html.fromHtml("发件人：" + sender
						+ "<br>发送日期：" + date + "<br>信息类型：" + type + "<br>附件："
						+ adjunctShow));

				// Attachments are not opened here; tapping the block only shows a toast.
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
			Dialog dialog = new AlertDialog.Builder(
					ChengYuInformationContentActivity.this).setTitle("提示")
					.setMessage("信息出错啦！！！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			if (v == btn_back) {
				// Disabled so a second tap cannot start the list screen twice.
				btn_back.setEnabled(false);
				Intent intent = new Intent(
						ChengYuInformationContentActivity.this,
						ChengYuInformationListActivity.class);
				// CLEAR_TOP goes back to an existing list screen in the task and closes the
				// screens above it, rather than stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				channelId = "";
				finish();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any Back press acts here, repeats included, doing the same as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(
					ChengYuInformationContentActivity.this,
					ChengYuInformationListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			channelId = "";
			finish();
		}
		return false;
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onShake() {
		// Acts only when the Shake helper's storage check passes and shakeFlag is -1. Setting it
		// to 0 blocks further shakes until a screen sets it back, as the help screen does on Back.
		if (shake.judgeSDCard()) {
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				// The listener is stopped during the 2-second vibration, so no shake is reported
				// while it runs.
				mShakeListener.stop();
				shake.startVibrato();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shake.mVibrator.cancel();
						// Left stopped if the screen was paused meanwhile; onStart or onResume
						// then restarts it.
						if (!flag) {
							mShakeListener.start();
						}
						// Each branch calls getHttp, so it runs whatever the version checks
						// return.
						if (shake.versionNames()) {
							if (shake.versionName()) {
								shake.getHttp();
							} else {
								shake.getHttp();
							}
						} else {
							shake.getHttp();
						}
					}
				}, 2000);
			}
		}
	}

	public void onStart() {
		super.onStart();
		// onStart and onResume both check flag; the first to run after a pause restarts the
		// listener and clears it, so the second does not start it again.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the pause, so the delayed shake code and the next onStart or onResume know the
		// listener is stopped.
		flag = true;
		mShakeListener.stop();
	}
}
