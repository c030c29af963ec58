/*
 * Lets the user pick a school. A city list is read from a raw resource on a worker thread, parsed
 * on the UI thread, and shown with an index side bar and a floating overlay. Once the list is
 * loaded, Baidu location updates start, and each position is reverse-geocoded and matched against
 * the loaded cities so the header can offer the located city. Tapping a city, or the located
 * header, opens a SchoolPopWindow for districts and schools, which reports the choice back through
 * getData. getData saves the choice, opens the login or intro screen depending on a stored flag,
 * and finishes.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuIntroActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.adapter.CheckAdapter;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.CityModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.pubcall.HttpDataCallBack;
import cn.net.prividor.android.home2school.chengyu.teacher.location.utils.MyMKGeneralListener;
import cn.net.prividor.android.home2school.chengyu.teacher.location.utils.ReadTxt;
import cn.net.prividor.android.home2school.chengyu.teacher.location.view.SchoolPopWindow;
import cn.net.prividor.android.home2school.chengyu.teacher.location.view.SchoolSideBar;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.JsonUtils;
import cn.net.prividor.android.home2school.utils.MyApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

import personal.xuxinyu.android.xxy.utils.NetHelper;

public class ChengYuCheckActivity extends Activity implements Handler.Callback,
		AdapterView.OnItemClickListener, View.OnClickListener, HttpDataCallBack {
	private BMapManager mapManager;
	private Map<String, List<CityModel>> list;
	private ListView listView;
	private static final String FILENAME = "introState";
	/**
	 * The worker thread in getHttp writes this field and sends its value in the message, so
	 * handleMessage reads message.obj rather than this field.
	 */
	private String responseData = "";
	private ReadTxt readTxt;
	private CheckAdapter adapter;
	/** 设置城市列名值 */
	private static final int CITY = 1;
	/** 设置学校名称 */
	private static final int DISTRICT = 1;
	private Handler handler;
	private SchoolSideBar indexBar;
	private ImageView iv_back;
	private TextView centerText;
	private WindowManager mWindowManager;
	private SchoolPopWindow popupWindow;
	private CityModel city, locateCity;
	private String gid, locateGid;
	/** 根据列头设置城市信息 */
	private TextView currentCity, tv_title, tv_left, tv_right;
	private RelativeLayout lineContent;
	/**
	 * Tracks whether centerText is attached to the WindowManager, so onDestroy removes it only if
	 * getData or onKeyDown has not already done so.
	 */
	private boolean overlayAdded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selected_school);
		MyApplication.getInstance().addActivity(this);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "选择学校页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "选择学校页面");

	}

	@Override
	protected void onDestroy() {
		// The overlay is added directly to the WindowManager rather than to the activity layout,
		// so the activity's own teardown does not remove it.
		if (overlayAdded) {
			mWindowManager.removeView(centerText);
			overlayAdded = false;
		}
		super.onDestroy();
	}

	private void init() {
		// Order matters: the views are needed by later steps, and handler is created in initObj
		// before getHttp's thread posts to it.
		initView();
		initObj();
		getHttp(CITY);
	}

	private void initView() {
		/* 选择父view */
		lineContent = (RelativeLayout) findViewById(R.id.relativeLayout1);
		/* 返回按钮 */
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setVisibility(View.GONE);
		/* 设置根据列头选择所在城市 */
		currentCity = (TextView) findViewById(android.R.id.text1);
		tv_right = (TextView) findViewById(R.id.tv_right);
		/* 设置标题 */
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_title.setText("选择学校");
		tv_left.setVisibility(View.GONE);
		tv_right.setVisibility(View.GONE);

		mWindowManager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
		/* 列表加载 */
		listView = (ListView) findViewById(R.id.com_list);
		listView.setOnItemClickListener(this);
		/* 加载索引 */
		indexBar = (SchoolSideBar) findViewById(R.id.sideBar);
		/* 加载中心布局 */
		centerText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		centerText.setVisibility(View.INVISIBLE);
		// The overlay takes neither focus nor touches, so touches pass through to the list and
		// side bar beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(centerText, lp);
		overlayAdded = true;
		ViewTreeObserver vto2 = indexBar.getViewTreeObserver();
		// The side bar's height is only known after layout, so it is handed to setTextView from a
		// global layout listener; the listener is never removed and runs on every layout pass.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				indexBar.setTextView(centerText, indexBar.getHeight());
			}
		});
	}

	private void initObj() {
		handler = new Handler(this);
		adapter = new CheckAdapter(this);
		readTxt = new ReadTxt();
		popupWindow = new SchoolPopWindow(this, this);
		mapManager = new BMapManager(this);
		mapManager.init("YOUR_BAIDU_MAP_KEY", new MyMKGeneralListener());
	}

	private void getHttp(final int flag) {
		// The network check gates the load even though the CITY branch reads a bundled raw
		// resource. With no network, only a toast is shown and the list stays empty.
		if (NetHelper.checkNetWorkStatus(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					switch (flag) {
					case CITY:
						try {
							responseData = readTxt
									.getFromRaw(ChengYuCheckActivity.this);
						} catch (IOException e) {
							responseData = "";
							e.printStackTrace();
						}
						break;

					}
					// The message is sent even after an IOException, carrying an empty string for
					// handleMessage to parse.
					handler.sendMessage(handler.obtainMessage(flag, responseData));
				}
			}).start();
		} else
			CustomToast
					.newToastShort(ChengYuCheckActivity.this, "网络连接失败");
	}

	/**
	 * Runs on the UI thread because handler was built there in initObj. The parsed JSON must be an
	 * object whose "list" key holds the cities. Location updates start only after that check,
	 * because onGetAddrResult walks this list. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case CITY:
			TypeReference<Map<String, List<CityModel>>> typeRef = new TypeReference<Map<String, List<CityModel>>>() {
			};
			list = JsonUtils.json2GenericObject(message.obj.toString(),
					typeRef);
			if (list == null || list.get("list") == null) {
				CustomToast.newToastShort(ChengYuCheckActivity.this, "数据异常");
			} else {
				adapter.setListSize(list.get("list"));
				listView.setAdapter(adapter);
				indexBar.setListView(listView);
				mapManager.getLocationManager().requestLocationUpdates(
						new MyLocationListener());
				// 启动引擎
				mapManager.start();
			}
			break;
		}
		return false;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int posi,
			long arg3) {
		// Takes the item from the adapter, so the position must match CheckAdapter's item order.
		city = (CityModel) adapterView.getAdapter().getItem(posi);
		gid = city.getGuid();
		popupWindowState();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case android.R.id.text1:
			// Reuses the city found by reverse geocoding. The header only gets this listener once
			// a city has matched, so locateCity is set by then.
			gid = locateGid;
			city = locateCity;
			popupWindowState();
			break;
		}
	}

	/**
	 * Toggles the popup. A call while it is showing dismisses it, which is how getData closes the
	 * open popup. Otherwise the popup loads data for the current gid and is shown under the header
	 * row. last_item is a static shared with SchoolPopWindow and is reset before each toggle.
	 */
	private void popupWindowState() {
		SchoolPopWindow.last_item = 0;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setUpdateListView();
			popupWindow.setGuid(gid);
			popupWindow.getHttp(DISTRICT);
			popupWindow.showAsDropDown(lineContent);
		}
	}

	/**
	 * SchoolPopWindow calls this back once a district and school are picked; it received this
	 * activity as its HttpDataCallBack.
	 */
	public void getData(DistrictModel district, SchoolModel school) {
		/* 设置共享 */
		Commons.setShare(this, city, district, school);
		popupWindowState();
		/* 从 FILENAME文件中读取值 */
		int state = super.getSharedPreferences(FILENAME, MODE_PRIVATE).getInt(
				"state", 0);
		// 停止引擎
		mapManager.stop();
		// A stored state of 1 opens the login screen. Any other value, including the default 0
		// when the key is missing, seeds the quietWords preferences with defaults and opens the
		// intro.
		if (state == 1) {
			// 第二次启动，不是首次
			Intent intent = new Intent(ChengYuCheckActivity.this,
					ChengYuLoginActivity.class);
			startActivity(intent);
		} else {
			// 第一次，首次使用应用
			SharedPreferences sharedWords = getSharedPreferences("quietWords",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedWords.edit();
			edit.putString("words",
					getResources().getString(R.string.quiet_wordM));
			edit.putString("homework",
					getResources().getString(R.string.quiet_wordH));
			edit.putString("classNotice",
					getResources().getString(R.string.quiet_wordC));
			edit.commit();
			Intent intent = new Intent(ChengYuCheckActivity.this,
					ChengYuIntroActivity.class);
			startActivity(intent);
		}
		// Clearing overlayAdded after removing the overlay keeps onDestroy from removing it a
		// second time.
		mWindowManager.removeView(centerText);
		overlayAdded = false;
		SchoolPopWindow.last_item = 0;
		finish();
	}

	/* 百度地图定位 */
	class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// GeoPoint takes microdegrees, so degrees are scaled by 1E6 and truncated; for
				// example, a latitude of 31.2304 becomes 31230400.
				int latE6 = (int) (location.getLatitude() * 1E6);
				int lngE6 = (int) (location.getLongitude() * 1E6);
				currentCity.setText("定位中......");
				currentCity.setEnabled(false);
				// Each location update starts a new reverse-geocode search, and the header stays
				// disabled until its result arrives.
				MKSearch search = new MKSearch();
				search.init(mapManager, new MyMKSearchListener());
				search.reverseGeocode(new GeoPoint(latE6, lngE6));
			} else {
				currentCity.setText("定位失败");
				currentCity.setEnabled(false);
			}
		}

	}

	class MyMKSearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo result, int code) {
			if (result != null) {
				String matchedCity = "";
				// First pass: a city matches when its name appears anywhere in the full address
				// string, and the first such city in list order wins.
				List<CityModel> modelList = list.get("list");
				for (CityModel model : modelList) {
					String cityName = model.getName();
					if (result.strAddr.indexOf(cityName) > -1) {
						city = model;
						locateCity = model;
						matchedCity = cityName;
						gid = model.getGuid();
						locateGid = gid;
						break;
					}
				}
				if (matchedCity.equals("")) {
					// 按地址未匹配到城市时，改用定位结果中的城市名匹配
					String poiCity = result.poiList.get(0).city;
					for (CityModel model : list.get("list")) {
						String cityName = model.getName();
						if (cityName.indexOf(poiCity) > -1) {
							matchedCity = poiCity;
							city = model;
							locateCity = model;
							gid = model.getGuid();
							locateGid = gid;
							break;
						}
					}
				}
				if (matchedCity.equals("")) {
					currentCity.setText("定位失败");
					currentCity.setEnabled(false);
				} else {
					currentCity.setText(matchedCity);
					currentCity.setEnabled(true);
					// The header becomes clickable only after a match, so onClick runs with
					// locateCity already set.
					currentCity.setOnClickListener(ChengYuCheckActivity.this);
				}
			} else {
				currentCity.setText("定位失败");
				currentCity.setEnabled(false);
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		}
	}

	/**
	 * Returns true without adding items, so the options menu is empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			mWindowManager.removeView(centerText);
			overlayAdded = false;
			SchoolPopWindow.last_item = 0;
			// start() is called inside the condition itself, and stop() follows only when it
			// returns true.
			if (mapManager != null && mapManager.start())
				mapManager.stop();
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		// The result is false for every key, so no key is reported as handled.
		return false;
	}
}
