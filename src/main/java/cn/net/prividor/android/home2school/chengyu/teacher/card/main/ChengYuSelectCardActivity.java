/*
 * Lets a teacher pick a card template from a grid and one or more students from an expandable
 * class list, then opens ChengYuSendCardActivity with both choices. onCreate issues two
 * web-service requests. Their replies arrive in responsecardSendList, which builds the template
 * grid, and responsecardStudentList, which fills the groupData and childData lists behind the
 * expandable adapter. The adapter's student-check callback writes the chosen names into
 * tvCardReceive, and the send button treats an empty label as no students chosen. The back button,
 * the back key and the receiver row all go through the adapter's right-menu show and hide calls.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.card.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardTemplateAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter;
import cn.net.prividor.android.home2school.teacher.card.entity.CardTemplateEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.ClassEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.StudentEntity;
import cn.net.prividor.android.home2school.utils.Commons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ChengYuSelectCardActivity extends BaseActivity {

	private ExpandableListView exList;
	private ExpandableListAdapter exAdapter;
	private GridView gvList;
	private CardTemplateAdapter gvAdapter;
	private String gradeId, classId;
	private TextView btnBack, tvTitle, btnSendCard;
	private TextView tvCardReceive;
	private RelativeLayout rlreceive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_card_select);
		// Both ids come from the starting intent and are only used as filters for the student-list
		// request; a missing extra gives null.
		gradeId = getIntent().getStringExtra("gradeId");
		classId = getIntent().getStringExtra("classId");
		initView();
		initListener();

		// The string argument equals the name of the handler method below, so keep the two equal
		// if either is renamed.
		Map<String, Object> param = new HashMap<String, Object>();
		Commons.schoolParagraph(this.getApplicationContext(), param);
		requestWebservice(param, R.string.webservice_method_name_cardSendList, true, "responsecardSendList");

		Map<String, Object> param2 = new HashMap<String, Object>();
		param2.put("gradeid", gradeId);
		param2.put("classid", classId);
		requestWebservice(param2, R.string.webservice_method_name_cardStudentList, true, "responsecardStudentList");
	}

	private void initView() {
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnBack.setText("评价卡列表");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价卡发卡");
		btnSendCard = (TextView) findViewById(R.id.tv_right);
		tvCardReceive = (TextView) findViewById(R.id.tv_card_receive);
		btnSendCard.setText("发卡");
		tvCardReceive.setText("");
		rlreceive = (RelativeLayout) findViewById(R.id.rlreceive);

		exList = (ExpandableListView) findViewById(R.id.expandableListView);
		// groupData and childData are field initialisers, so they already exist here even though
		// they are declared further down; the adapter starts empty and gets data from setData once
		// the student reply arrives.
		exAdapter = new ExpandableListAdapter(this, exList, groupData, childData);
		exList.setAdapter(exAdapter);
		

		gvList = (GridView) findViewById(R.id.gv_card);
		// The grid shows no press highlight. The chosen template
		// is marked through setCheckedPositon instead.
		gvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		exAdapter.setGestureDetectorView(gvList);

		gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This only records the tapped position; the send button reads it back through
				// getCheckedPosition, where -1 means no template chosen.
				gvAdapter.setCheckedPositon(position);
			}
		});

	}

	/**
	 * 初始化所有点击监听
	 */
	private void initListener() {
		// 返回
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A false result means no menu was hidden, so the tap leaves the screen; otherwise
				// the tap only closes the menu.
				if (!exAdapter.hideRightMenu(gvList)) {
					finish();
				}
			}
		});

		// 发卡
		btnSendCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// gvAdapter stays null until the template-list reply arrives, so this branch also
				// covers a tap before the grid is filled.
				if (gvAdapter == null || gvAdapter.getCheckedPosition() == -1) {
					CustomToast.newToastLong(ChengYuSelectCardActivity.this, "请选择评价卡模板！");
				} else if (tvCardReceive.getText().equals("")) {
					CustomToast.newToastLong(ChengYuSelectCardActivity.this, "请选择学生！");
				} else {
					Intent intent = new Intent(ChengYuSelectCardActivity.this, ChengYuSendCardActivity.class);
					// The whole class tree is sent, not just the checked students, and the send
					// screen builds its own adapter from it.
					intent.putExtra("groupData", (Serializable)(exAdapter.getGroupData()));
					intent.putExtra("childData", (Serializable)(exAdapter.getChildData()));
					intent.putExtra("cardTemplate", (Serializable)gvAdapter.getItem(gvAdapter.getCheckedPosition()));
					startActivity(intent);
				}
			}
		});

		// 指定评价接收人
		rlreceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tap on the receiver row toggles the student menu.
				if (exAdapter.isRightShow()) {
					exAdapter.hideRightMenu(gvList);
				} else {
					exAdapter.showRightMenu(gvList);
				}
			}
		});
		
		exAdapter.setOnCheckedStudent(new ExpandableListAdapter.OnCheckedStudent() {
			
			@Override
			public void onChecked(List<StudentEntity> checkedStudents) {
				// Names are joined with commas and the trailing comma is removed; an empty list
				// leaves the label empty.
				String studentNames = "";
				if (checkedStudents.size() > 0) {
					for (StudentEntity s : checkedStudents) {
						studentNames += s.getUserName() + ",";
					}
					studentNames = studentNames.substring(0, studentNames.length() - 1);
				}
				// Longer labels are cut: three 6-letter names join to 20 characters, so the first
				// 14 are kept and "..." is appended.
				if (studentNames.length() > 14) {
					studentNames = studentNames.substring(0, 14) + "...";
				}
				tvCardReceive.setText(studentNames);
			}
		});
	}

	private List<ClassEntity> groupData = new ArrayList<ClassEntity>();
	private List<List<StudentEntity>> childData = new ArrayList<List<StudentEntity>>();

	/**
	 * A null reply leaves gvAdapter null, so the send button keeps showing the choose-a-template
	 * toast.
	 */
	public void responsecardSendList(Object result) {
		if (result != null) {
			gvAdapter = new CardTemplateAdapter(this, (List<CardTemplateEntity>) result);
			gvList.setAdapter(gvAdapter);
		}
	}
	
	/**
	 * Students are grouped by runs of equal class id, so the reply must list each class's students
	 * together; class ids A, A, B, A build three groups A, B, A holding two, one and one students.
	 */
	public void responsecardStudentList(Object result) {

		List<StudentEntity> listStudent = (List<StudentEntity>) result;
		// Starting from an empty id makes the first student open a new group, unless its class id
		// is itself empty.
		String oldClassId = "";
		List<StudentEntity> childList = new ArrayList<StudentEntity>();
		for (int i = 0; i < listStudent.size(); i++) {
			if (!oldClassId.equals((listStudent.get(i).getClassId()))) {
				ClassEntity groupEntity = new ClassEntity();
				groupEntity.setChecked(false);
				groupEntity.setClassId(listStudent.get(i).getClassId());
				groupEntity.setClassName(listStudent.get(i).getClassName());
				groupData.add(groupEntity);
				oldClassId = (listStudent.get(i).getClassId());
				childList = new ArrayList<StudentEntity>();
				childData.add(childList);
			}

			// Only the name and id are copied into a fresh entity; the class id and name stay on
			// the group.
			StudentEntity studentEntity = new StudentEntity();
			studentEntity.setUserName(listStudent.get(i).getUserName());
			studentEntity.setUserId(listStudent.get(i).getUserId());
			childList.add(studentEntity);
		}
		exAdapter.setData(groupData, childData);

		// Every group is expanded so all students show without tapping a class.
		for (int i = 0; i < exAdapter.getGroupCount(); i++) {
			exList.expandGroup(i);
		}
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
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to the default handling. When nothing was hidden, result code 1 is set
		// and back gets the default handling. Otherwise back only hides the menu.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (!exAdapter.hideRightMenu(gvList)) {
			setResult(1);
			super.onKeyDown(keyCode, event);
			return true;// true-不上报系统
		} else {
			return true;
		}
		
	}

}
