/*
 * Shows the details of one class notice to a teacher. onCreate reads the notice id and class name
 * from the launching intent and requests the notice model from the web service. response handles
 * two kinds of reply. A Notify fills the title and the HTML body, and either writes the sender
 * line at once or, when the notice has an attachment, asks for the attachment list. A List of
 * Adjunct rebuilds the sender line with the attachment names. A shake listener is stopped in
 * onPause and restarted on return through the shared flag, and onShake pauses it while it
 * vibrates.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.notice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.Adjunct;
import cn.net.prividor.android.home2school.entity.Notify;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 通知内容详情
 */

public class ChengYuClassNoticeContentActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {

	TextView tvTitle = null;
	TextView btnBack = null;// 返回按钮
	TextView btnHome = null;// 主页按钮
	TextView mgContentTitle = null;
	TextView noticesender = null;
	WebView mgContent = null;// 通知内容
	TextView AdjunctText = null; // 　附　　　　件
	TextView Adjunct = null; // 附件内容图标

	private int return_pageIndex;// 返回页停留在第几页

	Shake shake;
	private String NotifyID; // 获取通知的id号
	private String notifyTitle; // 通知标题
	private String notifyContent;// 通知内容
	private String notifyTime;// 通知发布时间
	private String Publisher; // 通知发件人
	private String AdjunctID;// 获取附件信息id
	private String classesName;

	private int return_i = 1;// 控制返回的节点
	/**
	 * Attachment markup built up in response; xuhao numbers the attachments from 1, and both keep
	 * their values between replies.
	 */
	String strShowAdjunct = "";
	int xuhao = 1;

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private SimpleAdapter simpleAdapter = null;

	private Map<String, String> mgContentMap = null;

	ShakeListener mShakeListener = null;

	/**
	 * Becomes true only in onPause, so onStart or onResume restarts the shake listener only when the
	 * screen comes back after a pause, and clears it again.
	 */
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_content);
		
		MyApplication.getInstance().addActivity(this);
		shake = new Shake(this);

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnHome = (TextView) findViewById(R.id.tv_right);
		btnHome.setVisibility(View.GONE);
		btnBack.setText("通知列表");
		mgContentTitle = (TextView) findViewById(R.id.title1);
		noticesender = (TextView) findViewById(R.id.hw_sender);
		mgContent = (WebView) findViewById(R.id.text1);
		noticesender = (TextView) findViewById(R.id.hw_sender);

		tvTitle.setText("通知详情");
		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);

		Intent intent = getIntent();
		NotifyID = intent.getStringExtra("NotifyID");
		classesName = intent.getStringExtra("classesName");
		Log.i("选中的通知id", NotifyID);

		// 请求网络
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("NotifyID", NotifyID);
		param.put("t_notify_info",ChengYuCheckUpgrade.productID("t_notify_info"));
		param.put("versionID", Pull.product().getVERSIONID());
		param.put("h_notify_info", null);// 存放数据，初始化为空
		param.put("userType", 1);//教师
		param.put("userID", Commons.getUser_ID(this));
		Log.e("NotifyID", NotifyID);
		this.requestWebservice(param,
				R.string.webservice_method_name_GetClassNotifyModel, true);

		Log.i("结束", "请求结束");
		Log.i("NotifyID", NotifyID);

	}

	@Override
	public void onClick(View v) {

		// Each button disables itself before navigating, so a quick second tap is not handled
		// again while the activity finishes.
		if (v != null && v == btnHome) {
			btnHome.setEnabled(false);
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if (v != null && v == btnBack) {
			btnBack.setEnabled(false);
			finish();
		}
	}

	@Override
	public void response(Object... result) {
		// Any exception in either branch opens a dialog whose only button finishes this activity.
		// For example, a null AdjunctID fails at the equals check below.
		try {
			// 接收返回参数：通知模型
			if (result[0] instanceof Notify) {

				Notify notify = (Notify) result[0];
				// 通知标题
				notifyTitle = notify.getNotifyTitle();
				// 通知时间
				notifyTime = notify.getNotifyTime();
				// 发件人
				Publisher = notify.getPublisher();
				// 附件信息
				AdjunctID = notify.getAdjunctId();
				Log.i("通知标题", notifyTitle);
				Log.i("获取附件信息ID", AdjunctID);

				mgContentTitle.setText(notifyTitle);
				// Renders the notice body as HTML in the WebView with an empty base URL, instead
				// of as plain text.
				this.mgContent.loadDataWithBaseURL("", notify.getNotifyContent(),
						"text/html", "UTF-8", "");

				// The service marks "no attachment" with the literal string "null". When there is
				// an attachment, the sender line stays empty until the attachment reply arrives,
				// and that request sends the notice id as messageID.
				if (!AdjunctID.equals("null")) {// 有附件信息
					Map<String, Object> param = new HashMap<String, Object>();
					param.put("messageID", NotifyID);
					// 请求附件信息服务
					requestWebservice(param,
							R.string.webservice_method_name_GetAdjunctData,
							true);
					Log.i("结束", "请求结束");

				} else {
					// For example, with no class name the text is "发件人：X\n发件日期：T". With class "1班"
					// a third line, "通知班级：1班", is added.
					if (classesName == null || classesName.equals("")) {
						noticesender.setText("发件人：" + Publisher + "\n发件日期："
								+ notifyTime);
					} else {
						noticesender.setText("发件人：" + Publisher + "\n发件日期："
								+ notifyTime + "\n通知班级：" + classesName);
					}
				}
			}
			if (result[0] instanceof List) {

				@SuppressWarnings("unchecked")
				List<Adjunct> resultList = (List<Adjunct>) result[0];
				// Two attachments a and b give "(1) a    (2) b    ", each underlined in blue. A
				// single one is shown without a number. An empty list fails at get(0) and falls
				// into the error dialog.
				if (resultList.size() > 1) {
					for (int i = 0; i < resultList.size(); i++) {
						strShowAdjunct += "("
								+ (xuhao++)
								+ ") <u><font color='#0000ff'>"
								+ resultList.get(i).getAdjunctName()
								+ "</font></u>&nbsp;&nbsp;&nbsp;&nbsp;";
					}
				} else {
					strShowAdjunct = "<u><font color='#0000ff'>"
							+ resultList.get(0).getAdjunctName()
							+ "</font></u>";
				}
				noticesender
						.setText(Html.fromHtml("发件人：" + Publisher + "<br>"
								+ "发件日期：" + notifyTime + "<br>" + "通知班级："
								+ classesName + "<br>" + "附件：" + strShowAdjunct));

				// Tapping the sender line only shows a toast, because attachments cannot be
				// downloaded from this screen.
				noticesender.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(getApplicationContext(), "请到中小学数字化家校通系统下载！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			Dialog dialog = new AlertDialog.Builder(
					ChengYuClassNoticeContentActivity.this).setTitle("提示")
					.setMessage("信息出错啦！！！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ChengYuClassNoticeContentActivity.this.finish();
								}
							}).create();
			dialog.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including Back after it has already called finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 监控/拦截/屏蔽返回键
			finish();
		}

		return false;
	}

	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void onShake() {
		// Acts only while judgeSDCard passes and Alert.shakeFlag is -1. Setting the flag to 0
		// makes later shakes do nothing while it stays 0. The listener is stopped during the 2000
		// ms vibration so that the vibration itself is not detected as a new shake.
		if (shake.judgeSDCard()) {
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				mShakeListener.stop();
				shake.startVibrato(); // 开始 震动
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shake.mVibrator.cancel();
						// If the activity was paused during the delay, the listener is not
						// restarted here, because onStart or onResume will do it. Both branches
						// below make the same getHttp call.
						if (!flag) {
							mShakeListener
									.start();
						}
						if (shake.versionNames() && shake.versionName()) {
							shake.getHttp();
						} else {
							shake.getHttp();
						}

					}
				}, 2000);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart and onResume both check flag, and the first of them to run clears it, so the
		// listener is started only once per return.
		if (flag) {
			mShakeListener.start();
			flag = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (flag) {
			mShakeListener.start();
			flag = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set before stopping, so the next onStart or onResume knows to restart the listener.
		flag = true;
		mShakeListener.stop();
	}
}
