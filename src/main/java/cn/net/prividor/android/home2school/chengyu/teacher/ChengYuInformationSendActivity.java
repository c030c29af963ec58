/*
 * Publishes a news item. On create it requests the news kinds for this user and school, and
 * getInfoType loads their names into the spinner. The spinner listener keeps the chosen kind id in
 * inforId. The publish tap sends the title, content and inforId when both texts are non-blank, and
 * getInfoResult returns to the list when the reply is "1".
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.NewsKind;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.PubCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ChengYuInformationSendActivity extends BaseActivity implements View.OnClickListener, PubCall{
	
	private TextView btn_back;
	private TextView btn_save;
	private TextView tvTitle;
	
	private EditText mgtitle;
	private EditText mgcontent;
	
	//信息类型下拉列表
	private Spinner sp_terms;
	private ArrayAdapter<CharSequence> adapterCh = null;
	/**
	 * 信息或通知类型
	 */
	private List<NewsKind> list;
	
	/**
	 * Stays empty until the spinner reports a selection, and is sent as newsKindID.
	 */
	private String inforId = "";
	
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_infor_send);
		init();
	}
	
	/**
	 * 初始化页面
	 */
	private void init(){
		loadControl();
		initObj();
	}
	
	/**
	 * 加载控件
	 */
	private void loadControl(){
		tvTitle = (TextView)this.findViewById(R.id.tv_title);
		tvTitle.setText("发布信息");
		sp_terms = (Spinner) this.findViewById(R.id.sp_terms);
		
		btn_back = (TextView) this.findViewById(R.id.tv_left);
		btn_back.setText("信息列表");
		btn_save = (TextView) this.findViewById(R.id.tv_right);
		btn_save.setText("发布");
		
		mgtitle = (EditText)this.findViewById(R.id.mgtitle);
		mgcontent = (EditText)this.findViewById(R.id.mgcontent);
		
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		
		//信息类型
		sp_terms.setPrompt("请选择信息类型");
		sp_terms.setOnItemSelectedListener(
				new Spinner.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// arg2 is the spinner position. It matches the list index because the
						// names array is built in list order.
						inforId = list.get(arg2).getNewsKindId();
						
					}
					public void onNothingSelected(AdapterView<?> arg0) {}
				}
			);
	}
	
	/**
	 * 初始化数据
	 */
	private void initObj(){
		userID = super.getSharedPreferences("loginStatus", Activity.MODE_PRIVATE).getString("AdminID", "");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userID", userID);
        
        map.put("schoolID", Commons.getSchoolID(this));
		
		// The result is delivered to getInfoType, named by the last argument.
		requestWebservice(
				map,
				R.string.webservice_method_name_GetNewsKindType,
				true,
				"getInfoType"
				);
	}
	
	
	/**
	 * 获取的信息类型
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void getInfoType(Object result){
		// A null reply shows a message instead of filling the spinner. An empty list gives an
		// empty spinner, so inforId stays "".
		if(result != null){
			list = (List<NewsKind>) result;
			
			String[] arr = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				arr[i]= list.get(i).getNewsKindName();
			}
			
			adapterCh = new ArrayAdapter<CharSequence>(this,
					R.layout.long_spinner, arr);
			adapterCh
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_terms.setAdapter(adapterCh);
		}else{
			Alert.showMsg("无信息类型, 不能发布信息", this, this);
		}
	}
	
	/**
	 * 接口response方法
	 */
	@Override
	public void response(Object... result) {}
	
	/**
	 * 加载异常，重新加载
	 */
	@Override
	public void refresh() {}
	
	/**
	 * 接口回掉方法
	 */
	@Override
	public void back() {}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			Intent in = new Intent(this, ChengYuInformationListActivity.class);
			startActivity(in);
			this.finish();
			break;
		case R.id.tv_right:
			// Text made only of whitespace is rejected, but the untrimmed text is what gets sent.
			if(mgtitle.getText().toString().trim().length() > 0 &&
					mgcontent.getText().toString().trim().length()> 0){
				
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userID", userID);
				map.put("newsKindID", inforId);
				map.put("newsTitle", mgtitle.getText().toString());
				map.put("newsContent", mgcontent.getText().toString());
				
				requestWebservice(
						map,
						R.string.webservice_method_name_NewsAndNotify,
						true,
						"getInfoResult"
						);
				
			}else{
				CustomToast.newToastCenter(this, "请填写正确信息");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 信息发布回调函数
	 * @param result  返回 1 表示成功
	 */
	public void getInfoResult(Object result){
		if(result != null){
			// Only a reply of "1" counts as success. In that case the list screen opens and this
			// one finishes.
			if(result.toString().equals("1")){
				CustomToast.newToastCenter(this, "发布成功");
				Intent in = new Intent(this, ChengYuInformationListActivity.class);
				startActivity(in);
				this.finish();
			}else{
				CustomToast.newToastCenter(this, "发布失败");
			}
		}else{
			CustomToast.newToastCenter(this, "网络数据异常");
		}
	}
	
	/**
	 * 结束当前页面
	 */
	@Override
	public void finishing() {
		// PubCall callback that closes this screen.
		this.finish();
	}
}
