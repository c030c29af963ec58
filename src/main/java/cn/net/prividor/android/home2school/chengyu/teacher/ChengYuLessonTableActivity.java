/*
 * Shows a teacher's lesson table for one weekday of a grade and lets the user switch days with up
 * to seven day buttons. onCreate asks the web service for the grade's weekday list; response()
 * handles that list by choosing today (or the next day with lessons), setting up the buttons and
 * requesting that day's course table. Each later course-table answer rebuilds the list rows, and a
 * day button click requests the table for its day. Back, home and the hardware back key all go to
 * the main menu and finish this screen, and a shake briefly vibrates and then calls the shake
 * helper.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.CourseTableByClass;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.StrBufferUtil;
import cn.net.prividor.android.home2school.utils.WeekDayButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 我的课表页面
 */
public class ChengYuLessonTableActivity extends BaseActivity implements 	View.OnClickListener,ShakeListener.OnShakeListener{
	TextView tvPeriodHeader = null;
	TextView tvClassHeader = null;
	TextView Title = null;
	Button btnBack = null;
	Button btnHome = null;
	/**
	 * Counts week-day and course-table responses; progress ends when it first reaches 2, and later
	 * course responses push it to 3 and beyond, so that check fires once.
	 */
	private int responseCount = 0;
	private String gradeId = "";
	private ListView datalist = null;
	/**
	 * Rows for the adapter, one map per lesson with keys "c31" and "c32"; it is cleared and
	 * refilled in place on each response.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	private Map<String, String> map = null;
	private SimpleAdapter simpleAdapter = null;
	Button btnD1, btnD2, btnD3, btnD4, btnD5, btnD6, btnD7 = null;
	/**
	 * Maps Calendar.DAY_OF_WEEK (Sunday=1 to Saturday=7) to a Monday-first number: 2 to 1 for
	 * Monday, 7 to 6 for Saturday, and 1 to 7 for Sunday.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, Integer> sysDayMap = new HashMap<Integer, Integer>();
	private List<Button> btnDayList = new ArrayList<Button>();
	Shake shake;
	private String userID;
	/**
	 * Weekday entries from the server, in button order; null until the week-day response arrives,
	 * and the day buttons index into it.
	 */
	private List<Stuts> weekDay;
	ShakeListener mShakeListener = null; 
	/**
	 * Set on the first pause, so onResume restarts the shake listener only when coming back from a
	 * pause.
	 */
	Boolean flag = false;
	/**
	 * True while paused; the delayed shake runnable checks it so it does not restart the listener
	 * in the background.
	 */
	private boolean paused = false;
	/**
	 * Footer view added under the lesson list on each course-table response.
	 */
	private View listBotton;
	private int dayOfWeek;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_black_activity_lesson_table);
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F5-";
		shake=new Shake(ChengYuLessonTableActivity.this);	
		mShakeListener=new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		SharedPreferences sp=super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		userID=sp.getString("AdminID", "");
		gradeId = getIntent().getStringExtra("gradeId");
		
		tvPeriodHeader = (TextView)findViewById(R.id.title1);
		tvClassHeader = (TextView)findViewById(R.id.title2);
		Title = (TextView)findViewById(R.id.col2);
		btnBack = (Button)findViewById(R.id.btn_back);
		btnHome = (Button)findViewById(R.id.btn_home);
		datalist = (ListView)findViewById(R.id.content_list);
		btnD1 = (Button)findViewById(R.id.btn_day_1);
		btnD2 = (Button)findViewById(R.id.btn_day_2);
		btnD3 = (Button)findViewById(R.id.btn_day_3);
		btnD4 = (Button)findViewById(R.id.btn_day_4);
		btnD5 = (Button)findViewById(R.id.btn_day_5);
		btnD6 = (Button)findViewById(R.id.btn_day_6);
		btnD7 = (Button)findViewById(R.id.btn_day_7);
		listBotton = getLayoutInflater().inflate(R.layout.chengyu_black_list_bottom, null);
		btnDayList.add(btnD1);
		btnDayList.add(btnD2);
		btnDayList.add(btnD3);
		btnDayList.add(btnD4);
		btnDayList.add(btnD5);
		btnDayList.add(btnD6);
		btnDayList.add(btnD7);
		
		Title.setText("我的课表");
		tvPeriodHeader.setText("节次");
		tvClassHeader.setText("课程     ");
		
		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		for(int i = 0; i< btnDayList.size(); i++) {
			btnDayList.get(i).setOnClickListener(btnDayListener);
			// All seven buttons start hidden; only the week-day response sets them up.
			btnDayList.get(i).setVisibility(View.GONE);
		}
		
		Calendar c=Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK is computed in GMT+8, so today can differ from the device's local day near
		// midnight.
		dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		
		for(int i = 0; i< 6; i++) {
			// 日期的一致对应
			sysDayMap.put(i + 2, i + 1);
		}
		sysDayMap.put(1, 7);	
		
		startProgress();
		Map<String, Object> map = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), map);
		map.put("gradeID", gradeId);
		// The progress started above stays open until response() ends it, since this request does
		// not manage progress itself.
		requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetWeekDayList, true);
	}

	/**
	 * Requests the course table for one weekday value, which is the server's day value taken from
	 * weekDay, not a button position.
	 */
	public void setBtnDayRequest(int day) {
		Map<String, Object> map = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), map);
		map.put("userID", userID);
		map.put("gradeID", gradeId);
		map.put("weekDay", day);
		map.put("t_table_my", ChengYuCheckUpgrade.productID("t_table_my"));
		map.put("versionID", Pull.product().getVERSIONID());
		map.put("userType", 1);
		requestWebservice(map, R.string.webservice_method_name_TeacherCourseTable, true);
	}

	/**
	 * Button N (1 to 7) highlights itself and requests the day in weekDay entry N-1, so weekDay
	 * must hold at least N entries before that button is clicked.
	 */
	View.OnClickListener btnDayListener = new View.OnClickListener(){     
		
		@Override
		public void onClick(View v) {
			if(v != null && v == btnD1) {
				WeekDayButton.setBtnDayEnable(1, btnDayList);
				WeekDayButton.setBtnDayBackground(1, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(0).getStuts());
			}
			if(v != null && v == btnD2) {
				WeekDayButton.setBtnDayEnable(2, btnDayList);
				WeekDayButton.setBtnDayBackground(2, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(1).getStuts());
			}
			if(v != null && v == btnD3) {
				WeekDayButton.setBtnDayEnable(3, btnDayList);
				WeekDayButton.setBtnDayBackground(3, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(2).getStuts());
			}
			if(v != null && v == btnD4) {
				WeekDayButton.setBtnDayEnable(4, btnDayList);
				WeekDayButton.setBtnDayBackground(4, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(3).getStuts());
			}
			if(v != null && v == btnD5) {
				WeekDayButton.setBtnDayEnable(5, btnDayList);
				WeekDayButton.setBtnDayBackground(5, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(4).getStuts());
			}
			if(v != null && v == btnD6) {
				WeekDayButton.setBtnDayEnable(6, btnDayList);
				WeekDayButton.setBtnDayBackground(6, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(5).getStuts());
			}
			if(v != null && v == btnD7) {
				WeekDayButton.setBtnDayEnable(7, btnDayList);
				WeekDayButton.setBtnDayBackground(7, weekDay, btnDayList);
				setBtnDayRequest(weekDay.get(6).getStuts());
			}
		
		}

    }; 
    
	@Override
	public void onClick(View v) {
		if(v != null && v == btnBack)
		{
			// The button is disabled before finish so a second tap cannot start another menu
			// activity.
			btnBack.setBackgroundResource(R.drawable.btn_back1);
			btnBack.setEnabled(false);
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);  
			finish();
		}
		if(v != null && v == btnHome)
		{
			btnHome.setBackgroundResource(R.drawable.btn_home1);
			btnHome.setEnabled(false);
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);  
			finish();
		}
	}

	@Override
	public void back() {
	}
	
	@Override
	public void refresh() {
	}

	@Override
	public void response(Object... result){
		if(result[0] != null) {
			// The first element's type decides which request this answers: Stuts for the weekday
			// list, CourseTableByClass for a course table.
			List<?> resultList = (List<?>)result[0];
			if(resultList.isEmpty()) {
				// An empty week-day list is answered by no course request, so its progress ends here.
				endProgress();
				list.clear();
				if(simpleAdapter != null) {
					simpleAdapter.notifyDataSetChanged();
				}
			}
			Object object = resultList.isEmpty() ? null : resultList.get(0);
			if(object instanceof CourseTableByClass) {
				responseCount++;
				List<CourseTableByClass> lessonTable = (List<CourseTableByClass>) result[0];
				list.clear();
				for(int i = 0; i< lessonTable.size(); i++) {
					map=new HashMap<String, String>(); 
					// The server may send the text "null"; it is shown as an empty cell, while a
					// real null is passed on as is.
					if(lessonTable.get(i).getClassNo() != null && lessonTable.get(i).getClassNo().equals("null")) {
						map.put("c31", "");
					} else {
						map.put("c31", lessonTable.get(i).getClassNo());
					}
					Log.i("ClassNo", lessonTable.get(i).getClassNo());
					
					if(lessonTable.get(i).getCourseTeacher() != null && lessonTable.get(i).getCourseTeacher().equals("null")) {
						map.put("c32", "");
					} else {
						StrBufferUtil sbb = new StrBufferUtil();
						// The course and teacher text goes through getStringChangeLine with width
						// 10, and any "<br/>" left in the result is stripped before display.
						String lessonCourse = sbb.getStringChangeLine(lessonTable.get(i).getCourseTeacher(), 10);
						map.put("c32", lessonCourse.replace("<br/>", ""));
					}
					list.add(map);
				}

				simpleAdapter = new SimpleAdapter(ChengYuLessonTableActivity.this, list, R.layout.chengyu_black_list_2col3fortable, 
						new String[] {"c31", "c32"},
						new int[] {R.id.c31, R.id.c32} );
				// Removing the footer before adding it keeps the list from gaining a second footer
				// on each new response.
				datalist.removeFooterView(listBotton);
				datalist.addFooterView(listBotton);
				datalist.setAdapter(simpleAdapter);
			
			}
			
			if(object instanceof Stuts) {
				responseCount++;
				// 获取星期几数据集
				weekDay = (List<Stuts>) result[0];
				
				int day = 0;
				Log.e("mWay", dayOfWeek + "");
				// Today's day, or the next day with lessons (Sunday counts as 7). Day is its 1-based
				// button position, and the day itself is sent as weekDay, as the day buttons do.
				int today = WeekDayButton.setCurrentWeek(dayOfWeek, weekDay);
				// If no entry matches today, day stays 0; if several match, the last one wins. For
				// example, with weekDay values 1,2,3,4,5 and today 3, day becomes 3.
				for(int i = 0; i< weekDay.size(); i++) {
					if(weekDay.get(i).getStuts() == today) {
						day = i+1;
					}
				}
				WeekDayButton.setBtnDayListAndMore(weekDay, btnDayList);
				WeekDayButton.setBtnDayEnable(day, btnDayList);
				WeekDayButton.setBtnDayBackground(day, weekDay, btnDayList);
				setBtnDayRequest(today);
				endProgress();
			}
			
			// For example, the week-day response makes the count 1 and the first course table
			// makes it 2, which ends progress here.
			if(responseCount == 2) {
				endProgress();
			}
		} else {
			// A null result still ends progress so the spinner does not stay up after a failed
			// call.
			endProgress();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(ChengYuLessonTableActivity.this, MainMenuActivity.class);
			startActivity(intent);
			finish();
    	}
		// Returns false for every key, so no key is marked as consumed here, including back after
		// it starts the menu.
		return false;
	}
	
	@Override
	public void onShake() {
		// Setting shakeFlag to 0 makes later shakes skip this branch until shakeFlag is -1 again.
		if(shake.judgeSDCard() && Alert.shakeFlag==-1) {
    		Alert.shakeFlag=0;
    		mShakeListener.stop();
    		shake.startVibrato(); 
    		// After 2000 ms the vibration is cancelled, the listener is restarted unless the
    		// activity is paused, and the shake helper's getHttp is called.
    		new Handler().postDelayed(new Runnable(){  
                public void run() {  
                	shake.mVibrator.cancel();
                	if(!paused) {
                		mShakeListener.start();
                	}
        			if(shake.versionNames() && shake.versionName()){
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
	protected void onResume() {
		super.onResume();
		paused = false;
		// The listener is stopped in onPause, so it is restarted here only after a pause has
		// happened.
		if(flag) {
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = true;
		paused = true;
		// Stopping the listener keeps shakes from being handled while the screen is in the
		// background.
		mShakeListener.stop();
	}
	
}
