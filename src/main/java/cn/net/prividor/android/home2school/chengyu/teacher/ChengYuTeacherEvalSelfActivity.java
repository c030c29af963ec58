/*
 * Lets a teacher enter self-evaluation scores for a chosen grade and submit them through SOAP
 * requests, whose replies all come back through response. On start it either shows the form at
 * once or first shows a dialog with the pushed message. showMain then asks for the grade list.
 * Picking a grade requests the evaluation name, its status and the item list; setContent groups
 * the items by parent name, and getContent draws them, collecting one score EditText per item in
 * etList. Saving runs is0Ahead and is1dot, then checkScore and checkLowScore against fullScore and
 * lowScore, and toEval sends the joined scores; a successful reply triggers a total recount and a
 * status request. A shake listener, stopped in onPause and restarted in onResume, vibrates for two
 * seconds and then calls shake.getHttp().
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.CheckEval;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Refresh;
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
 * Holds all page state in fields, because request replies arrive later through response and must
 * find the current grade, items and score boxes there.
 */
public class ChengYuTeacherEvalSelfActivity extends BaseActivity implements View.OnClickListener,ShakeListener.OnShakeListener{
	/**
	 * Private preferences file that both onCreate and the save handler read AdminID from.
	 */
	private static final String FILENAME = "loginStatus";
	ArrayAdapter<String> adapterGrade = null;	// 年级Adapter
	TextView title = null;
	TextView tvEvalName = null;
	TextView tvEvalState = null;
	Button btnBack = null;
	Button btnHome = null;
	Button btnSave = null;
	Spinner spGrade = null;
	LinearLayout lineTitle = null; // 列表的Layout
	LinearLayout lineContent = null;  // 列表的Layout
	String stateName = ""; //状态 （未评价，已评价）
	String AdminID = ""; //教师ID
	String evalName = ""; // 评价名称
	String gradeId = ""; // 年级ID
	double totleScore = 0;	//总分
	/**
	 * Code from the last CheckEval reply: 0 means its data is the evaluation name, 1 means it is
	 * the state name.
	 */
	int check = 0;
	/**
	 * Set to 1 by checkScore or checkLowScore at the first bad box and reset to 0 by onClick
	 * before checking; toEval sends only while it is 0.
	 */
	int scoreCheckFailed = 0;
	/**
	 * Score boxes in the order getContent draws them; emptied and refilled each time an item list
	 * arrives, and read by every save check.
	 */
	List<EditText> etList = new ArrayList<EditText>();
	List<TeacherEval> tes = null;
	List<String> gradeNames = null;	// Spinner数据数组
    List<Grade> gradeList = null;   // 年级集合
    /**
     * Filled by setContent in the order of tes, one entry per item, and indexed by box position in
     * checkScore and checkLowScore.
     */
    List<Integer> fullScore = new ArrayList<Integer>(); // 满分
    List<Integer> lowScore = new ArrayList<Integer>(); // 最低分
    /**
     * Requests that refresh() repeats; showMain empties it, and a grade pick fills it with the
     * name and status calls.
     */
    List<Refresh> refreshs = new ArrayList<Refresh>(); // 刷新的参数
    Refresh re = null;
    int everyFullScore = 0; // 评分项总分
    int etFocusState = 0; // 设置状态
    
    View listBottom;
    Shake shake;
    ShakeListener mShakeListener = null;
	Boolean flag = false;// onResume标记
	/**
	 * Read by the delayed task in onShake so the listener is not restarted after the page has been
	 * paused.
	 */
	boolean isPaused = false; // 页面是否处于暂停状态
	
	/**
	 * AdminID is read before showMain runs, because showMain sends it at once. A non-empty message
	 * extra puts a dialog before the form; an empty string is treated the same as no extra.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘弹出时平移窗口
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F7-";
		// The shake listener is only wired up here; onResume, onPause and onShake start and stop
		// it.
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// 获取实例
		SharedPreferences sharedPref = super.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		AdminID = sharedPref.getString("AdminID", "");
		
	    String message = getIntent().getStringExtra("message");  
	    if ("".equals(message)) {  
	    	message = null;  
	    }
	    // 判断有无推送信息，如有进入对话框，否则进入主页面
		if(message == null) {
			showMain();
		} else {
			Dialog dialog =new AlertDialog.Builder(ChengYuTeacherEvalSelfActivity.this)  
			.setTitle("新的自评消息")
			.setMessage(message)
			.setPositiveButton("评价",  // 点击确定进入主页面
			new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {  
				showMain();  
				}  
			})   
			.setNegativeButton("取消",  // 点击取消进入主菜单
			new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {  
					// Cancelling leaves for the main menu without showing the form, so no request
					// is sent from this page.
					Intent intent = new Intent(ChengYuTeacherEvalSelfActivity.this, MainMenuActivity.class);
					startActivity(intent);
					ChengYuTeacherEvalSelfActivity.this.finish();
				}  
			})
			.create();  
			dialog.show(); 
		}
	}
	
	// 获取返回值并赋值
	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... result) {
		// One callback for every request: the kind of reply is told by the type of result[0], not
		// by which request was sent. Branches that do not return fall through to the label update
		// at the end.
		try{
			// A null reply disables the grade spinner and leaves the labels as they were.
			if(null == result[0]) {
				spGrade.setEnabled(false);
				return;
			} else {
				spGrade.setEnabled(true); // 设置控件的状态
			}
			// The string "-2" disables saving and hides the name, state and both table areas, as
			// the toast reports no open evaluation.
			if(result[0] instanceof String && "-2".equals(result[0])) {
				btnSave.setEnabled(false);
				tvEvalName.setVisibility(View.GONE);
				tvEvalState.setVisibility(View.GONE);
				lineTitle.setVisibility(View.GONE);
				lineContent.setVisibility(View.GONE);
				Commons.showToastLong(getApplicationContext(), "当前时间没有评价");
				return;
			}
			// 执行评价返回结果
			if (result[0] instanceof Integer) {
				int state = Integer.parseInt(result[0].toString());
				if (state == 1) {
					// Boxes marked red by a failed check go back to the normal drawable and black
					// text.
					for (EditText et : etList) {
		            	et.setBackgroundResource(R.drawable.score_state);
		            	et.setTextColor(Color.BLACK);
		            }
					Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
					// 评价成功后自动刷新主页评价总分
					if (totleScore > 0) {
						totleScore = 0;
					}
					for (EditText et : etList) {
						// 保留一位小数相加计算总分
						totleScore = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(et.getText().toString()));
						Log.w("Score:",StrBufferUtil.dot1Remain(Double.parseDouble(et.getText().toString()))+"**************");
						Log.w("totleScore:",totleScore+"**************");
					}
					tvEvalState.setText("（"+stateName+"  总分：" +StrBufferUtil.dot1Remain(totleScore)+"分）");
					// 刷新主页评价状态
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userID", AdminID);
					map.put("gradeID", gradeId);
					requestWebservice(map,R.string.webservice_method_name_GetTeacherSelfStatus,true);
				} 
				if (state == -1) {
					Toast.makeText(getApplicationContext(), "评价失败", Toast.LENGTH_SHORT).show();
					btnSave.setEnabled(true);
				}
			}
			// The name and state labels become visible; which text the data replaces depends on
			// check, and other check values change nothing.
			if(result[0] instanceof CheckEval) {
				tvEvalName.setVisibility(View.VISIBLE); // 设置控件可见
				tvEvalState.setVisibility(View.VISIBLE);
				CheckEval c = (CheckEval)result[0];
				check = c.getCheck();
				Log.e("Check值", check+"&&&&&&&&&&&&&");
				if (check == 0) {
					evalName = c.getData();
					Log.e("evalName值", evalName+"&&&&&&&&&&&&&");
				}
				 
				if (check == 1) {
					stateName = c.getData();
					Log.e("stateName值", stateName+"&&&&&&&&&&&&&");
				}
			}
			// An empty list disables the spinner and returns before the labels are touched.
			if(result[0] instanceof List){
				List list = (List) result[0];
				if(list.size() <= 0) {
					if (list.size() == 0) {
						spGrade.setEnabled(false);
					}
					return;
			     }else{			    	 
					spGrade.setEnabled(true); // 设置控件的状态
				}
				// The first element decides the kind: a Grade list fills the spinner, and anything
				// else is taken as a TeacherEval item list.
				if (list.get(0) instanceof Grade) {  // 当前集合类是 Grade 时
					tvEvalName.setVisibility(View.GONE);
					tvEvalState.setVisibility(View.GONE);
					gradeList = list;
					fillDataForSpGrade(gradeList, spGrade);
				} else {  // 否则就是人员评价项
					System.out.println("这是个人评价++++++++++++++++++++++++++++++++++");
					// Old rows are removed first, so a second grade pick replaces the table
					// instead of stacking a second one under it.
					if(lineTitle.getChildCount() > 0) {
			    		lineTitle.removeAllViews(); // 清空原有内容
			    	}
					if(lineContent.getChildCount() > 0) {
						lineContent.removeAllViews();
					}
					lineTitle.setVisibility(View.VISIBLE);
					lineContent.setVisibility(View.VISIBLE);
					btnSave.setEnabled(true);
					tvEvalName.setVisibility(View.VISIBLE);
					tvEvalState.setVisibility(View.VISIBLE);
					// 评价项集合
					tes = (List<TeacherEval>)result[0];
					Log.e("获取的集合长度", tes.size()+"*************");
					@SuppressWarnings("rawtypes")
					Map<Integer,List<TeacherEval>> map = new HashMap();
					List<String> firsts = new ArrayList<String>();
					List<String> firstList = new ArrayList<String>();
					// 设置评价内容列表
					map = setContent(firsts,firstList);
					// etList is emptied before getContent adds the new boxes, so it holds only the
					// boxes of the current item list.
					if(etList.size() > 0) {
						etList.clear();
					}
					getContent(firstList,map);
				}
			}
			// Runs after every branch that did not return, so the labels show the latest evalName,
			// stateName and total.
			tvEvalName.setText(evalName+"");
			tvEvalState.setText("（"+stateName+"  总分："+StrBufferUtil.dot1Remain(totleScore)+"分）");
		}catch(NumberFormatException e){
			Toast.makeText(getApplicationContext(), "返回数据异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v != null && v == btnBack) {
			// The button is disabled, so another tap before finish takes effect does not start the
			// menu a second time.
			btnBack.setBackgroundResource(R.drawable.btn_back1);
			btnBack.setEnabled(false);
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if (v != null && v == btnHome) {
			btnHome.setBackgroundResource(R.drawable.btn_home1);
			btnHome.setEnabled(false);
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		
		if (v != null && v == btnSave) { // 保存事件
			// 提交自评评价分数
			SharedPreferences sharedPref = super.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
			String AdminID = sharedPref.getString("AdminID", "");
			String scores = "";
			// Order matters: the format checks run first, then the range checks, and only text
			// that passed all of them reaches toEval.
			boolean isAhead = is0Ahead();
			if (isAhead) { // 判断 0 是不是在开头,并不是点
				Commons.showToastLong(getApplicationContext(),"填写信息格式有误， 请输入正确的数字！");
			} else { // 可以写入数字
				boolean is1dot = is1dot();
				if (is1dot) { // 判断 . 是不是重复，或 . 在文字的开头
					Commons.showToastLong(getApplicationContext(),"填写信息格式有误， 请输入正确的数字！");
				} else { // 格式都 OK
					scoreCheckFailed = 0;
					scores = checkScore(); // 检测分数
					// scoreCheckFailed is set to 1 by the first out-of-range box. The low check and the save
					// run only while it is 0. checkLowScore rebuilds the score string, so its
					// result replaces the one from checkScore.
					if (scoreCheckFailed == 0)  // 如果可以执行检测低分
						scores = checkLowScore();
					// scores is empty when etList has no boxes or when a check stopped at the
					// first box.
					if (!"".equals(scores) && scoreCheckFailed == 0) // 当没有异常及错误
						toEval(AdminID,scores); // 开始将评价项写入
				}
			}
		}
	}
	
	//用于退出 判断选择键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main menu and finishes this page; the method returns false for every key,
		// reporting none as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void back() {
		
	}
	
	// 重写刷新函数
	@Override
	public void refresh() {
		if (refreshs.size() > 0) {
			Toast.makeText(getApplicationContext(), "正在刷新请稍候...", Toast.LENGTH_SHORT).show();
			for(int i = 0; i < refreshs.size(); i ++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userID", AdminID);
				map.put("gradeID", gradeId);
				requestWebservice(map, refreshs.get(i).getName(), true);// 访问SOAP
				Log.i("结束", "请求结束");
			}
		} else {
			Toast.makeText(getApplicationContext(), "当前页面无需刷新！", Toast.LENGTH_SHORT).show();
		}
	}
	
	//填充数据进Spinner
	public void fillDataForSpGrade(List<Grade> grades,Spinner spGrade) {
		// Position 0 is the "选择年级" placeholder, so spinner position p maps to grades[p - 1];
		// GradeListenerImpl relies on this offset.
		gradeNames = new ArrayList<String>();
		if(gradeNames.size() > 0) {
			gradeNames.clear();
		}
		gradeNames.add("选择年级");
		for (Grade g : grades) { // 数据本地化
			gradeNames.add(g.getGradeName());
		}
		spGrade.setPrompt("年级");
		adapterGrade = new ArrayAdapter<String>(this,R.layout.chengyu_short_spinner, gradeNames);
		adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGrade.setAdapter(adapterGrade);
	}
	
	// 评价加载SOAP
	public void toEval(String AdminID,String scores) {
		String inIds = "";
		for (int i = 0; i< etList.size(); i ++) { // 循环遍历获取评分项的ID
			inIds += tes.get(i).getIndicatorId() + ",";
		}
		Log.e("文本框值", inIds.substring(0,inIds.length() -1));
		Log.e("文本框值", scores.substring(0,scores.length() -1));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", AdminID);
		map.put("gradeID", gradeId); // 年级ID
		map.put("ItemId", inIds.substring(0,inIds.length() -1));
		map.put("Score", scores.substring(0,scores.length() -1));
		map.put("t_teval_self", ChengYuCheckUpgrade.productID("t_teval_self"));
		map.put("versionID", Pull.product().getVERSIONID()); // 版本ID
		map.put("userType", 1);
		if(scoreCheckFailed == 0)
		requestWebservice(map,R.string.webservice_method_name_GetTeaEvaEvaTeacherSelfSave,true);
	}
	
	//检测评分项是否超出范围
	public String checkScore(){
		String scores = ""; // 声明字符串
		int k = 0; // 控制提示语句的编号
		for (EditText et : etList) { // 循环遍历集合
			if (!"".equals(et.getText().toString()) && !"null".equals(et.getText().toString())) { // 判断是否为空
				try {
					if (fullScore.get(k) < Double.parseDouble(et.getText().toString())) { // 输入的分数大于满分
						et.requestFocus();
						et.setBackgroundResource(R.drawable.score_state1);//标记出错的文本框
						et.setTextColor(Color.RED);
						Dialog dialog = new AlertDialog.Builder(this)
				    .setTitle("提示")
				    .setMessage("您第" +(k+1)+ "项分数大于默认总分，请重新输入！总分是"+fullScore.get(k))
				    .setNegativeButton("确定", new DialogInterface.OnClickListener() {  
				            public void onClick(DialogInterface dialog, int which) {  
				            dialog.dismiss();  
				            }  
				    })
				    .create();  
				    dialog.show();  
						scoreCheckFailed = 1;
						return scores;
					} else {
						// A box within range resets the flag, so only the box that stops the walk
						// leaves it at 1.
						scoreCheckFailed = 0;
					}
				} catch (NumberFormatException e) {
					Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
					scoreCheckFailed = 1;
					return scores;
				}
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";
			} else { // 如果为空，默认为 0
				// Empty or "null" text is replaced by 0 in the box itself, so checkLowScore, which
				// runs next, reads 0 and checks it against the minimum.
				et.setText("0");
				scores += DotUtil.dotKeep1(et.getText().toString()) + ",";
			}
			k ++;
		}
		return scores;
	}
	
	//检测评分项是否低于范围
		public String checkLowScore(){
			String scores = "";
			int k = 0;
			for (EditText et : etList) {
				if (!"".equals(et.getText().toString()) && !"null".equals(et.getText().toString())) {
					try {
						if (lowScore.get(k) > Double.parseDouble(et.getText().toString())) {
							et.requestFocus();
							et.setBackgroundResource(R.drawable.score_state1);//标记出错的文本框
							et.setTextColor(Color.RED);
							Dialog dialog = new AlertDialog.Builder(this)
					    .setTitle("提示")
					    .setMessage("您第" +(k+1)+ "项分数低于默认最低分，请重新输入！最低分是"+lowScore.get(k))
					    .setNegativeButton("确定", new DialogInterface.OnClickListener() {  
					            public void onClick(DialogInterface dialog, int which) {  
					            dialog.dismiss();  
					            }  
					    })
					    .create();  
					    dialog.show();  
							scoreCheckFailed = 1;
							return scores;
						} else {
							scoreCheckFailed = 0;
						}
					} catch (NumberFormatException e) {
						Commons.showToastLong(getApplicationContext(), "填写信息格式错误,必须填写数值！");
						scoreCheckFailed = 1;
						return scores;
					}
					scores += DotUtil.dotKeep1(et.getText().toString()) + ",";
				} else { // 如果为空，默认为 0
					et.setText("0"); 
					scores += DotUtil.dotKeep1(et.getText().toString()) + ",";
				}
				k ++;
			}
			return scores;
		}
	
	// 设置评价内容
	@SuppressLint("UseSparseArrays")
	public Map<Integer,List<TeacherEval>> setContent(List<String> firsts,List<String> firstList){
		int key = 0;
		@SuppressWarnings("rawtypes")
		Map<Integer,List<TeacherEval>> map = new HashMap();
		String first = "";
		// 只保留当前评价项的分数范围
		fullScore.clear();
		lowScore.clear();
		for (TeacherEval te : tes) {
			first = te.getParentName();
			firsts.add(first);
			// Integer.parseInt throws NumberFormatException on a maximum or minimum that is not an
			// integer, and response catches it.
			fullScore.add(Integer.parseInt(te.getFullScore())); // 获取满分
			lowScore.add(Integer.parseInt(te.getLowScore())); // 获取最低分
			if (!"null".equals(te.getScore()) && null != te.getScore()) {
				totleScore = StrBufferUtil.dot1Remain(totleScore) + StrBufferUtil.dot1Remain(Double.parseDouble(te.getScore()));
				Log.w("Score:",StrBufferUtil.dot1Remain(Double.parseDouble(te.getScore()))+"**************");
				Log.w("totleScore:",totleScore+"**************");
			}
		}
		// Saved scores are summed first and then dropped here when the state is "未评价".
		boolean notEvaluated = "未评价".equals(stateName);
		if (notEvaluated) { // 未评价不计算总分
			totleScore = 0;
		}
		boolean isFind = true;
		// A group starts wherever a parent name differs from the one before it; item 0 is compared
		// with the last item's name, which the loop above left in first. For example, with parents
		// A,A,B,B, first starts as B, index 0 opens group 0 with items 0 and 1, and index 2 opens
		// group 1 with items 2 and 3.
		for (int i = 0 ; i < firsts.size(); i ++) {
			if (!firsts.get(i).equals(first)) {
				Log.e("找到了", firsts.get(i)+"===========");
				firstList.add(firsts.get(i));
				List<TeacherEval> ts = new ArrayList<TeacherEval>();
				for (int j = 0; j < firsts.size(); j ++) {
					if (firsts.get(j).equals(firsts.get(i))) {
						Log.e("值", tes.get(j).getParentName()+"===========");
						ts.add(tes.get(j));
					}
				}
				if (null != ts) {
					map.put(key, ts);
					key ++;
				}
			} else {
				isFind = false;
			}
			first = firsts.get(i);
		}
		// When every item has the same parent name, no index differs from the one before, the loop
		// adds nothing, and this block makes one group of all items under key 0.
		if (!isFind && map.size() == 0) {
			firstList.add(firsts.get(0));
			List<TeacherEval> ts = new ArrayList<TeacherEval>();
			for (int j = 0; j < firsts.size(); j ++) {
				if (firsts.get(j).equals(firsts.get(0))) {
					Log.e("值", tes.get(j).getParentName()+"===========");
					ts.add(tes.get(j));
				}
			}
			if (null != ts) {
				map.put(key, ts);
				key ++;
			}
		}
		return map;
	}
	
	// 设置布局并填写值
	public void getContent(final List<String> firstList, final Map<Integer,List<TeacherEval>> maps){
        // Draws a header row into lineTitle and one block per group into lineContent: the parent
        // name on the left, and on the right one row per item with its label and a score box.
        // Sizes come from screen-width and screen-height percentages and dip values. maps must
        // hold keys 0 to firstList.size() - 1, as setContent produces.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);  
        LayoutParams titleParam0 = new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(this,44));
        LayoutParams titleParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutUtil.heightPercent(this, 0.1));
        LayoutParams childLayoutFirstParam = new LayoutParams(LayoutUtil.widthPercent(this, 0.25),LayoutParams.MATCH_PARENT);
        LayoutParams lineParams1 = new LayoutParams(LayoutUtil.widthPercent(this, 0.25),LayoutParams.MATCH_PARENT);
        LayoutParams childFirstParam = new LayoutParams(LayoutUtil.widthPercent(this, 0.25),LayoutUtil.heightPercent(this, 0.1));
        childFirstParam.setMargins(LayoutUtil.widthPercent(this, 0.01), 0, 0, 0);  
        LayoutParams childLayoutParam1 = new LayoutParams(LayoutUtil.widthPercent(this, 0.75), LayoutParams.WRAP_CONTENT);  
        childLayoutParam1.setMargins(0, 0, 0, 0);
        LayoutParams txtTitleParam21 = new LayoutParams(LayoutUtil.widthPercent(this, 0.22), DensityUtil.dip2px(this,44));  
        txtTitleParam21.setMargins(LayoutUtil.widthPercent(this, 0.035), 0, 0, 0);
        LayoutParams txtTitleParam22 = new LayoutParams(LayoutUtil.widthPercent(this, 0.24),  DensityUtil.dip2px(this,44));
        txtTitleParam22.setMargins(LayoutUtil.widthPercent(this, 0.15), 0, LayoutUtil.widthPercent(this, 0.05), 0); 
        LayoutParams txtTitleParam = new LayoutParams(LayoutUtil.widthPercent(this, 0.2),  DensityUtil.dip2px(this,44));
        txtTitleParam.setMargins(LayoutUtil.widthPercent(this, 0.1), 0, 0, 0);
        LayoutParams txtTitle2Param = new LayoutParams(LayoutUtil.widthPercent(this, 0.45), LayoutParams.MATCH_PARENT);
        txtTitle2Param.setMargins(LayoutUtil.widthPercent(this, 0.01), 0, 0, 0);
        LayoutParams editTextParam = new LayoutParams(DensityUtil.dip2px(this,70),LayoutParams.WRAP_CONTENT);
        LayoutParams layoutEditTextParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        final LinearLayout line1 = new LinearLayout(this);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        line1.setBackgroundResource(R.drawable.list_title);
        TextView txt1 = new TextView(this);
             txt1.setLayoutParams(txtTitleParam21); 
             txt1.setGravity(Gravity.CENTER_VERTICAL);
             txt1.getPaint().setFakeBoldText(true);
             txt1.setText("一级指标");
             txt1.setWidth(LayoutUtil.widthPercent(this, 0.2));
             txt1.setPadding(0, 6, 0, 0);
             txt1.setTextSize(16);
        TextView txt2 = new TextView(this);
             txt2.setLayoutParams(txtTitleParam22);
             txt2.setGravity(Gravity.CENTER_VERTICAL);
             txt2.getPaint().setFakeBoldText(true);
             txt2.setWidth(LayoutUtil.widthPercent(this, 0.2));
             txt2.setPadding(0, 6, 0, 0);
             txt2.setText("二级指标");
             txt2.setTextSize(16);
        TextView txtScore = new TextView(this);
             txtScore.setLayoutParams(txtTitleParam);
             txtScore.setGravity(Gravity.CENTER_VERTICAL);
             txtScore.getPaint().setFakeBoldText(true);
             txtScore.setWidth(LayoutUtil.widthPercent(this, 0.2));
             txtScore.setPadding(0, 6, 0, 0);
             txtScore.setText("分数");
             txtScore.setTextSize(16);
        line1.addView(txt1, txtTitleParam21);
        line1.addView(txt2, txtTitleParam22);
        line1.addView(txtScore, txtTitleParam);
        lineTitle.addView(line1, titleParam0);  //将line1帧布局加入lineTitle帧布局中
        for(int i = 0; i < firstList.size(); i++){
        	// Copies of i and j are kept final, so each click listener shows the full name of its
        	// own row.
        	final int firstIndex = i;
	        LinearLayout layoutContent = new LinearLayout(this);
		   	 	layoutContent.setGravity(Gravity.CENTER);
		   	 	layoutContent.setOrientation(LinearLayout.HORIZONTAL);
		   	LinearLayout layoutFirst = new LinearLayout(this);
		   	 	layoutFirst.setGravity(Gravity.CENTER);
		   	 	layoutFirst.setOrientation(LinearLayout.HORIZONTAL);
		   	 	layoutFirst.setBackgroundColor(Color.WHITE);
		    final TextView txtFirst = new TextView(this);
		    	txtFirst.setLayoutParams(childLayoutFirstParam);
		    	txtFirst.setGravity(Gravity.CENTER);
		    	txtFirst.setPadding(15, 0, 5, 0);
		    	txtFirst.setWidth(LayoutUtil.widthPercent(this, 0.2));
		    	txtFirst.setText(firstList.get(i));
		    	txtFirst.setTextSize(15);
		    	txtFirst.setSingleLine(true);
		    	txtFirst.setBackgroundResource(R.drawable.border_style_2);
		    layoutFirst.addView(txtFirst,childLayoutFirstParam);
		    txtFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showNoticeDialog(ChengYuTeacherEvalSelfActivity.this, "一级指标名称", firstList.get(firstIndex)); // 点击放大显示
				}
			});
		    
		    LinearLayout layoutChildContent = new LinearLayout(this);
		    	layoutChildContent.setGravity(Gravity.CENTER);
		    	layoutChildContent.setOrientation(LinearLayout.VERTICAL);
		    for(int j = 0; j < maps.get(i).size(); j++){
		    	final int childIndex = j;
		    	LinearLayout lines = new LinearLayout(this);
		    		lines.setOrientation(LinearLayout.HORIZONTAL);
		    		lines.setBackgroundResource(R.drawable.border_style_2);
		    		lines.setGravity(Gravity.CENTER_VERTICAL);
		    		
		    	TextView tv1 = new TextView(this);
			        tv1.setLayoutParams(txtTitle2Param);
			        tv1.setGravity(Gravity.CENTER_VERTICAL);
			        tv1.setPadding(5, 0, 5, 0);
			        tv1.setWidth(LayoutUtil.widthPercent(this, 0.45));
			        tv1.setSingleLine(false);
			        tv1.setText(maps.get(i).get(j).getIndicatorName()+"(满"+maps.get(i).get(j).getFullScore()+"分)");
			        tv1.setTextSize(15);
			        tv1.setSingleLine(true);
			        tv1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.showNoticeDialog(ChengYuTeacherEvalSelfActivity.this, "二级指标名称", maps.get(firstIndex).get(childIndex).getIndicatorName()+"(满"+maps.get(firstIndex).get(childIndex).getFullScore()+"分)");
						}
					});
			    LinearLayout layoutEtScore = new LinearLayout(this);
		    		layoutEtScore.setGravity(Gravity.CENTER);
			    final EditText etScore = new EditText(this);
			        etScore.setLayoutParams(editTextParam);
			        etScore.setGravity(Gravity.CENTER);
			        etScore.setWidth(DensityUtil.dip2px(this,70));
			        etScore.setBackgroundResource(R.drawable.score_state);
			        // The box starts at the saved score, or at the item's maximum when no score is
			        // saved ("null") or the state is "未评价".
			        if (!"null".equals(maps.get(i).get(j).getScore()) && !"未评价".equals(stateName))
			        	etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j).getScore())+"");
			        else 
			        	etScore.setText(DotUtil.dotKeep1(maps.get(i).get(j).getFullScore())+"");
		        // Typing is limited to digits and '.', while the save checks still reject text
		        // such as "05" or "1.2.3".
		        etScore.setKeyListener(new NumberKeyListener() { // 设置输入值为1、2、3、4、5、6、7、8、9、0、小数点
		             protected char[] getAcceptedChars() { 
		                  return new char[] {'1','2','3','4','5','6','7','8','9','0','.'}; 
		                } 
		             public int getInputType() { return InputType.TYPE_CLASS_TEXT; } 
		             }); 
			        etScore.setTextSize(15);
			        etScore.setMaxLines(1);
			        // Focus shows the highlight drawable; leaving the box restores the normal
			        // drawable and black text, which also clears the red marking from a failed
			        // check.
			        etScore.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 焦点监听
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) { // 获得焦点
								etScore.setBackgroundResource(R.drawable.score_state1);
                           }else { //失去焦点添加边框
                                etScore.setBackgroundResource(R.drawable.score_state);//设置文本框失去焦点后的状态
                                etScore.setTextColor(Color.BLACK);//设置文本框失去焦点后的状态
                            }
						}
					});
			        // Boxes are added in display order, group by group, and the save checks and
			        // toEval walk them in this order.
			        etList.add(etScore);
			    layoutEtScore.addView(etScore, editTextParam);  
			    lines.addView(tv1, txtTitle2Param); // 二级指标
			    lines.addView(layoutEtScore, layoutEditTextParam); // 评分
		    layoutChildContent.addView(lines, titleParam); // 垂直布局
	 	}
	layoutContent.addView(layoutFirst, childLayoutFirstParam); // 一级指标
    layoutContent.addView(layoutChildContent, childLayoutParam1); // 二级指标及评分
    lineContent.addView(layoutContent, param);
 }
   // listBottom goes after all groups to pad the end of the list; response emptied lineContent
   // before this call, so it is added only once.
   lineContent.addView(listBottom, param);
}
	
	/**
	 * 共用化分数保留一位小数
	 */
	@SuppressWarnings("unused")
	private String keep1(String score) {
		String str = score;
		if (score.indexOf(".") != -1) {  // 判断是否存在 .
			if (".".equals(score.substring(score.indexOf(".") - 0))) { // 判断 . 后面是否没有数字
				return str; // 点后面没有数字，原样返回
			} else {
				str = score.substring(score.indexOf(".")); // 获取 . 及后面的数字
				if (str.length() > 1) {  // 获取 . 后的数字是不是大一位
					str = score.substring(0, score.indexOf(".") + 1) + str.substring(1,2); // 截取 . 后的一位数字
				}
			}
		}
		return str;
	}
	
	/**
	 * 判断检测数字 0 是不是有在开头不是点的
	 */
	private boolean is0Ahead() {
		// True when any box has a leading zero that is not followed by a dot: "05" fails, while
		// "0", "0.5" and "10" pass. An empty etList gives false.
		boolean is0 = false;
		if (null != etList && etList.size() > 0) { // 判断集合有无数值
			for (EditText et : etList) {
				String str = et.getText().toString();
				if (str.length() >= 2 && "0".equals(str.substring(0, 1)) && !".".equals(str.substring(1, 2))) {
					is0 = true;
				}
			}
			return is0;
		}
		return is0;
	}
	
	/**
	 * 检测当前数字是不是有两个重复点
	 */
	private boolean is1dot() {
		// True if any box starts with a dot or holds two or more dots: ".5" and "1.2.3" fail,
		// "1.5" passes. Empty boxes are skipped here and become 0 in the range checks.
		boolean isdot = false;
		if (null != etList && etList.size() > 0) {
			for (EditText et : etList) {
				String str = et.getText().toString(); 
				if (str.length() > 0) {
					if (".".equals(str.substring(0,1))) // 如果是点开头
						return true;
					int dotCount = 0;
					// Each pass cuts the text after the next dot, so dotCount ends up as the number of
					// dots. "1.2.3" gives 2 and is rejected. The loop runs once per character,
					// which is always at least the number of dots.
					for (int i = 0, n = str.length(); i < n; i ++) {
						Log.w("str0:",str); 
						if (str.indexOf(".") != -1) {
							str = str.substring(str.indexOf(".") + 1);
							Log.w("str:",str); 
							dotCount ++;
						}
					}
					Log.w("flag:",dotCount+""); 
					if (dotCount > 1) {
						isdot = true;
					}
				}
			}
			return isdot;
		}
		return isdot;
	}
	
	public void showMain(){
		// Must run before response touches any view, because it inflates the layout and binds
		// every view field. It ends by asking for the grade list, which response handles in its
		// Grade branch.
		setContentView(R.layout.chengyu_black_activity_teacher_eval_self2);
		// 获取页面XML文件中的控件的ID
		title = (TextView)findViewById(R.id.col2);
		tvEvalName = (TextView)findViewById(R.id.tv_evalname);
		tvEvalState = (TextView)findViewById(R.id.tv_evalstate);
		spGrade = (Spinner)findViewById(R.id.sp_terms);
		btnBack = (Button)findViewById(R.id.btn_back);
		btnHome = (Button)findViewById(R.id.btn_home);
		btnSave = (Button)findViewById(R.id.btn_save);
		lineTitle = (LinearLayout)findViewById(R.id.lineTitle);
		lineContent = (LinearLayout)findViewById(R.id.lineContent);
		listBottom = getLayoutInflater().inflate(R.layout.chengyu_black_list_bottom, null); // 底部空格的高度
		
		btnBack.setText("掌上校园");
		title.setText("教师自评");
		// 设置监听（点击事件）
		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		spGrade.setOnItemSelectedListener(new GradeListenerImpl()); // 设置选择监听事件
		// Clearing refreshs leaves refresh() with nothing to repeat until a grade is picked.
		refreshs.clear();
		// 获取年级
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("userID", AdminID);
		Commons.schoolParagraph(getApplicationContext(), map1);
		Log.e("userID", AdminID);
		requestWebservice(map1,R.string.webservice_method_name_GetTEGradeList,true);
	}
	
	public class GradeListenerImpl implements AdapterView.OnItemSelectedListener {
		/**
		 * Each real pick resets the total and sends three requests: the evaluation name, the
		 * status and the items. Only the first two are stored in refreshs for refresh() to repeat.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			if (position != 0) { // 第0项是“选择年级”提示
				totleScore = 0; // 初始化总分值为0
        		gradeId = gradeList.get(position - 1).getGradeId(); // 获取年级ID
        		// 获取评价名称及状态
        			Map<String, Object> map = new HashMap<String, Object>();
        			map.put("userID", AdminID);
        			map.put("gradeID", gradeId);
        			Log.e("userID", AdminID);
    				Log.e("gradeID", gradeId);
        			requestWebservice(map,R.string.webservice_method_name_GetTeacherSelfEvalName,true);
        			re = new Refresh();
            		re.setName(R.string.webservice_method_name_GetTeacherSelfEvalName);
            		re.setParams(map);
        			// Cleared between the two adds, so refreshs holds exactly these two requests
        			// after a pick.
        			refreshs.clear();
            		refreshs.add(re);
        			requestWebservice(map,R.string.webservice_method_name_GetTeacherSelfStatus,true);
        			re = new Refresh();
            		re.setName(R.string.webservice_method_name_GetTeacherSelfStatus);
            		re.setParams(map);
            		refreshs.add(re);
				Map<String, Object> map1 = new HashMap<String, Object>();
				Commons.schoolParagraph(getApplicationContext(), map1);
				map1.put("UserID", AdminID);
				map1.put("gradeID", gradeId); // 年级ID
				Log.e("userID", AdminID); 
				Log.e("gradeID", gradeId); // 年级ID
				// 获取评价项
				requestWebservice(map1,R.string.webservice_method_name_GetTeaEvaEvaTeacherSelf,true);
			}
		}
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	
	/*****************************************************************************************
	 * 以下是摇一摇功能
	 */
	@Override
	public void onShake() {
		// Acts only when shake.judgeSDCard() is true and Alert.shakeFlag is -1. Setting the flag
		// to 0 means later shakes are ignored while it stays 0.
		if(shake.judgeSDCard()){ // 检测SD卡是否存在
			if(Alert.shakeFlag == -1) { // 防止多次监听被触发
				Alert.shakeFlag = 0;
				mShakeListener.stop();
				shake.startVibrato();
				// After 2000 ms the vibration stops, the listener restarts unless the page was
				// paused in the meantime, and shake.getHttp() runs.
				new Handler().postDelayed(new Runnable(){
					public void run(){
						shake.mVibrator.cancel();
						if (!isPaused) mShakeListener.start();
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
	public void onResume() {
		super.onResume();
		isPaused = false;
		// flag is set only in onPause, so the first onResume skips this. After a return, the
		// listener is restarted here.
		if(flag){
			mShakeListener.start();	// 打开摇一摇监听
		}
		StatService.onPageStart(this, "教师自评页面");
	}
	@Override
	public void onPause() {
		super.onPause();
		// isPaused stays true until onResume, so a delayed shake task that finishes after the
		// pause leaves the listener stopped.
		flag = true;
		isPaused = true;
		mShakeListener.stop(); // 关掉摇一摇监听
		StatService.onPageEnd(this, "教师自评页面");
	}
}
