/*
 * Turns a list of CourseTableByClass rows into two-column list items showing the lesson number and
 * the course/teacher text. The activity passes the list in through setListSize and then binds this
 * adapter to its ListView. Rows reuse recycled views through a ViewHolder stored in each view's
 * tag.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.CourseTableByClass;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;

/**
 * 课表查询--所有班级
 */
public class ChengYuLessonTableOfAllAdapter extends BaseAdapter {
	class ViewHolder {
		/** 节次 */
		public TextView lesson;
		/** 课程科目 */
		public TextView lessonContent;
	}
	
	private Context context;
	private List<CourseTableByClass> list;
	
	public ChengYuLessonTableOfAllAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * The reference is kept as given, not copied; getCount reads it, so it must be set before the
	 * adapter is attached.
	 */
	public void setListSize(List<CourseTableByClass> list){
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows expose no item object or id; only getView reads the list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder = null;
		// A new row inflates the layout once and caches its two text views in the tag; a recycled
		// row reuses them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chengyu_black_list_2col3fortable, null);
			viewHolder = new ViewHolder();
			viewHolder.lesson = (TextView)convertView.findViewById(R.id.c31);
			viewHolder.lessonContent = (TextView)convertView.findViewById(R.id.c32);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CourseTableByClass course=list.get(index);
		
		// Appending "" turns any value into text, so a null value shows as the word null.
		viewHolder.lesson.setText(course.getClassNo()+"");
		viewHolder.lessonContent.setText(course.getCourseTeacher()+"");
		return convertView;
	}
	
	

}
