/*
 * Shows a read-only view of one message. showMessageContent sets the supplied view on the shared
 * static activity, finds the title, the sender/receiver line and the WebView that holds the body,
 * and sets the page heading. The right header button is hidden rather than relabelled, which
 * leaves only the back link. The bottom button shared with ChengYuSCVMessageRecivers is hidden
 * when it exists.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

/**
 * 老师留言内容查看
 */
public class ChengYuSCVMessageContent {
	static Activity activity = null;// 自己
	static TextView btnBack = null;// 返回（留言列表）
	static TextView btnHome = null;//主页 
	static TextView tvTitle = null;// 标题
	static TextView tvMessageTitle = null;// 留言标题
	static TextView tvMessageInfo = null;// 留言信息(发送人，接收人)
	static WebView tvContent = null;// 留言内容
	static Button btnBottom = null;// 底部按钮

	public static void showMessageContent(View view) {
		activity.setContentView(view);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("留言列表");
		btnHome = (TextView) activity.findViewById(R.id.tv_right);
		btnHome.setVisibility(View.GONE);// 隐藏"主页"
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		tvMessageTitle = (TextView) activity.findViewById(R.id.message_content_title);
		tvMessageInfo = (TextView) activity.findViewById(R.id.message_send_name);
		tvContent = (WebView) activity.findViewById(R.id.text1);
		tvTitle.setText("留言详情");
		// 隐藏底部按钮
		btnBottom=ChengYuSCVMessageRecivers.btnBottom;//取得底部按钮对象
		if (btnBottom != null) {
			btnBottom.setVisibility(View.GONE);
		}
	}

}
