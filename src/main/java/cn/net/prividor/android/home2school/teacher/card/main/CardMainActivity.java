/*
 * Lets a teacher browse evaluation cards by picking a term, then a grade, then a class from three
 * cascading spinners, and then switching between the all, sent and received tabs. Each spinner
 * choice sends a web-service request that names the response method of this class to receive the
 * result, and that method fills the next spinner. Card pages are fetched by requestGetCardList,
 * appended to listCard and regrouped by date into the expandable list. The selected ids,
 * pageIndex, curSelectTypeid and listCard are shared by all handlers. setTabSelected must run
 * before a fresh request, because it clears the list and resets paging.
 */
package cn.net.prividor.android.home2school.teacher.card.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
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

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 老师评价卡主页面
 * 
 */
@SuppressLint("ResourceAsColor")
public class CardMainActivity extends BaseActivity implements
		OnClickListener, OnItemSelectedListener {

	// 初始化控件
	private TextView btnBack, tvTitle, btnSendCard, tvMore;
	/**
	 * The spinners are filled in order: terms on create, grades after a term is picked, classes
	 * after a grade is picked.
	 */
	private Spinner spTerm, spGrade, spClass;
	private Button btnAll, btnSend, btnReceive;
	private ExpandableListView expandableListView;

	/**
	 * Stays hidden until a class is chosen or a card page arrives, and is hidden again when any
	 * spinner returns to its placeholder.
	 */
	private LinearLayout layout;// 列表布局

	private CardListAdapter adapter;
	/**
	 * Spinner position p maps to index p - 1 in these lists, because position 0 of each spinner is
	 * a placeholder entry.
	 */
	private List<Term> listTerm;
	private List<Grade> listGrade;
	private List<ClassModel> listClass;
	/**
	 * Holds every page loaded so far for the current tab and filter; setTabSelected and a class
	 * choice clear it.
	 */
	private List<CardEntity> listCard = new ArrayList<CardEntity>();

	/**
	 * A null id means that level has not been chosen; the send-card button and requestGetCardList
	 * check this.
	 */
	private String userID, termId, gradeId, classId;
	/**
	 * pageIndex is 1-based; pageSize is sent with the request and also used to detect the last
	 * page.
	 */
	private int pageSize = 20, pageIndex = 1;
	/**
	 * Remembered so that the "load more" footer and the return from a child screen reload the same
	 * tab.
	 */
	private int curSelectTypeid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_main);
		initView();
		initListener();

		SharedPreferences userPrefer = super.getSharedPreferences("loginStatus",
				Activity.MODE_PRIVATE);
		// Falls back to an empty string when no login was stored, in which case requestGetCardList
		// sends nothing.
		userID = userPrefer.getString("AdminID", ""); // 获取用户ID

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userID);
		Commons.schoolParagraph(getApplicationContext(), param);
		// Only the term list is fetched here; the term spinner stays disabled until
		// responseGetCardTerm enables it.
		requestWebservice(param, R.string.webservice_method_name_GetTermSetList,
				true, "responseGetCardTerm");
		// Marks the All tab without requesting cards, since no class has been chosen yet.
		setTabSelected(0);
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		btnBack = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnSendCard = (TextView) findViewById(R.id.tv_right);
		((TextView) findViewById(R.id.tv_title_small)).setText("评价卡列表");

		spTerm = (Spinner) findViewById(R.id.sp_1);
		spGrade = (Spinner) findViewById(R.id.sp_2);
		spClass = (Spinner) findViewById(R.id.sp_3);

		btnAll = (Button) findViewById(R.id.btn_1);
		btnSend = (Button) findViewById(R.id.btn_2);
		btnReceive = (Button) findViewById(R.id.btn_3);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		btnBack.setText("掌上校园");
		btnSendCard.setText("发卡");
		spTerm.setPrompt("选择学期");
		spGrade.setPrompt("选择年级");
		spClass.setPrompt("选择班级");
		btnAll.setText("全部卡");
		btnSend.setText("已发卡");
		btnReceive.setText("已收卡");

		layout = (LinearLayout) findViewById(R.id.layout_list);
		layout.setVisibility(View.GONE);

		// Footer for paging; kept invisible until the first card response so it cannot be tapped
		// before a list exists.
		tvMore = (TextView) getLayoutInflater()
				.inflate(R.layout.black_load, null);
		tvMore.setText("查看更多");
		tvMore.setVisibility(View.INVISIBLE);
		expandableListView.addFooterView(tvMore);

		tvTitle.setText("评价卡");
		spTerm.setEnabled(false);
	}

	/**
	 * 设置监听事件
	 * 
	 */
	private void initListener() {
		spTerm.setOnItemSelectedListener(this); // 学期下拉框设置监听事件
		spGrade.setOnItemSelectedListener(this); // 年级下拉框设置监听事件
		spClass.setOnItemSelectedListener(this); // 班级下拉框设置监听事件

		btnAll.setOnClickListener(this); // 全部卡设置监听事件
		btnSend.setOnClickListener(this); // 已发卡设置监听事件
		btnReceive.setOnClickListener(this); // 已收卡设置监听事件
		btnBack.setOnClickListener(this); // 掌上校园设置监听事件
		btnSendCard.setOnClickListener(this); // 发卡设置监听事件
		expandableListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Request code 1 makes onActivityResult reload the current tab when the detail
				// screen returns.
				CardEntity entity = adapter.getChild(groupPosition,
						childPosition);
				Intent intent = new Intent(CardMainActivity.this,
						CardDetailActivity.class);
				intent.putExtra("card", entity);
				startActivityForResult(intent, 1);
				return false;
			}
		});
		tvMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// pageIndex is advanced before the request, so the response is appended as the
				// next page.
				tvMore.setText("加载中...");
				pageIndex++;
				requestGetCardList(curSelectTypeid);
			}
		});
	}

	/**
	 * 初始化学期列表
	 * 
	 * @param result
	 */
	public void responseGetCardTerm(Object result) {
		// On a null result the term spinner stays disabled and keeps its earlier contents.
		if (result != null) {
			listTerm = (List<Term>) result;
			List<String> termList = new ArrayList<String>();
			// The placeholder takes position 0, which onItemSelected treats as "nothing chosen".
			termList.add("选择学期");
			for (Term term : listTerm) {
				termList.add(term.getTermName());
			}
			spTerm.setEnabled(true);
			spTerm.setPrompt("选择学期：");
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					R.layout.short_spinner, termList);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spTerm.setAdapter(termAdapter);
		}
	}

	/**
	 * 初始化年级列表
	 * 
	 * @param result
	 */
	public void responseGetCardGrade(Object result) {
		Log.e("result", String.valueOf(result));
		if (result != null) {
			// Replacing the adapter resets the grade spinner to its placeholder, which clears
			// gradeId through onItemSelected.
			listGrade = (List<Grade>) result;
			List<String> gradeList = new ArrayList<String>();
			gradeList.add("选择年级");
			for (Grade grade : listGrade) {
				gradeList.add(grade.getGradeName());
			}
			spGrade.setVisibility(View.VISIBLE);
			spGrade.setPrompt("选择年级：");
			ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(this,
					R.layout.short_spinner, gradeList);
			gradeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spGrade.setAdapter(gradeAdapter);
		}
	}

	/**
	 * 初始化班级列表
	 * 
	 * @param result
	 */
	public void responseGetCardClass(Object result) {
		if (result != null) {
			// As with grades, a new adapter returns the class spinner to its placeholder and
			// clears classId.
			listClass = (List<ClassModel>) result;
			List<String> classList = new ArrayList<String>();
			classList.add("选择班级");
			for (ClassModel classEntity : listClass) {
				classList.add(classEntity.getClassName());
			}
			spClass.setVisibility(View.VISIBLE);
			spClass.setPrompt("选择班级：");
			ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this,
					R.layout.short_spinner, classList);
			classAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spClass.setAdapter(classAdapter);
		}
	}

	/**
	 * 初始化卡片列表
	 * 
	 * @param result
	 */
	public void responseGetCardList(Object result) {
		// The footer is re-enabled on every response and disabled again below when no further page
		// can exist.
		tvMore.setVisibility(View.VISIBLE);
		tvMore.setEnabled(true);
		tvMore.setText("查看更多");
		if (result != null) {
			layout.setVisibility(View.VISIBLE);
			// This local list is only the new page; showList merges it into the field listCard.
			List<CardEntity> listCard = (List<CardEntity>) result;
			showList(listCard);
			// A short page means the server has run out, e.g. 13 cards with pageSize 20 disables
			// the footer.
			if (listCard.size() < pageSize) {
				tvMore.setText("没有更多数据");
				tvMore.setEnabled(false);
			}
		} else {
			tvMore.setText("没有更多数据");
			tvMore.setEnabled(false);
		}
	}

	/**
	 * 显示卡片列表
	 * 
	 * @param newCardList
	 */
	public void showList(List<CardEntity> newCardList) {
		// Rebuilds all groups from the whole accumulated list after appending the new page; each
		// card time must contain a space, since the group key is the text before the first space.
		List<String> groupData = new ArrayList<String>();
		List<List<CardEntity>> childData = new ArrayList<List<CardEntity>>();
		String groupDate, cardDate;
		int i, j;

		if (listCard != null && listCard.size() + newCardList.size() > 0) {
			listCard.addAll(newCardList);
			for (i = 0; i < listCard.size(); i++) {
				groupDate = listCard.get(i).getCardTime();
				groupDate = groupDate.substring(0, groupDate.indexOf(" "));
				// Groups keep the order in which their date first appears. The inner loop can
				// start at i because any earlier card with this date would already have created
				// the group. E.g. dates A, B, A give group A with cards 0 and 2, then group B with
				// card 1.
				if (!groupData.contains(groupDate)) {
					groupData.add(groupDate);
					List<CardEntity> newList = new ArrayList<CardEntity>();
					for (j = i; j < listCard.size(); j++) {
						cardDate = listCard.get(j).getCardTime();
						cardDate = cardDate.substring(0, cardDate.indexOf(" "));
						if (groupDate.equals(cardDate)) {
							newList.add(listCard.get(j));
						}
					}
					childData.add(newList);
				}
			}
		}

		// A new adapter is built on every page and every group is expanded, so earlier pages stay
		// open after a load.
		adapter = new CardListAdapter(this, groupData, childData);
		expandableListView.setAdapter(adapter);
		for (i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		// After a later page, it scrolls by the number of cards held before it, e.g. 40 total with
		// 20 new gives setSelection(20).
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
	 * 设置按钮选中状态
	 * 
	 * @param typeid
	 */
	@SuppressLint("ResourceAsColor")
	private void setTabSelected(int typeid) {
		// Only resets state and styles the buttons; callers must issue requestGetCardList
		// themselves. The chosen tab is disabled so tapping it again does nothing.
		if (listCard != null) {
			listCard.clear();
		}
		curSelectTypeid = typeid;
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

	@Override
	public void onClick(View v) {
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
			Intent menuIntent = new Intent(this, MainMenuActivity.class);
			startActivity(menuIntent);
			finish();
			break;
		case R.id.tv_right:
			// Sending a card needs all three levels chosen, though only the grade and class ids
			// are passed on; request code 1 triggers the reload on return.
			if (termId == null) {
				CustomToast.newToastLong(this, "请选择学期！");
				break;
			}
			if (gradeId == null) {
				CustomToast.newToastLong(this, "请选择年级！");
				break;
			}
			if (classId == null) {
				CustomToast.newToastLong(this, "请选择班级！");
				break;
			}
			Intent selectIntent = new Intent(this, SelectCardActivity.class);
			selectIntent.putExtra("gradeId", gradeId);
			selectIntent.putExtra("classId", classId);
			startActivityForResult(selectIntent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// Runs for any request or result code. After a 2000 ms delay with progress shown, it
		// restarts the current tab from page 1.
		super.onActivityResult(requestCode, resultCode, data);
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
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		Map<String, Object> param = new HashMap<String, Object>();
		switch (parent.getId()) {
		// Choosing the placeholder clears the id and hides the list; a real term requests that
		// teacher's grades for the term.
		case R.id.sp_1:
			if (position <= 0) {
				termId = null;
				layout.setVisibility(View.INVISIBLE);
			} else {
				spTerm.setBackgroundResource(R.drawable.select_bg_1);
				termId = listTerm.get(position - 1).getTermId();
				param.put("teacherid", userID);
				param.put("termid", termId);
				Commons.schoolParagraph(getApplicationContext(), param);
				requestWebservice(param,
						R.string.webservice_method_name_teacherCardGradeList,
						true, "responseGetCardGrade");
			}
			break;
		case R.id.sp_2:
			if (position <= 0) {
				gradeId = null;
				layout.setVisibility(View.INVISIBLE);
			} else {
				spGrade.setBackgroundResource(R.drawable.select_bg_2);
				gradeId = listGrade.get(position - 1).getGradeId();
				// Uses the termId already chosen, so grades are only meaningful after a term
				// selection.
				param.put("termid", termId);
				param.put("Gradeid", gradeId);
				Commons.schoolParagraph(getApplicationContext(), param);
				Log.e("teacherCardClassList", param.toString());
				requestWebservice(param,
						R.string.webservice_method_name_teacherCardClassList,
						true, "responseGetCardClass");
			}
			break;
		case R.id.sp_3:
			if (position <= 0) {
				classId = null;
				layout.setVisibility(View.INVISIBLE);
			} else {
				spClass.setBackgroundResource(R.drawable.select_bg_3);
				// A class choice starts a fresh list on the All tab from page 1.
				listCard.clear();
				classId = listClass.get(position - 1).getClassid();
				layout.setVisibility(View.VISIBLE);
				setTabSelected(0);
				requestGetCardList(0);
			}
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads to the main menu screen instead of only closing this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the time spent on this
		// screen is counted.
		StatService.onPageStart(this, "评价卡页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "评价卡页面");
	}

	/**
	 * Sends nothing unless class, term and user are all non-empty; gradeId is not checked. typeid
	 * is sent as a string, and the page number is the current pageIndex.
	 */
	public void requestGetCardList(int typeid) {
		if (classId != null && !classId.equals("") && termId != null
				&& !termId.equals("") && userID != null && !userID.equals("")) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("pageIndex", pageIndex);
			param.put("PageSize", pageSize);
			param.put("classid", classId);
			Commons.schoolParagraph(getApplicationContext(), param);
			param.put("teacherid", userID);
			param.put("termid", termId); // 学期选择
			param.put("typeid", typeid + ""); // 卡片类型（0：全部卡片，1：已发卡片，2：收到卡片）--条形框选项
			requestWebservice(param,
					R.string.webservice_method_name_teacherCardList, true,
					"responseGetCardList");
		}
	}

}
