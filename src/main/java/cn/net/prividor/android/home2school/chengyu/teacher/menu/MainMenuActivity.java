/*
 * Shows the teacher's main menu as a grid of tiles or, when started with a non-empty channelId
 * extra, skips the grid and forwards to the screen that push message names. onCreate first sends a
 * grade-list request that names GetGradeIds as its handler, which stores the first grade's id for
 * the timetable tile. Each destination is picked by isArea, choosing between a ChengYu screen and
 * a plain screen for the same feature. Most forwards go through startActivity with a
 * CallBackActivity whose canGoto finishes this menu, while the recommended-news routes start their
 * screen directly and leave the menu open. Baidu statistics mark page start and end on resume and
 * pause.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuInformationContentActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuInformationListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLessonTableActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLessonTableOfAllActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuMessageActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherEvalEvalActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherEvalSelfActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherGroupEvalActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.baidu.BaiDuEventStatistics;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuCardDetailActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuCardMainActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.homework.ChengYuHomeworkListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.notice.ChengYuClassNoticeActivity;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.teacher.InformationContentActivity;
import cn.net.prividor.android.home2school.teacher.InformationListActivity;
import cn.net.prividor.android.home2school.teacher.LessonTableActivity;
import cn.net.prividor.android.home2school.teacher.LessonTableOfAllActivity;
import cn.net.prividor.android.home2school.teacher.MessageActivity;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.TeacherEvalEvalActivity;
import cn.net.prividor.android.home2school.teacher.TeacherEvalSelfActivity;
import cn.net.prividor.android.home2school.teacher.TeacherGroupEvalActivity;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;
import cn.net.prividor.android.home2school.teacher.card.main.CardDetailActivity;
import cn.net.prividor.android.home2school.teacher.card.main.CardMainActivity;
import cn.net.prividor.android.home2school.teacher.homework.HomeworkListActivity;
import cn.net.prividor.android.home2school.teacher.notice.ClassNoticeActivity;
import cn.net.prividor.android.home2school.teacher.optimize.OptimizeListActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.RecommendListActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.SingleRecommendNewsActivity;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.CallBackActivity;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MainLayoutUtil;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.xxy.commons.UserSettingActivity;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class MainMenuActivity extends BaseActivity {
	/**
	 * Public and static, so other classes can read it; onCreate resets it to 1 each time the menu
	 * is created.
	 */
	public static int modNum = 1;
	private GridView gridview;
	/**
	 * Set in onCreate before either the grid or the push path runs, and true only when
	 * Commons.getSchoolType4Area returns the string "10"; every screen choice below except a few
	 * single-screen entries depends on it.
	 */
	private boolean isArea;
	/**
	 * Stays empty until GetGradeIds receives a non-empty list, so a timetable tap before the grade
	 * request answers passes an empty gradeId.
	 */
	private String gradeId = "";
	private String extraStr = "";
	/**
	 * Static so other classes can post to it; each onCreate replaces it with a new MainHandler.
	 */
	public static Handler mainhandler;
	int noLogin;
	/**
	 * Read from the "userInfo" preferences key "SchoolType" and searched for school-level words to
	 * choose the "graduation" value for the news screens.
	 */
	String schoolType = "";
	private static final String FILENAME = "loginStatus";
	MainLayoutUtil mUtil = null;
	private static final String SHAKEFILENAME = "shake";
	Boolean flag = false;
	/**
	 * Static, so the statistics task is started once per process: onCreate creates and starts it
	 * only while it is still null.
	 */
	private static BaiDuEventStatistics baidu;

	@SuppressLint("HandlerLeak")
	public static class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					Alert.mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		noLogin = getIntent().getIntExtra("noLogin", 0);

		Map<String, Object> map = new HashMap<String, Object>();
		// The map starts empty and is handed to Commons.schoolParagraph before the request is sent
		// with it.
		Commons.schoolParagraph(getApplicationContext(), map);
		
		// The last argument matches the GetGradeIds method below, so renaming that method means
		// changing this string too.
		requestWebservice(map, R.string.webservice_method_name_GetGradeList, true, "GetGradeIds");

		mainhandler = new MainHandler();
		modNum = 1;
		schoolType = super.getSharedPreferences("userInfo", MODE_PRIVATE)
				.getString("SchoolType", "");
		// Writes isLogin = 1 to the loginStatus preferences; commit writes synchronously, before
		// the menu is built.
		SharedPreferences shareLogin = super.getSharedPreferences(FILENAME,
				MODE_PRIVATE);
		SharedPreferences.Editor edit = shareLogin.edit();
		edit.putInt("isLogin", 1);
		edit.commit();
		MyApplication.getInstance().addActivity(this);
		Alert.floor = "F1-";
		// The stored shake state, or -1 when none was ever saved, is copied into Alert.shakeFlag.
		Alert.shakeFlag = getSharedPreferences(SHAKEFILENAME, MODE_PRIVATE)
				.getInt("shakestate", -1);

		String channelId = getIntent().getStringExtra("channelId");

		isArea = "10".equals(Commons.getSchoolType4Area(this));

		// 从消息进入查看消息详情
		if (!"".equals(channelId) && channelId != null) {
			// On this path no layout is set and gridview stays null; initJPush only forwards to
			// another screen.
			initJPush(channelId);
		} else {
			setContentView(R.layout.activity_main_menu);
			gridview = (GridView) findViewById(R.id.gridview);

			TextView tvLeft = (TextView) findViewById(R.id.tv_left);
			TextView tvRight = (TextView) findViewById(R.id.tv_right);
			TextView tvTitle = (TextView) findViewById(R.id.tv_title);

			tvLeft.setText("注销");
			// Logout clears the activity stack kept by MyApplication, then opens the login screen
			// with exit=true and FLAG_ACTIVITY_CLEAR_TOP, and finishes this menu.
			tvLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.getInstance().clearActivity();
					Intent lg = new Intent(MainMenuActivity.this,
							ChengYuLoginActivity.class);
					lg.putExtra("exit", true);
					lg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(lg);
					MainMenuActivity.this.finish();
				}
			});

			tvRight.setText("设置");
			// Opening settings also finishes this menu.
			tvRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainMenuActivity.this, UserSettingActivity.class));
					MainMenuActivity.this.finish();
				}
			});

			tvTitle.setText("掌上校园");

			// Tiles appear in list order; the click listener matches on these label strings, so a
			// label changed here must also be changed there.
			List<Menu> list = new ArrayList<Menu>();

			list.add(new Menu(3, "留言管理", R.drawable.menu_liuyanguanli));
			list.add(new Menu(3, "作业管理", R.drawable.menu_zuoye));
			list.add(new Menu(3, "课堂表现", R.drawable.menu_ketangbiaoxain));
			list.add(new Menu(2, "我的课表",R.drawable.menu_wodekebiao));
			list.add(new Menu(3, "课表查询", R.drawable.menu_kebiaochaxun));
			list.add(new Menu(2, "教师自评", R.drawable.menu_jiaoshiziping));
			list.add(new Menu(2, "教师互评", R.drawable.menu_jiaoshihuping));
			list.add(new Menu(2, "中心组评", R.drawable.menu_zhongxinzuping));
			list.add(new Menu(3, "评价学生", R.drawable.menu_xueshengpingjia));
			list.add(new Menu(3, "评价卡", R.drawable.menu_pingjiaka));
			list.add(new Menu(3, "信息浏览", R.drawable.menu_xinxi));
			list.add(new Menu(3, "班级通知", R.drawable.menu_banjitongzhi));
			list.add(new Menu(3, "慧教育", R.drawable.menu_huijiaoyu));

			MenuAdapter adapater = new MenuAdapter(this, list);
			gridview.setAdapter(adapater);
			gridview.setOnItemClickListener(listener);

		}

		// 百度统计
		if (baidu == null) {
			baidu = new BaiDuEventStatistics();
			baidu.startBaiDuTask(this);
		}
	}
	
	/**
	 * 百度统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used in onResume and onPause so the statistics can pair each start
		// with its end.
		StatService.onPageStart(this, "主菜单页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "主菜单页面");
	}

	@Override
	public void response(Object... result) {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void back() {
		
	}

	/**
	 * 处理jpush推送过来的消息
	 * 
	 * @param channelId
	 */
	private void initJPush(String channelId) {
		// All extras are read up front and each channel copies only the ones its screen uses; an
		// absent extra is null.
		String message = getIntent().getStringExtra("message");
		String messageType = getIntent().getStringExtra("messageType");
		String messageID = getIntent().getStringExtra("messageID");
		String newID = getIntent().getStringExtra("newID"); 
		String aid = getIntent().getStringExtra("aid");
		String cardCSID = getIntent().getStringExtra("cardCSID");
		String cardStudentName = getIntent().getStringExtra("cardStudentName");
		Intent intent = null;
		// 信息推送
		if ("1".equals(channelId)) {
			if (isArea) {
				intent = new Intent(this, ChengYuMessageActivity.class);
			} else {
				intent = new Intent(this, MessageActivity.class);
			}
			// The message screen gets channelId, messageID and messageType from the push.
			intent.putExtra("channelId", channelId);
			intent.putExtra("messageID",messageID);
			intent.putExtra("messageType",messageType);
		} else if ("2".equals(channelId)) {
			// 教师自评
			if (isArea) {
				intent = new Intent(this, ChengYuTeacherEvalSelfActivity.class);
			} else {
				intent = new Intent(this, TeacherEvalSelfActivity.class);
			}
			intent.putExtra("message", message);
		} else if ("3".equals(channelId)) {
			// 教师互评
			if (isArea) {
				intent = new Intent(this, ChengYuTeacherEvalEvalActivity.class);
			} else {
				intent = new Intent(this, TeacherEvalEvalActivity.class);
			}
			intent.putExtra("message", message);
		} else if ("4".equals(channelId)) {
			// 中心组评
			if (isArea) {
				intent = new Intent(this, ChengYuTeacherGroupEvalActivity.class);
			} else {
				intent = new Intent(this, TeacherGroupEvalActivity.class);
			}
			intent.putExtra("message", message);
		} else if ("5".equals(channelId)) {
			// 评价卡
			if (isArea) {
				intent = new Intent(this, ChengYuCardDetailActivity.class);
			} else {
				intent = new Intent(this, CardDetailActivity.class);
			}
			// The card screen receives a CardEntity under "card", built from the push's card id
			// and student name only.
			CardEntity card = new CardEntity();
			card.setCardId(cardCSID);
			card.setPersonName(cardStudentName);
			intent.putExtra("card", card);
		} else if ("6".equals(channelId)) {
			// 评价学生直接跳转到学生列表
			if (isArea) {
				intent = new Intent(this, EvalStuListActivity.class);
			} else {
				intent = new Intent(this, EvalStuListActivity.class);
			}
			intent.putExtra("message", message);
		} else if ("7".equals(channelId)) {
			// 新闻推送，跳转到详情
			if (isArea) {
				intent = new Intent(this, ChengYuInformationContentActivity.class);
			} else {
				intent = new Intent(this, InformationContentActivity.class);
			}
			intent.putExtra("channelId", channelId);
			intent.putExtra("newID", newID);
		
		} else if ("10".equals(channelId)){ // 跳转推荐新闻
			// Channel "10" starts the single recommended-news screen directly and returns, so
			// unlike the other channels the menu is not finished.
			Intent collectionintent = new Intent(this,SingleRecommendNewsActivity.class);
			Bundle bundle=new Bundle();
			// A SchoolType containing 初中 or 中学 gives graduation "2" and one containing 小学 gives
			// "1"; one containing both 小学 and 中学 gives "2" because the first test wins, and with
			// none of them no graduation key is set.
			if(schoolType.indexOf("初中")>-1||schoolType.indexOf("中学")>-1){
				bundle.putString("graduation","2");
			}else if(schoolType.indexOf("小学")>-1){
				bundle.putString("graduation","1");
			}
			bundle.putString("collectionflag","1");
			bundle.putString("aid",aid);
			bundle.putString("channelId", channelId);
			collectionintent.putExtras(bundle);
			startActivity(collectionintent);
			return;
		}

		// canGoto finishes this menu once startActivity calls it back.
		startActivity(intent, new CallBackActivity() {
			@Override
			public void canGoto() {
				MainMenuActivity.this.finish();
			}
		});
	}

	/**
	 * Casts the result to List<Grade> unchecked; null or an empty list leaves gradeId unchanged,
	 * otherwise only the first grade's id is kept.
	 */
	public void GetGradeIds(Object result) {
		if (result != null) {
			@SuppressWarnings("unchecked")
			List<Grade> gradeList = (List<Grade>) result;
			if (gradeList.size() > 0) {
				gradeId = gradeList.get(0).getGradeId();
			}
		}
	}

	/**
	 * Dispatches on the tapped tile's label rather than its position, so reordering the list in
	 * onCreate does not change behavior, but a renamed label no longer matches any branch.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The adapter set in onCreate is a MenuAdapter, so its item at the tapped position is
			// the Menu that was listed.
			Menu menu = ((MenuAdapter) arg0.getAdapter()).getItem(arg2);
			Intent intent = null;

			if ("留言管理".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuMessageActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, MessageActivity.class);
				}
			} else if ("作业管理".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuHomeworkListActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, HomeworkListActivity.class);
				}
			} else if ("课堂表现".equals(menu.getText())) {
				// The same screen is used for both values of isArea.
				intent = new Intent(MainMenuActivity.this, OptimizeListActivity.class);
			} else if ("信息浏览".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuInformationListActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, InformationListActivity.class);
				}
			} else if ("班级通知".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuClassNoticeActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, ClassNoticeActivity.class);
				}
		} else if ("慧教育".equals(menu.getText())) {
				// Starts the recommended list without the callback, so the menu stays open;
				// graduation is chosen the same way as for push channel "10", but no
				// collectionflag, aid or channelId is added.
				Intent collectionintent = new Intent(MainMenuActivity.this,RecommendListActivity.class);
				Bundle bundle=new Bundle();
				if(schoolType.indexOf("初中")>-1||schoolType.indexOf("中学")>-1){
					bundle.putString("graduation","2");
				}else if(schoolType.indexOf("小学")>-1){
					bundle.putString("graduation","1");
				}
				
				collectionintent.putExtras(bundle);
				startActivity(collectionintent);
				return;
			} else if ("慧 信".equals(menu.getText())) {
				SharedPreferences share=getSharedPreferences("school_info", MODE_PRIVATE);
	            String host=share.getString("imServerIp", "");
	            int port=share.getInt("imServerPort", -1);
	            if("".equals(host) || port==-1){
	                Toast.makeText(getApplicationContext(), "尚未开通慧信服务器！", Toast.LENGTH_LONG).show();
	                return;
	            }
			} else if ("成长记录".equals(menu.getText())) {
				Toast.makeText(getApplicationContext(), "成长记录", Toast.LENGTH_LONG).show();
				return;
			} else if ("我的课表".equals(menu.getText())) {
					if (isArea) {
						intent = new Intent(MainMenuActivity.this, ChengYuLessonTableActivity.class);
					} else {
						intent = new Intent(MainMenuActivity.this, LessonTableActivity.class);
					}
					// Passes the first grade id from GetGradeIds, or an empty string if it has not
					// arrived yet.
					intent.putExtra("gradeId", gradeId + "");
			} else if ("课表查询".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuLessonTableOfAllActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, LessonTableOfAllActivity.class);
				}
			} else if ("教师自评".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuTeacherEvalSelfActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, TeacherEvalSelfActivity.class);
				}
			} else if ("教师互评".equals(menu.getText())) { 
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuTeacherEvalEvalActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, TeacherEvalEvalActivity.class);
				}
			} else if ("中心组评".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this, ChengYuTeacherGroupEvalActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, TeacherGroupEvalActivity.class);
				}
			} else if ("评价卡".equals(menu.getText())) {
				if (isArea) {
					intent = new Intent(MainMenuActivity.this,	ChengYuCardMainActivity.class);
				} else {
					intent = new Intent(MainMenuActivity.this, CardMainActivity.class);
				}
				// The card screen receives extraStr under "str".
				intent.putExtra("str", extraStr);
			} else if ("评价学生".equals(menu.getText())) { // 不区分市区
				// One screen for both values of isArea, as the label comment notes.
				intent = new Intent(MainMenuActivity.this, EvalStuListActivity.class);
			}

			// Labels with no matching branch leave intent null, and the tap then does nothing.
			if (intent != null) {
				startActivity(intent, new CallBackActivity() {
					@Override
					public void canGoto() {
						MainMenuActivity.this.finish();
					}
				});
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the whole task to the background instead of finishing, so the menu stays
			// alive when the app is reopened.
			moveTaskToBack(true);
			return false;
		}
		return false;
	}

}
