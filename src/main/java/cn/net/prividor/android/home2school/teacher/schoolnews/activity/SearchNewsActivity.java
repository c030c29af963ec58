/*
 * Searches news by title and lists the matches page by page, with the same footer-button paging
 * and Handler round trip as the other news lists. Pressing search stores the trimmed keyword,
 * resets to page one and calls search; the footer then reuses the stored keyword for later pages.
 * Every request takes a new requestSeq number and handleMessage keeps only the reply to the
 * newest, so a page from an earlier keyword is dropped.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.adapter.ViewPagerItemAdapter;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.NewsModel;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.MyApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 按标题搜索慧教育新闻（分页）
 */
public class SearchNewsActivity extends Activity implements Handler.Callback, View.OnClickListener {
	private Api api;
	private Handler handler = new Handler(this);
	private String graduation;
	private String keyword;
	private int pageIndex = 1;
	/**
	 * Raised for every request, both new searches and "more" clicks.
	 */
	private int requestSeq;
	private EditText etSearch;
	private TextView btnMore;
	private ViewPagerItemAdapter adapter;
	private List<NewsModel> list = new ArrayList<NewsModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);
		MyApplication.getInstance().addActivity(this);
		api = new Api(this);
		graduation = getIntent().getStringExtra("gra");

		etSearch = (EditText) findViewById(R.id.edittext);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.canclebutton).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.lv_1);
		btnMore = (TextView) getLayoutInflater().inflate(R.layout.black_load, null);
		btnMore.setText("查看更多");
		btnMore.setVisibility(View.GONE);
		listView.addFooterView(btnMore);
		adapter = new ViewPagerItemAdapter(this, "search");
		adapter.setListSize(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (view == btnMore) {
					if (btnMore.isEnabled()) {
						search();
					}
				} else {
					RecommendListActivity.openNews(SearchNewsActivity.this, list.get(position).getAid());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canclebutton:
			finish();
			break;
		case R.id.btn_search:
			// The keyword is kept in a field, so "more" clicks continue the last submitted search
			// even if the text box has changed since.
			keyword = etSearch.getText().toString().trim();
			// An empty keyword stops before any state changes, leaving earlier results on screen.
			if (keyword.equals("")) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
				return;
			}
			pageIndex = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			btnMore.setVisibility(View.GONE);
			search();
			break;
		}
	}

	private void search() {
		btnMore.setEnabled(false);
		btnMore.setText("加载中...");
		// Keyword, page and sequence number are captured on the main thread before the request
		// thread starts.
		final String word = keyword;
		final String page = pageIndex + "";
		final int seq = ++requestSeq;
		new Thread() {
			public void run() {
				String data;
				try {
					// The keyword is URL-encoded as UTF-8 so spaces and non-ASCII characters
					// survive in the query.
					data = api.getSearchData("recommend/searchNews", "", "title=" + URLEncoder.encode(word, "UTF-8"),
							"&graduation=" + graduation, "&pageIndex=" + page,
							"&pageSize=" + RecommendListActivity.PAGE_SIZE);
				} catch (Exception e) {
					// Any failure becomes the text "error", which is not JSON, so handleMessage
					// reaches its catch and shows the network notice.
					data = "error";
				}
				handler.obtainMessage(0, seq, 0, data).sendToTarget();
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only the reply to the latest request is used; older ones are dropped untouched.
		if (msg.arg1 != requestSeq) {
			return true;
		}
		try {
			List<NewsModel> page = RecommendListActivity.parseNewsList((String) msg.obj);
			// The no-results notice appears only when the first page is empty.
			if (pageIndex == 1 && page.size() == 0) {
				Toast.makeText(this, "没有找到相关新闻", Toast.LENGTH_SHORT).show();
			}
			list.addAll(page);
			adapter.notifyDataSetChanged();
			btnMore.setVisibility(View.VISIBLE);
			// With 23 matches and PAGE_SIZE 10, pages 1 and 2 bring 10 items each and leave
			// pageIndex at 3; page 3 brings 3 and ends paging.
			if (page.size() < RecommendListActivity.PAGE_SIZE) {
				btnMore.setText("没有更多数据");
			} else {
				pageIndex++;
				btnMore.setText("查看更多");
				btnMore.setEnabled(true);
			}
		} catch (Exception e) {
			// A failure re-enables the footer without advancing pageIndex, so the next click
			// repeats the same page.
			e.printStackTrace();
			btnMore.setText("查看更多");
			btnMore.setEnabled(true);
			Toast.makeText(this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
