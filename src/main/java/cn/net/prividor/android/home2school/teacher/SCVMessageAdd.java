/*
 * Sets up the new-message screen on a shared static activity, which must be assigned before
 * showMessageAdd runs. showMessageAdd swaps in the given layout, looks up its views, and fills
 * labels and hints. It also hides the bottom button of SCVMessageRecivers and hands both text
 * fields to QuietWordUtil in "words" mode. showNewMessageAdd must come after it, since it only
 * fills the receivers and clears title and content.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.utils.QuietWordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言新建
 */
public class SCVMessageAdd {

    /**
     * Assigned from outside; every lookup in showMessageAdd goes through it.
     */
    static Activity activity = null;
    static TextView btnBack, btnSave, tvTitle;// 左右按钮，页头
    static Spinner spMessageType = null;// 留言类型
    static Button tvChooseRecivers = null;// 选择的接收人
    static EditText
            etMessageTitle,// 留言标题
            etMessageContent;// 留言内容
    static Button btnBottom = null;

    public static void showMessageAdd(View view) {
        activity.setContentView(view);

        btnBack = (TextView) activity.findViewById(R.id.tv_left);
        btnBack.setText("留言列表");
        btnSave = (TextView) activity.findViewById(R.id.tv_right);
        btnSave.setText("发布");
        tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        spMessageType = (Spinner) activity.findViewById(R.id.sp_terms);
        tvChooseRecivers = (Button) activity.findViewById(R.id.mg_teacher_name);
        etMessageTitle = (EditText) activity.findViewById(R.id.mgtitle);
        etMessageContent = (EditText) activity.findViewById(R.id.mgcontent);

        tvTitle.setText("发布留言");
        tvChooseRecivers.setText("收件人");
        etMessageTitle.setHint("请填写留言标题");
        etMessageContent.setHint("请填写留言内容");

        // Borrowed from SCVMessageRecivers and only hidden when not null.
        btnBottom = SCVMessageRecivers.btnBottom;
        if (btnBottom != null) {
            btnBottom.setVisibility(View.GONE);
        }

        // 禁语功能
        QuietWordUtil quietWord = new QuietWordUtil();
        quietWord.setActivity(activity);
        quietWord.setWhichMode("words");
        List<EditText> editTextList = new ArrayList<EditText>();
        editTextList.add(etMessageTitle);
        editTextList.add(etMessageContent);
        quietWord.showShowDialog(editTextList);
    }

    /**
     * Uses the view fields set by showMessageAdd; before that call they are still null.
     */
    public static void showNewMessageAdd(String chooseReceiver) {

        tvChooseRecivers.setText(chooseReceiver);
        etMessageTitle.setText("");
        etMessageContent.setText("");

    }

}
