/*
 * Groups a date-ordered list of ClassBetter records into runs of equal date for an
 * ExpandableListView. Each group row shows a date and each child row shows one record. init fills
 * groupList with one date-only record per run and childList with that run's records by comparing
 * each record with a neighbor. After the data changes, callers must run init and then
 * notifyDataSetChanged.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.ClassBetter;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassBetterAdapter extends BaseExpandableListAdapter {
	
	private List<ClassBetter> groupList;
	/**
	 * Runs of records in list order; it can end with an extra run holding the empty-date record,
	 * which is never reached because groupList drops that group.
	 */
	private List<List<ClassBetter>> childList;
	private List<ClassBetter> list;
	private Activity activity;
	private Context context;
	
	public ClassBetterAdapter(Activity activity,List<ClassBetter> list){
		this.activity=activity;
		this.list=list;
		context=activity.getApplicationContext();
		init(this.list);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions that shift whenever init regroups, which is why hasStableIds
		// answers false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.classbetter_content_style2, null);
		
		cn.net.prividor.android.home2school.teacher.classbetter.adapter.ViewHolder viewHolder = new cn.net.prividor.android.home2school.teacher.classbetter.adapter.ViewHolder();
		viewHolder.line=(LinearLayout)view.findViewById(R.id.linear1);
		viewHolder.tvJiCi = (TextView) view.findViewById(R.id.tv_better_jieci);
		viewHolder.tvCourse = (TextView) view.findViewById(R.id.tv_better_course);
		viewHolder.tvDescr = (TextView) view.findViewById(R.id.tv_better_descr);
		viewHolder.tvTrueName = (TextView) view.findViewById(R.id.tv_better_truename);
		
		ClassBetter c=childList.get(groupPosition).get(childPosition);
		
		viewHolder.tvJiCi.setText(c.getJieci());
		viewHolder.tvCourse.setText(c.getCourse());
		viewHolder.tvDescr.setText(c.getDescr());
		viewHolder.tvTrueName.setText(c.getTeacherName());
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public List<List<ClassBetter>> getChildList(){
		return this.childList;
	}
	
	public List<ClassBetter> getGroupList(){
		return this.groupList;
	}
	
	public List<ClassBetter> getClassBetterList(){
		return this.list;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(activity).inflate(R.layout.classbetter_content_style1, null);
		
		cn.net.prividor.android.home2school.teacher.classbetter.adapter.ViewHolder viewHolder = new cn.net.prividor.android.home2school.teacher.classbetter.adapter.ViewHolder();
		viewHolder.tvDateTime = (TextView) view.findViewById(R.id.tv_better_date_time);
		
		viewHolder.tvDateTime.setText(groupList.get(groupPosition).getDateTime());
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setListViewHeightBasedOnChildren(ExpandableListView listView) {//动态设置expandlistview的高度
		// On an ExpandableListView this is the flattened adapter, so the count covers group rows
		// plus the child rows of expanded groups.
		ListAdapter listAdapter = listView.getAdapter();
		
		if (listAdapter == null){
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();

		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider sits between each pair of rows: 5 rows of 40 px with a 2 px divider give 200
		// + 2*4 = 208.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
	
	public void init(List<ClassBetter> list){
		
		// Lists are cleared rather than replaced, so references returned by getGroupList and
		// getChildList stay current.
		if(groupList==null){
			groupList=new ArrayList<ClassBetter>();
		}else{
			groupList.clear();
		}
		
		if(childList==null){
			childList=new ArrayList<List<ClassBetter>>();
		}else{
			childList.clear();
		}
		
		String dateTime=null;
		int t=1;
		
		//装入日期
		for(ClassBetter c : list){
			// Example with dates A, A, B and an empty-date sentinel: record 0 is compared with
			// record 1 (same date), record 1 with record 2 (differs, so group A), record 2 with
			// record 3 (differs, so group B), and the last record with record 2 (differs, so an
			// empty-date group). A one-record list compares that record with itself and yields no
			// group.
			if(t==list.size()){
				t=Math.max(list.size()-1, 1);
			}else{
				t++;
			}
			dateTime=c.getDateTime();
			if(!list.get(t-1).getDateTime().equals(dateTime)){
				ClassBetter cb=new ClassBetter();
				cb.setDateTime(dateTime);
				groupList.add(cb);
			}
		}
		
		t=1;
		List<ClassBetter> childs=null;
		//判断装载日期进行分割
		for(ClassBetter c : list){
			// The same neighbor rule closes each run, so A, A, B plus the sentinel give [A, A],
			// [B] and [sentinel].
			if(childs==null){
				childs=new ArrayList<ClassBetter>();
			}
			childs.add(c);
			if(t==list.size()){
				t=Math.max(list.size()-1, 1);
			}else{
				t++;
			}
			dateTime=c.getDateTime();
			if(!list.get(t-1).getDateTime().equals(dateTime)){
				childList.add(childs);
				childs=new ArrayList<ClassBetter>();
			}
		}
		
		// Drops groups with an empty date, such as the one made for the sentinel, so getGroupCount
		// counts real dates only.
		Iterator<ClassBetter> it=groupList.iterator();
		while(it.hasNext()){
			ClassBetter gc=it.next();
			if("".equals(gc.getDateTime())){
				it.remove();
			}
		}
	}
	
}
