/*
 * Shows a teacher the lesson table of any class for one weekday, using a chain of web-service
 * calls. Startup records the login ID and today's weekday, wires the views, then asks for grades.
 * The grade list fills the first spinner, and picking a grade requests its classes.
 * responseClassData fills the second spinner, and picking a class requests the week days for the
 * grade. responseWeekDayList maps those days onto day buttons, and requestCourse then loads that
 * day's rows into the list. Each step reads the ids stored by the step before, and tapping a day
 * button reruns requestCourse for that day.
 */
package cn.net.prividor.android.home2school.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.CourseTableByClass;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.WeekDayButton;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 课表查询(老师查学生课表)
 * 
 */
public class LessonTableOfAllActivity extends BaseActivity implements View.OnClickListener,
		ShakeListener.OnShakeListener, AdapterView.OnItemSelectedListener {

	/**
	 * Today's weekday from Calendar in GMT+8, handed to WeekDayButton.setCurrentWeek to choose the
	 * starting day.
	 */
	private int dayOfWeek;
	private TextView title1, title2;
	private Spinner sp_terms, sp_terms2;
	private ListView datalist;
	ShakeListener mShakeListener = null;
	private LessonTableOfAllAdapter adapter;
	/**
	 * Set true in onPause and never reset, so onResume restarts the shake listener on every return
	 * after the first pause.
	 */
	private Boolean flag = false;
	private TextView tv_left, tv_title, tv_right;
	private String userId, gradeId, classId;
	/**
	 * Same list object given to the adapter through setListSize, so clearing it here also empties
	 * the rows the adapter shows.
	 */
	private List<CourseTableByClass> mCourseTableByClassList;
	private Button btnD1, btnD2, btnD3, btnD4, btnD5, btnD6, btnD7;
	/**
	 * Week days from GetWeekDayList; each Stuts status from 1 to 7 picks the matching day button.
	 */
	private List<Stuts> weekDay;
	/**
	 * Day buttons in weekDay order, rebuilt per class: cleared when a class is selected and
	 * refilled in responseWeekDayList.
	 */
	private List<Button> btnList;
	private ArrayAdapter<CharSequence> adapterCh, adapterClass;
	private List<ClassModel> classTblList;
	private List<Grade> gradeLists;
	Shake shake;
	/**
	 * Value sent as weekDay by requestCourse; first set by WeekDayButton.setCurrentWeek, then set
	 * to 1 to 7 by the tapped day button.
	 */
	private int day;
	private boolean spinnerFlag = true, spinnerFlags = true;
	/**
	 * True between onPause and onResume, so the delayed shake runnable does not restart the
	 * listener while the screen is hidden.
	 */
	private boolean paused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_lesson_table_of_all);
		init();
	}
	/**
	 * Order matters: initData creates btnList and the adapter, and loadControl finds the spinners
	 * and buttons, before any web reply can use them.
	 */
	private void init() {
		initData();
		loadControl();
		getWebService();
	}
	
	private void initData() {
		// Registers this screen in the application-wide activity list.
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F6-";
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		SharedPreferences preferences = super.getSharedPreferences("loginStatus",
				MODE_PRIVATE);
		// Empty string when no login ID was saved; it is still sent as userID in requestCourse.
		userId = preferences.getString("AdminID", "");
		// 初始化按钮集合
		btnList = new ArrayList<Button>();
		adapter = new LessonTableOfAllAdapter(this);
		// 取得系统时间
		Calendar c = Calendar.getInstance();
		// 设置时区为中国
		// DAY_OF_WEEK is read in GMT+8 whatever the device zone is. Calendar numbers Sunday as 1
		// through Saturday as 7, so a Monday gives dayOfWeek = 2.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

	}

	/**
	 * First request of the chain; this call names no callback, and the grade list is handled in
	 * response.
	 */
	private void getWebService() {
		Map<String, Object> map = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetGradeList,
				true);
	}

	/**
	 * 得到年级信息
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void response(Object... result) {
		// An empty or null result only shows a toast and leaves the grade spinner without data, so
		// nothing further in the chain runs.
		if (result.length != 0 && result[0] != null) {
			gradeLists = (List<Grade>) result[0];
			// Names are copied in list order, so a spinner position is also an index into
			// gradeLists.
			String[] gradeNames = new String[gradeLists.size()];
			for (int i = 0; i < gradeLists.size(); i++) {
				Grade grade = gradeLists.get(i);
				gradeNames[i] = grade.getGradeName();
			}
			adapterCh = new ArrayAdapter<CharSequence>(this,
					R.layout.short_spinner, gradeNames);
			adapterCh
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Giving the spinner data lets a grade be selected, which reaches onItemSelected and
			// the class request.
			sp_terms.setAdapter(adapterCh);
		} else {
			Toast.makeText(this, "抱歉,没有相关信息！", Toast.LENGTH_LONG).show(); 
		}
	}

	/**
	 * 得到班级信息
	 * 
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void responseClassData(Object result) {
		// A null reply and an empty list both end in the same toast, with no change to the class
		// spinner.
		if (result != null) {
			classTblList = (List<ClassModel>) result;
			if (classTblList.size() != 0) {
				String[] classNames = new String[classTblList.size()];
				for (int i = 0; i < classTblList.size(); i++) {
					ClassModel clazz = classTblList.get(i);
					classNames[i] = clazz.getClassName();
				}
				adapterClass = new ArrayAdapter<CharSequence>(this,
						R.layout.short_spinner, classNames);
				adapterClass
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// As with grades, index i of classNames matches classTblList, which onItemSelected
				// relies on.
				sp_terms2.setAdapter(adapterClass);
		
			} else {
				Toast.makeText(this, "抱歉,班级不存在", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(this, "抱歉,班级不存在", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 请求每周的课表安排
	 */
	public void requestWeekList() {
		// Uses gradeId from the last grade selection; the reply goes to responseWeekDayList.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("gradeID", gradeId);
		requestWebservice(maps, R.string.webservice_method_name_GetWeekDayList,
				true, "responseWeekDayList");
	}

	/**
	 * 获取数据
	 * 
	 * @param result
	 *            返回结果集
	 */
	@SuppressWarnings("unchecked")
	public void responseWeekDayList(Object result) {
		if (result != null) {
			weekDay = (List<Stuts>) result;
			// 判断出来的数据，是否存在
			if (weekDay.size() != 0) {
				// 设置当前星期
				day = WeekDayButton.setCurrentWeek(dayOfWeek, weekDay); 
				// 加载当前周日集合
				for (int i = 0; i < weekDay.size(); i++) {
					Stuts stuts = weekDay.get(i);
					// Statuses outside 1 to 7 add no button; for example, statuses 1 through 5
					// give btnD1 to btnD5 in that order.
					if (stuts.getStuts() == 1) {
						btnList.add(btnD1);
					} else if (stuts.getStuts() == 2) {
						btnList.add(btnD2);
					} else if (stuts.getStuts() == 3) {
						btnList.add(btnD3);
					} else if (stuts.getStuts() == 4) {
						btnList.add(btnD4);
					} else if (stuts.getStuts() == 5) {
						btnList.add(btnD5);
					} else if (stuts.getStuts() == 6) {
						btnList.add(btnD6);
					} else if (stuts.getStuts() == 7) {
						btnList.add(btnD7);
					}

				}
				// 设置背景
				WeekDayButton.setBtnBackGround(day, btnList, weekDay);
				// 更新课表
				requestCourse();
			} else {
				Toast.makeText(this, "太好了,本周不需要上课", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(this, "太好了,本周不需要上课", Toast.LENGTH_LONG).show();// 无课
		}

	}
	/**
	 * 获取当前日期的课表
	 */
	private void requestCourse() {
		// Query for one class on one day: classID and gradeID come from the spinners, weekDay
		// comes from day, userType is fixed at 1, and t_table and versionID come from the product
		// helpers.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("classID", classId);
		map.put("weekDay", day);
		map.put("userID", userId);
		map.put("t_table", ChengYuCheckUpgrade.productID("t_table"));
		map.put("versionID", Pull.product().getVERSIONID());
		map.put("userType", 1);
		map.put("gradeID", gradeId);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map,
				R.string.webservice_method_name_GetCourseTableByClass, true,
				"responseCourseTableByClass");
	}
	/**
	 * 获取课表信息
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void responseCourseTableByClass(Object result) {
		// Both a non-empty and an empty list are attached, so a day without lessons shows no rows
		// plus a toast.
		if (result != null) {
			mCourseTableByClassList = (List<CourseTableByClass>) result;
			if (mCourseTableByClassList.size() != 0) {

				// setListSize has to run before setAdapter, because the adapter's getCount reads
				// the list.
				adapter.setListSize(mCourseTableByClassList);
				datalist.setAdapter(adapter);
			} else {
				adapter.setListSize(mCourseTableByClassList);
				datalist.setAdapter(adapter);
				Toast.makeText(this, "太好了,今日不需要上课", Toast.LENGTH_LONG).show(); // 无课
			}

		} else {
			// A null reply keeps the old list object but empties it, so the adapter shows no rows;
			// before the first reply the list is null and only the toast appears.
			if (mCourseTableByClassList != null) {
				mCourseTableByClassList.clear();
				adapter.notifyDataSetChanged();
			}
			Toast.makeText(this, "太好了,今日不需要上课", Toast.LENGTH_LONG).show(); // 无课
		}
	}

	/**
	 * 年级班级选择
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both spinners share this listener, so parent tells a grade choice from a class choice.
		if (parent.equals(sp_terms)) {
			if (spinnerFlag) {
				sp_terms.setBackgroundResource(R.drawable.select_bg_1);
			}
			// position indexes gradeLists directly, because gradeNames was built in the same order.
			gradeId = gradeLists.get(position).getGradeId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gradeID", gradeId);
			Commons.schoolParagraph(getApplicationContext(), map);
			// Choosing a grade only fetches its classes; the day buttons and rows change once a
			// class is selected.
			requestWebservice(map, R.string.webservice_method_name_GetClassData,
					true, "responseClassData");

		} else if (parent.equals(sp_terms2)) {
			if (spinnerFlags) {
				sp_terms2.setBackgroundResource(R.drawable.select_bg_3);
			}

			 // Removes the previous class's day buttons and rows before the new week days arrive,
			 // because responseWeekDayList only appends to btnList.
			 btnList.clear(); 
			 btnD1.setVisibility(View.GONE); 
			 btnD2.setVisibility(View.GONE); 
			 btnD3.setVisibility(View.GONE);
			 btnD4.setVisibility(View.GONE); 
			 btnD5.setVisibility(View.GONE); 
			 btnD6.setVisibility(View.GONE); 
			 btnD7.setVisibility(View.GONE); 
			 if (mCourseTableByClassList != null) {
			  mCourseTableByClassList.clear();
			  adapter.notifyDataSetChanged(); }
			 
			// position indexes classTblList in the same order in which classNames was built.
			classId = classTblList.get(position).getClassid();
			requestWeekList();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onShake() {
		// Runs only when Shake.judgeSDCard passes and Alert.shakeFlag is -1; setting the flag to 0
		// blocks further shakes here until other code resets it.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration stops, listening resumes unless the screen is paused,
			// and shake.getHttp is called.
			new Handler().postDelayed(new Runnable() {

				@Override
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

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// flag becomes true only in onPause, so the first onResume skips this and later returns
		// restart listening.
		if (flag) {
			mShakeListener.start();
		}
		// Paired with StatService.onPageEnd in onPause under the same page name.
		StatService.onPageStart(this, "课表查询页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		flag = true;
		paused = true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "课表查询页面");
	}

	@Override
	public void onClick(View v) {
		// Only the left title view is wired to this listener.
		if (v != null && v == tv_left) {
			// 跳转页面
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		} 
	}

	// 按下回退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like tv_left, opening the main menu and finishing this screen; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跳转页面
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
	/**
	 * Shared by all seven day buttons; a tap re-marks the buttons and reloads the table for that
	 * day, so tapping btnD3 sets day to 3 and requestCourse sends weekDay 3.
	 */
	View.OnClickListener btnDayListener = new View.OnClickListener() {

		@SuppressWarnings("unused")
		@Override
		public void onClick(View v) {
			if (v != null && v == btnD1) {
				day = 1;		
			}
			else if (v != null && v == btnD2) {
				day = 2;
			}
			else if (v != null && v == btnD3) {
				day = 3;
			}
			else if (v != null && v == btnD4) {
				day = 4;
			}
			else if (v != null && v == btnD5) {
				day = 5;
			}
			else if (v != null && v == btnD6) {
				day = 6;
			}
			else if (v != null && v == btnD7) {
				day = 7;
			}
			// If v matches no button, day keeps its old value and that day is reloaded.
			WeekDayButton.setBtnBackGround(day, btnList, weekDay);
			requestCourse();
		}
	};


	@Override
	public void back() {


	}
	@Override
	public void refresh() {
		
	}



	/**
	 * Views are looked up once here, and the spinners and day buttons react to the user only after
	 * their listeners are attached below.
	 */
	private void loadControl() {
			tv_left = (TextView) findViewById(R.id.tv_left);
			tv_left.setText(R.string.hand_school);
			tv_left.setOnClickListener(this);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_right = (TextView) findViewById(R.id.tv_right);
			tv_right.setVisibility(View.GONE);
			tv_title.setText("课表查询");
			title1 = (TextView) findViewById(R.id.title1);
			title2 = (TextView) findViewById(R.id.title2);
			sp_terms = (Spinner) findViewById(R.id.sp_terms);
			sp_terms2 = (Spinner) findViewById(R.id.sp_terms2);
			datalist = (ListView) findViewById(R.id.content_list);
			btnD1 = (Button) findViewById(R.id.btn_day_1);
			btnD2 = (Button) findViewById(R.id.btn_day_2);
			btnD3 = (Button) findViewById(R.id.btn_day_3);
			btnD4 = (Button) findViewById(R.id.btn_day_4);
			btnD5 = (Button) findViewById(R.id.btn_day_5);
			btnD6 = (Button) findViewById(R.id.btn_day_6);
			btnD7 = (Button) findViewById(R.id.btn_day_7);
			title1.setText("节次");
			title2.setText("课程");
			sp_terms.setPrompt("请选择年级");
			sp_terms2.setPrompt("请选择班级");
			sp_terms2.setOnItemSelectedListener(this);
			sp_terms.setOnItemSelectedListener(this);
			btnD1.setOnClickListener(btnDayListener);
			btnD2.setOnClickListener(btnDayListener);
			btnD3.setOnClickListener(btnDayListener);
			btnD4.setOnClickListener(btnDayListener);
			btnD5.setOnClickListener(btnDayListener);
			btnD6.setOnClickListener(btnDayListener);
			btnD7.setOnClickListener(btnDayListener);
		}
}
