/*
 * Shows a teacher a paged list of school news, filtered by news kind, and leads to the posting and
 * detail screens. onCreate asks the web service for all news kinds, and response() fills the
 * spinner from them. Each spinner selection resets paging and calls requestWebSerivce for page 1.
 * Pages return through the same response(), which tells kinds from news by the type of the first
 * element. Scrolling to the footer while idle requests the next page, and mHandler shows it. list,
 * pageIndex, resultSize and loadMore are shared by all these paths.
 */
package cn.net.prividor.android.home2school.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.News;
import cn.net.prividor.android.home2school.entity.NewsKind;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class InformationListActivity  extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,ShakeListener.OnShakeListener {

	// 左侧返回键
	private TextView btn_back = null;
	// 右侧增加键
	private TextView btn_add;
	// 返回标题
	private TextView tvTitle = null;
	// 查询项目的下拉列表框
	private Spinner sp_terms = null;

	// 底部列表标题栏
	private TextView title1 = null;
	private TextView title2 = null;
	// 每个项目记录说明
	private ListView mListView = null;
	// 底部“加载更多”与“没有更多”面板
	private View moreView;
	private View noMoreView;
	// 列表内容面板
	private LinearLayout llayoutMoreList = null;

	private ArrayAdapter<CharSequence> adapterCh = null;

	private SimpleAdapter simpleAdapter = null; // 数据源

	/**
	 * Rows backing simpleAdapter, each map holding the title under c11, the publish time under c21
	 * and the news ID under ID; page 1 replaces the rows and later pages append to them.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private Map<String, String> map = null;

	private Map<String, String> newsKindIdMap;//存放信息类型ID的集合
	private Map<String, Integer> newsItemsPosition;//存放信息类型位置的集合
	private String userID;//教师ID
	private boolean newsLoaded=false;//是否已获取到信息列表

	private int pageIndex = 1, pageSize = 20;// 当前页码，每页显示数目
	private int lastItem;// ListView显示的最后一条记录

	private int loadMore = 1;// 记录加载标志,1第一次加载,2继续加载更多

	/**
	 * Row count after the latest reply; onScrollStateChanged compares it to lastItem because the
	 * footer sits at index resultSize, right after the last row.
	 */
	private int resultSize = pageSize;// 记录查询后的结果

	Shake shake;// 摇一摇机制
	ShakeListener mShakeListener = null;
	/**
	 * True from onPause until the next onResume, so the delayed shake callback does not restart
	 * the listener while paused, and onResume knows to restart it.
	 */
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_information_list);
		Alert.floor = "F12-";
		shake = new Shake(this);// 创建摇一摇机制
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		MyApplication.getInstance().addActivity(this);
		SharedPreferences pre = super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		userID = pre.getString("AdminID", "");

		// The stored pushInformation value is reset to "00" whenever this list opens.
		SharedPreferences pushPer = super.getSharedPreferences("pushExtra", MODE_PRIVATE);
		SharedPreferences.Editor editor_push = pushPer.edit();
		String push = pushPer.getString("pushInformation", "00");
		if (push != null)
			editor_push.putString("pushInformation", "00");
		editor_push.commit();
		btn_back = (TextView) findViewById(R.id.tv_left);
		btn_back.setText("掌上校园");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		sp_terms = (Spinner) findViewById(R.id.sp_terms);
		title1 = (TextView) findViewById(R.id.title1);
		title2 = (TextView) findViewById(R.id.title2);
		mListView = (ListView) findViewById(R.id.content_list);
		btn_add = (TextView) findViewById(R.id.tv_right);
		btn_add.setText("发布");
		btn_add.setOnClickListener(this);
		moreView = getLayoutInflater().inflate(R.layout.black_load, null);
		noMoreView = getLayoutInflater().inflate(R.layout.black_no_more, null);
		llayoutMoreList = (LinearLayout) findViewById(R.id.list_content_llayout);
		btn_back.setOnClickListener(this);
		mListView.setOnScrollListener(this);
		tvTitle.setText("信息列表");
		title1.setText("信息标题");
		title2.setText("发布时间");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(), paramMap);
		// All news kinds are fetched first; the reply builds the spinner in response(), and no
		// news request can run before that map exists.
		requestWebserviceNoAutoProgress(paramMap,R.string.webservice_method_name_GetNewsKindAllType,true);
	}

	@Override
	public void onClick(View v) {
		if (v != null && v == btn_back) {
			// Disabled so a second tap cannot start MainMenuActivity again before finish() takes
			// effect.
			btn_back.setEnabled(false);
			Intent intent = new Intent(InformationListActivity.this,
					MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			// Any other registered click is the publish button: the server is asked for this
			// user's permission type, and getPower receives the reply.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userID", userID);
			params.put("schoolID", Commons.getSchoolID(this));
			requestWebservice(params, R.string.webservice_method_name_GetPerType, true,"getPower");
		}
	}
	
	/**
	 * Only a reply of exactly "1" opens the posting screen and finishes this one; other text shows
	 * an insufficient-permission toast, and null also mentions a network problem.
	 */
	public void getPower(Object result) {
		if (result != null) {
			if ((result.toString()).equals("1")) {
				Intent in = new Intent(InformationListActivity.this,
						InformationSendActivity.class);
				startActivity(in);
				this.finish();
			}else {
				CustomToast.newToastCenter(InformationListActivity.this,
						"权限不足");
			}
		}else {
			CustomToast.newToastCenter(InformationListActivity.this,
					"权限不足或网络数据异常");
		}
		
	}

	// WebService请求客户端
	public void requestWebSerivce(int pageIndex) {
		// The kind ID is looked up by the spinner's displayed name, so newsKindIdMap must already
		// be built by response(); if two kinds share a name, the later one's ID wins.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("newsKindID", newsKindIdMap.get(sp_terms.getSelectedItem().toString()));
		Log.e("newsKindID", newsKindIdMap.get(sp_terms.getSelectedItem().toString()));
		params.put("teacherSysID", "");
		params.put("newsTitle", "");
		params.put("pageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("userID", userID);
		params.put("t_info_list", ChengYuCheckUpgrade.productID("t_info_list"));
		params.put("h_info_list", "");
		params.put("versionID", Pull.product().getVERSIONID());
		params.put("userType",1);
		Commons.schoolParagraph(this, params);
		requestWebservice(params,R.string.webservice_method_name_GetNewAndNotifyList,true);
	}

	@Override
	//回调函数
	public void response(Object... result) {
		// A null reply means no rows came back; after news has loaded, page 1 hides the list panel
		// with a toast, and a later page swaps the footer to "no more" with pageIndex still
		// advanced, e.g. page 3 with 40 rows gives 3*20=60>40, which stops further requests.
		if (result[0] == null) {//如果无返回数据
			// newsLoaded turns true only once a News page has arrived. Until then a null reply shows
			// an empty list with the "no more" footer.
			if (newsLoaded) {
				if (loadMore == 1) {
					Toast.makeText(getApplicationContext(), "没有更多信息！",
							Toast.LENGTH_SHORT).show();
					llayoutMoreList.setVisibility(View.GONE);
				}
				if (loadMore == 2) {
					// 提示已经加载到底部了
					llayoutMoreList.setVisibility(View.VISIBLE);
					// Both footers are removed before one is added, so repeated replies never
					// stack footers.
					mListView.removeFooterView(moreView);
					mListView.removeFooterView(noMoreView);
					mListView.addFooterView(noMoreView);

				}
			}else {
				llayoutMoreList.setVisibility(View.VISIBLE);
				mListView.removeFooterView(moreView);
				mListView.removeFooterView(noMoreView);
				simpleAdapter = new SimpleAdapter(InformationListActivity.this,
						list, R.layout.black_list_2col2, new String[] { "c11",
								"c21" }, new int[] { R.id.c1, R.id.c2 });// 刷新界面
				
				mListView.addFooterView(noMoreView);

				mListView.setAdapter(simpleAdapter);
			}
			
			
			
			
		} else {

			llayoutMoreList.setVisibility(View.VISIBLE);

			// The reply's kind is decided by its first element: a NewsKind list rebuilds the
			// spinner, a News list is a page of rows.
			Object obj =((List<Object>) result[0]).get(0);
			if (obj instanceof NewsKind) {
				List<NewsKind> newsKinds = (List<NewsKind>) result[0];
				List<CharSequence> kindNames=new ArrayList<CharSequence>();
				newsKindIdMap=new HashMap<String, String>();
				newsItemsPosition=new HashMap<String, Integer>();
				for (int i = 0; i < newsKinds.size(); i++) {
					kindNames.add(newsKinds.get(i).getNewsKindName());
					// requestWebSerivce turns the selected name back into an ID through this map.
					newsKindIdMap.put(newsKinds.get(i).getNewsKindName(), newsKinds.get(i).getNewsKindId());
					newsItemsPosition.put(newsKinds.get(i).getNewsKindName(), i+1);
				}
				sp_terms.setPrompt("请选择信息类型");
				adapterCh = new ArrayAdapter<CharSequence>(this,
						R.layout.long_spinner, kindNames);
				adapterCh
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_terms.setAdapter(adapterCh);
				sp_terms
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View v, int position, long id) {
						// A new kind restarts from page 1: rows cleared, loadMore back to 1 so the
						// reply replaces rather than appends, and both footers removed. The
						// spinner also reports a selection once its adapter is set, which is what
						// loads the first page.
						list.clear();
						loadMore = 1;
						pageIndex = 1;
						// 先删除底部两个面板
						mListView.removeFooterView(moreView);
						mListView.removeFooterView(noMoreView);
						requestWebSerivce(pageIndex);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// 不做操作
					}
				});	
			}
			if (obj instanceof News) {
				newsLoaded=true;
				if (loadMore == 1) {
					list.clear();
					List<News> newsNotifyList = (List<News>) result[0];
					
					for (int i = 0; i < newsNotifyList.size(); i++) {
						map = new HashMap<String, String>();
						map.put("c11", newsNotifyList.get(i).getNewsTitle());
						Log.i("map_NewsTitle", newsNotifyList.get(i)
								.getNewsTitle());
						map.put("c21", newsNotifyList.get(i).getPublishTime());
						map.put("ID", newsNotifyList.get(i).getNewsId());

						list.add(map);
					}

					resultSize = list.size();

					// A short first page means nothing more to fetch: with 12 rows, 1*20=20>12 and
					// the footer becomes "no more"; exactly 20 rows keeps "load more", since 20>20
					// is false.
					mListView.addFooterView(moreView);

					if (pageIndex * pageSize > resultSize) {
						try {
							mListView.removeFooterView(moreView);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mListView.addFooterView(noMoreView);
					}

					simpleAdapter = new SimpleAdapter(
							InformationListActivity.this, list,
							R.layout.black_list_2col2, new String[] { "c11",
									"c21" }, new int[] { R.id.c1, R.id.c2 });// 刷新界面
					mListView.setAdapter(simpleAdapter);
					// The listener is set again on each page-1 load and reads simpleAdapter at
					// click time.
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 当不是最底部标志时
							if (list.size() != position) {
								Map<String, String> row = (Map<String, String>) simpleAdapter
										.getItem(position);// 获取map中的值

								String ID = row.get("ID");// 获取到相应的ID号

								if (ID != null) {// 如果获取到 ID号不为空进入相应的页面
									Intent intent = new Intent(
											InformationListActivity.this,
											InformationContentActivity.class);
									// The detail screen gets the news ID under the extra key
									// Information, and this list finishes.
									intent.putExtra("Information", ID);
									startActivity(intent);
									finish();
								}
							}

						}
					});
				}
				// Later pages append to the same list; mHandler then settles the footer and
				// refreshes the existing adapter instead of replacing it.
				if (loadMore ==2) {
					List<News> newsNotifyList = (List<News>) result[0];
					
					for (int i = 0; i < newsNotifyList.size(); i++) {
						map = new HashMap<String, String>();
						map.put("c11", newsNotifyList.get(i).getNewsTitle());
						Log.i("map_NewsTitle", newsNotifyList.get(i)
								.getNewsTitle());
						map.put("c21", newsNotifyList.get(i).getPublishTime());
						map.put("ID", newsNotifyList.get(i).getNewsId());

						list.add(map);
					}

					resultSize = list.size();
					mHandler.sendEmptyMessage(0);
				}
				
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, footer included; it equals resultSize when the footer is
		// on screen.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// ListView停止拖动的时候且显示的最后一条记录等于Adapter中的数量，说明滚动到了底部
		if (lastItem == resultSize && scrollState == this.SCROLL_STATE_IDLE) {
			// 设置成要加载更多的状态
			loadMore = 2;
			// Example: after 20 rows on page 1, 1*20=20 is not above 20, so page 2 is requested;
			// if it brings 15, resultSize is 35 and 2*20=40>35 ends paging. loadMore stays 2 until
			// a new kind is selected.
			if (pageIndex * pageSize > resultSize) {
			} else {
				pageIndex++;
				requestWebSerivce(pageIndex);
			}
		}
	}

	// 接收Handler
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is sent only after a later page is appended; the same
			// pageIndex*pageSize>resultSize test as on page 1 decides whether the footer becomes
			// "no more".
			switch (msg.what) {
			case 0:
				// 如果已经加载完所有的记录
				if (pageIndex * pageSize > resultSize) {
					// 刷新后去掉加载更多条
					mListView.removeFooterView(moreView);
					// 添加没有更多面板
					mListView.addFooterView(noMoreView);
				}
				// 刷新Listview
				simpleAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	// 重写返回方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainMenuActivity and finishes this screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(InformationListActivity.this,
					MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}
		return false;
	}

	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	// 摇一摇后显示版本信息
	@Override
	public void onShake() {
		// Runs only when shake.judgeSDCard() passes and Alert.shakeFlag is -1; setting it to 0
		// makes later shakes fail this check until it is -1 again.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			mShakeListener.stop();
			shake.startVibrato();
			// After 2000 ms the vibration stops, the listener restarts unless the screen was
			// paused meanwhile, and shake.getHttp() is called whichever way the version checks
			// turn out.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
					if (shake.versionNames() && shake.versionName()) {
						shake.getHttp();
					} else {
						shake.getHttp();
					}
				}
			}, 2000);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// flag is false on the first resume after onCreate, so the listener is restarted only
		// after onPause has stopped it.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
		// onPause passes the same page label to StatService, pairing start and end.
		StatService.onPageStart(this, "信息浏览页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		flag = true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "信息浏览页面");
	}
}
