/*
 * Shows one class notice to a teacher. onCreate reads NotifyID and classesName from the intent and
 * sends a notice request. response is then entered once per reply and branches on the type of
 * result[0]. A Notify fills the title and HTML body, then either writes the sender block at once
 * or sends a second request for attachments. A List of Adjunct appends the attachment names to
 * that block. A shake listener runs only between onStart/onResume and onPause; the flag field
 * links those callbacks and the delayed shake handler.
 */
package cn.net.prividor.android.home2school.teacher.notice;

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

public class ClassNoticeContentActivity extends BaseActivity implements View.OnClickListener,ShakeListener.OnShakeListener {
	
	TextView tvTitle = null;
	TextView btnBack = null;
	TextView btnHome = null;
	TextView mgContentTitle = null;
	TextView noticesender = null;
	WebView mgContent = null;
	
	private String NotifyID;
	private String AdjunctID;
	private String Publisher;
	private String notifyTitle;
	private String notifyTime;
	private String classesName;
	
	String strShowAdjunct = "";
	/**
	 * Running number for attachment labels; it starts at 1 and is never reset, so a second
	 * attachment-list reply would continue the count.
	 */
	int xuhao = 1;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	
	TextView tvContent;
	Shake shake;
	
	ShakeListener mShakeListener = null;
	//返回判断
	Boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_content);
		MyApplication.getInstance().addActivity(this);
		
		 shake = new Shake(this);
	     mShakeListener = new ShakeListener(this);
		 mShakeListener.setOnShakeListener(this);
		
		tvTitle = (TextView)findViewById(R.id.tv_title);
		
		btnBack = (TextView)findViewById(R.id.tv_left); 
		btnHome = (TextView)findViewById(R.id.tv_right);
		// The home button is hidden, so the btnHome branch in onClick runs only if the view is
		// made visible elsewhere.
		btnHome.setVisibility(View.GONE);
		btnBack.setText("通知列表");
		
		mgContentTitle = (TextView) findViewById(R.id.title1);
		noticesender = (TextView) findViewById(R.id.hw_sender);
		
		mgContent = (WebView) findViewById(R.id.text1);
		
		tvTitle.setText("通知详情");
		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		
		Intent intent = getIntent();
		NotifyID = intent.getStringExtra("NotifyID");
		classesName = intent.getStringExtra("classesName");
		
		Log.i("选中的通知id", NotifyID);
		//发送请求获取通知信息请求
		Map<String, Object> param = new HashMap<String, Object>();
		// Only NotifyID is read from the notice; the other entries are version and user fields
		// sent with every request of this kind.
		param.put("NotifyID", NotifyID);
		param.put("t_notify_info", ChengYuCheckUpgrade.productID("t_notify_info"));
		param.put("versionID",  Pull.product().getVERSIONID());
		param.put("h_notify_info", null);
		param.put("userType", 1);
		param.put("userID", Commons.getUser_ID(this));
		Log.e("NotifyID",NotifyID);
		requestWebservice(param, R.string.webservice_method_name_GetClassNotifyModel,true);
		Log.i("结束", "请求结束");
		
		Log.i("NotifyID", NotifyID);
	}

	@Override
	public void onClick(View v) {
		// Disabling the tapped button before finishing stops a quick second tap from starting
		// another activity or finishing twice.
		if (v != null && v == btnHome) {
			btnHome.setEnabled(false);
			Intent intent = new Intent(this, MainMenuActivity.class);
			this.startActivity(intent);
			this.finish();

		}
		if (v != null && v == btnBack) {
			btnBack.setEnabled(false);
			finish();
		}
		
	}

	@Override
	public void response(Object... result) {
		try {
			// 根据通知ID获取通知信息
			if (result[0] instanceof Notify) {
				Notify notify = (Notify) result[0];
				notifyTitle = notify.getNotifyTitle();
				notifyTime = notify.getNotifyTime();
				Publisher = notify.getPublisher();
				
				AdjunctID = notify.getAdjunctId();
				Log.i("通知标题", notifyTitle);
				Log.i("获取附件信息ID", AdjunctID);
				
				mgContentTitle.setText(notifyTitle);
				// The body is HTML, rendered in the WebView as UTF-8 with an empty base URL.
				this.mgContent.loadDataWithBaseURL("", notify.getNotifyContent(), "text/html", "UTF-8", "");   
				
				// The text "null", not a Java null, marks a notice with no attachments; in that
				// case the sender block is plain text, otherwise it is built later in the List
				// branch.
				if (!AdjunctID.equals("null")) {
					// 获取该通知的附件信息
					Map<String, Object> param = new HashMap<String, Object>();
					// Attachments are looked up by the notice id under the key messageID;
					// AdjunctID only decides whether to ask.
					param.put("messageID", NotifyID);
					requestWebservice(param, R.string.webservice_method_name_GetAdjunctData,true);	
					Log.i("结束", "请求结束");
				}else {
					noticesender.setText("发件人：" + Publisher +"\n"+"发件日期：" + notifyTime+"\n"+"通知班级："+classesName);
				}
			}

			if (result[0] instanceof List) {
				//获取所有附件信息
				List<Adjunct> resultList = (List<Adjunct>) result[0];
				// With two attachments A and B the text becomes "(1) A" and "(2) B", each
				// underlined in blue and followed by four non-breaking spaces. With one attachment
				// no number is shown. An empty list makes get(0) throw, and the catch shows the
				// error dialog.
				if (resultList.size() > 1) {		
					for (int i = 0; i < resultList.size(); i++) {						 
						 strShowAdjunct = strShowAdjunct + "(" + xuhao++ + ") <u><font color='#0000ff'>" + resultList.get(i).getAdjunctName() + "</font></u>" + "&nbsp;&nbsp;&nbsp;&nbsp;";
					}
				} else {
					strShowAdjunct ="<u><font color='#0000ff'>"+ resultList.get(0).getAdjunctName() + "</font></u>";
				}	 
				// Publisher, notifyTime and classesName come from the earlier Notify reply; the
				// labels are joined with <br> because the block is rendered through Html.fromHtml.
				noticesender.setText(Html.fromHtml("发件人：" + Publisher 
						+ "<br>" + "发件日期：" + notifyTime
						+ "<br>" + "通知班级：" + classesName
						+ "<br>" + "附件："+strShowAdjunct));
				
				// Tapping the sender block only shows a toast; no download starts from this
				// screen.
				noticesender.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Toast.makeText(getApplicationContext(),"请到中小学数字化家校通系统下载！", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			
			
		} catch (Exception e) {

			// Any exception in either branch, such as a cast failure or a null title, ends in this
			// dialog, and its only button closes the activity.
			Dialog dialog = new AlertDialog.Builder(ClassNoticeContentActivity.this)
					.setTitle("提示")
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
	public void refresh() {
		
		
	}

	@Override
	public void back() {
		
	}

	//手机摇一摇
	@Override
	public void onShake() {
		// Proceeds only while Alert.shakeFlag is -1; setting it to 0 makes further shakes skip
		// this block for as long as it stays 0.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato(); // 开始震动
			
			// After 2000 ms the vibration is cancelled and the listener resumes unless the
			// activity is paused. Both branches
			// call getHttp(), so the version checks matter only for any effects of their own.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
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
	@Override
	public void onStart() {

		super.onStart();

		// flag is set in onPause, so the first onStart does not call start(). Later starts
		// resume the listener that onPause stopped.
		if (flag) {

			mShakeListener.start();
			flag = false;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Same check as in onStart; whichever runs first after a pause clears flag, so the
		// listener is started only once.
		if (flag) {

			mShakeListener.start();
			flag = false;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// flag is set before stopping so that a pending shake runnable sees it and leaves the
		// listener stopped.
		flag = true;

		mShakeListener.stop();
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity; every key returns false and super.onKeyDown is never called,
		// so other keys get no default handling from this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return false;
		}
		return false;
	}
	

	
	
}
