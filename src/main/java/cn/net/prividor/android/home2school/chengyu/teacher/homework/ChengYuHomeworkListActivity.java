/*
 * Shows a teacher's homework as an expandable list grouped by send date, loaded in pages of 11,
 * and gathers the grade and class data that goes along when a homework is opened. onCreate sends
 * two requests: the first homework page and the grade list. response() takes every reply and
 * routes it by the type of its first element. It asks for one class list per grade, caches class
 * names in preferences, and builds the flat grade-and-class list once every grade's classes have
 * arrived. showList merges each homework page into homeworkList and rebuilds the adapter, while
 * the shake listener runs only between onResume and onPause.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.GradeAndClass;
import cn.net.prividor.android.home2school.entity.Homework;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.ShakeListener.OnShakeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 作业列表
 */
public class ChengYuHomeworkListActivity  extends  BaseActivity  implements  OnClickListener,OnShakeListener{

	TextView topTitle = null;
	TextView btnBack = null;
	TextView btnAdd = null;
	TextView btnMore = null;
	/**
	 * Set to 1 by any non-null reply, and reset to 0 by showLayout when a page holds fewer than
	 * pageSize items.
	 */
	int moreInfo=0;//更多
	LinearLayout lineList = null;
	/**
	 * Names the preferences file for the next class-list reply; response() advances it by one per
	 * reply.
	 */
	private int classCacheIndex = 0;//班级缓存
	ExpandableListView expandableListView;
	String gradeName="";//年级名

	ChengYuHomeworkListAdapter adapter;

	/**
	 * Counts non-null replies of the three kinds; the progress indicator ends when it reaches
	 * gradeSize + 2.
	 */
	private int responseCount = 0;//返回层数
	private String userId;
	String liName = "linearLayout";
	/**
	 * Appended to the liName string in showLayout for each drawn row; it stays 0 here, so each
	 * append adds "0".
	 */
	int m = 0;

	/**
	 * Page number sent with each homework request, starting at 1; the more button increments it
	 * before asking for the next page.
	 */
	private int pageIndex = 1 ;
	/**
	 * Items per homework page; showLayout treats a page shorter than this as the last page.
	 */
	private int pageSize = 11 ;
	private String schoolType;
	/**
	 * 2 means the last date shown may continue on the next page, so showLayout skips the date and
	 * header rows for its first group; otherwise 1.
	 */
	private int showMore = 1;
	List<Grade> gradeList=new ArrayList<Grade>();
	List<ClassModel> classModelList = new ArrayList<ClassModel>();
	List<GradeAndClass> gAcList = new ArrayList<GradeAndClass>();
	/**
	 * Holds one class list per class-list reply, in arrival order; response() pairs entry j with
	 * gradeList entry j by position.
	 */
	List<List<ClassModel>> classListList=new ArrayList<List<ClassModel>>();
	/**
	 * Set by showLayout to the last item of the page it drew.
	 */
	private Homework lastHomework=null;//记录上次查看的最后一次信息
	private int gradeSize;
	private int resultSize;
	String state;//小学初中状态
	Shake shake;//摇一摇
	ShakeListener mShakeListener =null;
	/**
	 * True while the activity is paused: onPause sets it and onResume clears it. The delayed shake
	 * task reads it so it does not restart the listener during a pause.
	 */
	Boolean flag=false;
	/**
	 * All homework pages received so far, in arrival order; showList regroups this whole list on
	 * each call.
	 */
	List<Homework> homeworkList = new ArrayList<Homework>();
	Commons com = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_list);
		Alert.floor = "F3-";
		shake = new Shake(this);
		mShakeListener=new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// SchoolType later picks the key prefix for cached class names, where "小学" gives "x" and
		// anything else "z".
		SharedPreferences userInfo = super.getSharedPreferences(
				"userInfo", MODE_PRIVATE);
		state = userInfo.getString("SchoolType", "");
		com = new Commons();
		userId = Commons.getUserID(getApplicationContext());
		MyApplication.getInstance().addActivity(this);
		//清除push
		SharedPreferences conf0 = super.getSharedPreferences("pushExtra", MODE_PRIVATE);
		// Writes "00" back to pushHomework, clearing the pending homework push marker; commit
		// writes synchronously.
		SharedPreferences.Editor mEditor0 = conf0.edit();
		String pushNotice = conf0.getString("pushHomework", "00");
		if (pushNotice != null) {
			mEditor0.putString("pushHomework", "00");
		}
		mEditor0.commit();

		topTitle = (TextView) this.findViewById(R.id.tv_title);
		btnBack = (TextView) this.findViewById(R.id.tv_left);
		btnAdd=(TextView) this.findViewById(R.id.tv_right);
		btnAdd.setText("发布作业");

		expandableListView=(ExpandableListView) this.findViewById(R.id.expandableListView);
		// Opens the content page for the tapped homework and passes the grade-and-class list,
		// grade count and grade names with it. Returning false leaves the click unconsumed.
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			                            int childPosition, long id) {
				
				String homeworkID = adapter.getChild(groupPosition, childPosition).getWorkId();
				Intent inten = new Intent(ChengYuHomeworkListActivity.this, ChengYuHomeworkContentActivity.class);
				inten.putExtra("HomeworkID", homeworkID);
				inten.putExtra("gradeAndClassList", (Serializable)gAcList);
				Log.e("gAcList.size():：:", gAcList.size()+"*************");
				inten.putExtra("gradeSize", "" + gradeSize);
				if(gradeName!=null){
					Log.e("ERROR", gradeName+"**");
					inten.putExtra("gradeName", gradeName);
				}
				startActivity(inten);
				return false;
			}
		});

		btnBack.setText("掌上校园");

		// The footer is added before any adapter is set, so it stays below all groups; tapping it
		// loads the next page.
		btnMore = (TextView) this.getLayoutInflater().inflate(
				R.layout.black_load, null);
		btnMore.setText("点击查看更多");
		expandableListView.addFooterView(btnMore);
		
		topTitle.setText("作业列表");
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		// The first page asks for every course, grade and class (empty ids), page 1 of pageSize
		// items, as user type 1. schoolParagraph adds the school fields to the same map.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("courID", "");
		params.put("gradeId", "");
		params.put("classID", "");
		params.put("pageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("t_homework_list", ChengYuCheckUpgrade.productID("t_homework_list"));
		params.put("versionID", Pull.product().getVERSIONID());
		params.put("usertype", 1);
		params.put("userID", userId);
		Commons.schoolParagraph(getApplicationContext(), params);
		requestWebservice(params, R.string.webservice_method_name_GetHomeworkList, true);
		//获取年级列表
		Map<String, Object> param = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), param);
		requestWebserviceNoAutoProgress(param, R.string.webservice_method_name_GetGradeList, true);

	}
	@Override
	public void onClick(View v) {
		// Disabling the button first stops a second tap from starting the main menu again before
		// finish() takes effect.
		if (v != null && v == btnBack) {
			btnBack.setEnabled(false);//禁用
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if(v!=null&&v==btnAdd){
			Intent intenAdd = new Intent(this, ChengYuHomeworkAddActivity.class);
			startActivity(intenAdd);
		}
		// Uses the same parameters as onCreate but with the next pageIndex; the reply reaches
		// showList through response() and is appended to what is shown.
		if(v!=null&&v==btnMore){
			btnMore.setText("点击查看更多作业");
			pageIndex++;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("courID", "");
			params.put("gradeId", "");
			params.put("classID", "");
			params.put("pageIndex", pageIndex);
			params.put("PageSize", pageSize);
			params.put("t_homework_list", ChengYuCheckUpgrade.productID("t_homework_list"));
			params.put("versionID", Pull.product().getVERSIONID());
			params.put("usertype", 1);
			params.put("userID", userId);
			Commons.schoolParagraph(getApplicationContext(), params);
			requestWebservice(params, R.string.webservice_method_name_GetHomeworkList, true);
		}

	}
	/**
	 * 组建组模块
	 * @param dateList
	 * @param worksList
	 */
	public void showLayout(int dp, Map<Integer, List<Homework>> map_data, List<String> dateList,List<Homework> worksList){
		// Draws each group from index dp onward into lineList: a date row, a header row with title
		// and sender captions, then one clickable row per homework. Every row but the last in a
		// group gets border_style_1. The last row's background and the footer text depend on
		// whether the page was full.
		for(int i = dp; i < map_data.size(); i++){
			LayoutParams txtParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			txtParam.setMargins(10, 0, 5, 0);
			
			// The sender column is fixed at 150 px wide, and title texts are padded 155 px on the
			// left, so rows line up under the header captions.
			LayoutParams txtParam1 = new LayoutParams(150, LayoutParams.FILL_PARENT);
			txtParam1.setMargins(0, 0, 5, 0);
			
			//日期
			LinearLayout layoutDate = new LinearLayout(this);
			LayoutParams layoutDateParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutDate.setOrientation(LinearLayout.VERTICAL);
			layoutDate.setPadding(0, 30, 0, 5);
			layoutDate.setGravity(Gravity.CENTER);
			
			TextView textDate = new TextView(this);
			textDate.setLayoutParams(txtParam);
			textDate.setText(dateList.get(i));
			textDate.setTextColor(Color.WHITE);
			textDate.setTextSize(20);
			layoutDate.addView(textDate, txtParam);
			
			
			//内容
			LinearLayout layout = new LinearLayout(this);
			LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			
			//标题
			LinearLayout liNameTitle = new LinearLayout(this);
			LayoutParams contentParamTitle = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			liNameTitle.setGravity(Gravity.RIGHT);
			liNameTitle.setOrientation(LinearLayout.HORIZONTAL);
			liNameTitle.setBackgroundResource(R.drawable.line_top1);	
			
			//标题
			TextView txtContentTitle = new TextView(this);
			txtContentTitle.setGravity(Gravity.CENTER);
			txtContentTitle.setPadding(155, 0, 0, 0);
			TextPaint tp = txtContentTitle.getPaint();
			tp.setFakeBoldText(true); //设置字体为粗体	
			buildTextView(txtContentTitle, txtParam, "标    题", 16, 0.2, liNameTitle, this, 1);
			
			//发件人
			TextView txtContentName = new TextView(this);
			txtContentName.setGravity(Gravity.CENTER);
			TextPaint tp1 = txtContentName.getPaint();
			tp1.setFakeBoldText(true); //设置字体为粗体	
			buildTextView(txtContentName, txtParam1, "发件人", 16, 0.3, liNameTitle, this, 1);
			
			// When showMore is 2, the first group continues the date that ended the previous page,
			// so its date row and header row are not added a second time.
			if(i == 0){
				if(showMore == 2){
				}else{
					lineList.addView(layoutDate);
					layout.addView(liNameTitle,contentParamTitle);					
				}
			}else{
				lineList.addView(layoutDate);
				layout.addView(liNameTitle,contentParamTitle);					
			}
			
			// Stops one short of the group's end; the last item is drawn after the loop because
			// its background depends on paging.
			for(int j = 0; j < map_data.get(i).size()-1; j++){
				String homeworkID = map_data.get(i).get(j).getWorkId();
				Log.i("homeworkID", homeworkID);
				liName = liName + m;
				//内容
				LinearLayout liName = new LinearLayout(this);
				LayoutParams contentParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				liName.setGravity(Gravity.RIGHT);
				contentParam.setMargins(1, 0, 1, 0);
				// The id is the digits of i followed by those of j, e.g. i = 1 and j = 2 give 12.
				liName.setId(Integer.parseInt("" + i + j));
				liName.setOrientation(LinearLayout.HORIZONTAL);
				liName.setBackgroundResource(R.drawable.border_style_1);
				// Each row's listener captures its own homeworkID, so tapping it opens that
				// homework with the same extras as the list's child click.
				liName.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) { 
						Intent inten = new Intent(ChengYuHomeworkListActivity.this, ChengYuHomeworkContentActivity.class);
						inten.putExtra("HomeworkID", homeworkID);
						inten.putExtra("gradeSize", "" + gradeSize);
						inten.putExtra("gradeAndClassList", (Serializable)gAcList);
						if(gradeName!=null){
							inten.putExtra("gradeName", gradeName);
						}
						startActivity(inten);
					}
						    
				}); 
				 
				//标题
				TextView txtNo = new TextView(this);
				txtNo.setPadding(155, 0, 0, 0); 
				txtNo.setGravity(Gravity.CENTER_VERTICAL);
				buildTextView(txtNo, txtParam, map_data.get(i).get(j).getTitle(), 16, 0.4, liName, this, 0);
				txtNo.setSingleLine(true);
				txtNo.setMaxWidth(8);
				
				//发件人
				TextView txtName = new TextView(this);
				txtName.setGravity(Gravity.CENTER);
				buildTextView(txtName, txtParam1, map_data.get(i).get(j).getTrueName(), 16, 0.3, liName, this, 1);
				layout.addView(liName,contentParam);
			}
			
			String homeworkID = map_data.get(i).get(map_data.get(i).size()-1).getWorkId();
			Log.i("homeworkID", homeworkID);
			liName = liName + m;
			Log.e("名称", liName);
			//内容
			LinearLayout liName = new LinearLayout(this);
			LayoutParams contentParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			liName.setGravity(Gravity.RIGHT);
			contentParam.setMargins(1, 0, 1, 0);
			liName.setId(Integer.parseInt("" + i + (map_data.get(i).size()-1)));
			liName.setOrientation(LinearLayout.HORIZONTAL);
			//如果返回的list数量小于pageSize
			if(worksList.size() < pageSize){
				moreInfo = 0;
				liName.setBackgroundResource(R.drawable.line_bottom1);
			}else{
				// On a full page only the last group can run on into the next page. The first 10
				// characters of the last item's send time are compared with the last date label.
				// On a match the footer names that date and showMore becomes 2, so the next call
				// skips that group's header.
				if(i == map_data.size()-1){
					//如果返回的list的最后一条数据的日期和最后一个日期不同
					if(worksList.get(worksList.size()-1).getSendTime().substring(0, 10).equals(dateList.get(dateList.size()-1)) == false){
						liName.setBackgroundResource(R.drawable.line_bottom1);
						btnMore.setText("点击查看更多作业");
						showMore = 1;
					}else{
						btnMore.setText("" + dateList.get(dateList.size()-1) + " 还有更多作业\n" + "点击查看更多作业");
						showMore = 2;
						liName.setBackgroundResource(R.drawable.border_style_1);
					}
				}else{
					liName.setBackgroundResource(R.drawable.line_bottom1);
				}
			}
			liName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) { 
					Intent inten = new Intent(ChengYuHomeworkListActivity.this, ChengYuHomeworkContentActivity.class);
					inten.putExtra("HomeworkID", homeworkID);
					inten.putExtra("gradeSize", "" + gradeSize);
					inten.putExtra("gradeAndClassList", (Serializable)gAcList);
					if(gradeName!=null){
						inten.putExtra("gradeName", gradeName);
					}
					startActivity(inten);
				}
					    
			}); 
			 
			//标题
			TextView txtNo = new TextView(this);
			txtNo.setPadding(155, 0, 0, 0); 
			txtNo.setGravity(Gravity.CENTER_VERTICAL);
			buildTextView(txtNo, txtParam, map_data.get(i).get(map_data.get(i).size()-1).getTitle(), 16, 0.4, liName, this, 0);
			txtNo.setSingleLine(true);
			txtNo.setMaxWidth(8);
			
			//发件人
			TextView txtName = new TextView(this);
			txtName.setGravity(Gravity.CENTER);
			buildTextView(txtName, txtParam1, map_data.get(i).get(map_data.get(i).size()-1).getTrueName(), 16, 0.3, liName, this, 1);
			layout.addView(liName,contentParam);
			lineList.addView(layout);
		} 
		// worksList must be non-empty here, or get(size - 1) throws.
		lastHomework = worksList.get(worksList.size()-1);
	}

	/**
	 * Sets the layout params, text and size on textView and adds it to l; setPosition 1 also
	 * centres it. setWidth and activity are not read.
	 */
	public void buildTextView(TextView textView,LayoutParams txtParam,String setText,int textSize,double setWidth,LinearLayout l,Activity activity,int setPosition){
		textView.setLayoutParams(txtParam);
		textView.setText(setText);
		textView.setTextSize(textSize);
		if(setPosition == 1){
			textView.setGravity(Gravity.CENTER);
		}
		l.addView(textView, txtParam);
	}

	@SuppressLint("UseSparseArrays") 
	@Override
	public void response(Object... result) {
		// A null result means nothing more came back, so the more button is disabled.
		if(result[0]==null){
			btnMore.setText("没有更多信息！");
			btnMore.setEnabled(false);//禁用
		}else{
			List<?> resultList = (List<?>) result[0];
			moreInfo=1;
			// Reply kinds are told apart by their first element, so every non-null reply list must
			// hold at least one item.
			if(resultList.get(0) instanceof Grade){//年级列表
				responseCount++;
				gradeList = (List<Grade>)result[0];
				gradeSize = gradeList.size();
				try {
					// gradeName becomes every grade name followed by a comma, e.g. two grades A
					// and B give "A,B,". With no grades it is null, which the click handlers check
					// before adding the extra.
					if(gradeSize==0){
						gradeName=null;
					}else if(gradeSize>1){
						for(int i=0;i<gradeSize;i++){
							gradeName =(i==0?"":gradeName)+gradeList.get(i).getGradeName()+",";
						}
					}else{
						gradeName =gradeList.get(0).getGradeName()+",";
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}finally{
					for(int i=0;i<gradeList.size();i++){
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("gradeID", gradeList.get(i).getGradeId());
						map.put("userID", this.userId);
						if(Commons.getSchoolType4Area(this).equals("10")){
							map.put("dwid", Commons.getSchoolID(this));
						}
						Commons.schoolParagraph(getApplicationContext(), map);
						requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetWorkClassList, true);
					}
				}
			}
			if(resultList.get(0) instanceof ClassModel){//班级列表
				responseCount++;
				classModelList=(List<ClassModel>)result[0];
				// Each class-list reply is cached in its own preferences file, named by the
				// counter classCacheIndex (0, 1, 2 and so on). That counter is incremented after the
				// reply is stored.
				SharedPreferences share = getSharedPreferences(classCacheIndex+"", MODE_PRIVATE);
				classListList.add(classModelList);
				for(int i = 0; i < classModelList.size(); i++){
					String classID = classModelList.get(i).getClassid();
					String gradeOrClass="";
					// The key is the prefix plus the class id and the value is the class name,
					// committed once per class.
					if("小学".equals(state)){
						gradeOrClass = "x"+classModelList.get(i).getClassid();
					}else{
						gradeOrClass = "z"+classModelList.get(i).getClassid();
					}
					SharedPreferences.Editor edit = share.edit();
					edit.putString(gradeOrClass, classModelList.get(i).getClassName());
					edit.commit();
				}
				classCacheIndex++;
			}
			if(resultList.get(0) instanceof Homework){//作业列表
				responseCount++;
				showList((List<Homework>)result[0]);

			}
			// Expected replies are one homework page, one grade list and one class list per grade;
			// e.g. three grades mean 5 replies before the progress ends.
			if(responseCount == gradeSize+2){
				endProgress();
			}
			// Rebuilt from scratch once there are as many class lists as grades. Each class
			// becomes one GradeAndClass carrying the id and name of the grade at the same
			// position.
			if(gradeList.size()!=0&&classListList.size()==gradeList.size()){//班级信息封装
				gAcList.clear();
				for(int j=0;j<classListList.size();j++){
					String gradeId = gradeList.get(j).getGradeId();
					String gradeName = gradeList.get(j).getGradeName();
					for(int k=0;k<classListList.get(j).size();k++){
						GradeAndClass gAc = new GradeAndClass();
						String classId = classListList.get(j).get(k).getClassid();
						String className = classListList.get(j).get(k).getClassName();
						gAc.setGradeId(gradeId);
						gAc.setGradeName(gradeName);
						gAc.setClassId(classId);
						gAc.setClassName(className);
						gAcList.add(gAc);
					}
				}
			}
			
		}
	}
	
	/**
	 * 加载ExpandableListView数据
	 */
	public void showList(List<Homework> newHomeworkList){
		List<String> groupData = new ArrayList<String>();
		List<List<Homework>> childData = new ArrayList<List<Homework>>();
		List<Homework> list = null ;

		// Groups all accumulated homework by date, in the order each date first appears, so later
		// pages join groups that already exist.
		if(newHomeworkList != null && newHomeworkList.size() > 0){
			homeworkList.addAll(newHomeworkList);
			for(int i =0;i<homeworkList.size();i++){
				String time1 = homeworkList.get(i).getSendTime();
				// The date is the text before the first space of sendTime, so sendTime must
				// contain a space or substring throws.
				time1 = time1.substring(0,time1.indexOf(" "));
				if(!groupData.contains(time1)){
					groupData.add(time1);
					list = new ArrayList<Homework>();
					// Scanning from i is enough because i is the first item with this date. E.g.
					// dates d1, d2, d1 give groups [d1, d2] and children [[item 0, item 2], [item
					// 1]].
					for(int j=i;j<homeworkList.size();j++){
						String time2 = homeworkList.get(j).getSendTime();
						time2 = time2.substring(0,time2.indexOf(" "));
						if(time1.equals(time2)){
							list.add(homeworkList.get(j));
						}
					}
					childData.add(list);
				}
			}
		}

		// A new adapter over the full accumulated list replaces the old one on each call, so every
		// group must be expanded again.
		adapter=new ChengYuHomeworkListAdapter(this,groupData, childData);
		expandableListView.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		// After appending, selection moves to the count of earlier items, e.g. 11 earlier and 11
		// new gives setSelection(11).
		if(homeworkList.size()>newHomeworkList.size())//加载后跳到刚加载前的List尾
			expandableListView.setSelection(homeworkList.size()-newHomeworkList.size());
	}
	
	
	@Override
	public void back() {
		
	}
	@Override
	public void refresh() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to the main menu and finishes; false is returned for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void onShake() {
		// Acts only when judgeSDCard passes and Alert.shakeFlag is -1. Setting the flag to 0
		// blocks further shakes here. After 2000 ms the vibration is cancelled, the listener
		// restarts unless the activity is paused, and getHttp runs.
		if(shake.judgeSDCard()){
			if(Alert.shakeFlag == -1){
				Alert.shakeFlag =  0 ;
				mShakeListener.stop();
				shake.startVibrato();//震动
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shake.mVibrator.cancel();
						if (!flag){
							mShakeListener.start();
						}
						if(shake.versionNames() && shake.versionName()){
							shake.getHttp();
						}else{
							shake.getHttp();
						}
					}
				}, 2000);
			}

		}


	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	protected void onResume(){
		super.onResume();
		if (flag){
			flag=false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Marks the pause and stops the listener; onResume restarts it only when this flag is set.
		flag=true;
		mShakeListener.stop();
	}

}
