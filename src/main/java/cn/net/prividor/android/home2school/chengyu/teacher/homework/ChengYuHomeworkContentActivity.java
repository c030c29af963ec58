/*
 * Shows one homework item to a teacher. onCreate reads the class list, grade size and grade names
 * from the launching Intent, then sends a GetHomeworkModel web-service request with the homework
 * ID and user ID. The reply arrives in response, which builds a comma-joined class label, fills
 * the title and detail text, and loads the homework remark into a WebView; an exception there
 * shows a dialog that closes the screen. A shake, while the shared Alert.shakeFlag is -1, vibrates
 * for two seconds and then calls shake.getHttp. onPause and onResume stop and restart the shake
 * listener and record page statistics.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.homework;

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

public class ChengYuHomeworkContentActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener{
	String[] gradeStr;		
	Shake shake;
	String schoolType;
	private WebView text1;
	TextView btnBack= null;
	TextView tvTitle = null;
	TextView hwTitle= null;
	TextView hwSender= null;
	/**
	 * Starts empty and response appends each matched class label to it.
	 */
	private String className="";
	private String classIds="";
	private int gradeSize;
	List<GradeAndClass> gAcList = null;
	@SuppressLint("UseSparseArrays")
	private Map<Integer,Map<String,String>> grade2classMap=new HashMap<Integer, Map<String,String>>();
	int index=0;
	private Map<Integer,String> gradeNameMap=null;
	private Map<String,String> classModelMap=null;	
	
	ShakeListener mShakeListener = null; 
	/**
	 * Becomes true in the first onPause, so onResume can tell a return from the first start.
	 */
	Boolean flag= false;
	/**
	 * Read by the delayed shake runnable so it does not restart the listener while the screen is
	 * paused.
	 */
	private boolean paused = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_content);
		MyApplication.getInstance().addActivity(this); 
		// Used only in response, when the area school type is not "10"; a null list there is
		// caught by that method's catch block.
		gAcList = (List<GradeAndClass>) getIntent().getSerializableExtra("gradeAndClassList");
		
		//获得学校类型
		SharedPreferences preferences = super.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		schoolType = preferences.getString("SchoolType", "");
		//初始化摇一摇
		shake = new Shake(this);
		//初始化摇一摇监听
		mShakeListener = new ShakeListener(this); 
	    mShakeListener.setOnShakeListener(this);	
		btnBack = (TextView) findViewById(R.id.tv_left);
		((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		 hwTitle= (TextView) findViewById(R.id.title1);
		hwSender= (TextView) findViewById(R.id.hw_sender);
		text1 = (WebView) findViewById(R.id.text1);
		tvTitle.setText("作业详情");
		btnBack.setOnClickListener(this);
		btnBack.setText("作业列表");
		Intent intent = getIntent();
		String homeworkID = intent.getStringExtra("HomeworkID");
		// The gradeSize extra must be present and numeric, because parseInt here is outside the
		// try block.
		gradeSize=Integer.parseInt(intent.getStringExtra("gradeSize"));
		String gradeName="";
		try {
			gradeName=intent.getStringExtra("gradeName");
			if(gradeName!=null&&!gradeName.equals("")){
				// For example "A,B" gives two entries; gradeStr stays null when the name is null
				// or empty.
				gradeStr = gradeName.split(",");	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Built in finally, so the request is sent even if reading the grade names throws.
			Map<String,Object> map=new HashMap();
			map.put("HomeworkID", homeworkID);
			map.put("t_homework_info", ChengYuCheckUpgrade.productID("t_homework_info"));
			map.put("versionID", Pull.product().getVERSIONID());
			map.put("h_homework_info", null);
			map.put("userType ", 1);
			map.put("userID", Commons.getUser_ID(this));

			requestWebservice(map, R.string.webservice_method_name_GetHomeworkModel,true);
		}	
		
	}

	@Override
	public void back() {
		
	}
	
	@Override
	public void refresh() {
		
	}
	
	@Override
	public void response(Object... result) {
		if(result[0]!=null){
			if(result[0] instanceof HomeworkContent){	
				try {
					HomeworkContent hwContent = (HomeworkContent)result[0];
					classIds=hwContent.getClassID();
					// For example "12,15" gives ["12","15"]; a value with no comma gives a single
					// entry.
					String[] classID=classIds.split(",");
					// Area type "10" uses the class name sent by the server; other types look up
					// each ID in the local grade-and-class list.
					if(Commons.getSchoolType4Area(ChengYuHomeworkContentActivity.this).equals("10")){
						className = hwContent.getClassName();
					}else{
						// Labels follow the order of gAcList, not of the IDs. For IDs "12,15" and
						// a list holding 15 before 12, the label is the grade+class of 15, then a
						// comma, then that of 12.
						for (GradeAndClass g : gAcList) {   
					        for(int k=classID.length-1;k>=0;k--){
					        	if(g.getClassId()!=null&&g.getClassId().equals(classID[k])){
					        	
					        		// A comma is put before every name except the first.
					        		if(className.length()>0){
					        			className += "," + g.getGradeName()+g.getClassName();
					        		}else{
					        			className += g.getGradeName()+g.getClassName();
					        		}
					        		
					        	}
					        }
						}
					}
					
					hwTitle.setText(hwContent.getTitle());
					hwSender.setText("科目："+hwContent.getCourseName()+
							"\n"+"布置教师："+hwContent.getTureName()+
							"\n"+"完成作业班级："+className+
							"\n"+"布置时间："+hwContent.getSendTime()+
							"\n"+"限定完成时间："+hwContent.getFinishTime()
							);
					
					// The empty base and history URLs mean the remark is shown as inline HTML
					// decoded as UTF-8.
					text1.loadDataWithBaseURL("", hwContent.getRemark(), "text/html", "UTF-8", "");
				} catch (Exception e) {
					e.printStackTrace();
					// The dialog's only button finishes the activity, so a malformed reply closes
					// the screen.
					Dialog dialog = new AlertDialog.Builder(ChengYuHomeworkContentActivity.this)
					.setTitle("提示")
					.setMessage("信息出错啦！！！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.create();
					dialog.show();
				}
				
			}
			if(result[0] instanceof List){
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		} else if (v == btnBack) {
			// Disabling the button first stops a second tap from calling finish again.
			btnBack.setEnabled(false);
			finish();
			return;
		} 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Returning false reports every key, including back, as not handled by this method.
		return false;
	}

	public void getAdjuntInfo(Object result) {
		String tag = "结束";
		Log.e(tag, tag);
		
	}

	/**
	 * Setting Alert.shakeFlag to 0 makes later shakes skip the vibration until other code resets
	 * it to -1; this method never resets it.
	 */
	@Override
	public void onShake() {
		//判断是否有sd卡
		if(shake.judgeSDCard())
		{
			//如果没有人触发则执行
			if(Alert.shakeFlag==-1)
			{	
				//标志设为0；
				Alert.shakeFlag = 0;
				//停止触发、
				mShakeListener.stop();
				//开始震动
				shake.startVibrato(); 
				// After 2000 ms the vibration is cancelled and the listener restarted, unless
				// paused was set in the meantime; every branch of the version checks ends in
				// shake.getHttp.
				new Handler().postDelayed(new Runnable() { 
					public void run() { 					
						//结束震动  
						shake.mVibrator.cancel();
						//重新开始接受震动
						if(!paused){
							mShakeListener.start();
						}
						//判断版本是否是月版本，再判断是否到限制时间
						if(shake.versionNames()){
							if(shake.versionName()){
								shake.getHttp();
							}else{
								shake.getHttp();
							}
						}else{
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
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    paused=false;
	    // On the first resume flag is false. The listener is restarted here only after onPause has
	    // stopped it.
	    if(flag){
	        mShakeListener.start();
	    }
	    //移动数据统计分析
	    StatService.onPageStart(this,"作业信息页面");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    flag=true;
	    paused=true;
	    mShakeListener.stop();
	    //移动数据统计分析
	    StatService.onPageEnd(this,"作业信息页面");
	}
}
