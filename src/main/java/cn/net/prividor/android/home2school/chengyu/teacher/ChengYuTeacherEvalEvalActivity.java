/*
 * Lets the logged-in teacher score a colleague in a subject group. showMain asks for the groups.
 * Picking a group asks for its teachers, and picking a teacher asks for the evaluation status and
 * that teacher's indicators. response tells the replies apart by the type of result[0] and fills
 * the spinners or rebuilds the score form. The form keeps etList, tes, fullScore and lowScore
 * matched by index. Saving checks the number format, then the full marks, then the low marks, and
 * only then submits the scores. A shake while listening is active vibrates and later calls
 * Shake.getHttp; onPause and onResume stop and restart that listening.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.CheckEval;
import cn.net.prividor.android.home2school.entity.Dept;
import cn.net.prividor.android.home2school.entity.Teacher;
import cn.net.prividor.android.home2school.entity.TeacherEval;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.DensityUtil;
import cn.net.prividor.android.home2school.utils.DialogUtils;
import cn.net.prividor.android.home2school.utils.DotUtil;
import cn.net.prividor.android.home2school.utils.LayoutUtil;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.StrBufferUtil;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * Acts as the click listener for the back and save views and as the shake callback; onCreate and
 * showMain register it for both.
 */
public class ChengYuTeacherEvalEvalActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {
	
	/**
	 * Private preferences file holding the user's AdminID; onCreate reads it, and so does each
	 * teacher selection.
	 */
	private static final String FILENAME = "loginStatus";

	/**
	 * Footer view, inflated once in showMain and appended below the score rows after every
	 * rebuild.
	 */
	View listBottom;
	TextView tvTitle = null;

	/**
	 * Hidden until a CheckEval reply arrives with nonempty data.
	 */
	private LinearLayout lyTitle;
	/** 
	 * 学科组Spinner
	 */
	Spinner spGroup = null;
	/**
	 * 教师Spinner
	 */
	Spinner spTeacher = null ;
	
	/** 学科组Spinner的Adapter */ 
	private ArrayAdapter<String> adapterDept = null;
	/**
	 * Groups from the last Dept reply; spinner position p maps to depts.get(p - 1) because
	 * position 0 holds the placeholder label.
	 */
	private List<Dept> depts = null;
	/**
	 * Spinner labels; index 0 is the placeholder, followed by the group names in depts order.
	 */
	private List<String> deptNames = new ArrayList<String>();
	
	/** 教师Spinner的Adapter */
	private ArrayAdapter<String> adapterTeacher = null;
	/**
	 * Teachers of the selected group; spinner position p maps to teachers.get(p - 1), again
	 * because of the placeholder at 0.
	 */
	private List<Teacher> teachers = null;
	private List<String> teacherNames = new ArrayList<String>();

	/**
	 * Sent as UserID in the requests; empty when preferences hold no id.
	 */
	String AdminID = "";
	/**
	 * System id of the selected teacher, sent as teacherID in the status, indicator and save
	 * requests.
	 */
	String teacherId = "";
	int spState = 0;

	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState = null;
	TextView btnBack = null;
	TextView btnSave = null;

	LinearLayout lineTitle = null;
	LinearLayout lineContent = null;

	// 判断是否已评价
	String stateName = "";
	String evalName = "";
	/**
	 * Total shown in the state line; each term, and the running total, passes through
	 * StrBufferUtil.dot1Remain before adding.
	 */
	double totleScore = 0;
	/**
	 * Copied from the last CheckEval: 0 routes its data into evalName, 1 into stateName, and any
	 * other value changes neither.
	 */
	int check = 0;
	/**
	 * Set to 1 by the first score above its full mark or below its low mark during a save, which
	 * blocks the submit; reset to 0 when each save starts.
	 */
	int scoreCheckFailed = 0;
	
	/**
	 * One score field per indicator, in the order the rows are built; emptied whenever the form is
	 * rebuilt or the group changes.
	 */
	List<EditText> etList = new ArrayList<EditText>();
	/**
	 * Indicators from the last TeacherEval reply; at save, indicator ids are read from it by the
	 * same index as etList.
	 */
	List<TeacherEval> tes = new ArrayList<TeacherEval>();
	
	// 当前选择的学科组
	String groupId = "";
	/**
	 * Label of the selected group as the spinner shows it.
	 */
	String group = "";
	String apartTeacher = "";
	
	// 各评价项的满分与最低分
	List<Integer> fullScore = new ArrayList<Integer>();
	List<Integer> lowScore = new ArrayList<Integer>();
	// 有未评分项时置为1
	int checkEvalState = 0;
	
	/**
	 * Calls onShake; stopped in onPause and in onShake, restarted in onResume and after the shake
	 * delay.
	 */
	ShakeListener mShakeListener = null;
	 
	Shake shake;

	/**
	 * True from onPause until the next onResume; it also keeps the delayed shake callback from
	 * restarting the listener while the screen is paused.
	 */
	Boolean flag = false;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode shifts the window rather than resizing it, so a focused score field stays
		// visible above the soft keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F8-";
		
		shake =  new Shake(this);
		mShakeListener = new ShakeListener(this);

		mShakeListener.setOnShakeListener(this);
		
		SharedPreferences settings = super.getSharedPreferences(FILENAME,
				MODE_PRIVATE);
		// Empty string when no id has been stored.
		AdminID = settings.getString("AdminID", "");

		String message = this.getIntent().getStringExtra("message");

		Log.w("message:", message + "**********");
		// An empty extra is handled like a missing one, so the form opens at once.
		if ("".equals(message)) {
			message = null;
		}

		if (message == null) {
			showMain();
		} else {
			// With a message pending, the form is built only if the user chooses to evaluate;
			// cancelling opens the main menu and closes this screen.
			Dialog dialog = new AlertDialog.Builder(ChengYuTeacherEvalEvalActivity.this)
					.setTitle("新的互评消息")
					.setMessage(message)
					.setPositiveButton("评价", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							showMain();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ChengYuTeacherEvalEvalActivity.this,
									MainMenuActivity.class);
							startActivity(intent);
							finish();
						}
					}).create();
			dialog.show();
		}
	}

	/**
	 * Handles each reply by the type of result[0]: a String is shown as a toast, an Integer is the
	 * save result, a CheckEval sets the name or state text, and a list of Dept, Teacher or
	 * TeacherEval fills a spinner or the form. A null first result is only logged. After any other
	 * reply except an empty list, the name and state lines are refreshed.
	 */
	@Override
	@SuppressLint("UseSparseArrays")
	public void response(Object... result) {
		// 1 得到返回结果并判断 和 Toast提示
		if (result[0] == null) {
			Log.e("返回null了", "*********************");
			return;
		} else {
			Object obj = result[0];
			if (obj instanceof String) {
				Commons.showToastLong(getApplicationContext(), obj.toString());
			} else {
				if (obj instanceof Integer) {
					int state = (Integer) obj;

					// State 1 means the save succeeded. The fields go back to the normal style,
					// the total is recomputed from the field text, and the status is requested
					// again so that a CheckEval reply can update stateName.
					if (state == 1) {
						for (EditText et : etList) {
							et.setBackgroundResource(R.drawable.score_state);
							et.setTextColor(Color.BLACK);
						}
						
						Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT)
								.show();
						if (totleScore > 0) {
							totleScore = 0;
						}
						// Sums the current text of every field, so the total matches what was just
						// submitted rather than the stored scores.
						for (EditText et : etList) {
							totleScore = (StrBufferUtil.dot1Remain(totleScore))
									+ (StrBufferUtil.dot1Remain(Double
											.parseDouble(et.getText()
													.toString())));
						}

						// 重新获取评价状态
						Map<String, Object> map2 = new HashMap<String, Object>();
						Commons.schoolParagraph(getApplicationContext(), map2);
						map2.put("UserID", AdminID);
						map2.put("GroupID", groupId);
						map2.put("teacherID", teacherId);
						requestWebservice(map2,R.string.webservice_method_name_GetEachStatus,true);

					}
					// State -1 means the save failed; the save view is enabled again so the user
					// can retry.
					if (state == -1) {
						Toast.makeText(getApplicationContext(), "评价失败",
								Toast.LENGTH_SHORT).show();
						btnSave.setEnabled(true);
					}

				}
				// The CheckEval's data becomes the evaluation name or the state text according to
				// its check value; nonempty data also makes the title row visible.
				if (obj instanceof CheckEval) {
					CheckEval c = (CheckEval) result[0];
					check = c.getCheck();
					if (c != null) {
						if (!"".equals(c.getData())) {
							lyTitle.setVisibility(View.VISIBLE);
						}
					}
					if (check == 0) {
						evalName = c.getData();
					}
					if (check == 1) {
						stateName = c.getData();
					}
				}
				if (obj instanceof List) {
					@SuppressWarnings("rawtypes")
					List list = (List) result[0];

					// An empty list returns before the name and state lines are refreshed, so the
					// screen stays as it was.
					if (list.size() == 0) {
						return;
					}

					// Only the first element is looked at to decide which kind of list this is.
					Object o = ((List) obj).get(0);

					// Enables the group spinner and lists the group names after the placeholder,
					// which sits at position 0.
					if (o instanceof Dept) {
						spGroup.setEnabled(true);
						depts = (List<Dept>) list;
						deptNames.add("选择学科组");
						for (Dept d : depts) {
							deptNames.add(d.getDeptName());
						}
						spGroup.setPrompt("选择组：");
						adapterDept = new ArrayAdapter<String>(this,
								R.layout.chengyu_short_spinner, deptNames);
						adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spGroup.setAdapter(adapterDept);
					}
					
					if (o instanceof Teacher) {

						spTeacher.setVisibility(View.VISIBLE);
						spTeacher.setEnabled(true);
						// The labels are rebuilt for each group, with the placeholder first so
						// spinner positions stay one ahead of the teachers list.
						teacherNames.clear();
						teachers = (List<Teacher>) list;
						teacherNames.add("选择教师");
						for (Teacher t : teachers) {
							teacherNames.add(t.getTeacherName());
						}
						spTeacher.setPrompt("参评教师：");
						adapterTeacher = new ArrayAdapter<String>(
								this, R.layout.chengyu_short_spinner, teacherNames);
						adapterTeacher
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spTeacher.setAdapter(adapterTeacher);
						spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());
						Log.e("老师长度", teachers.size()
								+ "*********************");

					}
					
					// Rebuilds the whole form for the chosen teacher. A header row comes first,
					// then one block per parent indicator, and each block holds a name and score
					// field for every child indicator.
					if (o instanceof TeacherEval) {
						tvEvalName.setVisibility(View.VISIBLE);
						tvEvalState.setVisibility(View.VISIBLE);
						System.out.println("这是个人评价++++++++++++++++++++++++++++++++++");
						
						if (tes.size() > 0) {
							tes.clear();
						}

						tes = (List<TeacherEval>) obj;

						int key = 0;
						Map<Integer, List<TeacherEval>> maps = new HashMap<Integer, List<TeacherEval>>();

						List<String> firsts = new ArrayList<String>();
						List<String> firstList = new ArrayList<String>();
						String first = "";

						if (totleScore > 0) {
							totleScore = 0;

						}

						fullScore.clear();
						lowScore.clear();
						// Also records each entry's full and low marks in tes order; entries whose
						// score is null or the text "null" add nothing to the total.
						for (TeacherEval te : tes) {

							first = te.getParentName();
							firsts.add(first);

							// Full and low marks must be integer strings, because Integer.parseInt
							// throws on anything else, such as 5.5.
							fullScore.add(Integer.parseInt(te.getFullScore()));
							lowScore.add(Integer.parseInt(te.getLowScore()));

							if (!"null".equals(te.getScore())
									&& te.getScore() != null) {
								totleScore = (StrBufferUtil.dot1Remain(totleScore))
										+ (StrBufferUtil.dot1Remain(Double
												.parseDouble(te.getScore())));
							}
						}

						// When the status says not yet evaluated, stored scores are ignored and
						// the total shows 0.
						if ("未评价".equals(stateName)) {
							totleScore = 0;
						}
						
						// 按一级指标分组
						boolean isFind = true;
						// A group starts at each index whose parent name differs from the one
						// before it, and index 0 is compared with the last entry. Each group
						// gathers every entry with that name from the whole list. For the names A,
						// A, B: first starts as B, so i=0 starts group 0 with both A entries, i=1
						// matches A and is skipped, and i=2 starts group 1 with the B entry.
						for (int i = 0; i < firsts.size(); i++) {

							if (firsts.get(i).equals(first)) {
								isFind = false;
							} else {
								Log.e("找到了", firsts.get(i)
										+ "===========");
								firstList.add(firsts.get(i));
								List<TeacherEval> ts = new ArrayList<TeacherEval>();
								for (int j = 0; j < firsts.size(); j++) {

									if (firsts.get(j).equals(firsts.get(i))) {
										Log.e("值",
												tes.get(j)
														.getParentName()
														+ "===========");
										ts.add(tes.get(j));
									}
								}
								if (ts != null) {
									maps.put(key, ts);
									key = key + 1;
								}
							}

							first = firsts.get(i);
						}

						// 所有指标属于同一个一级指标
						if (!isFind && maps.size() == 0) {
							// If every entry shares one parent name, each name matches the one
							// before it, so the loop above starts no group; this branch puts all
							// entries into a single group.
							Log.e("找到了", firsts.get(0) + "===========");
							firstList.add(firsts.get(0));
							List<TeacherEval> ts = new ArrayList<TeacherEval>();
							for (int j = 0; j < firsts.size(); j++) {

								if (firsts.get(j).equals(
										firsts.get(0))) {
									Log.e("值",
											tes.get(j).getParentName()
													+ "===========");
									ts.add(tes.get(j));
								}
							}
							if (ts != null) {
								maps.put(key, ts);
								key = key + 1;
							}
						}


						// 组件视图 宽高
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						
						LinearLayout.LayoutParams titleParam0 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.dip2px(this, 44));
						
						LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LayoutUtil.heightPercent(ChengYuTeacherEvalEvalActivity.this, 0.1));
						
						LinearLayout.LayoutParams txtTitleParam = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.2),
								DensityUtil.dip2px(this, 44));
						txtTitleParam.setMargins(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.1), 0, 0, 0);

						// Column widths are fractions of the screen width: the parent column takes
						// a quarter and the block of child rows three quarters, and the header
						// uses matching offsets.
						LinearLayout.LayoutParams childLayoutParam = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.25),
								LinearLayout.LayoutParams.MATCH_PARENT);
						LinearLayout.LayoutParams childFirstParam = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.25),
								LayoutUtil.heightPercent(ChengYuTeacherEvalEvalActivity.this, 0.1));
						childFirstParam.setMargins(
								LayoutUtil.widthPercent(ChengYuTeacherEvalEvalActivity.this, 0.01), 0, 0, 0);
						LinearLayout.LayoutParams childLayoutParam1 = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.75),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						childLayoutParam1.setMargins(0, 0, 0, 0);
						
						LinearLayout.LayoutParams txtTitleParam21 = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.22),
								DensityUtil.dip2px(this, 44));
						txtTitleParam21.setMargins(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.035), 0, 0, 0);
						LinearLayout.LayoutParams txtTitleParam22 = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.24),
								DensityUtil.dip2px(this, 44));
						txtTitleParam22.setMargins(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.15), 0,LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.05), 0);
						
						LinearLayout.LayoutParams txtTitle2Param = new LinearLayout.LayoutParams(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this,  0.45),
								LayoutUtil.heightPercent(ChengYuTeacherEvalEvalActivity.this, 0.1));
						txtTitle2Param.setMargins(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.01), 0, 0, 0);

						LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 69),
								DensityUtil.dip2px(this, 34));
						
						LinearLayout.LayoutParams layoutEditTextParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

						// Header row with the three column titles, placed in lineTitle apart from
						// the rows in lineContent.
						LinearLayout line1 = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
						line1.setGravity(Gravity.CENTER);
						line1.setBackgroundColor(Color.parseColor("#e6e9ed"));
						line1.setOrientation(LinearLayout.HORIZONTAL);
						
						TextView txt1 = new TextView(ChengYuTeacherEvalEvalActivity.this);
						txt1.setLayoutParams(txtTitleParam21);
						txt1.setGravity(Gravity.CENTER_VERTICAL);
				        // 加粗字体
				        txt1.getPaint().setFakeBoldText(true);
				        txt1.setWidth(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.2));
						txt1.setPadding(0, 6, 0, 0);
						txt1.setText("一级指标");
						txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						
						TextView txt2 = new TextView(ChengYuTeacherEvalEvalActivity.this);
						txt2.setLayoutParams(txtTitleParam22);
						txt2.setGravity(Gravity.CENTER_VERTICAL);
				        // 加粗字体
				        txt2.getPaint().setFakeBoldText(true);
				        txt2.setWidth(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.2));
						txt2.setPadding(0, 6, 0, 0);
						txt2.setText("二级指标");
						txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

						TextView txtScore = new TextView(ChengYuTeacherEvalEvalActivity.this);
						txtScore.setLayoutParams(txtTitleParam);
						txtScore.setGravity(Gravity.CENTER_VERTICAL);
				        // 加粗字体
						txtScore.getPaint().setFakeBoldText(true);
				        txtScore.setWidth(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.2));
						txtScore.setPadding(0, 6, 0, 0);
						txtScore.setText("分数");
						txtScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						
						line1.addView(txt1, txtTitleParam21);
						line1.addView(txt2, txtTitleParam22);
						line1.addView(txtScore, txtTitleParam);
						
						// Old header and rows are removed first, so a repeated reply replaces the
						// form instead of stacking it. etList is emptied in both branches so it
						// holds only the new fields.
						if (lineTitle.getChildCount() > 0) {
							lineTitle.removeAllViews();
						}
						lineTitle.addView(line1, titleParam0);
						
						if (lineContent.getChildCount() > 0) {
							lineContent.removeAllViews();
							if (etList.size() > 0) {
								etList.clear();
							}
						} else {
							if (etList.size() > 0) {
								etList.clear();
							}
						}
						// maps.get(i) pairs with firstList.get(i), because both were filled
						// together while key counted up from 0.
						for (int i = 0; i < firstList.size(); i++) {
							// Final copies of the loop indexes let each click listener show the
							// name of its own block and row.
							final int firstPos = i;
							
							LinearLayout layoutContent = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
							layoutContent.setGravity(Gravity.CENTER);
							layoutContent.setOrientation(LinearLayout.HORIZONTAL);

							LinearLayout layoutFirst = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
							layoutFirst.setGravity(Gravity.CENTER);
							layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
							layoutFirst.setBackgroundColor(Color.WHITE);

							final TextView txtFirst = new TextView(ChengYuTeacherEvalEvalActivity.this);
							txtFirst.setLayoutParams(childFirstParam);
							txtFirst.setGravity(Gravity.CENTER);
							txtFirst.setPadding(15, 0, 5, 0);
							txtFirst.setWidth(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.2));
							txtFirst.setText(firstList.get(i));
							txtFirst.setTextSize(16);
							txtFirst.setSingleLine(true);
							txtFirst.setBackgroundResource(R.drawable.border_style_2);

							layoutFirst.addView(txtFirst, childLayoutParam);
							
							// 点击显示完整名称
							txtFirst.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtils
											.showNoticeDialog(
													ChengYuTeacherEvalEvalActivity.this,
													"一级指标名称",
													firstList
															.get(firstPos));
								}
							});

							LinearLayout layoutChildContent = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
							layoutChildContent.setGravity(Gravity.CENTER);
							layoutChildContent.setOrientation(LinearLayout.VERTICAL);
							// Each child indicator of this parent gets a row with its name and
							// full mark and a score field.
							for (int j = 0; j < maps.get(i).size(); j++) {
								final int childPos = j;
								
								LinearLayout lines = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
								lines.setOrientation(LinearLayout.HORIZONTAL);
								lines.setBackgroundResource(R.drawable.border_style_2);
								lines.setGravity(Gravity.CENTER_VERTICAL);

								final TextView tv1 = new TextView(ChengYuTeacherEvalEvalActivity.this);
								tv1.setLayoutParams(txtTitle2Param);
								tv1.setGravity(Gravity.CENTER_VERTICAL);
								tv1.setSingleLine(false);
								tv1.setPadding(5, 0, 5, 0);
								tv1.setWidth(LayoutUtil.widthPercent( ChengYuTeacherEvalEvalActivity.this, 0.45));
								tv1.setText(maps.get(i).get(j)
										.getIndicatorName()
										+ "(满"
										+ maps.get(i).get(j).getFullScore()
										+ "分)");
								tv1.setTextSize(15);
								tv1.setSingleLine(true);

								// 点击显示完整名称
								tv1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogUtils
												.showNoticeDialog(
														ChengYuTeacherEvalEvalActivity.this,
														"二级指标名称",
														maps.get(firstPos)
																.get(childPos)
																.getIndicatorName()
																+ "(满"
																+ maps.get(
																		firstPos).get(
																		childPos)
																		.getFullScore()
																+ "分)");
									}
								});

								LinearLayout layoutEtScore = new LinearLayout(ChengYuTeacherEvalEvalActivity.this);
								layoutEtScore.setGravity(Gravity.CENTER);

								final EditText etScore = new EditText(ChengYuTeacherEvalEvalActivity.this);
								etScore.setLayoutParams(editTextParam);
								etScore.setGravity(Gravity.CENTER);
								etScore.setWidth(DensityUtil.dip2px(this, 75));
								etScore.setBackgroundResource(R.drawable.score_state);
								// 未评价时默认显示满分
								if ("null".equals(maps.get(i).get(j)
										.getScore())
										|| "未评价".equals(stateName)) {
									// A missing score or a not-evaluated status prefills the full
									// mark and sets checkEvalState to 1; otherwise the stored
									// score is shown. Both are formatted by DotUtil.dotKeep1.
									etScore.setText(DotUtil.dotKeep1(maps
											.get(i).get(j).getFullScore())
											+ "");
									checkEvalState = 1;
								} else {
									etScore.setText(DotUtil.dotKeep1(maps
											.get(i).get(j).getScore())
											+ "");
								}
								etScore.setTextSize(16);
								etScore.setMaxLines(1);
								
								// The listener lets only digits and the dot be typed, while the
								// reported input type is plain text. Badly placed zeros or dots,
								// such as 05 or 1.2.3, are caught only at save by is0Ahead and
								// is1dot.
								etScore.setKeyListener(new NumberKeyListener() {
									@Override
									protected char[] getAcceptedChars() {
										return new char[] { '1', '2', '3', '4',
												'5', '6', '7', '8', '9', '0',
												'.' };
									}

									@Override
									public int getInputType() {
										return InputType.TYPE_CLASS_TEXT;
									}
								});
								
								// 焦点改变时的监听事件
								etScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {

									@Override
									public void onFocusChange(View v,
											boolean hasFocus) {
										// The focused field gets the highlight background. On
										// leaving it, the field returns to the normal background
										// and black text, which clears the red set for an
										// out-of-range score.
										if (hasFocus) {
											etScore.setBackgroundResource(R.drawable.score_state1);
										} else {
											etScore.setBackgroundResource(R.drawable.score_state);
											etScore.setTextColor(Color.BLACK);
										}
									}
								});
								
								// Added in row order. Saving matches this order to tes, fullScore
								// and lowScore by index, which lines up when entries with the same
								// parent name are adjacent in the reply.
								etList.add(etScore);
								
								layoutEtScore.addView(etScore, editTextParam);
								
								
								lines.addView(tv1, txtTitle2Param);
								lines.addView(layoutEtScore, layoutEditTextParam);
								
								layoutChildContent.addView(lines, titleParam);
								
							}

							layoutContent.addView(layoutFirst, childLayoutParam);
							layoutContent.addView(layoutChildContent, childLayoutParam1);
							lineContent.addView(layoutContent, param);

						}
						
						// The same footer view is added after every rebuild; this works because
						// lineContent was emptied above, since a view that already has a parent
						// cannot be added again.
						lineContent.addView(listBottom,param);
						
						
					}
				}
				
				// Runs after every non-null reply that is not an empty list, so the state line
				// shows the latest evalName, stateName and total.
				tvEvalName.setText(evalName + "");
				tvEvalState.setText("（" + stateName + "  总分："
						+ StrBufferUtil.dot1Remain(totleScore) + "分）");
			}
		}
	}

	/**
	 * Back opens the main menu. Save checks every score field and, only if all pass, submits
	 * indicator ids and scores as comma-joined lists.
	 */
	@Override
	public void onClick(View v) {
		if (v != null && v == btnBack) {
			// Disabled so a second tap cannot open the main menu again before finish takes effect.
			btnBack.setEnabled(false);

			Intent intent = new Intent(ChengYuTeacherEvalEvalActivity.this,
					MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if (v != null && v == btnSave) {

			String inIds = "";
			String scores = "";

			// 以零开头检查
			boolean isAhead = is0Ahead();
			// A leading zero followed by anything but a dot, such as 07, blocks the save with a
			// format message.
			if (isAhead) {
				Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
			} else {

				// 小数点检查
				boolean is1dot = is1dot();
				// A leading dot or more than one dot, such as .5 or 1.2.3, also blocks the save.
				if (is1dot) {
					Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
				} else {
					// k walks fullScore in step with etList, so field k is checked against full
					// mark k.
					int k = 0;
					scoreCheckFailed = 0;
					// Builds scores while checking each maximum. On the first field above its full
					// score, the field is marked red, a dialog is shown, scoreCheckFailed is set to 1 and
					// the loop stops. Empty fields become "0".
					for (EditText et : etList) {
						if (!"".equals(et.getText().toString())
								&& !"null".equals(et.getText().toString())) {

							try {
								// 如果大于满分提示并取消上传
								if (fullScore.get(k) < Double.parseDouble(et
										.getText().toString())) {
									et.requestFocus();
									et.setBackgroundResource(R.drawable.score_state1);
									et.setTextColor(Color.RED);
									
									Dialog dialog = new AlertDialog.Builder(ChengYuTeacherEvalEvalActivity.this)
											.setTitle("提示")
											.setMessage(
													"您第"
															+ (k + 1)
															+ "项分数大于默认总分，请重新输入！总分是"
															+ String.valueOf(fullScore
																	.get(k)))
											.setNegativeButton("确定", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();

														}
													}).create();
									dialog.show();
									scoreCheckFailed = 1;
									break;
								} else {

									scoreCheckFailed = 0;
								}
							} catch (NumberFormatException nfe) {
								// A value that parseDouble rejects ends the save with only a toast
								// and no request.
								Commons.showToastLong(getApplicationContext(),
										"填写信息格式错误,必须填写数值！");
								return;
							}
							scores = scores + DotUtil.dotKeep1(et.getText().toString()) + ",";
							
							
							
						} else {
							// 否则设置为0
							et.setText("0");
							scores = scores + DotUtil.dotKeep1(et.getText().toString()) + ",";
						}
						k++;
					}
					
					// 检查是否低于最低分
					if (scoreCheckFailed == 0) {
						// checkLowScore builds scores again from the start, and its result
						// replaces the string built above. By now empty fields hold 0, so here
						// they are checked against their low marks too.
						scores = checkLowScore();
					}
					
					// Submits only when the low-mark pass produced text and no field failed a
					// check.
					if (!"".equals(scores) && scoreCheckFailed == 0) {
						
						Log.e("etListSize****", etList.size() + "**********");
						Log.e("inIdsSize****", tes.size() + "**********");
						
						// Indicator ids come from tes by the same index as the fields, e.g. two
						// fields whose indicators have ids 11 and 12 give ItemId 11,12 once the
						// trailing comma is cut.
						for (int i = 0; i < etList.size(); i++) {
							inIds = inIds + tes.get(i).getIndicatorId()
									+ ",";
						}
						
						// Cutting the last character removes the trailing comma each builder
						// leaves.
						Log.e("文本框值", inIds.substring(0, inIds.length() - 1));
						Log.e("文本框值", scores.substring(0, scores.length() - 1));
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("UserID", AdminID);
						map.put("teacherID", teacherId);
						map.put("ItemId", inIds.substring(0, inIds.length() - 1));
						map.put("Score",
								scores.substring(0, scores.length() - 1));
						map.put("GroupId", groupId);
						// Along with the user, teacher, items, scores and group, the request
						// carries a product id for the table name, the version id from
						// Pull.product() and userType 1.
						map.put("t_teval_each", ChengYuCheckUpgrade.productID("t_teval_each"));
						map.put("versionID", Pull.product().getVERSIONID());
						map.put("userType", 1);
						
						Commons.schoolParagraph(getApplicationContext(), map);
						if (scoreCheckFailed == 0) {
							requestWebservice(map,R.string.webservice_method_name_TeaEvaEvaTeacherEachSave,true);
						}
					}
				}
			}
		}

	}
	
	/**
	 * The back key opens the main menu and closes this screen; every key, back included, returns
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下键盘上返回按钮
			Intent intent = new Intent(ChengYuTeacherEvalEvalActivity.this,
					MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
	/**
	 * Returns the comma-joined scores, with a trailing comma. On the first field below its low
	 * score, the field is marked, a dialog is shown, scoreCheckFailed is set to 1, and the scores collected
	 * so far are returned.
	 */
	public String checkLowScore() {
		
		String scores = "";
		
		int k = 0;
		// k indexes lowScore in step with etList, e.g. a low mark of 3 and a field holding 2.5
		// fail as item k + 1.
		for (EditText et : etList) {
			if (!"".equals(et.getText().toString())
					&& !"null".equals(et.getText().toString())) {

				try {
					// 如果低于最低分提示并取消上传
					if (lowScore.get(k) > Double.parseDouble(et.getText().toString())) {
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);
						et.setTextColor(Color.RED);
						Dialog dialog = new AlertDialog.Builder(ChengYuTeacherEvalEvalActivity.this)
								.setTitle("提示")
								.setMessage(
										"您第"
												+ (k + 1)
												+ "项分数低于默认最低分，请重新输入！最低分是"
												+ String.valueOf(lowScore
														.get(k)))
								.setNegativeButton("确定",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
								}).create();
						dialog.show();

						scoreCheckFailed = 1;
						return scores;
					} else {
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException nfe) {
					Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
					// A parse failure returns the scores collected so far and leaves
					// scoreCheckFailed unchanged.
					return scores;
				}
				scores = scores + DotUtil.dotKeep1(et.getText().toString()) + ",";
			} else {
				
				// Empty or "null" text becomes 0 and is added without a low-mark check.
				et.setText("0");
				scores = scores + DotUtil.dotKeep1(et.getText().toString()) + ",";
			}
			k++;
		}
		return scores;
	}

	// 判断输入的分数是否以0开头
	private boolean is0Ahead() {
		// Scans every field without stopping early. Text of two or more characters that starts
		// with 0 and whose second character is not a dot is flagged, so 07 and 00 fail while 0,
		// 0.5 and empty text pass.
		boolean is0 = false;
		String str;
		if (etList != null && etList.size() > 0) {
			for (EditText et : etList) {
				str = et.getText().toString();
				if (str.length() >= 2
						&& "0".equals(str.substring(0, 1))
						&& !".".equals(str.substring(1, 2))) {
					is0 = true;
				}
			}
		}
		return is0;
	}

	// 判断输入的分数是否以小数点开头或含多个小数点
	private boolean is1dot() {
		// Returns true at once for a field that starts with a dot. Otherwise it counts dots by
		// repeatedly cutting the text just after its first dot. For 1.2.3 the text becomes 2.3,
		// then 3, giving a count of 2 and a true result; 1.5 gives 1 and passes.
		boolean isdot = false;
		String str;
		if (etList != null && etList.size() > 0) {
			for (EditText et : etList) {
				str = et.getText().toString();
				if (str.length() > 0) {
					if (".".equals(str.substring(0, 1))) {
						isdot = true;
						return isdot;
					}
					int dotCount = 0;
					// The loop runs as many times as the original text is long, which is at least
					// the number of dots, so every dot gets counted.
					for (int i = 0, n = str.length(); i < n; i++) {
						Log.w("str0:", str);
						if (str.indexOf(".") != -1) {
							str = str.substring(str.indexOf(".") + 1);
							Log.w("str:", str);
							dotCount++;
						}
					}
					Log.w("flag:", dotCount + "");
					if (dotCount > 1) {
						isdot = true;
					}
				}
			}
		}
		return isdot;
	}

	// 保留一位小数
	private String keep1(String score) {
		// Truncates to one decimal without rounding: 12.345 becomes 12.3, while 12. and 12 come
		// back unchanged.
		String str = score;
		if (score.indexOf(".") != -1) {
			if (!".".equals(score.substring(score.indexOf(".")))) {
				str = score.substring(score.indexOf("."));
				if (str.length() > 1) {
					str = score.substring(0, score.indexOf(".") + 1)
							+ str.substring(1, 2);
				}
			}
		} else {
			str = score;
		}
		return str;
	}


	/**
	 * BaseActivity hooks that this screen leaves empty.
	 */
	@Override
	public void back() {
		
	}

	@Override
	public void refresh() {

	}

	/**
	 * Builds the screen and starts the chain by requesting the groups for this user. Both spinners
	 * stay disabled until their lists arrive in response.
	 */
	public void showMain() {

		setContentView(R.layout.black_activity_teacher_eval_self);
		
		lyTitle = (LinearLayout) findViewById(R.id.ly1);

		title = (TextView) findViewById(R.id.tv_title);
		tvEvalName = (TextView) findViewById(R.id.tv_evalname);
		tvEvalState = (TextView) findViewById(R.id.tv_evalstate);

		tvEvalName.setVisibility(View.GONE);
		tvEvalState.setVisibility(View.GONE);

		// These lookups are replaced below by the TextViews tv_left and tv_right, which are the
		// views that get the click listeners.
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSave = (Button) findViewById(R.id.btn_save);

		lineTitle = (LinearLayout) findViewById(R.id.lineTitle);
		lineContent = (LinearLayout) findViewById(R.id.lineContent);
		
		// Inflated without a parent so that it can be appended to lineContent after each rebuild.
		listBottom = getLayoutInflater().inflate(R.layout.chengyu_black_list_bottom, null);

		spGroup = (Spinner)findViewById(R.id.sp_terms);
		spGroup.setEnabled(false);
		spTeacher = (Spinner)findViewById(R.id.sp_terms2) ;
		// Shown but disabled until a Teacher list arrives and enables it.
		spTeacher.setVisibility(View.VISIBLE);
		spTeacher.setEnabled(false);
		spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());
		
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);
		
		spGroup.setOnItemSelectedListener(new GroupListenerImpl());

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("UserID", AdminID);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_BindGroup, true);
		
		btnBack.setText("掌上校园");
		title.setText("教师互评");
		
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}
	
	/** 
	 * 学科组下拉列表监听器类 
	 */ 
	@SuppressWarnings("rawtypes")
	public class GroupListenerImpl implements AdapterView.OnItemSelectedListener{
		/**
		 * Position 0 is the placeholder and does nothing. Otherwise it hides the state lines,
		 * clears any form, takes groupId from depts at position - 1 and requests that group's
		 * teachers.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent,
				View arg1, int position, long arg3) {
			
			if (position != 0) {

				spGroup.setBackgroundResource(R.drawable.select_bg_1);


				tvEvalName.setVisibility(View.GONE);
				tvEvalState.setVisibility(View.GONE);

				// etList is emptied along with the rows, so fields from the last teacher cannot be
				// submitted for the new group.
				if (lineContent.getChildCount() > 0) {
					lineTitle.removeAllViews();
					lineContent.removeAllViews();
					etList.clear();
				}
				groupId = depts.get(position - 1).getDeptId();
				Log.e("groupId", groupId + "************");

				group = parent.getItemAtPosition(position).toString();
				teacherNames.clear();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("GroupId", groupId);
				Commons.schoolParagraph(getApplicationContext(), map);
				requestWebservice(map,R.string.webservice_method_name_GetTeacher,true);

			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	/**
	 * 教师下拉列表的监听器类
	 */
	@SuppressWarnings("rawtypes")
	public class TeacherListenerImpl implements AdapterView.OnItemSelectedListener{
		/**
		 * Choosing a real teacher sends three requests keyed by group, user and teacher. response
		 * then handles each reply by the type of its result, and the TeacherEval list rebuilds the
		 * form.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

			if (position != 0) {

				spTeacher.setBackgroundResource(R.drawable.select_bg_3);

				teacherId = teachers.get(position - 1).getTeacherSysId();
				Log.e("teacherId", teacherId + "************");

				// A local AdminID, read fresh from preferences, hides the field inside this
				// method.
				String AdminID = getSharedPreferences(FILENAME, MODE_PRIVATE)
						.getString("AdminID", "");
				Log.e("评价用的参数groupId", groupId + "*******************");
				Log.e("评价用的参数AdminID", AdminID + "*******************");
				Log.e("评价用的参数teacherId", teacherId + "*******************");
				
				// 教师互评
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("GroupId", groupId);
				Commons.schoolParagraph(getApplicationContext(), map1);
				requestWebservice(map1,R.string.webservice_method_name_GetEachNameBy,true);
				
				// 根据评价人的UserID，层级ID和被评人TeacherID获取教师教研评价的状态
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("UserID", AdminID);
				map2.put("GroupID", groupId);
				map2.put("teacherID", teacherId);
				Commons.schoolParagraph(getApplicationContext(), map2);
				requestWebservice(map2,R.string.webservice_method_name_GetEachStatus,true);
				
				// 根据用户编号、层级id、要查询的老师id获取老师评价的信息
				Map<String, Object> map3 = new HashMap<String, Object>();
				map3.put("UserID", AdminID);
				map3.put("GroupId", groupId);
				map3.put("teacherID", teacherId);
				Commons.schoolParagraph(getApplicationContext(), map3);
				requestWebservice(map3,R.string.webservice_method_name_GetTeaEvaEvaTeacherEach,true);

			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
	

	@Override
	public void onShake() {
		// Acts only when Alert.shakeFlag is -1. Setting it to 0 ignores further shakes while it
		// stays 0. Listening stops while the phone vibrates and resumes after 2000 ms unless
		// paused, when getHttp is called.
		if(shake.judgeSDCard()&&Alert.shakeFlag==-1){
			Alert.shakeFlag=0;
			mShakeListener.stop();
			shake.startVibrato();
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if(!flag){
						mShakeListener.start();
					}
					if(shake.versionNames()&&shake.versionName()){
						shake.getHttp();
					}else{
						shake.getHttp();
					}
				}},2000);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override 
	public void onResume() 
	{ 
		super.onResume(); 
		// 回到前台时重新监听摇一摇
		// flag is set only in onPause, so the listener is restarted only when the page returns
		// after a pause.
		if(flag){
			flag=false;
			mShakeListener.start();
		}
		// Starting and ending the page with the same name lets the statistics service pair
		// onResume with onPause.
		StatService.onPageStart(this, "教师互评页面");
	} 
	
	// 进入后台时停止监听摇一摇
	@Override
	public void onPause() { 
		super.onPause();
		// Records that a pause happened; onResume uses it to restart shake listening.
		flag=true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "教师互评页面");
	}

	
}
