/*
 * Shows the teacher's settings screen: a list of nine actions, with a header view holding the
 * push-notification hours and weekdays. onCreate loads the saved push hours and days into the
 * header, fills descrData through initDescr, and pairs data with descrData row by row into list,
 * which the SimpleAdapter displays. refreshAll rebuilds list whenever a setting changes. Row taps
 * in onItemClick open dialogs or other activities, and leaving through the title back text or the
 * back key runs savePush before returning to MainMenuActivity. The upgrade check fetches on a
 * worker thread and hands the reply to handleMessage through handler, while shake detection is
 * stopped in onPause and restarted in onResume.
 */
package cn.net.prividor.android.home2school.xxy.commons;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuUserFeedbackActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.City;
import cn.net.prividor.android.home2school.entity.District;
import cn.net.prividor.android.home2school.entity.Province;
import cn.net.prividor.android.home2school.entity.School;
import cn.net.prividor.android.home2school.entity.TeacherInfo;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.layout.DowLoadAPKDialog;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.UserFeedbackActivity;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.CheckBoxUtils;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.DownLoadApkResult;
import cn.net.prividor.android.home2school.utils.DownLoadCallBack;
import cn.net.prividor.android.home2school.utils.JudgeSdCard;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.PickerUtils;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.PushMessageManager;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.ShowQuietUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;
import personal.xuxinyu.android.xxy.utils.NetHelper;

/**
 * Activity:UserSettingActivity-用户设置页面
 */
public class UserSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ShakeListener.OnShakeListener, DownLoadCallBack {

	/**
	 * What-code of the message posted by getHttps and matched in handleMessage.
	 */
	private static final int DOWNLOAD_JSON = -1;
	private DowLoadAPKDialog processBar;
	private PickerUtils pickerUtils = null;
	private CheckBoxUtils ckUtils = null;
	/**
	 * Weekday numbers ticked in the header check boxes; savePush refills it from ckUtils and
	 * stores it as a comma-separated string.
	 */
	private Set<Integer> daysPush = new HashSet<Integer>();
	/**
	 * Start and stop push hours read back from the header pickers in savePush; both are raised to
	 * at least 1 before saving.
	 */
	private int hourStartPush = 0;
	private int hourStopPush = 0;
	private static final String PUSH = "push";
	public String shareFileName;
	String[] strItems = { "留言管理", "发布作业", "班级通知" };
	// TextView
	private TextView tv_left, tv_title, tv_right;
	// 自定义的列表数据
	ListView datial = null;
	EditText editText = null;
	String[] qWords = null;
	String newWord = null;
	final String QUIETMESSAGE = "words";
	final String QUIETHOMEWORK = "homework";
	final String QUIETCLASSNOTICE = "classNotice";
	private static final String FILENAME = "loginStatus";
	SharedPreferences shareQuiet = null;
	Map<String, String> mapQuiet2 = null;
	// 对话框相关
	Dialog mainDialog = null;
	Dialog showListDialog = null;
	// 设置显示列表
	private ListView datalist = null;
	// List数据保存数组
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private SimpleAdapter simpleAdapter = null;
	// 设置列
	private String[] data = { "产品升级", "超时设置", "我的学校", "选择学校", "是否显示标题栏", "修改密码", "快捷输入", "用户反馈", "退出系统" };
	/**
	 * Row subtitles; initDescr overwrites indexes 0 to 4 with live values, so the texts here for
	 * those indexes are never displayed.
	 */
	private String[] descrData = { "当前版本号", "当前超时时间", "选择您所在的学校", "您选择的学段", "是否显示标题信息", "修改密码", "添加或删除快捷输入词汇", "提交您的意见和建议", "完全清除用户登录痕迹，保护信息安全" };
	private String[] autoLoginData = { "自动登录", "取消自动登录" };
	int startTime = 0, stopTime = 0;
	String days = "";
	ShakeListener mShakeListener = null;
	Shake shake;
	Boolean flag = false;

	String strnew;
	int count;
	String shareWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_setting);
		api = new Api(this);
		// Registers the activity so that MyApplication.getInstance().exit(), called from
		// exitDialog, can close it along with the others.
		MyApplication.getInstance().addActivity(this);// 添加到activityList集合
		shake = new Shake(this);
		// The listener calls back onShake; it is stopped in onPause and restarted in onResume.
		mShakeListener = new ShakeListener(UserSettingActivity.this);
		mShakeListener.setOnShakeListener(UserSettingActivity.this);
		// 返回键
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		// TextView赋值
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
		tv_title.setText("用户设置");
		tv_left.setText("掌上校园");
		// 获取列表
		datalist = (ListView) findViewById(R.id.lv_main);

		// 添加list头
		listPushView = this.getLayoutInflater().inflate(R.layout.chengyu_black_list_push, null);
		pickerUtils = new PickerUtils();
		pickerUtils.setView(listPushView);
		ckUtils = new CheckBoxUtils();
		ckUtils.setView(listPushView);
		pickerUtils.findById();
		ckUtils.findById();

		// 写数据 - 保存时间
		SharedPreferences pushShare = getSharedPreferences(PUSH, MODE_PRIVATE);
		startTime = pushShare.getInt("startHour", 7);
		stopTime = pushShare.getInt("stopHour", 21);
		days = pushShare.getString("days", "0, 1, 2, 3, 4, 5, 6");
		pickerUtils.fillDataForTv(pickerUtils.tvPicker, startTime);
		pickerUtils.fillDataForTv(pickerUtils.tvPicker1, stopTime);
		ckUtils.shouldBeChecked(days);

		// Runs before the rows are built, so the first display already shows the version, timeout,
		// school and title state.
		initDescr();

		// 获取数据
		for (int x = 0; x < data.length; x++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", data[x]);
			map.put("descr", descrData[x]);
			list.add(map);
		}
		// 设置适配器
		simpleAdapter = new SimpleAdapter(this, list, R.layout.chengyu_black_list_1col, new String[] { "title", "descr" }, new int[] { R.id.c1, R.id.c2 });

		// The header is added before setAdapter, which older ListView versions require, and it
		// shifts every row's position by one.
		datalist.addHeaderView(listPushView);
		datalist.setAdapter(simpleAdapter);
		datalist.setOnItemClickListener(this);
	}

	/**
	 * List寄存器
	 */
	private View listPushView;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 更新版本号
		if (list.size() + 1 != position) {
			if (position == 1) {
				// 进入检测下载方式
				if (!NetHelper.checkNetWorkStatus(this)) {
					dialog("提醒", "当前无法访问网络！", android.R.drawable.stat_notify_error, null, null);
					Log.i("start", "网络不畅通！");
					return;
				}
				getHttps();
			}
			// 设置超时时间
			if (position == 2) {
				passTime();
			}
			// 重置学校
			if (position == 3) {
				// Clears both the login-status and the configuration preferences before opening
				// the location check screen, so a school must be chosen again; finishing here
				// keeps back from returning to the old settings.
				SharedPreferences share = this.getSharedPreferences(FILENAME, MODE_PRIVATE);
				share.edit().clear().commit();
				SharedPreferences config = getSharedPreferences(Alert.SHARE_CONFIG_INFO, MODE_PRIVATE);
				config.edit().clear().commit();
				Intent in = new Intent(UserSettingActivity.this, ChengYuCheckActivity.class);
				startActivity(in);
				finish();
			}

			// 选择学校
			if (position == 4) {
				// The paragraph chooser opens only when the stored school type is "3"; with the
				// default "-2" or any other value the tap does nothing.
				String schoolType = super.getSharedPreferences(Alert.SHARE_CONFIG_INFO, MODE_PRIVATE).getString("school_schoolType", "-2");
				if ("3".equals(schoolType)) {
					SharedPreferences shared = super.getSharedPreferences(FILENAME, MODE_PRIVATE);
					final SharedPreferences.Editor edit = shared.edit();
					// Names and IDs are parallel comma-separated lists, so the tapped index which
					// picks the matching ID from schoolId.
					final String[] school = shared.getString("schoolParagraphName", "").split(",");
					final String[] schoolId = shared.getString("schoolParagraphID", "").split(",");
					Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择学校").setItems(school, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String paragraphId = schoolId[which];
							edit.putString("paragraphName", school[which]);
							edit.putString("paragraphID", paragraphId);
							// Committed before refreshAll so that initDescr reads the new
							// paragraphName into descrData[3]; the teacher name and school type
							// are then requested again, with "responseUserInfo" given as the
							// handler name.
							edit.commit();
							refreshAll();
							Commons commons = new Commons();
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("userID", Commons.getUserID(getApplicationContext()));
							params.put("t_login", ChengYuCheckUpgrade.productID("t_login"));
							params.put("userType", 1);
							commons.schoolParagraph(getApplicationContext(), params);
							requestWebserviceNoAutoProgress(params, R.string.webservice_method_name_GetTeacherNameAndSchoolType, true, "responseUserInfo");
						}
					}).create();
					dialog.show();
				}
			}
			// 显示标题栏
			if (position == 5) {
				// The button labelled "是" sets TITLE_VISIBLE to true and "否" sets it to false;
				// refreshAll then updates descrData[4].
				Dialog dialog = new AlertDialog.Builder(this).setTitle("是否显示标题？").setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global.TITLE_VISIBLE = true;
						dialog.dismiss();
						refreshAll();
					}
				}).setPositiveButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Global.TITLE_VISIBLE = false;
						dialog.dismiss();
						refreshAll();
					}
				}).create();
				dialog.show();
			}
			// 修改密码
			if (position == 6) {
				Intent intent = new Intent(this, UpdatePasswordActivity.class);
				startActivity(intent);
			}
			// 快捷输入
			if (position == 7) {
				ShowQuietUtil sq = new ShowQuietUtil();
				sq.setActivity(this);
				sq.showModuleChooser();
			}
			// 用户反馈
			if (position == 8) {
				// Areas whose school type is "10" get the ChengYu feedback screen; all others get
				// the generic one.
				Intent intent = new Intent(this, "10".equals(Commons.getSchoolType4Area(this)) ? ChengYuUserFeedbackActivity.class : UserFeedbackActivity.class);
				startActivity(intent);
			}
			// 退出系统
			if (position == 9) {
				exitDialog();
			}
		}
	}

	/**
	 * 获取教师信息
	 * 
	 * @param result
	 */
	public void responseUserInfo(Object result) {
		// Receives the teacher list requested from onItemClick and stores only the first entry,
		// together with the admin ID, in the "userInfo" preferences. A null or empty result leaves
		// those preferences unchanged and shows a toast asking the user to log in again.
		@SuppressWarnings("unchecked")
		List<TeacherInfo> teacherInfos = (List<TeacherInfo>) result;
		if (teacherInfos != null && teacherInfos.size() >= 1) {
			SharedPreferences share = super.getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString("AdminID", Commons.getUser_ID(getApplicationContext()));
			edit.putString("TrueName", teacherInfos.get(0).getTrueName());// 教师姓名
			edit.putString("SchoolType", teacherInfos.get(0).getSchoolType());// 学校类型
			edit.commit();
		} else {
			Toast.makeText(this, "您取得的教师信息有误，请重新登陆！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * OnClick事件处理
	 */
	public void onClick(View v) {
		if (v == tv_left) {// 返回键
			// Within this class, savePush runs only here and in onKeyDown, so push edits in the
			// header are written only when leaving by one of these two paths.
			savePush();
			Intent intent = null;
			if ("10".equals(Commons.getSchoolType4Area(getApplicationContext()))) {
				intent = new Intent(UserSettingActivity.this, MainMenuActivity.class);
			} else {
				intent = new Intent(UserSettingActivity.this, MainMenuActivity.class);
			}
			startActivity(intent);
			finish();
		}
	}

	/**
	 * onKeyDown事件处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key does the same as the title back text: it saves the push settings, opens
			// MainMenuActivity and finishes.
			savePush();
			Intent intent = null;
			if ("10".equals(Commons.getSchoolType4Area(getApplicationContext()))) {
				intent = new Intent(UserSettingActivity.this, MainMenuActivity.class);
			} else {
				intent = new Intent(UserSettingActivity.this, MainMenuActivity.class);
			}
			startActivity(intent);
			finish();
		}
		return false;
	}

	/**
	 * Expects four results in the order province, city, district, school; only the school name is
	 * used, as the window title. The dialog cannot be cancelled, so its one button, which opens
	 * the login screen and finishes this activity, is the only way on.
	 */
	public void response(Object... result) {
		Log.i("重置学校", "结束。");
		Province province = (Province) result[0];
		City city = (City) result[1];
		District district = (District) result[2];
		School school = (School) result[3];
		setTitle(school.getName());
		refreshAll();
		new AlertDialog.Builder(this).setTitle("您已经成功指定了新的学校").setMessage("必须重新登陆验证您的身份，点确定重新登陆！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(UserSettingActivity.this, ChengYuLoginActivity.class);
				startActivity(intent);
				finish();
			}
		}).create().show();
	}

	public void back() {
	}

	public void refresh() {
	}

	/**
	 * 获取摇一摇状态
	 * 
	 * @return
	 */
	private String getShake() {
		// A stored shakestate of -1, which is also the default when none is saved, gives "开启"; any
		// other value gives "关闭".
		SharedPreferences saveShake = getSharedPreferences("shake", MODE_PRIVATE);
		int shakestate = saveShake.getInt("shakestate", -1);
		String shakeText = "";
		if (shakestate == -1) {
			shakeText = "开启";
		} else {
			shakeText = "关闭";
		}
		return shakeText;
	}

	/**
	 * 设置摇一摇帮助状态
	 */
	public void startShake() {
		SharedPreferences saveShake = getSharedPreferences("shake", MODE_PRIVATE);
		final SharedPreferences.Editor editor = saveShake.edit();
		// "是" stores -1, the value onShake requires before reacting, and "否" stores 0; the static
		// Alert.shakeFlag and the "shake" preferences always receive the same value.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("是否开启摇一摇帮助？").setNegativeButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Alert.shakeFlag = -1;
				editor.putInt("shakestate", Alert.shakeFlag);
				editor.commit();
				refreshAll();
				dialog.dismiss();
			}
		}).setPositiveButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Alert.shakeFlag = 0;
				editor.putInt("shakestate", Alert.shakeFlag);
				editor.commit();
				refreshAll();
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	/**
	 * 获取超时时间
	 * 
	 * @return
	 */
	public String getTime() {
		SharedPreferences shareTime = getSharedPreferences("PassTime", MODE_PRIVATE);
		// An empty or missing saved value falls back to the current request timeout in seconds;
		// for example, 15000 ms shows as "15".
		String time = shareTime.getString("second", "");
		if ("".equals(time)) {
			time = Global.REQUEST_TIME_OUT / 1000 + "";
		}
		return time;
	}

	/**
	 * 获取是否自动登陆状态
	 * 
	 * @return
	 */
	public String isAutoLogin() {
		String autoLoginText = "未选择自动登录";
		SharedPreferences share = getSharedPreferences(FILENAME, MODE_PRIVATE);
		// Auto login is reported only when both statue and remember are 1 in the login-status
		// preferences.
		int statue = share.getInt("statue", 0);
		int remember = share.getInt("remember", 0);
		if (statue == 1 && remember == 1) {
			autoLoginText = "已选择自动登录";
		}
		return autoLoginText;
	}

	/**
	 * 初始化descrData描述内容
	 */
	public void initDescr() {
		/**
		 * 获取学校Name
		 */
		String schoolName = null;
		SharedPreferences config = getSharedPreferences(Alert.SHARE_CONFIG_INFO, MODE_PRIVATE);
		if (config.contains("school_name")) {
			schoolName = config.getString("school_name", "");
		}

		/**
		 * 获取版本号
		 */
		String curVersion = "";
		int curVersionCode = 0;
		try {
			// If the package lookup fails, the version shows as an empty name with code 0.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			curVersion = pInfo.versionName;
			curVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
		}

		SharedPreferences shared = getSharedPreferences(FILENAME, MODE_PRIVATE);
		String schoolParagraph = shared.getString("paragraphName", "");

		// Only entries 0 to 4 are rebuilt here. Entries 5 to 8 keep their fixed text.
		descrData[0] = "当前版本名称为：" + curVersion + "    版本号为：" + curVersionCode;
		descrData[1] = "当前超时时间为：" + getTime() + "秒";
		descrData[2] = "您选择的学校是：" + schoolName;
		descrData[3] = "您选择的学段是：" + schoolParagraph;
		descrData[4] = "当前标题状态为：" + (Global.TITLE_VISIBLE ? "显示" : "不显示");
	}

	/**
	 * 刷新列表
	 */
	public void refreshList() {
		// 获取数据
		for (int x = 0; x < data.length; x++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", data[x]);
			map.put("descr", descrData[x]);
			list.add(map);
		}
		simpleAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新列表及数据
	 */
	public void refreshAll() {
		// list is the adapter's backing list, so it is cleared first; refreshList then appends all
		// nine rows again, which would otherwise double them.
		list.clear();
		initDescr();
		refreshList();
	}

	/**
	 * 设置超时时间-保存时间
	 */
	public void passTime() {
		// The timeout now in force is written to "second" first, so the input box opens with that
		// value rather than an older saved one.
		String showPassTime = Global.REQUEST_TIME_OUT / 1000 + "";
		// 读取上一次 保存的超时时间
		final SharedPreferences sharePasstime = getSharedPreferences("PassTime", MODE_PRIVATE);
		// 将获取过来的时间保存到sharedPreference当中
		SharedPreferences.Editor editor = sharePasstime.edit();
		editor.putString("second", showPassTime);
		editor.commit();
		// 将自定义view中的控件与passtime这个EditText关联起来
		View thisView = LayoutInflater.from(this).inflate(R.layout.chengyu_black_pass_time, null);
		editText = (EditText) thisView.findViewById(R.id.passtime);
		int version = Integer.parseInt(Build.VERSION.SDK);
		Log.i("手机版本信息", version + "");
		// Below API 14 the two labels are set to white.
		if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			TextView textView1 = (TextView) thisView.findViewById(R.id.quiet_text1);
			textView1.setTextColor(Color.WHITE);
			TextView textView2 = (TextView) thisView.findViewById(R.id.quiet_text2);
			textView2.setTextColor(Color.WHITE);
		}

		// 取得上次保存下来的值，放到editText中并且显示出来
		editText.setText(sharePasstime.getString("second", ""));
		Dialog passTimeDialog = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// getText()返回的是Editable类型，这里需要转化为String类型
				String secondStr = editText.getText().toString();
				int secondInt;
				try {
					// An empty box parses as 15; text that is not a whole number shows a toast and
					// returns before anything is saved, so the old timeout stays.
					secondInt = Integer.parseInt("".equals(secondStr) ? "15" : secondStr);
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "请输入有效的秒数", Toast.LENGTH_SHORT).show();
					return;
				}
				if ("".equals(secondStr)) {
					Toast.makeText(getApplicationContext(), "默认为15秒，保存成功", Toast.LENGTH_SHORT).show();
					secondStr = 15 + "";
				} else {
					Toast.makeText(getApplicationContext(), "设置为" + secondStr + "秒，保存成功", Toast.LENGTH_SHORT).show();
				}
				// 重新编辑保存在PassTime当中的值
				SharedPreferences.Editor edit = sharePasstime.edit();
				edit.putString("second", secondStr);
				edit.commit();
				// The text was parsed as an int above. Seconds become milliseconds
				// for both timeouts, for example 20 becomes 20000.
				Global.WEBSERVICE_TIME_OUT = secondInt * 1000;
				Global.REQUEST_TIME_OUT = secondInt * 1000;
				// descrData[1] picks up the new value because getTime reads the "second" value
				// committed just above.
				refreshAll();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setView(thisView).create();
		passTimeDialog.show();
	}

	/**
	 * 退出程序
	 */
	private void exitDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("程序退出？").setMessage("您确定要退出本程序吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Hands shutdown to MyApplication, which holds the activity registered in
				// onCreate.
				MyApplication.getInstance().exit();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	public void savePush() {
		// Reads the header controls back; savePush is the one place in this class that writes push
		// hours and days to the "push" preferences.
		daysPush = ckUtils.returnResult();
		hourStartPush = pickerUtils.returnTvData(pickerUtils.tvPicker);
		hourStopPush = pickerUtils.returnTvData(pickerUtils.tvPicker1);
		SharedPreferences share = super.getSharedPreferences(PUSH, MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		// 检测用户输入值是否合法
		try {
			// An hour of 0 or less is stored as 1. PushMessageManager then gets each stored hour
			// minus 1, so stored hours 7 and 21 are passed as 6 and 20.
			if (hourStartPush <= 0) {
				hourStartPush = 1;
			}
			if (hourStopPush <= 0) {
				hourStopPush = 1;
			}
			edit.putInt("startHour", hourStartPush);// 开始时间
			edit.putInt("stopHour", hourStopPush);// 结束时间
			String days;
			if (daysPush == null) {
				days = "";
			} else {
				// The set's text form puts brackets around comma-separated values, so [0, 2, 5] is
				// stored as "0, 2, 5", the same form as the default in onCreate; an empty set
				// gives "".
				days = (daysPush + "").substring(1, (daysPush + "").length() - 1);
			}
			edit.putString("days", days);// 周期
			edit.commit();
			PushMessageManager.setPushTime(this, hourStartPush - 1, hourStopPush - 1, daysPush);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShake() {
		// Reacts only when shake.judgeSDCard() is true and Alert.shakeFlag is -1. Setting the flag
		// to 0 straight away makes further shakes do nothing until something, such as startShake,
		// sets it back to -1.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			// 检测sd卡是否存在
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration stops, the listener restarts unless onPause has run in
			// the meantime, and shake.getHttp() is called in both branches.
			new Handler().postDelayed(new Runnable() {// 延迟执行
						public void run() {
							shake.mVibrator.cancel();
							if (!paused) {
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

	/**
	 * Set by onPause and cleared by onResume; the delayed shake task reads it so that a paused
	 * activity does not restart the listener.
	 */
	private boolean paused = false;

	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// flag is only set by onPause, so the listener is restarted here only after a pause has
		// stopped it, not on the first resume.
		if (flag) {
			mShakeListener.start();
		}
	}

	protected void onPause() {
		super.onPause();
		flag = true;
		paused = true;
		mShakeListener.stop();
	}

	/* =======更新版本练习===== */
	private Api api;
	private String responseData = "";// 请求的数据
	/**
	 * Built with this activity as its callback, so messages sent from the getHttps thread are
	 * handled by handleMessage on the thread that created the activity.
	 */
	Handler handler = new Handler(this);

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case DOWNLOAD_JSON:
			// Any shared progress dialog in Alert is dismissed first. A response of "error" ends
			// here without a message; otherwise getJson sets judgeUpdate, where "" (missing key or
			// bad JSON) or "2" means no update and any other value offers the download.
			if (Alert.mProgressDialog != null) {
				Alert.mProgressDialog.dismiss();
			}
			if (!responseData.equals("error")) {// 网络访问通畅
				getJson();// 开始解析
				if (!judgeUpdate.equals("") && !judgeUpdate.equals("2")) {// 判断是否有更新
					downLoadAPK();
				} else {
					CustomToast.newToastCenter(this, "已是最新版本");
				}
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 下载对话框
	 */
	public void downLoadAPK() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("已有新版本，请下载").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 滚动条对话框 + 下载，先如启动页一样建好下载目录
				JudgeSdCard.judgeSDCard();
				processBar = new DowLoadAPKDialog(UserSettingActivity.this, UserSettingActivity.this);
				processBar.show();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	/**
	 * 请求数据
	 */
	public void getHttps() {
		// The request runs off the main thread; the reply is kept in responseData, and a
		// DOWNLOAD_JSON message brings control back to handleMessage.
		new Thread() {
			public void run() {
				responseData = api.getPageDatas("feedbackRss/forceUpdateForAndroid_tele?", // url
						"versionId=" + Pull.product().getVERSIONID()// 参数
						);
				handler.sendMessage(handler.obtainMessage(DOWNLOAD_JSON, responseData));
			}
		}.start();
	}

	/**
	 * 解析
	 */
	public void getJson() {
		// 解析json
		try {
			JSONObject jsonObject = new JSONObject(responseData);
			// A parse failure or a missing "updateSet" key sets judgeUpdate to "", which
			// handleMessage treats as no update.
			judgeUpdate = jsonObject.getString("updateSet");
		} catch (Exception e) {
			judgeUpdate = "";
		}
	}

	/**
	 * 判断是否有更新
	 */
	private String judgeUpdate;

	public void cancelDownLoad() {
		CustomToast.newToastCenter(this, "下载失败");
	}

	public void succDownLoad() {
		// Closes the progress dialog created in downLoadAPK before handing off to
		// DownLoadApkResult.downSucc.
		processBar.cancel();
		Toast.makeText(this, "下载成功", Toast.LENGTH_LONG).show();
		DownLoadApkResult.downSucc(this);
	}

	public void errorDownLoad() {
		CustomToast.newToastCenter(this, "下载失败");
	}

}
