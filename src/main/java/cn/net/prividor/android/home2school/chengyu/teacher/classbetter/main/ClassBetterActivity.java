/*
 * Shows class-performance history in an ExpandableListView for the user id passed in the intent.
 * onCreate sets the layout, wires the title, back button and an adapter over an empty list, then
 * requests the records from a web service. responseClassBetterList takes the reply, regroups the
 * adapter and expands its groups.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.main;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.adapter.ClassBetterAdapter;
import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.listener.BackOnClickListener;
import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.util.ExpandViewUtil;
import cn.net.prividor.android.home2school.entity.ClassBetter;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ClassBetterActivity extends BaseActivity {

	private Button btnBack;
	private TextView tvTitle;
	private ExpandableListView lvClassBetter;
	private ClassBetterAdapter adapter;
	private List<ClassBetter> list=new ArrayList<ClassBetter>();
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chengyu_black_activity_classbetter_history);
		
		init();
		
		requestClassBetter(1);
	}
	
	private void init(){
		
		// The intent extra stuId is sent as the userid request parameter.
		userId=getIntent().getStringExtra("stuId");
		
		btnBack=(Button)findViewById(R.id.btn_back);
		
		tvTitle=(TextView)findViewById(R.id.col2);
		tvTitle.setText("课堂表现历史");
		
		lvClassBetter=(ExpandableListView)findViewById(R.id.lv_classbetter);
				
		adapter=new ClassBetterAdapter(this, list);
		
		lvClassBetter.setAdapter(adapter);
		
		btnBack.setOnClickListener(new BackOnClickListener(this));
	}

	private void requestClassBetter(int state){
		
		Map<String ,Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("pageIndex", 1);
		// Page 1 with a page size of 1000 asks for up to 1000 records in one request.
		map.put("PageSize", 1000);
		map.put("jOrkType", state);
		
		Commons.schoolParagraph(this, map);
		
		// The last argument matches the name of responseClassBetterList below, which handles the
		// reply.
		requestWebservice(map, R.string.webservice_method_name_parentClassBetterList, true, "responseClassBetterList");
	}
	
	@Override
	public void back() {
		
	}

	@Override
	public void response(Object... result) {

	}

	public void responseClassBetterList(Object result){
		
		Log.i("返回课堂表现查询结果", "返回课堂表现查询结果");
		
		// A null reply empties the adapter, so the list shows no groups.
		if(result==null){
			list.clear();
			adapter.init(list);
			adapter.notifyDataSetChanged();
			Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_LONG).show();
		}else{
			
			// The unchecked cast needs the reply to be a modifiable List of ClassBetter sorted by
			// date, because a record is added to it below.
			list= (List<ClassBetter>) result;
			
			// The empty-date sentinel makes the last real record differ from its neighbor, so init
			// closes the final date run and then drops the empty group.
			ClassBetter cb=new ClassBetter();
			cb.setDateTime("");
			list.add(cb);
			adapter.init(list);
			adapter.notifyDataSetChanged();
			
			ExpandViewUtil.expendGroupView(lvClassBetter, adapter);
		}
		
	}
	
	@Override
	public void refresh() {
		
	}

}
