/*
 * Shows a teacher's class notices as a paged list, loaded in a chain of requests. onCreate asks
 * for the user's grades, and the grade reply sends one class request per grade. Once a class reply
 * has come in for every grade, the collected class ids go out in a notice request. Every reply
 * arrives in response, which tells the kinds apart by the type of the first list element.
 * Scrolling to the footer row requests the next page, which is appended to the list. Tapping a
 * notice opens its content screen with the names of the classes it went to, and a shake starts a
 * vibration followed by shake.getHttp.
 */
package cn.net.prividor.android.home2school.teacher.notice;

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

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

@SuppressLint("UseSparseArrays")
public class ClassNoticeActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, ShakeListener.OnShakeListener {

	private static final String FILENAME = "pushExtra";
	/**
	 * Number of grades in the grade reply. Both the last-class-reply check and the progress end
	 * are measured against it.
	 */
	private int gradeSize;
	/**
	 * Adapter position of the last visible row, counting the footer, updated on every scroll.
	 */
	private int lastItem;
	private View moreView;
	Shake shake;
	private String userId;
	TextView Title = null;
	TextView Date = null;
	TextView tvTitle = null;
	TextView btnBack = null;
	TextView btnAdd = null;
	TextView info = null;
	Handler handler = null;
	Runnable r = null;
	private int responseCount = 0;
	private String classId = "";// 班级ID
	private String classesId = "";
	/**
	 * pageIndex is 1-based. A page counts as full when pageIndex*pageSize does not exceed the rows
	 * held, and only then may another page be requested.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * 1 means the next notice reply replaces the list; 2 means it is appended. It switches to 2 at
	 * the first scroll to the bottom and is never reset.
	 */
	private int loadMore = 1;
	private int resultSize = pageSize;
	private boolean noticesShown = false;
	private ListView mListView = null;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private SimpleAdapter simpleAdapter = null;
	private Map<String, String> messageMap = null;
	/**
	 * Doubles as the key under which each class reply is stored in classesMap: the first reply is
	 * stored under 0, the second under 1.
	 */
	int classReplyCount = 0;// 年级数量
	/**
	 * gradeMap and gradeNameMap map a grade's position in the grade reply to its id and to its
	 * name.
	 */
	private Map<Integer, String> gradeMap = null;
	private Map<Integer, String> gradeNameMap = null;
	private Map<Integer, List<ClassModel>> classesMap = new HashMap<Integer, List<ClassModel>>();
	private List<ClassModel> classModelList = new ArrayList<ClassModel>();
	ShakeListener mShakeListener = null;
	/**
	 * True from onPause until the next onResume. The delayed shake runnable checks it so that it
	 * does not restart the listener while the screen is paused.
	 */
	Boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_class_notice);
		Alert.floor = "F13-";
		shake = new Shake(this);
		mShakeListener = new ShakeListener(ClassNoticeActivity.this);
		mShakeListener.setOnShakeListener(this);
		MyApplication.getInstance().addActivity(this);
		SharedPreferences loginPrefs = super.getSharedPreferences(
				"loginStatus", MODE_PRIVATE);
		userId = loginPrefs.getString("AdminID", "");
		Log.i("userId", userId);
		SharedPreferences sharedPreferences = super.getSharedPreferences(
				ClassNoticeActivity.FILENAME, MODE_PRIVATE);
		// Resets the pushNotice entry in the pushExtra preferences to "00" every time this screen
		// is created.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String notice = sharedPreferences.getString("pushNotice", "00");
		if (notice != null) {
			editor.putString("pushNotice", "00");
		}
		editor.commit();
		Title = (TextView) this.findViewById(R.id.title1);
		Date = (TextView) this.findViewById(R.id.title2);
		tvTitle = (TextView) this.findViewById(R.id.tv_title);
		btnBack = (TextView) this.findViewById(R.id.tv_left);
		btnAdd = (TextView) this.findViewById(R.id.tv_right);
		info = (TextView) this.findViewById(R.id.loadmore_text);
		moreView = getLayoutInflater().inflate(R.layout.black_load, null);
		mListView = (ListView) findViewById(R.id.content_list);
		btnBack.setText("掌上校园");
		Title.setText("通知标题");
		Date.setText("发布时间");
		tvTitle.setText("通知列表");
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		mListView.setOnScrollListener(this);
		// Progress ends in response, either when the grade, class and notice replies have all been
		// counted or when the first notice reply is null.
		startProgress();
		Map<String, Object> property = new HashMap<String, Object>();
		property.put("userId", userId);
		Commons.schoolParagraph(getApplicationContext(), property);
		requestWebserviceNoAutoProgress(property,
				R.string.webservice_method_name_GetGradeList, true);
	}

	/**
	 * 发送网络请求获取班级通知信息
	 */
	public void requestWebserviceGetNotidy(int pageIndex) {
		Map<String, Object> property = new HashMap<String, Object>();
		Commons.schoolParagraph(this, property);
		// classesId holds every class id gathered from the class replies, each followed by a
		// comma. userId is sent both as teacherId and as userID.
		property.put("classIds", classesId);
		Log.e("classIds", "--" + classesId + "--");
		property.put("teacherId", userId);
		Log.e("teacherId", userId + "");
		property.put("pageIndex", pageIndex);
		property.put("pageSize", pageSize);
		property.put("t_notify_list", ChengYuCheckUpgrade.productID("t_notify_list"));
		property.put("versionID", Pull.product().getVERSIONID());
		property.put("userID", userId + "");
		property.put("userType ", 1);
		requestWebservice(property,
				R.string.webservice_method_name_GetClassNotifyList, true);
	}

	@Override
	public void onClick(View v) {
		// Both buttons start the next screen and finish this one. Back also disables itself, so it
		// takes no further taps.
		if (v != null && v == this.btnBack) {
			this.btnBack.setEnabled(false);
			Intent i = new Intent(ClassNoticeActivity.this,
					MainMenuActivity.class);
			startActivity(i);
			finish();
		}
		if (v != null && v == this.btnAdd) {
			Intent i = new Intent(ClassNoticeActivity.this,
					ClassNoticeAddActivity.class);
			startActivity(i);
			finish();
		}
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void response(Object... obj) {
		// A null reply: if notices are already shown, only the footer is dropped and the list
		// redrawn. Otherwise progress ends and a toast says there are no class notices.
		if (obj[0] == null) {
			if (noticesShown) {
				mListView.removeFooterView(moreView);
				simpleAdapter.notifyDataSetChanged();
			} else {
				endProgress();
				Commons.showToastLong(getApplicationContext(),
						"您没有班级通知！");
			}
		} else {
			List<?> resultList = (List<?>) obj[0];
			// Replies are told apart by the class of their first element, so a non-null reply must
			// contain at least one item.
			if (resultList.get(0) instanceof Notify) {
				responseCount++;
				noticesShown = true;
				List<Notify> classNotices = null;
				// First page: the list is rebuilt and a new adapter is set. Only c11 (title) and
				// c21 (time) are bound to views; ID, classessIds and AdjunctID are kept for the
				// click handler.
				if (loadMore == 1) {
					classNotices = (List<Notify>) obj[0];
					list.clear();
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
						list.add(messageMap);
					}
					resultSize = list.size();
					// The footer is added and then removed again when the page is short. With
					// pageSize 20, 15 notices give 1*20 > 15, so the footer goes. Exactly 20
					// notices keep it, since more may follow.
					mListView.addFooterView(moreView);
					if (pageIndex * pageSize > resultSize) {
						try {
							mListView.removeFooterView(moreView);
						} catch (Exception e) {
							e.printStackTrace();
							moreView.setVisibility(View.GONE);
						}

					}
					simpleAdapter = new SimpleAdapter(ClassNoticeActivity.this,
							list, R.layout.black_list_2col2, new String[] {
									"c11", "c21" }, new int[] { R.id.c1, R.id.c2 });
					mListView.setAdapter(simpleAdapter);
					mListView.setOnItemClickListener(new OnItemClickListenerImpl());
				}

				// Later pages are appended to the same list. mHandler then notifies the adapter
				// and drops the footer if the page came back short.
				if (loadMore == 2) {
					classNotices = (List<Notify>) obj[0];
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
						Log.i("MessageID", classNotices.get(i).getNotifyTitle());
						list.add(messageMap);
					}
					resultSize = list.size();
					mHandler.sendEmptyMessage(0);

				}
			}
			if(resultList.get(0) instanceof Grade){
				responseCount++;
				List<Grade> gradeList = (List<Grade>) obj[0];
				// gradeSize must be set here, before any class reply is counted, because the last
				// class reply is detected by comparing against it.
				gradeSize = gradeList.size();
				gradeMap = new HashMap<Integer, String>();
				gradeNameMap = new HashMap<Integer, String>();
				// Sends one GetClassData request per grade. Each reply is counted through classReplyCount.
				for (int i = 0; i < gradeSize; i++) {
					gradeNameMap.put(i, gradeList.get(i).getGradeName());
					gradeMap.put(i, gradeList.get(i).getGradeId());
					Map<String, Object> property = new HashMap<String, Object>();
					property.put("gradeID", gradeList.get(i).getGradeId());
					property.put("userID", userId);
					Commons.schoolParagraph(getApplicationContext(), property);
					requestWebserviceNoAutoProgress(property,
							R.string.webservice_method_name_GetClassData, true);
				}		
				
			}
			
			if(resultList.get(0) instanceof ClassModel){
				responseCount++;
				// Each reply is filed under classReplyCount as it stood when the reply arrived,
				// not under the grade position that produced it.
				classModelList = (List<ClassModel>) obj[0];
				classesMap.put(classReplyCount, classModelList);
				classReplyCount++;
				Log.e("intGo", classReplyCount + "");
				if (classModelList.size() != 0) {
					for (int j = 0; j < classModelList.size(); j++) {
						// classesId grows across all class replies; classes 3 and 7 give "3,7,".
						classesId = classesId
								+ classModelList.get(j).getClassid() + ",";
					}
				}
				// The notice request is sent only after the last grade's classes are in, so it
				// carries the full id list.
				if (classReplyCount == gradeSize) {
					Log.e("班级通知通知列表班级ID", classesId);
					requestWebserviceGetNotidy(pageIndex);
				}
			}
		
		}
		// On the first load the expected replies are one grade list, one class list per grade and
		// one notice page. With 3 grades that is 3 + 2 = 5.
		if (responseCount == gradeSize + 2) {
			endProgress();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With rows 10 to 20 visible, the result is 10 + 11 - 1 = 20.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("MessageListActivity", "scrollState=" + scrollState);
		// The footer sits at position list.size(), which equals resultSize, so this fires when
		// scrolling stops with the footer as the last visible row. With 20 rows, 1*20 <= 20 lets
		// page 2 be requested; after a short page, no further request is sent.
		if (lastItem == resultSize && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.e("MessageListActivity", "拉到最底部");
			loadMore = 2;
			if (pageIndex * pageSize <= resultSize) {
				pageIndex++;

				requestWebserviceGetNotidy(pageIndex);
			}

		}
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			try {
				// Position list.size() is the footer row, which has no notice behind it.
				if (list.size() != position) {
					@SuppressWarnings("unchecked")
					Map<String, String> listItem = (Map<String, String>) simpleAdapter
							.getItem(position);
					String ID = listItem.get("ID");

					if (ID != null) {

						// The notice's comma-separated class ids are matched against every class
						// from the class replies. Each match adds the grade name joined to the
						// class name, plus a comma.
						String[] classid = listItem.get("classessIds").split(
								",");
						String _classesName = "";
						// The keys must run 0..size-1 with no gaps. This holds because classReplyCount
						// counts up from 0.
						for (int j = 0; j < classesMap.size(); j++) {
							for (int k = 0; k < classesMap.get(j).size(); k++) {
								for (String str : classid) {
									if (str.equals(classesMap.get(j).get(k)
											.getClassid())) {
										_classesName += gradeNameMap.get(j)
												+ classesMap.get(j).get(k)
														.getClassName() + ",";
									}
								}
							}

						}

						Log.w("showClassesStr", _classesName);
						Intent intent = new Intent(ClassNoticeActivity.this,
								ClassNoticeContentActivity.class);
						intent.putExtra("NotifyID", ID);
						intent.putExtra("classesName", _classesName);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载更多
			case 0:
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Same full-page test as on the first load. Page 2 with 20 + 12 = 32 rows gives
				// 2*20 > 32, so the footer goes.
				if (pageIndex * pageSize > resultSize) {
					mListView.removeFooterView(moreView);
				}
				simpleAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main menu rather than the previous screen, and this screen is finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(ClassNoticeActivity.this,
					MainMenuActivity.class);
			startActivity(i);
			finish();
		}
		return false;

	}

	public void back() {
	}

	public void refresh() {
	}

	@Override
	public void onShake() {
		if (shake.judgeSDCard()) {
			// A shake acts only if judgeSDCard holds and Alert.shakeFlag is -1. The flag is set to
			// 0 at once, so further shakes do nothing while it stays 0.
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				mShakeListener.stop();
				shake.startVibrato();
				// The listener stays stopped during the 2000 ms vibration, so the vibration cannot
				// trigger another shake. It restarts afterwards unless the screen has paused since.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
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
				}, 2000);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is restarted only if onPause stopped it; the shake runnable leaves it
		// stopped while the screen is paused.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
		StatService.onPageStart(this, "班级通知页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		// flag is set before the listener is stopped, so a shake runnable that is still pending
		// skips its restart.
		flag = true;
		mShakeListener.stop();
		StatService.onPageEnd(this, "班级通知页面");
	}

}
