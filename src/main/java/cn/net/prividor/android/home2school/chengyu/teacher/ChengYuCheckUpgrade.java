/*
 * Splash screen that loads a product list from an assets XML, checks the network and may ask
 * before using mobile data. It then fetches an update setting on a worker thread and handles the
 * reply on the main thread through the Handler. The reply leads to an optional download prompt, a
 * forced one, or startInt, which opens the login screen or the check screen after three seconds.
 * When a user id is saved, a webservice request also runs, and its result reaches responseInfo,
 * which sets the push alias, tags and receive hours. downLoadFlag is set before the download
 * dialog opens and decides how the download callbacks end.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.chengyu.teacher.baidu.BaiDuEventStatistics;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.entity.TeacherInfo;
import cn.net.prividor.android.home2school.layout.DowLoadAPKDialog;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.DownLoadApkResult;
import cn.net.prividor.android.home2school.utils.DownLoadCallBack;
import cn.net.prividor.android.home2school.utils.JudgeSdCard;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Product;
import cn.net.prividor.android.home2school.utils.PubCall;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.PushMessageManager;
import cn.net.prividor.android.home2school.utils.SplitUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.NetHelper;

public class ChengYuCheckUpgrade extends BaseActivity implements PubCall, Handler.Callback, DownLoadCallBack
{
	/**
	 * Created only when the user accepts a download, and closed in succDownLoad.
	 */
	private DowLoadAPKDialog processBar;
	/**
	 * Built on the thread that creates the activity, so handleMessage and the delayed startInt
	 * runnable run there, not on the download thread.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Written by the getHttp worker thread and read in handleMessage once DOWNLOAD_JSON arrives;
	 * the text "error" marks a failed request.
	 */
	private String responseData = "";
	private Api api;
	private static final int DOWNLOAD_JSON = -1;
	private String productID;
	private String versionID;
	/**
	 * Filled by addProductID; productID searches it, so productID returns null until that parse
	 * succeeds.
	 */
	public static List<Product> list;
	/**
	 * Holds updateSet from the reply, or an empty string when parsing fails: empty or "2"
	 * continues into the app, "0" offers an optional update and "1" a forced one.
	 */
	private String judgeUpdate;
	/**
	 * Holds the 0 or 1 passed to downLoadAPK; cancelDownLoad closes the app on 1 and continues
	 * into it otherwise.
	 */
	private int downLoadFlag;

	/**
	 * The stored AdminID, empty when none is saved; with its dashes stripped it becomes the push
	 * alias.
	 */
	String userId;
	private SharedPreferences config;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_app_splash);
		config = getSharedPreferences(Alert.SHARE_CONFIG_INFO, MODE_PRIVATE);
		MyApplication.getInstance().addActivity(this);
		// Must run before judgeInternet and before productID("t_login") below, since both rely on
		// the parsed product list.
		addProductID();
		judgeInternet();
		
		//用户名保存
        userId = super.getSharedPreferences("userInfo", MODE_PRIVATE).getString("AdminID", "");
        // Without a saved id no teacher request is sent, so no push alias or tags are set on this
        // start.
        if(!"".equals(userId)){
        	Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", userId);
            params.put("t_login", productID("t_login"));
            params.put("userType", 1);
            params.put("dwid", Commons.getSchoolID(this));
            params.put("schoolID", Commons.getSchoolID(this));
            params.put("versionID", Pull.product().getVERSIONID());
            Commons.schoolParagraph(getApplicationContext(), params);
            
            // The last argument names responseInfo in this class, which receives the result list.
            requestWebserviceNoAutoProgress(params, R.string.webservice_method_name_GetTeacherNameAndSchoolType, true, "responseInfo");
            
			//百度统计需要的数据
			BaiDuEventStatistics.setRecordUserId(userId);
			BaiDuEventStatistics.setRecordSchoolId(Commons.getSchoolID(this));
        }
		
        // Set on every start, whether or not a user id was found.
        BaiDuEventStatistics.setState(1);
	}

	public void judgeInternet()
	{//判断网络，是否提示连接网络和升级
		// Without a network only a message is shown; no update check or navigation follows from
		// here.
		if(!NetHelper.checkNetWorkStatus(this))
			Alert.showMsg("当前无法访问网络!", this, this);
		else
		{
			final SharedPreferences share=this.getSharedPreferences("networkstate", Activity.MODE_PRIVATE);
			// The prompt appears only when updateConnectedFlags returns false and the no-tip box
			// was never ticked; otherwise the check starts at once.
			if(!Alert.updateConnectedFlags(this)&&!share.getBoolean("isTipWhenGprs",false)){//是否使用gprs流量
				View vNetworkDg = getLayoutInflater().inflate(R.layout.alert_network_state, null);
				CheckBox chkNoTip = (CheckBox) vNetworkDg.findViewById(R.id.chk_notip);
				// Each toggle is saved at once, so a ticked box hides the prompt on later starts
				// even if the user then answers no.
				chkNoTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						SharedPreferences.Editor edit = share.edit();
						edit.putBoolean("isTipWhenGprs", isChecked);
						edit.commit();
					}
				});
				AlertDialog alert_window = new AlertDialog.Builder(this).setTitle("温馨提示").setView(vNetworkDg).
						setPositiveButton("是", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						upgrade();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						dialog.dismiss();
						finish();
					}
				}).show();
				// The dialog cannot be cancelled, so the user must choose yes (run the check) or
				// no (close the screen).
				alert_window.setCancelable(false);
				alert_window.show();
			}else{
				//开启子线程,联网
				upgrade();
			}
		}
	}
	
	public void upgrade()
	{
		Product product = Pull.product();
		productID = product.getPRODUCTID();
		versionID = product.getVERSIONID();
		// Without both ids there is nothing to compare, so the check is skipped and the app goes
		// on.
		if (productID == null || versionID == null)
			startInt();
		else
			getHttp();
	}

	public void getHttp()
	{
		api = new Api(this);
		// Android forbids network calls on the main thread, so the request runs here and
		// sendMessage hands the result back.
		new Thread()
		{
			@Override
			public void run()
			{
				// The query sends only the current version id, for example "versionId=12".
				responseData = api.getPageDatas("feedbackRss/forceUpdateForAndroid_tele?", "versionId=" + versionID);
				sendMessage(DOWNLOAD_JSON);
			}
		}.start();
	}

	private void sendMessage(int what)
	{
		Message m = handler.obtainMessage();
		m.what = what;
		handler.sendMessage(m);
	}

	@Override
	public boolean handleMessage(Message message)
	{
		switch (message.what)
		{
			case DOWNLOAD_JSON :
			{
				// Both a failed request and an unparseable reply end in startInt, because getJson
				// turns a bad reply into an empty judgeUpdate.
				if (!responseData.equals("error"))
				{
					getJson();
					if (judgeUpdate.equals("") || judgeUpdate.equals("2"))
						startInt();
					else
					{
						if (judgeUpdate.equals("0"))
						{
							// A download needs an SD card; without one, showDialogSDK offers the
							// same optional or forced choice.
							if(JudgeSdCard.judgeSDCard())//判断sd卡
							{
								downLoadAPK(0);
							}
							else
							{
								showDialogSDK(0);
							}
						}
						else if (judgeUpdate.equals("1"))
						{
							if(JudgeSdCard.judgeSDCard())//判断sd卡
							{
								downLoadAPK(1);
							}
							else
							{
								showDialogSDK(1);
							}
						}
					}
				}
				else
					startInt();
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	public void downLoadAPK(int flag){
		// Kept for cancelDownLoad, which the download dialog calls later.
		downLoadFlag = flag;
		Dialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("已有新版本，请下载").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// This activity is passed as the callback, so cancelDownLoad, succDownLoad or
				// errorDownLoad decides the next step.
				processBar = new DowLoadAPKDialog(ChengYuCheckUpgrade.this, ChengYuCheckUpgrade.this);
				processBar.show();
			}
		}).setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.dismiss();
						// Declining an optional update (0) continues into the app; declining a
						// forced one (1) closes it.
						if(flag == 0){
							startInt();
						}else if(flag == 1){
							finish();
						}
						
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * 提示SD卡加载新的版本
	 * 0：进入系统
	 * 1：退出
	 */
	public void showDialogSDK(final int flag){
		Dialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("请插入您的SD卡，下载新的版本").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm button closes the app whichever flag was passed.
				finish();
			}
		}).setNegativeButton("继续浏览",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Only the optional update (0) lets the user go on without a card.
						if(flag == 0){
							dialog.dismiss();
							startInt();
						}else{
							Toast.makeText(ChengYuCheckUpgrade.this, "您现在不能继续浏览，请插入sd卡下载新版本", Toast.LENGTH_LONG).show();
							finish();
						}
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * 跳转到主页面
	 */
	public void startInt()
	{
		// Gives a fixed three-second splash; the runnable runs on the handler's thread.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent();

				// A saved school webservice address leads to the login screen; without one,
				// ChengYuCheckActivity opens.
				if (config.contains("school_webservice_url"))
				{
					intent.setClass(ChengYuCheckUpgrade.this, ChengYuLoginActivity.class);
				}
				else
					intent.setClass(ChengYuCheckUpgrade.this, ChengYuCheckActivity.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so pressing back does not
				// return here.
				finish();
			}
		}, 3000);
	}

	public void getJson()
	{
		try
		{
			JSONObject json = new JSONObject(responseData);
			// getString throws when updateSet is missing, and any exception falls back to an empty
			// string, which handleMessage treats as no update.
			judgeUpdate = json.getString("updateSet");
		}
		catch (Exception e)
		{
			judgeUpdate = "";
		}
	}

	/**
	 * Joins all lines with no separators between them; returns null for a null stream or on any
	 * read error.
	 */
	public static String getStreamString(InputStream tInputStream)
	{
		try
		{
			if (tInputStream != null)
			{
				BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader(tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				new String("");
				while (true)
				{
					String sTempOneLine = tBufferedReader.readLine();
					if (sTempOneLine == null)
					{
						break;
					}
					tStringBuffer.append(sTempOneLine);
				}
				return tStringBuffer.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	public void addProductID()
	{
		try
		{
			InputStream xml = Pull.getInstantiated().getAssestsXml(this);
			try
			{
				list = Pull.getInstantiated().getData(xml);
				System.out.println(" xml : " + getStreamString(xml));
			}
			finally
			{
				// Closed in finally, so the stream is released even when parsing throws.
				if (xml != null)
					xml.close();
			}
			if (list != null)
			{
				Pull.product();
			}
			else
			{
				Log.i("LVTAG", "xml解析错误");
			}
		}
		catch (Exception e)
		{
			Log.i("LVTAG", "xml解析错误");
			e.printStackTrace();
		}
	}

	/**
	 * Searches the list in order for the first entry whose MKey equals value and returns its
	 * ModuleID; returns null when the list is unset or nothing matches.
	 */
	public static String productID(String value)
	{
		String key = null;
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
				if (value.equals(list.get(i).getMKey()))
				{
					key = list.get(i).getModuleID();
					break;
				}
		}
		else
			return null;
		return key;
	}
	
	@Override
	public void finishing()
	{
		finish();	
	}
	
	@Override
	public void cancelDownLoad()
	{//取消下载，在DownLoadAPKDialog类里回调
		// A forced update cannot be skipped, so cancelling it closes the app; cancelling an
		// optional one continues into it.
		if (downLoadFlag == 1)
		{
			finish();
			return;
		}
		startInt();
	}
	
	@Override
	public void succDownLoad()
	{//成功下载，在DownLoadAPKDialog类里回调
		// processBar exists here because a download can only start from the dialog opened in
		// downLoadAPK.
		processBar.cancel();
		Toast.makeText(this, "下载成功", Toast.LENGTH_LONG).show();
		DownLoadApkResult.downSucc(this);
	}
	
	@Override
	public void errorDownLoad()
	{//下载失败，在DownLoadAPKDialog类里回调
		// A failed download still lets the user into the app, whatever downLoadFlag holds.
		startInt();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// JPush lifecycle hook, paired with the one in onResume.
		JPushInterface.onPause(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * PubCall requires these three methods; this screen does nothing in them.
	 */
	@Override
	public void response(Object... result)
	{
	}
	
	@Override
	public void back()
	{
	}
	
	@Override
	public void refresh()
	{
	}
	
	/**
	 * 设置极光推送的Alias和Tag参数
	 */
	@SuppressWarnings("unchecked")
	public void responseInfo(Object result) {
		
		// The cast assumes the webservice result is a list of TeacherInfo.
		setAliasAndTagFromTeacherInfo((List<TeacherInfo>) result);
	}
	
	/**
	 * 设置别名，标签
	 */
	private void setAliasAndTag(String userId, String userName, String schoolType, Set<String> grades, Set<String> classes){
		
		// Sets the notification style before the tags are assembled.
		PushMessageManager.setStyleBasic(this, R.drawable.ic_launcher, Notification.FLAG_AUTO_CANCEL, Notification.DEFAULT_SOUND);
		//--标签
		Set<String> tagSet = new LinkedHashSet<String>();
		// The set keeps insertion order and drops repeats, so an empty province and an empty
		// district, for example, leave just one empty tag.
		try {
			//用户标签(userID_t)
			tagSet.add(userId + "_t");
			//用户标签
			tagSet.add(userId);
			//默认标签(手机端)
			tagSet.add("st");
			//产品默认标签
			tagSet.add("tp");
			//客户大区标签:教师
			tagSet.add("t");
			//学校类型
			tagSet.add(URLEncoder.encode(schoolType, "UTF-8").replaceAll("%", ""));
			//省标签
			SharedPreferences config = getSharedPreferences(Alert.SHARE_CONFIG_INFO, Activity.MODE_PRIVATE);
			// Percent signs are stripped from the guids; the school type above is URL-encoded as
			// UTF-8 first, so each %XX escape loses only its percent sign.
			tagSet.add((config.getString("province_guid", "")).replaceAll("%", ""));
			//若无地区选项时，添加标签值为“-1”，故去掉“-1”值
			if(!"-1".equals(config.getString("city_guid", "-1"))){
				// A city value of "-1", which is also the default when none is stored, adds no
				// city tag.
				tagSet.add((config.getString("city_guid", "")).replaceAll("%", ""));
			}
			//市区县标签
			tagSet.add((config.getString("district_guid", "")).replaceAll("%", ""));
			//学校标签
			tagSet.add((config.getString("school_guid", "")).replaceAll("-", ""));
			//--年级标签集合
			for (String grade : grades) {
				// Grade and class ids arrive from setAliasAndTagFromTeacherInfo with their dashes
				// already removed.
				tagSet.add(grade);
			}
			//--班级标签集合
			for (String clasz : classes) {
				tagSet.add(clasz);
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure stops here, so no alias, tags or push hours are set.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "您的推送标签中有不合法汉字！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//判断标签数是否大于100
		if(tagSet.size() > 100){
			// More than 100 tags only brings a warning; every tag is still sent.
			Toast.makeText(getApplicationContext(), "您当前的推送标签大于100，有可能无法精准接收消息！", Toast.LENGTH_SHORT).show();
		}
		StringBuilder buf = new StringBuilder();
		for (String s : tagSet) {
			buf.append(s);
		}
		//--推送Alias、Tag
		PushMessageManager.setAliasAndTags(this, userId, tagSet);
		
		//推送时间
		setPushTime();
	}

	/**
	 * 根据教师信息设置别名、标签
	 */
	private void setAliasAndTagFromTeacherInfo(List<TeacherInfo> ti) {
		//用户名(eg：没有“-”的GUID)
		String _userId = userId.replaceAll("-", "");
		//年级标签集合
		Set<String> gradeIds = new HashSet<String>();
		//班级标签集合
		Set<String> classIds = new HashSet<String>();
		//添加年级、班级标签
		for (TeacherInfo info : ti) {
			//添加年级标签
			if(info.getGradeId() != null){
				//若学校类型为“3”，添加“年级GUID”值，否则添加“学校GUID_年级orderid”
				if("3".equals(Commons.getSchoolType4Area(this))){
					// For school type "3" the grade's own id is used, for example "ab-cd" becomes
					// "abcd".
					gradeIds.add(info.getGradeId().replaceAll("-", ""));
				}else{
					// Other school types combine the school id with the grade order, for example
					// school "12-34" and orderId 2 give "1234_2".
					gradeIds.add(Commons.getSchoolID(this).replaceAll("-", "") + "_" + info.getOrderId());
				}
			} 
			//添加班级标签
			if(info.getClassId() != null){
				// Entries with a null class id add no class tag.
				classIds.add(info.getClassId().replaceAll("-", ""));
			}
		}
		//设置标签、别名
		if (ti.isEmpty())
			return;
		// The name and school type come from the first entry; the empty-list return above
		// guarantees that entry exists.
		setAliasAndTag(_userId, ti.get(0).getTrueName(), ti.get(0).getSchoolType(),gradeIds, classIds);
	}
	
	
	/**
	 * 推送接收时间设置
	 */
	private void setPushTime() {
		// Unset keys fall back to receiving from hour 7 to hour 21 on all seven days.
		SharedPreferences pushShare = getSharedPreferences("push", MODE_PRIVATE);
		//开始小时数(不填时默认7点)
		int startTime = pushShare.getInt("startHour", 7);
		//结束小时数(不填时默认21点)
		int stopTime = pushShare.getInt("stopHour", 21);
		//星期天~星期六,0~6,默认全部选中(未解析成set时的原始数据)
		String daysData = pushShare.getString("days", "0, 1, 2, 3, 4, 5, 6");
		//解析部分数据
		List<String> dayList = SplitUtil.splitStr(", ", daysData);
		//设置set自动去重
		Set<Integer> days = new HashSet<Integer>();
		// The default "0, 1, 2, 3, 4, 5, 6" splits on ", " into seven day numbers; empty pieces
		// are skipped and the set drops repeats.
		for(int i=0; i<dayList.size(); i++){
			if(!"".equals(dayList.get(i))){//去除空字符串
				days.add(Integer.parseInt(dayList.get(i)));
			}
		}
		//小时数由1~24换为0~23
		if(startTime <= 0) startTime = 1;
		// Hours at or below zero become 1 before the shift, so the result is never negative.
		if(stopTime <= 0) stopTime = 1;
		// Stored hours start at 1 but the push API gets hours starting at 0: the default 7 becomes
		// 6 and 21 becomes 20.
		startTime = startTime - 1;
		stopTime = stopTime - 1;
		//--推送接收时间
		PushMessageManager.setPushTime(this, startTime, stopTime, days);
	}
}
