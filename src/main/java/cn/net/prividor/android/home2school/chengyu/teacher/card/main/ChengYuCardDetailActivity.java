/*
 * Shows one evaluation card passed in the intent under "card". initView fills the header from that
 * entity: the student name, the date, and whether 撤回 is offered. onCreate then asks the webservice
 * for the card's content by its cardId. responseteacherCardContent turns the returned contents
 * into checked CardInfo rows, picks a background, and reveals the card layout. The 撤回 button sends
 * a delete request, and its reply handler closes the screen with RESULT_OK when the code is "1".
 * The bitmap field keeps the decoded background so onDestroy can recycle it.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.card.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardInfoListAdapter;
import cn.net.prividor.android.home2school.teacher.card.entity.CardContent;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.CardInfo;
import cn.net.prividor.android.home2school.teacher.card.util.BitmapUtil;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 卡片详情
 * 
 */
public class ChengYuCardDetailActivity extends BaseActivity {
	private TextView btnBack;
	private TextView tvTitle;
	private TextView btnCancel;
	private ListView listviewInfo;
	private CardEntity card;
	private TextView tvCardTitle;
	private TextView tvCardDate;
	private TextView tvCardPersonName;
	private RelativeLayout rlcard;
	
	BitmapDrawable bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_detail);
		// initView and the content request both dereference card, so it must be read before either
		// runs.
		card=(CardEntity) getIntent().getSerializableExtra("card");
		initView();
		initListener();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cardid", card.getCardId());
		// The string argument matches the name of the handler method below,
		// responseteacherCardContent.
		requestWebservice(param, R.string.webservice_method_name_teacherCardContent,
				true, "responseteacherCardContent");

	}
	
	
	/**
	 * A null result skips the list and the background, but still shows the card and rewrites the
	 * date label with an empty time, replacing the date initView set.
	 */
	@SuppressLint("NewApi") public void responseteacherCardContent(Object result) {
		String time = "";
		if (result != null) {
			List<CardContent> list=(List<CardContent>) result;
			List<CardInfo> listInfo=new ArrayList<CardInfo>();
			String cardBackgroundStream = null;
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					CardContent card = list.get(i);
					// time is overwritten for each item, so the date shown comes from the last
					// content; e.g. "A B" becomes "A".
					time = card.getSendTime() == null ? "" : card.getSendTime();
					// Keeps only the text before the first space of sendTime, if it has one.
					if (time.indexOf(" ") >= 0) {
						time = time.substring(0, time.indexOf(" "));
					}
					// Null or empty contents add no row; every row that is added is marked
					// checked.
					if (card.getCardContent()!=null&&!card.getCardContent().equals("")) {
						if (card.getCardContent().contains("|")) {
							// split takes a regex, so the pipe is escaped; String.split drops
							// trailing empty pieces, so "x|y|" gives two rows and "x|y" also gives
							// two.
							String[] arr=card.getCardContent().split("\\|");
							if (arr.length>0) {
								for (int j = 0; j < arr.length; j++) {
									CardInfo cardInfo=new CardInfo();
									cardInfo.setInfo(arr[j]);
									cardInfo.setChecked(true);
									listInfo.add(cardInfo);
								}
							}
						}else {
							CardInfo cardInfo=new CardInfo();
							cardInfo.setInfo(card.getCardContent());
							cardInfo.setChecked(true);
							listInfo.add(cardInfo);
						}
					}
					// A later non-null background string replaces an earlier one, so the last one
					// wins.
					if (card.getCardBackgroundStream()!=null) {
						cardBackgroundStream = card.getCardBackgroundStream();
					}
				}
			}
			listviewInfo.setAdapter(new CardInfoListAdapter(this, listInfo,false));
		    // An empty or missing background, or one for which BitmapUtil yields no bitmap, falls
		    // back to R.drawable.card2.
		    if (cardBackgroundStream != null && !cardBackgroundStream.equals("")) {
		    	bitmap = new BitmapDrawable(BitmapUtil
						.stringtoBitmap(cardBackgroundStream));
		    	if (bitmap.getBitmap()!=null) {
					rlcard.setBackgroundDrawable(bitmap);
				}else {
					// Cleared so that onDestroy does not touch a drawable that has no bitmap.
					bitmap=null;
					rlcard.setBackgroundResource(R.drawable.card2);
				}
			}else{
				rlcard.setBackgroundResource(R.drawable.card2);
			}
		}
		// The card stays hidden from initView until this reply arrives.
		rlcard.setVisibility(View.VISIBLE);
		tvCardDate.setText("发卡时间："+time);
	}
	
	//初始化监听
	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				requestTeacherCardDelete();
			}
		});
	}


	//卡片撤回请求
	private void requestTeacherCardDelete() {
		// Sends cardId together with the teacher id and msid from Commons; the string argument
		// matches responseTeacherCardDelete below.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cardId", card.getCardId());
		param.put("teacherid", Commons.getUser_ID(this));
		param.put("msid", Commons.getMsid(this));
		requestWebservice(param,
				R.string.webservice_method_name_teacherCardDelete, true,
				"responseTeacherCardDelete");
	}
	
	//卡片撤回回复
	public void responseTeacherCardDelete(Object result) {
		// The returned data code picks the toast: "1" success, "-2" no permission, "-1" server
		// error, and anything else, including null data, a network message. Only "1" closes the
		// screen, and a null result shows nothing.
		if (result != null) {
			Entity entity = (Entity) result;
			String code = entity.getData();
			Log.e("code", "" + code);
			if ("1".equals(code)) {
				Toast.makeText(this, "撤回成功！",
						Toast.LENGTH_LONG).show();
				// The list screen reloads after any result.
				setResult(RESULT_OK);
				finish();
			} else if ("-2".equals(code)) {
				Toast.makeText(this, "很抱歉，您没有权限！",
						Toast.LENGTH_LONG).show();
			} else if ("-1".equals(code)) {
				Toast.makeText(this, "很抱歉，服务器错误！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "网络异常，请稍后再试！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	//初始化组件
	private void initView() {
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnBack.setText("评价卡列表");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价卡详情");
		btnCancel = (TextView) findViewById(R.id.tv_right);
		btnCancel.setText("撤回");
		// The button is offered only when the card's flag is "1"; INVISIBLE keeps its space in the
		// title bar.
		if ("1".equals(card.getCardFlag())) {
			btnCancel.setVisibility(View.VISIBLE);
		}else {
			btnCancel.setVisibility(View.INVISIBLE);
		}
		
		tvCardTitle=(TextView) findViewById(R.id.tv_card_title);
		tvCardDate=(TextView) findViewById(R.id.tv_card_date);
		tvCardPersonName=(TextView) findViewById(R.id.tv_card_personname);
		rlcard=(RelativeLayout) findViewById(R.id.rlcard);
		rlcard.setVisibility(View.INVISIBLE);
		tvCardTitle.setText("学生标志性发展评价卡");
		String name=card.getPersonName();
		if (name!=null) {
			// Removes every occurrence of 家长 before the name is shown after the 学生 label.
			name = name.replace("家长", "");
		}
		else{
			name="";
		}
		tvCardPersonName.setText("学生："+name);
		String time=card.getCardTime();
		// Here the space must lie past index 0, while the content reply also accepts a space at
		// index 0.
		if(time!=null&&time.indexOf(" ")>0)
			time = time.substring(0, time.indexOf(" "));
		tvCardDate.setText("发卡时间："+time);
		
		listviewInfo=(ListView) findViewById(R.id.listview_cardinfo);
		listviewInfo.setDividerHeight(0);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	//重写系统返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a bitmap that this screen decoded and kept is recycled; the fallback cases left the
		// field null.
		if (bitmap!=null&&!bitmap.getBitmap().isRecycled()) {
			bitmap.getBitmap().recycle();
			bitmap=null;
			System.gc();
		}
	}
}
