/*
 * Holds public references to one list row's text views and layout, so they are set once after
 * inflating.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
	
	public TextView tvDateTime;
	public TextView tvJiCi;
	public TextView tvCourse;
	public TextView tvDescr;
	public TextView tvTrueName;
	public LinearLayout line;
	
}
