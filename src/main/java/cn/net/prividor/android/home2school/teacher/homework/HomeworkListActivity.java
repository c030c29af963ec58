/*
 * Shows a teacher's homework list grouped by send date in an expandable list, loading one more
 * page each time the footer is tapped. At the same time it loads the grades and each grade's
 * classes, so that opening an item can pass the grade and class pairs along. onCreate sends a
 * homework request and a grade request. response tells the replies apart by the element type of
 * the returned list: grades trigger one class request per grade, class lists are saved to numbered
 * preference files and collected, and homework pages go to showList. A shake vibrates the phone
 * and calls Shake after a delay, and the lifecycle methods stop and restart the shake listener.
 */
package cn.net.prividor.android.home2school.teacher.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

/** 作业列表页 */
public class HomeworkListActivity extends BaseActivity implements OnClickListener,OnShakeListener{

	TextView topTitle =null;
	TextView btnBack = null;
	TextView btnAdd = null;
	TextView btnMore = null;
	LinearLayout lineList = null;
	/**
	 * Name of the preference file for the next class reply; it rises by one per reply, so the
	 * first class list goes to file "0", the next to "1".
	 */
	private int fileName = 0;
	String gradeName = "";
	/**
	 * Counts grade, class and homework replies; the progress indicator ends when this equals
	 * gradeSize + 2.
	 */
	private int responseCount = 0;
 	String liName = "linearLayout";
 	int liIndex = 0;
 	/**
 	 * Starts at 1 for the request in onCreate and rises by one on each footer tap.
 	 */
 	private int pageIndex=1;///当前页数
 	private int pageSize=11;//每页条数
 	/**
 	 * Either 1 or 2, set in showLayout; 2 means the last date group may go on into the next page,
 	 * so the next call starting at group 0 adds no new date header.
 	 */
 	private int showMore = 1;
 Shake shake;
 	List<Grade> gradeList = new ArrayList<Grade>();

    private int gradeSize;

	List<ClassModel> classModelList = new ArrayList<ClassModel>();
	List<GradeAndClass> gAcList = new ArrayList<GradeAndClass>();
	/**
	 * Class lists in the order their replies arrive; index k is paired with gradeList index k when
	 * gAcList is built.
	 */
	List<List<ClassModel>> classListList = new ArrayList<List<ClassModel>>();
	/**
	 * Last homework of the most recent page passed to showLayout.
	 */
	private Homework lastHomework = null;
	ExpandableListView expandableListView;
	HomeworkListAdapter adapter;
	String schoolType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_list);
		Alert.floor="F3-";
		shake=new Shake(HomeworkListActivity.this);
		mShakeListener = new ShakeListener(HomeworkListActivity.this);
		mShakeListener.setOnShakeListener(this);
		// Decides the "x" or "z" prefix of the class keys written in response.
		schoolType=HomeworkListActivity.super.getSharedPreferences("userInfo", MODE_PRIVATE).getString("SchoolType", "");
		MyApplication.getInstance().addActivity(HomeworkListActivity.this);
        // Resets the stored homework push marker to "00" each time this screen opens.
        SharedPreferences resetPush = super.getSharedPreferences("pushExtra", Context.MODE_PRIVATE);
        Editor editor = resetPush.edit();
        String pushNotice = resetPush.getString("pushHomework", "00");
        if (pushNotice!=null) {
            editor.putString("pushHomework", "00") ;
        }
        editor.commit() ;
		topTitle = (TextView)findViewById(R.id.tv_title);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnAdd = (TextView) findViewById(R.id.tv_right);
		expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        expandableListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Positions refer to the adapter built by the latest showList call. gAcList stays
				// empty until every class reply has arrived, so an early tap passes an empty list.
				String homeworkID = adapter.getChild(groupPosition, childPosition).getWorkId();
				Intent intent = new Intent(HomeworkListActivity.this, HomeworkContentActivity.class);
				intent.putExtra("HomeworkID", homeworkID);
		        //班级列表
				intent.putExtra("gradeAndClassList", (Serializable)gAcList);
		     Log.e("gAcList.size():：",gAcList.size()+"*************");
		        intent.putExtra("gradeSize", gradeSize+"");
		        if (gradeName != null) {
		        	Log.e("ERROR", gradeName+"**");
		        	intent.putExtra("gradeName", gradeName); 
				}
				startActivity(intent);
				return false;
			}
		});
		btnBack.setText("掌上校园");
		// The footer is added before any adapter is set and stays in place when showList swaps
		// adapters.
		btnMore = (TextView) getLayoutInflater().inflate(R.layout.black_load, null);
		btnMore.setText("查看更多");
		expandableListView.addFooterView(btnMore);
		topTitle.setText("作业列表");
		btnAdd.setText("发布作业");
		
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		

		// The first page request also carries the product, version and user type keys, which the
		// footer request does not send.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("userID", Commons.getUser_ID(getApplicationContext()));
		params.put("courID", "");
		params.put("gradeId","");
		params.put("classID", "");
		params.put("pageIndex",pageIndex);
		params.put("PageSize",pageSize);
		params.put("t_homework_list", ChengYuCheckUpgrade.productID("t_homework_list"));
		params.put("versionID", Pull.product().getVERSIONID());
		params.put("usertype", 1);
		params.put("userType", 1);
		Commons.schoolParagraph(getApplicationContext(), params);
		requestWebservice(params, R.string.webservice_method_name_GetHomeworkList, true);
		Map<String,Object> param = new HashMap<String,Object>();
		Commons.schoolParagraph(getApplicationContext(), param);
		// Grade list request without its own progress display; the progress started by the
		// homework request ends in response once every expected reply has arrived.
		requestWebserviceNoAutoProgress(param, R.string.webservice_method_name_GetGradeList, true);
		
	}
	@Override
	public void back() {
	}
	@Override
	public void refresh() {
		
	}
	@Override
	public void onClick(View v) {
		if(v!=null && v == btnBack){
			// Disabled so that a second tap during the transition cannot start the menu again.
			btnBack.setEnabled(false);
			Intent intent = new Intent(HomeworkListActivity.this, MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}
		if (v!=null && v==btnAdd) {
			Intent intent = new Intent(HomeworkListActivity.this,HomeworkAddActivity.class);
			startActivity(intent);
		}
		if (v!=null && v==btnMore) {
			btnMore.setText("点击查看更多作业");
			// The page number goes up before the request is built, so the first tap asks for page
			// 2.
			pageIndex +=1;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("userID", Commons.getUser_ID(getApplicationContext()));
			params.put("courID", "");
			params.put("gradeId","");
			params.put("classID", "");
			params.put("pageIndex",pageIndex);
			params.put("PageSize",pageSize);
			Commons.schoolParagraph(getApplicationContext(), params);
			requestWebservice(params, R.string.webservice_method_name_GetHomeworkList, true);

		}
	}
    /**
     * Holds every page loaded so far; showList regroups the whole list on each call.
     */
    List<Homework> homeworkList = new ArrayList<Homework>();
    
	/**
	 * Merges the new page into homeworkList, then groups all items by the text before the first
	 * space of sendTime, so each sendTime must contain a space. Groups keep the order in which
	 * their dates first appear. For each new date it scans forward from that item for matches:
	 * times "A 10:00", "B 09:00", "A 11:00" give groups A with two items and B with one.
	 */
	public void showList(List<Homework> newHomeworkList){
		List<String> groupData = new ArrayList<String>();
		List<List<Homework>> childData = new ArrayList<List<Homework>>();
		
		// Groups are only built when the new page has items; otherwise the adapter below is built
		// with no groups.
		if (newHomeworkList!=null&&newHomeworkList.size()>0) {
			homeworkList.addAll(newHomeworkList);
			for (int i = 0; i < homeworkList.size(); i++) {
				String groupDate = homeworkList.get(i).getSendTime();
				
				groupDate = groupDate.substring(0, groupDate.indexOf(" "));
				if (!groupData.contains(groupDate)) {
					groupData.add(groupDate);
					
						List<Homework> list =  new ArrayList<Homework>();
						for (int j = i; j < homeworkList.size(); j++) {
							String itemDate = homeworkList.get(j).getSendTime();
							itemDate = itemDate.substring(0, itemDate.indexOf(" "));
							if (groupDate.equals(itemDate)) {
								list.add(homeworkList.get(j));
							}
						}
						childData.add(list);
				}
				
			} 
		}
		
		// A new adapter is set on every call, which resets the scroll position; the selection
		// below restores it.
		adapter = new HomeworkListAdapter(this, groupData, childData);
		expandableListView.setAdapter(adapter);
		// Every date group is expanded, so all items show without tapping a header.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		// Scrolls to the first row of the new page, using the number of earlier items as the
		// position: 11 earlier plus 11 new selects 11.
		if (homeworkList.size()>newHomeworkList.size()) {
			expandableListView.setSelection(homeworkList.size()-newHomeworkList.size());
		}

		
	}
	/**
	 * Builds rows by hand into lineList for each group from index i up to homeworkMap.size() - 1,
	 * so the map keys must run without gaps to that bound. Each group gets a date header, a column
	 * header, and one clickable row per homework that opens its detail. The last row of a group is
	 * built apart because its border and the footer text depend on paging.
	 */
	public void showLayout(int i, Map<Integer, List<Homework>> homeworkMap, List<String> dateList, List<Homework> worksList) {
		while(i<homeworkMap.size()){
	    LayoutParams txtParam = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	    txtParam.setMargins(10, 0, 5, 0);
	    LayoutParams txtParam1 = new LayoutParams(150,LayoutParams.FILL_PARENT);
	    txtParam1.setMargins(0, 0, 5, 0);
    LinearLayout layoutDate = new LinearLayout(this);
    LayoutParams layoutParamDate = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    layoutDate.setOrientation(LinearLayout.VERTICAL);
    layoutDate.setPadding(0, 30, 0, 5);
    layoutDate.setGravity(Gravity.CENTER);
    TextView textDate = new TextView(this);
    textDate.setLayoutParams(txtParam);
    textDate.setText(dateList.get(i));
    textDate.setTextColor(Color.WHITE);
    textDate.setTextSize(20);
    layoutDate.addView(textDate, txtParam);
        
        
		LinearLayout layout = new LinearLayout(this);
		LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		
 // ----------在此设置列表的标题-------------
		LinearLayout liNameTitle = new LinearLayout(this);
		LayoutParams contentParamTitle = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		liNameTitle.setGravity(Gravity.RIGHT);        
		liNameTitle.setOrientation(LinearLayout.HORIZONTAL);
		liNameTitle.setBackgroundResource(R.drawable.line_top1);
			TextView txtContentTitle = new TextView(this);
			txtContentTitle.setGravity(Gravity.CENTER);
			txtContentTitle.setPadding(155, 0, 0, 0);
TextPaint tp = txtContentTitle.getPaint(); 
tp.setFakeBoldText(true);
			buildTextView(txtContentTitle, txtParam, "标    题", 16, 0.2, liNameTitle, this,1);
			TextView txtContentName = new TextView(this);
			txtContentName.setGravity(Gravity.CENTER);
TextPaint tp1 = txtContentName.getPaint(); 
tp1.setFakeBoldText(true);
			buildTextView(txtContentName, txtParam1, "发件人", 16, 0.3, liNameTitle, this,1);
		// The first group skips its headers when showMore is 2, because the previous page's last
		// date group goes on here.
		if(i==0){
			if(showMore != 2){
	    		lineList.addView(layoutDate);
		    	layout.addView(liNameTitle, contentParamTitle);
			}
		}else{
		   lineList.addView(layoutDate);
	       layout.addView(liNameTitle, contentParamTitle);
		}

		// Stops one short of the group's size; the last item is handled after the loop.
		for (int j = 0; j < homeworkMap.get(i).size()-1; j++) {
			final String homeworkID = homeworkMap.get(i).get(j).getWorkId();
			Log.i("homeworkID",homeworkID);

			liName = liName + liIndex;
			Log.e("名称", liName);
			LinearLayout row = new LinearLayout(this);
			LayoutParams contentParam = new  LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			row.setGravity(Gravity.RIGHT);
			contentParam.setMargins(1, 0, 1, 0);
			// The id joins the group and item numbers as digits: group 1, item 12 gives "112",
			// parsed to 112.
			row.setId(Integer.parseInt(i+""+j+""));
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setBackgroundResource(R.drawable.border_style_1);
			

			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeworkListActivity.this, HomeworkContentActivity.class);
					intent.putExtra("HomeworkID", homeworkID);
					  //班级列表
                    intent.putExtra("gradeSize", gradeSize+"");
					intent.putExtra("gradeAndClassList", (Serializable)gAcList);
                    if (gradeName != null) {
                        Log.e("ERROR", gradeName+"**");
                        intent.putExtra("gradeName", gradeName);
                    }
					startActivity(intent);
					Log.e("点击事件", homeworkID+"=======");
				}
			});
				TextView txtTitle = new TextView(this);
				txtTitle.setPadding(155, 0, 0, 0);
				txtTitle.setGravity(Gravity.CENTER_VERTICAL);
				buildTextView(txtTitle, txtParam, homeworkMap.get(i).get(j).getTitle(), 16, 0.4, row, this,0);
txtTitle.setSingleLine(true);
txtTitle.setMaxWidth(8);
				TextView txtName = new TextView(this);
				txtName.setGravity(Gravity.CENTER);
				buildTextView(txtName, txtParam1, homeworkMap.get(i).get(j).getTrueName(), 16, 0.3, row, this,1);
            layout.addView(row, contentParam);
		}
		final String homeworkID = homeworkMap.get(i).get(homeworkMap.get(i).size()-1).getWorkId();
	Log.i("homeworkID",homeworkID);

	liName = liName + liIndex;
	Log.e("名称", liName);
	LinearLayout row = new LinearLayout(this);
	LayoutParams contentParam = new  LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	row.setGravity(Gravity.RIGHT);
	contentParam.setMargins(1, 0, 1, 0);
	row.setId(Integer.parseInt(i+""+(homeworkMap.get(i).size()-1)+""));
	row.setOrientation(LinearLayout.HORIZONTAL);
	// A page shorter than pageSize is the last one, so the final row gets the closed bottom
	// border.
	if (worksList.size() < pageSize) {
		row.setBackgroundResource(R.drawable.line_bottom1);
	}else{
		if (i==homeworkMap.size()-1) {
			// Only the last group can go on past this page. The date of the page's last item (its
			// first 10 characters) is compared with the last date header. If they differ, the
			// group is closed and showMore is 1. If they match, the footer names that date, the
			// row stays open, and showMore becomes 2.
			if(!worksList.get(worksList.size()-1).getSendTime().substring(0,10).equals(dateList.get(dateList.size()-1))){
				
   	    		row.setBackgroundResource(R.drawable.line_bottom1);
	    		
    			btnMore.setText("点击查看更多作业");
        		showMore = 1;
			}else{
				
				btnMore.setText(dateList.get(dateList.size()-1)+" 还有更多作业\n点击查看更多作业");
	    		showMore = 2;
	    	row.setBackgroundResource(R.drawable.border_style_1);
			}
		}else{
	    	row.setBackgroundResource(R.drawable.line_bottom1);
		}
		
		
	}
	
	row.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeworkListActivity.this, HomeworkContentActivity.class);
			intent.putExtra("HomeworkID", homeworkID);
			  //班级列表
			intent.putExtra("gradeAndClassList", (Serializable)gAcList);
	     Log.e("gAcList.size():：",gAcList.size()+"*************");
	        intent.putExtra("gradeSize", gradeSize+"");
	        if (gradeName != null) {
	        	Log.e("ERROR", gradeName+"**");
	        	intent.putExtra("gradeName", gradeName); 
			}
			startActivity(intent);
			Log.e("点击事件", homeworkID+"=======");
		}
	});
	TextView txtTitle = new TextView(this);
	txtTitle.setPadding(155, 0, 0, 0);
	txtTitle.setGravity(Gravity.CENTER_VERTICAL);
	buildTextView(txtTitle, txtParam, homeworkMap.get(i).get(homeworkMap.get(i).size()-1).getTitle(), 16, 0.4, row, this,0);
txtTitle.setSingleLine(true);
txtTitle.setMaxWidth(8);
	TextView txtName = new TextView(this);
	txtName.setGravity(Gravity.CENTER);
	buildTextView(txtName, txtParam1, homeworkMap.get(i).get(homeworkMap.get(i).size()-1).getTrueName(), 16, 0.3, row, this,1);
	layout.addView(row, contentParam);
           lineList.addView(layout);
           i++;
			}
			// worksList must not be empty here, or get(size - 1) throws.
			lastHomework = worksList.get(worksList.size()-1);
		}
	
	/** 设置TextView */
	public void buildTextView(TextView textViewName,LayoutParams txtParam,String text,int textSize,double widthPercent,LinearLayout layout,Activity activity,int centered){
		textViewName.setLayoutParams(txtParam);
		textViewName.setText(text);
		textViewName.setTextSize(textSize);
		if (centered==1) {
			textViewName.setGravity(Gravity.CENTER);
		}
		layout.addView(textViewName,txtParam);
	}
	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... result) {
		// A null result, from any request, is treated as no more data and disables the footer.
		if(result[0] == null){
			btnMore.setText("没有更多信息！");
			btnMore.setEnabled(false);
		}else{
			// Non-null results must be non-empty lists, since the element at index 0 decides which
			// branch runs.
			List resultList = (List)result[0];
		if (resultList.get(0) instanceof Grade) {
			responseCount++;
		gradeList = (List<Grade>) result[0];
		gradeSize = gradeList.size();
		try {
			// Builds a comma-ended list of grade names: grades A and B give "A,B,", a single grade
			// A gives "A,". With no grades the name is null, and the detail intents then leave it
			// out.
			if (gradeSize == 0) {
				gradeName = null;
			} else if (gradeSize > 1) {
				for (int i = 0; i < gradeSize; i++) {
					gradeName = (i == 0 ? "" : gradeName) + gradeList.get(i).getGradeName() + ",";
				}
			} else {
				gradeName = gradeList.get(0).getGradeName() + ",";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}finally{
			for (int i = 0; i < gradeList.size(); i++) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("gradeID", gradeList.get(i).getGradeId());
				Commons.schoolParagraph(getApplicationContext(), map);
				requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetClassData, true);
			}
		}
	}
		
			if (resultList.get(0) instanceof ClassModel) {
				responseCount++;
				classModelList = (List<ClassModel>) result[0];
				//获取保存班级ID，班级名称的文件
				SharedPreferences share = getSharedPreferences( (fileName)+"", MODE_PRIVATE);		

				classListList.add(classModelList);
				//	存储班级信息
				for (int i = 0; i < classModelList.size(); i++) {
					String classID = classModelList.get(i).getClassid();
					String classKey = "";
					// Primary school ("小学") class IDs get the "x" prefix and all others "z"; the
					// value stored is the class name.
					if("小学".equals(schoolType)){
						classKey = "x"+classModelList.get(i).getClassid();
					}else{
						classKey = "z"+classModelList.get(i).getClassid();
					}
					Editor edit = share.edit();
					edit.putString(classKey, classModelList.get(i).getClassName());
	        		edit.commit();
				}
				//保存文件完毕
				Log.e("*****************", fileName+"**");
				fileName++;
				
			}
			// Both the first page and every footer page arrive here and are merged by showList.
			if (resultList.get(0) instanceof Homework) {
				responseCount++;
				List<Homework> worksList = (List<Homework>) result[0];
				showList(worksList);
			}
			// With 3 grades the count reaches 5: one grade reply, three class replies and one
			// homework reply. Later pages push it past that, and the equality test stops
			// endProgress from running again.
			if (responseCount == gradeSize+2) {
				endProgress();
			}
			// Runs once, when every grade's class list has arrived. Class lists are paired with grades
			// by index, so this relies on class lists arriving in the order the grades were
			// requested.
			if (gradeList.size()!=0&&classListList.size() == gradeList.size()&&gAcList.isEmpty()) {
				Log.w("classListList：", classListList.size()+"****************************");
				for (int i = 0; i < classListList.size(); i++) {
					// This local gradeName hides the field of the same name, which keeps the
					// joined list.
					String gradeId = gradeList.get(i).getGradeId();
					String gradeName = gradeList.get(i).getGradeName();
					Log.w("gradeName：", gradeName+"****************************");
					for (int j = 0; j < classListList.get(i).size(); j++) {
						GradeAndClass gAc = new GradeAndClass();
						String classId =  classListList.get(i).get(j).getClassid();
						String className = classListList.get(i).get(j).getClassName();
						gAc.setGradeId(gradeId);
						gAc.setGradeName(gradeName);
						gAc.setClassId(classId);
						gAc.setClassName(className);
						Log.w("className：", className+"****************************");
						gAcList.add(gAc);
					}
				}
				Log.e("***************", ("****************************"));
				Log.w("gAcList.size()：", gAcList.size()+"****************************");
					
			}
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to the main menu and closes this screen instead of only closing it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(HomeworkListActivity.this, MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}
		return false;
	}
	
	
    /**
    *摇动手机事件实现
    */  
	Boolean flag=false;
   ShakeListener mShakeListener = null;
   @Override
   public void onShake() {
   		// Acts only when judgeSDCard passes and Alert.shakeFlag is -1. Setting the flag to 0 makes
   		// later shakes do nothing while it stays 0, and the listener is stopped during the
   		// vibration.
   		if(shake.judgeSDCard()){if(Alert.shakeFlag==-1){
		   Alert.shakeFlag = 0;
		   mShakeListener.stop();
           shake.startVibrato();
           // After 2000 ms the vibration is cancelled, the listener restarts unless the screen is
           // paused, and Shake's getHttp is called.
           new Handler().postDelayed(new Runnable() {
               public void run() {
                   shake.mVibrator.cancel();
                   if(!flag){mShakeListener.start();}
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
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is restarted only after a pause has stopped it. The first onResume leaves it
		// as it was built in onCreate.
		if(flag){mShakeListener.start();flag=false;}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Marks that the listener was stopped, so the next onResume turns it back on.
		flag=true;
		mShakeListener.stop();
	}
}
