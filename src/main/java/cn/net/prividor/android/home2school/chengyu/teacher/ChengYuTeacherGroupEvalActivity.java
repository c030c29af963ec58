/*
 * Lets a teacher score another teacher of a subject centre group. It fetches the groups the user
 * may evaluate, then the chosen group's teachers, then the evaluation name, status and indicator
 * list for the chosen teacher, and draws an editable score table from that list. Every server call
 * goes through requestWebservice, and its result comes back through response, which branches on
 * the runtime type of the first result object. The fields etList, tes, fullScore and lowScore hold
 * the current table, and onClick pairs them by index when it validates and sends scores. Shake
 * detection runs alongside and is stopped and restarted with the activity lifecycle.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import cn.net.prividor.android.home2school.utils.ShakeListener.OnShakeListener;
import cn.net.prividor.android.home2school.utils.StrBufferUtil;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

//老师部分中心组评
public class ChengYuTeacherGroupEvalActivity extends BaseActivity  implements OnClickListener,OnShakeListener
{
	
	/**
	 * Name of the private preferences file that onCreate reads AdminID from.
	 */
	private static final String FILENAME = "loginStatus";
	/**
	 * Footer view inflated once in showMain and appended after the table rows each time a new
	 * indicator list is drawn.
	 */
	View listBottom;
	
	/**
	 * Hidden until a CheckEval result with non-empty data arrives in response.
	 */
	private LinearLayout lyTitle;//考评信息栏
	TextView tvTitle = null;//表头
	/**
	 * Both spinners keep a placeholder at position 0, so the listeners subtract 1 to index depts
	 * and teachers.
	 */
	Spinner spGroup = null;//组
	Spinner spTeacher = null;//老师
	private ArrayAdapter<String> adapterDept = null;
	private List<Dept> depts = null;
	/**
	 * Filled in response with the placeholder "选择学科组" first, then one name per Dept in list order.
	 */
	private List<String> deptNames = new ArrayList<String>();
	private ArrayAdapter<String> adapterTeacher=null;
	private List<Teacher> teachers=null;
	private List<String> teacherNames=new ArrayList<String>();
	
	/**
	 * Read from preferences in onCreate, defaulting to an empty string, and sent as UserID in
	 * every request that names the user.
	 */
	String AdminID="";//老师ID
	/**
	 * Set by TeacherListenerImpl from the selected spinner entry and sent as teacherID when
	 * loading status and indicators and when saving.
	 */
	String teacherId="";//通过老师ID获得，当前老师想参评的老师的ID
	int spState=0;//老师下拉框不可以再点击
	
	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState =null;
	TextView btnBack = null;//返回
	TextView btnSave = null;//保存评价
	
	LinearLayout lineTitle = null;//这是表头
	LinearLayout lineContent=null;//这是所有内容的集合
	
	/**
	 * Set when a CheckEval with check 1 arrives; the value "未评价" forces the total to 0 and fills
	 * every box with its full score.
	 */
	String stateName = "";//获得状态名称
	/**
	 * Set when a CheckEval with check 0 arrives and shown in tvEvalName after the next non-empty
	 * list.
	 */
	String evalName = "";//获得考评名称
	/**
	 * Running sum of item scores, rounded by StrBufferUtil.dot1Remain at each step; rebuilt from
	 * server scores on a new indicator list and from the box texts after a successful save.
	 */
	double totleScore = 0;//总分默认为0
	
	/**
	 * Holds the check value of the last CheckEval, which decides whether its data is the
	 * evaluation name (0) or the status name (1).
	 */
	int check = 0;
	/**
	 * Set to 1 when a box fails the maximum or minimum check during a save attempt; while it is 1,
	 * no save request is sent.
	 */
	int scoreCheckFailed = 0;
	
	/**
	 * Score boxes in the order the table draws them; cleared and refilled on every new indicator
	 * list.
	 */
	List<EditText> etList = new ArrayList<EditText>();
	
	/**
	 * Indicator list from the last TeacherEval response; onClick reads tes.get(i) for the i-th box
	 * to build ItemId.
	 */
	List<TeacherEval> tes = new ArrayList<TeacherEval>();
	
	String groupId = "";//组ID
	String group = "";//组的名字
	String apartTeacher ="";//老师的名字
	/**
	 * Parsed with Integer.parseInt, so each full score from the server must be an integer string
	 * or parsing throws NumberFormatException.
	 */
	List<Integer> fullScore = new ArrayList<Integer>();//存放满分
	/**
	 * Filled alongside fullScore in tes order; checkLowScore compares the k-th box with
	 * lowScore.get(k).
	 */
	List<Integer> lowScore = new ArrayList<Integer>();//存放最低分
	
	int checkEvalState = 0 ;
	/**
	 * flag turns true on the first pause, so onResume restarts the shake listener only when coming
	 * back to this screen.
	 */
	Shake shake;   ShakeListener mShakeListener = null; Boolean flag = false;
	/**
	 * True between onResume and onPause; the delayed shake task restarts the listener only when
	 * this is true.
	 */
	private boolean resumed = false;
	
	
	/**
	 *	onCreate 
	 *  初始化页面函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		// The soft keyboard pans the window instead of resizing it, so the score table keeps its
		// layout while typing.
		super.onCreate(savedInstanceState);
		//界面键盘弹出，界面不会变形
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		MyApplication.getInstance().addActivity(this);  Alert.floor = "F9-";
		//抖动手机升级
		shake = new Shake(this);
		// The listener is created here, but this class starts it only from onResume after a pause
		// has set flag, or from the delayed shake task.
		mShakeListener = new ShakeListener(this);  
	    mShakeListener.setOnShakeListener(this);
	    
		SharedPreferences preferences = super.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		AdminID = preferences.getString("AdminID", "");
		
		//接消息
		String message = getIntent().getStringExtra("message");
		// An empty message is treated like no message, so the screen is built at once and no
		// dialog is shown.
		if("".equals(message))
		{
			message = null;
		}
		//判断是否推送过来的消息
		if (message == null)
		{
			showMain();
		}
		else
		{
			// With a pushed message the screen stays empty until the user chooses: "评价" builds it
			// through showMain, "取消" opens the main menu and finishes this activity.
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle("新的中心组评消息")
					.setMessage(message)
					.setPositiveButton("评价",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
				                    showMain();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Intent intent = new Intent(ChengYuTeacherGroupEvalActivity.this, MainMenuActivity.class);
									startActivity(intent);
									ChengYuTeacherGroupEvalActivity.this.finish();
								}
							})
					.create();
			dialog.show();
		}
		
	}
	
	
	/**
	 * Receives every webservice result. The type of result[0] selects the branch: an Integer is
	 * the save outcome, the String "-3" means no evaluation is open, a CheckEval carries the name
	 * or status, and a non-empty List holds Dept, Teacher or TeacherEval items.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... result)
	{
		if (result[0] == null)
		{
			Log.e("返回null了","*********************");
		}
		else
		{
			Object obj = result[0];
			if (obj instanceof Integer)
			{
				// A save returns 1 on success and -1 on failure; any other integer is ignored.
				int state = (Integer) obj;
				if (state == 1)
				{
					//初始化颜色
					for (EditText et : etList)
					{
						// Resets the styling that a failed maximum or minimum check may have
						// turned red.
						et.setBackgroundResource(R.drawable.score_state);
						et.setTextColor(Color.BLACK);
					}
					//提示成功
				    Toast.makeText( getApplicationContext(),"评价成功",Toast.LENGTH_SHORT).show();
				    // Rebuilds the total from the saved box texts, for example "8.5" and "9" give
				    // 17.5; onClick has already set empty boxes to "0" and parsed every value
				    // before sending.
				    if(totleScore > 0)
				    {
						 totleScore = 0;//总分归零
					}
				    for (EditText et : etList)
				    {
						totleScore = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(et.getText().toString()));
					}
				    //评价成功获得当前状态
					Map<String, Object> map2 = new HashMap<String, Object>(); Commons.schoolParagraph(getApplicationContext(),map2);
					map2.put("UserID",AdminID);
					map2.put("GroupID",groupId);
					map2.put("teacherID",teacherId);
					
	                requestWebservice(map2, R.string.webservice_method_name_GetCenterStatus, true);
				}
				if(state == -1)
				{
					Toast.makeText( getApplicationContext(),"评价失败",Toast.LENGTH_SHORT).show();
					btnSave.setEnabled(true);
				}
			}
			// An Integer result also reaches this if, fails it, and passes through the else
			// without matching CheckEval or List, so nothing more happens for it.
			if(obj instanceof String && "-3".equals(obj))
			{
				Commons.showToastLong(getApplicationContext(), "当前时间无评价！");
			}
			else
			{
				//获得组评状态
				if(obj instanceof CheckEval) 
				{
					CheckEval c =(CheckEval)result[0];
					// One request returns the evaluation name and another returns the status, both
					// as CheckEval; check tells them apart.
					check = c.getCheck();
					
					//如果存在
					if (c != null && (! "".equals(c.getData()))) 
					{
						lyTitle.setVisibility(View.VISIBLE);
					}
					
					if(check == 0)
					{
						evalName = c.getData();//考评名称
		           	}
					if(check == 1)
					{
						 stateName = c.getData();//状态名称
						 // Uses the total currently held, so if the status arrives before the
						 // indicator list, the text is refreshed again at the end of the list
						 // branch.
						 tvEvalState.setText("（"+stateName+"  总分："+StrBufferUtil.dot1Remain(totleScore)+"分）");
					}
				}
				
				if(obj  instanceof List<?>)
				{
					List<?> list = (List<?>)result[0];  
					// An empty list is ignored, so the spinners, table and header texts stay as
					// they were.
					if(list.size() != 0)
					{
						// The class of the first element decides how the whole list is cast and
						// used.
						Object o = ((List<?>)obj).get(0);
						
						if(o instanceof Dept)
						{
							spGroup.setEnabled(true);
							depts = (List<Dept>) list;
							// The placeholder takes position 0, matching the position-1 lookup in
							// GroupListenerImpl.
							deptNames.add("选择学科组");
							for(Dept d:depts)
							{
								deptNames.add(d.getDeptName());
							}
							spGroup. setPrompt("选择组：");
							adapterDept = new ArrayAdapter<String>(this, R.layout.chengyu_short_spinner, deptNames);
							adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spGroup.setAdapter(adapterDept);
						}
						
						if(o instanceof Teacher)
						{
							// Enabled only now that a teacher list exists, because
							// TeacherListenerImpl indexes teachers directly.
							spTeacher.setVisibility(View.VISIBLE);
							spTeacher.setEnabled(true);
							teacherNames.clear();//必须先清空，否则会有数据重复
							teachers = (List<Teacher>) list;
							teacherNames.add("选择教师");
							for(Teacher t:teachers)
							{
								teacherNames.add(t.getTeacherName());
							}
							spTeacher.setPrompt("参评教师：");
							adapterTeacher = new ArrayAdapter<String>(this, R.layout.chengyu_short_spinner, teacherNames);
							adapterTeacher.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spTeacher.setAdapter(adapterTeacher);
			        		Log.e("老师长度", teachers.size()+"*********************");	
						}
						
						if(o instanceof TeacherEval)
						{
							tvEvalName.setVisibility(View.VISIBLE);
							tvEvalState.setVisibility(View.VISIBLE);//考评和总分显示
							
							System.out.println("这是个人评价++++++++++++++++++++++++++++++++++");
							if(tes.size()>0)
							{
								tes=null;//清空
							}
							// The new list replaces the previous one outright.
							tes = (List<TeacherEval>)obj;
							// Group numbers count up from 0 in the order groups are found, so
							// maps.get(i) and firstList.get(i) describe the same first-level
							// indicator.
							int key = 0;
							Map<Integer,List<TeacherEval>> maps = new HashMap<Integer, List<TeacherEval>>();
							List<String> firsts = new ArrayList<String>();
							List<String> firstList = new ArrayList<String>();
							String first = "";
							if(totleScore > 0)
							{
								totleScore = 0;//总分归零
							}
							//满分与最低分只对应当前教师的指标
							fullScore.clear();
							lowScore.clear();
							for(TeacherEval te:tes)
							{
								first = te.getParentName();
								firsts.add(first);
								// A full or low score that is not an integer string throws here
								// and stops the whole branch.
								fullScore.add(Integer.parseInt(te.getFullScore()));//获得满分集合
								lowScore.add(Integer.parseInt(te.getLowScore()));//获得最低分的集合
								// An unscored item arrives with the score null or the text "null"
								// and adds nothing to the total.
								if(!"null".equals(te.getScore())&&te.getScore() != null)
								{
									// For example, scores "7.5" and "8" give a total of 15.5.
									totleScore = StrBufferUtil.dot1Remain(totleScore)+StrBufferUtil.dot1Remain(Double.parseDouble(te.getScore()));
								}
							}
							//如果未评价，总分设置0
							if("未评价".equals(stateName))
							{
								totleScore = 0;
							}
							// Groups the items by parent name. first starts as the last item's
							// parent, and a group opens whenever an item's parent differs from the
							// one before it. For parents A,A,B,B: first is B, i=0 opens A with
							// items 0 and 1, i=1 matches, i=2 opens B with items 2 and 3. isFind
							// turns false on any match with the previous parent.
							boolean isFind = true;
							for (int i = 0; i < firsts.size(); i++) 
							{
								if(!firsts.get(i).equals(first))
								{
									Log.e("找到了",firsts.get(i)+"===========");
									firstList.add(firsts.get(i));
									List<TeacherEval> ts = new ArrayList<TeacherEval>();
									for (int j = 0; j < firsts.size(); j++) 
									{
										// Collects every item with this parent name across the
										// whole list, not only the neighbouring ones.
										if(firsts.get(j).equals(firsts.get(i)))
										{
											Log.e("值",tes.get(j).getParentName()+"===========");
											ts.add(tes.get(j));
										}
									}
									if(ts != null)
									{
										maps.put(key++, ts);
									}
								}
								else
								{
									isFind = false;
								}
								first = firsts.get(i);
							}
							
							
							// Reached when every item has the same parent name, a single item
							// included: each comparison matched, so the loop opened no group and
							// one group is built here from item 0's parent.
							if(!isFind&&maps.size()==0)
							{
								Log.e("找到了",firsts.get(0)+"===========");
								firstList.add(firsts.get(0));
								List<TeacherEval> ts = new ArrayList<TeacherEval>();
								for (int j = 0; j < firsts.size(); j++) 
								{
									if(firsts.get(j).equals(firsts.get(0)))
									{
										Log.e("值",tes.get(j).getParentName()+"===========");
										ts.add(tes.get(j));
									}
								}
								if(ts != null)
								{
									maps.put(key++, ts);
								}
							}

							
							//获得布局宽度参数
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							//以下：表头所用的布局参数
							LinearLayout.LayoutParams  titleParam0=new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 44));
							// Rows are 10% of the screen height. The first column is 25% of the
							// width and the second 75%, while the header row and the score boxes
							// use fixed dp sizes.
							LinearLayout.LayoutParams  titleParam=new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,LayoutUtil.heightPercent(this,0.1));//行高
							LinearLayout.LayoutParams  childLayoutParam=new LinearLayout.LayoutParams( LayoutUtil.widthPercent(this, 0.25),LayoutParams.MATCH_PARENT);//显示表格的第一列，一级指标----
							LinearLayout.LayoutParams childFirstParam = new LinearLayout.LayoutParams(LayoutUtil.widthPercent(this, 0.25), LayoutUtil.heightPercent(this, 0.1));//一级指标
							childFirstParam.setMargins(0, 0, 0, 0);
							LinearLayout.LayoutParams  childLayoutParam1=new LinearLayout.LayoutParams(LayoutUtil.widthPercent(this, 0.75), LayoutParams.WRAP_CONTENT);//显示二级指标及分数-----
							childLayoutParam1.setMargins(0, 0, 0, 0);
							LinearLayout.LayoutParams  txtTitleParam21=new LinearLayout.LayoutParams( LayoutUtil.widthPercent(this,0.22),DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 44));//一级指标标题
							txtTitleParam21.setMargins(LayoutUtil.widthPercent(this, 0.035),0,0,0);
							LinearLayout.LayoutParams  txtTitleParam22=new LinearLayout.LayoutParams( LayoutUtil.widthPercent(this,0.24),DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 44));//二级指标标题
							txtTitleParam22.setMargins(LayoutUtil.widthPercent(this, 0.15),0,LayoutUtil.widthPercent(this, 0.05),0);
							LinearLayout.LayoutParams  txtTitleParam=new LinearLayout.LayoutParams( LayoutUtil.widthPercent(this,0.2),DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 44));//评分标题
							txtTitleParam.setMargins(LayoutUtil.widthPercent(this,0.1),0,0,0);
							LinearLayout.LayoutParams  txtTitle2Param=new LinearLayout.LayoutParams( LayoutUtil.widthPercent(this,0.45),LayoutUtil.heightPercent(this,0.1));//二级指标标题
							txtTitle2Param.setMargins(LayoutUtil.widthPercent(this,0.01),0,0,0);
							LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 69),DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 34));//评分编辑框
							LinearLayout.LayoutParams layoutEditTextParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);//评分编辑框布局
							//绘制表头
							LinearLayout line1 = new LinearLayout(this); 
							// Builds a three-cell header row whose captions are "一级指标", "二级指标" and
							// "分数".
							line1.setGravity(Gravity.CENTER) ;
							line1.setOrientation(LinearLayout.HORIZONTAL);
							line1.setBackgroundColor(Color.parseColor("#e6e9ed"));
							TextView txt1=new TextView(this);  
							txt1.setLayoutParams(txtTitleParam21);
							txt1.setGravity(Gravity.CENTER_VERTICAL) ;  
							txt1.getPaint().setFakeBoldText(true);  
							txt1.setText("一级指标");  
							txt1.setWidth(LayoutUtil.widthPercent(this, 0.2));
							txt1.setPadding(0, 6, 0, 0);
							txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							TextView txt2=new TextView(this);  
							txt2.setLayoutParams(txtTitleParam22);
							txt2.setGravity(Gravity.CENTER_VERTICAL) ;  
							txt2.getPaint().setFakeBoldText(true);  
							txt2.setWidth(LayoutUtil.widthPercent(this, 0.2));
							txt2.setPadding(0, 6, 0, 0);
							txt2.setText("二级指标");
							txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							TextView txtScore=new TextView(this);  
							txtScore.setLayoutParams(txtTitleParam);  
							txtScore.setWidth(LayoutUtil.widthPercent(this, 0.2));
							txtScore.setGravity(Gravity.CENTER_VERTICAL);  
							txtScore.getPaint().setFakeBoldText(true);  
							txtScore.setPadding(0, 6, 0, 0);
							txtScore.setText("分数"); 
							txtScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							line1.addView(txt1,txtTitleParam21);  
							line1.addView(txt2,txtTitleParam22);  
							line1.addView(txtScore,txtTitleParam); 
							
					        // Removes the old header before adding the new one, so a redraw never
					        // stacks two headers.
					        if(lineTitle.getChildCount()>0)
							{
					        	lineTitle.removeAllViews();
							}
					        lineTitle.addView(line1, titleParam0);
							
							//绘制内容
							if(lineContent.getChildCount()>0)
							{
								// etList is emptied whichever way this goes, so it holds only the
								// boxes of the table about to be drawn and stays aligned with the
								// indexes onClick uses.
								lineContent.removeAllViews();
								if(etList.size()>0)
								{
									etList.clear();
								}
							}
							else
							{
								if(etList.size()>0)
								{
									etList.clear();
								}
							}
							// Each group becomes one horizontal block: a single-line first-level
							// cell on the left, and a vertical stack of second-level rows with
							// score boxes on the right.
							for (int i = 0; i < firstList.size(); i++) 
							{
								// Final copy of the loop index for use inside the click listener.
								final int groupIndex = i;
								//添加一级指标
								final LinearLayout layoutContent = new LinearLayout(this); 
								layoutContent.setGravity(Gravity.CENTER) ;
								layoutContent.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout layoutFirst = new LinearLayout(this); 
								layoutFirst.setGravity(Gravity.CENTER) ;
								layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
								layoutFirst.setBackgroundColor(Color.WHITE);
								TextView txtFirst=new TextView(this);  
								txtFirst.setLayoutParams(childFirstParam);  
								txtFirst.setGravity(Gravity.CENTER) ;
								txtFirst.setPadding(15, 0, 5, 0);
								txtFirst.setWidth(LayoutUtil.widthPercent(this, 0.2));
								txtFirst.setText(firstList.get(i));
								txtFirst.setTextSize(16);
								txtFirst.setSingleLine(true);
								txtFirst.setBackgroundResource(R.drawable.border_style_2); 
								layoutFirst.addView(txtFirst,childLayoutParam);
								// The cell is single-line, so a tap shows the full first-level
								// name in a dialog.
								txtFirst.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v) 
									{
										DialogUtils.showNoticeDialog(ChengYuTeacherGroupEvalActivity.this, "一级指标名称", firstList.get(groupIndex));
									}
								});
								LinearLayout layoutChildContent = new LinearLayout(this); 
								layoutChildContent.setGravity(Gravity.CENTER) ;
								layoutChildContent.setOrientation(LinearLayout.VERTICAL);
								// maps.get(i) matches firstList.get(i) because both were filled
								// together during grouping.
								for (int j = 0; j < maps.get(i).size(); j++)
								{
									final int itemIndex=j;
									LinearLayout lines = new LinearLayout(this); 
									lines.setOrientation(LinearLayout.HORIZONTAL);
									lines.setBackgroundResource(R.drawable.border_style_2); 
									lines.setGravity(Gravity.CENTER_VERTICAL);
									//参加评价之后二级指标
									TextView tv1=new TextView(this);  
									tv1.setLayoutParams(txtTitle2Param);  
									tv1.setGravity(Gravity.CENTER_VERTICAL) ;
									tv1.setSingleLine(false);
									tv1.setPadding(5, 0, 5, 0);
									tv1.setWidth(LayoutUtil.widthPercent(this, 0.45));
									// The label joins the indicator name with its full score, for
									// example a full score of 10 reads "(满10分)".
									tv1.setText(maps.get(i).get(j).getIndicatorName()+"(满"+maps.get(i).get(j).getFullScore()+"分)");
									tv1.setTextSize(15);
									tv1.setSingleLine(true);
									// Tapping the single-line label shows the full name and full
									// score in a dialog.
									tv1.setOnClickListener(new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) {
											DialogUtils.showNoticeDialog(ChengYuTeacherGroupEvalActivity.this, "二级指标名称", maps.get(groupIndex).get(itemIndex).getIndicatorName()+"(满"+maps.get(groupIndex).get(itemIndex).getFullScore()+"分)");
										}
									});
									LinearLayout layoutEtScore = new LinearLayout(this); 
									layoutEtScore.setGravity(Gravity.CENTER) ;
									final EditText etScore = new EditText(this);
									etScore.setLayoutParams(editTextParam);
									etScore.setGravity(Gravity.CENTER) ;
									etScore.setBackgroundResource(R.drawable.score_state);  
									etScore.setWidth(DensityUtil.dip2px(ChengYuTeacherGroupEvalActivity.this, 70));

									//未评价时显示满分，否则显示已评分数
									if("null".equals(
maps.get(i).get(j).getScore())||"未评价".equals(stateName))
								    {
										// An unscored item, or any item while the status is "未评价",
										// starts at its full score; otherwise the stored score is
										// shown. Both pass through DotUtil.dotKeep1.
										etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j).getFullScore())+"");
										checkEvalState = 1;	
								    }
									else
									{
										etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j).getScore())+"");
									}

									// Allows only digits and '.', so signs cannot be typed;
									// malformed numbers such as "01" or "1.2.3" can still be
									// entered and are caught by is0Ahead and is1dot on save.
									etScore.setKeyListener(new NumberKeyListener() 
									{
								        @Override
								        protected char[] getAcceptedChars()
								        {
								                return new char[] {'1','2','3','4','5','6','7','8','9','0','.'};
								        }
										@Override
										public int getInputType() {
											return InputType.TYPE_CLASS_TEXT;
										}
								    });	
									etScore.setTextSize(16);
									etScore.setMaxLines(1);
									// Losing focus also resets the red text a failed check
									// applied.
									etScore.setOnFocusChangeListener(new OnFocusChangeListener() 
									{
										@Override
										public void onFocusChange(View v, boolean hasFocus) 
										{
											if(hasFocus)
											{
												etScore.setBackgroundResource(R.drawable.score_state1);  
											} else {
												etScore.setBackgroundResource(R.drawable.score_state);  
												etScore.setTextColor(Color.BLACK);
											}
										}
									});
									// Boxes are added in draw order, which is the order onClick
									// walks them.
									etList.add(etScore);
									layoutEtScore.addView(etScore,editTextParam);
									lines.addView(tv1,txtTitle2Param);
									lines.addView(layoutEtScore,layoutEditTextParam);
									layoutChildContent.addView(lines,titleParam);
								}
								layoutContent.addView(layoutFirst,childLayoutParam);
								layoutContent.addView(layoutChildContent,childLayoutParam1);
								lineContent.addView(layoutContent, param);
							}
							// The footer goes last, after every group block.
							lineContent.addView(listBottom, param);

							
						}
						//获得组评与总分
						tvEvalName.setText(evalName+"");
						// Runs for any non-empty list, so the header texts are also refreshed
						// after a Dept or Teacher list arrives.
						tvEvalState.setText("（"+stateName+"  总分："+StrBufferUtil.dot1Remain(totleScore)+"分）");
					}
				
				}
					
			}
		}
	}
	
	
	/**
	 * onClick 
	 * 按钮单击事件调用的函数
	 */
	public void onClick(View v) 
	{
		// Disabled on the first tap so repeated taps do not start the menu twice; the menu is
		// opened with checkActivity set to "1".
		if(v != null && v == btnBack)
		{
			btnBack.setEnabled(false);
			Intent intent = new Intent(ChengYuTeacherGroupEvalActivity.this, MainMenuActivity.class);
			intent.putExtra("checkActivity","1");
			startActivity(intent);
			ChengYuTeacherGroupEvalActivity.this.finish();
		}
		
		// Save runs in order: leading-zero check, dot check, maximum check per box, minimum check
		// in checkLowScore, then the request with matching ItemId and Score lists.
		if(v != null && v == btnSave)
		{
			String inIds="";//二级指标id所有
			String scores = "";//二级指标的分数所有的分数
			//判断是否填写分数是0开头
			boolean isAhead = is0Ahead();
			if(isAhead)
			{
				Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
			}
			else
			{
				//判断是否填写分数是.开头或者多个小数点
				boolean is1dot = is1dot();
				if(is1dot)
				{
					Commons.showToastLong(getApplicationContext(), "填写信息格式有误， 请输入正确的数字！");
				}
				else
				{
					// k keeps the box index, used with fullScore.get(k) and in the "第k+1项"
					// message.
					int k = 0;
					scoreCheckFailed = 0;
					for (EditText et : etList)
					{
						// An empty box or one reading "null" is set to "0" and skips the maximum
						// check.
						if("".equals(et.getText().toString())||"null".equals(et.getText().toString()))
						{
							et.setText("0");
							scores += DotUtil.dotKeep1(et.getText().toString())+",";
						}
						else
						{
							try
							{
								// For example, with a full score of 10, a box reading "12" gets
								// focus, turns red and shows a dialog for item k+1; the break ends
								// the loop, so later boxes are not checked.
								if(fullScore.get(k)<Double.parseDouble(et.getText().toString()))
								{
									et.requestFocus();
									et.setBackgroundResource(R.drawable.score_state1);
									et.setTextColor(Color.RED);
									Dialog dialog = new AlertDialog.Builder(this)
									.setTitle("提示")
									.setMessage("您第"+(k+1)+"项分数大于默认总分，请重新输入！总分是"+String.valueOf(fullScore.get(k)))
									.setNegativeButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									})
									.create(); 
									dialog.show();
									scoreCheckFailed = 1;
									break;
								}
								else
								{
									scoreCheckFailed = 0;
								}
							}catch(NumberFormatException e)
							{
								Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
								// Any box that fails to parse ends the save attempt with only the
								// toast.
								return;
							}
							scores += DotUtil.dotKeep1(et.getText().toString())+",";
						}
						k++;
					}
					// checkLowScore rebuilds scores from scratch, replacing the string built in
					// the loop above.
					if(scoreCheckFailed == 0)//如果不大于
					{
						//调用检测方法
						 scores = checkLowScore();
					}

					if(!"".equals(scores)&&scoreCheckFailed == 0)
					{
						Log.e("etListSize****", etList.size()+"**********");
						Log.e("inIdsSize****", tes.size()+"**********");
						// Item IDs are taken from tes by box index, then the trailing comma of
						// both lists is removed, so two items send "id1,id2" and "8.0,9.0"-style
						// strings of equal length.
						for (int i = 0; i < etList.size(); i++)
						{
							inIds += tes.get(i).getIndicatorId()+",";
						}
						Log.e("文本框值", inIds.substring(0,inIds.length()-1));
						Log.e("文本框值", scores.substring(0,scores.length()-1));
						Map<String, Object> map = new HashMap<String, Object>(); 
						map.put("UserID",AdminID);
						map.put("teacherID",teacherId);
						map.put("ItemId",inIds.substring(0,inIds.length()-1));
						map.put("Score",scores.substring(0,scores.length()-1));
						map.put("GroupId",groupId);
						//方法验证
						map.put("t_teval_center",ChengYuCheckUpgrade.productID("t_teval_center"));
						map.put("versionID",Pull.product().getVERSIONID());
						map.put("userType",1);   // 用户类型
						Commons.schoolParagraph(getApplicationContext(),map); 
						if(scoreCheckFailed == 0)
						{
							requestWebservice(map, R.string.webservice_method_name_TeaEvaEvaTeacherCenterSave, true);
						}
					}
				}
			}
		}
	}

	/**
	 * onKeyDown 
	 * 点击手机返回键退回上一界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key leads to the main menu the same way btnBack does; false is returned for
		// every key, reporting it as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(ChengYuTeacherGroupEvalActivity.this,MainMenuActivity.class);
			intent.putExtra("checkActivity", "1");
        	startActivity(intent);
        	ChengYuTeacherGroupEvalActivity.this.finish();
		}
		return false;
	}
	
	//判断是否高于最低分
	public String checkLowScore() {
		String scores = "";
		int k = 0;
		for (EditText et : etList)
		{
			if("".equals(et.getText().toString())||"null".equals(et.getText().toString()))
			{
				et.setText("0");
				scores += DotUtil.dotKeep1(et.getText().toString())+",";
			}
			else
			{
				try
				{
					if(lowScore.get(k)>Double.parseDouble(et.getText().toString()))
					{
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);
						et.setTextColor(Color.RED);
						Dialog dialog = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您第"+(k+1)+"项分数低于默认最低分，请重新输入！最低分是"+String.valueOf(lowScore.get(k)))
						.setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create(); 
						dialog.show();
						scoreCheckFailed = 1;
						break;
					}
					else
					{
						scoreCheckFailed = 0;
					}
				}catch(NumberFormatException e)
				{
					Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
					return scores;
				}
				scores += DotUtil.dotKeep1(et.getText().toString())+",";
			}
			k++;
		}
		return scores;
	}

	
	@Override
	public void back() 
	{
		
	}
	@Override
	public void refresh()
	{
		
	}
	
	//判断填写的分数第一个是否是0，例如：012、070  第二位是 . 的除外
	private boolean is0Ahead()
	{
		// Only texts of two or more characters are checked: "0.5" and "0" pass, "012" fails.
		boolean is0 = false;
		if(etList != null && etList.size()>0)
		{
			for (EditText et : etList) 
			{
				String str = et.getText().toString();
				if(str.length()>=2)
				{
					if("0".equals(str.substring(0, 1)))
					{
						if(!".".equals(str.substring(1, 2)))
						{
							is0 = true;
						}
					}
				}
			}
			return is0;
		}
		return is0;
	}
	
	//判断填写的分数是否以.开头或者有多个.，例如：.92、7.47.2
	private boolean is1dot()
	{
		// A leading '.' returns true at once. Otherwise dots are counted by repeatedly cutting the
		// text after its next dot: "1.2.3" becomes "2.3" and then "3", two dots, so the check
		// fails.
		boolean isdot = false;
		if(etList != null && etList.size()>0)
		{
			for (EditText et : etList) 
			{
				String str = et.getText().toString();
				if(str.length()>0)
				{
					if(".".equals(str.substring(0,1)))
					{
						return true;
					}
					else
					{
						int dotCount = 0;
						for (int i = 0, n = str.length(); i < n; i++) 
						{
							Log.w("str0:", str);
							if(str.indexOf(".")!=-1)
							{
								str = str.substring(str.indexOf(".")+1);
								Log.w("str:", str);
								dotCount++;
							}
						}
						Log.w("flag:", dotCount+"");
						if(dotCount>1)
						{
							isdot = true;
						}
					}
				}
			}
			return isdot;
		}
		return isdot;
	}
	
	/**
	 * Cuts a number string to one decimal place without rounding: for "7.46", the part from the
	 * dot is ".46" and the result is "7." plus "4", giving "7.4". "7." and "7" come back
	 * unchanged.
	 */
	private String keep1(String score)
	{
		String str = score;
		//如果有小数点
		if(score.indexOf(".")!=-1)
		{
			//不是最末，就是保留一位小数
			if(!".".equals(score.substring(score.indexOf("."))))
			{
				//获得小数
				str = score.substring(score.indexOf("."));
				//保留一位小数
				if(str.length()>1)
				{
					str = score.substring(0, score.indexOf(".")+1) + str.substring(1,2);
				}
			}
		}
		else
		{
			str = score;
		}
		return str;
	}
	
	/**
	 * 
	 * showMain 
	 * 显示主页面的函数
	 */
	public void showMain()
	{
		// Builds the screen, leaves both spinners disabled until their lists arrive, and requests
		// the groups this user can evaluate; that result fills spGroup in response.
		setContentView(R.layout.black_activity_teacher_eval_self); 
		lyTitle = (LinearLayout) findViewById(R.id.ly1);
		title = (TextView) findViewById(R.id.tv_title);//表头
		tvEvalName = (TextView) findViewById(R.id.tv_evalname);//总评级名称
		tvEvalState = (TextView) findViewById(R.id.tv_evalstate);//总评级状态名称
		//默认总评级与总评级状态不可见
		tvEvalName.setVisibility(View.GONE);
		tvEvalState.setVisibility(View.GONE);
		btnBack = (TextView) findViewById(R.id.tv_left); //返回
		btnSave = (TextView) findViewById(R.id.tv_right);//保存评价
		lineTitle = (LinearLayout)findViewById(R.id.lineTitle);
		lineContent = (LinearLayout)findViewById(R.id.lineContent);
		// Inflated without a parent so it can be appended to lineContent on every redraw.
		listBottom = getLayoutInflater().inflate(R.layout.chengyu_black_list_bottom, null);
		if (tvTitle != null)
		{
			tvTitle.setText("中心組评");//头条设置
		}
 		spGroup = (Spinner) findViewById(R.id.sp_terms);
 		spGroup.setEnabled(false);
 		spTeacher = (Spinner) findViewById(R.id.sp_terms2);
 		spTeacher.setVisibility(View.VISIBLE);
 		spTeacher.setEnabled(false);
 		btnBack.setOnClickListener(this);
 		spGroup.setOnItemSelectedListener(new GroupListenerImpl());
 		spTeacher.setOnItemSelectedListener(new TeacherListenerImpl());
		//获得可以参评的中心组
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("UserID",AdminID);
		Commons.schoolParagraph(getApplicationContext(),map); 
        requestWebservice(map, R.string.webservice_method_name_BindThisCenterGroup, true);
		btnBack.setText("掌上校园");
		title.setText("中心组评");
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}
	
	/**
	 * 学科中心组下拉框选择监听器
	 */
	public class GroupListenerImpl implements OnItemSelectedListener{
		/**
		 * Position 0 is the placeholder and is ignored. Any other choice hides the evaluation
		 * texts, clears the table when one is shown, and requests the group's teachers, which
		 * response puts into spTeacher.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent,//这个参数就是控件，因为是这里使用了一个控件的事件监听器 
								View view,int position,//这里的position就代表了你选中的是简单适配器中的哪个item项  
								long id) 
			{
			if (position!=0) 
			{
				spGroup.setBackgroundResource(R.drawable.select_bg_1);
				tvEvalName.setVisibility(View.GONE);
				tvEvalState.setVisibility(View.GONE);
				if(lineContent.getChildCount()>0)
				{
					lineTitle.removeAllViews();
					lineContent.removeAllViews();
					etList.clear();
				}
				// position-1 skips the placeholder, for example position 1 selects depts.get(0).
				groupId = depts.get(position-1).getDeptId();//获取组ID
				Log.e("groupId",groupId+"************");
				teacherNames.clear();//必须先清空，否则会有数据重复
				//老师
				Map<String, Object> map = new HashMap<String, Object>(); 
				map.put("GroupId",groupId);
				Commons.schoolParagraph(getApplicationContext(),map); 
		        requestWebservice(map, R.string.webservice_method_name_GetTeacher, true);
				}
			}
		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
			
		}

	}
	
	/**
	 * 教师下拉框点击事件监听
	 */
	public class TeacherListenerImpl implements OnItemSelectedListener
	{
		/**
		 * Position 0 is the placeholder and is ignored. A real teacher sends three requests, for
		 * the evaluation name, the status and the indicator list. Their results come back through
		 * response in any order, and the two CheckEval replies are told apart by check.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent,//这个参数就是控件，因为是这里使用了一个控件的事件监听器 
								View view,int position,//这里的position就代表了你选中的是简单适配器中的哪个item项  
								long id) 
		{
			if (position!=0) 
			{
				spTeacher.setBackgroundResource(R.drawable.select_bg_3);
				teacherId = teachers.get(position-1).getTeacherSysId();//老师的ID
				Log.e("teacherId",teacherId+"************");
				//获得考评名称
				Map<String, Object> map1 = new HashMap<String, Object>(); 
				map1.put("GroupId",groupId);
				Commons.schoolParagraph(getApplicationContext(),map1); 
		        requestWebservice(map1, R.string.webservice_method_name_GetCenterNameBy, true);
		        //获得评价状态
				Log.e("获得状态参数AdminID",AdminID+"***********");
				Log.e("获得状态参数groupId",groupId+"*************");
				Map<String, Object> map2 = new HashMap<String, Object>(); 
				map2.put("UserID",AdminID);
				map2.put("GroupID",groupId);
				map2.put("teacherID",teacherId);
				Commons.schoolParagraph(getApplicationContext(),map2); 
		        requestWebservice(map2, R.string.webservice_method_name_GetCenterStatus, true);
		        //获得评价指标及分数
				Map<String, Object> map3 = new HashMap<String, Object>(); 
				map3.put("UserID",AdminID);
				map3.put("GroupId",groupId);
				map3.put("teacherID",teacherId);
				Commons.schoolParagraph(getApplicationContext(),map3); 
		        requestWebservice(map3, R.string.webservice_method_name_GetTeaEvaEvaTeacherCenter, true);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
			
		}	
	}

	@Override
	public void onShake() {
		// Acts only when judgeSDCard passes and Alert.shakeFlag is -1; setting it to 0 keeps
		// further shakes out while this one is handled.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;//标记正在处理摇动
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration stops, the listener restarts only if the activity is in
			// front, and shake.getHttp() is called whichever way the version checks come out.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					shake.mVibrator.cancel();
					if (resumed) {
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
	 * onResume 
	 * 只统计当前activity与其对应的界面的停留时间
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Starts page-time tracking; onPause ends it under the same page name.
		StatService.onPageStart(this, "中心组评页面");
		resumed = true;
		// flag is false until the first pause, so the listener is restarted here only when
		// returning to the screen.
		if (flag) {
			mShakeListener.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		flag = true;
		resumed = false;
		// The listener is stopped while the screen is not in front; flag lets onResume start it
		// again.
		mShakeListener.stop();
		StatService.onPageEnd(this, "中心组评页面");
	}

}
