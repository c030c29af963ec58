/*
 * Shows the signed-in teacher's timetable for one chosen weekday of the grade passed in the
 * intent. On start it reads the user ID and grade ID, notes today's weekday, and asks the web
 * service which days of the week have lessons. response() links each returned day to one of seven
 * buttons, picks and highlights a default day, then calls requestCourse(). That reply goes to
 * responseCourseTableByClass(), which fills the list through LessonTableAdapter. Tapping a day
 * button changes day and fetches again, while a shake makes the phone vibrate for two seconds and
 * then restarts listening unless the screen is paused.
 */
package cn.net.prividor.android.home2school.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.CourseTableByClass;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.WeekDayButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 我的课表
 *
 */
public class LessonTableActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener {

	TextView tvPeriodHeader = null;
	TextView tvClassHeader = null;
	/** 我的课程 */
	private ListView datalist = null;
	private LessonTableAdapter adapter;
	/**
	 * Read from the "gradeId" intent extra and sent as "gradeID" in both requests; it is null if
	 * the extra is absent.
	 */
	private String gradeId = "";
	/** 当前选择的星期 */
	private int day;
	/**
	 * Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, used only to choose the
	 * default day.
	 */
	private int dayOfWeek;
	/**
	 * Days returned by GetWeekDayList; each entry's getStuts() value from 1 to 7 picks the
	 * matching button.
	 */
	private List<Stuts> weekDay;
	private TextView tv_title, tv_left, tv_right;
	/**
	 * Taken from "AdminID" in the "loginStatus" preferences, or the empty string when it is not
	 * stored.
	 */
	private String userID;
	private List<CourseTableByClass> list;
	/** 七个按钮 */
	Button btnD1, btnD2, btnD3, btnD4,btnD5, btnD6,btnD7 = null;
	/** 添加七个按钮 */
	private List<Button> btnDayList = new ArrayList<Button>();
	/** 摇一摇监听callback */
	ShakeListener mShakeListener = null;
	/** 震动提醒 */
	Shake shake;
	/**
	 * Becomes true at the first onPause, so onResume restarts the shake listener only after a
	 * pause.
	 */
	Boolean flag = false;
	/** 是否处于暂停状态 */
	private boolean paused = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_lesson_table);
		// Views are bound before the day-list request is sent, so the button fields that
		// response() reads are already set.
		init();
	}
	
	private void init() {
		initialization();// 初始化
		initView();// 绑定控件
		initTimers();// 获取星期几
		initRequestWeb();// 获取一周数据
	}
	
	private void initialization() {
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F5-";
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		userID = super.getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");
		gradeId = this.getIntent().getStringExtra("gradeId");
		adapter = new LessonTableAdapter(this);
	}
	
	private void initTimers(){
		Calendar c = Calendar.getInstance();
        // The weekday follows GMT+8, not the device zone: 23:30 UTC on a Monday is 07:30 Tuesday
        // there, giving dayOfWeek 3.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
         dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
	}
	
	private void initRequestWeb() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Shared request parameters are added first, then the grade ID.
		Commons.schoolParagraph(getApplicationContext(), map);
		map.put("gradeID", gradeId);// 年级ID
		// No callback name is passed here, unlike in requestCourse; the day list is handled in
		// response().
		requestWebservice(map, R.string.webservice_method_name_GetWeekDayList, true);
	}

	@Override
	public void response(Object... result) {
		// With a null result no buttons are linked and no course request is made.
		if (result[0] == null) {
			Toast.makeText(this, "\u62b1\u6b49,\u6ca1\u6709\u8bfe\u7a0b\u6216\u6570\u636e\u5f02\u5e38.", Toast.LENGTH_LONG).show();
		} else {
			weekDay = (List<Stuts>) result[0];
			if(weekDay.size() != 0) {
				// The default day comes from today's weekday checked against the days that have
				// lessons.
				day = WeekDayButton.setCurrentWeek(dayOfWeek, weekDay);//默认是哪一天		
				for (int i = 0; i < weekDay.size(); i++) {
					final Stuts stuts = weekDay.get(i);
					// Only values 1 to 7 add a button, in the order of weekDay; any other value is
					// skipped, so btnDayList can be shorter than weekDay.
					if (stuts.getStuts() == 1) {
						btnDayList.add(btnD1);
					} else if (stuts.getStuts() == 2) {
						btnDayList.add(btnD2);
					} else if (stuts.getStuts() == 3) {
						btnDayList.add(btnD3);
					} else if (stuts.getStuts() == 4) {
						btnDayList.add(btnD4);
					} else if(stuts.getStuts() == 5){
						btnDayList.add(btnD5);
					} else if(stuts.getStuts() == 6){
						btnDayList.add(btnD6);
					} else if (stuts.getStuts() == 7) {
						btnDayList.add(btnD7);
					}
				}
				WeekDayButton.setBtnBackGround(day, btnDayList,weekDay);// 设置默认
				// Courses are only requested after day holds the chosen default, because
				// requestCourse sends it as "weekDay".
				requestCourse();
			}else {
				Toast.makeText(this, "\u592a\u597d\u4e86,\u672c\u5468\u4e0d\u9700\u8981\u4e0a\u8bfe", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void requestCourse() {
		Map<String, Object> params = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(),params);
		params.put("userID", userID);
		params.put("gradeID", gradeId);
		params.put("weekDay", day);
		// Product ID, version ID and userType 1 are sent together with the user, grade and day.
		params.put("t_table_my", ChengYuCheckUpgrade.productID("t_table_my"));
		params.put("versionID", Pull.product().getVERSIONID());
		params.put("userType",1);
		// The named callback routes this reply to responseCourseTableByClass instead of
		// response().
		requestWebservice(params, R.string.webservice_method_name_TeacherCourseTable, true,"responseCourseTableByClass");
	}

	public void responseCourseTableByClass(Object result) {
		// A null or empty result clears the rows from the previously chosen day and shows a toast.
		if (result == null) {
			datalist.setAdapter(null);
			CustomToast.newToastLong(this, "\u6682\u65e0\u8bfe\u7a0b.");
		} else {
			list = (List<CourseTableByClass>) result;
			if(list.size() != 0) {
				// The adapter keeps this same list, and setting it on the ListView again redraws
				// the rows for the new day.
				adapter.setListSize(list);
				datalist.setAdapter(adapter);	
			}else {
				datalist.setAdapter(null);
				CustomToast.newToastLong(this, "\u6682\u65e0\u8bfe\u7a0b");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only tv_left uses this listener; the day buttons use btnDayListener.
		if(v != null && v == tv_left) {
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	View.OnClickListener btnDayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button maps to day 1 to 7; a view that matches none keeps the previous day,
			// which is then fetched again.
			if (v != null && v == btnD1) {
				day = 1;
			} else if (v != null && v == btnD2) {
				day = 2;
			} else if (v != null && v == btnD3) {
				day = 3;
			}else if (v != null && v == btnD4) {
				day = 4;
			} else if (v != null && v == btnD5) {
				day = 5;
			} else if (v != null && v == btnD6) {
				day = 6;
			} else if (v != null && v == btnD7) {
				day = 7;
			}
			// The highlight is redrawn before the new day's courses are requested.
			WeekDayButton.setBtnBackGround(day, btnDayList,weekDay);
			requestCourse();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		// Returns false for every key, including Back after this screen has finished.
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
		// Handling only goes ahead when judgeSDCard() is true and Alert.shakeFlag is -1; setting
		// it to 0 means later shakes are ignored while it stays 0.
		boolean cardExist = shake.judgeSDCard();// 判断SD卡是否存在
		if (cardExist) {
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				// Listening stops during the vibration, and restartShakeListenerLater starts it
				// again after 2 seconds.
				mShakeListener.stop();
				shake.startVibrato();//开始震动
				restartShakeListenerLater();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// flag stays false until the first onPause, so the first onResume does not call start()
		// here.
		if (flag) {
			mShakeListener.start();//开始状态
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = true;
		paused = true;
		// The listener is stopped on every pause; onResume starts it again once flag is set.
		mShakeListener.stop();//暂停时停止监听
	}
	
	/**
	 * 震动等待2秒后停止震动并重新开始监听
	 */
	private void restartShakeListenerLater() {
		// The Handler is built on the calling thread and runs the task 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				shake.mVibrator.cancel();// 取消震动
				// If the screen paused during the 2-second wait, listening stays off until
				// onResume.
				if (!paused) {
					mShakeListener.start();//开始状态
				}
				if (shake.versionNames()) {
					if (shake.versionName()) {
						shake.getHttp();					
					}else {
						shake.getHttp();	
					}
				}else {
					shake.getHttp();	
				}
			}
		}, 2000);
	}
	
	/**
	 * Hides the right title, sets the left title and the two column headers, and registers one
	 * shared listener on all seven day buttons.
	 */
	private void initView() {
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText(R.string.hand_school);
		tv_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
		tv_title.setText("\u6211\u7684\u8bfe\u8868");
		tvPeriodHeader = (TextView) findViewById(R.id.title1);
		tvClassHeader = (TextView) findViewById(R.id.title2);
		datalist = (ListView) findViewById(R.id.content_list);
		btnD1 = (Button) findViewById(R.id.btn_day_1);
		btnD2 = (Button) findViewById(R.id.btn_day_2);
		btnD3 = (Button) findViewById(R.id.btn_day_3);
		btnD4 = (Button) findViewById(R.id.btn_day_4);
		btnD5 = (Button) findViewById(R.id.btn_day_5);
		btnD6 = (Button) findViewById(R.id.btn_day_6);
		btnD7 = (Button) findViewById(R.id.btn_day_7);
		tvPeriodHeader.setText("\u8282\u6b21");
		tvClassHeader.setText("\u73ed\u7ea7");
		btnD1.setOnClickListener(btnDayListener);
		btnD2.setOnClickListener(btnDayListener);
		btnD3.setOnClickListener(btnDayListener);
		btnD4.setOnClickListener(btnDayListener);
		btnD5.setOnClickListener(btnDayListener);
		btnD6.setOnClickListener(btnDayListener);
		btnD7.setOnClickListener(btnDayListener);
	}
}
