/*
 * Turns a flat list of class-performance records into an expandable list: one group per run of
 * adjacent records with the same date, and each record a child row under its group. init rebuilds
 * groupList and childList in place, and the view methods read positions from them. Records must
 * come ordered by date. The caller appends an empty-date record so the last real run is closed,
 * and init then drops that marker's group.
 */
package cn.net.prividor.android.home2school.teacher.classbetter.adapter;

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

/**
 * 课堂表现适配器
 * 
 */
public class ClassBetterAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private Context context;
	/**
	 * init never replaces this field, so getClassBetterList returns the constructor's list even
	 * after init runs on another one.
	 */
	private List<ClassBetter> list;
	private List<ClassBetter> groupList;;
	/**
	 * Entry n holds the records of group n. The marker's batch can sit past the last group, where
	 * it is never reached because counts come from groupList.
	 */
	private List<List<ClassBetter>> childList;;

	/**
	 * 构造
	 * 
	 * @param activity
	 * @param list
	 */
	public ClassBetterAdapter(Activity activity, List<ClassBetter> list) {
		this.activity = activity;
		this.list = list;
		this.context = activity.getApplicationContext();
		init(this.list);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.classbetter_content_style2, null);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.line = (LinearLayout) convertView
				.findViewById(R.id.linear1);
		viewHolder.tvJiCi = (TextView) convertView
				.findViewById(R.id.tv_better_jieci);
		viewHolder.tvCourse = (TextView) convertView
				.findViewById(R.id.tv_better_course);
		viewHolder.tvDescr = (TextView) convertView
				.findViewById(R.id.tv_better_descr);
		viewHolder.tvTrueName = (TextView) convertView
				.findViewById(R.id.tv_better_truename);

		ClassBetter c = this.childList.get(groupPosition).get(childPosition);
		viewHolder.tvJiCi.setText(c.getJieci());
		viewHolder.tvCourse.setText(c.getCourse());
		viewHolder.tvDescr.setText(c.getDescr());
		viewHolder.tvTrueName.setText(c.getTeacherName());

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	public int getGroupCount() {
		return groupList.size();
	}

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
	
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(this.activity).inflate(
				R.layout.classbetter_content_style1, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvDateTime = (TextView) convertView
				.findViewById(R.id.tv_better_date_time);
		viewHolder.tvDateTime.setText(groupList.get(groupPosition)
				.getDateTime());
		return convertView;
	}

	/**
	 * Ids are positions, which shift when init regroups.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 重置ListView的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		// On an ExpandableListView this is the flattened adapter of the visible group rows and
		// expanded child rows.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: three 40 px rows with a 2 px divider give 120 + 2 × 2 = 124 px.
			params.height = totalHeight + listView.getDividerHeight()
					* (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 二级列表初始化
	 * 
	 * @param list
	 */
	public void init(List<ClassBetter> list) {
		// The lists are cleared, not replaced, so lists returned by getGroupList and getChildList
		// stay current.
		if (groupList == null) {
			groupList = new ArrayList<ClassBetter>();
		} else {
			groupList.clear();
		}
		if (childList == null) {
			childList = new ArrayList<List<ClassBetter>>();
		} else {
			childList.clear();
		}

		ClassBetter cb = null;
		List<ClassBetter> childs = null;
		// i is the 1-based position of the neighbour: the next record, or the previous one for the
		// last record. For dates A, A, B, "" the groups made are A, B and "", each at the last
		// record of its run. A lone record meets itself and makes no group.
		int i = 1;
		for (ClassBetter c : list) {
			if (i == list.size()) {
				i = Math.max(list.size() - 1, 1);
			} else {
				i = i + 1;
			}

			String dateTime = c.getDateTime();
			if (!list.get(i - 1).getDateTime().equals(dateTime)) {
				cb = new ClassBetter();
				cb.setDateTime(dateTime);
				groupList.add(cb);
			}
		}

		// Same walk as above, but each record joins childs first and the batch closes when the
		// neighbour's date differs: A, A, B, "" gives [A, A], [B] and [""].
		int j = 1;
		for (ClassBetter c : list) {
			if (childs == null) {
				childs = new ArrayList<ClassBetter>();
			}
			childs.add(c);

			if (j == list.size()) {
				j = Math.max(list.size() - 1, 1);
			} else {
				j = j + 1;
			}

			String dateTime = c.getDateTime();
			if (!list.get(j - 1).getDateTime().equals(dateTime)) {
				childList.add(childs);
				childs = new ArrayList<ClassBetter>();
			}
		}

		// 去掉日期为空的分组
		for (Iterator<ClassBetter> it = groupList.iterator(); it.hasNext();) {
			if ("".equals(it.next().getDateTime())) {
				it.remove();
			}
		}
	}
}
