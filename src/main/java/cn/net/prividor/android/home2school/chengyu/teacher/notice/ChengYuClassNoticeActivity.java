/*
 * Shows a teacher's class notices as a paged list, loaded through a chain of web-service calls
 * whose replies all come back through response. onCreate asks for the grade list, and each grade
 * in the reply triggers one class-data request. Once every grade's classes have arrived, their
 * class IDs, joined with commas, are sent to fetch the first page of notices. Scrolling to the
 * footer row fetches the next page, which is appended through mHandler, and tapping a row opens
 * the notice detail with grade and class names looked up in the stored maps. A shake listener,
 * stopped in onPause and restarted in onResume, runs a delayed vibrate-then-request routine.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.notice;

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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Notify;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 通知List
 */
@SuppressLint("UseSparseArrays")
public class ChengYuClassNoticeActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, ShakeListener.OnShakeListener {

	TextView Title = null;
	TextView Date = null;
	TextView tvTitle = null;
	TextView btnBack = null;
	TextView btnAdd = null;
	Handler handler = null;
	Runnable r = null;
	/** 响应次数计数 */
	private int responseCount = 0;

	private String classId = "";

	/** 班级编号串，逗号分隔 */
	private String classesId = "";

	/** 当前页码 */
	private int pageIndex = 1;
	/** 每页显示数目 */
	private int pageSize = 20;
	/**
	 * response reads this to decide how to handle a notice page: 1 replaces the list and builds a
	 * new adapter, 2 appends to it. It switches to 2 on the first scroll-triggered load and stays
	 * there.
	 */
	private int loadMore = 1;// 1代表首次加载，2代表加载更多
	/**
	 * Starts equal to pageSize, then holds the number of notices loaded so far across all pages.
	 * The footer and paging checks compare it with pageIndex * pageSize.
	 */
	private int resultSize = pageSize;
	/** 下拉加载更多 */
	private View moreView;
	private String userId;

	/** 是否有权限 */
	private boolean isPower = false;
	private ListView mListView = null;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();;
	private SimpleAdapter simpleAdapter = null;
	private Map<String, String> messageMap = null;
	private String[] classid;
	int classReplyCount = 0;

	private int gradeSize;
	/**
	 * Both maps are keyed by the grade's position in the grade reply, 0 to gradeSize-1. The click
	 * handler looks up names with the same index it uses for classesMap.
	 */
	private Map<Integer, String> gradeMap = null;
	private Map<Integer, String> gradeNameMap = null;

	@SuppressLint("UseSparseArrays")
	private Map<Integer, List<ClassModel>> classesMap = new HashMap<Integer, List<ClassModel>>();

	/**
	 * Holds only the most recent class reply; earlier lists survive only in classesMap.
	 */
	private List<ClassModel> classModelList = new ArrayList<ClassModel>();

	// 摇一摇
	Shake shake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.black_activity_class_notice);
		Alert.floor="F13-";
		/************* 摇一摇 *****************/
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		/*********** 摇一摇end **************/
		MyApplication.getInstance().addActivity(this);
		// AdminID from the loginStatus preferences, or an empty string if it is absent. It is sent
		// as userId, teacherId and userID in the requests.
		userId = super.getSharedPreferences("loginStatus", MODE_PRIVATE).getString(
				"AdminID", "");

		SharedPreferences preferences = super.getSharedPreferences(FILENAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The pushNotice entry in the FILENAME preferences is set back to "00" each time this
		// screen is created, and commit writes it synchronously.
		String ispush = preferences.getString("pushNotice", "00");
		if (ispush != null) {
			editor.putString("pushNotice", "00");
		}
		editor.commit();
		// 初始化Title
		this.Title = (TextView) super.findViewById(R.id.title1);
		this.Date = (TextView) super.findViewById(R.id.title2);
		this.tvTitle = (TextView) super.findViewById(R.id.tv_title);
		this.btnBack = (TextView) super.findViewById(R.id.tv_left);
		this.btnAdd = (TextView) super.findViewById(R.id.tv_right);

		// Footer row shown while another page may exist. response and mHandler add and remove it.
		this.moreView = getLayoutInflater().inflate(R.layout.black_load, null);
		mListView = (ListView) super.findViewById(R.id.content_list);

		this.btnBack.setText("掌上校园");
		this.Title.setText("通知标题");
		this.Date.setText("发布时间");
		this.tvTitle.setText("通知列表");
		// 绑定事件监听
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		/**
		 * 滑动加载更多
		 */
		mListView.setOnScrollListener(this);
		// This progress ends in response once responseCount reaches gradeSize + 2.
		super.startProgress();
		// 填充年级列表
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		Commons.schoolParagraph(this.getApplicationContext(), params);
		// 异步访问WS
		super.requestWebserviceNoAutoProgress(params,
				R.string.webservice_method_name_GetGradeList, true);
	}

	/**
	 * Requests one page of notices for all classes collected in classesId; pageindex2 is the
	 * 1-based page number. classesId keeps a trailing comma, for example "11,12," for two classes.
	 */
	public void requestWebserviceGetNotidy(int pageindex2) {
		// 异步访问WS
		Map<String, Object> params = new HashMap<String, Object>();
		Commons.schoolParagraph(this, params);
		params.put("classIds", classesId);
		params.put("teacherId", userId);
		params.put("pageIndex", pageindex2);
		params.put("pageSize", pageSize);

		params.put("t_notify_list", ChengYuCheckUpgrade.productID("t_notify_list"));

		params.put("versionID", Pull.product().getVERSIONID());

		params.put("userID", userId + "");
		params.put("userType ", 1);

		// Unlike the grade and class requests, this call uses requestWebservice rather than the
		// NoAutoProgress variant.
		super.requestWebservice(params,
				R.string.webservice_method_name_GetClassNotifyList, true);
	}

	public void onClick(View view) {
		if (view != null && view == this.btnBack) {
			// Disabling the button keeps a second tap from starting another MainMenuActivity
			// before finish takes effect.
			btnBack.setEnabled(false);
			Intent intent = new Intent(ChengYuClassNoticeActivity.this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}

		if (view != null && view == this.btnAdd) {
			Intent intent = new Intent(ChengYuClassNoticeActivity.this,ChengYuClassNoticeAddActivity.class);
			startActivity(intent);
			// This activity is finished, so none of the loaded list is kept.
			finish();
		}
	}

	/**
	 * 回调响应方法
	 */
	@SuppressWarnings("unchecked")
	public void response(Object... result) {
		// A null result means the call returned nothing. If notices have already loaded (isPower),
		// paging ends by dropping the footer. Otherwise progress ends and a toast reports that
		// there are no class notices.
		if (result[0] == null) {
			// 未查到班级通知
			if (isPower) {
				// 将滚动条从下方删除
				mListView.removeFooterView(moreView);
				// 跟新列表
				simpleAdapter.notifyDataSetChanged();
			} else {
				super.endProgress();
				Commons.showToastLong(this.getApplicationContext(),
						"您没有班级通知！");
			}

		} else {
			// 得到结果,将对象以List的方式返回
			List<?> results = (List<?>) result[0];

			// Replies are told apart by the type of their first element: Notify for a notice page,
			// Grade for the grade list, ClassModel for one grade's classes.
			if (results.get(0) instanceof Notify) {
				// 取得通知列表

				responseCount++;
				// 标记是否有权限发布通知
				this.isPower = true;

				// 加载更多判断
				if (loadMore == 1) {
					List<Notify> classNotices = (List<Notify>) result[0];
					list.clear();
					// 将取得的通知add到List中
					for (int i = 0; i < classNotices.size(); i++) {
						messageMap = new HashMap<String, String>();
						messageMap.put("c11", classNotices.get(i)
								.getNotifyTitle());
						messageMap.put("c21", classNotices.get(i)
								.getNotifyTime());
						messageMap.put("classessIds", classNotices.get(i)
								.getClassId());
						messageMap.put("ID", classNotices.get(i).getNotifId());
						messageMap.put("AdjunctID", classNotices.get(i)
								.getAdjunctId());
						// 存放List,最后一遍性绑给listview
						list.add(messageMap);
					}
					this.resultSize = list.size();
					// 当取得的通知个数小于一页的显示个数的时候,将滚动条设置为隐藏
					// 将"更多"视图显示在界面
					mListView.addFooterView(moreView);
					// With pageIndex 1 and pageSize 20, a first page of 15 gives 20 > 15, so the
					// footer is removed right after being added. A full page of 20 gives 20 > 20
					// false, so it stays and signals that more may follow.
					if (this.pageIndex * this.pageSize > this.resultSize) {
						mListView.removeFooterView(moreView);
					}

					// 加载list适配器
					simpleAdapter = new SimpleAdapter(this, list,
							R.layout.chengyu_black_list_2col2, new String[] {
									"c11", "c21" }, new int[] { R.id.c11,
									R.id.c21 });

					// A new adapter is set on every first-page load, and the click listener reads
					// rows back through it.
					mListView.setAdapter(simpleAdapter);
					// 返回详情的Click事件
					mListView.setOnItemClickListener(new OnItemClickListenerImpl());
				}

				// Appended rows go through mHandler, so the footer check and notifyDataSetChanged
				// run as a message handled on the main thread.
				if (loadMore == 2) {
					// 下拉加载更多每往下滑动依次继承数据
					List<Notify> classNotices = (List<Notify>) result[0];

					// 将取得的通知add到list中
					for (int i = 0; i < classNotices.size(); i++) {
						messageMap = new HashMap<String, String>();
						messageMap.put("c11", classNotices.get(i)
								.getNotifyTitle());
						messageMap.put("c21", classNotices.get(i)
								.getNotifyTime());
						messageMap.put("classessIds", classNotices.get(i)
								.getClassId());
						messageMap.put("ID", classNotices.get(i).getNotifId());
						messageMap.put("AdjunctID", classNotices.get(i)
								.getAdjunctId());
						// 存放List,最后一遍性绑给listview
						list.add(messageMap);
					}
					// 获取通知个数把它的值赋给记录当前通知个数的----
					this.resultSize = list.size();
					// 通知界面刷新列表
					mHandler.sendEmptyMessage(0);
				}
			}

			if (results.get(0) instanceof Grade) {
				// 取得年级
				responseCount++;
				List<Grade> grades = (List<Grade>) result[0];
				gradeSize = grades.size();
				gradeMap = new HashMap<Integer, String>();
				gradeNameMap = new HashMap<Integer, String>();
				// One class-data request is sent per grade, so gradeSize ClassModel replies are
				// expected before notices are fetched.
				for (int i = 0; i < gradeSize; i++) {
					gradeNameMap.put(i, grades.get(i).getGradeName());
					gradeMap.put(i, grades.get(i).getGradeId());
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("gradeID", grades.get(i).getGradeId());
					params.put("userID", userId);
					Commons.schoolParagraph(this.getApplicationContext(),
							params);
					// 异步访问WS，取出班级数据
					super.requestWebserviceNoAutoProgress(params,
							R.string.webservice_method_name_GetClassData, true);
				}
			}

			// Class lists are stored under classReplyCount, which counts replies as they arrive. The click
			// handler pairs classesMap.get(i) with gradeNameMap.get(i), so it relies on the class
			// replies coming back in the order the grades were requested.
			if (results.get(0) instanceof ClassModel) {
				// 取得班级
				// 年级班级一起

				responseCount++;
				// 取得班级
				this.classModelList = (List<ClassModel>) result[0];
				// 将班级放入集合
				classesMap.put(classReplyCount, classModelList);
				classReplyCount++;
				// An empty class list still counts toward classReplyCount but adds no IDs.
				if (classModelList.size() != 0) {
					// 通知传值
					for (int i = 0; i < classModelList.size(); i++) {
						// Each class ID from every grade is appended with a trailing comma: grades
						// with classes 11, 12 and 21 give "11,12,21,".
						this.classesId = classesId
								+ classModelList.get(i).getClassid() + ",";
					}
				}

				// 取得所有年级的班级数据
				if (classReplyCount == gradeSize) {
					// The first notice page is requested only when the last grade's classes
					// arrive, so classesId is complete by then.
					requestWebserviceGetNotidy(pageIndex);
				}
			}
		}

		// responseCount counts one grade reply, gradeSize class replies and the first notice page.
		// With 3 grades, progress ends on the fifth reply. Later pages push the count past
		// gradeSize + 2, so it never matches again.
		if (responseCount == gradeSize + 2) {
			try {
				endProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 点击列表项打开通知详情
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@SuppressWarnings("deprecation")
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// The footer row sits at position list.size(), so taps on it are ignored.
				if (list.size() != position) {
					// 获取详情内容
					@SuppressWarnings("unchecked")
					Map<String, String> select = (Map<String, String>) simpleAdapter
							.getItem(position);

					String ID = select.get("ID");
					if (ID != null) {
						classid = null;
						if (select.get("classessIds")!= null) {
							// classessIds holds the notice's class IDs separated by commas.
							classid = (select.get("classessIds")).split(",");

						}

						String showClassesStr = "";
						// Builds the label by matching each of the notice's class IDs against
						// every stored class. Each match adds grade i's name, the class name and a
						// comma, so two matching classes give "name1class1,name2class2,".
						for (int i = 0; i < classesMap.size(); i++) {
							for (int j = 0; j < classesMap.get(i).size(); j++) {
								if (classid != null) {
									for (String classid1 : classid) {
										if (classid1.equals(classesMap.get(i)
												.get(j).getClassid())) {
											// 班级+年级
											showClassesStr = showClassesStr
													+ gradeNameMap.get(i)
													+ classesMap.get(i).get(
															j).getClassName()
													+ ",";
										}
									}
								}
							}
						}

						// 跳转到另外一个页面
						Intent intent = new Intent(
								ChengYuClassNoticeActivity.this,
								ChengYuClassNoticeContentActivity.class);
						// The detail screen receives the notice ID and the assembled
						// grade-and-class label.
						intent.putExtra("NotifyID", ID);
						// 通知编号后依次放入（年级以及班级名称）
						intent.putExtra("classesName", showClassesStr);
						startActivity(intent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int lastItem;

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// lastItem is the adapter position of the last visible row. When the footer is visible,
		// that is the footer's position, which equals resultSize.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	/**
	 * Loads only when scrolling stops with the footer in view. After a first page of 20,
	 * resultSize is 20 and 1*20 > 20 is false, so page 2 is requested. If page 2 brings 12 more,
	 * resultSize becomes 32, and 2*20 > 32 stops further loads.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动条判断
		if (lastItem == resultSize && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			// 加载更多为2
			loadMore = 2;

			// 当取得的通知个数小于一页的显示个数的时候,不再加载
			if (this.pageIndex * this.pageSize > this.resultSize) {
			} else {
				this.pageIndex += 1;
				requestWebserviceGetNotidy(pageIndex);
			}
		}
	}

	/** 头部按钮动作 */
	@Override
	public void back() {
	}

	/** 头部按钮动作 */
	@Override
	public void refresh() {

	}

	ShakeListener mShakeListener = null;
	/**
	 * True while the activity is paused. It keeps the delayed shake task from restarting the
	 * listener and tells onResume to restart it.
	 */
	Boolean flag = false;

	@Override
	public void onShake() {
		// A shake acts only while Alert.shakeFlag is -1. Setting it to 0 makes later shakes do
		// nothing until it is -1 again.
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			// The listener is stopped so the vibration itself cannot fire another shake before the
			// delayed task runs.
			mShakeListener.stop();
			shake.startVibrato();
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// Vibration started by startVibrato is cancelled when the 2000 ms delay ends.
					shake.mVibrator.cancel();
					if (!flag) {
						mShakeListener.start();
					}
					if (shake.versionNames()) {
						if (shake.versionName()) {
							shake.getHttp();
						} else {
							shake.getHttp();
						}
					} else {
						shake.getHttp();
					}
				}
			};
			// The listener restarts (unless paused) 2000 ms after the shake, and only then does
			// getHttp run. Every branch of the version checks calls it.
			handler.postDelayed(r, 2000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flag) {
			flag = false;
			// Restarts the listener only if onPause stopped it.
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		flag = true;
		// Stopping here stops shake detection while the activity is in the background.
		mShakeListener.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the back button, and the event is then still
		// passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 刷新列表
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 is sent only by the load-more branch of response. It removes the footer
			// when the last page came back short, then refreshes the adapter.
			case 0:
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 当取得的通知个数小于一页的显示个数的时候,将滚动条设置为隐藏
				if (pageIndex * pageSize > resultSize) {
					// 移除更多列表
					mListView.removeFooterView(moreView);
				}
				// 更新列表显示
				simpleAdapter.notifyDataSetChanged();
				break;
			}
		}

	};

	/**
	 * Names the preferences file whose pushNotice entry is reset in onCreate.
	 */
	private static final String FILENAME = "pushExtra";
}
