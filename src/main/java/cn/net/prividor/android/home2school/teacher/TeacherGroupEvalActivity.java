/*
 * Lets a teacher score a colleague in a subject-group (中心组) evaluation and save the scores through
 * web service calls. showMain requests the groups for the logged-in user. Choosing a group
 * requests its teachers, and choosing a teacher requests the evaluation name, its status and the
 * item list; response tells every reply apart by its runtime type. The item list becomes a grid
 * with one score box per second-level indicator, grouped under first-level indicators, and saving
 * reads etList, tes, fullScore and lowScore by the same index. Saving checks the number format and
 * each box against its full and minimum score, then sends comma-separated indicator IDs and
 * scores; a successful save recomputes the total and asks for the status again. A shake, gated by
 * Alert.shakeFlag, vibrates for two seconds and then calls Shake.getHttp.
 */
package cn.net.prividor.android.home2school.teacher;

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
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.CheckEval;
import cn.net.prividor.android.home2school.entity.Dept;
import cn.net.prividor.android.home2school.entity.Teacher;
import cn.net.prividor.android.home2school.entity.TeacherEval;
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
 * Handles clicks on the back and save buttons itself and gets shake events through onShake. All
 * view fields stay null until showMain runs, so the listeners and reply handling below depend on
 * showMain having been called first.
 */
public class TeacherGroupEvalActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener {
	/**
	 * Name of the private SharedPreferences file from which onCreate reads the logged-in user's
	 * AdminID.
	 */
	private static final String FILENAME = "loginStatus";
	TextView tvTitle = null;
	Spinner spGroup = null;// 机构组织
	Spinner spTeacher = null;// 参评教师
	private ArrayAdapter<String> adapterDept = null;// 学科组
	private List<Dept> depts = null;// 所有学科组
	private List<String> deptNames = new ArrayList<String>();// 所有学科组名称
	private ArrayAdapter<String> adapterTeacher = null;// 参评教师
	private List<Teacher> teachers = null;// 所有参评教师
	private List<String> teacherNames = new ArrayList<String>();// 所有参评教师名称
	String AdminID = "";// 老师用户名
	String teacherId="";
	int spState = 0;
	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState = null;// 评价状态

	TextView btnBack = null;// 返回
	TextView btnSave = null;// 保存
	LinearLayout lineTitle = null;// 评价项列表标题
	LinearLayout lineContent = null;// 评价项列表内容
	String stateName = "";// 评价状态
	String evalName = "";// 评价标题
	/**
	 * Total shown in the status line. It is rebuilt from the server's scores when an item list
	 * arrives and from the edited boxes after a successful save.
	 */
	double totleScore = 0;
	/**
	 * Flag of the last CheckEval reply: 0 means its data is the evaluation name, 1 means its data
	 * is the status text.
	 */
	int check = 0;// 评价名称和评价状态的标志
	/**
	 * Set to 1 by either validation pass when a box is above its full score or below its minimum;
	 * while it is 1 the save request is not sent.
	 */
	int scoreCheckFailed = 0;// 中心组评价内容标志
	/**
	 * One box per second-level indicator, in on-screen order. Save reads box k together with
	 * tes.get(k), fullScore.get(k) and lowScore.get(k), so these lists must stay index-aligned.
	 */
	List<EditText> etList = new ArrayList<EditText>();// 分数文本框列表
	List<TeacherEval> tes = new ArrayList<TeacherEval>();// 二级指标值和分数
	String groupId = "";// 学科组ID
	String group = "";
	String apartTeacher = "";
	/**
	 * Filled in tes order with Integer.parseInt, so a full or low score from the server that is
	 * not a whole number throws NumberFormatException while the list is loaded.
	 */
	List<Integer> fullScore = new ArrayList<Integer>();// 默认满分数集合
	List<Integer> lowScore = new ArrayList<Integer>();// 默认最低分数集合
	int checkEvalState = 0;// 检验评价状态，用作后台获得状态、前台再次获取列表的标志

	/**
	 * Footer view inflated once in showMain and appended after the rows on every rebuild. It can
	 * be added again only because lineContent.removeAllViews detaches it first; adding a view that
	 * already has a parent throws.
	 */
	View listBottom;
	ShakeListener mShakeListener = null;
	// 摇一摇
	Shake shake;
	private LinearLayout lyTitle;
	/**
	 * True between onPause and the next onResume. The delayed shake task reads it so the listener
	 * is not restarted while the screen is paused.
	 */
	Boolean flag = false;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN keeps the layout size and pans the window, so the focused score box stays
		// visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MyApplication.getInstance().addActivity(TeacherGroupEvalActivity.this);
		Alert.floor = "F9-";
		shake = new Shake(TeacherGroupEvalActivity.this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// AdminID is sent as UserID with most requests here; an absent key yields an empty string.
		SharedPreferences sharedLogin = super.getSharedPreferences(FILENAME, MODE_PRIVATE);
		AdminID = sharedLogin.getString("AdminID", "");
		// An empty message counts as no message, so the screen opens at once. A real message first
		// asks whether to evaluate now or go back to the main menu.
		String message = getIntent().getStringExtra("message");
		if ("".equals(message)) {
			message = null;
		}
		if (message == null) {
			showMain();
		} else {
			Dialog dialog = new AlertDialog.Builder(TeacherGroupEvalActivity.this).setTitle("新的中心组评消息").setMessage(message)
					.setPositiveButton("评价", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							showMain();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// 点击"取消"按钮之后返回主菜单
							Intent intent = new Intent(TeacherGroupEvalActivity.this, MainMenuActivity.class);
							startActivity(intent);
							finish();
						}
					}).create();// 创建对话框
			dialog.show();
		}

	}

	/**
	 * 获取服务返回信息
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... result) {
		// result[0] carries the whole reply. Integer is a save outcome, the String "-3" means no
		// evaluation is open now, CheckEval holds the name or the status, and a non-empty List
		// holds groups, teachers or items.
		if (result[0] == null) {
			Log.e("返回null了", "*********************");
		} else {// 返回不为空
			Object obj = result[0];

			if (obj instanceof Integer) {
				int state = (Integer) obj;
				if (state == 1) {// 返回结果为1（成功）时
					// Boxes marked red by a failed validation go back to the normal style once the
					// save succeeds.
					for (EditText et : etList) {
						et.setBackgroundResource(R.drawable.score_state);
						et.setTextColor(Color.BLACK);
					}
					
					Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
					if (totleScore > 0) {
						totleScore = 0;
					}

					// Recomputes the total from the boxes as saved. Save has already parsed every
					// box and written 0 into empty ones, so each text is a number here.
					for (EditText et : etList) {// 累计总分
						totleScore = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(et.getText().toString()));
					}
					Map<String, Object> statusParams = new HashMap<String, Object>();
					Commons.schoolParagraph(getApplicationContext(), statusParams);
					statusParams.put("UserID", AdminID);
					statusParams.put("GroupID", groupId);
					statusParams.put("teacherID", teacherId);
					// Asks for the status again with the same user, group and teacher, so the
					// status line can show the saved state with the new total.
					requestWebservice(statusParams, R.string.webservice_method_name_GetCenterStatus, true); //获取中心组评状态
				}
				if (state == -1) {// 返回结果为-1（失败）时
					Toast.makeText(getApplicationContext(), "评价失败", Toast.LENGTH_SHORT).show();
					// Lets the user try saving again after a reported failure.
					btnSave.setEnabled(true);
				}
			}

			// 返回为-3，中心组评时间已过
			if (obj instanceof String) {
				if ("-3".equals(obj)) {
					Commons.showToastLong(getApplicationContext(), "当前时间无评价！");
				}
			} else {
				// 中心组信息
				if (obj instanceof CheckEval) {
					CheckEval c = (CheckEval) result[0];
					check = c.getCheck();
					// Non-empty data of either kind, name or status, reveals the title block.
					if (c != null && !"".equals(c.getData())) {// 当返回中心组评用户信息时，展示评价标题
						lyTitle.setVisibility(View.VISIBLE);
					}
					if (check == 0) {// 中心组评名称
						evalName = c.getData();
					}
					if (check == 1) {// 评价状态
						stateName = c.getData();
						// The status line uses the current total. A status that arrives after the
						// item list therefore shows the total that list produced.
						tvEvalState.setText(new StringBuilder().append("（").append(stateName).append("  ").append("总分：").append(StrBufferUtil.dot1Remain(totleScore)).append("分）").toString());
					}
				}

				if (obj instanceof List) {
					List<?> list = (List<?>) result[0];
					// An empty list is ignored entirely, including the title and status update at
					// the end of this branch.
					if (list.size() != 0) {

						Object o = ((List<?>) obj).get(0);
						if (o instanceof Dept) {// 部门信息
							spGroup.setEnabled(true);
							// Index 0 of the names is the placeholder "选择学科组", which is why
							// GroupListenerImpl maps spinner position p to depts.get(p - 1).
							depts = (List<Dept>) list;
							deptNames.add("选择学科组");
							for (Dept d : depts) {
								deptNames.add(d.getDeptName());
							}
							spGroup.setPrompt("选择组：");
							adapterDept = new ArrayAdapter<String>(this, R.layout.short_spinner, deptNames);
							adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spGroup.setAdapter(adapterDept);
						}
						
						
						if (o instanceof Teacher) {// 参评老师信息
							spTeacher.setVisibility(View.VISIBLE);// 设置spinnter的隐藏和显示
							spTeacher.setEnabled(true);
							// Cleared and refilled for each teacher list, so the placeholder stays
							// at index 0 and position p maps to teachers.get(p - 1).
							teacherNames.clear();
							teachers = (List<Teacher>) list;
							teacherNames.add("选择教师");
							for (Teacher t : teachers) {
								teacherNames.add(t.getTeacherName());
							}
							spTeacher.setPrompt("参评教师：");
							adapterTeacher = new ArrayAdapter<String>(this, R.layout.short_spinner, teacherNames);
							adapterTeacher.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spTeacher.setAdapter(adapterTeacher);
							Log.e("老师长度", teachers.size() + "*********************");
						
						}

						if (o instanceof TeacherEval) {// 中心组评评价项列表信息
							tvEvalName.setVisibility(View.VISIBLE);
							tvEvalState.setVisibility(View.VISIBLE);
							if (tes.size() > 0) {// 判断教师评价二级评价项对象，如果有值则清除
								tes = null;
							}
							// tes now refers to the server's list itself and defines the index
							// order that save uses for indicator IDs.
							tes = (List<TeacherEval>) obj;
							int key = 0;
							Map<Integer, List<TeacherEval>> maps = new HashMap<Integer, List<TeacherEval>>();
							List<String> firsts = new ArrayList<String>();
							List<String> firstList = new ArrayList<String>();
							String first = "";
							if (totleScore > 0) {// 如果总分为大于0，则累计总分清空
								totleScore = 0;
							}
							// 重新加载评价项时清空上次的默认分数
							fullScore.clear();
							lowScore.clear();
							// One pass records each item's first-level name and its full and low
							// score in tes order. It also sums the scores the server returned,
							// skipping null and the text "null".
							for (TeacherEval te : tes) {
								first = te.getParentName();// 获得一级指标名称
								firsts.add(first);
								fullScore.add(Integer.parseInt(te.getFullScore()));
								lowScore.add(Integer.parseInt(te.getLowScore()));
								if (!"null".equals(te.getScore()) && te.getScore() != null) {// 分数不为空时累计总分
									totleScore = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(te.getScore()));
								}
							}

							// A teacher not yet evaluated starts at a total of 0 even if scores
							// came back. This reads stateName from the latest status reply, so it
							// applies only when that reply arrived before this list.
							if ("未评价".equals(stateName)) {
								totleScore = 0;
							}

							boolean isFind = true;// 第一次是否查找成功标志
							// 处理二级指标，first初始为最后一项的一级指标名称
							for (int i = 0; i < firsts.size(); i++) {
								if (!firsts.get(i).equals(first)) {
									Log.e("找到了", firsts.get(i) + "===========");
									firstList.add(firsts.get(i));
									List<TeacherEval> ts = new ArrayList<TeacherEval>();
									for (int j = 0; j < firsts.size(); j++) {
										if (firsts.get(j).equals(firsts.get(i))) {
											Log.e("值", tes.get(j).getParentName() + "===========");
											ts.add(tes.get(j));
										}
									}
									if (ts != null) {
										maps.put(key, ts);
										key++;
									}
								} else { // 与上一项属于同一个一级指标
									// Records that at least one item had the same first-level name
									// as its predecessor.
									isFind = false;
								}
								first = firsts.get(i);
							}
							// When every item shares one name, or there is only one item, each
							// item equals first and the loop opens no group; this block builds
							// that single group. Example: A,A gives maps {0:[A,A]} and firstList
							// [A].
							if (!isFind && maps.size() == 0) { // 只有一个指标分类
								Log.e("找到了", firsts.get(0) + "===========");
								firstList.add(firsts.get(0));
								List<TeacherEval> ts = new ArrayList<TeacherEval>();
								for (int j = 0; j < firsts.size(); j++) {
									if (firsts.get(j).equals(firsts.get(0))) {
										Log.e("值", tes.get(j).getParentName() + "===========");
										ts.add(tes.get(j));
									}
								}
								if (ts != null) {
									maps.put(key, ts);
								}
							}

							// 列表排版的块设
							LinearLayout.LayoutParams param = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);// 控件之间的余距
							// Sizes come from screen percentages via LayoutUtil: the first-level
							// column is 25% of the width and the second-level column 75%. Each
							// second-level row is 10% of the screen height, and the header is 44dp
							// high.
							LinearLayout.LayoutParams titleParam0 = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(TeacherGroupEvalActivity.this, 44));// 标题的布局
							LinearLayout.LayoutParams titleParam = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtil.heightPercent(TeacherGroupEvalActivity.this, 0.1));// 布局
							LinearLayout.LayoutParams childLayoutParam = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.25), android.view.ViewGroup.LayoutParams.MATCH_PARENT);// 子控件布局
							LinearLayout.LayoutParams childFirstParam = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.25), LayoutUtil.heightPercent(TeacherGroupEvalActivity.this, 0.1));
							childFirstParam.setMargins(0, 0, 0, 0);
							LinearLayout.LayoutParams childLayoutParam1 = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.75), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);// 子控件布局
							childLayoutParam1.setMargins(0, 0, 0, 0);
							LinearLayout.LayoutParams txtTitleParam21 = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.22), DensityUtil.dip2px(TeacherGroupEvalActivity.this, 44));
							txtTitleParam21.setMargins(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.035), 0, 0, 0);
							LinearLayout.LayoutParams txtTitleParam22 = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.24), DensityUtil.dip2px(TeacherGroupEvalActivity.this, 44));
							txtTitleParam22.setMargins(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.15), 0, LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.05), 0);
							LinearLayout.LayoutParams txtTitleParam = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.2), DensityUtil.dip2px(TeacherGroupEvalActivity.this, 44));
							txtTitleParam.setMargins(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.1), 0, 0, 0);
							LinearLayout.LayoutParams txtTitle2Param = new LayoutParams(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.45), LayoutUtil.heightPercent(TeacherGroupEvalActivity.this, 0.1));
							txtTitle2Param.setMargins(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.01), 0, 0, 0);
							// 得分文本框布局
							LinearLayout.LayoutParams editTextParam = new LayoutParams(DensityUtil.dip2px(this, 69), DensityUtil.dip2px(TeacherGroupEvalActivity.this, 34));
							// 文本框所在线性布局
							LinearLayout.LayoutParams layoutEditTextParam = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							// 标题
							LinearLayout headerRow = new LinearLayout(TeacherGroupEvalActivity.this);
							headerRow.setGravity(Gravity.CENTER);
							headerRow.setOrientation(LinearLayout.HORIZONTAL);
							headerRow.setBackgroundColor(Color.parseColor("#e6e9ed"));
							TextView txtFirstHeader = new TextView(this);
							txtFirstHeader.setLayoutParams(txtTitleParam21);
							txtFirstHeader.setGravity(Gravity.CENTER_VERTICAL);
							txtFirstHeader.getPaint().setFakeBoldText(true);
							txtFirstHeader.setText("一级指标");
							txtFirstHeader.setWidth(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.2));
							txtFirstHeader.setPadding(0, 6, 0, 0);
							txtFirstHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							TextView txtSecondHeader = new TextView(this);
							txtSecondHeader.setLayoutParams(txtTitleParam22);
							txtSecondHeader.setGravity(Gravity.CENTER_VERTICAL);
							txtSecondHeader.getPaint().setFakeBoldText(true);
							txtSecondHeader.setWidth(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.2));
							txtSecondHeader.setPadding(0, 6, 0, 0);
							txtSecondHeader.setText("二级指标");
							txtSecondHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							TextView txtScore = new TextView(this);
							txtScore.setLayoutParams(txtTitleParam);
							txtScore.setWidth(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.2));
							txtScore.setGravity(Gravity.CENTER_VERTICAL);
							txtScore.getPaint().setFakeBoldText(true);
							txtScore.setPadding(0, 6, 0, 0);
							txtScore.setText("分数");
							txtScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							headerRow.addView(txtFirstHeader, txtTitleParam21);
							headerRow.addView(txtSecondHeader, txtTitleParam22);
							headerRow.addView(txtScore, txtTitleParam);
							// The header is replaced rather than appended, so repeated loads keep
							// a single header row.
							if (lineTitle.getChildCount() > 0) {
								lineTitle.removeAllViews();
							}
							// 加标题
							lineTitle.addView(headerRow, titleParam0);

							// Old rows and their boxes are dropped together, so etList holds only
							// the boxes of the rows about to be built.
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
							// 加内容
							for (int i = 0; i < firstList.size(); i++) {
								// index and childIndex are final copies, so each click listener
								// shows the text of its own row.
								final int index = i;
								LinearLayout layoutContent = new LinearLayout(this);
								layoutContent.setGravity(Gravity.CENTER);
								layoutContent.setOrientation(LinearLayout.HORIZONTAL);

								LinearLayout layoutFirst = new LinearLayout(this);
								layoutFirst.setGravity(Gravity.CENTER);
								layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
								layoutFirst.setBackgroundColor(Color.WHITE);
								TextView txtFirst = new TextView(this);
								txtFirst.setLayoutParams(childFirstParam);
								txtFirst.setGravity(Gravity.CENTER);
								txtFirst.setPadding(15, 0, 5, 0);
								txtFirst.setWidth(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.2));
								txtFirst.setText(firstList.get(i));
								txtFirst.setTextSize(16);
								txtFirst.setSingleLine(true);
								txtFirst.setBackgroundResource(R.drawable.border_style_2);
								layoutFirst.addView(txtFirst, childLayoutParam);
								// Names are single-line and may be cut off; tapping one shows the
								// full text in a dialog.
								txtFirst.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogUtils.showNoticeDialog(TeacherGroupEvalActivity.this, "一级指标名称", firstList.get(index));
									}
								});

								LinearLayout layoutChildContent = new LinearLayout(this);
								layoutChildContent.setGravity(Gravity.CENTER);
								layoutChildContent.setOrientation(LinearLayout.VERTICAL);
								// maps.get(i) exists for each i because firstList and maps gain
								// one entry per group in step.
								for (int j = 0; j < maps.get(i).size(); j++) {
									final int childIndex = j;

									LinearLayout lines = new LinearLayout(TeacherGroupEvalActivity.this);
									lines.setOrientation(LinearLayout.HORIZONTAL);
									lines.setBackgroundResource(R.drawable.border_style_2);
									lines.setGravity(Gravity.CENTER_VERTICAL);
									TextView txtIndicator = new TextView(this);
									txtIndicator.setLayoutParams(txtTitle2Param);
									txtIndicator.setGravity(Gravity.CENTER_VERTICAL);
									txtIndicator.setSingleLine(false);
									txtIndicator.setPadding(5, 0, 5, 0);
									txtIndicator.setWidth(LayoutUtil.widthPercent(TeacherGroupEvalActivity.this, 0.45));
									txtIndicator.setText(new StringBuilder().append(maps.get(i).get(j).getIndicatorName()).append("(满").append(maps.get(i).get(j).getFullScore()).append("分)").toString());
									txtIndicator.setTextSize(15);
									txtIndicator.setSingleLine(true);
									txtIndicator.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											DialogUtils.showNoticeDialog(TeacherGroupEvalActivity.this, "二级指标名称", new StringBuilder().append(maps.get(index).get(childIndex).getIndicatorName()).append("(满").append(maps.get(index).get(childIndex).getFullScore()).append("分)").toString());
										}
									});

									LinearLayout layoutEtScore = new LinearLayout(this);
									layoutEtScore.setGravity(Gravity.CENTER);
									EditText etScore = new EditText(this);
									etScore.setLayoutParams(editTextParam);
									etScore.setGravity(Gravity.CENTER);
									etScore.setBackgroundResource(R.drawable.score_state);
									etScore.setWidth(DensityUtil.dip2px(this, 70));
									// A box starts at the full score when the item has no saved
									// score or the teacher is not yet evaluated; otherwise it
									// shows the saved score. Both values pass through
									// DotUtil.dotKeep1.
									if ("null".equals(maps.get(i).get(j).getScore()) || "未评价".equals(stateName)) {// 判断评价分数是否为空或者是否为未评价状态，如果符合，则展示默认满分。
										etScore.setText(new StringBuilder().append(DotUtil.dotKeep1(maps.get(i).get(j).getFullScore())).toString());
										checkEvalState = 1;

									} else {
										etScore.setText(new StringBuilder().append(DotUtil.dotKeep1(maps.get(i).get(j).getScore())).toString());
									}
									// Only digits and '.' can be typed. A repeated dot or a
									// leading zero is not blocked here; is1dot and is0Ahead reject
									// them on save.
									etScore.setKeyListener(new NumberKeyListener() {

										@Override
										public int getInputType() {
											return InputType.TYPE_CLASS_TEXT;
										}

										@Override
										protected char[] getAcceptedChars() {
											// 设置允许用户在输入框输入的值
											return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' };

										}
									});
									etScore.setTextSize(16);
									etScore.setMaxLines(1);
									// Gaining focus swaps in the highlighted background. Losing
									// focus restores the normal style and black text, which also
									// clears a red mark left by validation.
									etScore.setOnFocusChangeListener(new OnFocusChangeListener() {

										@Override
										public void onFocusChange(View v, boolean hasFocus) {
											if (hasFocus) {
												etScore.setBackgroundResource(R.drawable.score_state1);
											} else {
												etScore.setBackgroundResource(R.drawable.score_state);
												etScore.setTextColor(Color.BLACK);
											}
										}
									});
									// The position added here is the index k that validation and
									// save use for this box.
									etList.add(etScore);
									layoutEtScore.addView(etScore, editTextParam);
									lines.addView(txtIndicator, txtTitle2Param);
									lines.addView(layoutEtScore, layoutEditTextParam);
									layoutChildContent.addView(lines, titleParam);
								}
								layoutContent.addView(layoutFirst, childLayoutParam);
								layoutContent.addView(layoutChildContent, childLayoutParam1);
								lineContent.addView(layoutContent, param);
							}
							// The footer always comes after the rows.
							lineContent.addView(listBottom, param);
						}
						// Runs for every non-empty list, groups and teachers included, so the
						// title and status texts are refreshed even when the grid is not rebuilt.
						tvEvalName.setText(new StringBuilder().append(evalName).toString());
						tvEvalState.setText(new StringBuilder().append("（").append(stateName).append("  ").append("总分：").append(StrBufferUtil.dot1Remain(totleScore)).append("分）").toString());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null && v == btnBack) {// 点击返回按钮
			// Disabled before leaving, so further taps do nothing.
			btnBack.setEnabled(false);
			Intent intent = new Intent(TeacherGroupEvalActivity.this, MainMenuActivity.class);
			intent.putExtra("checkActivity", "1");//是否为校验界面(1为校验界面，2为非校验界面)
			startActivity(intent);
			finish();
		}
		if (v != null && v == btnSave) {// 点击保存按钮
			// Save validates in stages: is0Ahead, then is1dot, then each box against its full
			// score, then each box against its low score. Any failure shows a message and sends
			// nothing.
			String inIds = "";// 二级指标值
			String scores = "";// 二级指标分数
			boolean isAhead = is0Ahead();
			if (isAhead) {

				Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
			} else {// 判断是否多个点
				boolean is1dot = is1dot();
				if (!is1dot) {
					// k walks etList in step with fullScore. A box that is empty or holds "null"
					// is set to "0" and sent as 0.
					int k = 0;
					scoreCheckFailed = 0;
					for (EditText et : etList) {
						if (!"".equals(et.getText().toString()) && !"null".equals(et.getText().toString())) {
							try {
								// 获得默认满分，对填写分数进行判断，如果超过默认满分，则弹框提醒
								if (fullScore.get(k) < Double.parseDouble(et.getText().toString())) {
									et.requestFocus();
									et.setBackgroundResource(R.drawable.score_state1);
									et.setTextColor(Color.RED);
									Dialog dialog = new AlertDialog.Builder(TeacherGroupEvalActivity.this).setTitle("提示").setMessage("您第" + (k + 1) + "项分数大于默认总分，请重新输入！总分是" + String.valueOf(fullScore.get(k))).setNegativeButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
										}
									}).create();// 创建对话框
									dialog.show();
									scoreCheckFailed = 1;
									break;
								} else {
									scoreCheckFailed = 0;
								}
							} catch (NumberFormatException e) {
								// Leaves without sending when a box cannot be parsed as a number.
								Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
								return;
							}
							scores += new StringBuilder().append(DotUtil.dotKeep1(et.getText().toString())).append(",").toString();
						} else {// 如果填写分数为空或null，默认值为0
							et.setText("0");
							scores += new StringBuilder().append(DotUtil.dotKeep1(et.getText().toString())).append(",").toString();
						}
						k++;
					}
					if (scoreCheckFailed == 0) {// 如果填写的分数均未超出默认总分，则检测低于默认最低分的分数
						// The low-score pass rebuilds scores from scratch, so the string built
						// above is replaced by the one checkLowScore returns.
						scores = checkLowScore();
					}
					// With no boxes both passes yield an empty string, so nothing is sent when no
					// items are loaded.
					if (!"".equals(scores) && scoreCheckFailed == 0) {
						Log.e("etListSize****", etList.size() + "**********");
						Log.e("inIdsSize****", tes.size() + "**********");
						// IDs are taken from tes by position, so box i is saved under the
						// indicator ID of tes.get(i).
						for (int i = 0; i < etList.size(); i++) { // 获得二级指标的ID合集
							inIds += new StringBuilder().append(tes.get(i).getIndicatorId()).append(",").toString();
						}
						// substring drops the trailing comma. Example: "9.5,8.0," is sent as
						// "9.5,8.0". The non-empty check above keeps length - 1 from going
						// negative.
						Log.e("文本框值", inIds.substring(0, inIds.length() - 1));
						Log.e("文本框值", scores.substring(0, scores.length() - 1));

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("UserID", AdminID);
						map.put("teacherID", teacherId);
						map.put("ItemId", inIds.substring(0, inIds.length() - 1));
						map.put("Score", scores.substring(0, scores.length() - 1));
						map.put("GroupId", groupId);
						// Adds the product ID from ChengYuCheckUpgrade and the version ID from
						// Pull alongside the scores.
						map.put("t_teval_center", ChengYuCheckUpgrade.productID("t_teval_center"));
						map.put("versionID", Pull.product().getVERSIONID());
						map.put("userType", 1);// 1登录用户为教师
						Commons.schoolParagraph(getApplicationContext(), map);
						if (scoreCheckFailed == 0) {
							// response handles the Integer outcome: 1 marks success and -1
							// re-enables saving.
							requestWebservice(map, R.string.webservice_method_name_TeaEvaEvaTeacherCenterSave, true);
						}// 老师保存中心组评方法
					}
				} else {
					Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
					
				}

			}

		}
	}

	// 按下键盘上返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false. The back key first opens the main menu with checkActivity "1"
		// and finishes this screen, the same as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(TeacherGroupEvalActivity.this, MainMenuActivity.class);
			intent.putExtra("checkActivity", "1");//是否为校验界面(1为校验界面，2为非校验界面)
			startActivity(intent);
			finish();
			return false;
		}
		return false;
	}

	/**
	 * 监测低于默认最低分的二级指标项
	 */
	public String checkLowScore() {
		// Does the same walk as the full-score check in onClick but against lowScore and returns
		// the comma-terminated scores. It stops at the first box below its minimum, sets
		// scoreCheckFailed, and returns the part built so far. Example: minimum 2 and input 1.5
		// stop on that box.
		String scores = "";// 二级指标分数
		int k = 0;
		for (EditText et : etList) {
			if (!"".equals(et.getText().toString()) && !"null".equals(et.getText().toString())) {
				try {
					if (lowScore.get(k) > Double.parseDouble(et.getText().toString())) {// 获得默认最低分，对填写分数进行判断，如果低于默认最低分，则弹框提醒
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);
						et.setTextColor(Color.RED);
						Dialog dialog = new AlertDialog.Builder(TeacherGroupEvalActivity.this).setTitle("提示").setMessage("您第" + (k + 1) + "项分数低于默认最低分，请重新输入！最低分是" + String.valueOf(lowScore.get(k))).setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).create();// 创建对话框
						dialog.show();
						scoreCheckFailed = 1;
						break;
					} else {
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException e) {
					Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
					return scores;
				}
				scores += new StringBuilder().append(DotUtil.dotKeep1(et.getText().toString())).append(",").toString();
			} else {// 如果填写分数为空或null，默认值为0
				// Empty boxes are written as "0" here too, so the sent string always has one entry
				// per box.
				et.setText("0");
				scores += new StringBuilder().append(DotUtil.dotKeep1(et.getText().toString())).append(",").toString();
			}
			k++;
		}
		return scores;
	}

	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	// 学科组Spinner选中监听类
	public class GroupListenerImpl implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
			// Position 0 is the placeholder entry, so the group at position p is depts.get(p - 1)
			// and the placeholder triggers nothing.
			if (position != 0) {
				spGroup.setBackgroundResource(R.drawable.select_bg_1);
				tvEvalName.setVisibility(View.GONE);
				tvEvalState.setVisibility(View.GONE);
				// Removes the previous teacher's grid and boxes and resets tes, so nothing from
				// that teacher remains to be saved.
				if (lineContent.getChildCount() > 0) {
					lineTitle.removeAllViews();
					lineContent.removeAllViews();
					etList.clear();
					tes = new ArrayList<TeacherEval>();
				}
				groupId = depts.get(position - 1).getDeptId();
				Log.e("groupId", groupId + "************");
				// The Teacher list reply refills teacherNames with its placeholder first.
				teacherNames.clear();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("GroupId", groupId);
				Commons.schoolParagraph(getApplicationContext(), map);
				requestWebservice(map, R.string.webservice_method_name_GetTeacher, true);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	// 参评老师Spinner选中监听类
	public class TeacherListenerImpl implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
			// Position 0 is the placeholder "选择教师"; position p maps to teachers.get(p - 1).
			if (position != 0) {
				spTeacher.setBackgroundResource(R.drawable.select_bg_3);
				teacherId = teachers.get(position - 1).getTeacherSysId();
				Log.e("teacherId", teacherId + "************");
				// Sends three requests for the chosen group and teacher: the evaluation name, its
				// status and the item list. response tells their replies apart by type and by
				// CheckEval.getCheck.
				Map<String, Object> nameParams = new HashMap<String, Object>();
				nameParams.put("GroupId", groupId);
				Commons.schoolParagraph(getApplicationContext(), nameParams);
				requestWebservice(nameParams, R.string.webservice_method_name_GetCenterNameBy, true);
				Log.e("获得状态参数AdminID", AdminID + "***********");
				Log.e("获得状态参数groupId", groupId + "*************");
				Map<String, Object> statusParams = new HashMap<String, Object>();
				statusParams.put("UserID", AdminID);
				statusParams.put("GroupID", groupId);
				statusParams.put("teacherID", teacherId);
				Commons.schoolParagraph(getApplicationContext(), statusParams);
				requestWebservice(statusParams, R.string.webservice_method_name_GetCenterStatus, true);

				Map<String, Object> itemParams = new HashMap<String, Object>();
				itemParams.put("UserID", AdminID);
				itemParams.put("GroupId", groupId);
				itemParams.put("teacherID", teacherId);
				Commons.schoolParagraph(getApplicationContext(), itemParams);
				requestWebservice(itemParams, R.string.webservice_method_name_GetTeaEvaEvaTeacherCenter, true);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * 检验填写数字是否有 0开头
	 * 
	 * @return
	 */
	private boolean is0Ahead() {
		boolean is0 = false;
		if (null != etList && etList.size() > 0) {
			for (EditText et : etList) {
				String str = et.getText().toString();
				// Flags any entry of two or more characters that starts with '0' not followed by
				// '.'. Example: "05" and "00" are flagged, while "0", "0.5" and "" pass. No boxes
				// means false.
				if (str.length() >= 2) {
					if ("0".equals(str.substring(0, 1)) && !".".equals(str.substring(1, 2))) {
						is0 = true;
					}
				}
			}
			return is0;
		} else {
			return is0;
		}
	}

	/**
	 * 检验填写数字是否以点开头或含有多个点
	 * 
	 * @return
	 */
	private boolean is1dot() {
		// True when any entry starts with '.' or holds more than one '.'. Example: "1.2.3" is cut
		// to "2.3" and then to "3", so dotCount reaches 2. Empty entries are skipped.
		boolean isdot = false;
		if (null != etList && etList.size() > 0) {
			for (EditText et : etList) {
				String str = et.getText().toString();
				if (str.length() > 0) {
					if (".".equals(str.substring(0, 1))) {
						return true;
					}
					int dotCount = 0;
					// n is fixed from the original length, which is at least the number of dots,
					// so every dot is counted before str runs out.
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
			return isdot;
		} else {
			return isdot;

		}

	}

	/**
	 * 精确一位小数 比如20.541精确后是20.5
	 * 
	 * @param score
	 * @return
	 */
	private String keep1(String score) {
		// Cuts to one decimal without rounding. Example: "20.59" has '.' at 2, and ".59" becomes
		// "20." + "5", giving "20.5". "20." and "20" come back unchanged.
		String str = score;
		if (score.indexOf(".") != -1) {
			if (!".".equals(score.substring(score.indexOf(".")))) {
				str = score.substring(score.indexOf("."));
				if (str.length() > 1) {
					str = score.substring(0, score.indexOf(".") + 1) + str.substring(1, 2);
				}
			}
		} else {
			str = score;
		}
		return str;
	}

	public void showMain() {
		// The layout must be set before the lookups below. Every view field used by response and
		// the listeners is assigned here.
		setContentView(R.layout.black_activity_teacher_eval_self);
		lyTitle = (LinearLayout) findViewById(R.id.ly1);
		title = (TextView) findViewById(R.id.tv_title);
		tvEvalName = (TextView) findViewById(R.id.tv_evalname);
		tvEvalState = (TextView) findViewById(R.id.tv_evalstate);
		tvEvalName.setVisibility(View.GONE);
		tvEvalState.setVisibility(View.GONE);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);
		lineTitle = (LinearLayout) findViewById(R.id.lineTitle);
		lineContent = (LinearLayout) findViewById(R.id.lineContent);
		listBottom = getLayoutInflater().inflate(R.layout.black_list_bottom, null);

		spGroup = (Spinner) findViewById(R.id.sp_terms);
		// The group spinner stays disabled until the Dept list reply fills it and enables it.
		spGroup.setEnabled(false);
		spTeacher = (Spinner) findViewById(R.id.sp_terms2);
		// Shown but disabled until a Teacher list reply fills it.
		spTeacher.setVisibility(View.VISIBLE);
		spTeacher.setEnabled(false);

		btnBack.setOnClickListener(this);

		spGroup.setOnItemSelectedListener(new GroupListenerImpl());
		spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", AdminID);
		Commons.schoolParagraph(getApplicationContext(), map);
		// Asks for the groups bound to this user; response fills the group spinner from the Dept
		// list reply.
		requestWebservice(map, R.string.webservice_method_name_BindThisCenterGroup, true);

		btnBack.setText("掌上校园");

		title.setText("中心组评");
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onShake() {
		// Alert.shakeFlag -1 opens the gate. Setting it to 0 ignores further shakes here until it
		// is set back to -1. The listener is stopped for the 2-second vibration and started again
		// afterwards unless the screen has been paused meanwhile.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato(); // 开始 震动

			Handler mHandler = new Handler();

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}

					// Both branches call shake.getHttp, so the result is the same whatever the
					// version checks return.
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
		// Restarts the shake listener only when onPause stopped it, and clears the flag so the
		// delayed shake task may restart it again.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
		// Uses the same page name as onPause so the two StatService calls pair up for this screen.
		StatService.onPageStart(this, "中心组评页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks that the listener must be started again in the next onResume.
		flag = true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "中心组评页面");
	}

}
