/*
 * Shows one news article, whose id arrives in the "aid" extra, as a title, a time and a list of
 * typed content parts, and lets the user collect or uncollect it. onCreate fetches the article on
 * a background thread; handleMessage fills the views and parts, then reveals the collect button
 * labelled from isCollect. A collect click disables the button and sends the opposite of the
 * current state; only a reply with success true flips isCollect, so the label follows what the
 * server confirmed. Tapping a url, video or audio part hands it to an outside app through
 * ACTION_VIEW.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.adapter.SingleNewsAdapter;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.SingleNewsContentModel;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 单条慧教育新闻：标题、时间和由文字、图片、链接、视频、音频组成的正文，可收藏
 */
public class SingleRecommendNewsActivity extends Activity implements Handler.Callback, View.OnClickListener {
	private static final int NEWS_DATA = 1;
	private static final int COLLECT_DATA = 2;

	private Api api;
	private Handler handler = new Handler(this);
	private String aid;
	private String userId;
	/**
	 * "1" means collected; any other value is treated as not collected.
	 */
	private String isCollect = "0";
	private TextView tvTitle;
	private TextView tvTime;
	private Button btnCollect;
	private ArrayList<SingleNewsContentModel> list = new ArrayList<SingleNewsContentModel>();
	private SingleNewsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlerecommend_list);
		MyApplication.getInstance().addActivity(this);
		api = new Api(this);
		aid = getIntent().getStringExtra("aid");
		userId = getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");

		TextView tvBack = (TextView) findViewById(R.id.lefttext1);
		((TextView) findViewById(R.id.col)).setText("慧教育");
		btnCollect = (Button) findViewById(R.id.btn_collect);
		// The button stays hidden until the article reply supplies the collect state, so a click
		// cannot send a toggle based on the default "0".
		btnCollect.setVisibility(View.GONE);
		tvBack.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.singletitle);
		tvTime = (TextView) findViewById(R.id.singletime);

		ListView listView = (ListView) findViewById(R.id.lv_1);
		adapter = new SingleNewsAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header or footer, so positions index list directly.
				SingleNewsContentModel part = list.get(position);
				String type = part.getType();
				// 链接、视频、音频交给系统中能打开它的应用
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if ("url".equals(type)) {
					intent.setData(Uri.parse(part.getValue()));
				} else if ("video".equals(type)) {
					intent.setDataAndType(Uri.parse(part.getValue()), "video/*");
				} else if ("audio".equals(type)) {
					intent.setDataAndType(Uri.parse(part.getValue()), "audio/*");
				} else {
					// Any other part type ignores the tap.
					return;
				}
				// startActivity throws when no installed app handles the intent; that is caught
				// and reported instead of crashing.
				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(SingleRecommendNewsActivity.this, "没有可以打开它的应用", Toast.LENGTH_SHORT).show();
				}
			}
		});

		new Thread() {
			public void run() {
				String data = api.getSingleData("recommend/getNews", "?aid=", aid, "&userId=", userId);
				handler.obtainMessage(NEWS_DATA, data).sendToTarget();
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		String data = (String) msg.obj;
		try {
			// Both message kinds carry a JSON object; a null or malformed reply goes to the catch.
			JSONObject json = new JSONObject(data);
			switch (msg.what) {
			case NEWS_DATA:
				tvTitle.setText(json.getString("title"));
				tvTime.setText(json.getString("createTime"));
				isCollect = json.optString("isCollect", "0");
				showCollect();
				// Parts are appended without clearing, which relies on the article being requested
				// only once, in onCreate.
				JSONArray parts = json.getJSONArray("list");
				for (int i = 0; i < parts.length(); i++) {
					JSONObject o = parts.getJSONObject(i);
					SingleNewsContentModel part = new SingleNewsContentModel();
					part.setType(o.getString("type"));
					// isNull is true for a missing key or JSON null, so both give Java null here
					// instead of an exception or the text "null" from getString.
					part.setValue(o.isNull("value") ? null : o.getString("value"));
					part.setDescn(o.optString("descn", ""));
					part.setFrame(o.isNull("frame") ? null : o.getString("frame"));
					list.add(part);
				}
				adapter.notifyDataSetChanged();
				break;
			case COLLECT_DATA:
				// The button is re-enabled whatever the outcome, so the user can try again.
				btnCollect.setEnabled(true);
				if (json.optBoolean("success")) {
					// On success the local state flips: "0" becomes "1", the label becomes the
					// uncollect text and the notice reports a successful collect.
					isCollect = "1".equals(isCollect) ? "0" : "1";
					showCollect();
					Toast.makeText(this, "1".equals(isCollect) ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an article failure the button is still hidden, so re-enabling it has no visible
			// effect.
			btnCollect.setEnabled(true);
			Toast.makeText(this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	private void showCollect() {
		btnCollect.setVisibility(View.VISIBLE);
		btnCollect.setText("1".equals(isCollect) ? "取消收藏" : "收藏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lefttext1:
			finish();
			break;
		case R.id.btn_collect:
			btnCollect.setEnabled(false);
			// Computed on the main thread before the thread starts: with isCollect "1" the request
			// sends "0", anything else sends "1".
			final String newCollect = "1".equals(isCollect) ? "0" : "1";
			new Thread() {
				public void run() {
					String data = api.twoParams("recommend/collect?aid=" + aid + "&userId=" + userId,
							"&isCollect=" + newCollect);
					handler.obtainMessage(COLLECT_DATA, data).sendToTarget();
				}
			}.start();
			break;
		}
	}
}
