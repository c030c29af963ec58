/*
 * Shows a teacher's self-evaluation form for a chosen grade, lets the teacher edit one score per
 * indicator and submits the scores. onCreate reads AdminID from the loginStatus preferences and
 * then calls showMain, either directly or after a notification dialog; showMain binds the views
 * and requests the grade list. Web service replies are handled in response, which branches on the
 * type of the first element: a Grade list fills the spinner, a CheckEval sets the evaluation name
 * or state, any other list is grouped by setContent and drawn by getContent, and an Integer
 * reports a save. Picking a grade sends three requests and stores two of them for refresh. Save
 * runs is0Ahead, is1dot, checkScore and checkLowScore in turn, stopping at the first that fails,
 * before toEval uploads; etList, fullScore, lowScore and tes are read by shared index.
 */
package cn.net.prividor.android.home2school.teacher;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Refresh;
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
 * Registers itself as the click listener of btnBack and btnSave and as the shake callback of
 * mShakeListener.
 */
public class TeacherEvalSelfActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {
	/**
	 * Adapter over gradeNames, rebuilt each time a grade list arrives.
	 */
	ArrayAdapter<String> adapterGrade = null;
	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState = null;
	TextView btnBack = null;
	TextView btnSave = null;
	Spinner spGrade = null;
	private LinearLayout lyTitle;

	LinearLayout lineTitle = null;
	LinearLayout lineContent = null;
	/**
	 * Evaluation state text from a CheckEval with check 1; the value 未评价 makes setContent zero the
	 * total and getContent prefill every field with its full score.
	 */
	String stateName = "";
	String AdminID = "";
	String evalName = "";
	/**
	 * Id of the grade picked in the spinner, sent with every request made after the selection,
	 * including the save.
	 */
	String gradeId = "";
	/**
	 * Running total shown in tvEvalState; setContent adds saved scores onto it, a grade change
	 * resets it, and a successful save rebuilds it from the field texts.
	 */
	double totleScore = 0;
	int check = 0;
	/**
	 * Set to 1 by checkScore or checkLowScore when a field is out of range; onClick resets it to 0
	 * before checking, and nothing is sent while it is 1.
	 */
	int scoreCheckFailed = 0;

	/**
	 * Footer view inflated in showMain and appended as the last child of lineContent after each
	 * table is drawn.
	 */
	View listBottom;

	/**
	 * One field per indicator row in the order getContent creates them; index k is checked against
	 * fullScore and lowScore at k and paired with tes at k when saving.
	 */
	List<EditText> etList = new ArrayList<EditText>();
	List<TeacherEval> tes = null;
	List<String> gradeNames = null;
	List<Grade> gradeList = null;
	/**
	 * Integer full scores per row of tes, refilled by setContent each time a row list arrives;
	 * lowScore below is kept the same way.
	 */
	List<Integer> fullScore = new ArrayList<Integer>();
	List<Integer> lowScore = new ArrayList<Integer>();
	/**
	 * Requests that refresh() repeats; cleared by showMain and refilled by the grade listener.
	 */
	List<Refresh> refreshs = new ArrayList<Refresh>();
	Refresh re = null;
	// 定义每个总分值为0
	int everyFullScore = 0;

	int etFocusState = 0;

	Shake shake;
	ShakeListener mShakeListener = null;

	// 读取sharedPreferences时所需常量
	private static final String FILENAME = "loginStatus";

	/**
	 * Becomes true at the first onPause, so onResume restarts the shake listener only after the
	 * activity has been paused once.
	 */
	Boolean flag = false;

	/**
	 * True between onPause and onResume; the delayed shake runnable reads it so it does not
	 * restart the listener while paused.
	 */
	boolean isPaused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘弹出时平移窗口内容
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MyApplication.getInstance().addActivity(this);

		Alert.floor = "F7-";
		shake = new Shake(this);
		// 实例化传感器对象
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);

		// 获取用户信息
		SharedPreferences sp = super.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		// Empty string when no login id was stored; that empty value is then sent as userID.
		AdminID = sp.getString("AdminID", "");

		// 接收通知消息的内容
		Intent intent = getIntent();
		String message = intent.getStringExtra("message");
		// An empty extra is handled like a missing one, so only a non-empty message shows the
		// dialog.
		if ("".equals(message)) {
			message = null;
		}

		if (null == message) {
			showMain();
		} else {
			// The form is built only after the teacher taps 评价; 取消 goes to the main menu without
			// calling showMain.
			Dialog dialog = new AlertDialog.Builder(
					TeacherEvalSelfActivity.this).setTitle("新的自评消息")
					.setMessage(message)
					.setPositiveButton("评价", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							showMain();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									TeacherEvalSelfActivity.this,
									MainMenuActivity.class);
							startActivity(intent);
							finish();
						}
					}).create();
			dialog.show();
		}
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... result) {
		try {
			// A null reply disables the grade spinner and skips the label update at the end.
			if (result[0] == null) {
				spGrade.setEnabled(false);
			} else {
				spGrade.setEnabled(true);
				// The reply "-2" hides the header and table and disables Save, so no scores can be
				// submitted for this grade.
				if (result[0] instanceof String
						&& "-2".equals((String) result[0])) {
					btnSave.setEnabled(false);
					lyTitle.setVisibility(View.GONE);
					tvEvalName.setVisibility(View.GONE);
					tvEvalState.setVisibility(View.GONE);
					lineTitle.setVisibility(View.GONE);
					lineContent.setVisibility(View.GONE);
					// 当前时间段该班级没发布评价内容
					Commons.showToastLong(
							TeacherEvalSelfActivity.this.getApplicationContext(),
							"当前时间没有评价");
				} else {
					if (result[0] instanceof Integer) {
						int state = (Integer) result[0];
						// Save succeeded: field styles lose any red error marking, the total is
						// rebuilt from the texts now in the fields, and the status is requested
						// again so the state label reflects the save.
						if (state == 1) {
							// 评价成功，恢复文本框样式
							for (EditText et : etList) {
								et.setBackgroundResource(R.drawable.score_state);
								et.setTextColor(Color.BLACK);
							}
							Toast.makeText(getApplicationContext(), "评价成功",
									Toast.LENGTH_SHORT).show();

							// A positive total is zeroed before the loop so the field sum is not
							// added onto the previous total.
							if (totleScore <= 0) {

							} else {
								totleScore = 0;
							}
							// 给总分totleScore赋值
							for (EditText et : etList) {
								// Double.parseDouble throws NumberFormatException on text it
								// cannot read; the catch at the end of response shows a toast
								// instead.
								totleScore = StrBufferUtil.dot1Remain(totleScore)
										+ StrBufferUtil.dot1Remain(Double
												.parseDouble(et.getText()
														.toString()));
								Log.w("Score:", StrBufferUtil.dot1Remain(Double
										.parseDouble(et.getText().toString()))
										+ "**************");
								Log.w("totleScore:", totleScore + "**************");
							}
							tvEvalState.setText("（" + stateName + "  总分："
									+ StrBufferUtil.dot1Remain(totleScore) + "分）");
							Map<String, Object> map = new HashMap<String, Object>();

							map.put("userID", AdminID);
							// 年级编号
							map.put("gradeID", gradeId);
							requestWebservice(map,
									R.string.webservice_method_name_GetTeacherSelfStatus,
									true);
						}
						if (state == -1) {
							Toast.makeText(getApplicationContext(), "评价失败",
									Toast.LENGTH_SHORT).show();
							// 恢复保存按钮
							btnSave.setEnabled(true);
						}
					}
					if (result[0] instanceof CheckEval) {
						lyTitle.setVisibility(View.VISIBLE);
						tvEvalName.setVisibility(View.VISIBLE);
						tvEvalState.setVisibility(View.VISIBLE);
						CheckEval c = (CheckEval) result[0];
						// check为0时数据是评价名称，为1时是评价状态
						check = c.getCheck();
						Log.e("Check值", check + "&&&&&&&&&&&&&");
						if (check == 0) {
							evalName = c.getData();
							Log.e("evalName值", evalName + "&&&&&&&&&&&&&");
						}
						if (check == 1) {
							stateName = c.getData();
							Log.e("stateName值", stateName + "&&&&&&&&&&&&&");
						}
					}
					if (result[0] instanceof List<?>) {
						@SuppressWarnings("unchecked")
						List<Object> list = (List<Object>) result[0];
						// An empty list disables the spinner and returns before the labels are
						// updated; it also keeps setContent from ever seeing an empty tes.
						if (list.size() <= 0) {
							if (list.size() == 0) {
								spGrade.setEnabled(false);
							}
							return;
						}
						spGrade.setEnabled(true);
						// The type of the first element decides how the whole list is treated:
						// Grade items fill the spinner, anything else is taken as TeacherEval
						// rows.
						if (list.get(0) instanceof Grade) {
							lyTitle.setVisibility(View.GONE);
							tvEvalName.setVisibility(View.GONE);
							tvEvalState.setVisibility(View.GONE);
							// Kept so the spinner listener can map position p to gradeList.get(p -
							// 1), past the placeholder item.
							gradeList = (List<Grade>) result[0];
							fillDataForSpGrade(gradeList, spGrade);
						} else {
							// 切换页面时，首先清除空间里的数据。
							if (lineTitle.getChildCount() > 0) {
								lineTitle.removeAllViews();
							}
							if (lineContent.getChildCount() > 0) {
								lineContent.removeAllViews();
							}
							spGrade.setBackgroundResource(R.drawable.spinner_long_press_bg);

							// 重新定义控件是否可见
							lineTitle.setVisibility(View.VISIBLE);
							lineContent.setVisibility(View.VISIBLE);

							btnSave.setEnabled(true);
							lyTitle.setVisibility(View.VISIBLE);
							tvEvalName.setVisibility(View.VISIBLE);
							tvEvalState.setVisibility(View.VISIBLE);

							tes = (List<TeacherEval>) result[0];
							Log.e("获取的集合长度", "" + tes.size() + "*************");
							Map<Integer, List<TeacherEval>> maps = new HashMap<Integer, List<TeacherEval>>();
							List<String> firsts = new ArrayList<String>();
							List<String> firstList = new ArrayList<String>();
							maps = setContent(firsts, firstList);
							// Cleared after setContent and before getContent so etList holds only
							// the fields of the table about to be drawn.
							if (etList.size() > 0) {
								etList.clear();
							}
							getContent(firstList, maps);
						}
					}
					// Reached by every non-null reply except "-2" and an empty list, so the labels
					// show the latest name, state and total.
					tvEvalName.setText(evalName + "");
					tvEvalState.setText("（" + stateName + "  总分："
							+ StrBufferUtil.dot1Remain(totleScore) + "分）");
				}
			}
		} catch (NumberFormatException e) {
			// A NumberFormatException from parsing a score, full score or lowest score abandons
			// the rest of this reply.
			Toast.makeText(getApplicationContext(), "返回数据异常",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Back opens the main menu; the button is disabled first so a second tap cannot start it
		// again.
		if (v != null && v == btnBack) {
			// 页面后退按钮
			btnBack.setEnabled(false);
			Intent intent = new Intent(TeacherEvalSelfActivity.this,
					MainMenuActivity.class);
			startActivity(intent);

			finish();
		}
		if (v != null && v == btnSave) {
			SharedPreferences sp = super.getSharedPreferences(FILENAME,
					Context.MODE_PRIVATE);
			// The id is read again from preferences into a local that shadows the field.
			String AdminID = sp.getString("AdminID", "");
			// 点击评价，将评价信息上传到后台。
			boolean isAhead = false;
			boolean is1dot = false;
			// Rejects texts such as 05 before anything is parsed; 0 and 0.5 pass.
			isAhead = is0Ahead();
			if (isAhead) {
				Commons.showToastLong(this.getApplicationContext(),
						"填写信息格式有误， 请输入正确的数字！");
			} else {
				// Rejects a leading dot or more than one dot, e.g. .5 or 1.2.3.
				is1dot = is1dot();
				if (is1dot) {
					Commons.showToastLong(this.getApplicationContext(),
							"填写信息格式有误， 请输入正确的数字！");
				} else {
					// Reset so a failure flag left by an earlier tap does not block this one.
					scoreCheckFailed = 0;
					// checkLowScore runs only when checkScore left scoreCheckFailed at 0. When all values
					// are valid, both build the same string.
					String scores = checkScore();
					if (scoreCheckFailed == 0) {
						scores = checkLowScore();
					}
					// An empty string comes from having no fields or from checkLowScore meeting
					// unparsable text; nothing is sent then.
					if ("".equals(scores)) {
					} else {
						if (scoreCheckFailed == 0) {
							toEval(AdminID, scores);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the main menu and finishes this activity; since super is not called
		// and false is returned, other keys get no handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, MainMenuActivity.class);
			startActivity(it);

			finish();
		}
		return false;
	}

	@Override
	public void back() {
	}

	/**
	 * 刷新操作
	 */
	@Override
	public void refresh() {
		// Each stored entry is re-requested with the current user and grade.
		if (refreshs.size() > 0) {
			// Only the method name of each Refresh is used; its stored params are replaced by a
			// fresh map. The list stays empty until a grade is picked, because showMain clears it.
			Toast.makeText(getApplicationContext(), "正在刷新请稍候...",
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < refreshs.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userID", AdminID);
				map.put("gradeID", gradeId);
				requestWebservice(map, refreshs.get(i).getName(), true);
				Log.i("结束", "请求结束");
			}
		} else {
			Toast.makeText(getApplicationContext(), "当前页面无需刷新！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/************************************** 以下为自定义方法 **************************************/

	public void fillDataForSpGrade(List<Grade> grades, Spinner spGrade) {
		// 获取所有的年级列表，并绑定数据源到spinner控件上
		gradeNames = new ArrayList<String>();// 创建一个String集合，来存当选项。
		if (gradeNames.size() > 0) {
			gradeNames.clear();
		}
		// The placeholder at position 0 shifts every grade down by one, which GradeListenerImpl
		// undoes with position - 1.
		gradeNames.add("选择年级");// 将默认选择项添加到集合中。
		for (Grade g : grades) {
			gradeNames.add(g.getGradeName());// 将获得的集合值添加到该集合当中。
		}
		spGrade.setPrompt("年级");


		adapterGrade = new ArrayAdapter<String>(
				TeacherEvalSelfActivity.this, R.layout.short_spinner,
				gradeNames);
		adapterGrade
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGrade.setAdapter(adapterGrade);
	}

	/**
	 * Sends one save request whose ItemId and Score are comma lists matched by position. onClick
	 * calls it only with non-empty scores, so both strings end in a comma that substring strips;
	 * e.g. ids 3 and 7 build "3,7," and send "3,7".
	 */
	public void toEval(String AdminID, String scores) {
		// 拼接各项指标的编号
		String inIds = "";
		// Indicator ids are taken from the first etList.size() rows of tes, one per field.
		for (int i = 0; i < etList.size(); i++) {
			inIds += (tes.get(i).getIndicatorId() + ",");
		}
		Log.e("文本框值", inIds.substring(0, inIds.length() - 1));
		Log.e("文本框值", scores.substring(0, scores.length() - 1));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", AdminID);
		map.put("gradeID", gradeId);
		map.put("ItemId", inIds.substring(0, inIds.length() - 1));
		map.put("Score", scores.substring(0, scores.length() - 1));
		map.put("t_teval_self", ChengYuCheckUpgrade.productID("t_teval_self"));
		map.put("versionID", Pull.product().getVERSIONID());
		map.put("userType", 1);
		if (scoreCheckFailed == 0) {
			requestWebservice(map,
					R.string.webservice_method_name_GetTeaEvaEvaTeacherSelfSave,
					true);
		}
	}

	/**
	 * Returns the comma-terminated scores up to the first field above its full score, and sets
	 * scoreCheckFailed to 1 in that case. Empty or "null" text is replaced by "0". scoreCheckFailed is only set for
	 * non-empty fields, so if every field is empty it keeps its previous value.
	 */
	public String checkScore() {
		String scores = "";
		// k indexes fullScore in step with the field loop; it also advances on empty fields.
		int k = 0;
		for (EditText et : etList) {
			// 循环比较每个文本框是否存在非数字。
			if ("".equals(et.getText().toString())
					|| "null".equals(et.getText().toString())) {// 如果文本框属性值为null，则赋值为0.
				// The empty field is rewritten to 0 in place, so checkLowScore later sees 0 and
				// compares it with the lowest score.
				et.setText("0");
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";// 如果输入框中无内容，则存入0。

			} else {
				// 判断输入的分数是否大于总分。
				try {
					// E.g. full score 10 and text 10.5: 10 < 10.5, so item k + 1 is marked red, a
					// dialog names it, and the scores gathered so far are returned with the flag
					// set.
					if (fullScore.get(k) < Double.parseDouble(et.getText()
							.toString())) {
						// 如果文本框输入的值大于本来的总分，显示提示信息
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);
						et.setTextColor(Color.RED);

						Dialog dialog = new AlertDialog.Builder(
								TeacherEvalSelfActivity.this).setTitle("提示")
								.setMessage(
										"您第" + (k + 1) + "项分数大于默认总分，请重新输入！总分是"
												+ String.valueOf(fullScore.get(k)))
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
						scoreCheckFailed = 1;
						return scores;
					} else {
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException e) {
					Commons.showToastLong(
							TeacherEvalSelfActivity.this.getApplicationContext(),
							"填写信息格式错误,必须填写数值！");
					// Unparsable text returns the partial string without setting the flag, so
					// onClick still runs checkLowScore, which fails on the same field and returns
					// an empty string.
					return scores;
				}
				scores = scores
						+ DotUtil.dotKeep1(et.getText().toString()) + ",";
			}
			k++;
		}
		return scores;
	}

	/**
	 * Same walk as checkScore but against lowScore: returns the comma-terminated scores, or stops
	 * at the first field below its lowest score and sets scoreCheckFailed to 1. It runs after
	 * checkScore, so fields the teacher emptied already read 0 here.
	 */
	public String checkLowScore() {
		String scores = "";
		int k = 0;
		for (EditText et : etList) {
			// 循环比较每个文本框是否存在非数字。
			if ("".equals(et.getText().toString())
					|| "null".equals(et.getText().toString())) {// 如果文本框属性值为null，则赋值为0.
				et.setText("0");
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";// 如果输入框中无内容，则存入0。

			} else {
				// 判断输入的分数是否低于最低分。
				try {
					// E.g. lowest 2 and text 1.5: 2 > 1.5, so the field is marked red and the
					// dialog names item k + 1.
					if (lowScore.get(k) > Double.parseDouble(et.getText()
							.toString())) {
						// 如果文本框输入的值低于最低分，显示提示信息
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);
						et.setTextColor(Color.RED);

						Dialog dialog = new AlertDialog.Builder(
								TeacherEvalSelfActivity.this).setTitle("提示")
								.setMessage(
										"您第" + (k + 1) + "项分数低于默认最低分，请重新输入！最低分是"
												+ String.valueOf(lowScore.get(k)))
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
						scoreCheckFailed = 1;
						return scores;
					} else {
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException e) {
					Commons.showToastLong(
							TeacherEvalSelfActivity.this.getApplicationContext(),
							"填写信息格式错误,必须填写数值！");
					// Unlike checkScore, unparsable text yields an empty string, which onClick
					// treats as nothing to send.
					return "";
				}
				scores = scores
						+ DotUtil.dotKeep1(et.getText().toString()) + ",";
			}
			k++;
		}
		return scores;
	}

	/**
	 * 获取集合中关于一级指标的数据
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, List<TeacherEval>> setContent(List<String> firsts,
													  List<String> firstList) {
		// Groups rows that share a parent name: map key n holds the rows of firstList entry n,
		// both filled together so their indices match. It also refills fullScore and lowScore and
		// adds saved scores onto totleScore.
		Map<Integer, List<TeacherEval>> maps = new HashMap<Integer, List<TeacherEval>>();
		int key = 0;
		String first = "";
		// 重新记录当前年级各项的满分和最低分
		fullScore.clear();
		lowScore.clear();
		// 获取tes集合中父级名称和分数
		for (TeacherEval te : tes) {
			first = te.getParentName();
			firsts.add(first);
			// Integer.parseInt throws NumberFormatException for a non-integer full or lowest
			// score; response catches it.
			fullScore.add(Integer.parseInt(te.getFullScore()));
			lowScore.add(Integer.parseInt(te.getLowScore()));
			// A row whose score is null or the text null adds nothing to the total.
			if ("null".equals(te.getScore()) || null == te.getScore()) {
			} else {
				// 累加已评价的分数
				totleScore = StrBufferUtil.dot1Remain(totleScore)
						+ StrBufferUtil.dot1Remain(Double.parseDouble(te
								.getScore()));
				Log.w("Score:", StrBufferUtil.dot1Remain(Double.parseDouble(te
						.getScore())) + "**************");
				Log.w("totleScore:", totleScore + "**************");
			}
		}
		// An unevaluated state discards the summed saved scores, so the label shows 0.
		boolean notEvaluated = "未评价".equals(stateName);
		if (notEvaluated) {
			totleScore = 0;
		}

		boolean isFind = true;
		// 整理集合，获取一级集合
		for (int i = 0; i < firsts.size(); i++) {
			// first starts as the parent of the last row, so row 0 opens a group only when its
			// parent differs from that one; afterwards each change of parent gathers all rows with
			// the new parent into the next key. E.g. parents A, A, B: first is B, row 0 opens
			// group 0 with rows 0 and 1, row 1 matches, row 2 opens group 1 with row 2; firstList
			// is A, B.
			if (!firsts.get(i).equals(first)) {
				// 找到了不同的一级指标
				Log.e("找到了", firsts.get(i) + "===========");
				firstList.add(firsts.get(i));
				List<TeacherEval> ts = new ArrayList<TeacherEval>();
				for (int j = 0; j < firsts.size(); j++) {
					if (firsts.get(j).equals(firsts.get(i))) {
						Log.e("值",
								tes.get(j).getParentName() + "===========");
						ts.add(tes.get(j));
					}// 结果相等则添加到集合中
				}
				if (null != ts) {
					maps.put(key, ts);
					key++;
				}// 添加到map中
			} else {
				// Records that at least one row repeated the parent before it.
				isFind = false;
			}
			first = firsts.get(i);
		}
		// When every row has the same parent, every comparison matched and maps is still empty, so
		// all rows become group 0 under that parent; e.g. A, A gives firstList A and one group of
		// two rows.
		if (!isFind && maps.size() == 0) {
			// 只有一个一级指标时，全部归入第一组
			firstList.add(firsts.get(0));
			List<TeacherEval> ts = new ArrayList<TeacherEval>();
			for (int j = 0; j < firsts.size(); j++) {
				if (firsts.get(j).equals(firsts.get(0))) {
					Log.e("值",
							tes.get(j).getParentName() + "===========");
					ts.add(tes.get(j));
				}// 结果相等则添加到集合中
			}
			if (null != ts) {
				maps.put(key, ts);
				key++;
			}// 添加到map中
		}
		return maps;
	}

	/**
	 * 生成评价表格内容
	 */
	// 以maps的key来做循环标准，再以此来给每行分配合适的数据。
	@SuppressLint("ResourceAsColor")
	public void getContent(final List<String> firstList,
						   final Map<Integer, List<TeacherEval>> maps) {
		// Draws one header row into lineTitle, then, for each group, a left cell with the parent
		// name beside a column of rows, each holding the indicator name and one score field.
		// Fields are appended to etList group by group, following maps keys 0, 1, … which match
		// firstList indices. Sizes come from LayoutUtil fractions and DensityUtil dip values.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams titleParam0 = new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 40));
		LayoutParams titleParam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutUtil.heightPercent(TeacherEvalSelfActivity.this, 0.1));
		LayoutParams childLayoutFirstParam = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.25),
				LayoutParams.FILL_PARENT);
		LayoutParams childFirstParam = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.25),
				LayoutUtil.heightPercent(TeacherEvalSelfActivity.this, 0.1));
		childFirstParam.setMargins(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.01), 0,
				0, 0);
		LayoutParams childLayoutParam1 = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.75),
				LayoutParams.WRAP_CONTENT);
		childLayoutParam1.setMargins(0, 0, 0, 0);
		LayoutParams txtTitleParam21 = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.22),
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 44));
		txtTitleParam21.setMargins(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.035), 0,
				0, 0);
		LayoutParams txtTitleParam22 = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.24),
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 44));
		txtTitleParam22.setMargins(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.15),
				0,
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.05),
				0);
		LayoutParams txtTitleParam = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.2),
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 44));
		txtTitleParam.setMargins(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.1), 0,
				0, 0);
		LayoutParams txtTitle2Param = new LayoutParams(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.45),
				LayoutParams.FILL_PARENT);
		txtTitle2Param.setMargins(
				LayoutUtil.widthPercent(TeacherEvalSelfActivity.this, 0.01), 0,
				0, 0);
		LayoutParams editTextParam = new LayoutParams(
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 69),
				DensityUtil.dip2px(TeacherEvalSelfActivity.this, 34));
		LayoutParams layoutEditTextParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		LinearLayout headerRow = new LinearLayout(TeacherEvalSelfActivity.this);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerRow.setBackgroundColor(Color.parseColor("#e6e9ed"));

		/***************************** 表头 ******************************/
		TextView txtFirstHeader = new TextView(TeacherEvalSelfActivity.this);
		txtFirstHeader.setLayoutParams(txtTitleParam21);
		txtFirstHeader.setGravity(Gravity.CENTER_VERTICAL);
		txtFirstHeader.setText("一级指标");
		txtFirstHeader.setWidth(LayoutUtil
				.widthPercent(TeacherEvalSelfActivity.this, 0.20));
		txtFirstHeader.setPadding(0, 6, 0, 0);
		txtFirstHeader.setTextSize(COMPLEX_UNIT_SP, 14.00f);

		TextView txtSecondHeader = new TextView(TeacherEvalSelfActivity.this);
		txtSecondHeader.setLayoutParams(txtTitleParam22);
		txtSecondHeader.setGravity(Gravity.CENTER_VERTICAL);
		txtSecondHeader.setWidth(LayoutUtil
				.widthPercent(TeacherEvalSelfActivity.this, 0.20));
		txtSecondHeader.setPadding(0, 6, 0, 0);
		txtSecondHeader.setText("二级指标");
		txtSecondHeader.setTextSize(COMPLEX_UNIT_SP, 14.00f);

		TextView txtScore = new TextView(TeacherEvalSelfActivity.this);
		txtScore.setLayoutParams(txtTitleParam);
		txtScore.setGravity(Gravity.CENTER_VERTICAL);
		txtScore.setWidth(LayoutUtil
				.widthPercent(TeacherEvalSelfActivity.this, 0.20));
		txtScore.setPadding(0, 6, 0, 0);
		txtScore.setText("分数");
		txtScore.setTextSize(COMPLEX_UNIT_SP, 14.00f);

		headerRow.addView(txtFirstHeader, txtTitleParam21);
		headerRow.addView(txtSecondHeader, txtTitleParam22);
		headerRow.addView(txtScore, txtTitleParam);
		lineTitle.addView(headerRow, titleParam0);

		/***************************** 表格内容 ******************************/

		for (int i = 0; i < firstList.size(); i++) {
			// Final copies of i and j let the click listeners find their group and row when tapped
			// later.
			final int firstIndex = i;
			LinearLayout layoutContent = new LinearLayout(
					TeacherEvalSelfActivity.this);
			layoutContent.setGravity(Gravity.CENTER);
			layoutContent.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout layoutFirst = new LinearLayout(
					TeacherEvalSelfActivity.this);
			layoutFirst.setGravity(Gravity.CENTER);
			layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
			layoutFirst.setBackgroundColor(Color.WHITE);
			final TextView txtFirst = new TextView(
					TeacherEvalSelfActivity.this);
			txtFirst.setLayoutParams(childLayoutFirstParam);
			txtFirst.setGravity(Gravity.CENTER);
			txtFirst.setPadding(15, 0, 5, 0);
			txtFirst.setWidth(LayoutUtil
					.widthPercent(TeacherEvalSelfActivity.this, 0.20));
			txtFirst.setText(firstList.get(i));
			txtFirst.setTextSize(15.00f);
			txtFirst.setSingleLine(true);
			txtFirst.setBackgroundResource(R.drawable.border_style_2);
			layoutFirst.addView(txtFirst, childLayoutFirstParam);

			// Tapping the one-line cell shows the full parent name in a dialog.
			txtFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showNoticeDialog(TeacherEvalSelfActivity.this,
							"一级指标名称", firstList.get(firstIndex));
				}
			});

			LinearLayout layoutChildContent = new LinearLayout(
					TeacherEvalSelfActivity.this);
			layoutChildContent.setGravity(Gravity.CENTER);
			layoutChildContent.setOrientation(LinearLayout.VERTICAL);

			for (int j = 0; j < maps.get(i).size(); j++) {
				final int childIndex = j;
				final LinearLayout lines = new LinearLayout(
						TeacherEvalSelfActivity.this);
				lines.setOrientation(LinearLayout.HORIZONTAL);
				lines.setBackgroundResource(R.drawable.border_style_2);
				lines.setGravity(Gravity.CENTER_VERTICAL);
				final TextView txtIndicator = new TextView(
						TeacherEvalSelfActivity.this);
				txtIndicator.setLayoutParams(txtTitle2Param);
				txtIndicator.setGravity(Gravity.CENTER_VERTICAL);
				txtIndicator.setPadding(5, 0, 5, 0);
				txtIndicator.setWidth(LayoutUtil
						.widthPercent(TeacherEvalSelfActivity.this, 0.45));
				txtIndicator.setSingleLine(false);
				txtIndicator.setText(maps.get(i).get(j).getIndicatorName() + "(满"
						+ maps.get(i).get(j).getFullScore() + "分)");
				txtIndicator.setTextSize(15.00f);
				// This later setSingleLine(true) overrides the false above, so the name stays on
				// one line and its click dialog shows it whole.
				txtIndicator.setSingleLine(true);

				// 给TextView添加点击事件，可以查看全部全称
				txtIndicator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtils.showNoticeDialog(
								TeacherEvalSelfActivity.this, "二级指标名称",
								maps.get(firstIndex).get(childIndex)
										.getIndicatorName()
										+ "(满"
										+ maps.get(firstIndex).get(childIndex)
												.getFullScore() + "分)");
					}
				});

				LinearLayout layoutEtScore = new LinearLayout(
						TeacherEvalSelfActivity.this);
				layoutEtScore.setGravity(Gravity.CENTER);
				final EditText etScore = new EditText(
						TeacherEvalSelfActivity.this);
				etScore.setLayoutParams(editTextParam);
				etScore.setGravity(Gravity.CENTER);
				// 设置自评信息框大小，确保输入框在程序改变过程中始终保持一个状态
				etScore.setWidth(DensityUtil.dip2px(
						TeacherEvalSelfActivity.this, 70));
				etScore.setBackgroundResource(R.drawable.score_state);
				// A row whose score is the text null, or any row while the state is 未评价, is
				// prefilled with the full score; otherwise the saved score is shown.
				if ("null".equals(maps.get(i).get(j).getScore())
						|| "未评价".equals(stateName)) {
					etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j)
							.getFullScore()) + "");
				} else {
					etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j)
							.getScore()) + "");
				}

				// 只允许输入数字和小数点
				etScore.setKeyListener(new NumberKeyListener() {		
					@Override
					protected char[] getAcceptedChars() {
						// Only digits and the dot can be typed, leaving is0Ahead and is1dot just
						// leading zeros and dot placement to catch.
						return new char[] {'1', '2', '3', '4', '5', '6', '7',
								'8', '9', '0', '.'};
					}
					@Override
					public int getInputType() {
						return InputType.TYPE_CLASS_TEXT;
					}
				});
				etScore.setTextSize(15.00f);
				etScore.setMaxLines(1);
				// Focus shows the highlight background; losing focus restores the normal
				// background and black text, clearing the red marking left by checkScore or
				// checkLowScore.
				etScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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
				etList.add(etScore);

				layoutEtScore.addView(etScore, editTextParam);

				lines.addView(txtIndicator, txtTitle2Param);
				lines.addView(layoutEtScore, layoutEditTextParam);
				layoutChildContent.addView(lines, titleParam);
			}

			layoutContent.addView(layoutFirst, childLayoutFirstParam);
			layoutContent.addView(layoutChildContent, childLayoutParam1);
			lineContent.addView(layoutContent, param);
		}
		/************************************* 添加布局底部 ********************************/
		lineContent.addView(listBottom, param);
	}

	// 设置保留一位小数
	@SuppressWarnings("unused")
	private String keep1(String score) {
		String str = score;
		if (score.indexOf(".") != -1) {
			if (".".equals(score.substring(score.indexOf(".")))) {
			} else {
				str = score.substring(score.indexOf("."));
				if (str.length() > 1) {
					str = score.substring(0, score.indexOf(".") + 1)
							+ str.substring(1, 2);
				}
			}
		}
		return str;
	}

	// 判断是否有以0开头且后面不是小数点的输入
	private boolean is0Ahead() {
		// True if any field has two or more characters and starts with 0 not followed by a dot: 05
		// and 00 fail, while 0, 0.5 and 10 pass.
		boolean is0 = false;
		if (etList != null && etList.size() > 0) {
			for (EditText et : etList) {
				String str = et.getText().toString();
				if (str.length() < 2) {
				} else {
					if ("0".equals(str.substring(0, 1))) {
						if (".".equals(str.substring(1, 2))) {
						} else {
							is0 = true;
						}
					}
				}
			}
		}
		return is0;
	}

	// 判断是否有以.开头或含多个.的输入
	private boolean is1dot() {
		// True at the first field starting with a dot, or for any field with more than one dot;
		// e.g. 1.2.3 counts 2 dots and fails, while 5. counts 1 and passes.
		boolean isdot = false;
		if (etList != null && etList.size() > 0) {
			for (EditText et : etList) {
				String str = et.getText().toString();
				if (str.length() > 0) {
					if (".".equals(str.substring(0, 1))) {
						isdot = true;
						return isdot;
					}
					int dotCount = 0;
					// Each dot found cuts the string after it, so the loop counts dots. The loop
					// bound uses the original length.
					for (int i = 0, n = str.length(); i < n; i++) {
						Log.w("str0:", str);
						if (str.indexOf(".") != -1) {
							str = str.substring(str.indexOf(".") + 1);
							Log.w("str:", str);
							dotCount = dotCount + 1;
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

	public void showMain() {
		// Binds the views that response and getContent use; the grade-list request sent at the end
		// is the first request made, so no reply arrives before the views exist.
		setContentView(R.layout.black_activity_teacher_eval_self2);

		lyTitle = (LinearLayout) this.findViewById(R.id.ly1);
		title = (TextView) findViewById(R.id.tv_title);
		tvEvalName = (TextView) findViewById(R.id.tv_evalname);
		tvEvalState = (TextView) findViewById(R.id.tv_evalstate);
		spGrade = (Spinner) findViewById(R.id.sp_terms);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);

		lineTitle = (LinearLayout) findViewById(R.id.lineTitle);
		lineContent = (LinearLayout) findViewById(R.id.lineContent);

		// Inflated with no parent so getContent can attach it to lineContent.
		listBottom = getLayoutInflater().inflate(R.layout.black_list_bottom,
				null);

		btnBack.setText("掌上校园");
		title.setText("教师自评");
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		spGrade.setOnItemSelectedListener(new GradeListenerImpl());

		refreshs.clear();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("userID", AdminID);

		Commons.schoolParagraph(getApplicationContext(), map1);

		Log.e("userID", AdminID);
		requestWebservice(map1,
				R.string.webservice_method_name_GetTEGradeList, true);
	}

	/********************************* 以下是摇一摇 ********************************/
	@Override
	public void onShake() {
		// 当判断为检测到手机在摇晃
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			// Setting the shared flag to 0 makes later shakes skip this block while it is not -1;
			// the listener is then stopped and the phone vibrates.
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration is cancelled, the listener restarts unless the activity
			// is paused, and shake.getHttp() is called.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if (!isPaused) {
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
		isPaused = false;
		// flag is false until the first onPause, so the first resume does not call start().
		if (flag) {
			mShakeListener.start();
		}
		// Page tracking opened here is closed in onPause under the same page name.
		StatService.onPageStart(this, "教师自评页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		flag = true;
		// Stopped so shakes are not sensed while paused; onResume starts it again.
		mShakeListener.stop();
		StatService.onPageEnd(this, "教师自评页面");
	}

	/************************************* 监听类 ********************************/

	public class GradeListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the 选择年级 placeholder and sends nothing.
			if (position != 0) {
				// Reset because setContent adds saved scores onto the current total.
				totleScore = 0;
				gradeId = gradeList.get(position - 1).getGradeId();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userID", AdminID);
				map.put("gradeID", gradeId);
				Log.e("userID", AdminID);
				Log.e("gradeID", gradeId);
				// Name, status and indicator-list requests go out for the picked grade; only the
				// first two are recorded for refresh().
				requestWebservice(map,
						R.string.webservice_method_name_GetTeacherSelfEvalName,
						true);

				re = new Refresh();
				re.setName(R.string.webservice_method_name_GetTeacherSelfEvalName);
				re.setParams(map);
				// The list is cleared before the name entry is added, so only this grade's
				// requests stay refreshable.
				refreshs.clear();
				refreshs.add(re);

				requestWebservice(map,
						R.string.webservice_method_name_GetTeacherSelfStatus,
						true);

				re = new Refresh();
				re.setName(R.string.webservice_method_name_GetTeacherSelfStatus);
				re.setParams(map);
				refreshs.add(re);

				// 请求该年级的自评指标列表
				Map<String, Object> map1 = new HashMap<String, Object>();
				Commons.schoolParagraph(getApplicationContext(), map1);
				// The list request uses the key UserID, as the save in toEval does, while the
				// other two requests use userID.
				map1.put("UserID", AdminID);
				map1.put("gradeID", gradeId);
				Log.e("userID", AdminID);
				Log.e("gradeID", gradeId);
				requestWebservice(map1,
						R.string.webservice_method_name_GetTeaEvaEvaTeacherSelf,
						true);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
