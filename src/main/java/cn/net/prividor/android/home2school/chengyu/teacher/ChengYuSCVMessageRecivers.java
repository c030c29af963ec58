/*
 * Builds the two recipient-picking screens for a new message, one for teachers and one for
 * students or parents, and keeps their widgets in static fields. showChooseTeachers and
 * showChooseStudents each set the given view on the shared activity, bind the search filters and
 * the checkbox table, and fetch the select-all box from SpinnerAndListViewUtil. The matching
 * showNewChoose method then clears those filters and the table. Both screens write
 * tlayoutReciversCheckBox and btnBottom, and the message screens read btnBottom to hide it.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.SpinnerAndListViewUtil;

/**
 * 留言发送
 * 1，选择教师
 * 2，选择学生
 * 3，选择学生家长
 */
public class ChengYuSCVMessageRecivers {
	static Activity activity = null;// 自己
	static TextView btnBack = null;// 返回（发布留言）
	static TextView btnSave = null;// 确定
	static TextView btnSearch = null;// "搜索"按钮
	static TextView tvTitle = null;// 标题
    /**
     * Public, and reassigned by both show methods, so it holds whichever table, teacher or
     * student, was bound last; each showNew method clears that table.
     */
    static public TableLayout tlayoutReciversCheckBox = null;// 收件人选择列表布局（全选+收件人多选框）
	static CheckBox checkAll = null;// 全选收件人按钮
	//教师选择
	static EditText etTeacherName = null;// 输入老师姓名
	static Spinner spGrade = null;// 年级
	static Spinner spCourse = null;// 学科
	static Spinner spDepa = null;// 部门
	//学生选择
	static EditText etStudentName = null;// 输入学生姓名
	static Spinner spSGrade = null;// 年级
	static Spinner spSClass = null;// 班级
	static WindowManager wm = null;
	static WindowManager.LayoutParams wmParams = null;// 小悬浮窗口参数配置
	/**
	 * Set by both show methods from showSuspensionButton; the add, content and list screens read
	 * it and hide it when it is not null.
	 */
	static Button btnBottom = null;// 底部按钮

	/**
	 * 初始化登陆学校老师选择，显示界面
	 */
	public static void showChooseTeachers(View view) {
		activity.setContentView(view);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("发布留言");
		btnSave = (TextView) activity.findViewById(R.id.tv_right);
		btnSave.setText("确定");// 页面右上角按钮文字
		btnSearch = (TextView) activity.findViewById(R.id.tv_mid);
		btnSearch.setText("搜索");
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		etTeacherName = (EditText) activity.findViewById(R.id.mg_chooseTeacher_name);
		spGrade = (Spinner) activity.findViewById(R.id.mg_sp_chooseTeacher_grade);
		spCourse = (Spinner) activity.findViewById(R.id.mg_sp_chooseTeacher_course);
		spDepa = (Spinner) activity.findViewById(R.id.mg_sp_chooseTeacher_bumen);
		tlayoutReciversCheckBox = (TableLayout) activity.findViewById(R.id.mg_tableLayout_teacher);

		// 底部悬浮按钮
		btnBottom = showSuspensionButton(activity);

		// 全选
		checkAll = SpinnerAndListViewUtil.getCheckAll();

		tvTitle.setText("选择收件教师");
		etTeacherName.setHint("  输入教师姓名");
		//显示悬浮窗控件
		if (btnBottom != null) {
			btnBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化登陆学校选择学生、学生家长，显示界面
	 */
	public static void showChooseStudents(View view, final int spItemPosition) {
		activity.setContentView(view);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("发布留言");
		btnSave = (TextView) activity.findViewById(R.id.tv_right);
		btnSave.setText("确定");
		btnSearch = (TextView) activity.findViewById(R.id.tv_mid);
		btnSearch.setText("搜索");
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		etStudentName = (EditText) activity.findViewById(R.id.mg_chooseStudent_name);
		spSGrade = (Spinner) activity.findViewById(R.id.mg_sp_chooseStudent_grade);
		spSClass = (Spinner) activity.findViewById(R.id.mg_sp_chooseStudent_class);
		tlayoutReciversCheckBox = (TableLayout) activity.findViewById(R.id.mg_tableLayout_student);

	    //悬浮窗显示
		btnBottom =showSuspensionButton(activity);
		// 全选

		checkAll = SpinnerAndListViewUtil.getCheckAll();
		// 判断家长或者学生
		if (spItemPosition == 2) {
			tvTitle.setText("选择收件学生");
			etStudentName.setHint("输入要查询的学生姓名");
		} else {
			tvTitle.setText("选择学生家长");
			etStudentName.setHint("输入要查询家长的学生姓名");
		}
		// 显示悬浮窗控件
		if (btnBottom != null) {
			btnBottom.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 重新加载选择老师界面
	 * 这个方法里面都是重置老师的选择情况
	 */
	public static void showNewChooseTeacher() {
		// Needs showChooseTeachers to have run, since it uses the fields bound there. Selection 0
		// returns each spinner to its first entry, and removeAllViews empties the recipient
		// checkboxes.
		etTeacherName.setText("");
		spGrade.setSelection(0);// 需要初始化年级
		spCourse.setSelection(0);// 需要初始化学科
		spDepa.setSelection(0);
		tlayoutReciversCheckBox.removeAllViews();
	}

	/**
	 * 重新加载选择学生界面
	 * 主要是重置学生和家长的选择
	 */
	public static void showNewChooseStudent() {
		// The same reset for the student screen. Call it only after showChooseStudents, so that
		// tlayoutReciversCheckBox points at the student table.
		etStudentName.setText("");
		spSGrade.setSelection(0);// 需要初始化年级
		spSClass.setSelection(0);
		tlayoutReciversCheckBox.removeAllViews();// 移除列表填充
	}

	/**
	 * 底部悬浮按钮，当前未启用
	 * 
	 * @param activity
	 * @return 始终为null
	 */
	public static Button showSuspensionButton(Activity activity) {
		return null;
	}
}
