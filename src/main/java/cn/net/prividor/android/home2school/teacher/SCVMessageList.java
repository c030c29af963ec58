/*
 * Builds the message-list screen inside an Activity kept in the static field activity.
 * showMessageList installs the given view, looks up the title bar, the four filter tabs, the type
 * spinner, the column headers and the list, and inflates two footer views. These widgets stay in
 * static fields so that setBtnStatus and setListFootView can act on them later. activity must be
 * assigned and showMessageList run before either of those, because they use the fields it fills.
 * The back label opens MainMenuActivity and finishes the current activity.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;

public class SCVMessageList {

	/**
	 * Assigned by the caller before showMessageList; every view lookup and the back navigation go
	 * through it.
	 */
	static Activity activity = null;
	// 所有留言,已读留言,未读留言,留言底部"我发送的"按钮
	static Button btnAll, btnRead, btnNRead, my_send;
	// 标题
	static TextView btnBack, btnAdd, tvTitle;
	// 留言类型选择
	static Spinner spMessageType = null;
	// 留言标题
	static TextView tvListTitleMTitle = null;
	// 留言时间
	static TextView tvListTitleMSendTime = null;
	static ListView lvMessageList = null;
	// 下滑加载更多
	static View viewMoreFoot;
	static View llayoutView = null;
	static View viewNoMoreFoot = null;
	static Button btnBottom = null;

	public static void showMessageList(View view) {
		activity.setContentView(view);
		my_send = (Button) activity.findViewById(R.id.my_send);

		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("掌上校园");
		btnAdd = (TextView) activity.findViewById(R.id.tv_right);
		btnAdd.setText("发布留言");
		btnAll = (Button) activity.findViewById(R.id.rb_all);
		btnRead = (Button) activity.findViewById(R.id.rb_read);
		btnNRead = (Button) activity.findViewById(R.id.rb_nread);
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		// 留言类型选择
		spMessageType = (Spinner) activity.findViewById(R.id.sp_terms);
		// 标题
		tvListTitleMTitle = (TextView) activity.findViewById(R.id.title1);
		// 发送时间
		tvListTitleMSendTime = (TextView) activity.findViewById(R.id.title2);
		lvMessageList = (ListView) activity.findViewById(R.id.content_list);
		// Both footers are inflated fresh, with no parent, on each showMessageList call, so
		// setListFootView only removes the instances made by the latest call.
		viewMoreFoot = activity.getLayoutInflater().inflate(
				R.layout.black_load, null);
		viewNoMoreFoot = activity.getLayoutInflater().inflate(
				R.layout.black_no_more, null);
		llayoutView = activity.findViewById(R.id.list_content_llayout);

		tvTitle.setText("留言列表");
		tvListTitleMTitle.setText("留言标题");
		tvListTitleMSendTime.setText("发布时间");

		// btnListerner reacts only to btnBack, so this is the only click wiring done here.
		btnBack.setOnClickListener(btnListerner);

		// Shares the floating button held by the recipient screens and hides it while the list is
		// shown; the null check covers the case where no button exists.
		btnBottom = SCVMessageRecivers.btnBottom;
		if (btnBottom != null)
			btnBottom.setVisibility(View.GONE);
	}

	static View.OnClickListener btnListerner = (new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != v) {
				// Compares by identity with the current btnBack, which is reassigned on every
				// showMessageList call.
				if (v == btnBack) {
					Intent intent = new Intent(activity, MainMenuActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		}
	});

	// 根据留言状态切换顶部按钮的背景和可点击状态
	public static void setBtnStatus(int messageStatusInt) {
		// 0 marks the unread tab, 1 the read tab, 2 the all tab and 3 the sent tab as pressed. The
		// pressed tab is disabled so it can't be tapped again. For example, setBtnStatus(1) gives
		// btnRead tab_center_press and disables it, while the other three show normal backgrounds
		// and stay enabled. Any other value leaves the tabs as they were.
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
		// Runs for every status, including unknown ones, so a tab switch always starts with the
		// list showing no footer.
		setListFootView();
	}

	public static void setListFootView() {
		// ListView.removeFooterView returns false when the view isn't attached, so calling this
		// with no footer present is harmless.
		lvMessageList.removeFooterView(viewNoMoreFoot);
		lvMessageList.removeFooterView(viewMoreFoot);
	}
}
