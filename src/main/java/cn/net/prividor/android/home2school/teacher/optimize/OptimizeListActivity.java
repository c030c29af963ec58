/*
 * Lets a teacher pick a grade and then a class from two spinners, loads that class's students from
 * the web service, and lists them grouped under pinyin initial letters with an A–Z side index.
 * Each request names its reply handler, giving a chain: requestGrade feeds responseGrade, whose
 * spinner listener calls requestClass; that feeds responseClass, whose listener calls
 * requestStudends, which feeds responseStudent. Every spinner adapter built here puts a
 * placeholder at position 0, so data lists are read at position minus one. Tapping a student opens
 * OptimizeContentActivity with request code 1, and returning from it reloads the students.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.Pull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class OptimizeListActivity extends BaseActivity {

	private ListView listView;
	private TextView tv_show;
	private ListViewAdapter adapter;
	private Spinner spGrade;
	private Spinner spClass;
	private TextView tvLeft;
	private TextView tvTitle;
	private TextView tvRight;
	/**
	 * Grades from the last reply, in spinner order after the placeholder; null until responseGrade
	 * runs or when the reply is null.
	 */
	private List<Grade> gradeInstances;
	private List<ClassModel> classInstances;
	private String adminId;
	/**
	 * Ids of the chosen grade and class, sent with the student request and handed on to the detail
	 * screen.
	 */
	private String selectedGradeId, selectedClassId;
	private View listArea;
	/**
	 * Class spinner position at the last selection, 0 meaning the placeholder; passed to the
	 * detail screen.
	 */
	private int selectClassPosition = 0;
	/**
	 * Rows actually shown: for each initial letter, a header row whose only set field is the
	 * student name holding that letter, followed by the students filed under it.
	 */
	private List<EntityStudent> newPersons = new ArrayList<EntityStudent>();// 存储数据测list
	/**
	 * Students as returned by the server, before sorting; sortList searches it by pinyin name.
	 */
	private List<EntityStudent> list = new ArrayList<EntityStudent>();
	/**
	 * Maps an index label to the row of its header in newPersons; labels with no matching header
	 * are absent, so touching them does not scroll.
	 */
	private HashMap<String, Integer> selector = new HashMap<String, Integer>();// 存放含有索引字母的位置
	/**
	 * 27 index labels; their count also decides the height of each label in onWindowFocusChanged.
	 */
	private String[] indexStr = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private LinearLayout layoutIndex;
	/**
	 * Pixel height of one index label, also the step used to turn a touch's y into a label.
	 */
	private int height;
	/**
	 * Set once the index labels exist, so later focus changes do not add them again.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize);

		listArea = findViewById(R.id.rlayout);
		// The list area stays hidden until a class's
		// students arrive.
		listArea.setVisibility(View.GONE);
		// The AdminID saved at login identifies the teacher in every request; it is an empty
		// string if nothing was stored.
		adminId = super.getSharedPreferences("loginStatus", MODE_PRIVATE)
				.getString("AdminID", "");

		// 下拉列表年级Spinner
		spGrade = (Spinner) findViewById(R.id.sp_terms);
		spGrade.setPrompt("选择年级");

		// 下拉列表班级Spinner
		spClass = (Spinner) findViewById(R.id.sp_terms2);
		spClass.setPrompt("选择班级");
		listView = (ListView) findViewById(R.id.week_day_list);
		layoutIndex = (LinearLayout) findViewById(R.id.layout);
		tv_show = (TextView) findViewById(R.id.textView);
		tv_show.setVisibility(View.GONE);

		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvLeft.setText("掌上校园");
		tvLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptimizeListActivity.this,
						MainMenuActivity.class);
				startActivity(intent);
				finish();
			}
		});

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("课堂表现");

		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setVisibility(View.GONE);

		// The grade request goes out before the placeholder adapters below are set; the reply
		// later replaces the grade adapter and only then attaches its listener.
		requestGrade();

		// Spinner之年级选择
		// 当前只有一项：选择年级，当网络请求回来数据后，再重新设值。
		final List<String> gradeNames = new ArrayList<String>();
		gradeNames.add("选择年级");
		// 得到Activity默认的spinner样式
		ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(this,
				R.layout.short_spinner, gradeNames);
		gradeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGrade.setAdapter(gradeAdapter);
		spGrade.setBackgroundResource(R.drawable.select_bg_1_no);

		// Spinner之班级选择
		// 当前只有一项：选择班级，当网络请求回来数据后，再重新设值。
		final List<String> classNames = new ArrayList<String>();
		classNames.add("选择班级");
		// 得到Activity默认的spinner样式
		ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this,
				R.layout.short_spinner, classNames);
		classAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spClass.setAdapter(classAdapter);
		spClass.setBackgroundResource(R.drawable.select_bg_3_no);
	}

	@Override
	public void response(Object... result) {
	}

	/**
	 * 返回年级列表
	 */
	public void responseGrade(Object result) {

		// Kept so spGradeListener can map a spinner position back to a grade; a null reply leaves
		// only the placeholder.
		gradeInstances = (List<Grade>) result;
		final List<String> gradeNames = new ArrayList<String>();
		gradeNames.add("选择年级");
		// 当服务器返回数据时
		if (gradeInstances != null) {
			for (Grade d : gradeInstances) {
				gradeNames.add(d.getGradeName());
			}
		}

		// 得到Activity默认的spinner样式
		ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(this,
				R.layout.short_spinner, gradeNames);
		gradeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGrade.setAdapter(gradeAdapter);
		// The listener is attached only once real grades exist, so nothing is requested before the
		// reply.
		spGrade.setOnItemSelectedListener(spGradeListener);
	}

	/**
	 * 返回班级列表
	 */
	public void responseClass(Object result) {
		// Kept so spClassListener can map a spinner position back to a class id.
		classInstances = (List<ClassModel>) result;
		final List<String> classNames = new ArrayList<String>();
		classNames.add("选择班级");
		// 当服务器返回数据时
		if (classInstances != null) {

			for (ClassModel c : classInstances) {
				classNames.add(c.getClassName());
			}

		} else {
			// After this message the spinner is still reset, holding only the placeholder.
			Toast.makeText(getApplicationContext(), "您没有访问权限，或该日期没有安排课程！",
					Toast.LENGTH_LONG).show();
		}

		// 得到Activity默认的spinner样式
		ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this,
				R.layout.short_spinner, classNames);
		classAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spClass.setAdapter(classAdapter);
		spClass.setOnItemSelectedListener(spClassListener);
	}

	/**
	 * 选中班级的ListView
	 */
	public void responseStudent(Object result) {

		// A null result means the class has no students; otherwise canOptimize decides between
		// showing the list and reporting the server's error code.
		if (result != null) {
			EntityAll all = (EntityAll) result;

			boolean canOptimize = all.isCanOptimize();

			if (canOptimize) {
				list.clear();
				// A fresh list is needed because sortList only appends to newPersons; reusing the
				// old one would keep the previous class's rows.
				newPersons = new ArrayList<EntityStudent>();
				list = all.getList();
				// sortIndex also stores each student's pinyin name, which sortList then matches
				// on.
				sortList(OptimizeUtil.sortIndex(list));
				
				// Rebuilds the index map by scanning the rows for a name equal to each index
				// label; when several rows match, the last one's position is kept.
				selector = new HashMap<String, Integer>();
				for (int j = 0; j < indexStr.length; j++) {
					for (int i = 0; i < newPersons.size(); i++) {
						if ((newPersons.get(i).getStudentName())
								.equals(indexStr[j])) {
							selector.put(indexStr[j], i);
						}
					}
				}
				// A new adapter and click listener are set every time a class loads.
				adapter = new ListViewAdapter(this, newPersons);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(listViewListener);

				listArea.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);

			} else {
				// Codes -1 to -8 each get their own message; any other code shows nothing.
				String errorType = all.getErrorType();

				if (errorType.equals("-1")) {
					Toast.makeText(getApplicationContext(), "当前时间不在学期范围！",
							Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-2")) {
					Toast.makeText(getApplicationContext(),
							"用户没有操作输入日期数据的权限！", Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-3")) {
					Toast.makeText(getApplicationContext(), "输入的日期信息状态已经确定无法修改！",
							Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-4")) {
					Toast.makeText(getApplicationContext(),
							"输入的日期所在周次不能大于当前日期的所在周次！", Toast.LENGTH_LONG)
							.show();
				} else if (errorType.equals("-5")) {
					Toast.makeText(getApplicationContext(), "日期所在周已经生成红旗无法修改！",
							Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-6")) {
					Toast.makeText(getApplicationContext(), "输入日期格式不正确！",
							Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-7")) {
					Toast.makeText(getApplicationContext(), "为当前教师当天没有任课安排！",
							Toast.LENGTH_LONG).show();
				} else if (errorType.equals("-8")) {
					Toast.makeText(getApplicationContext(), "您所教的课程不参与课堂优化！",
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "该班级还没有学生！", Toast.LENGTH_LONG)
					.show();
		}

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on the first focus only, once the index column has been measured; its height is
		// split into 27 labels plus 3 spare slots, so a 600 px column gives 20 px per label.
		if (!flag) {
			height = layoutIndex.getMeasuredHeight() / (indexStr.length + 3);
			getIndexView();
			flag = true;
		}
	}

	/**
	 * 创建字母索引视图
	 */
	public void getIndexView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		for (int i = 0; i < indexStr.length; i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(indexStr[i]);
			tv.setPadding(10, 0, 10, 0);
			tv.setTextColor(Color.rgb(101, 109, 120));
			layoutIndex.addView(tv);
			// The listener sits on the whole index column, so a touch picks a label by its y
			// position rather than by which label view was hit.
			layoutIndex.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float y = event.getY();
					// With 20 px labels, y = 45 gives index 2, the label B.
					int index = (int) (y / height);
					if (index > -1 && index < indexStr.length) {// 防止越界
						String key = indexStr[index];
						if (selector.containsKey(key)) {
							int pos = selector.get(key);
							if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏，本例中没有。
								listView.setSelectionFromTop(pos
										+ listView.getHeaderViewsCount(), 0);
							} else {
								listView.setSelectionFromTop(pos, 0);
							}
							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indexStr[index]);
						}
					}
					// Pressing tints the column; lifting clears the tint and hides the large
					// letter, which otherwise stays shown while dragging.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layoutIndex.setBackgroundColor(Color
								.parseColor("#e6e9ed"));
						break;
					case MotionEvent.ACTION_UP:
						layoutIndex.setBackgroundColor(Color
								.parseColor("#00ffffff"));
						tv_show.setVisibility(View.GONE);
						break;
					default:
						break;
					}
					// Returning true claims the gesture, so the move and up events keep arriving
					// here.
					return true;
				}
			});
		}
	}

	/**
	 * Walks the sorted array: one-character entries become header rows holding just the letter,
	 * longer entries add a clone of every student in list whose pinyin name equals them. It must
	 * run after sortIndex, which sets those pinyin names.
	 */
	private void sortList(String[] allNames) {
		EntityStudent p;
		for (int i = 0; i < allNames.length; i++) {
			if (allNames[i].length() != 1) {
				for (int j = 0; j < list.size(); j++) {
					// 根据名字取出本对象
					if (allNames[i].equals(list.get(j).getPinyinName())) {
						p = (EntityStudent) list.get(j).clone();
						newPersons.add(p);
					}
				}
			} else {
				p = new EntityStudent();
				p.setStudentName(allNames[i]);
				newPersons.add(p);
			}
		}
	}

	AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// The detail screen gets the tapped row plus the grade, class, teacher and class
			// position; request code 1 makes onActivityResult reload the list on return.
			Intent intent = new Intent(OptimizeListActivity.this,
					OptimizeContentActivity.class);

			// 要点，传值点R.id.name的Item实体
			intent.putExtra("entity", newPersons.get(position));

			intent.putExtra("gradeId", selectedGradeId);
			intent.putExtra("classId", selectedClassId);
			intent.putExtra("adminId", adminId);
			intent.putExtra("selectClassPosition", selectClassPosition);
			startActivityForResult(intent, 1);

		}
	};

	AdapterView.OnItemSelectedListener spGradeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Position 0 is the placeholder, so real grades start at 1; choosing the placeholder
			// resets the class spinner instead of sending a request.
			if (position > 0) {
				spGrade.setBackgroundResource(R.drawable.select_bg_1);
				selectedGradeId = gradeInstances.get(position - 1).getGradeId();
				requestClass(selectedGradeId);
			} else if (position == 0) {
				spClass.setSelection(0);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	AdapterView.OnItemSelectedListener spClassListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Stored before the check, so picking the placeholder also records 0.
			selectClassPosition = position;

			if (position > 0) {
				spClass.setBackgroundResource(R.drawable.select_bg_3);
				selectedClassId = classInstances.get(position - 1).getClassid();

				requestStudends();

			} else if (position == 0) {
				// Going back to the placeholder hides the list until another class is loaded.
				listArea.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	};

	/**
	 * OnActivityResult回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求吗来区别
		switch (requestCode) {
		// Reloads whatever resultCode is, so changes made on the detail screen show up here.
		case 1:
			requestStudends();
			break;
		}
	}

	/**
	 * 向服务器请求年级列表
	 */
	private void requestGrade() {
		// Every request passes its map to Commons.schoolParagraph before sending, and the last
		// argument names the method that handles the reply.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", adminId);
		Commons.schoolParagraph(getApplicationContext(), param);
		requestWebservice(param, R.string.webservice_method_name_GetDutyGrade,
				true, "responseGrade");

	}

	/**
	 * 向服务器请求班级列表
	 */
	private void requestClass(String gradeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", adminId);
		map.put("GradeID", gradeId);
		Log.e("GradeID", gradeId);

		Commons.schoolParagraph(getApplicationContext(), map);

		requestWebservice(map, R.string.webservice_method_name_GetDutyClass,
				true, "responseClass");
	}

	/**
	 * 向服务器请求选中班级的学生列表
	 */
	private void requestStudends() {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("ClassID", selectedClassId);
		param.put("userId", adminId);
		param.put("gradeID", selectedGradeId);

		// Besides class, grade and teacher, the student request carries a product id, the version
		// id and userType 1.
		param.put("t_better_class_list",
				ChengYuCheckUpgrade.productID("t_better_class_list"));
		param.put("versionID", Pull.product().getVERSIONID());
		param.put("userType", 1);

		Commons.schoolParagraph(getApplicationContext(), param);

		requestWebservice(param,
				R.string.webservice_method_name_SelectDutyClassMessage, true,
				"responseStudent");
	}

	@Override
	public void refresh() {
	}

	@Override
	public void back() {
	}

	/**
	 * Back returns to the main menu and closes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		// The key still goes to super after the menu is started and this screen finished.
		return super.onKeyDown(keyCode, event);
	}

}
