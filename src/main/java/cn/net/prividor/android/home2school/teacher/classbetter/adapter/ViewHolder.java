/*
 * Plain holder for the row TextViews and container that ClassBetterAdapter fills when it inflates
 * group and child rows.
 */
package cn.net.prividor.android.home2school.teacher.classbetter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder
 * 
 */
public class ViewHolder {

	public TextView tvDateTime; // 时间
	public TextView tvJiCi; // 节次
	public TextView tvCourse; // 课程
	public TextView tvDescr; // 描述
	public TextView tvTrueName; // 姓名
	public LinearLayout line;
}
