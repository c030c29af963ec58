/*
 * Shows the chosen card template with its comment lines and sends it to the checked students. It
 * opens with the groupData, childData and cardTemplate extras, rebuilds the student list from them
 * and requests the template's comment lines, which arrive in responseteacherCardInfoBy. Tapping a
 * line toggles its checked state, and checking students updates tvCardReceive and
 * selectedStudentIds. The send button joins the checked lines and posts them with the teacher id
 * from shared preferences and the student ids. responseteacherCardSave closes the screen only when
 * the result is "1".
 */
package cn.net.prividor.android.home2school.teacher.card.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.adapter.CardInfoListAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter;
import cn.net.prividor.android.home2school.teacher.card.adapter.ExpandableListAdapter.OnCheckedStudent;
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

/**
 * 发送评价卡
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class SendCardActivity extends BaseActivity{
	private ExpandableListView exList;//成员Item列表
	private ExpandableListAdapter exAdapter;
	private TextView btnBack;
	private TextView btnSendCard;
	private ListView listviewInfo;
	private TextView tvTitle;
	private TextView tvCardTitle;
	private TextView tvCardReceive;
	// Decoded from the template's background data in initView and recycled in onDestroy.
	private Bitmap bmp;
	private RelativeLayout rlcard;
	private RelativeLayout rlreceive;
	private CardTemplateEntity cardTemplate;
	// Read from the "AdminID" key of the loginStatus preferences; an empty string if the key is
	// absent.
	private String userID;
	// Null until responseteacherCardInfoBy runs.
	private CardInfoListAdapter cardInfoAdapter;
	private TextView tvDate;
	//选中的学生id，以逗号分隔。
	private String selectedStudentIds = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_send);
		SharedPreferences shared = super.getSharedPreferences("loginStatus",
				MODE_PRIVATE);
		userID = shared.getString("AdminID", "");
		// initView must come first: it creates exAdapter and the views that initListener uses.
		initView();
		initListener();
	}
	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!exAdapter.hideRightMenu(null)) {
					SendCardActivity.this.finish();
				}
			}
		});

		btnSendCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// showReceiveStuent writes an empty label when no student is checked.
				if(tvCardReceive.getText().equals("")){
					CustomToast.newToastLong(SendCardActivity.this, "请选择学生！");
				}else{
					String selectedInfo = "";
					if(cardInfoAdapter.getCount()>0){
						for(int i=0; i<cardInfoAdapter.getCount();i++){
							CardInfo cardInfo = (CardInfo) cardInfoAdapter.getItem(i);
							if(cardInfo.isChecked()){
								// Each checked line is followed by "|", so the text ends with one
								// extra separator.
								selectedInfo+= cardInfo.getInfo()+"|";
							}
						}
						// The count runs before the trailing "|" is removed, so separators count
						// too: lines 好 and ab give "好|ab|", counted 2+1+1+1+1+1 = 7.
						if(charCount(selectedInfo)>500){
							CustomToast.newToastLong(SendCardActivity.this,"每张卡片最多能发送200个汉字!");
						}else if(selectedInfo.length()>=1){
							selectedInfo = selectedInfo.substring(0, selectedInfo.length()-1);
							Map maps = new HashMap();
							maps.put("teacherid", userID);
							maps.put("cardId", cardTemplate.getCardId());
							// Comma-separated ids built by showReceiveStuent.
							maps.put("studentId", selectedStudentIds);
							maps.put("info", selectedInfo);
							Commons.schoolParagraph(getApplicationContext(), maps);
							requestWebservice(maps, R.string.webservice_method_name_teacherCardSave,true,"responseteacherCardSave");
						}else{
							CustomToast.newToastLong(SendCardActivity.this, "请选择评语！");
						}
					}else{
						CustomToast.newToastLong(SendCardActivity.this, "抱歉，该卡片无评语数据！");
					}
				}
			}
		});

		rlreceive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exAdapter.isRightShow()){
					exAdapter.hideRightMenu(null);
				}else{
					exAdapter.showRightMenu(null);
				}
				
			}
		});

		exAdapter.setOnCheckedStudent(new OnCheckedStudent() {
			
			@Override
			public void onChecked(List<StudentEntity> checkedStudents) {
				showReceiveStuent(checkedStudents);
			}
		});
		listviewInfo.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int pos, long arg3) {
				Log.e("pos", pos+"");
				CardInfo cardInfo = (CardInfo) cardInfoAdapter.getItem(pos);
				// The entity is changed in place, and notifyDataSetChanged redraws the list to
				// show the new state.
				cardInfo.setChecked(!cardInfo.isChecked());
				cardInfoAdapter.notifyDataSetChanged();
			}
			
		});
		// Expands every class so the students passed in are visible at once.
		for (int i = 0; i < exAdapter.getGroupCount(); i++) {
			exList.expandGroup(i);	
		}
	}
	
	private void showReceiveStuent(List<StudentEntity> checkedStudents){
		String studentNames = "";
		// Cleared first, so an empty selection also empties the ids that send will post.
		selectedStudentIds = "";
		if(checkedStudents.size()>0){
			for(StudentEntity s : checkedStudents){
				studentNames+= s.getUserName()+",";
				selectedStudentIds +=s.getUserId()+",";
			}
			studentNames = studentNames.substring(0, studentNames.length()-1);
			// Only the display names are cut to 14 chars below; the ids stay complete, e.g. ids 3
			// and 7 give "3,7".
			selectedStudentIds = selectedStudentIds.substring(0, selectedStudentIds.length()-1);
		}
		if (studentNames.length()>14) {
			studentNames = studentNames.substring(0,14)+"...";
		}
		tvCardReceive.setText(studentNames);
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
		tvCardTitle = (TextView) findViewById(R.id.tv_card_title);
		rlcard = (RelativeLayout) findViewById(R.id.rlcard);
		rlreceive = (RelativeLayout) findViewById(R.id.rlreceive);
		tvCardReceive = (TextView) findViewById(R.id.tv_card_receive);
		listviewInfo = (ListView) findViewById(R.id.listview_cardinfo);
		tvDate = (TextView) findViewById(R.id.tv_card_date);
		exList = (ExpandableListView) findViewById(R.id.expandableListView);
		btnSendCard.setText("发卡");
		// Shows the time the screen was built; it is not updated when the card is sent.
		tvDate.setText("发卡时间："+new Date().toLocaleString());
		Intent intent = this.getIntent();
		List<ClassEntity> groupData = (List<ClassEntity>) intent.getSerializableExtra("groupData");
		List<List<StudentEntity>> childData = (List<List<StudentEntity>>) intent.getSerializableExtra("childData");
		// The template must be present, since its card id is used on the next lines.
		cardTemplate = (CardTemplateEntity)intent.getSerializableExtra("cardTemplate");
		Map maps = new HashMap();
		maps.put("cardid", cardTemplate.getCardId());
		// The request goes out before exAdapter exists; its result fills only listviewInfo.
		requestWebservice(maps, R.string.webservice_method_name_teacherCardInfoBy,true,"responseteacherCardInfoBy");
		bmp= BitmapUtil.stringtoBitmap(cardTemplate.getCardBackgroundStream());
		// Falls back to the bundled card2 drawable when the background cannot be decoded.
		if(bmp!=null){
			rlcard.setBackgroundDrawable(new BitmapDrawable(getResources(),bmp));
		}else{
			rlcard.setBackgroundResource(R.drawable.card2);
		}
		tvCardTitle.setText(cardTemplate.getCardName());
		exAdapter = new ExpandableListAdapter(this,exList,groupData,childData);
		exList.setAdapter(exAdapter);
		exAdapter.setGestureDetectorView(rlcard);
		// Fills the receiver label and selectedStudentIds from the checked state carried in the
		// extras.
		showReceiveStuent(exAdapter.getCheckedStudentList());
	}
	
	/**
	 * 页面销毁清除缓存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check prevents recycling twice; bmp is null afterwards.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
			System.gc();
		}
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
	
	public void responseteacherCardSave(Object result){
		Log.e("responseteacherCardSave", result + "");
		// Comparing from the literal side lets a null result reach the failure toast.
		if("1".equals(result)){
			Toast.makeText(this, "发送成功！", Toast.LENGTH_LONG).show();
			SendCardActivity.this.finish();
		}else if("-2".equals(result)){
			Toast.makeText(this, "您发卡数量已经达到上限！", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, "发送失败！", Toast.LENGTH_LONG).show();
		}
		
	}
	
	public void responseteacherCardInfoBy(Object result){
		List<CardInfo> list = (List) result;
		// Replaces any earlier adapter with one built from the returned lines.
		cardInfoAdapter = new CardInfoListAdapter(SendCardActivity.this,list,false);
		listviewInfo.setAdapter(cardInfoAdapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only hides the right menu when it was shown; other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && exAdapter.hideRightMenu(null)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//统计字符串长度，从0x4e00起的字符按2计
	public int charCount(String str){
			  int count = 0;
			  if (str == null || str.equals("")){
			    return count;
			  }
			  char[] arr = str.toCharArray();
			  for (int i = 0; i < arr.length; i++){
			    // A Java char never exceeds 0xFFFF, so the second test always holds and every char
			    // from 0x4e00 up counts 2.
			    if (arr[i] >= 0x4e00 && arr[i] <= 0x29fa5){
			    	count += 2;
			    }else{
			    	count++;
			    }
			  }
			  return count;
			}
}
