/*
 * Lets a teacher publish a homework item: pick a grade, then classes, then a subject, set a due
 * date and time, and send the title and content to a web service. Every web call goes through
 * requestWebservice, and every reply comes back to response. That method tells replies apart by
 * the type of the result: a Stuts save status, or a list whose first element is a Course, Grade or
 * ClassModel. Calls must come in order: the grade list loads on create, the class list needs a
 * selected grade, and the subject list is only requested after a class list has arrived
 * (courseState). Selections live in shared fields such as gradeId, classTblId, workCourseId and
 * showDate, which the save handler reads to build its request, while a shake listener runs
 * alongside and is paused and resumed with the activity.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.homework;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Course;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.QuietWordUtil;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 *
 * 作业添加界面 有绑定方法 init() 控件对象初始化 loadControl() 加载控件 getHttp() 请求数据
 * response(Object... result)
 *
 */
@SuppressLint("NewApi")
public class ChengYuHomeworkAddActivity extends BaseActivity implements View.OnClickListener,
		ShakeListener.OnShakeListener {

	Spinner spGrade = null;// 绑定年级
	EditText mgTitle = null;// 主题
	EditText mgContent = null;// 内容
	TextView tvTitle = null;
	TextView btnBack = null;// 返回
	TextView btnSave = null;// 保存信息

	TextView hw_classes = null;// 班级
	TextView hw_date = null;// 完成日期
	TextView hw_course = null;// 科目
	/**
	 * Stays 0 until a class list has been received, then becomes 1; the subject view refuses to
	 * request subjects while it is 0.
	 */
	int courseState = 0;
	Dialog dialog = null;
	/**
	 * Set from the selected grade when the class list is requested, then reused by the subject
	 * list request.
	 */
	String gradeId;
	ListView detail = null;

	private String userID;
	final String QUIETHOMEWORK = "homework";

	private ArrayAdapter<CharSequence> adapterSp;
	private String spinnerId;
	/**
	 * Comma-terminated class IDs such as "12,15,"; the save handler drops the last character
	 * before sending.
	 */
	String classTblId = "";
	/**
	 * Holds "yyyy-MM-dd HH:mm" from the date dialog; the save handler appends the seconds part.
	 */
	String showDate = "";
	String showClassTbl = "";
	private String messageTitle = null;
	private String messageContent = null;
	private String workCourseId = "";
	Map<String, String> gradeMap = null;// 年级名称与ID、序号与入学年份

	/**
	 * Maps class name to class ID and is rebuilt for each class list reply.
	 */
	Map<String, String> classIdMap = null;
	Map<String, String> workCourseMap = null;// 科目名称与ID
	private String strClass[] = null;
	private String strCourse[] = null;
	private boolean courseChecked[] = null;// 是否选择的标记
	private boolean classChecked[] = null;
	boolean isTouch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_add);
		MyApplication.getInstance().addActivity(this);
		shake = new Shake(this);

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// The empty default is used as-is if no "AdminID" is stored, and userID goes into every
		// request.
		userID = super.getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");
		init();// 初始化
		QuietWordUtil quietWord = new QuietWordUtil();
		quietWord.setActivity(ChengYuHomeworkAddActivity.this);
		quietWord.setWhichMode(QUIETHOMEWORK);
		List<EditText> editTextList = new ArrayList<EditText>();
		editTextList.add(mgTitle);
		editTextList.add(mgContent);
		quietWord.showShowDialog(editTextList);
	}

	/**
	 * 绑定方法
	 */
	public void init() {
		// The views must be looked up first, because the grade reply handled in response fills
		// spGrade.
		loadControl();// 加载 函数
		getHttp();// 请求数据 函数
	}

	// 初始化控件的方法
	private void loadControl() {
		spGrade = (Spinner) findViewById(R.id.sp_terms);// 控件对象声明
		mgTitle = (EditText) findViewById(R.id.mgtitle);
		mgContent = (EditText) findViewById(R.id.mgcontent);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);

		hw_classes = (TextView) findViewById(R.id.hw_classes);
		hw_date = (TextView) findViewById(R.id.hw_date);
		hw_course = (TextView) findViewById(R.id.hw_course);

		spGrade.setBackgroundResource(R.drawable.select_bg_1);

		btnSave.setText("发布");
		tvTitle.setText("发布作业");

		mgTitle.setHint("请输入作业标题");
		mgContent.setHint("请输入作业内容");
		hw_date.setHint("完成时间");
		hw_classes.setHint("班级");
		hw_course.setHint("科目");

		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		hw_date.setOnClickListener(this);
		hw_classes.setOnClickListener(this);
		hw_course.setOnClickListener(this);
	}

	// 获取网络数据 函数
	private void getHttp() {
		// The reply to this request is a Grade list, which response turns into the grade spinner.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userID);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetWorkGradeList, true);
	}

	/**
	 * True until the first non-null reply arrives. A null first reply, which answers the grade
	 * request, is treated as lacking permission and leaves the screen; later null replies only
	 * show a no-data toast.
	 */
	private boolean limit = true;

	/**
	 * 数据响应
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void response(Object... result) {
		if (result[0] == null) {
			if (limit) {
				Toast.makeText(getApplicationContext(), "您没有权限进行该项操作!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ChengYuHomeworkAddActivity.this, ChengYuHomeworkListActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "暂无数据.", Toast.LENGTH_SHORT).show();
			}
		} else {
			limit = false;
			if (result[0] instanceof Object) {
				if (result[0] instanceof Stuts) {
					Stuts stuts = (Stuts) result[0];
					int status = stuts.getStuts();
					// Status 1 returns to the homework list, -1 and -2 show the same failure
					// toast, and any other value shows nothing.
					if (status == 1) {
						Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ChengYuHomeworkAddActivity.this, ChengYuHomeworkListActivity.class);
						startActivity(intent);
						finish();
					} else if (status == -1) {
						Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
					} else if (status == -2) {
						Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// The kind of list is decided only by its first element, so one branch below runs per
			// reply.
			if (result[0] instanceof List) {
				List resultList = (List) result[0];
				if (resultList.get(0) instanceof Course) {
					List<Course> workCourseList = (List<Course>) result[0];
					strCourse = new String[workCourseList.size()];
					workCourseMap = new HashMap<String, String>();
					for (int i = 0; i < workCourseList.size(); i++) {
						strCourse[i] = workCourseList.get(i).getCourseName();
						workCourseMap.put(workCourseList.get(i).getCourseName(), workCourseList.get(i).getCourseId());
					}
					// Reallocated only when the size changes, so marks survive reopening a list of
					// equal length.
					if (courseChecked == null || courseChecked.length != workCourseList.size()) {
						courseChecked = new boolean[workCourseList.size()];
					}
					// Each course row is marked true when its name equals one of the
					// comma-separated names shown in hw_course; with "数学" shown, only the "数学" row
					// is marked. The inner loop stops at the first match, so a matched row stays
					// true.
					if (!"".equals(hw_course.getText().toString())) {// 添加初始化的多选框

						String[] str1 = hw_course.getText().toString().split(",");
						for (int j = 0; j < str1.length; j++) {
							Log.w("str1", str1[j]);
						}
						for (int i = 0; i < courseChecked.length; i++) {
							for (int j = 0; j < str1.length; j++) {
								if (str1[j].equals(strCourse[i])) {
									courseChecked[i] = true;
									break;
								} else {
									courseChecked[i] = false;
								}
							}
						}

					}

					chooseC = 0;
					Dialog dialog = new AlertDialog.Builder(this).setTitle("选择发布作业的科目")
							.setSingleChoiceItems(strCourse, 0, new DialogInterface.OnClickListener() {// 单选框的内容和状态，分别是内容，默认的选项（位置）,默认的选择
										@Override
										public void onClick(DialogInterface dialog, int which) {// 内容的监听
											chooseC = which;
										}

									}).setPositiveButton("确定", new DialogInterface.OnClickListener() {// 设置确定按钮
								public void onClick(DialogInterface dialog, int which) {
									// chooseC is reset to 0 whenever the dialog opens, so confirming
									// without a tap uses the preselected first row.
									showClassTbl = strCourse[chooseC];
									workCourseId = workCourseMap.get(showClassTbl);
									hw_course.setText("");
									hw_course.setText(showClassTbl);
									showClassTbl = "";
									// The title field is overwritten with the course name plus
									// "作业", so choosing "数学" yields "数学作业" and replaces any typed
									// title. An empty name leaves the title empty and the
									// background unchanged.
									String title = hw_course.getText().toString();
									if (title.length() > 0) {
										hw_course.setBackgroundResource(R.drawable.select_bg_3);
										title += "作业";
									}
									mgTitle.setText(title);
								}

							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					dialog.show();
				}

				if (resultList.get(0) instanceof Grade) {
					List<Grade> gradeList = (List<Grade>) result[0];
					List<CharSequence> itemsGrade = new ArrayList<CharSequence>();
					gradeMap = new HashMap<String, String>();
					// gradeMap holds two kinds of keys: grade name to grade ID, and list position
					// as a string to entry year. The second grade, for example, stores "1" mapped
					// to its createYear, later looked up through spinnerId.
					for (int i = 0; i < gradeList.size(); i++) {
						itemsGrade.add(gradeList.get(i).getGradeName() + "");// 年级
						gradeMap.put(gradeList.get(i).getGradeName() + "", gradeList.get(i).getGradeId());
						gradeMap.put(i + "", gradeList.get(i).getCreateYear());
					}
					spGrade.setPrompt("请选择年级");
					adapterSp = new ArrayAdapter<CharSequence>(this, R.layout.chengyu_short_spinner, itemsGrade);
					adapterSp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spGrade.setAdapter(adapterSp);
					spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// A new grade invalidates the earlier class choice: nulling
							// classChecked makes the next class reply allocate a fresh array of
							// its own length, and the shown class text is cleared.
							classChecked = null;
							spinnerId = arg2 + "";
							hw_classes.setText("");
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}

				if (resultList.get(0) instanceof ClassModel) {
					courseState = 1;// 班级已加载，可以选择科目

					List<ClassModel> classTblList = (List<ClassModel>) result[0];
					strClass = new String[classTblList.size()];
					classIdMap = new HashMap<String, String>();
					for (int i = 0; i < classTblList.size(); i++) {
						strClass[i] = classTblList.get(i).getClassName();
						classIdMap.put(classTblList.get(i).getClassName(), classTblList.get(i).getClassid());
					}
					// Since a grade change nulls the array, it always matches the current grade's
					// list, and reopening for the same grade keeps the previous ticks.
					if (classChecked == null) {
						classChecked = new boolean[classTblList.size()];
					}
					// Ticks are rebuilt from the class names currently shown, using the same
					// matching as for courses.
					if (!"".equals(hw_classes.getText().toString())) {// 添加初始化的多选框
						String[] str1 = hw_classes.getText().toString().split(",");
						for (int i = 0; i < classChecked.length; i++) {
							for (int j = 0; j < str1.length; j++) {
								if (str1[j].equals(strClass[i])) {
									classChecked[i] = true;
									break;
								} else {
									classChecked[i] = false;
								}
							}
						}
					}
					Dialog dialog = new AlertDialog.Builder(this).setTitle("选择发布作业的班级")
							.setMultiChoiceItems(strClass, classChecked, new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {// 设置确定按钮
										public void onClick(DialogInterface dialog, int which) {
											// Checked names are collected as "一班,二班," into
											// hw_classes and their IDs appended to classTblId;
											// isChecked only decides the background. Confirming
											// with nothing ticked leaves hw_classes empty, which
											// the save check rejects.
											showClassTbl = "";
											isChecked = false;
											for (int i = 0; i < classChecked.length; i++) {
												if (classChecked[i]) {
													isChecked = true;
													showClassTbl += strClass[i] + ",";
													classTblId += classIdMap.get(strClass[i]) + ",";
												}
											}
											Log.e("classTblId", "=MONO=" + classTblId);
											if (isChecked) {
												hw_classes.setBackgroundResource(R.drawable.select_bg_2);
											}
											hw_classes.setText("");
											hw_classes.setText(showClassTbl);
										}

									})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					dialog.show();
				}
			}
		}
	}

	boolean isChecked = false;
	private int chooseC = 0;// 选择了第几个选项

	/**
	 * Pads a one-character string with a leading zero, so "7" becomes "07"; "12" is unchanged and
	 * an empty string gives "0".
	 */
	public static String keep2(String com) {
		return com.length() < 2 ? "0" + com : com;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v == btnBack) {
			btnBack.setEnabled(false);
			finish();
		}
		// 保存信息
		if (v != null && v == btnSave) {
			messageTitle = mgTitle.getText() + "";
			messageContent = mgContent.getText().toString();

			// Checks run in order: classes (shown text and collected IDs), subject, due date, then
			// title and content together. The first failing check shows its message and nothing is
			// sent.
			if (hw_classes.getText().toString().trim().equals("") || classTblId.equals("")) {
				CustomToast.newToastCenter(ChengYuHomeworkAddActivity.this, "请选择要布置作业的班级");
			} else if (hw_course.getText().toString().trim().equals("")) {
				CustomToast.newToastCenter(ChengYuHomeworkAddActivity.this, "请选择要布置作业的科目");
			} else if (hw_date.getText().toString().trim().equals("")) {
				CustomToast.newToastCenter(ChengYuHomeworkAddActivity.this, "请选择限定完成作业的时间！");
			} else if (!messageContent.trim().equals("") && !messageTitle.trim().equals("")) {

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userid", userID);
				params.put("title", messageTitle);// 工作内容标题
				params.put("description", messageContent);// 工作内容
				params.put("courID", workCourseId);// 科目ID
				// classTblId is non-empty here because of the check above, so dropping the last
				// character removes the trailing comma: "12,15," becomes "12,15".
				params.put("classID", classTblId.substring(0, classTblId.length() - 1));// 班级ID
				// For example "2014-03-07 18:05" is sent as "2014-03-07 18:05:00.000".
				params.put("finishTime", showDate + ":00.000");// 完成时间

				params.put("t_homework_send", ChengYuCheckUpgrade.productID("t_homework_send"));// 产品参数
				params.put("versionID", Pull.product().getVERSIONID());// 版本参数
				params.put("usertype", "1");// 用户标识
				params.put("schoolID", Commons.getSchoolID(this));// 学校标识

				requestWebservice(params, R.string.webservice_method_name_AddHomeWork, true);

			} else {
				CustomToast.newToastCenter(ChengYuHomeworkAddActivity.this, "请填写标题和作业的具体内容");
			}
		}
		if (v != null && v == hw_date) {
			LayoutInflater factory = LayoutInflater.from(ChengYuHomeworkAddActivity.this);
			final View myView = factory.inflate(R.layout.chengyu_black_hw_date, null);

			final DatePicker date_picker = (DatePicker) myView.findViewById(R.id.date_picker);
			// Build.VERSION.SDK is a string, so it is parsed.
			int version = Integer.parseInt(Build.VERSION.SDK);// android版本
			if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				date_picker.setCalendarViewShown(false);// 隐藏日历
			}
			final TimePicker time_picker = (TimePicker) myView.findViewById(R.id.time_picker);
			time_picker.setIs24HourView(true);// 24小时制时间

			// The current hour is formatted inside parentheses and cut out between them:
			// "2014-03-07 (18):05:00" gives 18. Only the hour is preset; the minute is left to the
			// picker.
			Time localtime = new Time("Asia/Hong_Kong");
			localtime.setToNow();
			final String dateLocalTime = localtime.format("%Y-%m-%d (%H):%M:%S");// 格式化显示时间
			Log.e("dateLocalTime", dateLocalTime + "           ------");
			final int start = dateLocalTime.indexOf("(");
			final int finish = dateLocalTime.indexOf(")");
			final int firstHour = Integer.parseInt(dateLocalTime.substring(start + 1, finish));
			Log.e("dateLocalTime", firstHour + "             ++++++++");
			time_picker.setCurrentHour(firstHour);
			// A previously chosen date is parsed at fixed offsets of "yyyy-MM-dd HH:mm":
			// "2014-03-07 18:05" gives year 2014, month 2 (DatePicker months start at 0), day 7,
			// hour 18 and minute 5.
			if (!hw_date.getText().toString().equals("")) {
				String strDateAndTime = hw_date.getText().toString();// 截取时间 2013-12-21 09:23
				int year = (Integer.parseInt(strDateAndTime.substring(0, 4).toString()));
				int month = (Integer.parseInt(strDateAndTime.substring(5, 7).toString())) - 1;
				int date = Integer.parseInt(strDateAndTime.substring(8, 10).toString());
				int hour = Integer.parseInt(strDateAndTime.substring(11, 13).toString());
				int min = Integer.parseInt(strDateAndTime.substring(14).toString());

				date_picker.updateDate(year, month, date);
				time_picker.setCurrentHour(hour);
				time_picker.setCurrentMinute(min);
			}
			new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int year = date_picker.getYear();
					// The month is turned back to 1-based, and every part is padded to two digits
					// so the text matches the fixed offsets parsed above.
					String month = keep2(date_picker.getMonth() + 1 + "");
					String day = keep2(date_picker.getDayOfMonth() + "");
					String hour = keep2(time_picker.getCurrentHour() + "");
					String minute = keep2(time_picker.getCurrentMinute() + "");

					showDate = year + "-" + month + "-" + day + " " + hour + ":" + minute;
					hw_date.setText("");
					hw_date.setText(showDate);
				}
			}).setView(myView).create().show();
		}
		if (v != null && v == hw_course) {
			// courseState is only positive after a class list arrived, so gradeId has been set;
			// workCourseId stays empty until a subject is confirmed again.
			if (courseState > 0) {
				workCourseId = "";
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", userID);
				map.put("gradeID", gradeId);
				Commons.schoolParagraph(getApplicationContext(), map);
				requestWebservice(map, R.string.webservice_method_name_GetCourList, true);
			} else {
				Commons.showToastLong(getApplicationContext(), "请先选择年级和班级！");
			}
		}
		if (v != null && v == hw_classes) {// 请求所选年级的班级列表
			// Nothing happens until the grade list has loaded and a grade is selected.
			if (gradeMap == null || spGrade.getSelectedItem() == null) {
				return;
			}
			// Reset before each class request, because the class confirm handler appends to it.
			classTblId = "";

			gradeId = gradeMap.get(spGrade.getSelectedItem().toString());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gradeID", gradeId);
			map.put("userID", userID);
			// The entry year is found under the position key that onItemSelected stored in
			// spinnerId.
			map.put("createyear", gradeMap.get(spinnerId));

			Commons.schoolParagraph(getApplicationContext(), map);
			requestWebservice(map, R.string.webservice_method_name_GetWorkClassList, true);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// False is returned for every key, so the event is not reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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

	Shake shake;
	ShakeListener mShakeListener = null; // 摇晃
	/**
	 * True between onPause and onResume, which keeps the delayed shake task from restarting the
	 * listener while paused.
	 */
	Boolean flag = false;

	public void onShake() {
		// Shakes are handled only when judgeSDCard returns true.
		if (shake.judgeSDCard()) {
			// Alert.shakeFlag is a shared gate: a shake is handled only at -1, and setting it to 0
			// at once makes further shakes ignored while it is not -1.
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;

				// The listener is stopped while vibrating so the phone's own vibration cannot
				// trigger another shake. It restarts after 2000 ms, just before the request, unless
				// the activity has paused meanwhile.
				mShakeListener.stop();
				shake.startVibrato(); // 开始震动
				// 设置延迟关闭
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shake.mVibrator.cancel();
						if (!flag) {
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// flag is set in onPause and cleared here, so the listener is started here only after a
		// pause has stopped it.
		if (flag) {
			mShakeListener.start();
		}
		flag = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = true;
		mShakeListener.stop();
	}

}
