/*
 * Shows the chosen card template with its comment lines and receiving students, and submits the
 * card for the checked students and lines. initView reads the class tree and the template from the
 * intent, rebuilds the expandable student adapter from them, decodes the card background and
 * requests the template's comment lines, which responseteacherCardInfoBy loads into the list.
 * Student checks update tvCardReceive and the comma-joined selectedStudentIds. The send button
 * joins the checked lines, weighs them with charCount and posts everything, and
 * responseteacherCardSave reports the outcome. initView must run before initListener, since the
 * listeners use the views and the adapter it creates.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.card.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardInfoListAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter;
import cn.net.prividor.android.home2school.teacher.card.entity.CardInfo;
import cn.net.prividor.android.home2school.teacher.card.entity.CardTemplateEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.ClassEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.StudentEntity;
import cn.net.prividor.android.home2school.teacher.card.util.BitmapUtil;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ChengYuSendCardActivity extends BaseActivity {

	private TextView btnBack, tvTitle, btnSendCard;
	private TextView tvCardReceive;
	private TextView tvCardTitle, tvDate;
	private RelativeLayout rlcard, rlreceive;
	private ExpandableListAdapter exAdapter;
	private CardInfoListAdapter cardInfoAdapter;
	/**
	 * Holds the comma-joined ids of the checked students and is rebuilt on each check change; this
	 * string, not the shortened label, is what gets sent.
	 */
	private String selectedStudentIds = "";
	private String userID;
	private ListView listviewInfo;
	private ExpandableListView exList;
	private Bitmap bmp;
	private CardTemplateEntity cardTemplate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_send);

		// The value is read from the login preferences; an absent key gives an empty teacher id.
		userID = getSharedPreferences("loginStatus", Context.MODE_PRIVATE).getString("AdminID", "");
		initView();
		initListener();
	}

	private void initListener() {

		// 返回
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!exAdapter.hideRightMenu(null)) {
					finish();
				}
			}
		});

		// 发送评价卡
		btnSendCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty label means no student is checked, because showReceiveStuent leaves it
				// empty for an empty list.
				if (tvCardReceive.getText().equals("")) {
					CustomToast.newToastLong(ChengYuSendCardActivity.this, "请选择学生！");
				} else {
					String selectedInfo = "";
					if (cardInfoAdapter.getCount() > 0) {

						// Checked lines are joined with '|' and keep a trailing separator;
						// checking lines "a" and "bc" gives "a|bc|".
						for (int i = 0; i < cardInfoAdapter.getCount(); i++) {
							CardInfo cardInfo = (CardInfo) cardInfoAdapter.getItem(i);
							if (cardInfo.isChecked()) {
								selectedInfo += cardInfo.getInfo() + "|";
							}
						}
						// The weight is taken before the trailing separator is cut, so each
						// separator counts as one: one line of 249 chars at or above 0x4e00 plus
						// '|' weighs 499 and passes, while 250 such chars plus '|' weigh 501 and
						// are refused.
						if (charCount(selectedInfo) > 500) {
							CustomToast.newToastLong(ChengYuSendCardActivity.this, "每张卡片最多能发送200个汉字!");
							return;
						}
						// A non-empty string here always ends in '|', which is dropped; an empty
						// one means no line was checked.
						if (selectedInfo.length() >= 1) {
							selectedInfo = selectedInfo.substring(0, selectedInfo.length() - 1);
						} else {
							CustomToast.newToastLong(ChengYuSendCardActivity.this, "请选择评语！");
							return;
						}
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("teacherid", userID);
						param.put("cardId", cardTemplate.getCardId());
						// Students go as the comma-joined id string and the lines go as the
						// '|'-joined text.
						param.put("studentId", selectedStudentIds);
						param.put("info", selectedInfo);
						Commons.schoolParagraph(getApplicationContext(), param);
						requestWebservice(param, R.string.webservice_method_name_teacherCardSave, true, "responseteacherCardSave");
					} else {
						CustomToast.newToastLong(ChengYuSendCardActivity.this, "抱歉，该卡片无评语数据！");
					}
				}
			}
		});

		// 指定评价接收人
		rlreceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exAdapter.isRightShow()) {
					exAdapter.hideRightMenu(null);
				} else {
					exAdapter.showRightMenu(null);
				}
			}
		});
		exAdapter.setOnCheckedStudent(new ExpandableListAdapter.OnCheckedStudent() {

			@Override
			public void onChecked(List<StudentEntity> checkedStudents) {
				showReceiveStuent(checkedStudents);
			}
		});

		listviewInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adv, View v, int position, long id) {
				Log.e("pos", position + "");
				CardInfo cardInfo = (CardInfo) cardInfoAdapter.getItem(position);
				// Tapping a line flips the checked flag on the adapter's own item and redraws the
				// list so the mark changes.
				cardInfo.setChecked(!cardInfo.isChecked());
				cardInfoAdapter.notifyDataSetChanged();
			}
		});
		// All class groups are expanded so the carried-over students are visible at once.
		for (int i = 0; i < exAdapter.getGroupCount(); i++) {
			exList.expandGroup(i);
		}
	}

	/**
	 * Unlike the select screen, this also rebuilds selectedStudentIds; both strings are reset
	 * first, so an empty list clears the earlier selection.
	 */
	private void showReceiveStuent(List<StudentEntity> checkedStudents) {
		String studentNames = "";
		selectedStudentIds = "";
		if (checkedStudents.size() > 0) {
			for (StudentEntity s : checkedStudents) {
				studentNames += s.getUserName() + ",";
				selectedStudentIds += s.getUserId() + ",";
			}
			studentNames = studentNames.substring(0, studentNames.length() - 1);
			selectedStudentIds = selectedStudentIds.substring(0, selectedStudentIds.length() - 1);
		}
		// Only the label is shortened to 14 characters plus "..."; the id string keeps every
		// student.
		if (studentNames.length() > 14) {
			studentNames = studentNames.substring(0, 14) + "...";
		}
		tvCardReceive.setText(studentNames);
	}

	/**
	 * 初始化所有控件
	 */
	private void initView() {
		// 顶部
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnBack.setText("评价卡列表");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价卡发卡");
		btnSendCard = (TextView) findViewById(R.id.tv_right);
		
		tvCardTitle = (TextView) findViewById(R.id.tv_card_title);
		rlcard = (RelativeLayout) findViewById(R.id.rlcard);
		rlreceive = (RelativeLayout) findViewById(R.id.rlreceive);
		tvCardReceive = (TextView) findViewById(R.id.tv_card_receive);
		listviewInfo = (ListView) findViewById(R.id.listview_cardinfo);
		tvDate = (TextView) findViewById(R.id.tv_card_date);
		exList = (ExpandableListView) findViewById(R.id.expandableListView);

		btnSendCard.setText("发卡");
		tvDate.setText("发卡时间：" + new Date().toLocaleString());

		Intent intent = getIntent();
		// These keys must match the ones ChengYuSelectCardActivity puts into the intent.
		List<ClassEntity> groupData = (List<ClassEntity>) intent.getSerializableExtra("groupData");
		List<List<StudentEntity>> childData = (List<List<StudentEntity>>) intent.getSerializableExtra("childData");
		cardTemplate = (CardTemplateEntity) intent.getSerializableExtra("cardTemplate");

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cardid", cardTemplate.getCardId());
		requestWebservice(param, R.string.webservice_method_name_teacherCardInfoBy, true, "responseteacherCardInfoBy");
		bmp = BitmapUtil.stringtoBitmap(cardTemplate.getCardBackgroundStream());

		// A null bitmap, whatever the cause, falls back to the bundled card2 drawable.
		if (bmp != null) {
			rlcard.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		} else {
			rlcard.setBackgroundResource(R.drawable.card2);
		}
		tvCardTitle.setText(cardTemplate.getCardName());

		exAdapter = new ExpandableListAdapter(this, exList, groupData, childData);
		exList.setAdapter(exAdapter);
		exAdapter.setGestureDetectorView(rlcard);

		// Fills the label and selectedStudentIds from the students already checked in the
		// carried-over data; without this call both stay empty until the check callback next runs.
		showReceiveStuent(exAdapter.getCheckedStudentList());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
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

	public void responseteacherCardSave(Object result) {
		Log.e("responseteacherCardSave", "" + result);
		// The reply is matched with String equals, so only "1" and "-2" get their own messages and
		// any other value, null included, shows the failure toast; only success closes the screen.
		if ("1".equals(result)) {
			Toast.makeText(this, "发送成功！", Toast.LENGTH_LONG).show();
			finish();
		} else if ("-2".equals(result)) {
			Toast.makeText(this, "您发卡数量已经达到上限！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "发送失败！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled once and the field is cleared, so a later pass skips this block.
		if (bmp != null) {
			if (!bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
				System.gc();
			}
		}
	}

	public void responseteacherCardInfoBy(Object result) {
		cardInfoAdapter = new CardInfoListAdapter(this, (List<CardInfo>) result, false);
		listviewInfo.setAdapter(cardInfoAdapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only hides the right menu when it was shown; otherwise the key gets the default
		// handling. Unlike the select screen, no result code is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && exAdapter.hideRightMenu(null)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 /**
	  * Weighs a string for the send limit: null or empty gives 0, each char at or above 0x4e00
	  * adds 2 and any other char adds 1, so "ab" followed by two such chars gives 1 + 1 + 2 + 2 =
	  * 6.
	  */
	 public int charCount(String str)
	    {
	        int counter = 0;
	        if (str == null || str.equals(""))
	        {
	            return counter;
	        }
	        char[] ch = str.toCharArray();  
	        for (int i = 0; i < ch.length; i++) 
	        {  
	            char c = ch[i];
	            if( (c >= 0x4e00)&&(c <= 0x29FA5)){  
	                counter += 2;  
	            }else{  
	                counter++;
	            }
	        }  
	        return counter;

	    }
}
