/*
 * Drives teacher login. onClick sends the trimmed user name and password to the Login web service,
 * and response() branches on the type of reply that comes back. A successful Entity reply stores
 * the returned user ID in the loginStatus preferences and calls schoolParagraph. That method
 * either asks the GetMultiSchool service for school sections (type "3") or goes straight to
 * afterSchoolParagraph, which requests the teacher's name and school type. When that List reply
 * arrives, the teacher info is saved, push alias, tags and hours are registered, and the activity
 * finishes; each request sent is also recorded in refreshs so refresh() can replay it.
 */
package cn.net.prividor.android.home2school.teacher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.MuliSchool;
import cn.net.prividor.android.home2school.entity.Refresh;
import cn.net.prividor.android.home2school.entity.School;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.entity.TeacherInfo;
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

import personal.xuxinyu.android.home2school.xxy.commons.SpecifySchool;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	Button btnLogin = null;

	EditText etUserName = null;
	EditText etPassword = null;
	private final String SCHOOL_PARAGRAPH = "responseSchoolParagraph";
	/**
	 * Filled from the teacher-info reply in response(); afterSchoolParagraph2 reads it, so it must
	 * be set before that call.
	 */
	private List<TeacherInfo> teacherInfos = null;

	/**
	 * Sent as userType with the login request; afterSchoolParagraph sends the literal 1 instead.
	 */
	private static int userType = 1;
	// 本地存储的文件
	private static final String FILENAME = "loginStatus";
	private static final String INFO = "userInfo";
	private static final String PUSH = "push";
	/**
	 * Empty until a login reply carries something other than "-1" or "-2"; the saved AdminID, the
	 * XMPP ID and every later request use it.
	 */
	String userId = "";

	/**
	 * Both executors are static and are replaced with new single-thread executors on every
	 * onCreate, so all instances see the latest pair.
	 */
	public static ExecutorService serviceFILE;// 读写本地的线程
	public static ExecutorService serviceOTHER;// 其它服务的线程

	boolean isLogin = false;
	/**
	 * Requests of the current login attempt in the order sent; onClick clears it and refresh()
	 * replays it.
	 */
	List<Refresh> refreshs = new ArrayList<Refresh>();
	Refresh re = null;

	/**
	 * Created lazily by startLoginProcess and dismissed by endLoginProcess, which onDestroy also
	 * calls.
	 */
	ProgressDialog loginProgress = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_login);
		serviceFILE = Executors.newSingleThreadExecutor();
		serviceOTHER = Executors.newSingleThreadExecutor();
		MyApplication.getInstance().addActivity(this);

		btnLogin = (Button) findViewById(R.id.btn_login);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);

		btnLogin.setOnClickListener(this);

		// 读取配置文件：记住密码
		SharedPreferences share = super.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		share.getInt("statue", 0);
		share.getInt("remember", 0);
		// 初始化结束记住密码时为不登录状态
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("isLogin", 0);
		edit.commit();
	}

	public void onResume() {
		super.onResume();
		// The page name must match the one passed in onPause so Baidu Mobile Stats can pair page
		// start and end.
		StatService.onPageStart(LoginActivity.this, "登录页面");
	}

	public void onPause() {
		super.onPause();
		StatService.onPageEnd(LoginActivity.this, "登录页面");
	}

	@Override
	public void onClick(View v) {
		if (v == null)
			return;
		if (v == btnLogin) {
			Stuts stuts = new Stuts();
			stuts.setStuts(1);


			String userName = etUserName.getText().toString().trim();
			String password = etPassword.getText().toString().trim();

			// Both fields are trimmed first, so input made only of spaces is rejected too, before
			// any request or progress dialog starts.
			if ("".equals(userName) || "".equals(password)) {
				Toast.makeText(this.getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_LONG).show();
				return;
			}

			// A new attempt starts a new replay list, so refresh() never repeats a request from an
			// earlier attempt.
			refreshs.clear();
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("userType", userType);
			p.put("userName", userName);
			p.put("password", password);
			// This progress is not closed by the request; the error branches of response(), the
			// teacher-info branch and the empty-section case in responseSchoolParagraph call
			// endProgress.
			startProgress();
			requestWebserviceNoAutoProgress(p,
					R.string.webservice_method_name_Login, true);

			// Recorded after sending so refresh() can resend the same parameter map.
			re = new Refresh();
			re.setName(R.string.webservice_method_name_Login);
			re.setParams(p);
			refreshs.add(re);
		}
	}

	/**
	 * Single callback for replies, told apart by the runtime type of result[0] or by a School in a
	 * four-element result. A null result[0] shows the wrong-credentials message and closes the
	 * progress, and then matches no instanceof test on result[0].
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void response(Object... result) {
		// 处理登录信息--------------------------------------------
		if (result[0] == null) {
			endProgress();
			Toast.makeText(this.getApplicationContext(), "用户名或密码错误！", Toast.LENGTH_LONG).show();
		}

		// A four-element reply ending in a School reports a newly chosen school, whose name
		// becomes the title.
		if (result.length == 4 && result[3] instanceof School) {
			School s = (School) result[3];
			this.setTitle(s.getName());
			Toast.makeText(this, "您已经成功指定了新的学校", Toast.LENGTH_LONG).show();
		} else if (result[0] instanceof List) {
			teacherInfos = (List<TeacherInfo>) result[0];
			// An empty list counts as bad teacher data; only the first entry's name and school
			// type are saved, while afterSchoolParagraph2 uses every entry for tags.
			if(teacherInfos != null && teacherInfos.size() >= 1) {
				// 保存教师信息
				SharedPreferences share = super.getSharedPreferences(INFO, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = share.edit();
				edit.putString("AdminID", userId);
				edit.putString("TrueName", teacherInfos.get(0).getTrueName());
				edit.putString("SchoolType", teacherInfos.get(0).getSchoolType());
				edit.commit();
				endProgress();
				afterSchoolParagraph2();
			} else {
				endProgress();
				Toast.makeText(this, "您取得的教师信息有误，请重新登陆！", Toast.LENGTH_LONG).show();
			}
		// 处理账号密码是否正确，登陆成功时返回用户ID
		} else if ((result[0]) instanceof Entity) {
			Entity entity = (Entity) result[0];
			// "-1" means wrong credentials and "-2" a server failure; any other string is taken as
			// the user ID.
			if (entity.getData().equals("-1")) {
				isLogin = false;
				Toast.makeText(this.getApplicationContext(), "用户名或密码错误！", Toast.LENGTH_LONG).show();
				endProgress();
			} else if (entity.getData().equals("-2")) {
				isLogin = false;
				Toast.makeText(this.getApplicationContext(), "服务器异常，登录失败", Toast.LENGTH_LONG).show();
				endProgress();
			} else if(entity.getData() instanceof String) {
				isLogin = true;
				userId = entity.getData();
				SharedPreferences share = super.getSharedPreferences(
						FILENAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = share.edit();
				edit.putString("AdminID", userId);
				edit.putString("userName", etUserName.getText().toString().trim());
				edit.putString("password", etPassword.getText().toString().trim());
				// The lower-cased user ID plus "_t", e.g. ABC-1 becomes abc-1_t.
				edit.putString("XMPPID", userId.toLowerCase() + "_t"); // 对于xmpp所用的
				edit.commit();
				// Continues the login chain; the progress dialog stays open through it.
				schoolParagraph();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// False is returned for every key, including back, whose exit() ends the process first.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
		}
		return false;
	}

	/**
	 * 登陆类不处理返回键
	 */
	@Override
	public void back() {

	}

	/**
	 * 点击返回键，进入系统桌面
	 */
	public void exit() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		// Ends the whole process right after the home-screen intent is sent.
		System.exit(0);
	}

	/*
	 * 刷新当前页面
	 */
	public void refresh() {
		if (refreshs.size() > 0) {
			Toast.makeText(this.getApplicationContext(), "正在刷新请稍候...", Toast.LENGTH_SHORT).show();
			// Replays each recorded request in sending order, through requestWebservice rather
			// than the NoAutoProgress variant used the first time.
			for (int i = 0; i < refreshs.size(); i++) {
				requestWebservice(refreshs.get(i).getParams(), refreshs.get(i).getName(), true);
				Log.i("结束", "请求结束");
			}
		} else {
			Toast.makeText(this.getApplicationContext(), "当前页面无需刷新！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 通用导航
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "重置学校").setIcon(
				android.R.drawable.ic_menu_set_as);
		menu.add(Menu.NONE, Menu.FIRST + 3, 3, "退出").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			SpecifySchool ss = new SpecifySchool(this);
			ss.resetSchool();
			break;
		case Menu.FIRST + 3:
			MyApplication.getInstance().exit();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 别名、标签设置
	 */
	private void setAliasAndTag(String userId, String userName,
			String schoolType, Set<String> gradeIds, Set<String> classIds) {
		// 自定义消息推送样式
		PushMessageManager.setStyleBasic(this, R.drawable.ic_launcher, Notification.FLAG_AUTO_CANCEL, Notification.DEFAULT_SOUND);

		// 标签
		Set<String> tagSet = new LinkedHashSet<String>();
		// Tags keep insertion order and duplicates collapse, so an ID appearing as both grade and
		// class is sent once. The school type is URL-encoded as UTF-8 with its % signs removed, so
		// non-ASCII text becomes a run of hex digits.
		try {
			// 用户ID
			tagSet.add(userId);
			// 学校种类、层次
			tagSet.add(URLEncoder.encode(schoolType, "UTF-8").replaceAll("%", ""));
			// 用户种类
			tagSet.add("TEACHER");

			// 地域及学校
			SharedPreferences config = getSharedPreferences(
					"school_info", MODE_PRIVATE);
			tagSet.add(config.getString("province_guid", "").replaceAll(
					"%", ""));
			// The city is skipped when city_guid is "-1" or missing, since the lookup defaults to
			// "-1".
			if (!"-1".equals(config.getString("city_guid", "-1"))) {
				tagSet.add(config.getString("city_guid", "").replaceAll("%", ""));
			}
			tagSet.add(config.getString("district_guid", "").replaceAll(
					"%", ""));
			// The school GUID loses hyphens, while province, city and district lose % signs
			// instead.
			tagSet.add(config.getString("school_guid", "")
					.replaceAll("-", ""));

			// 年级ID
			for (String gradeId : gradeIds) {
				tagSet.add(gradeId);
			}
			// 班级ID
			for (String classId : classIds) {
				tagSet.add(classId);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), "您的推送标签中有不合法汉字！", Toast.LENGTH_SHORT).show();
			return;
		}

		// More than 100 tags only triggers a warning; every tag is still registered.
		if (tagSet.size() > 100) {
			Toast.makeText(this.getApplicationContext(), "您当前的推送标签大于100，有可能无法精准接收消息！", Toast.LENGTH_SHORT).show();
		}

		StringBuilder buf = new StringBuilder();
		for (String str : tagSet) {
			buf.append(str);
		}
		Log.i("推送消息设置", "标签：" + buf.toString());
		// The alias is the hyphen-free user ID built in setAliasAndTagFromTeacherInfo.
		PushMessageManager.setAliasAndTags(this, userId, tagSet);
		Log.i("推送消息设置", "标签个数：" + tagSet.size());

		// 设置推送时间
		setPushTime();
	}

	/**
	 * 根据教师个人信息设定别名和标签
	 *
	 * @param teacherInfos
	 *            教师个人信息
	 */
	private void setAliasAndTagFromTeacherInfo(List<TeacherInfo> teacherInfos) {
		// Needs a non-empty list: name and school type come from the first entry, while grade and
		// class IDs are merged from all entries with hyphens removed; e.g. two classes of one
		// grade give one grade ID and two class IDs.
		String _userId = userId.replaceAll("-", "");
		String userName = teacherInfos.get(0).getTrueName();
		String schoolType = teacherInfos.get(0).getSchoolType();
		// 班级及年级ID
		Set<String> gradeIds = new HashSet<String>();
		Set<String> classIds = new HashSet<String>();
		for (TeacherInfo info : teacherInfos) {
			gradeIds.add(info.getGradeId().replaceAll("-", ""));
			classIds.add(info.getClassId().replaceAll("-", ""));
		}
		setAliasAndTag(_userId, userName, schoolType, gradeIds, classIds);
	}

	/**
	 * 设置推送时间
	 */
	private void setPushTime() {
		// 打开时间配置文件
		SharedPreferences pushShare = getSharedPreferences(PUSH,
				Context.MODE_PRIVATE);

		// 开始时间时
		int startTime = pushShare.getInt("startHour", 7);
		// 结束时间时
		int stopTime = pushShare.getInt("stopHour", 21);
		// 推送天
		String daysData = pushShare.getString("days", "0, 1, 2, 3, 4, 5, 6");
		// Days are stored as integers separated by ", ", by default all seven from 0 to 6.
		List<String> dayList = SplitUtil.splitStr(", ", daysData);
		Set<Integer> days = new HashSet<Integer>();
		for (int i = 0; i < dayList.size(); i++) {
			days.add(Integer.parseInt(dayList.get(i)));
		}

		// 防止数据错误
		if (startTime <= 0)
			startTime = 1;
		if (stopTime <= 0)
			stopTime = 1;
		PushMessageManager.setPushTime(this, startTime - 1, stopTime - 1, days);
	}

	public void schoolParagraph() {
		// Only type "3" asks GetMultiSchool; any other value, including the "-2" default when
		// nothing is stored, goes straight to afterSchoolParagraph.
		String schoolType = super.getSharedPreferences("school_info", MODE_PRIVATE)
				.getString("school_schoolType", "-2");
		Log.w("schoolType", schoolType + "");
		if ("3".equals(schoolType)) {
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("userID", userId);

			// The last argument is the string "responseSchoolParagraph", the name of the method
			// below that takes this reply.
			requestWebservice(p,
					R.string.webservice_method_name_GetMultiSchool, true,
					SCHOOL_PARAGRAPH);
			Log.e("==ATENTION==", "请求多选段信息");
		} else {
			Log.e("打印学段信息", "schoolType = " + schoolType);
			afterSchoolParagraph();
		}
	}

	/**
	 * Each section ID and name is appended with a trailing comma, e.g. IDs a and b give "a,b,",
	 * and String.split drops the trailing empty piece, giving [a, b]. With two or more sections a
	 * dialog that cannot be cancelled asks for one; with one it is taken directly. The choice is
	 * stored as paragraphName and paragraphID in loginStatus before afterSchoolParagraph runs.
	 */
	@SuppressLint("CommitPrefEdits")
	public void responseSchoolParagraph(final Object result) {
		List<MuliSchool> msList = (List<MuliSchool>) result;
		if (msList != null && msList.size() > 0) {
			String schoolParagraphID = "";
			String schoolParagraphName = "";
			for (int i = 0; i < msList.size(); i++) {
				schoolParagraphID += (msList.get(i).getMSID() + ",");
				schoolParagraphName += (msList.get(i).getMSNAME() + ",");
			}
			// 存起来
			final SharedPreferences shared = super.getSharedPreferences(
					FILENAME, Context.MODE_PRIVATE);
			// The same editor is reused inside the dialog listener, which is why it is final.
			final SharedPreferences.Editor edit = shared.edit();
			edit.putString("schoolParagraphID",
					schoolParagraphID.substring(0, schoolParagraphID.length()));
			edit.putString("schoolParagraphName", schoolParagraphName.substring(0, schoolParagraphName.length()));
			edit.commit();

			// 对话框选择，得到school Id and name
			final String[] paragraphNames = shared.getString("schoolParagraphName", "")
					.split(",");
			final String[] paragraphIds = shared.getString("schoolParagraphID", "")
					.split(",");
			// Both arrays must hold more than one entry for the dialog to appear.
			if (paragraphNames.length > 1 && paragraphIds.length > 1) {
				Dialog dialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle("请选择学段")
						.setItems(paragraphNames,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String id = paragraphIds[which];
										edit.putString("paragraphName",
												paragraphNames[which]);
										edit.putString("paragraphID", id);
										edit.commit();
										afterSchoolParagraph();
									}
								}).create();
				dialog.show();
			} else {
				edit.putString("paragraphName", paragraphNames[0]);
				edit.putString("paragraphID", paragraphIds[0]);
				edit.commit();
				afterSchoolParagraph();
			}
		} else {
			// A null or empty list ends the login here with a message; no further request is sent.
			endProgress();
			Toast.makeText(this, "无学段信息！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 选择完成学段之后（直接回调不经过选择地区的有默认地区）
	 */
	public void afterSchoolParagraph2() {
		// 设置别名和标签
		setAliasAndTagFromTeacherInfo(teacherInfos);

		// Runs after the teacher info has been saved; once the tags are set, the login file gets
		// the trimmed name and password and rb is set to 1.
		SharedPreferences shareLogin = getSharedPreferences("loginStatus", MODE_PRIVATE);
		SharedPreferences.Editor editLogin = shareLogin.edit();
		editLogin.putString("userName", etUserName.getText().toString()
				.trim());
		editLogin.putString("password", etPassword.getText().toString()
				.trim());
		editLogin.putInt("rb", 1);
		editLogin.commit();

		// Closing this screen ends the login flow; no next activity is started here.
		finish();
	}

	/**
	 * 选择完成学段之后（通常是调用多学段选择的，回调跳转本类）
	 */
	public void afterSchoolParagraph() {
		// The same map goes to Commons.schoolParagraph and then to GetTeacherNameAndSchoolType,
		// whose teacher-info List is handled by response().
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("userID", userId);
		para.put("t_login", ChengYuCheckUpgrade.productID("t_login"));
		para.put("versionID", Pull.product().getVERSIONID());
		para.put("userType", 1);
		Commons.schoolParagraph(getApplicationContext(), para);
		requestWebserviceNoAutoProgress(para,
				R.string.webservice_method_name_GetTeacherNameAndSchoolType,
				true);
		// Appended to refreshs, so after a login the list holds both the Login request and this
		// one.
		re = new Refresh();
		re.setName(R.string.webservice_method_name_GetTeacherNameAndSchoolType);
		re.setParams(para);
		refreshs.add(re);
	}

	public void startLoginProcess() {
		// One dialog is reused across calls, and it cannot be cancelled, so back cannot hide it
		// while waiting.
		if (loginProgress == null)
			loginProgress = new ProgressDialog(this);
		loginProgress.setMessage("请耐心等待……");
		loginProgress.setCancelable(false);
		loginProgress.onStart();
		loginProgress.show();
	}

	public void endLoginProcess() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loginProgress != null && loginProgress.isShowing()) {
			loginProgress.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses an open dialog so it is not left attached to a destroyed activity.
		endLoginProcess();
	}

}
