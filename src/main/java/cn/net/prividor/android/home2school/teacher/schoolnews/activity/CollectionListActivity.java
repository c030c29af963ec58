/*
 * Shows the signed-in user's collected news in a paged list, fetching each page on a background
 * thread and appending it on the main thread through handleMessage. onResume resets to page one
 * and raises loadSeq, and handleMessage drops any reply tagged with an older value, so a page
 * requested before leaving the screen is not appended after the reload. A footer row serves as the
 * "more" button: it is disabled while a request runs and re-enabled only after a full page or a
 * failure. Parsing, opening items and PAGE_SIZE come from RecommendListActivity's static members.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.adapter.ViewPagerItemAdapter;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.NewsModel;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的慧教育新闻（分页）
 */
public class CollectionListActivity extends Activity implements Handler.Callback {
	private Api api;
	private Handler handler = new Handler(this);
	private String userId;
	private int pageIndex = 1;
	/**
	 * Generation counter, raised only in onResume; each request carries the value current when it
	 * started and handleMessage compares against it.
	 */
	private int loadSeq;
	private TextView btnMore;
	private ViewPagerItemAdapter adapter;
	private List<NewsModel> list = new ArrayList<NewsModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_list);
		MyApplication.getInstance().addActivity(this);
		api = new Api(this);
		// The user id is the AdminID from the loginStatus preferences, or empty text when none is
		// stored.
		userId = getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");

		((TextView) findViewById(R.id.col)).setText("我的收藏");
		findViewById(R.id.btn_collect).setVisibility(View.GONE);
		findViewById(R.id.lefttext1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.lv_1);
		btnMore = (TextView) getLayoutInflater().inflate(R.layout.black_load, null);
		btnMore.setText("查看更多");
		btnMore.setVisibility(View.GONE);
		// The footer becomes the last list position, after all entries of list; with no header
		// views, every other position equals an index into list.
		listView.addFooterView(btnMore);
		adapter = new ViewPagerItemAdapter(this, "");
		adapter.setListSize(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on the footer arrive here like item clicks; the enabled check blocks a
				// second request while one is running or after the last page.
				if (view == btnMore) {
					if (btnMore.isEnabled()) {
						loadCollection();
					}
				} else {
					RecommendListActivity.openNews(CollectionListActivity.this, list.get(position).getAid());
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都从第一页重新加载，单条页中取消的收藏随之消失
		pageIndex = 1;
		loadSeq++;
		list.clear();
		adapter.notifyDataSetChanged();
		btnMore.setVisibility(View.GONE);
		loadCollection();
	}

	private void loadCollection() {
		btnMore.setEnabled(false);
		btnMore.setText("加载中...");
		// Page number and generation are captured on the main thread before the thread starts, so
		// the reply is matched to the state that issued it.
		final String page = pageIndex + "";
		final int seq = loadSeq;
		new Thread() {
			public void run() {
				String data = api.getCollectData("recommend/getCollectList", "?userId=" + userId, "&pageIndex=", page,
						"&pageSize=", RecommendListActivity.PAGE_SIZE + "");
				handler.obtainMessage(0, seq, 0, data).sendToTarget();
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply from before the latest onResume is ignored without touching the list or the
		// footer.
		if (msg.arg1 != loadSeq) {
			return true;
		}
		try {
			List<NewsModel> page = RecommendListActivity.parseNewsList((String) msg.obj);
			// The empty notice appears only for an empty first page; an empty later page just ends
			// paging.
			if (pageIndex == 1 && page.size() == 0) {
				Toast.makeText(this, "暂无收藏", Toast.LENGTH_SHORT).show();
			}
			list.addAll(page);
			adapter.notifyDataSetChanged();
			btnMore.setVisibility(View.VISIBLE);
			// A short page ends paging: with PAGE_SIZE 10, a reply of 7 items leaves pageIndex as
			// it is and the footer disabled, while exactly 10 advances pageIndex, so one more,
			// possibly empty, page can still be requested.
			if (page.size() < RecommendListActivity.PAGE_SIZE) {
				btnMore.setText("没有更多数据");
			} else {
				pageIndex++;
				btnMore.setText("查看更多");
				btnMore.setEnabled(true);
			}
		} catch (Exception e) {
			// Any failure, including a reply that is not JSON, re-enables the footer without
			// advancing pageIndex, so the next click retries the same page.
			e.printStackTrace();
			btnMore.setText("查看更多");
			btnMore.setEnabled(true);
			Toast.makeText(this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
