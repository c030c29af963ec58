/*
 * Lets a teacher pick a card template from a grid and receiving students from an expandable class
 * list, then hands both to SendCardActivity. onCreate sends two webservice requests, one for
 * templates and one for the students of the given grade and class. The last argument of each
 * request names the public method meant to receive its result. The student callback fills the
 * groupData and childData lists that the expandable adapter already holds, and the adapter's check
 * callback writes the chosen names into tvCardReceive. The send button reads that label and the
 * grid's checked position to decide whether the next screen may open.
 */
package cn.net.prividor.android.home2school.teacher.card.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardTemplateAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter.OnCheckedStudent;
import cn.net.prividor.android.home2school.teacher.card.entity.CardTemplateEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.ClassEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.StudentEntity;
import cn.net.prividor.android.home2school.utils.Commons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 选择评价卡及接收学生
 */
public class SelectCardActivity extends BaseActivity{
	private GridView gvList;
	private ExpandableListView exList;//成员Item列表
	private ExpandableListAdapter exAdapter;
	private String gradeId;//年级ID
	private String classId;//班级ID
	private TextView btnBack;
	private TextView btnSendCard;
	private TextView tvTitle;
	private TextView tvCardReceive;
	// 班级信息
	private List<ClassEntity> groupData = new ArrayList<ClassEntity>();
	// 成员信息
	private List<List<StudentEntity>> childData = new ArrayList<List<StudentEntity>>();
	/**
	 * Null until responsecardSendList gets a non-null result, which is why the send handler tests
	 * it before reading the checked position.
	 */
	private CardTemplateAdapter gvAdapter;
	/**
	 * Tapping this row toggles the adapter's right-hand student menu.
	 */
	private RelativeLayout rlreceive;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_select);
		gradeId = getIntent().getStringExtra("gradeId");
		classId = getIntent().getStringExtra("classId");
		// initView must run before initListener, because the listeners use exAdapter and the views
		// that initView looks up.
		initView();
		initListener();
		HashMap<String, Object> templateParams = new HashMap<>();
		// Only the template request goes through Commons.schoolParagraph; the student request
		// sends just the grade and class ids.
		Commons.schoolParagraph(getApplicationContext(), templateParams);
		requestWebservice(templateParams, R.string.webservice_method_name_cardSendList,true,"responsecardSendList");
		HashMap<String, Object> studentParams = new HashMap<String, Object>();
		// getStringExtra gives null for a missing extra, so either id may be null here.
		studentParams.put("gradeid", gradeId);
		studentParams.put("classid", classId);
		requestWebservice(studentParams,R.string.webservice_method_name_cardStudentList,true,"responsecardStudentList");
	}
	/**
	 * 初始化组件
	 */
	private void initView() {
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnBack.setText("评价卡列表");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价卡发卡");
		btnSendCard = (TextView) findViewById(R.id.tv_right);
		tvCardReceive = (TextView) findViewById(R.id.tv_card_receive);

		btnSendCard.setText("发卡");
		tvCardReceive.setText("");
		
		rlreceive = (RelativeLayout)findViewById(R.id.rlreceive);
		
		exList = (ExpandableListView) findViewById(R.id.expandableListView);
		// The adapter gets the same two list objects that responsecardStudentList later appends to
		// before calling setData.
		exAdapter = new ExpandableListAdapter(this,exList,groupData,childData);
		exList.setAdapter(exAdapter);
		
		gvList = (GridView) findViewById(R.id.gv_card);
		gvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		exAdapter.setGestureDetectorView(gvList);

		gvList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the tapped template; the send handler reads it back through
				// getCheckedPosition, where -1 means none is chosen.
				gvAdapter.setCheckedPositon(position);
			}
		});
	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes only when hideRightMenu returns false, so a true result keeps the
				// screen open.
				if (!exAdapter.hideRightMenu(gvList)) {
					SelectCardActivity.this.finish();
				}
			}
		});

		btnSendCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gvAdapter==null || gvAdapter.getCheckedPosition()==-1){
					CustomToast.newToastLong(SelectCardActivity.this, "请选择评价卡模板！");
				}else if(tvCardReceive.getText().equals("")){
					CustomToast.newToastLong(SelectCardActivity.this, "请选择学生！");
				}else{
					Intent intent = new Intent(SelectCardActivity.this,SendCardActivity.class);
					// The adapter's lists go across as Serializable extras, so SendCardActivity
					// rebuilds the same list and shows the students checked here through
					// getCheckedStudentList.
					intent.putExtra("groupData", (Serializable)exAdapter.getGroupData());
					intent.putExtra("childData", (Serializable)exAdapter.getChildData());
					intent.putExtra("cardTemplate", gvAdapter.getItem(gvAdapter.getCheckedPosition()));
					startActivity(intent);
				}
			}
		});

		rlreceive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(exAdapter.isRightShow()){
					exAdapter.hideRightMenu(gvList);
				}else{
					exAdapter.showRightMenu(gvList);
				}
				
			}
		});

		exAdapter.setOnCheckedStudent(new OnCheckedStudent() {
			
			@Override
			public void onChecked(List<StudentEntity> checkedStudents) {
				String studentNames = "";
				// The size check keeps substring away from an empty string, where length()-1 would
				// be -1.
				if(checkedStudents.size()>0){
					for(StudentEntity s : checkedStudents){
						studentNames+= s.getUserName()+",";
					}
					studentNames = studentNames.substring(0, studentNames.length()-1);
				}
				// Example: five two-character names give 5*2 + 4 commas = 14 chars and stay whole;
				// a sixth name makes 17, cut to the first 14 plus "...".
				if (studentNames.length()>14) {
					studentNames = studentNames.substring(0,14)+"...";
				}
				tvCardReceive.setText(studentNames);
			}
		});
		
	}
	public void responsecardSendList(Object result){
		if(result!=null){
			List<CardTemplateEntity> list = (List<CardTemplateEntity>) result;
			gvAdapter = new CardTemplateAdapter(SelectCardActivity.this, list);
			gvList.setAdapter(gvAdapter);
		}
		
	}
	public void responsecardStudentList(Object result){
		

		List<StudentEntity> listStudent = (List<StudentEntity>) result;
		List<StudentEntity> childList = new ArrayList<StudentEntity>();
		String oldClassId = "";
		for (int i = 0; i < listStudent.size(); i++) {
			// A new group opens whenever the class id differs from the previous student's, so
			// students must arrive ordered by class: classes A,A,B give groups A(2) and B(1),
			// while A,B,A give three groups.
			if(!oldClassId.equals(listStudent.get(i).getClassId())){
				ClassEntity groupEntity = new ClassEntity();
				groupEntity.setChecked(false);
				groupEntity.setClassId(listStudent.get(i).getClassId());
				groupEntity.setClassName(listStudent.get(i).getClassName());
				groupData.add(groupEntity);
				oldClassId = listStudent.get(i).getClassId();
				childList = new ArrayList<StudentEntity>();
				childData.add(childList);
			}
			// Only name and id are copied into the child entry; class id and name live on the
			// group.
			StudentEntity studentEntity =  new StudentEntity();
			studentEntity.setUserName(listStudent.get(i).getUserName());
			studentEntity.setUserId(listStudent.get(i).getUserId());
			
			childList.add(studentEntity);	
		}
		// Every group is expanded after the data is set, so all students show without tapping a
		// class.
		exAdapter.setData(groupData,childData);
		for (int i = 0; i < exAdapter.getGroupCount(); i++) {
			exList.expandGroup(i);	
		}
		
	}
	/**
	 * 页面销毁清除缓存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public void response(Object... result) {
		
	}
	@Override
	public void refresh() {
		
	}
	@Override
	public void back() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		
		// Keys other than back go straight to super. For back, super runs only when no right
		// menu was hidden. Result code 1 is set only when nothing was hidden.
		if(!exAdapter.hideRightMenu(gvList)){
			setResult(1);
			// The default back handling runs here, but its return value is ignored and true is
			// returned.
			super.onKeyDown(keyCode, event);
			return true;
		}
		
		return true;
	}
	
}
