/*
 * Lets a teacher compose and publish a homework item: the grade list is requested at creation,
 * class and course lists are requested when their fields are tapped, and the finished form is
 * posted to a web service. Every server reply arrives in response(), which picks a branch by the
 * runtime type of the first result: a Stuts is the save outcome, and a list of Grade, ClassModel
 * or Course fills the grade spinner or opens a multi-choice dialog. Order matters: a grade must be
 * selected before classes can be fetched, and courses can only be fetched once a class list has
 * arrived. Choices are kept twice, as comma-terminated names in the fields and as comma-terminated
 * id strings, and onClick reconciles the two before saving. A shake triggers a
 * vibrate-then-request sequence, and the shake listener is stopped and restarted with the
 * activity's pause and resume.
 */
package cn.net.prividor.android.home2school.teacher.homework;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import cn.net.prividor.android.home2school.utils.ShowQuietUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 发布作业
 */
@SuppressLint("NewApi") 
public class HomeworkAddActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener {

	Spinner spGrade = null;
	private ArrayAdapter<CharSequence> adapterSp;
	private String userID;
	EditText mgTitle = null;
	EditText mgContent = null;
	TextView tvTitle = null;
	TextView btnBack = null;
	TextView btnSave = null;
	TextView hw_classes = null;
	TextView hw_date = null;
	TextView hw_course = null;
	/**
	 * Stays 0 until a class list reply arrives; a tap on hw_course requests courses only once this
	 * is positive.
	 */
	int courseState = 0;
	Dialog dialog = null;
	ListView detail = null;
    private List<Map<String,String>> listQuiet = null;
    private Map<String,String> mapQuiet = null;
    private static final String QUIETWORD ="quietWords";
    private SimpleAdapter simpleAdapter = null;
    final String QUIETHOMEWORK="homework";
	String gradeId;
	/**
	 * Comma-terminated ids of the chosen classes, such as "12,15,"; emptied on every tap on
	 * hw_classes and extended by the class dialog and by the save step.
	 */
	String classTblId = "";
	/**
	 * Set by the date dialog as "yyyy-MM-dd HH:mm"; ":00.000" is appended when it is sent.
	 */
	String showDate = "";
	/**
	 * Scratch buffer that both dialogs use to build a comma-terminated list of names; it is
	 * emptied right after each use.
	 */
	String showClassTbl = "";
	private String messageTitle = null;
	private String messageContent = null;
	/**
	 * Comma-terminated course ids, built the same way as classTblId and emptied on every tap on
	 * hw_course.
	 */
	private String workCourseId = "";
	/**
	 * Name-to-id maps for grades, classes and courses; when two entries share a name, put keeps
	 * the later id.
	 */
	Map<String, String> gradeMap = null;
	Map<String, String> classIdMap = null;
	Map<String, String> workCourseMap = null;
	private String[] strClass = null;
	private String[] strCourse = null;
	/**
	 * Parallel to strCourse and strClass and handed to setMultiChoiceItems, so each dialog writes
	 * its ticks straight into these arrays.
	 */
	private boolean[] courseChecked = null;
	private boolean[] classChecked = null;
	boolean isTouch = false;
	ShakeListener mShakeListener = null;
	Shake shake ;
	/**
	 * True from onPause until the next onResume; the delayed shake task reads it so it does not
	 * restart the listener while the screen is paused.
	 */
	Boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_homework_add);
		
		MyApplication.getInstance().addActivity(this); // 添加Activity到MyApplication

		// 设置摇一摇
		shake= new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// The login id, or "" if none is stored; it goes with every request this screen sends.
		SharedPreferences pa = super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		this.userID = pa.getString("AdminID", "");

		spGrade = (Spinner) findViewById(R.id.sp_terms);
		mgTitle = (EditText) findViewById(R.id.mgtitle);
		mgContent = (EditText) findViewById(R.id.mgcontent);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);
		hw_classes = (TextView) findViewById(R.id.hw_classes);
		hw_date = (TextView) findViewById(R.id.hw_date);
		hw_course = (TextView) findViewById(R.id.hw_course);
		
		spGrade.setBackgroundResource(R.drawable.select_bg_1);
		tvTitle.setText("发布作业");
		mgTitle.setHint("请输入作业标题");
		mgContent.setHint("请输入作业内容");
		hw_date.setHint("完成时间");
		hw_classes.setHint("班级");
		hw_course.setHint("科目");
		btnBack.setText("作业列表");
		btnSave.setText("发布");
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		hw_date.setOnClickListener(this);
		hw_classes.setOnClickListener(this);
		hw_course.setOnClickListener(this);
		// Returns false, so the EditText still gets the touch for normal focus and editing. Each
		// touch replaces the focus listener, which only logs.
		mgTitle.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("运行", "焦点在mgTitle");
				mgTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						Log.i("运行", "焦点改变");
						
					}
				});
				return false;
			}
		});
		
		 // Hands the title and content fields to QuietWordUtil under the "homework" mode key, the
		 // same key that showQuietList reads from preferences.
		 QuietWordUtil quietWord =new QuietWordUtil();
	        quietWord.setActivity(this);
	        quietWord.setWhichMode(QUIETHOMEWORK);
	        List<EditText> editTextList =new ArrayList<EditText>();
	        editTextList.add(mgTitle);
	        editTextList.add(mgContent);
	        quietWord.showShowDialog(editTextList);



		// The map passes through Commons.schoolParagraph before the request. The grade list that
		// comes back is handled by the Grade branch of response().
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userID);
		Commons.schoolParagraph(getApplicationContext(), map);

		requestWebservice(map, R.string.webservice_method_name_GetWorkGradeList, true);

	}

	/**
	 * 快捷键输入词汇
	 * @param tdText
	 */
	@SuppressLint("SimpleDateFormat")
	private void showQuietList(final EditText tdText) {
		  // The first row is always today's date, so the list has at least one row even when no
		  // words are saved.
		  SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        String date = sDateFormat.format(new Date());
	        mapQuiet = new HashMap<String, String>();
	        mapQuiet.put("c1",date);
	        LayoutInflater factory = LayoutInflater.from(this);
	        View thisView = factory.inflate(R.layout.black_quiet_list, null);
	            detail = (ListView) thisView.findViewById(R.id.quiet_list);
	            SharedPreferences shareQuiet =super.getSharedPreferences(QUIETWORD,MODE_PRIVATE);
	            // Saved words are one comma-separated string under the "homework" key of the
	            // quietWords preferences. The loop below starts at index 1, so a stored ",a,b"
	            // gives the rows date, a, b.
	            String [] quietWord =shareQuiet.getString(QUIETHOMEWORK, "").split(",");
	            listQuiet = new ArrayList<Map<String, String>>();
	            listQuiet.clear();
	            listQuiet.add(mapQuiet);
	            for(int i=1;i<quietWord.length;i++){
	                mapQuiet = new HashMap<String, String>();
	                mapQuiet.put("c1",quietWord[i]);
	                listQuiet.add(mapQuiet);
	            }
	            simpleAdapter = new SimpleAdapter(this, listQuiet, R.layout.black_list_1col_forquickword, new String[]{"c1"}, new int[]{R.id.c1});
	            detail.setAdapter(simpleAdapter);
	            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> parent, View view,int position, long id){
	                    // Inserts the word at the cursor. A negative selection, or one at or past
	                    // the end, appends instead; for example "abc" with the cursor at 1 and the
	                    // word "X" becomes "aXbc".
	                    String  word = ((Map<?,?>)simpleAdapter.getItem(position)).get("c1").toString().trim();
	                    int index = tdText.getSelectionStart();
	                    Editable edit = tdText.getEditableText();
	                    if(index<0 || index >= edit.length() ){
	                        edit.append(word);
	                    }else{
	                    edit.insert(index,word);
	                    }
	                    // This is the field dialog set in the else branch below; the list is only
	                    // shown by that dialog, so it is set before any item can be clicked.
	                    dialog.dismiss();
	                }
	            });

	            // With nothing saved, a prompt offers to open ShowQuietUtil instead. That prompt
	            // is a local variable, so the field dialog is not replaced.
	            if(shareQuiet.getString(QUIETHOMEWORK, "").equals("")){
	                Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
	                        .setMessage("您没有快捷输入词汇！\n 快去用户设置添加吧！！！")
	                        .setNegativeButton("确定",new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int which) {

	                            }
	                        }).setPositiveButton("添加", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface arg0, int arg1) {
	                                ShowQuietUtil sq=new ShowQuietUtil();
	                                sq.setActivity(HomeworkAddActivity.this);
	                                sq.showQuiet(QUIETHOMEWORK);
	                            }
	                        }).create();
	                dialog.show();
	            }else {
	                dialog = new AlertDialog.Builder(this)
	                        .setView(thisView)
	                        .setNegativeButton("关闭",new DialogInterface.OnClickListener() {

	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int which) {

	                                dialog.dismiss();
	                            }
	                        }).create();
	                dialog.show();
	            }
	    }

	
	@Override
	public void response(Object... result) {
		// A null first result is treated as no permission: a toast is shown and the screen returns
		// to the homework list.
		if (result[0] == null) {
			Toast.makeText(getApplicationContext(), "您没有权限进行该项操作！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, HomeworkListActivity.class);
			this.startActivity(intent);
			finish();
		} else {
			if (result[0] instanceof Object) {
				if (result[0] instanceof Stuts) {
					Stuts stuts = (Stuts) result[0];
					int status = stuts.getStuts();
					// Status 1 ends the screen on the list. Statuses -1 and -2 re-enable the save
					// button, which onClick disabled, so the user can retry.
					if (status == 1) {
						Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this, HomeworkListActivity.class);
						this.startActivity(intent);
						finish();
					} else if (status == -1) {
						btnSave.setEnabled(true);
						Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
					} else if (status == -2) {
						btnSave.setEnabled(true);
						Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			// Which list arrived is decided by the type of its first element; each branch casts
			// the whole list to that type.
			if (result[0] instanceof List<?>) {

				List<?> resultList = (List<?>) result[0];

				if (resultList.get(0) instanceof Course) {

					List<Course> workCourseList = (List<Course>) result[0];
					// Names and the name-to-id map are rebuilt from each reply, so they follow the
					// latest course list.
					strCourse = new String[workCourseList.size()];
					workCourseMap = new HashMap<String, String>();

					for (int i = 0; i < workCourseList.size(); i++) {
						strCourse[i] = workCourseList.get(i).getCourseName();
						workCourseMap.put(workCourseList.get(i).getCourseName(), workCourseList.get(i).getCourseId());
					}
					// The tick array is kept across requests while its size matches the new list,
					// so earlier ticks survive reopening the dialog.
					if (courseChecked == null || courseChecked.length != workCourseList.size()) {
						courseChecked = new boolean[workCourseList.size()];
					}
					// Ticks are then re-synced from the field text: a course is ticked only if its
					// name equals one of the comma-split entries. For "Math,English," split gives
					// ["Math","English"], because trailing empty strings are dropped, so just
					// those two are ticked.
					if (!"".equals(hw_course.getText().toString())) {
						String[] chosenCourses = hw_course.getText().toString().split(",");
						for (int i = 0; i < chosenCourses.length; i++) {
							Log.w("str1", chosenCourses[i]);
						}
						for (int i = 0; i < courseChecked.length; i++) {
							for (int j = 0; j < chosenCourses.length; j++) {
								if (chosenCourses[j].equals(strCourse[i])) {
									courseChecked[i] = true;
									break;
								} else {
									courseChecked[i] = false;
								}
							}
						}
					}
					// The dialog writes each check and uncheck straight into courseChecked, so the
					// positive button reads the user's choice from that array rather than from the
					// listener.
					Dialog dialog = new AlertDialog.Builder(this).setTitle("选择发布作业的科目")
							.setMultiChoiceItems(strCourse, courseChecked, new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								}
							})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Names and ids are collected in list order. workCourseId was
									// emptied by the tap that requested this list, so it ends up
									// holding only this dialog's picks.
									for (int i = 0; i < courseChecked.length; i++) {
										if (courseChecked[i]) {
											showClassTbl = showClassTbl + strCourse[i] + ",";
											workCourseId = workCourseId + workCourseMap.get(strCourse[i]) + ",";
										}
									}
									Log.i("workCourseId", workCourseId);
									hw_course.setText("");
									hw_course.setText(showClassTbl);
									showClassTbl = "";
									hw_course.setEnabled(true);
									// The title comes from the chosen courses, so "Math,English,"
									// becomes "Math,English作业". With nothing ticked the field is
									// empty and mgTitle is set to "", which replaces any typed
									// title.
									String title = hw_course.getText().toString();
									if (title.length() > 0 && title.contains(",")) {
										hw_course.setBackgroundResource(R.drawable.select_bg_3);
										title = title.substring(0, title.length() - 1) + "作业";
									}
									mgTitle.setText(title);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								// Cancel and back only re-enable the field, which was disabled
								// when the request was sent; workCourseId stays empty until the
								// save step fills it from the field.
								@Override
								public void onClick(DialogInterface dialog, int which) {
									hw_course.setEnabled(true);
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									hw_course.setEnabled(true);
								}
							}).create();
					dialog.show();

				}

				if (resultList.get(0) instanceof Grade) {

					// Grade names map to their ids; the spinner shows the names and a tap on
					// hw_classes looks up the selected one's id.
					List<Grade> gradeList = (List<Grade>) result[0];
					List<String> itemsGrade = new ArrayList<String>();
					gradeMap = new HashMap<String, String>();
					for (int i = 0; i < gradeList.size(); i++) {
						itemsGrade.add(gradeList.get(i).getGradeName() + "");
						gradeMap.put(gradeList.get(i).getGradeName() + "", gradeList.get(i).getGradeId());
					}
					spGrade.setPrompt("请选择年级");
					// The raw List cast lets the String items go into an adapter typed for
					// CharSequence.
					adapterSp = new ArrayAdapter<CharSequence>(this, R.layout.short_spinner, (List) itemsGrade);
					adapterSp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spGrade.setAdapter(adapterSp);
					spGrade.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

						// A new grade clears the class ticks and the field, so the next class
						// reply allocates a fresh array and ticks from another grade are not
						// reused.
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							classChecked = null;
							hw_classes.setText("");

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
				}

				if (resultList.get(0) instanceof ClassModel) {
					// Receiving a class list is what allows the course field to send its request.
					courseState = 1;
					List<ClassModel> classTblList = (List<ClassModel>) result[0];
					strClass = new String[classTblList.size()];
					classIdMap = new HashMap<String, String>();

					for (int i = 0; i < classTblList.size(); i++) {
						strClass[i] = classTblList.get(i).getClassName();
						classIdMap.put(classTblList.get(i).getClassName(), classTblList.get(i).getClassid());
					}
					// The array is only allocated when null, which happens first and after each
					// grade change; otherwise earlier ticks are kept and then re-synced from the
					// field text below.
					if (classChecked == null) {
						classChecked = new boolean[classTblList.size()];
					}
					if (!"".equals(hw_classes.getText().toString())) {
						String[] chosenClasses = hw_classes.getText().toString().split(",");
						for (int i = 0; i < chosenClasses.length; i++) {
							Log.w("str1", chosenClasses[i]);
						}
						for (int i = 0; i < classChecked.length; i++) {
							for (int j = 0; j < chosenClasses.length; j++) {
								if (chosenClasses[j].equals(strClass[i])) {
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
							})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// anyChecked only decides the field background; the text and
									// ids are written either way.
									boolean anyChecked = false;
									for (int i = 0; i < classChecked.length; i++) {
										if (classChecked[i]) {
											anyChecked = true;
											showClassTbl = showClassTbl + strClass[i] + ",";
											classTblId = classTblId + classIdMap.get(strClass[i]) + ",";
										}
									}
									Log.i("classTblId", classTblId);
									if (anyChecked) {
										hw_classes.setBackgroundResource(R.drawable.select_bg_2);
									}
									hw_classes.setText("");
									hw_classes.setText(showClassTbl);
									showClassTbl = "";
									hw_classes.setEnabled(true);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									hw_classes.setEnabled(true);
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									hw_classes.setEnabled(true);
								}
							}).create();
					dialog.show();
				}
			}
		}

	}

	/**
	 * Left-pads a one-character string with "0": "7" becomes "07" and "12" is returned as is. An
	 * empty string gives "0".
	 */
	public static String keep2(String str) {
		if (str.length() < 2) {
			return "0" + str;
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		// One handler serves all five views, each matched by reference.
		if (v != null) {
			if (v == btnBack) {
				// Disabled so that repeat taps do nothing while the screen closes.
				btnBack.setEnabled(false);
				finish();
			}
		}
		if (v != null) {
			if (v == btnSave) {
				// Stays disabled until a validation failure below or a failed save status in
				// response() turns it back on.
				btnSave.setEnabled(false);
				messageTitle = "" + mgTitle.getText();
				messageContent = mgContent.getText().toString();
				// The literal "作业标题" counts as an empty title, the same as blank text.
				if (messageContent.trim().equals("") || messageTitle.trim().equals("") || messageTitle.equals("作业标题")) {
					btnSave.setEnabled(true);
					CustomToast.newToastCenter(this, "请填写标题和作业的具体内容");
				} else if (hw_course.getText().toString().trim().equals("")) {
					btnSave.setEnabled(true);
					CustomToast.newToastCenter(this, "请选择要布置作业的科目");
				}else if (hw_classes.getText().toString().trim().equals("")) {
					btnSave.setEnabled(true);
					CustomToast.newToastCenter(this, "请选择要布置作业的班级");
				} else if (hw_date.getText().toString().trim().equals("")) {
					btnSave.setEnabled(true);

					CustomToast.newToastCenter(this, "请选择限定完成作业的时间！");
				} else {
					// Adds the id of each class and course that its field shows and that classTblId
					// or workCourseId lacks: a tap on a field empties its ids, and a dialog closed
					// with 取消 may leave other ticks than the field shows.
					for (int i = 0; i < classChecked.length; i++) {
						// Wrapping both sides in commas makes the match whole-name only: with the
						// field ",Class 1,Class 11," the check for ",Class 1," finds just the
						// exact entry, not "Class 11".
						if (("," + hw_classes.getText()).contains("," + strClass[i] + ",")) {
							int index = ("," + classTblId).indexOf("," + classIdMap.get(strClass[i]) + ",");
							if (index == -1) {
								classTblId = classTblId + classIdMap.get(strClass[i]) + ",";
							}
						}
					}
					for (int i = 0; i < courseChecked.length; i++) {
						if (("," + hw_course.getText()).contains("," + strCourse[i] + ",")) {
							int index = ("," + workCourseId).indexOf("," + workCourseMap.get(strCourse[i]) + ",");
							if (index == -1) {
								workCourseId = workCourseId + workCourseMap.get(strCourse[i]) + ",";
							}
						}
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userid", userID);
					map.put("title", messageTitle);
					map.put("description", messageContent);
					map.put("courID", workCourseId);
					map.put("classID", classTblId);
					// showDate has minutes as its last part, so seconds and milliseconds are
					// added: "HH:mm" becomes "HH:mm:00.000".
					map.put("finishTime", showDate + ":00.000");
					map.put("t_homework_send", ChengYuCheckUpgrade.productID("t_homework_send"));
					map.put("versionID", Pull.product().getVERSIONID());
					map.put("usertype", 1);
					requestWebservice(map, R.string.webservice_method_name_AddHomeWork, true);
				}
			}
		}

		if (v != null) {
			if (v == hw_date) {

				LayoutInflater factory = LayoutInflater.from(this);
				View myView = factory.inflate(R.layout.black_hw_date, null);
				final DatePicker date_picker = (DatePicker) myView.findViewById(R.id.date_picker);
				// Build.VERSION.SDK is a string, so it is parsed before the comparison with the
				// API level.
				int version = Integer.parseInt(Build.VERSION.SDK);
				if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 此属性要求SDK版本大于或等于Level 14
					date_picker.setCalendarViewShown(false);
				}
				final TimePicker time_picker = (TimePicker) myView.findViewById(R.id.time_picker);
				time_picker.setIs24HourView(true);

				// The hour is read in the Asia/Hong_Kong zone by formatting it inside parentheses
				// and cutting it out: "... (09):15:00" gives 9 as the picker's starting hour.
				Time localTime = new Time("Asia/Hong_Kong");
				localTime.setToNow();
				String dateLocalTime = localTime.format("%Y-%m-%d (%H):%M:%S");
				int start = dateLocalTime.indexOf("(");
				int finish = dateLocalTime.indexOf(")");
				int firstHour = Integer.parseInt(dateLocalTime.substring(start + 1, finish));
				time_picker.setCurrentHour(firstHour);


				// A previous value is parsed at fixed offsets of the "yyyy-MM-dd HH:mm" text this
				// dialog writes: year 0-4, month 5-7, day 8-10, hour 11-13 and minute from 14. One
				// is taken from the month because DatePicker months start at 0.
				if (!(hw_date.getText().toString().equals(""))) {
					String strDateAndTime = hw_date.getText().toString();
					int year = Integer.parseInt(strDateAndTime.substring(0, 4).toString());
					int month = Integer.parseInt(strDateAndTime.substring(5, 7).toString()) - 1;
					int date = Integer.parseInt(strDateAndTime.substring(8, 10).toString());
					int hour = Integer.parseInt(strDateAndTime.substring(11, 13).toString());
					int min = Integer.parseInt(strDateAndTime.substring(14).toString());
					date_picker.updateDate(year, month, date);
					time_picker.setCurrentHour(hour);
					time_picker.setCurrentMinute(min);
				}

				Dialog dialog = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = date_picker.getYear();
						// getMonth() counts from 0, so 1 is added before padding: month 0, day 5
						// and time 9:05 give "-01-05 09:05".
						String month = keep2(date_picker.getMonth() + 1 + "");
						String day = keep2(date_picker.getDayOfMonth() + "");
						String hour = keep2(time_picker.getCurrentHour() + "");
						String minute = keep2(time_picker.getCurrentMinute() + "");
						showDate = year + "-" + month + "-" + day + " " + hour + ":" + minute;

						hw_date.setText("");
						hw_date.setText(showDate);
					}
				}).setView(myView).create();
				dialog.show();
			}
		}

		if (v != null) {
			if (v == hw_course) {
				// courseState and the gradeId it sends are both set by an earlier class tap and
				// its reply. The field stays disabled until the course dialog closes.
				if (courseState > 0) {
					workCourseId = "";
					hw_course.setEnabled(false);
					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("userId", userID);
					map.put("gradeID", gradeId);
					Commons.schoolParagraph(getApplicationContext(), map);
					requestWebservice(map, R.string.webservice_method_name_GetCourList, true);
				} else {
					Commons.showToastLong(getApplicationContext(), "请先选择年级和班级！");
				}
			}
		}

		if (v != null) {
			if (v == hw_classes) {
				// The tap is ignored until grades have loaded and one is selected in the spinner.
				if (gradeMap == null || spGrade.getSelectedItem() == null) {
					return;
				}
				classTblId = "";
				hw_classes.setEnabled(false);
				// The grade id is kept so that a later tap on the course field sends the same
				// grade.
				gradeId = gradeMap.get(spGrade.getSelectedItem().toString());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("gradeID", gradeMap.get(spGrade.getSelectedItem().toString()));
				map.put("userID", userID);
				Commons.schoolParagraph(getApplicationContext(), map);
				requestWebservice(map, R.string.webservice_method_name_GetWorkClassList, true);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. false is returned for every key, back included, so the event is
		// not marked as handled.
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

	@Override
	public void onShake() {
		// Acts only when judgeSDCard passes and the shared Alert.shakeFlag is -1; setting it to 0
		// makes later shakes do nothing until it is set back to -1 elsewhere.
		if (shake.judgeSDCard()) {
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				// The listener is stopped while vibrating and restarted 2000 ms later unless the
				// screen has paused since, so the vibration itself cannot trigger another shake.
				mShakeListener.stop();
				shake.startVibrato();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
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
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is restarted only after a pause has stopped it, and the flag is then
		// cleared so the delayed shake task may restart it again.
		if (flag) {
			mShakeListener.start();
			flag = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is set before the listener stops, so a shake task still waiting to run will not
		// restart it while the screen is paused.
		flag = true;
		mShakeListener.stop();
	}

}
