/*
 * Sets up the recipient-picker screens used while composing a message, inside an Activity kept in
 * the static field activity. showChooseTeachers and showChooseStudents each install the given
 * view, label the title bar, bind that screen's filter inputs and point the shared
 * tlayoutReciversCheckBox at that screen's table. showNewChooseTeacher and showNewChooseStudent
 * reset those filters and clear the table. They need the matching show method to have run first,
 * since they use only the fields it fills. Both show methods fetch the select-all checkbox from
 * SpinnerAndListViewUtil and show the floating button when there is one.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.utils.SpinnerAndListViewUtil;

public class SCVMessageRecivers {

	public static Activity activity = null;
	// 返回、确定、搜索按钮
	static TextView btnBack, btnSave, btnSearch;
	// 上端显示的标题
	static TextView tvTitle = null;
	/**
	 * Points at whichever screen's table was bound last; the two reset methods clear that table.
	 */
	public static TableLayout tlayoutReciversCheckBox = null;
	static CheckBox checkAll = null;
	// 选择教师
	static EditText etTeacherName = null;
	/**
	 * spGrade, spCourse and spDepa are set only by showChooseTeachers; spSGrade and spSClass only
	 * by showChooseStudents.
	 */
	static Spinner spGrade, spCourse, spDepa, spSGrade, spSClass;
	// 选择学生
	static EditText etStudentName = null;

	static WindowManager wm = null;
	static WindowManager.LayoutParams wmParams = null;
	/**
	 * SCVMessageList reads this field to hide the button on its list screen.
	 */
	static Button btnBottom = null;

	// 显示选择的教师
	public static void showChooseTeachers(View view) {
		activity.setContentView(view);
		btnBack = (TextView) activity.findViewById(R.id.tv_left);
		btnBack.setText("发布留言");
		btnSave = (TextView) activity.findViewById(R.id.tv_right);
		btnSave.setText("确定");
		btnSearch = (TextView) activity.findViewById(R.id.tv_mid);
		btnSearch.setText("搜索");
		tvTitle = (TextView) activity.findViewById(R.id.tv_title);

		etTeacherName = (EditText) activity
				.findViewById(R.id.mg_chooseTeacher_name);
		spGrade = (Spinner) activity.findViewById(R.id.mg_sp_chooseTeacher_grade);
		spCourse = (Spinner) activity
				.findViewById(R.id.mg_sp_chooseTeacher_course);
		spDepa = (Spinner) activity.findViewById(R.id.mg_sp_chooseTeacher_bumen);
		tlayoutReciversCheckBox = (TableLayout) activity
				.findViewById(R.id.mg_tableLayout_teacher);

		// The result replaces any earlier button held in btnBottom; when it is null, the
		// visibility step below is skipped.
		btnBottom = showSuspensionButton(activity);
		checkAll = SpinnerAndListViewUtil.getCheckAll();

		tvTitle.setText("选择收件教师");

		etTeacherName.setHint("  输入教师姓名");

		if (btnBottom != null)
			btnBottom.setVisibility(View.VISIBLE);
	}

	// 显示选择的学生
	public static void showChooseStudents(View view, int spItemPosition) {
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
		tlayoutReciversCheckBox = (TableLayout) activity
				.findViewById(R.id.mg_tableLayout_student);
		btnBottom = showSuspensionButton(activity);
		checkAll = SpinnerAndListViewUtil.getCheckAll();

		// 2 selects the student picker, and any other value, such as 3, selects the parent picker.
		// Both share the same layout fields and differ only in title and hint.
		if (spItemPosition == 2) {// 选择收件学生
			tvTitle.setText("选择收件学生");
			etStudentName.setHint("输入要查询的学生姓名");
		} else {// 选择学生家长
			tvTitle.setText("选择学生家长");
			etStudentName.setHint("输入要查询家长的学生姓名");
		}

		if (btnBottom != null)
			btnBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化选择教师
	 * */
	public static void showNewChooseTeacher() {
		// Selecting position 0 puts each spinner back on its first entry, and removeAllViews
		// empties the recipient rows.
		etTeacherName.setText("");
		spGrade.setSelection(0);
		spCourse.setSelection(0);
		spDepa.setSelection(0);
		tlayoutReciversCheckBox.removeAllViews();
	}

	/**
	 * 初始化选择学生
	 * */
	public static void showNewChooseStudent() {
		// Uses the student-screen fields, so showChooseStudents must have run before this.
		etStudentName.setText("");
		spSGrade.setSelection(0);
		spSClass.setSelection(0);
		tlayoutReciversCheckBox.removeAllViews();
	}

	/**
	 * 浮动按钮，目前不创建按钮，始终返回null
	 */
	public static Button showSuspensionButton(Activity activity) {

		return null;
	}
}
