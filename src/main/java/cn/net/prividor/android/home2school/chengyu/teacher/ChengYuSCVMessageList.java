/*
 * Sets up the teacher's message list screen and keeps its controls in static fields so that later
 * calls can reach them. showMessageList must run first: it binds the header, the four filter tabs,
 * the list and two footer views, and wires the back link. setBtnStatus then marks one tab as
 * pressed and disabled for the chosen filter and calls setListFootView, which strips both footers
 * from the list. The back link replaces this screen with MainMenuActivity.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.teacher.R;

/**
 * 老师留言界面
 */
public class ChengYuSCVMessageList {
	static Activity activity = null;// 自己
	static TextView btnBack = null;// 返回（掌上校园）
	static TextView btnAdd = null;// "发布留言"按钮
	static TextView tvTitle = null;// 标题
	static Spinner spMessageType = null;// 留言类型选择（模块名称）
	static Button btnAll = null;// 所有留言按钮
	static Button btnNRead = null;// 未读留言按钮
	static Button btnRead = null;// 已读留言
	static Button my_send = null;// 我的留言
	static TextView tvListTitleMTitle = null;// 列表标题
	static TextView tvListTitleMSendTime = null;// 列表标题
	static ListView lvMessageList = null;// 相关留言内容填充列表
	static View viewMoreFoot = null;
	static View viewNoMoreFoot = null;
	static View llayoutView = null;
	static Button btnBottom = null;// 底部按钮

	public static void showMessageList(View view) {
		activity.setContentView(view);
        // The fourth tab, drawn as the right-hand segment in setBtnStatus.
        my_send=(Button) activity.findViewById(R.id.my_send);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("掌上校园");
		btnAdd = (TextView) activity.findViewById(R.id.tv_right);
		btnAdd.setText("发布留言");
		btnAll = (Button) activity.findViewById(R.id.rb_all);
		btnRead = (Button) activity.findViewById(R.id.rb_read);
		btnNRead = (Button) activity.findViewById(R.id.rb_nread);
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		spMessageType = (Spinner) activity.findViewById(R.id.sp_terms);
		tvListTitleMTitle = (TextView) activity.findViewById(R.id.title1);
		tvListTitleMSendTime = (TextView) activity.findViewById(R.id.title2);// (教师、班级)公共留言时，为发布时间
		lvMessageList = (ListView) activity.findViewById(R.id.content_list);
		// 初始化更多布局
		viewMoreFoot = activity.getLayoutInflater().inflate(R.layout.black_load, null);
		viewNoMoreFoot = activity.getLayoutInflater().inflate(R.layout.black_no_more, null);
		llayoutView = activity.findViewById(R.id.list_content_llayout);

		tvTitle.setText("留言列表");
		tvListTitleMTitle.setText("留言标题");
		tvListTitleMSendTime.setText("发布时间");

		// Only the back link gets the shared listener here; the add button and the tabs get none
		// in this method.
		btnBack.setOnClickListener(btnListerner);

		// 隐藏底部按钮
		btnBottom = ChengYuSCVMessageRecivers.btnBottom;// 取得底部按钮对象
		if (btnBottom != null) {
			btnBottom.setVisibility(View.GONE);
		}
	}

	/** 返回按钮监听事件 */
	static View.OnClickListener btnListerner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				// Compares by identity against the current btnBack, so a click from a view bound
				// by an earlier showMessageList call does nothing.
				if (v == btnBack) {
					// 切换到主页面
					Intent intent = new Intent(activity, MainMenuActivity.class);
					activity.startActivity(intent);
					// Finishing keeps the list from staying under the main menu on the back stack.
					activity.finish();
				}
			}
		}
	};
	
	/**
	 * 加载留言列表时，初始化按钮状态
	 * @param messageStatusInt
	 */
	public static void setBtnStatus(int messageStatusInt) {
		// Each case presses one tab and disables it while enabling the other three: 0 is unread, 1
		// is read, 2 is all and 3 is my sent. The left, center and right drawables follow each
		// tab's place in the row; for example, 3 gives my_send tab_right_press and the other three
		// their normal drawables. Any other value leaves all four tabs as they were.
		switch (messageStatusInt) {
		case 0:
			btnAll.setBackgroundResource(R.drawable.tab_left_normal);
			btnNRead.setBackgroundResource(R.drawable.tab_center_press);
			btnRead.setBackgroundResource(R.drawable.tab_center_normal);
			my_send.setBackgroundResource(R.drawable.tab_right_normal);
			my_send.setEnabled(true);
			btnAll.setEnabled(true);
			btnNRead.setEnabled(false);
			btnRead.setEnabled(true);
			break;
		case 1:
			btnAll.setBackgroundResource(R.drawable.tab_left_normal);
			btnNRead.setBackgroundResource(R.drawable.tab_center_normal);
			btnRead.setBackgroundResource(R.drawable.tab_center_press);
			my_send.setBackgroundResource(R.drawable.tab_right_normal);
			my_send.setEnabled(true);
			btnAll.setEnabled(true);
			btnNRead.setEnabled(true);
			btnRead.setEnabled(false);
			
			break;
		case 2:
			btnAll.setBackgroundResource(R.drawable.tab_left_press);
			btnNRead.setBackgroundResource(R.drawable.tab_center_normal);
			btnRead.setBackgroundResource(R.drawable.tab_center_normal);
			my_send.setBackgroundResource(R.drawable.tab_right_normal);
			my_send.setEnabled(true);
			btnAll.setEnabled(false);
			btnNRead.setEnabled(true);
			btnRead.setEnabled(true);
			break;
		case 3:
			btnAll.setBackgroundResource(R.drawable.tab_left_normal);
			btnNRead.setBackgroundResource(R.drawable.tab_center_normal);
			btnRead.setBackgroundResource(R.drawable.tab_center_normal);
			my_send.setBackgroundResource(R.drawable.tab_right_press);
			my_send.setEnabled(false);
			btnAll.setEnabled(true);
			btnNRead.setEnabled(true);
			btnRead.setEnabled(true);
			break;
		default:
			break;
		}
		// Runs for every value, including the default, so the footers are cleared even when the
		// tabs are unchanged.
		setListFootView();
	}
	
	/**
	 * 刷新列表底部显示
	 */
	public static void setListFootView() {
		// 移除列表底部的"加载更多"和"没有更多"提示
		lvMessageList.removeFooterView(viewNoMoreFoot);
		lvMessageList.removeFooterView(viewMoreFoot);
	}
}
