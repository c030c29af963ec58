/*
 * Shows a teacher the timetable of any class in the school for one weekday, picked by grade, class
 * and day buttons. Loading runs as a chain of web service replies. The grade list fills the first
 * spinner, and a grade selection requests that grade's classes for the second spinner. The first
 * class selection requests the week's school days, and each later day or class choice requests
 * that day's courses for ChengYuLessonTableOfAllAdapter to list. One progress indicator covers the
 * first load, and whichever reply ends the chain closes it.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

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

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.CourseTableByClass;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.teacher.R;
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
 * 课表查询--所有班级
 */
public class ChengYuLessonTableOfAllActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener, AdapterView.OnItemSelectedListener {

	Shake shake;

	ShakeListener mShakeListener = null; // 摇一摇

	private TextView tv_left;

	private TextView tv_title;

	private TextView tv_right;

	TextView title1, title2;

	Button btnD1, btnD2, btnD3, btnD4, btnD5, btnD6, btnD7;

	private ListView datalist;

	Spinner sp_terms;

	Spinner sp_terms2;

	/**
	 * Set in onPause and cleared in onResume; the delayed shake task reads it so it does not
	 * restart the shake listener while the page is in the background.
	 */
	private Boolean flag = false; // 摇一摇是否判断是在当前页面摇一摇

	private ArrayAdapter<CharSequence> adapterCh;

	private ArrayAdapter<CharSequence> adapterClass;

	private ChengYuLessonTableOfAllAdapter adapter;

	/**
	 * True until the first class selection, which requests the weekday list; later class
	 * selections reuse that list, so btnList is filled only once.
	 */
	private Boolean requestFlag = true;

	private String userId;// 用户id

	private boolean spinnerFlag = true;

	private boolean spinnerFlags = true;

	/**
	 * Indexed by class spinner position, since GetClassData builds the spinner labels from this
	 * list in the same order.
	 */
	private List<ClassModel> classTblList;

	/**
	 * Indexed by grade spinner position, since response builds the spinner labels from this list
	 * in the same order.
	 */
	private List<Grade> gradeLists;

	private String classId;

	private String gradeId;

	private int dayOfWeek;// 当前星期

	/**
	 * School days of the week from the server; each Stuts value from 1 to 7 selects one of the
	 * buttons btnD1 to btnD7.
	 */
	private List<Stuts> weekDay;

	private int day;// 选中的星期

	/**
	 * Kept from the week reply so that choosing another class shows this day again rather than the
	 * last day clicked.
	 */
	private int sameDay;// 今天的星期

	/**
	 * Holds only the buttons of the days in weekDay, in reply order; WeekDayButton styles these.
	 */
	private List<Button> btnList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_lesson_table_of_all);
		MyApplication.getInstance().addActivity(this);
		Alert.floor="F6-";
		shake = new Shake(this);
		// 获取对象
		mShakeListener = new ShakeListener(this);
		// 设置监听接口
		mShakeListener.setOnShakeListener(this);
		// userId is empty when no AdminID was saved; it is sent as userID with every course
		// request.
		SharedPreferences sp = super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		userId = sp.getString("AdminID", "");

		init();
	}

	/**
	 * 总初始化
	 */
	private void init() {
		// Order matters: loadControl binds the views and listeners that the replies fill, and
		// initData creates btnList and the adapter before any reply uses them.
		loadControl();
		initData();
		getWebService();
	}
	
	private void initData() {

		btnList = new ArrayList<Button>();
		adapter = new ChengYuLessonTableOfAllAdapter(this);
		Calendar c = Calendar.getInstance();
		// The weekday is taken in UTC+8 whatever the device zone; DAY_OF_WEEK counts Sunday as 1,
		// so a Monday gives 2.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Read once at creation, so dayOfWeek stays as it was if the page is kept open past midnight.
		dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 获取后台数据
	 */
	private void getWebService() {
		// The progress shown here is ended in getCourseTableByClass, after the grade, class, week
		// and course replies, or where an empty reply stops that chain.
		startProgress();
		Map<String, Object> map = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), map);
		// 年级
		requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetGradeList, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void response(Object... object) {
		// The grade request is the only one made without a callback name, and this method casts
		// its reply to a Grade list.
		if (object[0] == null||object.length==0) {
			endProgress();
			Toast.makeText(this, "抱歉,没有相关信息！", Toast.LENGTH_LONG).show();
			return;
		}
		else{
			List<Grade> gradeList = (List<Grade>) object[0];
			gradeLists = gradeList;
			String [] arr= new String[gradeList.size()];
			for(int i=0;i<gradeList.size();i++){
				Grade grade= gradeList.get(i);
				arr[i]=grade.getGradeName();
			}
			adapterCh = new ArrayAdapter<CharSequence>(this, R.layout.chengyu_short_spinner,arr);
			adapterCh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Setting an adapter makes the spinner select its first item, which calls
			// onItemSelected and continues the chain; with no grades nothing is selected, so the
			// progress must end here.
			sp_terms.setAdapter(adapterCh);
			if (arr.length == 0) {
				endProgress();
			}
		}
	}

	/**
	 * 年级、班级下拉框选中处理
	 */
	@SuppressWarnings("unused")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Any grade selection fetches that grade's classes, which replaces the class spinner's
		// adapter and leads to a new class selection.
		if (parent.equals(sp_terms)) {
			if (spinnerFlag) {
				sp_terms.setBackgroundResource(R.drawable.select_bg_1);
			}
			 gradeId=gradeLists.get(position).getGradeId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gradeID", gradeId);
			Commons.schoolParagraph(getApplicationContext(), map);
			this.requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetClassData, true, "GetClassData");
		} else if (parent.equals(sp_terms2)) {
			classId = classTblList.get(position).getClassid();
			if (spinnerFlags) {
				sp_terms2.setBackgroundResource(R.drawable.select_bg_3);
			}
			// For example, after viewing day 5 and then switching class, the buttons and the
			// request go back to sameDay instead of 5.
			if (requestFlag) {
				requestClassLessonList();
				requestFlag = false;
			} else {
				WeekDayButton.setBtnBackGround(sameDay, btnList, weekDay);
				webGetCourse(sameDay);
			}
		}

	}

	@SuppressWarnings({ "unchecked", "unused" })
	public void GetClassData(Object object) {
		if (object == null) {
			endProgress();
			Toast.makeText(this, "抱歉,班级不存在", Toast.LENGTH_LONG).show();
			return;
		} else {
			List<ClassModel> list = (List<ClassModel>) object;
			classTblList = list;
			// With no classes no class selection follows, so the chain stops and the progress is
			// ended here.
			if (list.size() == 0) {
				endProgress();
				Toast.makeText(this, "抱歉,班级不存在", Toast.LENGTH_LONG).show();
			} else {
				String [] arr= new String[list.size()];
				for(int i=0;i<classTblList.size();i++){
					ClassModel clazz= classTblList.get(i);
					arr[i]=clazz.getClassName();
				}
				adapterClass = new ArrayAdapter<CharSequence>(this, R.layout.chengyu_short_spinner,arr);
				adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_terms2.setAdapter(adapterClass);
			}
		}
	}

	// 请求星期
	public void requestClassLessonList() {
		Map<String, Object> maps = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), maps);
		// gradeID comes from the last grade selection, so a grade must have been selected before
		// this runs.
		maps.put("gradeID", gradeId);
		this.requestWebserviceNoAutoProgress(maps, R.string.webservice_method_name_GetWeekDayList, true, "getWeekDayList");
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public void getWeekDayList(Object object) {
		if (object == null) {
			endProgress();
			Toast.makeText(this, "太好了,本周不需要上课", Toast.LENGTH_LONG).show();
			return;
		} else {
			weekDay = (List<Stuts>) object;
			if (weekDay.size() == 0) {
				endProgress();
				Toast.makeText(this, "太好了,本周不需要上课", Toast.LENGTH_LONG).show();
			} else {
				// setCurrentWeek derives the starting day from today's weekday and the school
				// days; sameDay keeps it for later class changes.
				day = WeekDayButton.setCurrentWeek(dayOfWeek, weekDay);
				sameDay = day;
				// For example, status values 1, 2, 3, 4, 5 put btnD1 to btnD5 into btnList and
				// leave btnD6 and btnD7 out; a value outside 1 to 7 adds nothing.
				for (int i = 0; i < weekDay.size(); i++) {
					Stuts status = weekDay.get(i);
					if (status.getStuts() == 1) {
						btnList.add(btnD1);
					}
					if (status.getStuts() == 2) {
						btnList.add(btnD2);
					}
					if (status.getStuts() == 3) {
						btnList.add(btnD3);
					}
					if (status.getStuts() == 4) {
						btnList.add(btnD4);
					}
					if (status.getStuts() == 5) {
						btnList.add(btnD5);
					}
					if (status.getStuts() == 6) {
						btnList.add(btnD6);
					}
					if (status.getStuts() == 7) {
						btnList.add(btnD7);
					}
				}
				WeekDayButton.setBtnBackGround(day, btnList, weekDay);
				webGetCourse(day);
			}
		}

	}

	private void webGetCourse(int day){
		Map<String, Object> map = new HashMap<String, Object>();
		// day is the button number from 1 to 7, as used by btnDayListener and the Stuts values;
		// classId and gradeId come from the current spinner selections.
		map.put("classID", classId);
		map.put("weekDay", day);
		map.put("userID", userId);
		map.put("t_table", ChengYuCheckUpgrade.productID("t_table"));
		map.put("versionID", Pull.product().getVERSIONID());
		map.put("userType", 1);
		map.put("gradeID", gradeId);
		Commons.schoolParagraph(getApplicationContext(), map);
		this.requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetCourseTableByClass, true, "getCourseTableByClass");
	}
	
	@SuppressWarnings("unchecked")
	public void getCourseTableByClass(Object object) {
		if (object == null) {
			// Clearing the adapter removes the previous day's rows instead of leaving them under
			// the message.
			datalist.setAdapter(null);
			Toast.makeText(this, "太好了,今日不需要上课", Toast.LENGTH_LONG).show();
		} else {
			List<CourseTableByClass> lessonTable = (List<CourseTableByClass>) object;
			if (lessonTable.size() == 0) {
				datalist.setAdapter(null);
				Toast.makeText(this, "太好了,今日不需要上课", Toast.LENGTH_LONG).show();
			} else {
				// The adapter keeps this list and the ListView is bound again so that it redraws
				// with the new rows.
				adapter.setListSize(lessonTable);
				datalist.setAdapter(adapter);
			}
		}
		// Every course reply ends here, including replies to day or class changes that started no
		// progress; the try keeps an error here from propagating.
		try {
			endProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * 摇一摇监听接口实现方法
	 */
	@Override
	public void onShake() {
		// Works only if shake.judgeSDCard() passes and the shared Alert.shakeFlag is -1; setting
		// it to 0 makes later shakes skip while it stays 0.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration is cancelled, the listener restarts only if the page was
			// not paused meanwhile, and then shake.getHttp() runs.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
					boolean versionFlag = shake.versionNames();
					if (versionFlag && shake.versionName()) {
						shake.getHttp();
					} else {
						shake.getHttp();
					}
				}
			}, 2000);
		}
	}
	
	private void loadControl(){
		tv_left=(TextView) findViewById(R.id.tv_left);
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
		datalist = (ListView) this.findViewById(R.id.content_list);

		btnD1 = (Button)findViewById(R.id.btn_day_1);
		btnD2 = (Button)findViewById(R.id.btn_day_2);
		btnD3 = (Button)findViewById(R.id.btn_day_3);
		btnD4 = (Button)findViewById(R.id.btn_day_4);
		btnD5 = (Button)findViewById(R.id.btn_day_5);
		btnD6 = (Button)findViewById(R.id.btn_day_6);
		btnD7 = (Button)findViewById(R.id.btn_day_7);
		
		title1.setText("节次");
		title2.setText("课程");
		sp_terms.setPrompt("请选择年级");
		sp_terms2.setPrompt("请选择班级");
		sp_terms2.setOnItemSelectedListener(this);
		sp_terms.setOnItemSelectedListener(this);
		// All seven buttons get the listener, but WeekDayButton styles only those in btnList.
		btnD1.setOnClickListener(btnDayListener);
		btnD2.setOnClickListener(btnDayListener);
		btnD3.setOnClickListener(btnDayListener);
		btnD4.setOnClickListener(btnDayListener);
		btnD5.setOnClickListener(btnDayListener);
		btnD6.setOnClickListener(btnDayListener);
		btnD7.setOnClickListener(btnDayListener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// flag is true only after onPause, so this restarts the shake listener when the page
		// returns from a pause.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
		StatService.onPageStart(this, "课表查询页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops shake detection while hidden; flag tells both onResume and the delayed shake task
		// that the page went to the background.
		flag = true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "课表查询页面");
	}

	@Override
	public void onClick(View v) {
		if (v!=null) {
			if (v==tv_left) {
				Intent intent = new Intent(this, MainMenuActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	
	}

	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}
	
	/**
	 * 星期
	 */
	View.OnClickListener btnDayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// A view that matches no button leaves day at its last value, so that day is requested
			// again.
			if (v != null && v == btnD1) {
				day = 1;
			} else if (v != null && v == btnD2) {
				day = 2;
			} else if (v != null && v == btnD3) {
				day = 3;
			} else if (v != null && v == btnD4) {
				day = 4;
			} else if (v != null && v == btnD5) {
				day = 5;
			} else if (v != null && v == btnD6) {
				day = 6;
			} else if (v != null && v == btnD7) {
				day = 7;
			}
			// Styles the clicked day and requests its courses for the currently selected class and
			// grade.
			WeekDayButton.setBtnBackGround(day, btnList, weekDay);
			webGetCourse(day);

		}

	};
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads to the main menu and finishes this page instead of returning to the previous
		// one; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}
		return false;

	}

}
