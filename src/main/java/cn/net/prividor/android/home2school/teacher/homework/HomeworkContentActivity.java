/*
 * Shows the details of one homework item, with a shake gesture that vibrates and then calls the
 * Shake helper. onCreate reads the class list, grade names and homework ID from the Intent and
 * sends a webservice request. The result comes back in response, which turns the returned class
 * IDs into readable class names, fills the text views and loads the remark HTML into the WebView.
 * Shake listening is stopped in onPause and restarted in onStart or onResume through the shared
 * flag, which the delayed task in onShake also reads.
 */
package cn.net.prividor.android.home2school.teacher.homework;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.GradeAndClass;
import cn.net.prividor.android.home2school.entity.HomeworkContent;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class HomeworkContentActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener{

	TextView btnBack = null;
	TextView tvTitle = null;
	TextView hwTitle = null;
	TextView hwSender = null;
	private WebView text1;
	private int gradeSize;
	private String className = "";
	private String classIds = "";
	List<GradeAndClass> gAcList = null;// 班级列表
	@SuppressLint("UseSparseArrays") private Map<Integer, Map<String, String>> grade2classMap = new HashMap<Integer, Map<String, String>>();
	int index = 0;

	private Map<Integer, String> gradeNameMap = null;
	private Map<String, String> classModelMap = null;
	String[] gradeStr;
	String schoolType;
	ShakeListener mShakeListener = null;
	Shake shake;
	/**
	 * True from onPause until onStart or onResume restarts the listener, so the delayed task in
	 * onShake does not restart listening while the page is paused.
	 */
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_content);
		MyApplication.getInstance().addActivity(this);
		// If this extra is missing, the loop in response throws and the error dialog is shown.
		gAcList = (List<GradeAndClass>)this.getIntent().getSerializableExtra("gradeAndClassList");
		SharedPreferences mysp = super.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		schoolType = mysp.getString("SchoolType", "");
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		btnBack = (TextView)findViewById(R.id.tv_left);
		btnBack.setText("作业列表");
		TextView btnNew = (TextView)findViewById(R.id.tv_right);
		btnNew.setVisibility(View.GONE);
		tvTitle = (TextView)this.findViewById(R.id.tv_title);
		hwTitle = (TextView)this.findViewById(R.id.title1);
		hwSender = (TextView)this.findViewById(R.id.hw_sender);
		text1 = (WebView) this.findViewById(R.id.text1);
		tvTitle.setText("作业详情");
		btnBack.setOnClickListener(this);
		Intent intent = this.getIntent();
		
		final String homeworkID = intent.getStringExtra("HomeworkID");
		// The extra must be a numeric string, because parseInt throws before the request is sent
		// otherwise.
		gradeSize = Integer.parseInt(intent.getStringExtra("gradeSize"));
		try{
			String gradeName = intent.getStringExtra("gradeName");
			if(gradeName!=null && !gradeName.equals("")){
				// gradeStr stays null when the name is null or empty.
				gradeStr = gradeName.split(",");
			}
		}catch(Exception e){
			e.printStackTrace();			
		}finally{
			// Because this is in finally, the request is built and sent even if splitting the
			// grade names threw.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("HomeworkID", homeworkID);
			map.put("t_homework_info", ChengYuCheckUpgrade.productID("t_homework_info"));
			map.put("versionID", Pull.product().getVERSIONID());
			map.put("h_homework_info", null);
			map.put("userType ", 1);
			map.put("userID", Commons.getUser_ID(this));
			this.requestWebservice(map, R.string.webservice_method_name_GetHomeworkModel, true);
		}
	}
	@Override
	public void response(Object... result) {
		// A null result is ignored, so the views keep their layout defaults.
		if(result[0]!=null){
			if(result[0] instanceof HomeworkContent){
				try{
				HomeworkContent hwContent = (HomeworkContent)result[0];
				classIds= hwContent.getClassID();
				String[] classID=classIds.split(",");
				for (GradeAndClass g : gAcList)
				{
					// Names are appended in gAcList order, not ID order. With the list [A(id 12),
					// B(id 15)] and classIds "15,12", the label becomes "A…,B…," before trimming.
					for (int k = classID.length - 1; k >= 0; k--)
					{
						if (g.getClassId() != null && g.getClassId().equals(classID[k]))
						{
							// A duplicated ID in classIds appends that class twice.
							className =className+g.getGradeName()+g.getClassName()+",";;
							
						}
					}
				}
				// This drops the trailing comma. If no ID matched, the label stays empty.
				if(className.length()>0){
					className =className.substring(0, className.length()-1);
				}
				
				hwTitle.setText(hwContent.getTitle());
				hwSender.setText(new StringBuilder()
					.append("科目：").append(hwContent.getCourseName()).append("\n")
					.append("布置教师：").append(hwContent.getTureName()).append("\n")
					.append("完成作业班级：").append(className).append("\n")
					.append("布置时间：").append(hwContent.getSendTime()).append("\n")
					.append("限定完成时间：").append(hwContent.getFinishTime()).toString());
				
				// The remark is rendered as HTML with an empty base URL.
				text1.loadDataWithBaseURL("", hwContent.getRemark(), "text/html", "UTF-8", "");
			}catch (Exception e) {
				e.printStackTrace();
				// The only button closes the page, so a malformed result never leaves half-filled
				// views on screen.
				Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("信息出错啦！！！")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).create();
						dialog.show();
			}
			}
			if(result[0] instanceof List){
				
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v!=null) {
			if(v == btnBack) {
				// Disabling the button keeps repeated taps from reaching finish again while the
				// activity closes.
				btnBack.setEnabled(false);
				this.finish();
				
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key, including back, unconsumed by this method.
		if (keyCode == KeyEvent.KEYCODE_BACK){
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

	public void getAdjuntInfo(Object result) {
		Log.e("结束", "结束");
	}

	@Override
	public void onShake() {
		// Alert.shakeFlag is static, so setting it to 0 blocks further shakes until other code
		// resets it to -1. Stopping the listener prevents repeat callbacks while the device
		// vibrates.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration stops, listening resumes unless the page is paused and
			// getHttp runs on every branch.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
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
	@Override
	public void onStart() {
		super.onStart();
		 // flag is set in onPause and cleared once the listener is restarted, so the listener is
		 // restarted here only when the page comes back after a pause.
		 if(flag){
			 mShakeListener.start();
			 flag=false;
		 	}
	    }
	@Override
	public void onResume() {
		super.onResume();
		// A pause without a stop skips onStart, so this check restarts the listener when the page
		// returns from such a pause.
		if(flag){
			mShakeListener.start();
			flag=false;
		}
		// Paired with onPageEnd in onPause under the same page name, so each visit is timed.
		StatService.onPageStart(this, "作业信息页面");
	}
	@Override
	public void onPause() {
		super.onPause();
		// The flag is set first so that a pending shake task sees the page as paused and does not
		// restart the listener.
		flag=true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "作业信息页面");
	}
}
