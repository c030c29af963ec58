/*
 * Runs the teacher login screen for one preselected school: it reads the chosen school and any
 * remembered credentials from shared preferences, sends a login request, and chains further
 * requests before opening the main menu. Replies arrive in the overridden response. A login reply
 * carrying an Entity yields the user id, which leads either to a multi-school lookup answered in
 * responseSchoolParagraph or straight to afterSchoolParagraph. A List reply is taken as the
 * teacher records that afterSchoolParagraph2 turns into push tags before leaving. userId, ti,
 * trueName and schoolType are filled by earlier replies and read by later steps, so the steps must
 * run in that order.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.baidu.BaiDuEventStatistics;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.MuliSchool;
import cn.net.prividor.android.home2school.entity.Refresh;
import cn.net.prividor.android.home2school.entity.School;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.entity.TeacherInfo;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.CallBackActivity;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.PushMessageManager;
import cn.net.prividor.android.home2school.utils.SplitUtil;

import com.baidu.mobstat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;
import personal.xuxinyu.android.xxy.utils.NetHelper;

/**
 * 本校登陆方式（只能登陆本学校）
 * 
 */
public class ChengYuLoginActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Login-state preferences: statue (auto-login flag), remember, userName, password, AdminID,
	 * XMPPID, isLogin, role, rb and the school paragraph choice all live here.
	 */
	private static final String FILENAME = "loginStatus";
	/**
	 * Preferences holding TrueName, SchoolType and AdminID, written once teacher records arrive.
	 */
	private static final String INFO = "userInfo";
	/**
	 * Preferences read by setPushTime for the allowed push hours and days.
	 */
	private static final String PUSH = "push";
	/**
	 * Callback name passed with the multi-school request; it matches responseSchoolParagraph.
	 */
	private final String SCHOOL_PARAGRAPH = "responseSchoolParagraph";
	/**
	 * Sent as userType with the login request and handed to the statistics helper; the value 1 is
	 * also written as role and sent as userType by afterSchoolParagraph, where a comment marks 1
	 * as teacher.
	 */
	private static int state = 1 ;	
	/**
	 * Static single-thread executors that every onCreate replaces, so readers see the ones from
	 * the most recent login screen.
	 */
	public static ExecutorService serviceFILE = null;
	public static ExecutorService serviceOTHER = null;
	// 控件
	Button btnLogin = null;
	EditText etUserName = null;
	EditText etPassword = null;
	TextView tvSwitchSchool;  
	TextView tvExit;
	TextView tvTitle;
	//用户信息
	private String trueName = "";
	private String schoolType = "";
	private List<TeacherInfo> ti = null;
	/**
	 * Empty until a login reply supplies it, so the push alias, the saved AdminID and the
	 * teacher-info request all depend on that reply arriving first.
	 */
	String userId = "";
	boolean isLogin = false;
	// 刷新
	List<Refresh> refreshs = new ArrayList<Refresh>();
	Refresh re = null;
	
	/**
	 * Set from the exit extra; when true it blocks both the notification shortcut and auto-login.
	 */
	boolean exit = false;//是否是强制退出
	/**
	 * 自动登陆标识，0是关闭自动登陆，1是开启自动登陆
	 */
	int loginStatue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_login);
		
		//初始化线程数
		serviceFILE = Executors.newSingleThreadExecutor();
		serviceOTHER = Executors.newSingleThreadExecutor();

		// 将activity添加到容器中
		MyApplication.getInstance().addActivity(this);
		
		btnLogin = (Button) findViewById(R.id.btn_login);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		tvSwitchSchool = (TextView) findViewById(R.id.tv_left);
		tvExit = (TextView) findViewById(R.id.tv_right);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		//切换学校
		tvSwitchSchool.setText("切换");
		tvSwitchSchool.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ChengYuLoginActivity.this,ChengYuCheckActivity.class), new CallBackActivity() {
					
					@Override
					public void canGoto() {
						// Runs only once the school-check screen lets the user go on; it wipes
						// both the login state and the school config, so remembered credentials
						// and auto-login go with the old school.
						SharedPreferences share = getSharedPreferences(FILENAME,MODE_PRIVATE);
						share.edit().clear().commit();
						SharedPreferences config = getSharedPreferences(Alert.SHARE_CONFIG_INFO,
								MODE_PRIVATE);
						config.edit().clear().commit();
						finish();
					}
				});
			}
		});
		
		//退出
		tvExit.setText("退出");
		tvExit.setOnClickListener(this);
		
		//标题
		SharedPreferences config = getSharedPreferences(Alert.SHARE_CONFIG_INFO,
				MODE_PRIVATE);
		// Falls back to an empty title when no school name is stored.
		tvTitle.setText(config.getString("school_name",""));
		
		btnLogin.setOnClickListener(this);

		/* 获取loginStatus值 可以知道是否启动自动登录 */
		SharedPreferences share = super.getSharedPreferences(FILENAME,
				MODE_PRIVATE);
		// 1 turns on auto-login; a first run has no key and reads 0.
		loginStatue = share.getInt("statue", 0);
		// The fields are filled only when remember is 1, which afterSchoolParagraph2 writes after
		// a successful login.
		if (share.getInt("remember", 0) == 1) {
			etUserName.setText(share.getString("userName", ""));
			etPassword.setText(share.getString("password", ""));
		}
		SharedPreferences.Editor edit = share.edit();
		// isLogin is reset to 0 on every start, and role 1 marks a teacher.
		edit.putInt("isLogin", 0);// 加入是否已经登陆的标志
		edit.putInt("role", 1);// 用户1是教师
		edit.commit();
		// 是否是强制退出系统，退出系统后需要重新获得xmpp服务器地址
		exit = getIntent().getBooleanExtra("exit", false);
		
		
		// 获得通知传递过来的信息：已保存自动登录时直接进入主菜单，否则登录后再带到主菜单
		if(getIntent().getStringExtra("channelId")!=null && loginStatue == 1 && !exit){
			// A notification launch (channelId present) with auto-login on skips the login request
			// entirely and forwards the notification extras to the main menu with jump 3.
			Intent it = new Intent(this, MainMenuActivity.class);
			
			it = getIntentWithJPushData(it);
			//教师版的跳转不需要userType参数
			it.putExtra("jump", 3);
			startActivity(it);
			finish();
		}else{
			//选择有无自动登陆或自动登录是否处于强制退出状态
			if (loginStatue == 1 && !exit) {
				//自动模拟登陆按钮的点击事件
				Commons.getImServiceIp(this);
				// The simulated click runs the full login path, including the network and
				// empty-field checks, with whatever credentials were prefilled.
				this.onClick(btnLogin);
			}
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		StatService.onPageStart(ChengYuLoginActivity.this, "登录页面");
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPageEnd(ChengYuLoginActivity.this, "登录页面");
	}
	
	/**
	 * Copies the eleven notification extras from the launching intent onto the given intent and
	 * returns it; an absent extra is copied as null.
	 */
	public Intent getIntentWithJPushData(Intent it){
		String channelId =  getIntent().getStringExtra("channelId");
		String message =  getIntent().getStringExtra("message");
		String channel =  getIntent().getStringExtra("channel");
		String aid =  getIntent().getStringExtra("aid");
		String messageID =  getIntent().getStringExtra("messageID");
		String messageType =  getIntent().getStringExtra("messageType");
		String notifyID =  getIntent().getStringExtra("notifyID");
		String newID =  getIntent().getStringExtra("newID");
		String cardCSID =  getIntent().getStringExtra("cardCSID");
		String cardStudentName =  getIntent().getStringExtra("cardStudentName");
		String cardSendTime =  getIntent().getStringExtra("cardSendTime");
		it.putExtra("message", message);
		it.putExtra("channelId", channelId);
		it.putExtra("messageID", messageID);
		it.putExtra("messageType", messageType);
		it.putExtra("notifyID", notifyID);
		it.putExtra("channel", channel);
		it.putExtra("aid", aid);
		it.putExtra("newID", newID);
		it.putExtra("cardCSID", cardCSID);
		it.putExtra("cardStudentName", cardStudentName);
		it.putExtra("cardSendTime", cardSendTime);
		return it;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v == btnLogin) {
			if (!NetHelper.checkNetWorkStatus(this)) {// 检测网络
				Toast.makeText(getApplicationContext(), "无法访问网络！",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The button stays disabled until the two-second timer, an empty-field rejection or
			// any reply in response re-enables it.
			buttonDown();
			buttonUpWhenTimeOut();
			Stuts stuts = new Stuts();
			stuts.setStuts(1);
			final String userName = etUserName.getText().toString().trim();
			final String password = etPassword.getText().toString().trim();
			// Input is trimmed first, so a whitespace-only name or password counts as empty.
			if ("".equals(userName) || "".equals(password)) {// 非空校验
				buttonUp();
				Toast.makeText(getApplicationContext(), "用户名或密码不能为空！",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			BaiDuEventStatistics.setState(state);

			/*-------------------- 第一个 -------------------------*/
			System.out.println("*********login");
			// 登录
			refreshs.clear();
			// Reads school_guid from the school config; it is empty if no school was chosen.
			String schoolId = super.getSharedPreferences(Alert.SHARE_CONFIG_INFO,
					MODE_PRIVATE).getString("school_guid", "");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userType", state);   
			params.put("userName", userName);
			params.put("password", password);
			params.put("schoolID", schoolId);
			// Progress is started here because the no-auto-progress send is used; response ends it
			// on each error branch and before leaving.
			startProgress();
			requestWebserviceNoAutoProgress(params, R.string.webservice_method_name_Login, true);
			// Recorded so refresh can resend the same login.
			re = new Refresh();
			re.setName(R.string.webservice_method_name_Login);
			re.setParams(params);
			refreshs.add(re);
			//将登陆后的SchoolID传递到基础参数中传递到百度
			BaiDuEventStatistics.setRecordSchoolId(schoolId);
		}
		
		if (v != null && v == tvExit) {
			// The exit label closes the app through the application's activity container.
			MyApplication.getInstance().exit();
		}
		
		// Runs after every click, so the statistics state always returns to 1.
		BaiDuEventStatistics.setState(1);
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("DefaultLocale")
	@Override
	public void response(Object... result) {
		// Re-enables the button for every reply, whatever its kind.
		buttonUp();
		// A null first result shows the error but does not return; since null matches neither List
		// nor Entity, only a School in a fourth slot can still be handled.
		if(result[0]==null){
			endProgress();
			Toast.makeText(getApplicationContext(), "用户名或密码错误！",
					Toast.LENGTH_LONG).show();
		}
		// A four-part reply with a School in the last slot only renames the title and reports the
		// new school.
		if (result.length == 4 && result[3] instanceof School) {
			School s = (School) result[3];
			this.setTitle(s.getName());
			//将登陆后的SchoolID传递到基础参数中传递到百度
			BaiDuEventStatistics.setRecordSchoolId(s.getId());
			Toast.makeText(this, "您已经成功指定了新的学校",
					Toast.LENGTH_LONG).show();
		} else if (result[0] instanceof List) {
			// A List reply is taken as the teacher records; its first entry supplies the name and
			// school type.
			ti = (List<TeacherInfo>) result[0];
			final SharedPreferences share = super.getSharedPreferences(INFO, MODE_PRIVATE)
					;
			SharedPreferences.Editor edit = share.edit();
			if(ti==null){
				Toast.makeText(this, "您取得的教师信息有误，请重新登陆！",
						Toast.LENGTH_LONG).show();
				return;
			}
			// With an empty list trueName and schoolType keep their earlier values, which are
			// empty strings on a fresh screen.
			if(ti.size()!=0){
				trueName = ti.get(0).getTrueName();
				schoolType = ti.get(0).getSchoolType();
			}
			edit.putString("TrueName",trueName);
			edit.putString("SchoolType", schoolType);
			edit.putString("AdminID", userId);
			edit.commit();
			endProgress();
			afterSchoolParagraph2();
		} else if (result[0] instanceof Entity) {
			Entity entity = (Entity) result[0];
			// "-1" means wrong credentials and "-2" a server failure; any other String is taken as
			// the user id.
			if (entity.getData().equals("-1")) {
				isLogin = false;
				Toast.makeText(getApplicationContext(), "用户名或密码错误！",
						Toast.LENGTH_LONG).show();
				endProgress();
				return;
			} else if (entity.getData().equals("-2")) {
				isLogin = false;
				Toast.makeText(getApplicationContext(), "服务器异常，登录失败",
						Toast.LENGTH_LONG).show();
				endProgress();
				return;
			} else if (entity.getData() instanceof String) {
				isLogin = true;
				userId = (String) entity.getData();
				final SharedPreferences share = super.getSharedPreferences(FILENAME, MODE_PRIVATE)
						;
				SharedPreferences.Editor edit = share.edit();
				edit.putString("AdminID", userId);
				edit.putString("userName", etUserName.getText().toString().trim());
				edit.putString("password", etPassword.getText().toString().trim());
				edit.commit();

				/**
				 * 存储 xmpp id
				 */
				edit.putString("XMPPID", userId.toLowerCase() + "_t");
				edit.commit();

				/*-------------------- 第二个 -------------------------*/
				if (loginStatue == 1 && !exit) {
					// 存在自动登陆，直接登陆
					/* 获得学段标识后进行第二步操作 */
					afterSchoolParagraph();
				} else {
					/* 获取学段标识，然后登陆成功 */
					schoolParagraph();
				}
			}

		}
		// Runs for every reply, including errors, so the last known id, or an empty one, is
		// recorded.
		BaiDuEventStatistics.setRecordUserId(userId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves the app through exit, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	@Override
	public void back() {

	}

	/**
	 * Brings the home screen forward, then ends the whole process, so no code after System.exit
	 * runs.
	 */
	public void exit() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		System.exit(0);
	}
	
	@Override
	public void refresh() {
		// Resends every recorded request in order, each with the automatic progress variant.
		if (refreshs.size() > 0) {
			Toast.makeText(getApplicationContext(), "正在刷新请稍候...",
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < refreshs.size(); i++) {
				requestWebservice(refreshs.get(i).getParams(), refreshs.get(i).getName(), true);
				Log.i("结束", "请求结束");
			}
		} else {
			Toast.makeText(getApplicationContext(), "当前页面无需刷新！",
					Toast.LENGTH_SHORT).show();
		}
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 and 4 must match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 2, 1, "重置学校").setIcon(android.R.drawable.ic_menu_set_as);
		menu.add(Menu.NONE, 4, 3, "退出").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			//重置学校
			startActivity(new Intent(this, ChengYuCheckActivity.class), new CallBackActivity() {

				@Override
				public void canGoto() {
					finish();
				}
			});
			break;
		case 4:
			MyApplication.getInstance().exit();
			break; 
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Builds the push tag set from ids, fixed markers, region and school config, grades and
	 * classes, then registers it with the alias and sets the push hours.
	 */
	private void setAliasAndTag(String userId, String userName, String schoolType, Set<String> grades, Set<String> classes) {
		PushMessageManager.setStyleBasic(this, R.drawable.ic_launcher, 
				Notification.FLAG_AUTO_CANCEL, Notification.DEFAULT_SOUND);
		//设置推送别名和标签  引用极光推送Util时，未对tagSet只能包含字母和中文进行校验
		Set<String> tagSet = new LinkedHashSet<String>();
		try {
			// The LinkedHashSet keeps insertion order and drops duplicates, such as a user id
			// equal to a class id.
			tagSet.add(userId+"_t");
			tagSet.add(userId);
			tagSet.add("st");
			tagSet.add("tp");
			tagSet.add("t");
			// Percent signs are stripped after URL encoding, so each Chinese character in the
			// school type becomes six hex digits.
			tagSet.add(URLEncoder.encode(schoolType, "UTF-8").replaceAll("%", ""));
			SharedPreferences config=getSharedPreferences(Alert.SHARE_CONFIG_INFO,
					MODE_PRIVATE);
			// A missing province or district adds an empty-string tag, kept once by the set.
			tagSet.add(config.getString("province_guid","").replaceAll("%", ""));
			// City is skipped when stored as "-1", and also when absent, since the default is
			// "-1".
			if(!"-1".equals(config.getString("city_guid", "-1"))){
				tagSet.add(config.getString("city_guid","").replaceAll("%", ""));
			}
			tagSet.add(config.getString("district_guid","").replaceAll("%", ""));
			String schoolId = config.getString("school_guid","");
			// Dashes are removed from the school id and the msid before tagging.
			tagSet.add(schoolId.replaceAll("-", ""));
			tagSet.add(Commons.getMsid(getApplicationContext()).replaceAll("-", ""));
			for (String grade : grades) {
				tagSet.add(grade);
			}
			for (String clasz : classes) {
				tagSet.add(clasz);
			}
			//将登陆后的SchoolID传递到基础参数中传递到百度
			BaiDuEventStatistics.setRecordSchoolId(schoolId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On an encoding failure neither the alias, the tags nor the push time are set.
			Toast.makeText(getApplicationContext(), "您的推送标签中有不合法汉字！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// More than 100 tags only triggers a warning; the set is still registered.
		if(tagSet.size()>100){
			Toast.makeText(getApplicationContext(), "您当前的推送标签大于100，有可能无法精准接收消息！", Toast.LENGTH_SHORT).show();
		}
		StringBuilder buf = new StringBuilder();
		for(String s : tagSet){
			buf.append(s);
		}
		
		// The alias is the user id as passed in, already stripped of dashes by the caller.
		PushMessageManager.setAliasAndTags(this,userId, tagSet);
		setPushTime();
	}
	
	private void setAliasAndTagFromTeacherInfo(List<TeacherInfo> ti) {
		// Dashes are removed so the alias and id tags are dash-free.
		String _userId = userId.replaceAll("-", "");
		Set<String> gradeIds = new HashSet<String>();
		Set<String> classIds = new HashSet<String>();
		for (TeacherInfo info : ti) {
			if (info.getGradeId()!=null) {
				//中学教师登录推送tag为年级
				if ("3".equals(Commons.getSchoolType4Area(ChengYuLoginActivity.this))) {
					gradeIds.add(info.getGradeId().replaceAll("-", ""));
				} else {
					gradeIds.add(Commons.getSchoolID(ChengYuLoginActivity.this).replaceAll("-", "")+"_"+info.getOrderId());
				}
			}
			// Teacher entries with no grade or class add no tag, and duplicates across entries
			// collapse in the sets.
			if (info.getClassId()!=null) {
				classIds.add(info.getClassId().replaceAll("-", ""));
			}
		}
		setAliasAndTag(_userId,trueName,schoolType,gradeIds,classIds);
	}
	
	private void setPushTime(){
		SharedPreferences pushShare = getSharedPreferences(PUSH, MODE_PRIVATE);
		// Hours are stored on a 1 to 24 scale; defaults are 7 and 21.
		int startTime = pushShare.getInt("startHour", 7);
		int stopTime = pushShare.getInt("stopHour", 21);

		String daysData = pushShare.getString("days", "0, 1, 2, 3, 4, 5, 6");
		List<String> dayList = SplitUtil.splitStr(", ", daysData);
		Set<Integer> days = new HashSet<Integer>();
		for(int i=0;i<dayList.size();i++){
			// Empty pieces are skipped; any other piece must parse as an integer or parseInt
			// throws.
			if(!"".equals((dayList.get(i)))){
			days.add(Integer.parseInt(dayList.get(i)));
			}
		}
		
		// Values of zero or below are raised to 1 so the shift below never goes negative.
		if (startTime <= 0) {
			startTime = 1;
		}
		
		if (stopTime <= 0) {
			stopTime = 1;
		}

		/*
		 * 内部定义 0-23点，适配成   1-24点
		*/
		PushMessageManager.setPushTime(this, startTime - 1, stopTime - 1, days);
	}
	
	public void schoolParagraph() {
		// 获取后台上传的学校级别
		String schoolType = super.getSharedPreferences(Alert.SHARE_CONFIG_INFO,
				MODE_PRIVATE).getString("school_schoolType", "-2");
		if("3".equals(schoolType)){			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userID", userId);
			requestWebservice(params,
					R.string.webservice_method_name_GetMultiSchool, true, SCHOOL_PARAGRAPH);
		}else{
			//直接登入
			
			final SharedPreferences share1 = super
					.getSharedPreferences(FILENAME, MODE_PRIVATE);
			SharedPreferences.Editor edit = share1.edit();
			// Auto-login is switched on before the teacher-info request is sent.
			edit.putInt("statue", 1);
			edit.commit();
			afterSchoolParagraph();
		}
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("CommitPrefEdits")
	public void responseSchoolParagraph(Object result) {
		List<MuliSchool> msList = (List<MuliSchool>) result;
		String schoolParagraphID = "";
		String schoolParagraphName = "";
		final SharedPreferences share = super.getSharedPreferences(FILENAME, MODE_PRIVATE)
				;
		final SharedPreferences.Editor edit = share.edit();
		// An empty or null list turns auto-login off and stops the chain with a message.
		if (msList == null || msList.size()==0) {
			edit.putInt("statue", 0);//无自动登陆功能
			edit.commit();
			endProgress();
			Alert.showMsg("无学段信息！", this);
		}else{
			for (int i = 0; i < msList.size(); i++) {
				// Each id and name gets a trailing comma, e.g. two entries give "A,B,".
				schoolParagraphID += msList.get(i).getMSID() + ",";
				schoolParagraphName += msList.get(i).getMSNAME() + ",";
			}
			edit.putString("schoolParagraphID", schoolParagraphID.substring(0,
					schoolParagraphID.length()));
			edit.putString("schoolParagraphName", schoolParagraphName.substring(
					0, schoolParagraphName.length()));
			edit.commit();
			// Values are read back just after the commit; split drops the trailing empty piece, so
			// "A,B," gives two entries.
			final String[] school = share.getString("schoolParagraphName", "")
					.split(",");
			final String[] schoolId = share.getString("schoolParagraphID", "")
					.split(",");
			if (school.length > 1 && schoolId.length > 1) {
				// The dialog cannot be cancelled, so the chain goes on only once a school is
				// picked.
				Dialog dialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle("请选择学校")
						.setItems(school, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The shared final editor lets the click handler store the choice
								// and switch auto-login on.
								edit.putString("paragraphName", school[which]);
								edit.putString("paragraphID", schoolId[which]);
								edit.putInt("statue", 1);
								edit.commit();
								afterSchoolParagraph();
							}
						})
						.create();
				dialog.show();
			} else {
				// A single school is stored without touching statue, and the chain goes on at
				// once.
				edit.putString("paragraphName", school[0]);
				edit.putString("paragraphID", schoolId[0]);
				edit.commit();
				afterSchoolParagraph();
			}
		}
	}

	public void afterSchoolParagraph2() {
		// ti is non-null here, since response checks it before calling this.
		setAliasAndTagFromTeacherInfo(ti);
		final SharedPreferences share1 = getSharedPreferences(FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor edit1 = share1.edit();
		edit1.putInt("remember", 1);
		edit1.putString("userName", etUserName.getText().toString().trim());
		edit1.putString("password", etPassword.getText().toString().trim());
		edit1.putInt("rb", 1);
		// statue is set only when never written; a 0 left by an empty paragraph list stays 0.
		if (share1.getInt("statue", -1) == -1) {
			// 第一次登陆后，记录状态（是否用自动登陆）
			edit1.putInt("statue", 1);
		}
		edit1.commit();
		
		Intent intent = new Intent(this, MainMenuActivity.class);
		// Unlike the notification shortcut, no jump extra is added here.
		intent = getIntentWithJPushData(intent);
		startActivity(intent);
		finish();
	}

	/**
	 * Sends the teacher-info request with the user id and school, and records it for refresh.
	 */
	public void afterSchoolParagraph() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userID", userId);
		params.put("t_login", ChengYuCheckUpgrade.productID("t_login"));
		params.put("userType", 1);
		params.put("dwid", Commons.getSchoolID(this));
		// dwid and schoolID carry the same school id.
		params.put("schoolID", Commons.getSchoolID(this));//与dwid数据重复
		params.put("versionID", Pull.product().getVERSIONID());
		/* 存储全局变量学校类型 */
		Commons.schoolParagraph(getApplicationContext(), params);
		// The no-auto-progress send is used because progress started at login is still showing.
		requestWebserviceNoAutoProgress(params,
				R.string.webservice_method_name_GetTeacherNameAndSchoolType,
				true);
		re = new Refresh();
		re.setName(R.string.webservice_method_name_GetTeacherNameAndSchoolType);
		re.setParams(params);
		refreshs.add(re);
		//将登陆后UserId传递到基础参数中传递到百度
		BaiDuEventStatistics.setState(1);
		BaiDuEventStatistics.setRecordUserId(userId);
	}

	private void buttonDown() {
		// Disabling blocks a second login click while a request is pending.
		btnLogin.setEnabled(false);
		// 设置按钮的背景、文字颜色等
		btnLogin.setBackgroundResource(R.drawable.login_btn_pressed);
	}

	private void buttonUp() {
		btnLogin.setEnabled(true);
		// 设置按钮的背景、文字颜色等
		btnLogin.setBackgroundResource(R.drawable.login_btn_nomal);
	}
	
	// 两秒没有响应，恢复button到未点击状态
	private void buttonUpWhenTimeOut() {
		// After two seconds the button is re-enabled on the UI thread, even if no reply has come
		// yet.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						buttonUp();
					}
				});
			};
		}.start();
	}

}
