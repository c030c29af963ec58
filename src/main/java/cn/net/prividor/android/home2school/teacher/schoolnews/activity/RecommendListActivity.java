/*
 * Drives the education news home: up to three menu tabs, a rotating picture strip and a paged news
 * list for the selected tab. onCreate fetches the menus and then the pictures on one background
 * thread; both replies, like each news page, reach handleMessage on the main thread, which
 * switches on msg.what. The first menu reply selects tab 0, which, like any later tab click,
 * resets paging and starts a news request. requestNo tags each news request so replies for a tab
 * the user has left are ignored. The static openNews, parseNewsList and PAGE_SIZE also serve the
 * collection and search screens.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.adapter.ViewPagerItemAdapter;
import cn.net.prividor.android.home2school.teacher.schoolnews.cache.ImageLoader;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.NewsModel;
import cn.net.prividor.android.home2school.teacher.schoolnews.view.RecommendPopupWindow;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 慧教育：栏目标签 + 图片轮播 + 分页新闻列表
 */
public class RecommendListActivity extends Activity implements Handler.Callback, View.OnClickListener {
	/**
	 * Page length sent to the server and used to detect the last page: a reply with fewer items
	 * ends paging.
	 */
	public static final int PAGE_SIZE = 10;
	/**
	 * Values of msg.what telling handleMessage which request a reply answers.
	 */
	private static final int MENU_DATA = 1;
	private static final int PICTURE_DATA = 2;
	private static final int NEWS_DATA = 3;

	private Api api;
	private Handler handler = new Handler(this);
	private String graduation;
	private String userId;
	private TextView[] tabs;
	/**
	 * Ids of the visible tabs in tab order, so menuIds index i belongs to tabs[i]; filled once
	 * from the menu reply.
	 */
	private List<String> menuIds = new ArrayList<String>();
	/**
	 * Id of the selected tab, null until the first menu reply selects one.
	 */
	private String menuId;
	private int pageIndex = 1;
	// 每次请求新闻时加一，切换栏目后旧的返回被忽略
	private int requestNo = 0;
	private View pictureLayout;
	private ViewFlipper flipper;
	private List<NewsModel> pictures = new ArrayList<NewsModel>();
	private TextView btnMore;
	private ViewPagerItemAdapter adapter;
	private List<NewsModel> list = new ArrayList<NewsModel>();
	private RecommendPopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		MyApplication.getInstance().addActivity(this);
		api = new Api(this);
		String g = getIntent().getStringExtra("graduation");
		// graduation is joined into every request URL, so a missing extra is replaced by empty
		// text rather than turning into "null" in the query.
		graduation = g == null ? "" : g;
		userId = getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");

		TextView tvBack = (TextView) findViewById(R.id.lefttext1);
		TextView tvTitle = (TextView) findViewById(R.id.col);
		Button btnRight = (Button) findViewById(R.id.btn_collect);
		tvTitle.setText("慧教育");
		btnRight.setText("更多");
		tvBack.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		popupWindow = new RecommendPopupWindow(this);
		popupWindow.setGuid(graduation);

		// Three fixed tab views; all start hidden and only those that receive a menu entry are
		// shown.
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_1), (TextView) findViewById(R.id.tv_2),
				(TextView) findViewById(R.id.tv_3) };
		for (TextView tab : tabs) {
			tab.setVisibility(View.GONE);
			tab.setOnClickListener(this);
		}

		pictureLayout = findViewById(R.id.frameLayout);
		pictureLayout.setVisibility(View.GONE);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		flipper.setFlipInterval(4000);
		flipper.setInAnimation(this, android.R.anim.fade_in);
		flipper.setOutAnimation(this, android.R.anim.fade_out);
		// One listener serves every picture page; onClick looks up the page shown at the moment of
		// the click.
		flipper.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.lv_1);
		btnMore = (TextView) getLayoutInflater().inflate(R.layout.black_load, null);
		btnMore.setText("查看更多");
		btnMore.setVisibility(View.GONE);
		listView.addFooterView(btnMore);
		adapter = new ViewPagerItemAdapter(this, "");
		adapter.setListSize(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (view == btnMore) {
					if (btnMore.isEnabled()) {
						loadNews();
					}
				} else {
					openNews(RecommendListActivity.this, list.get(position).getAid());
				}
			}
		});

		// The menu reply is posted before the picture request starts, so the Handler processes it
		// first; each reply is still handled on its own.
		new Thread() {
			public void run() {
				String menus = api.getMenuData("recommend/getMenus", "?graduation=", graduation);
				handler.obtainMessage(MENU_DATA, menus).sendToTarget();
				String pics = api.getSampleData("recommend/getPictures", "?graduation=", graduation);
				handler.obtainMessage(PICTURE_DATA, pics).sendToTarget();
			}
		}.start();
	}

	/**
	 * 请求当前栏目的第 pageIndex 页新闻
	 */
	private void loadNews() {
		btnMore.setEnabled(false);
		btnMore.setText("加载中...");
		// Pre-increment gives this request a number above every earlier one, making all
		// still-pending older replies stale.
		final int no = ++requestNo;
		final String page = pageIndex + "";
		new Thread() {
			public void run() {
				String data = api.getData("recommend/getNewsList", "?menuId=" + menuId, "&graduation=" + graduation,
						"&userId=" + userId, "&pageIndex=" + page, "&pageSize=" + PAGE_SIZE);
				handler.obtainMessage(NEWS_DATA, no, 0, data).sendToTarget();
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null or non-JSON reply makes the JSON parsing below throw and lands in the catch.
		String data = (String) msg.obj;
		try {
			switch (msg.what) {
			case MENU_DATA:
				JSONArray menus = new JSONObject(data).getJSONArray("list");
				// Fills only as many tabs as both the reply and the three views allow: five menus
				// fill three tabs and the other two ids are never stored, while one menu shows
				// only the first tab.
				for (int i = 0; i < menus.length() && i < tabs.length; i++) {
					JSONObject menu = menus.getJSONObject(i);
					menuIds.add(menu.getString("id"));
					tabs[i].setText(menu.getString("name"));
					tabs[i].setVisibility(View.VISIBLE);
				}
				// With no menus no tab is selected and no news request starts, so the footer stays
				// hidden.
				if (menuIds.size() > 0) {
					selectTab(0);
				}
				break;
			case PICTURE_DATA:
				// Pictures use the same list format as news pages, so the shared parser builds
				// them.
				pictures = parseNewsList(data);
				showPictures();
				break;
			case NEWS_DATA:
				// A reply to an older request is skipped: if tab 1 issued request 3 and tab 2 then
				// issued request 4, reply 3 is dropped so tab 1's news never joins tab 2's list.
				if (msg.arg1 != requestNo) {
					break;
				}
				List<NewsModel> page = parseNewsList(data);
				list.addAll(page);
				adapter.notifyDataSetChanged();
				btnMore.setVisibility(View.VISIBLE);
				// Fewer than PAGE_SIZE items marks the last page and leaves the footer disabled; a
				// full page advances pageIndex for the next request.
				if (page.size() < PAGE_SIZE) {
					btnMore.setText("没有更多数据");
				} else {
					pageIndex++;
					btnMore.setText("查看更多");
					btnMore.setEnabled(true);
				}
				break;
			}
		} catch (Exception e) {
			// The catch serves all three message kinds: any failure re-enables the footer and
			// shows the network notice, and since pageIndex is unchanged a retry fetches the same
			// page.
			e.printStackTrace();
			btnMore.setText("查看更多");
			btnMore.setEnabled(true);
			Toast.makeText(this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// The chosen tab turns blue and the rest dark grey.
			tabs[i].setTextColor(i == index ? Color.rgb(0x2e, 0x8b, 0xe6) : Color.DKGRAY);
		}
		menuId = menuIds.get(index);
		// Paging is reset and the list emptied before loadNews, which also raises requestNo, so
		// the old tab's rows and any reply still pending for it are both discarded.
		pageIndex = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		loadNews();
	}

	private void showPictures() {
		// Rotation stops and old pages are removed first, so a second call rebuilds the strip
		// instead of appending to it.
		flipper.stopFlipping();
		flipper.removeAllViews();
		// A new ImageLoader per call; its memory cache and thread pool are static, so all
		// instances share them.
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.setDefaultImage(R.drawable.h_j_y_big_default_bg);
		for (NewsModel model : pictures) {
			View page = getLayoutInflater().inflate(R.layout.item_viewpager, null);
			ImageView image = (ImageView) page.findViewById(R.id.image1);
			((TextView) page.findViewById(R.id.text1)).setText(model.getTitle());
			// The disk cache name is derived from the URL hash, the same way for every caller of
			// getImageName.
			imageLoader.displayImage(imageLoader.getImageName(model.getImgUrl()), model.getImgUrl(), image);
			flipper.addView(page);
		}
		// The strip is shown only with at least one picture and rotates only with two or more.
		pictureLayout.setVisibility(pictures.size() > 0 ? View.VISIBLE : View.GONE);
		if (pictures.size() > 1) {
			flipper.startFlipping();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lefttext1:
			finish();
			break;
		case R.id.btn_collect:
			popupWindow.showAtLocation((View) findViewById(R.id.lv_1), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.viewflipper:
			// The flipper's child index equals the index in pictures, since showPictures adds one
			// page per entry in order.
			openNews(this, pictures.get(flipper.getDisplayedChild()).getAid());
			break;
		default:
			// Any other clicked view is matched against the tab views by identity.
			for (int i = 0; i < tabs.length; i++) {
				if (v == tabs[i]) {
					selectTab(i);
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens the same popup as the "more" button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			popupWindow.showAtLocation((View) findViewById(R.id.lv_1), Gravity.BOTTOM, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 打开单条新闻
	 */
	public static void openNews(Context context, String aid) {
		// The article id travels in the "aid" extra, which SingleRecommendNewsActivity reads in
		// onCreate.
		Intent intent = new Intent(context, SingleRecommendNewsActivity.class);
		intent.putExtra("aid", aid);
		context.startActivity(intent);
	}

	/**
	 * 解析新闻列表：{"list":[{"aid","title","imgUrl","createTime","isCollect"}]}
	 */
	public static List<NewsModel> parseNewsList(String data) throws Exception {
		// Throws on a reply without a "list" array or an entry missing aid, title or createTime,
		// so callers handle a bad reply in their catch; imgUrl and isCollect are optional and
		// default to empty text and "0".
		JSONArray array = new JSONObject(data).getJSONArray("list");
		List<NewsModel> result = new ArrayList<NewsModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			NewsModel model = new NewsModel();
			model.setAid(o.getString("aid"));
			model.setTitle(o.getString("title"));
			model.setImgUrl(o.optString("imgUrl", ""));
			model.setCreateTime(o.getString("createTime"));
			model.setIsCollect(o.optString("isCollect", "0"));
			result.add(model);
		}
		return result;
	}
}
