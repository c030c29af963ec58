/*
 * Builds the teacher's compose-message screen. showMessageAdd sets the given view on the shared
 * static activity, looks up the header, type spinner, recipient button and the two text fields,
 * labels them, and hands the title and content fields to QuietWordUtil. showNewMessageAdd reuses
 * those same static fields to set the recipient label and empty both inputs, so it works only
 * after showMessageAdd has run. The bottom button is taken from ChengYuSCVMessageRecivers and
 * hidden here.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.QuietWordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言发送管理
 */
public class ChengYuSCVMessageAdd {
	/**
	 * Must be assigned before showMessageAdd runs, because the first step calls setContentView on
	 * it and a null value throws.
	 */
	static Activity activity = null;// 自己，（setContview用于保存页面元素总view）
	static TextView btnBack = null;// 返回（留言列表）
	static TextView btnSave = null;// 发布
	static TextView tvTitle = null;// 标题
	static Spinner spMessageType = null;// 留言类型选择（模块名称）
	static Button tvChooseRecivers = null;// 选择收件人
	static EditText etMessageTitle = null;// 留言标题
	static EditText etMessageContent = null;// 留言内容
	static Button btnBottom = null;// 底部按钮

	/**
	 * 显示页面元素
	 */
	public static void showMessageAdd(View view) {
		activity.setContentView(view);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("留言列表");
		btnSave = (TextView) activity.findViewById(R.id.tv_right);
		btnSave.setText("发布");// 页面右上角按钮文字
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		spMessageType = (Spinner) activity.findViewById(R.id.sp_terms);
		tvChooseRecivers = (Button) activity.findViewById(R.id.mg_teacher_name);
		etMessageTitle = (EditText) activity.findViewById(R.id.mgtitle);
		etMessageContent = (EditText) activity.findViewById(R.id.mgcontent);
		tvTitle.setText("发布留言");
		tvChooseRecivers.setText("收件人");// 显示"收件人"
		etMessageTitle.setHint("请填写留言标题");
		etMessageContent.setHint("请填写留言内容");
		// 隐藏底部按钮
		btnBottom=ChengYuSCVMessageRecivers.btnBottom;//取得底部按钮对象
		if (btnBottom != null) {
			btnBottom.setVisibility(View.GONE);
		}
		// 标题和内容输入框交给QuietWordUtil处理
		QuietWordUtil quietWord = new QuietWordUtil();
		// The activity and mode are set before showShowDialog, so the helper already has them when
		// it receives the two fields.
		quietWord.setActivity(activity);
		quietWord.setWhichMode("words");
		List<EditText> editTextList=new ArrayList<EditText>();
		editTextList.add(etMessageTitle);
		editTextList.add(etMessageContent);
		quietWord.showShowDialog(editTextList);
	}

	/**
	 * 重置收件人显示并清空标题和内容
	 */
	public static void showNewMessageAdd(String CHOOSERECIVER) {
		// Uses fields bound by showMessageAdd, so calling this first throws on a null widget.
		tvChooseRecivers.setText(CHOOSERECIVER);
		etMessageTitle.setText("");
		etMessageContent.setText("");
	}
}
