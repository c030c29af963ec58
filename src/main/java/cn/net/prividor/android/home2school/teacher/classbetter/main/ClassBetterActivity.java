/*
 * Shows a student's class-performance history as date groups in an expandable list. onCreate sets
 * the layout, wires the views and an adapter over an empty list, then requests records with state
 * 2. The two toggle buttons re-request with state 2 or 1. responseClassBetterList takes a reply
 * that is a list of records or null, regroups the adapter, and shows a toast on null.
 */
package cn.net.prividor.android.home2school.teacher.classbetter.main;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.entity.ClassBetter;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.classbetter.adapter.ClassBetterAdapter;
import cn.net.prividor.android.home2school.teacher.classbetter.listener.BackOnClickListener;
import cn.net.prividor.android.home2school.teacher.classbetter.util.ExpandViewUtil;
import cn.net.prividor.android.home2school.utils.Commons;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class ClassBetterActivity extends BaseActivity implements View.OnClickListener {

	private ExpandableListView lvClassBetter;

	private TextView btnBack;

	private TextView tvTitle;
	private TextView tvTitle1;

	/**
	 * Starts empty and is shared with the adapter at construction; a non-null reply replaces this
	 * reference, not the adapter's.
	 */
	private List<ClassBetter> list = new ArrayList<ClassBetter>();
	private String userId;

	private Button btnBY;
	private Button btnPP;

	private ClassBetterAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.black_activity_classbetter_history);
		init();

		requestClassBetter(2);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Null if the launching intent has no stuId extra.
		userId = getIntent().getStringExtra("stuId");

		// 返回按钮
		btnBack = (TextView) findViewById(R.id.tv_left);
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText("");
		btnBY = (Button) findViewById(R.id.btn_cl_by);
		// BY starts disabled as the selected tab, matching the first request with state 2.
		btnBY.setEnabled(false);
		btnPP = (Button) findViewById(R.id.btn_cl_pp);

		btnBY.setOnClickListener(this);
		btnPP.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle1 = (TextView) findViewById(R.id.tv_title_small);
		tvTitle1.setText("课堂表现历史记录");
		tvTitle.setText("课堂表现历史");
		lvClassBetter = (ExpandableListView) findViewById(R.id.lv_classbetter);
		// 初始化二级列表
		adapter = new ClassBetterAdapter(this, list);
		this.lvClassBetter.setAdapter(adapter);

		btnBack.setOnClickListener(new BackOnClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "课堂表现"); // 页面视图统计,标注当前访问的页面名称，仅仅作为识别页面的唯一标识
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "课堂表现"); // 页面视图统计，标注当前离开的页面，仅仅作为识别页面的唯一标识
	}

	/**
	 * 课堂表现
	 */
	private void requestClassBetter(int state) { // parentClassBetterList
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("pageIndex", 1);
		// Asks for the first page with up to 1000 records.
		map.put("PageSize", 1000);
		map.put("jOrkType", state);
		Commons.schoolParagraph(this, map);
		// The last argument must match the name of responseClassBetterList below.
		requestWebservice(map,
				R.string.webservice_method_name_parentClassBetterList, true,
				"responseClassBetterList");
	}

	@Override
	public void response(Object... result) {

	}

	public void responseClassBetterList(Object result) {
		Log.i("返回课堂表现查询结果", "返回课堂表现查询结果");
		if (result == null) { // 暂无数据
			// Clearing and regrouping empties the list on screen instead of leaving the previous
			// state's records.
			list.clear();
			adapter.init(list);
			adapter.notifyDataSetChanged();
			Toast.makeText(this.getApplicationContext(), "暂无数据",
					Toast.LENGTH_LONG).show();
		} else { // 有数据
			// The reply must be a mutable List<ClassBetter>: the cast is unchecked and add is
			// called on it.
			list = (List<ClassBetter>) result;
			ClassBetter cb = new ClassBetter();
			// The empty-date marker closes the last date run in adapter.init, which then drops the
			// marker's own group.
			cb.setDateTime("");
			list.add(cb);
			adapter.init(list);
			adapter.notifyDataSetChanged();
			// 重置二级列表的高度
			ExpandViewUtil.expendGroupView(this.lvClassBetter, adapter);
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void back() {
	}

	@Override
	public void onClick(View v) {
		// The disabled button marks the current tab, so clicking it again fires nothing and sends
		// no duplicate request.
		if (v == btnBY) {
			// 设置相关按钮的状态
			btnBY.setBackgroundResource(R.drawable.select_bg_1);
			btnPP.setBackgroundResource(R.drawable.select_bg_3_no);
			btnBY.setEnabled(false);
			btnPP.setEnabled(true);
			requestClassBetter(2);
		} else if (v == btnPP) {
			// 变更相关按钮的状态
			btnPP.setBackgroundResource(R.drawable.select_bg_3);
			btnBY.setBackgroundResource(R.drawable.select_bg_1_no);
			btnPP.setEnabled(false);
			btnBY.setEnabled(true);
			requestClassBetter(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the event; other keys take the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
