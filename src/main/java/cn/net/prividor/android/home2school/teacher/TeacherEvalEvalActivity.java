/*
 * A teacher picks a subject group and then a colleague, gets that colleague's evaluation items
 * from web services, edits one score per item in a generated table, and submits the scores. Every
 * web service reply comes back through response, which branches on the type of its first value: a
 * String is shown as a toast, an Integer is a save outcome, a CheckEval fills the name or state
 * label, and a list of Dept, Teacher or TeacherEval fills the group spinner, the teacher spinner
 * or the score table. The spinner listeners send the next requests: showMain asks for groups, a
 * group choice asks for teachers, and a teacher choice asks for name, status and items. etList,
 * tes, fullScore and lowScore are shared state that the save path reads by the same index. A save
 * runs is0Ahead, is1dot, the full-score pass and checkLowScore, in that order, and sends only if
 * all of them pass.
 */
package cn.net.prividor.android.home2school.teacher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
 * 教师互评
 */
public class TeacherEvalEvalActivity extends BaseActivity implements View.OnClickListener,ShakeListener.OnShakeListener {
	
	/**
	 * Both onCreate and TeacherListenerImpl read the key "AdminID" from this file, and a missing
	 * key gives an empty string.
	 */
	private static final String FILENAME="loginStatus"; //SharedPreferences文件名

	/**
	 * Inflated once in showMain and appended below the rows each time the table is rebuilt. The
	 * content layout is emptied first, so the view is detached before it is added again.
	 */
	View listBottom;
	
	/**
	 * Becomes visible once a CheckEval arrives with non-empty data.
	 */
	private LinearLayout lyTitle;
	
	//页头
	TextView tvTitle = null;
	/**
	 * Both spinners keep a placeholder at position 0, so spinner position p maps to depts or
	 * teachers entry p-1.
	 */
	Spinner spGroup = null;
	Spinner spTeacher = null; 
	private ArrayAdapter<String> adapterDept  = null;
	private List<Dept> depts = null;
	private List<String> deptNames = new ArrayList<String>();
	private ArrayAdapter<String> adapterTeacher  = null;
	private List<Teacher> teachers = null;
	private List<String> teacherNames = new ArrayList<String>();

	/**
	 * User id sent as UserID in the group, status and save requests.
	 */
	String AdminID = ""; 
	/**
	 * Id of the chosen colleague. A new group choice resets it to "".
	 */
	String teacherId = "";
	int spState=0;
	
	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState = null;
	TextView btnBack = null;
	TextView btnSave = null;
	LinearLayout lineTitle = null;
	LinearLayout lineContent = null;
	
	/**
	 * stateName comes from a CheckEval with check 1 and evalName from one with check 0. When
	 * stateName is "未评价", the total is zeroed and every box is prefilled with its full score.
	 */
	String stateName = "";
	String evalName = "";
	/**
	 * Running sum of item scores, shown in tvEvalState through StrBufferUtil.dot1Remain.
	 */
	double totleScore = 0;
	
	int check = 0;
	/**
	 * Either the full-score pass in onClick or checkLowScore can set it to 1, and the save request
	 * goes out only while it is 0.
	 */
	int scoreCheckFailed = 0;//用来判断分数框中的数字是不是大于每一条中给出的总分
	
	
	/**
	 * When saving, box i in etList is paired with tes.get(i) for its indicator id and with
	 * fullScore and lowScore entry i for its bounds. etList is filled group by group in display
	 * order.
	 */
	List<EditText> etList = new ArrayList<EditText>();
	List<TeacherEval> tes = new ArrayList<TeacherEval>();
 
	/**
	 * Taken from depts at the chosen spinner position and sent as GroupId or GroupID.
	 */
	String groupId = "";//科组表id
	String group = ""; //选中的组名称
	String apartTeacher = "";
	
	/**
	 * Both lists are refilled from each TeacherEval list in list order by Integer.parseInt, so a
	 * non-integer bound string throws there.
	 */
	List<Integer> fullScore = new ArrayList<Integer>();//存储每一条的总分
	List<Integer> lowScore = new ArrayList<Integer>();//存储每一条的最低分

	/**
	 * Set to 1 when any box is prefilled with its item's full score.
	 */
	int checkEvalState = 0;
	
	/**
	 * flag is true between onPause and onResume, and while it is true the delayed shake runnable
	 * does not restart the listener.
	 */
	Shake shake;
	ShakeListener mShakeListener = null;
	Boolean flag = false;


	/**
	 * Views are bound only inside showMain, so when a message extra is present nothing is
	 * requested or laid out until the user taps 评价.
	 */
	@Override
	@SuppressWarnings("static-access")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode moves the window to show the focused score box instead of resizing the layout.
		super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F8-";
		
		shake = new Shake(TeacherEvalEvalActivity.this);
		mShakeListener = new ShakeListener(TeacherEvalEvalActivity.this);
		mShakeListener.setOnShakeListener(TeacherEvalEvalActivity.this);
 		AdminID = super.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString("AdminID", "");
		String message = this.getIntent().getStringExtra("message");
		Log.w("message:",message+"**********");  

		// An empty extra counts the same as a missing one and opens the page directly.
		if("".equals(message))
		{
			message=null;
		}
		if(message==null)
		{
			showMain();
		}
		else
		{
			// 评价 builds the page, and 取消 returns to the main menu and closes this screen.
			Dialog dialog=new AlertDialog.Builder(this)
			.setTitle("新的互评消息")
			.setMessage(message)
			.setPositiveButton("评价", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showMain();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(TeacherEvalEvalActivity.this, MainMenuActivity.class);
					startActivity(intent);
					finish();
				}
			})
			.create();
			dialog.show();
		  
		}
		
	}
	
    /**
     * A null first value is only logged. Every other non-String value ends with the name and state
     * labels being refreshed, except an empty list, which returns early.
     */
    @SuppressLint("UseSparseArrays")
	@Override
    @SuppressWarnings("unchecked")
    public void response(Object... result) {
        if (result[0] == null) {
            Log.e("返回null了","*********************");
        } else {
            if (result[0] instanceof String) {
                Commons.showToastLong(getApplicationContext(), result[0].toString());
            } else { 
                if(result[0] instanceof Integer){
                	// The Integer is converted through its string form. Only 1 and -1 are handled,
                	// and other values change nothing.
                	int state = Integer.valueOf(result[0]+"");
                	// After a successful save, box styling is reset and the total is summed again
                	// from the box text. Validation already put "0" into empty boxes. The status
                	// is then requested again so the state label updates.
                	if(state==1){
                		for(EditText et:etList){
	                		et.setBackgroundResource(R.drawable.score_state);
	                		et.setTextColor(Color.BLACK);
	                	}
                		Toast.makeText(getApplicationContext(), "评价成功",Toast.LENGTH_SHORT).show();
                		// The total is zeroed before summing, because it accumulates in a field.
                		if(totleScore>0)
                		{
                			totleScore = 0;
                		}
                		for(EditText et:etList){
    						totleScore  = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(et.getText().toString()));
    					}
                    	Map<String, Object> statusParams = new HashMap<String, Object>();
            	        Commons.schoolParagraph(getApplicationContext(), statusParams);
            	        statusParams.put("UserID", AdminID);
            	        statusParams.put("GroupID", groupId);
            	        statusParams.put("teacherID",teacherId);
            	        requestWebservice(statusParams, R.string.webservice_method_name_GetEachStatus, true);
                	}
                	// A failed save re-enables the save button so the user can try again.
                	if(state==-1){
                		Toast.makeText(getApplicationContext(), "评价失败",Toast.LENGTH_SHORT).show();
                		btnSave.setEnabled(true);
                	}
                }
                // The check flag decides which label gets the data: 0 goes to evalName and 1 goes
                // to stateName.
                if(result[0] instanceof CheckEval){
                	CheckEval c = (CheckEval)result[0];
                	check = c.getCheck();
                	if(c!=null&&!"".equals(c.getData())){
                		lyTitle.setVisibility(View.VISIBLE);
                	}
                	if(check==0){
                		evalName = c.getData();
                	}
                	if(check==1){
                		stateName = c.getData();
                	}
                }
                // The class of the first element decides which branch handles the list, so a mixed
                // list is handled by that element's type alone.
                if(result[0] instanceof List){
                	List<?> list =  (List<?>) result[0];
                	if(list.size()==0){
						return;
					}
                	Object o = ((List<?>)result[0]).get(0);
                	// A placeholder entry goes in first, and GroupListenerImpl ignores position 0.
                	if(o instanceof Dept){
                		spGroup.setEnabled(true); 
                		depts = (List<Dept>)list;
                		deptNames.add("选择学科组");
                		for(Dept d:depts){
                			deptNames.add(d.getDeptName());
                		}
                		spGroup.setPrompt("选择组：");
                		adapterDept = new ArrayAdapter<String>(this, R.layout.short_spinner, deptNames);
                		adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                		spGroup.setAdapter(adapterDept);
                	}
					// Names are cleared and the adapter is rebuilt for each group. A new adapter
					// can report position 0, which TeacherListenerImpl ignores.
					if(o instanceof Teacher){
						spTeacher.setVisibility(View.VISIBLE);
						spTeacher.setEnabled(true);
						teacherNames.clear();
						teachers = (List<Teacher>)list;
						teacherNames.add("选择教师");
                		for(Teacher t:teachers){
                			teacherNames.add(t.getTeacherName());
                		}
                		spTeacher.setPrompt("参评教师：");
                		adapterTeacher = new ArrayAdapter<String>(this, R.layout.short_spinner, teacherNames);
                		adapterTeacher.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                		spTeacher.setAdapter(adapterTeacher);
                		spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());
                		Log.e("老师长度",teachers.size()+"*********************");
                	}
					if (o instanceof TeacherEval) {
						tvEvalName.setVisibility(View.VISIBLE);
						tvEvalState.setVisibility(View.VISIBLE);
						if(tes.size()>0){
							tes.clear();
						}
						// The clear above empties the old list object, and tes then points at the
						// newly received list.
						tes = (List<TeacherEval>) list;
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
						// Items whose score is null or the string "null" add nothing to the total,
						// but their bounds are still stored.
						for (TeacherEval te : tes) {
							first = te.getParentName();
							firsts.add(first);
							fullScore.add(Integer.parseInt(te.getFullScore()));
							lowScore.add(Integer.parseInt(te.getLowScore()));
							if (!"null".equals(te.getScore())&& te.getScore()!=null) {
								totleScore = StrBufferUtil.dot1Remain(totleScore)
										+ StrBufferUtil.dot1Remain(Double.parseDouble(te.getScore()));
							}
						}
						// This uses whatever stateName holds when this list arrives.
						if ("未评价".equals(stateName)) {
							totleScore = 0;
						}
						// 按一级指标分组，每个新出现的一级指标对应一组二级指标
						boolean isFind = true;
						for (int i = 0; i < firsts.size(); i++) {
							if (!firsts.get(i).equals(first)) {
								Log.e("找到了", firsts.get(i)+"===========");
								firstList.add(firsts.get(i));
								List<TeacherEval> ts = new ArrayList<TeacherEval>();
								for (int j = 0; j < firsts.size(); j++) {
									if (firsts.get(j).equals(firsts.get(i))) {
										Log.e("值", tes.get(j).getParentName()+"===========");
										ts.add(tes.get(j));
									}
								}
								if (ts != null) {
									maps.put(key, ts);
									key++;
								}
							} else {
								isFind = false;
							}
							first = firsts.get(i);
						}
						// When every item shares one parent, for example A,A,A, each comparison
						// matches and maps stays empty, so this builds that single group from the
						// first item's parent.
						if (!isFind && maps.size() == 0) { 
							Log.e("找到了", firsts.get(0)+"===========");
							firstList.add(firsts.get(0));
							List<TeacherEval> ts = new ArrayList<TeacherEval>();
							for (int j = 0; j < firsts.size(); j++) {
								if (firsts.get(j).equals(firsts.get(0))) {
									Log.e("值", tes.get(j).getParentName()+"===========");
									ts.add(tes.get(j));
								}
							}
							if (ts != null) {
								maps.put(key, ts);
								key++;
							}
						}

						// Sizes are fractions of screen width or height from LayoutUtil, or dp
						// values converted by DensityUtil. The header, the first-level cell and
						// the item lines share them.
						LayoutParams param = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams titleParam0 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								DensityUtil.dip2px(this, 44));
						LayoutParams titleParam = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutUtil.heightPercent(this, 0.1));
						LayoutParams childLayoutParam = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.25),
								LayoutParams.MATCH_PARENT);
						LayoutParams childFirstParam = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.25),
								LayoutUtil.heightPercent(this, 0.1));
						childFirstParam.setMargins(
								LayoutUtil.widthPercent(this, 0.01), 0, 0, 0);
						LayoutParams childLayoutParam1 = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.75),
								LayoutParams.WRAP_CONTENT);
						childLayoutParam1.setMargins(0, 0, 0, 0);
						LayoutParams txtTitleParam21 = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.22),
								DensityUtil.dip2px(this, 44));
						txtTitleParam21.setMargins(
								LayoutUtil.widthPercent(this, 0.035), 0, 0, 0);
						LayoutParams txtTitleParam22 = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.24),
								DensityUtil.dip2px(this, 44));
						txtTitleParam22.setMargins(
								LayoutUtil.widthPercent(this, 0.15), 0,
								LayoutUtil.widthPercent(this, 0.05), 0);
						LayoutParams txtTitleParam = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.2),
								DensityUtil.dip2px(this, 44));
						txtTitleParam.setMargins(
								LayoutUtil.widthPercent(this, 0.1), 0, 0, 0);
						LayoutParams txtTitle2Param = new LayoutParams(
								LayoutUtil.widthPercent(this, 0.45),
								LayoutUtil.heightPercent(this, 0.1));
						txtTitle2Param.setMargins(
								LayoutUtil.widthPercent(this, 0.01), 0, 0, 0);
						LayoutParams editTextParam = new LayoutParams(
								DensityUtil.dip2px(this, 69),
								DensityUtil.dip2px(this, 34));
						LayoutParams layoutEditTextParam = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);

						// Header row with three bold column captions over the table.
						LinearLayout headerRow = new LinearLayout(this);
						headerRow.setGravity(Gravity.CENTER);
						headerRow.setBackgroundColor(Color.parseColor("#e6e9ed"));
						headerRow.setOrientation(LinearLayout.HORIZONTAL);
						
						TextView txtFirstHeader = new TextView(this);
						txtFirstHeader.setLayoutParams(txtTitleParam21);
						txtFirstHeader.setGravity(Gravity.CENTER_VERTICAL);
						txtFirstHeader.getPaint().setFakeBoldText(true);
						txtFirstHeader.setWidth(LayoutUtil.widthPercent(this, 0.2));
						txtFirstHeader.setPadding(0, 6, 0, 0);
						txtFirstHeader.setText("一级指标");
						txtFirstHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
						TextView txtSecondHeader = new TextView(this);
						txtSecondHeader.setLayoutParams(txtTitleParam22);
						txtSecondHeader.setGravity(Gravity.CENTER_VERTICAL);
						txtSecondHeader.getPaint().setFakeBoldText(true);
						txtSecondHeader.setWidth(LayoutUtil.widthPercent(this, 0.2));
						txtSecondHeader.setPadding(0, 6, 0, 0);
						txtSecondHeader.setText("二级指标");
						txtSecondHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
						TextView txtScore = new TextView(this);
						txtScore.setLayoutParams(txtTitleParam);
						txtScore.setGravity(Gravity.CENTER_VERTICAL);
						txtScore.getPaint().setFakeBoldText(true);
						txtScore.setWidth(LayoutUtil.widthPercent(this, 0.2));
						txtScore.setPadding(0, 6, 0, 0);
						txtScore.setText("分数");
						txtScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

						headerRow.addView(txtFirstHeader, txtTitleParam21);
						headerRow.addView(txtSecondHeader, txtTitleParam22);
						headerRow.addView(txtScore, txtTitleParam);

						// Old header and rows are removed and etList is always emptied, so boxes
						// from an earlier teacher or group are never saved.
						if (lineTitle.getChildCount() > 0) {
							lineTitle.removeAllViews();
						}
						lineTitle.addView(headerRow, titleParam0);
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
						// Each group becomes a row with its parent name in a left cell and a
						// vertical stack of item lines on the right.
						for (int i = 0; i < firstList.size(); i++) {
							LinearLayout layoutContent = new LinearLayout(this);
							layoutContent.setGravity(Gravity.CENTER);
							layoutContent
									.setOrientation(LinearLayout.HORIZONTAL);

							LinearLayout layoutFirst = new LinearLayout(this);
							layoutFirst.setGravity(Gravity.CENTER);
							layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
							layoutFirst.setBackgroundColor(Color.WHITE);
							TextView txtFirst = new TextView(this);
							txtFirst.setLayoutParams(childFirstParam);
							txtFirst.setGravity(Gravity.CENTER);
							txtFirst.setPadding(15, 0, 5, 0);
							txtFirst.setWidth(LayoutUtil.widthPercent(this, 0.2));
							txtFirst.setText(firstList.get(i));
							txtFirst.setTextSize(16);
							txtFirst.setSingleLine(true);
							txtFirst.setBackgroundResource(R.drawable.border_style_2);
							layoutFirst.addView(txtFirst, childLayoutParam);
							// The row index is copied into a final local so the click handler can
							// look up its group later.
							final int index = i;
							txtFirst.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtils.showNoticeDialog(
											TeacherEvalEvalActivity.this,
											"一级指标名称", firstList.get(index));
								}
							});

							LinearLayout layoutChildContent = new LinearLayout(
									this);
							layoutChildContent.setGravity(Gravity.CENTER);
							layoutChildContent
									.setOrientation(LinearLayout.VERTICAL);
							// maps.get(i) is the group whose name is firstList entry i, because
							// both were filled in the same order.
							for (int j = 0; j < maps.get(i).size(); j++) {
								LinearLayout lines = new LinearLayout(this);
								lines.setOrientation(LinearLayout.HORIZONTAL);
								lines.setBackgroundResource(R.drawable.border_style_2);
								lines.setGravity(Gravity.CENTER_VERTICAL);
								TextView txtIndicator = new TextView(this);
								txtIndicator.setLayoutParams(txtTitle2Param);
								txtIndicator.setGravity(Gravity.CENTER_VERTICAL);
								txtIndicator.setSingleLine(false);
								txtIndicator.setPadding(5, 0, 5, 0);
								txtIndicator.setWidth(LayoutUtil.widthPercent(this, 0.45));
								// The label is single-line, so a tap opens the full name with its
								// full score in a dialog.
								txtIndicator.setText(maps.get(i)
										.get(j).getIndicatorName()
										+ "(满"
										+ maps.get(i).get(j).getFullScore()
										+ "分)");
								txtIndicator.setTextSize(15);
								txtIndicator.setSingleLine(true);

								final int childIndex = j;
								txtIndicator.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogUtils.showNoticeDialog(
												TeacherEvalEvalActivity.this,
												"二级指标名称",
												maps.get(index)
														.get(childIndex)
														.getIndicatorName()
														+ "(满"
														+ maps.get(index)
																.get(childIndex)
																.getFullScore()
														+ "分)");
									}
								});

								LinearLayout layoutEtScore = new LinearLayout(
										this);
								layoutEtScore.setGravity(Gravity.CENTER);// 居中
								EditText etScore = new EditText(this);
								etScore.setLayoutParams(editTextParam);
								etScore.setGravity(Gravity.CENTER);
								etScore.setWidth(DensityUtil.dip2px(this, 75));
								etScore.setBackgroundResource(R.drawable.score_state);
								// A stored score is shown unless it is "null" or the teacher is
								// still 未评价. Otherwise the box starts at the item's full score.
								if ((!"null".equals(maps.get(i)
										.get(j).getScore()))
										&& !"未评价".equals(stateName)) {
									etScore.setText(DotUtil.dotKeep1(maps
											.get(i).get(j)
											.getScore()) + "");
								} else {
									etScore.setText(DotUtil.dotKeep1(maps
											.get(i).get(j).getFullScore()) + "");
									checkEvalState = 1;
								}
								etScore.setTextSize(16);
								etScore.setMaxLines(1);
								// Only digits and '.' can be typed. The soft keyboard opens in text
								// mode while this listener still filters the characters.
								etScore.setKeyListener(new NumberKeyListener() {
									@Override
									protected char[] getAcceptedChars() {
										return new char[] {
												'1', '2', '3', '4', '5', '6',
												'7', '8', '9', '0', '.' };
									}

									@Override
									public int getInputType() {
										return InputType.TYPE_CLASS_TEXT;
									}
								});

								// The focused box gets the score_state1 background. On losing
								// focus it goes back to normal and black text, which clears the
								// red that a failed check set.
								etScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {

									@Override
									public void onFocusChange(View v,
											boolean hasFocus) {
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
							layoutContent.addView(layoutFirst, childLayoutParam);
							layoutContent.addView(layoutChildContent,
									childLayoutParam1);
							lineContent.addView(layoutContent, param);

						}
						// The bottom view closes the table after all groups.
						lineContent.addView(listBottom, param);
					}
                }
            // evalName and stateName can still be empty if their CheckEval has not arrived yet.
            tvEvalName.setText(evalName + "");
			tvEvalState.setText("（"+stateName+"  总分："+StrBufferUtil.dot1Remain(totleScore)+"分）");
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
	 * The back button disables itself before leaving, so a second tap cannot start the menu twice.
	 * The save button runs the validation chain, and each stage stops the save with a message.
	 */
	@Override
	public void onClick(View v) {
		if(v!=null&&v==btnBack){
			btnBack.setEnabled(false);
			Intent intent = new Intent(TeacherEvalEvalActivity.this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if(v!=null&&v==btnSave){
     		String scores = "";
    		String inIds = "";
    		// Rejects boxes that start with 0 and have no dot second, such as "05". "0" and "0.5"
    		// pass.
    		boolean isAhead = is0Ahead();
    		if(isAhead){
    			Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
    		}else{
    			// Rejects a box that starts with a dot or holds more than one dot.
    			boolean is1dot = is1dot();
        		if(is1dot){
        			Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
        		}else{
        			// k walks fullScore in step with the boxes. With full score 10 and a box of
        			// "12", the first box turns red, the dialog names item 1 with total 10, and
        			// the loop breaks with the flag at 1.
        			int k = 0;
        			scoreCheckFailed = 0;
        			for(EditText et:etList){
        				// Empty or "null" text is written back into the box as "0" and submitted
        				// as zero.
        				if(!"".equals(et.getText().toString())&&!"null".equals(et.getText().toString())){
        					try {
        						if(fullScore.get(k)<Double.parseDouble(et.getText().toString())){
        							et.requestFocus();
        							et.setBackgroundResource(R.drawable.score_state1);
        							et.setTextColor(Color.RED);
        							
        							Dialog dialog=new AlertDialog.Builder(TeacherEvalEvalActivity.this)
        							.setTitle("提示")
        							.setMessage("您第"+(k+1)+"项分数大于默认总分，请重新输入！总分是"+String.valueOf(fullScore.get(k)))
        							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();										
										}
									})
        							.create();
        							dialog.show();
        							scoreCheckFailed = 1;//用来判断分数框中的数字是不是大于每一条中给出的总分
        							break;
        							
        							
        						}else{
        							// scoreCheckFailed ends as 1 only when a box broke out of the loop.
        							// Every box that passes resets it to 0.
        							scoreCheckFailed = 0;
        						}
							} catch (NumberFormatException e) {
						         // Text that still fails to parse, for example "1.2" followed by
						         // letters stopped by no filter, ends the save here without
						         // sending.
						         Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
								return;
							}
        					scores += DotUtil.dotKeep1(et.getText().toString()) + ",";
        				}else{
        					et.setText("0");
        					scores += DotUtil.dotKeep1(et.getText().toString()) + ",";//保存
        				}
        				k++;
        			}
        			// When the full-score pass succeeds, checkLowScore replaces scores with a
        			// string it builds from the boxes again.
        			if(scoreCheckFailed==0){//判断数字最低分
            			scores = checkLowScore();
        			}
        			// An empty table gives an empty scores string, so nothing is sent.
        			if(!"".equals(scores) && scoreCheckFailed==0){
        				Log.e("etListSize****", etList.size() + "**********");
        				Log.e("inIdsSize****", tes.size() + "**********");
            			// Indicator ids are taken by box index from tes. Both joined strings lose
            			// their trailing comma through substring before they are sent.
            			for (int i = 0; i < etList.size(); i++) {
    						inIds += tes.get(i).getIndicatorId() + ",";
    					}
            			Log.e("文本框值",inIds.substring(0, inIds.length()-1));
            			Log.e("文本框值",scores.substring(0, scores.length()-1));
            			Map<String, Object> map = new HashMap<String, Object>();
            	        map.put("UserID", AdminID);
            	        map.put("teacherID",teacherId);
            	        map.put("ItemId",inIds.substring(0, inIds.length()-1));//项ID
            	        map.put("Score",scores.substring(0, scores.length()-1));//分数
            	        map.put("GroupId",groupId);//组ID
	            	     map.put("t_teval_each",ChengYuCheckUpgrade.productID("t_teval_each"));
	  		    		 map.put("versionID",Pull.product().getVERSIONID());
	   		    	     map.put("userType", 1);
            	     	 Commons.schoolParagraph(getApplicationContext(),map);
            			if(scoreCheckFailed==0){
               	            requestWebservice(map, R.string.webservice_method_name_TeaEvaEvaTeacherEachSave, true);
            			}
        			}
        		}
    		}
		}
	}
	
	/**
	 * Position 0 is the placeholder. Any other position p selects teachers entry p-1 and sends
	 * three requests for the group's evaluation name, the colleague's status and the item list.
	 * Their replies are handled by response.
	 */
	public class TeacherListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapter, View v, int position, long arg3) {
			if(position!=0){
				spTeacher.setBackgroundResource(R.drawable.select_bg_3);
				teacherId = teachers.get(position-1).getTeacherSysId();
				Log.e("teacherId", teacherId+"************");
				// A local re-read from preferences that shadows the field of the same name.
				String AdminID = getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString("AdminID", "");
				Log.e("评价用的参数groupId", groupId+"*******************");
				Log.e("评价用的参数AdminID", AdminID+"*******************");
				Log.e("评价用的参数teacherId", teacherId+"*******************");
				Map<String, Object> nameParams = new HashMap<String, Object>();
		        nameParams.put("GroupId", groupId);
		        Commons.schoolParagraph(getApplicationContext(), nameParams);
		        requestWebservice(nameParams, R.string.webservice_method_name_GetEachNameBy, true);
				Map<String, Object> statusParams = new HashMap<String, Object>();
		        statusParams.put("UserID", AdminID);
		        statusParams.put("GroupID", groupId);
		        statusParams.put("teacherID",teacherId);
		        Commons.schoolParagraph(getApplicationContext(), statusParams);
		        requestWebservice(statusParams, R.string.webservice_method_name_GetEachStatus, true);
		        Map<String, Object> itemParams = new HashMap<String, Object>();
		        itemParams.put("UserID", AdminID);
		        itemParams.put("GroupId",groupId);
		        itemParams.put("teacherID",teacherId);
		        Commons.schoolParagraph(getApplicationContext(), itemParams);
		        requestWebservice(itemParams, R.string.webservice_method_name_GetTeaEvaEvaTeacherEach, true);
			} 
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Choosing a real group hides the labels, empties the table, etList and tes, clears teacherId,
	 * and then asks for the group's teachers. The table is filled again only after a teacher is
	 * chosen.
	 */
	public class GroupListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapter, View v, int position, long arg3) {
			if(position!=0){
				spGroup.setBackgroundResource(R.drawable.select_bg_1);
				tvEvalName.setVisibility(View.GONE);
				tvEvalState.setVisibility(View.GONE);
				// The header is removed only when the content holds rows.
				if(lineContent.getChildCount()>0){
					lineTitle.removeAllViews();
					lineContent.removeAllViews();
				}
				etList.clear();
				tes.clear();
				teacherId = "";
				
				groupId = depts.get(position-1).getDeptId();
				Log.e("groupId", groupId+"************");
				group = adapter.getItemAtPosition(position).toString();
				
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
	
	/**
	 * Checks the boxes against lowScore in the same way the full-score pass checks fullScore, and
	 * returns the scores joined with a trailing comma. With a lowest score of 2 and a box of
	 * "1.5", 2 > 1.5 fails: the box is flagged, the flag is set to 1 and the loop breaks, leaving
	 * a partial string that is never sent. A parse error returns the string built so far.
	 */
	public String checkLowScore(){
		String scores = "";
		int k = 0;
		for(EditText et:etList){
			if(!"".equals(et.getText().toString())&&!"null".equals(et.getText().toString())){
				try {
					if(lowScore.get(k)>Double.parseDouble(et.getText().toString())){
						et.requestFocus();
	  					et.setBackgroundResource(R.drawable.score_state1);
	  					et.setTextColor(Color.RED);
	  					Dialog dialog=new AlertDialog.Builder(TeacherEvalEvalActivity.this)
	  					.setTitle("提示")
	  					.setMessage("您第"+(k+1)+"项分数低于默认最低分，请重新输入！最低分是"+String.valueOf(lowScore.get(k)))
	  					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();										
							}
						})
	  					.create();
	  					dialog.show();
						scoreCheckFailed = 1;
						break;
						
					}else{
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException e) {
					Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
					return scores;
				}
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";//保存
			}else{
				et.setText("0");
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";//保存
			}
			k++;
		}
		return scores;
	}
	
	/**
	 * Back goes to the main menu and finishes. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)//返回的键盘码
		{
			Intent intent = new Intent(TeacherEvalEvalActivity.this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
	//判断分数框中的数字是否是0打头的
	private boolean is0Ahead(){
		boolean is0 = false;
		String str = "";
		if(etList!=null&&etList.size()>0){
			for(EditText et:etList){
				str = et.getText().toString();
				if(str.length()>=2&&"0".equals(str.substring(0, 1))&&!".".equals(str.substring(1, 2))){
					is0 = true;
				}
			}
		}
		return is0;
	}

	/**
	 * Returns true at once for a box that starts with a dot. Otherwise it counts dots by cutting
	 * the string after each dot it finds. "1.2.3" becomes "2.3" and then "3", giving a count of 2
	 * and so true. The loop runs at most length times, which is enough because each cut removes
	 * one dot.
	 */
	private boolean is1dot(){
		boolean isdot = false;
		if(etList!=null&&etList.size()>0){
			for(EditText et:etList){
				String str = et.getText().toString();
				if(str.length()>0){
					if(".".equals(str.substring(0, 1))){
						return true;
					}
					int dotCount = 0;
					for(int i=0,n=str.length();i<n;i++)
					{
						Log.w("str0:",str);
						if(str.indexOf(".")!=-1)
						{
							str = str.substring(str.indexOf(".") + 1);
							Log.w("str:",str);
							dotCount++;
						}
					}
					Log.w("flag:",dotCount+"");
					if(dotCount>1)
					{
						isdot = true;
					}
				}
			}
		}
		return isdot;
	}

	/**
	 * Cuts to at most one decimal place without rounding. "3.456" gives ".456" and then "3." plus
	 * "4", which is "3.4". "3." and "3" come back unchanged.
	 */
	private String keep1(String score){
		String str = score;
		if(score.indexOf(".")!=-1){
			if(!".".equals(score.substring(score.indexOf(".")))){
				str = score.substring(score.indexOf("."));
				if(str.length()>1){
					str = score.substring(0, score.indexOf(".")+1) + str.substring(1, 2);
				}
			}
		}else{
			str = score;
		}
		return str;
	}
	
	/**
	 * Builds the page. Both spinners start disabled and are enabled when their lists arrive, and
	 * the BindGroup request for this user is what starts the chain.
	 */
	public void showMain() {
		setContentView(R.layout.black_activity_teacher_eval_self);
		lyTitle = (LinearLayout)findViewById(R.id.ly1);
		title = (TextView)findViewById(R.id.tv_title);
		tvEvalName = (TextView)findViewById(R.id.tv_evalname);
		tvEvalState = (TextView)findViewById(R.id.tv_evalstate);
		tvEvalName.setVisibility(View.GONE);
		tvEvalState.setVisibility(View.GONE);
		btnBack = (TextView)findViewById(R.id.tv_left);
		btnSave = (TextView)findViewById(R.id.tv_right);
		lineTitle = (LinearLayout)findViewById(R.id.lineTitle);
		lineContent = (LinearLayout)findViewById(R.id.lineContent);
		listBottom = getLayoutInflater().inflate(R.layout.black_list_bottom, null);
		
		spGroup = (Spinner) findViewById(R.id.sp_terms);
		spGroup.setEnabled(false);
		spTeacher = (Spinner) findViewById(R.id.sp_terms2);
		spTeacher.setVisibility(View.VISIBLE);
		spTeacher.setEnabled(false);
		spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());  
		spGroup.setOnItemSelectedListener(new GroupListenerImpl());

		Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserID", AdminID);
        Commons.schoolParagraph(getApplicationContext(), map);
        requestWebservice(map, R.string.webservice_method_name_BindGroup, true);
        
		btnBack.setText("掌上校园");
		title.setText("教师互评");
		
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
	}
	
	/**
	 * judgeSDCard must also pass. After the delay the shake handling calls getHttp whichever
	 * version branch is taken.
	 */
	@Override
	public void onShake() {
		// Alert.shakeFlag at -1 means idle, and setting it to 0 blocks further shakes. The
		// listener is stopped while the phone vibrates and is restarted after 2000 ms unless the
		// screen has been paused meanwhile.
		if (shake.judgeSDCard()&&Alert.shakeFlag==-1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
					if(shake.versionNames()&&shake.versionName()){
						shake.getHttp();
					}else{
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

	/**
	 * The listener is restarted only if onPause stopped it, so a first start does not start it
	 * twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
		StatService.onPageStart(this, "教师互评页面"); 	//百度统计
	}

	/**
	 * flag is set before stopping, so a pending shake runnable sees it and leaves the listener
	 * stopped.
	 */
	@Override
	public void onPause() {
		super.onPause();
		flag = true;
		mShakeListener.stop();
		StatService.onPageEnd	(this, "教师互评页面");		//百度统计
	}


}
