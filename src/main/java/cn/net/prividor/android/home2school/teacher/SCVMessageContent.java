/*
 * Prepares the message-detail screen on the static activity, which must be assigned before
 * showMessageContent runs. That method swaps in the given layout and binds the title, sender and
 * content views to static fields. It then hides the right-hand button and the bottom button of
 * SCVMessageRecivers.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * 留言内容
 */
public class SCVMessageContent {

    static Activity activity = null;
    static TextView btnBack, btnHome, tvTitle;// 左右按钮，页头
    static TextView tvMessageTitle, tvMessageInfo;// 标题、姓名
    /**
     * The message body is a WebView, not a TextView, despite the tv prefix.
     */
    static WebView tvContent = null;// 内容
    static Button btnBottom = null;

    public static void showMessageContent(View view) {
        activity.setContentView(view);

        btnBack = (TextView) activity.findViewById(R.id.tv_left);
        btnBack.setText("留言列表");
        btnHome = (TextView) activity.findViewById(R.id.tv_right);
        btnHome.setVisibility(View.GONE);
        tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        tvMessageTitle = (TextView) activity
                .findViewById(R.id.message_content_title);
        tvMessageInfo = (TextView) activity.findViewById(R.id.message_send_name);
        tvContent = (WebView) activity.findViewById(R.id.text1);

        tvTitle.setText("留言详情");

        btnBottom = SCVMessageRecivers.btnBottom;
        if (btnBottom != null) {
            btnBottom.setVisibility(View.GONE);
        }

    }
}
