/*
 * Shows a half-screen popup with two lists, for picking a district and then a school. getHttp
 * fetches data on a worker thread and posts the raw response to the handler, and handleMessage
 * parses it on the handler's thread and fills the matching list. Loading districts for the city id
 * from setGuid selects the first district and requests its schools. Tapping a district reloads the
 * schools, and tapping a school passes both choices to the HttpDataCallBack. The steps share
 * districtId, districtList, schoolList and the selected models.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.net.prividor.android.home2school.chengyu.teacher.location.adapter.DistrictAdapter;
import cn.net.prividor.android.home2school.chengyu.teacher.location.adapter.SchoolAdapter;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.District;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.School;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.pubcall.HttpDataCallBack;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.utils.Request;

/**
 * 学校选择PopupWindow
 * 
 * */
public class SchoolPopWindow extends PopupWindow implements Handler.Callback,
		AdapterView.OnItemClickListener {

	private View popupView;
	private Context cxt;

	/**
	 * These codes serve both as getHttp flags and as message what values.
	 */
	private static final int DISTRICT = 0x1;
	private static final int SCHOOL = 0x2;

	private DisplayMetrics display;

	private Handler handler;

	private ListView districtListview, SchoolListview;

	private DistrictAdapter districtAdapter;

	private List<DistrictModel> districtList;

	private List<SchoolModel> schoolList;

	private SchoolAdapter schoolAdapter;

	private String responseData = "";

	private DistrictModel districtModel;
	private SchoolModel schoolModel;

	private String districtId;

	/**
	 * Static, so every instance shares the index of the last tapped district row.
	 */
	public static int last_item = 0;

	private RelativeLayout oldView;

	private HttpDataCallBack callBack;

	/**
	 * Without a callback, callBack stays null, and onItemClick calls it on a school tap, so use
	 * the callback constructor when schools can be picked.
	 */
	public SchoolPopWindow(Context context) {
		this.cxt = context;
		init();

	}

	public SchoolPopWindow(Activity context, AttributeSet defStyle) {
		super(context, defStyle);
		this.cxt = context;
		init();
	}

	public SchoolPopWindow(Context context, HttpDataCallBack callBack) {
		this.cxt = context;
		this.callBack = callBack;
		init();
	}

	private String guid;

	/**
	 * Sent as cityID by getHttp(DISTRICT), so it must be set before districts are requested.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * 清空并刷新listview
	 * */
	public void setUpdateListView() {
		// The lists exist only after a successful response, hence the null checks.
		if (districtList != null) {
			districtList.clear();
			districtAdapter.setListSize(districtList);
			districtAdapter.notifyDataSetChanged();
		}
		if (schoolList != null) {
			schoolList.clear();
			schoolAdapter.setListSize(schoolList);
			schoolAdapter.notifyDataSetChanged();
		}
	}

	private void init() {
		display = cxt.getResources().getDisplayMetrics();
		LayoutInflater inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popupwindow_school, null);
		this.setContentView(popupView);
		districtListview = (ListView) popupView.findViewById(R.id.listview);
		SchoolListview = (ListView) popupView.findViewById(android.R.id.list);

		districtListview.setOnItemClickListener(this);
		SchoolListview.setOnItemClickListener(this);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(display.heightPixels / 2);
		this.setAnimationStyle(R.style.PopupWindowAnimation);
		// Setting a background drawable, even one with a null bitmap, lets outside touches dismiss
		// the popup on older Android versions.
		this.setBackgroundDrawable(new BitmapDrawable(cxt.getResources(),
				(Bitmap) null));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		initObj();
	}

	private void initObj() {
		// Handler(this) binds to the constructing thread's looper, so the window must be built on
		// the UI thread for handleMessage to update views.
		handler = new Handler(this);

		districtAdapter = new DistrictAdapter(cxt);
		schoolAdapter = new SchoolAdapter(cxt);
	}

	//获取网络数据
	public void getHttp(final int flag) {
		// The blocking request runs off the UI thread, and its result comes back only through the
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An unknown flag reuses the previous response and still sends a message.
				String data = responseData;
				switch (flag) {
				case DISTRICT:
					data = requestHttp(
							new BasicNameValuePair("at", "districts"),
							new BasicNameValuePair("cityID", guid));
					break;
				case SCHOOL:
					data = requestHttp(
							new BasicNameValuePair("at", "schools"),
							new BasicNameValuePair("districtID", districtId));
					break;
				default:
					break;
				}
				responseData = data;
				handler.sendMessage(handler.obtainMessage(flag, data));
			}
		}).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case DISTRICT:
			TypeReference<District> types = new TypeReference<District>() {
			};
			District dis = JsonUtils
					.json2GenericObject(msg.obj.toString(), types);
			if (dis != null) {
				// Success is the literal string "true"; a parsed object with any other value gets
				// the no-district toast.
				if (dis.getSuccess().equals("true")) {
					districtList = dis.getList();
					if (districtList != null) {
						districtAdapter.setListSize(districtList);
						districtListview.setAdapter(districtAdapter);
						// An empty list only shows a toast; otherwise the first district is
						// selected and chains a school request.
						if (districtList.size() == 0) {
							CustomToast.newToastCenter(cxt, "没有对应区域");
						} else {
							// 默认选中第一项,并获取对应学校
							districtModel = districtList.get(0);
							districtId = districtModel.getGuid();
							getHttp(SCHOOL);
						}
					} else {
						CustomToast.newToastCenter(cxt, "网络数据不正确");
					}
				} else {
					CustomToast.newToastCenter(cxt, "没有对应区域");
				}
			} else {
				CustomToast.newToastCenter(cxt, "获取数据失败或没有对应区域");
			}

			break;
		case SCHOOL:
			TypeReference<School> type = new TypeReference<School>() {
			};
			School school = JsonUtils.json2GenericObject(msg.obj.toString(),
					type);
			if (school != null) {
				// For schools, a non-"true" success or a null list changes nothing and shows no
				// toast.
				if (school.getSuccess().equals("true")) {
					schoolList = school.getList();
					if (schoolList != null) {
						schoolAdapter.setListSize(schoolList);
						SchoolListview.setAdapter(schoolAdapter);
					}
				}
			} else {
				CustomToast.newToastCenter(cxt, "获取数据失败或没有对应学校");
			}

			break;
		}

		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

	private String requestHttp(NameValuePair... data) {
		// Posts the pairs as form fields to the global JSON endpoint; it is called only from
		// getHttp's worker thread.
		return Request.postHttpRequest(Global.SERVER_JSON_REQUEST_URL, Arrays.asList(data));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
			long arg3) {
		// Both lists share this listener, so the source view tells them apart.
		if (arg0 == districtListview) {

			RelativeLayout newView = (RelativeLayout) arg1;
			newView.setBackgroundResource(R.color.white);

			// For example, tapping row 2 and then row 5 restores row 2's background and turns row
			// 5 white; the old row is reset only when the last index is nonzero and differs from
			// the new one.
			if (last_item != 0 && last_item != postion && oldView != null) {
				oldView.setBackgroundResource(R.drawable.district_item_bgs);
			}
			oldView = newView;
			last_item = postion;
			districtAdapter.notifyDataSetChanged();

			districtModel = districtList.get(postion);
			districtId = districtModel.getGuid();
			getHttp(SCHOOL);
		} else {
			RelativeLayout l = (RelativeLayout) arg1;
			l.setSelected(true);
			// districtModel is the district whose schools are shown, set either by the automatic
			// first pick or by the last district tap.
			schoolModel = schoolList.get(postion);
			callBack.getData(districtModel, schoolModel);
		}
	}
}
