/*
 * Lists the teacher's evaluation cards for a chosen term, grade and class, grouped by the part of
 * each card time before its first space. Selection works as a chain: the term list arrives after
 * onCreate, picking a term requests grades, picking a grade requests classes, and picking a class
 * resets to the 全部卡 tab and requests page 1. listCard gathers every page fetched for the current
 * tab and class. setTabSelected clears it and resets pageIndex, and showList rebuilds the whole
 * grouped adapter from it after each page. Coming back from the detail or send screen reloads the
 * current tab after a two-second delay.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.card.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Term;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardListAdapter;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 卡片主页面
 * 
 */
@SuppressLint("ResourceAsColor") public class ChengYuCardMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	private TextView btnBack;
	private TextView tvTitle;
	private TextView btnSendCard;

	private ExpandableListView expandableListView;
	private Button btnAll;
	private Button btnSend;
	private Button btnReceive;
	private LinearLayout layout;

	/**
	 * Holds all pages for the current tab and class; setTabSelected and a class change both clear
	 * it.
	 */
	private List<CardEntity> listCard=new ArrayList<CardEntity>();
	/**
	 * A reply shorter than pageSize marks the end of the list in responseGetCardList.
	 */
	private int pageSize = 20;
	/**
	 * Starts at 1; setTabSelected resets it to 1 and the 查看更多 footer advances it.
	 */
	private int pageIndex=1;
	private CardListAdapter adapter;
	private TextView tvMore;//加载更多
	
	private Spinner spTerm;//学期选择
	private Spinner spGrade;//年级选择器
	private Spinner spClass;//班级选择器
	
	private List<Term> listTerm;
	private List<Grade> listGrade;
	private List<ClassModel> listClass;

	/**
	 * Each id stays null until its spinner has a real item; the send button checks all three and
	 * requestGetCardList checks termId and classId.
	 */
	private String gradeId;
	private String classId;
	private String termId;
	
	private String userID;
	/**
	 * 0 is all cards, 1 sent and 2 received, matching btn_1 to btn_3; onActivityResult reloads
	 * with this value.
	 */
	private int curSelectTypeid=0;//当前选中的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_main);
		initView();
		initListener();		
		// AdminID is read from loginStatus; an absent value gives "", and requestGetCardList then
		// sends nothing.
		userID = super.getSharedPreferences("loginStatus", MODE_PRIVATE)
				.getString("AdminID", "");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userID);
		Commons.schoolParagraph(getApplicationContext(), param);
		requestWebservice(param, R.string.webservice_method_name_GetTermSetList,
				true, "responseGetCardTerm");
		// Only styles the 全部卡 tab and clears the list; no card request is sent here, since classId
		// is still null.
		setTabSelected(0);		
	}

	private void initView() {
		btnBack = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnSendCard = (TextView) findViewById(R.id.tv_right);
		TextView textView=(TextView) findViewById(R.id.tv_title_small);//展示小标题				
		textView.setText("评价卡列表");
		spTerm=(Spinner) findViewById(R.id.sp_1);
		spGrade=(Spinner) findViewById(R.id.sp_2);
		spClass=(Spinner) findViewById(R.id.sp_3);
		btnAll=(Button) findViewById(R.id.btn_1);
		btnSend=(Button) findViewById(R.id.btn_2);
		btnReceive=(Button) findViewById(R.id.btn_3);
		expandableListView=(ExpandableListView) findViewById(R.id.expandableListView);
		
		btnBack.setText("掌上校园");
		btnSendCard.setText("发卡");
		spTerm.setPrompt("选择学期");
		spGrade.setPrompt("选择年级");
		spClass.setPrompt("选择班级");
		btnAll.setText("全部卡");
		btnSend.setText("已发卡");
		btnReceive.setText("已收卡");
		
		layout=(LinearLayout) findViewById(R.id.layout_list);
		layout.setVisibility(View.GONE);
		
		// Footer that loads the next page; it stays invisible until the first list reply.
		tvMore=(TextView) getLayoutInflater().inflate(R.layout.black_load, null);
		tvMore.setText("查看更多");
		tvMore.setVisibility(View.INVISIBLE);
		expandableListView.addFooterView(tvMore);
		tvTitle.setText("评价卡");
		// Enabled again once responseGetCardTerm fills it.
		spTerm.setEnabled(false);
	}

	//设置监听
	private void initListener() {
		
		spTerm.setOnItemSelectedListener(this);
		spGrade.setOnItemSelectedListener(this);
		spClass.setOnItemSelectedListener(this);
		
		
		btnAll.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnReceive.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSendCard.setOnClickListener(this);
		
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition,
					int childPosition, long arg4) {
				CardEntity entity = adapter.getChild(groupPosition, childPosition);
				Intent intent=new Intent(ChengYuCardMainActivity.this, ChengYuCardDetailActivity.class);
				intent.putExtra("card", entity);
				// The send screen uses request code 1 as well; onActivityResult reads neither code
				// and reloads in every case.
				startActivityForResult(intent, 1);
				return false;
			}
		});
		
		//加载更多
		tvMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tvMore.setText("加载中...");
				// pageIndex goes up before the request, and showList appends the reply to listCard
				// instead of replacing it.
				pageIndex++;
				requestGetCardList(curSelectTypeid);
			}
		});
		
	}
		
	//返回学期数据
	public void responseGetCardTerm(Object result) {
		if (result!=null) {
			listTerm=(List<Term>) result;
			List<String> list=new ArrayList<String>();
			// Index 0 of each spinner is this kind of placeholder, so spinner position p maps to
			// list item p-1 in onItemSelected.
			list.add("选择学期");
			for (Term term : listTerm) {
				list.add(term.getTermName());
			}
			spTerm.setEnabled(true);
			spTerm.setPrompt("选择学期：");
			ArrayAdapter<String> termAdapter=new ArrayAdapter<String>(this, R.layout.short_spinner, list);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The new adapter starts at the placeholder, which onItemSelected treats as no choice.
			spTerm.setAdapter(termAdapter);
			
		}
	}
	
	//获取年级
	public void responseGetCardGrade(Object result) {
		Log.e("result", String.valueOf(result));
		if (result!=null) {
			listGrade=(List<Grade>) result;
			List<String> list=new ArrayList<String>();
			list.add("选择年级");
			for (Grade grade : listGrade) {
				list.add(grade.getGradeName());
			}
			spGrade.setVisibility(View.VISIBLE);
			spGrade.setPrompt("选择年级：");
			ArrayAdapter<String> gradeAdapter=new ArrayAdapter<String>(this, R.layout.short_spinner, list);
			gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spGrade.setAdapter(gradeAdapter);
		}
	}
	
	//获取班级
	public void responseGetCardClass(Object result) {
		if (result!=null) {
			listClass=(List<ClassModel>) result;
			List<String> list=new ArrayList<String>();
			list.add("选择班级");
			for (ClassModel c : listClass) {
				list.add(c.getClassName());
			}
			spClass.setVisibility(View.VISIBLE);
			spClass.setPrompt("选择班级：");
			ArrayAdapter<String> classAdapter=new ArrayAdapter<String>(this, R.layout.short_spinner, list);
			classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spClass.setAdapter(classAdapter);
			
		}
	}
	
	
	//解析获取到的卡片数据
	public void responseGetCardList(Object result) {			
		// The footer is enabled again on every reply, then disabled when the page is short or the
		// result null. With pageSize 20, a reply of 13 cards ends paging, while exactly 20 keeps
		// it enabled and the next tap may return fewer.
		tvMore.setVisibility(View.VISIBLE);
		tvMore.setEnabled(true);
		tvMore.setText("查看更多");
		if (result != null) {
			layout.setVisibility(View.VISIBLE);
			List<CardEntity> list=(List<CardEntity>) result;
			showList(list);
			if (list.size()<pageSize) {
				tvMore.setText("没有更多数据");
				tvMore.setEnabled(false);
			}
		}else {
			tvMore.setText("没有更多数据");
			tvMore.setEnabled(false);
		}
	}

	/**
	 * 处理数据工具方法
	 * **/
	public void showList(List<CardEntity> newCardList) {
		//数据源
		final List<String> groupData=new ArrayList<String>();
		final List<List<CardEntity>> childData=new ArrayList<List<CardEntity>>();
		
		// New cards are appended, then the groups are rebuilt from scratch. Each distinct prefix
		// of cardTime before its first space becomes a group in first-seen order, and that group
		// holds every card with the same prefix. E.g. times "A x", "B y" and "A z" give group A
		// with two cards and group B with one.
		if (listCard != null) {
			listCard.addAll(newCardList);
			for (int i = 0; i < listCard.size(); i++) {
				String time1=listCard.get(i).getCardTime();
				time1 = time1.substring(0, time1.indexOf(" "));
				if (!groupData.contains(time1)) {
					groupData.add(time1);					
					List<CardEntity> l=new ArrayList<CardEntity>();
					// Scanning from i is enough, because an earlier card with this prefix would
					// already have created the group.
					for (int j = i; j < listCard.size(); j++) {
						String time2=listCard.get(j).getCardTime();
						time2 = time2.substring(0, time2.indexOf(" "));
						if (time1.equals(time2)) {
							l.add(listCard.get(j));
						}						
					}					
					childData.add(l);
				}				
			}
		}
		
		// A new adapter resets expansion, so every group is expanded again below.
		adapter=new CardListAdapter(this, groupData, childData);
		expandableListView.setAdapter(adapter);
		//全部展开
		for (int i = 0; i < adapter.getGroupCount(); i++) { 
			expandableListView.expandGroup(i);  			 
		}
		
		// After a later page, selects the flat position counted from the old size; e.g. 20 old
		// cards plus 13 new ones selects position 20.
		if (listCard.size() > newCardList.size()) {
			expandableListView.setSelection(listCard.size() - newCardList.size());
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

	/**
	 * Clears the cards and resets paging, then shows the chosen tab pressed and disables it so it
	 * cannot be tapped again; any other typeid only clears and resets.
	 */
	@SuppressLint("ResourceAsColor") private void setTabSelected(int typeid) {
		if (listCard!=null) {
			listCard.clear();
		}
		curSelectTypeid=typeid;
		pageIndex = 1;
		switch (typeid) {
		case 0:
			btnAll.setBackgroundResource(R.drawable.tab_left_press);
			btnSend.setBackgroundResource(R.drawable.tab_center_normal);
			btnReceive.setBackgroundResource(R.drawable.tab_right_normal);	
			btnAll.setEnabled(false);
			btnSend.setEnabled(true);
			btnReceive.setEnabled(true);
			break;
		case 1:
			btnAll.setBackgroundResource(R.drawable.tab_left_normal);
			btnSend.setBackgroundResource(R.drawable.tab_center_press);
			btnReceive.setBackgroundResource(R.drawable.tab_right_normal);
			btnAll.setEnabled(true);
			btnSend.setEnabled(false);
			btnReceive.setEnabled(true);
			break;
		case 2:
			btnAll.setBackgroundResource(R.drawable.tab_left_normal);
			btnSend.setBackgroundResource(R.drawable.tab_center_normal);
			btnReceive.setBackgroundResource(R.drawable.tab_right_press);
			btnAll.setEnabled(true);
			btnSend.setEnabled(true);
			btnReceive.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 事件监听
	 * */
	@Override
		public void onClick(View v) {
			// Each tab calls setTabSelected before requesting, so its reply starts a fresh list.
			switch (v.getId()) {
			case R.id.btn_1:
				setTabSelected(0);
				requestGetCardList(0);
				break;
			case R.id.btn_2:
				setTabSelected(1);
				requestGetCardList(1);
				break;
			case R.id.btn_3:
				setTabSelected(2);
				requestGetCardList(2);
				break;
			case R.id.tv_left:
				// Both this and the hardware back key open the main menu and finish this screen.
				Intent intent1 = new Intent(ChengYuCardMainActivity.this,MainMenuActivity.class);
				startActivity(intent1);
				finish();
				break;
			case R.id.tv_right:
				// Sending needs all three selections; the card-selection screen gets only gradeId
				// and classId, and returning from it goes through onActivityResult.
				if (termId==null) {
					CustomToast.newToastLong(this, "请选择学期！");
					return;
				}
				if (gradeId==null) {
					CustomToast.newToastLong(this, "请选择年级！");
					return;
				}
				if (classId==null) {
					CustomToast.newToastLong(this, "请选择班级！");
					return;
				}
				Intent intent=new Intent(this, ChengYuSelectCardActivity.class);
				intent.putExtra("gradeId", gradeId);
				intent.putExtra("classId", classId);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
			
		}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Shows progress for two seconds, then resets the current tab and requests page 1 again;
		// posting to the view runs this on the UI thread.
		startProgress();
		expandableListView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setTabSelected(curSelectTypeid);
				endProgress();
				requestGetCardList(curSelectTypeid);
			}
		}, 2000);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {
		Map<String, Object> param;
		switch (parent.getId()) {
		case R.id.sp_1:
			// The placeholder clears only this spinner's id and hides the list; the ids of the
			// lower spinners stay as they were.
			if (position<=0) {
				termId=null;
				layout.setVisibility(View.INVISIBLE);				
				return;
			}
			spTerm.setBackgroundResource(R.drawable.select_bg_1);
			// Position p maps to p-1 because of the placeholder; e.g. position 2 uses
			// listTerm.get(1).
			termId=listTerm.get(position-1).getTermId();
			param = new HashMap<String, Object>();
			param.put("teacherid", userID);
			param.put("termid", termId);
			Commons.schoolParagraph(getApplicationContext(), param);
			requestWebservice(param,
					R.string.webservice_method_name_teacherCardGradeList,
					true, "responseGetCardGrade");
			break;
		case R.id.sp_2:
			if (position<=0) {
				gradeId=null;
				layout.setVisibility(View.INVISIBLE);
				return;
			}
			spGrade.setBackgroundResource(R.drawable.select_bg_2);
			gradeId=listGrade.get(position-1).getGradeId();
			param = new HashMap<String, Object>();
			// The class request carries termid and Gradeid but no teacher id, unlike the grade
			// request.
			param.put("termid", termId);
			param.put("Gradeid", gradeId);
			Commons.schoolParagraph(getApplicationContext(), param);
			Log.e("teacherCardClassList", param.toString());
			requestWebservice(param,
					R.string.webservice_method_name_teacherCardClassList,
					true, "responseGetCardClass");
			break;
		case R.id.sp_3:
			if (position<=0) {
				classId=null;
				layout.setVisibility(View.INVISIBLE);
				return;
			}
			spClass.setBackgroundResource(R.drawable.select_bg_3);
			listCard.clear();//切换班级之前先清空之前存储的卡片
			classId=listClass.get(position-1).getClassid();
			layout.setVisibility(View.VISIBLE);
			// A new class always starts on the 全部卡 tab at page 1.
			setTabSelected(0);
			requestGetCardList(0);
			break;

		default:
			break;
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	//重写系统返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent1 = new Intent(ChengYuCardMainActivity.this,
					MainMenuActivity.class);
			startActivity(intent1);
			finish();
		}
		// super.onKeyDown is never called here, so no key gets the default handling, and false is
		// returned for every key.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 获取评价卡列表信息请求
	 * */
	public void requestGetCardList(final int typeid){
		// Returns without a request until a term and a class are chosen and a user id was loaded;
		// gradeId is not sent.
		if (classId==null||classId.equals("")||termId==null||termId.equals("")||userID==null||userID.equals("")) {
			return;
		}
		
		Map<String, Object> param=new HashMap<String, Object>();		
		// Keys are sent exactly as written: pageIndex and PageSize as ints, classid after the
		// paging keys, and typeid as a string.
		param.put("pageIndex", pageIndex);
		param.put("PageSize", pageSize);
		param.put("classid", classId);
		Commons.schoolParagraph(getApplicationContext(), param);
		param.put("teacherid", userID);
		param.put("termid", termId);		
		param.put("typeid", typeid+"");
		
		requestWebservice(param, R.string.webservice_method_name_teacherCardList,
				true, "responseGetCardList");
	}
}
