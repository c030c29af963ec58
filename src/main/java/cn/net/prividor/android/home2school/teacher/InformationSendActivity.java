/*
 * Lets a teacher post a news item under a chosen kind. onCreate builds the controls, then asks the
 * web service for the kinds this user may post to. getInfoType fills the spinner, and the
 * spinner's selection sets inforId. The publish button sends the title, content and inforId, and
 * getInfoResult reports the outcome and returns to the list. Each request passes the name of a
 * reply method here, getInfoType or getInfoResult, and response() is left empty.
 */
package cn.net.prividor.android.home2school.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.NewsKind;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.PubCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class InformationSendActivity extends BaseActivity implements
		View.OnClickListener,PubCall {
	private TextView btn_back, btn_save;
	private TextView tvTitle;

	private Spinner sp_terms;

	private EditText mgtitle, mgcontent;

	private List<NewsKind> list;
	
	private String userID;
	private ArrayAdapter<CharSequence> adapterCh = null;
	/**
	 * Kind ID sent with the post; empty until the spinner reports a selection.
	 */
	private String inforId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_infor_send);
		init();
	}

	private void init() {
		loadControl();// 加载控件
		initObj();
	}

	private void loadControl() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("发布信息");
		this.sp_terms = (Spinner) findViewById(R.id.sp_terms);
		btn_back = (TextView) findViewById(R.id.tv_left);
		btn_back.setText("信息列表");
		btn_save = (TextView) findViewById(R.id.tv_right);
		btn_save.setText("发布");
		this.mgtitle = (EditText) findViewById(R.id.mgtitle);
		this.mgcontent = (EditText) findViewById(R.id.mgcontent);
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		sp_terms.setPrompt("请选择信息类型");
		sp_terms.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Spinner positions match the list order, because kindNames is built from list index by
				// index.
				inforId = list.get(position).getNewsKindId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}
	private void initObj() {
		SharedPreferences pre = super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		// userID is read from the loginStatus preferences under AdminID, as on the list screen,
		// and is sent with both the kind request and the post.
		userID = pre.getString("AdminID", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userID", userID);
		params.put("schoolID", Commons.getSchoolID(this));
		requestWebservice(params,R.string.webservice_method_name_GetNewsKindType,true,"getInfoType");
	}
	
	/**
	 * A non-null reply is taken as a NewsKind list whose names fill the spinner in list order;
	 * null shows a message instead, with this activity passed as the PubCall whose finishing()
	 * closes the screen.
	 */
	public void getInfoType(Object result) {
		if (result != null) {
			list=(List<NewsKind>) result;
			String[] kindNames = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				kindNames[i] = list.get(i).getNewsKindName();
			}
			adapterCh = new ArrayAdapter<CharSequence>(this,
					R.layout.long_spinner, kindNames);
			adapterCh
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_terms.setAdapter(adapterCh);
		}else {
			Alert.showMsg("无信息类型, 不能发布信息", this, this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Back starts a new list screen, since the list finished itself when it opened this one.
		case R.id.tv_left:
			Intent in = new Intent(InformationSendActivity.this,
					InformationListActivity.class);
			startActivity(in);
			this.finish();
			break;
		case R.id.tv_right:
			// Both fields must hold non-blank text; the check trims, but the untrimmed text is
			// what is sent.
			if (mgtitle.getText().toString().trim().length() > 0
					&& mgcontent.getText().toString().trim().length() > 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userID", userID);
				params.put("newsKindID", inforId);
				params.put("newsTitle", mgtitle.getText().toString());
				params.put("newsContent", mgcontent.getText().toString());
				requestWebservice(params,R.string.webservice_method_name_NewsAndNotify,true,"getInfoResult");
			} else {
				CustomToast.newToastCenter(InformationSendActivity.this,
						"请填写正确信息");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only a reply of exactly "1" counts as success, which shows a toast, reopens the list and
	 * finishes; other text reports failure and null a network error, and the form stays open for
	 * another try.
	 */
	public void getInfoResult(Object result) {
		if (result != null) {
			if (result.toString().equals("1")) {
				CustomToast.newToastCenter(InformationSendActivity.this,
						"发布成功");
				 Intent in = new Intent(InformationSendActivity.this,
				 InformationListActivity.class);
				 startActivity(in);
				 finish();
			}else {
				CustomToast.newToastCenter(InformationSendActivity.this,
						"发布失败");
			}
		}else {
			CustomToast.newToastCenter(InformationSendActivity.this,
					"网络数据异常");
		}
		
	}

	@Override
	public void finishing() {
		finish();
	}
	
}
