/*
 * Adapts a list of EntityStudent for a ListView. A name of exactly one character marks an index
 * header row; any longer name is a student row. Header rows use the index layout and are disabled.
 * Student rows use the item layout, with a good or bad face chosen by setface.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	private List<EntityStudent> list;
	private Context context;
	/**
	 * Replaced with a new holder on every getView call; convertView is ignored, so each row is
	 * inflated afresh.
	 */
	private ViewHolder viewHolder;
	public ListViewAdapter(Context context ,List<EntityStudent> list)  {  
		this.context = context;
		this.list = list; 
	}   
	
		@Override  
		public int getCount() {   
			return list.size();
		}  

		@Override  
		public Object getItem(int position) {   
			return list.get(position);
		}  

		@Override  
		public long getItemId(int position) {  
			return position;
		}   
		
		// 单字符的索引行不可点击
		@Override
		public boolean isEnabled(int position) {
			 // Rows are enabled as the base adapter reports, except one-character header rows,
			 // which are always disabled.
			 boolean enabled=super.isEnabled(position);
			 EntityStudent student=list.get(position);
			 String name=student.getStudentName();
			 if(name.length()==1){
				 enabled=false;
			 } 
			return enabled;
		}
		
		@Override  
		public View getView(int position, View convertView, ViewGroup parent) { 
			EntityStudent student=list.get(position);
			String name=student.getStudentName();
			viewHolder = new ViewHolder();
			View view;
			if(name.length()==1){ 
				view = LayoutInflater.from(context).inflate(R.layout.index, null);
				viewHolder.indexTv = (TextView) view.findViewById(R.id.indexTv); 
			}else{
				view = LayoutInflater.from(context).inflate(R.layout.item, null);
				viewHolder.itemImg = (ImageView) view.findViewById(R.id.image);
				viewHolder.itemTv = (TextView) view.findViewById(R.id.itemTv);
			}
			if(name.length()==1){
				viewHolder.indexTv.setText(list.get(position).getStudentName());  
			}else{
				viewHolder.itemImg.setBackgroundResource(setface(student));
				viewHolder.itemTv.setText(list.get(position).getStudentName());
			}
			

			return view;  
		}  
		
		private class ViewHolder {
			private TextView itemTv;
			private ImageView itemImg;
			private TextView indexTv;
		}
		
		private int setface(EntityStudent en)
		{
			// Tally example: types "2", "2" and "1" give 1, so face_good; a single "1" gives -1,
			// so face_bad. An empty list gives 0, which also shows face_good, and other types are
			// ignored.
			int score=0;
			List<EntityOptimize> list=en.getOptimizeList();
			for(EntityOptimize eo:list)
			{ 
				if(eo.getOptimizeType().equals("2"))
				{
					score++;
				}else if(eo.getOptimizeType().equals("1"))
				{
					score--;
				}
			}
			
			return (score>=0)?R.drawable.face_good:R.drawable.face_bad;
		}
}
