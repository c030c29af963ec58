/*
 * Shows one evaluation card passed in as the "card" intent extra and lets the teacher withdraw it.
 * onCreate reads the extra, fills the header and student name, hides the card panel, then requests
 * the card's content through requestWebservice, naming responseteacherCardContent as the handler.
 * That handler builds the list rows, picks a background and reveals the panel. The withdraw
 * button, visible only for flag "1", sends a delete request named for responseTeacherCardDelete,
 * which sets RESULT_OK and finishes on code "1". The decoded background is kept in a field so
 * onDestroy can recycle its bitmap.
 */
package cn.net.prividor.android.home2school.teacher.card.main;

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

public class CardDetailActivity extends BaseActivity {
	
	private TextView btnBack;
	private TextView tvTitle;
	private TextView btnCancel;
	private TextView tvCardTitle;
	private TextView tvCardDate;
	private TextView tvCardPersonName;

	private RelativeLayout rlcard;
	
	/**
	 * Kept as a field only so onDestroy can recycle the decoded bitmap.
	 */
	BitmapDrawable background;
	
	/**
	 * Null when the intent has no "card" extra; initView and both requests dereference it without
	 * a check.
	 */
	private CardEntity card;
	
	private ListView listviewInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Must be read before initView, which uses the card's flag and person name.
        card=(CardEntity) getIntent().getSerializableExtra("card");
        initView();
        initListener();
    	
    	Map<String, Object> param = new HashMap<String, Object>();
    	param.put("cardid", card.getCardId());
    	requestWebservice(param, R.string.webservice_method_name_teacherCardContent, true, "responseteacherCardContent");
    }
    
    @SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	public void responseteacherCardContent(Object result) {
    	// Starts empty, so the date label shows no time when the result is null or holds no items;
    	// with several items the last one's send time wins.
    	String time="";
        if(result!=null){
        	// Unchecked cast: the reply object must be a List of CardContent.
        	List<CardContent> list = (List<CardContent>) result;
        	List<CardInfo> listInfo = new ArrayList<CardInfo>();
        	// Overwritten by each item with a non-null background, so the last such item is used.
        	String cardBackgroundStream=null;
        	if(list.size()>0){
        		for(int i=0;i<list.size();i++){
            		CardContent card=list.get(i);
            		time=card.getSendTime()==null?"":card.getSendTime();
            		// Keeps only the part before the first space, e.g. "d t" becomes "d"; a
            		// leading space gives an empty time.
            		if(time.indexOf(" ")>=0){
            			time=time.substring(0,time.indexOf(" "));
            		}
            		// Null or empty content adds no rows for this item.
            		if(card.getCardContent()!=null&&!card.getCardContent().equals("")){
            			if(card.getCardContent().contains("|")){
            				// The pipe is escaped because split takes a regex. "a|b|c" gives three
            				// rows, "a|b|" gives two because trailing empty pieces are dropped,
            				// and "|a" gives an empty first row.
            				String[] arr=card.getCardContent().split("\\|");
            				// Content made only of pipes, such as "||", splits to an empty array
            				// and adds nothing.
            				if(arr.length>0){
            					for(int j=0;j<arr.length;j++){
            						CardInfo cardInfo=new CardInfo();
            						cardInfo.setInfo(arr[j]);
            						cardInfo.setChecked(true);
            						listInfo.add(cardInfo);
            					}
            				}
            			}else{
            				CardInfo cardInfo=new CardInfo();
            				cardInfo.setInfo(card.getCardContent());
            				cardInfo.setChecked(true);
    						listInfo.add(cardInfo);
            			}
            		}
            		if(card.getCardBackgroundStream()!=null){
            			cardBackgroundStream=card.getCardBackgroundStream();
            		}
            	}
        	}
        	// Set even when no rows were built, so an empty list is shown.
        	listviewInfo.setAdapter(new CardInfoListAdapter(this, listInfo, false));
        	// A missing or empty background, or one whose decoded bitmap is null, falls back to
        	// the card2 drawable.
        	if(cardBackgroundStream!=null&&!cardBackgroundStream.equals("")){
        		background = new BitmapDrawable(BitmapUtil.stringtoBitmap(cardBackgroundStream));
        		if(background.getBitmap()!=null){
        			rlcard.setBackgroundDrawable(background);
            	}
        		else{
        			    rlcard.setBackgroundResource(R.drawable.card2);
        		}
        	}
        	else{
        		rlcard.setBackgroundResource(R.drawable.card2);
        	}
        }
        // Runs even for a null result, revealing the panel hidden in initView without setting a
        // background here.
        rlcard.setVisibility(View.VISIBLE);
        // The date shown comes from the content's send time, not from the card's own time.
        tvCardDate.setText("发卡时间："+time);
    }
    
    /**
     * Must run after initView, which assigns the buttons used here.
     */
    private void initListener() {
    	btnBack.setOnClickListener(new View.OnClickListener() {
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
    
    /**
     * Sends the card id together with the logged-in teacher id and msid taken from Commons.
     */
    private void requestTeacherCardDelete() {
    	Map<String, Object> param = new HashMap<String, Object>();
		param.put("cardId", card.getCardId());
		param.put("teacherid", Commons.getUser_ID(this));
		param.put("msid", Commons.getMsid(this));
		requestWebservice(param, R.string.webservice_method_name_teacherCardDelete, true, "responseTeacherCardDelete");
	}
    
    /**
     * A null result does nothing; codes "1", "-2" and "-1" get their own messages, and any other
     * code, including null, shows the network message.
     */
    public void responseTeacherCardDelete(Object result) {
		if(result!=null){        	
			Entity entity=(Entity) result;
			String code=entity.getData();
			Log.e("code", code+"");
			if("1".equals(code)){//撤回成功
				Toast.makeText(this, "撤回成功！", Toast.LENGTH_LONG).show();
				// RESULT_OK tells a caller that used startActivityForResult that the card was
				// withdrawn.
				setResult(RESULT_OK);
				finish();
			}
			else if("-2".equals(code)){//无权限
				Toast.makeText(this, "很抱歉，您没有权限！", Toast.LENGTH_LONG).show();
			}
			else if("-1".equals(code)){//服务器错误
				Toast.makeText(this, "很抱歉，服务器错误！", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "网络异常，请稍后再试！", Toast.LENGTH_LONG).show();
			}
		}
    }
    
    private void initView() {
    	
		btnBack=(TextView) findViewById(R.id.tv_left);
		btnBack.setText("评价卡列表");
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价卡详情");
		btnCancel=(TextView) findViewById(R.id.tv_right);
		btnCancel.setText("撤回");
		
		// INVISIBLE rather than GONE keeps the button's space in the title bar layout.
		if("1".equals(card.getCardFlag())){
			btnCancel.setVisibility(View.VISIBLE);
		}else{     
			btnCancel.setVisibility(View.INVISIBLE);
		}
		
		tvCardTitle=(TextView) findViewById(R.id.tv_card_title);
		tvCardDate=(TextView) findViewById(R.id.tv_card_date);
		tvCardPersonName=(TextView)findViewById(R.id.tv_card_personname);
		rlcard=(RelativeLayout) findViewById(R.id.rlcard);
		// Hidden until the content reply arrives and fills it.
		rlcard.setVisibility(View.INVISIBLE);
		
		tvCardTitle.setText("学生标志性发展评价卡");

		String name=card.getPersonName();
		if(name!=null){
			// Removes every occurrence of "家长", so a name ending with it loses that suffix; a null
			// name shows as empty.
			name=name.replace("家长", "");
		}
		else{
			name="";
		}
		tvCardPersonName.setText("学生："+name);
		
		String time=card.getCardTime();
		if(time!=null&&time.indexOf(" ")>0){
			time=time.substring(0, time.indexOf(" "));
		}
		
		listviewInfo=(ListView) findViewById(R.id.listview_cardinfo);
		// Zero divider height makes the rows sit flush against each other.
		listviewInfo.setDividerHeight(0);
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the decoded background only once and only if it still holds an unrecycled
		// bitmap, releasing its pixel memory when the screen closes.
		if(background!=null&&background.getBitmap()!=null){
			if(!background.getBitmap().isRecycled()){
				background.getBitmap().recycle();
				background=null;
				System.gc();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes this screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		// The key event still goes on to the superclass handler after finish() is called.
		return super.onKeyDown(keyCode, event);
	}
	
}
