/*
 * Adapter that turns a list of CourseTableByClass into two-column rows: the class number, and the
 * course teacher or an empty cell. setListSize must be called before the adapter is attached,
 * because getCount reads the list directly. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package cn.net.prividor.android.home2school.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.CourseTableByClass;

import java.util.List;

public class LessonTableAdapter extends BaseAdapter {

	private Context context;
	private List<CourseTableByClass> list;
	
	public LessonTableAdapter(Context context) {
		this.context = context;
	}
	
	public void setListSize(List<CourseTableByClass> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// Relies on setListSize having been called first.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated once and its two TextViews are cached in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.black_list_2col3fortable, null);
			holder = new ViewHolder();
			holder.lesson = (TextView) convertView.findViewById(R.id.c31);
			holder.lessonContent = (TextView) convertView.findViewById(R.id.c32);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseTableByClass course = list.get(position);
		// Appending "" turns the value into text for display.
		holder.lesson.setText(course.getClassNo() + "");
		// The literal string "null" counts as missing, so a teacher value of "null" shows an empty
		// cell.
		if(course.getCourseTeacher() != null && !course.getCourseTeacher().equals("null")){
			holder.lessonContent.setText(course.getCourseTeacher() + "");
		}else {
			// The cell is cleared because a recycled row may still show the previous row's
			// teacher.
			holder.lessonContent.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		public TextView lesson;
		public TextView lessonContent;
	}
}
