/*
 * Feeds a ListView with one row per CourseTableByClass, showing its lesson number and
 * course-teacher text. The caller hands it a list through setListSize before attaching it, and
 * rows are recycled through a ViewHolder kept as the view tag.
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

/**
 * 老师查询课表(基本课表)
 *
 */
public class LessonTableOfAllAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference, not copied, so the caller's changes show after notifyDataSetChanged;
		 * getCount needs it to be non-null.
		 */
		private List<CourseTableByClass> list;
		
	
		public LessonTableOfAllAdapter(Context context) {
			this.context = context;			
		}
		
		public void setListSize(List<CourseTableByClass> list) {
			this.list = list;	
		}
		
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is passed in; otherwise the cached
			// ViewHolder is reused.
			if (view == null) {				
				view = LayoutInflater.from(context).inflate(R.layout.black_list_2col3fortable, null);
				holder = new ViewHolder();
				holder.lesson = (TextView) view.findViewById(R.id.c31);	//节次
				holder.lessonContent=(TextView) view.findViewById(R.id.c32);//课程

				view.setTag(holder);
			} else {
				holder=(ViewHolder) view.getTag();
			}
			CourseTableByClass courseTableByClass=list.get(position);
			// Concatenating with an empty string gives setText a String, so a numeric value is
			// shown as text rather than used as a resource id.
			holder.lesson.setText(courseTableByClass.getClassNo()+"");
			holder.lessonContent.setText(courseTableByClass.getCourseTeacher()+"");

			return view;
			
			
			
			
		}
		class ViewHolder{	
			public TextView lesson;
			public TextView lessonContent;

		}
}
