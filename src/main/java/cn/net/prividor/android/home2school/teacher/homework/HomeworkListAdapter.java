/*
 * Feeds an expandable list with homework grouped under text headings. Each string in groupData is
 * one group row, and the list at the same index in childData holds that group's homework rows. The
 * list view asks for the counts first, then calls the view methods for visible rows, and those
 * read their data back through getGroup and getChild. Both lists are kept as the references passed
 * in, so any later edits the caller makes to them are what the adapter reads.
 */
package cn.net.prividor.android.home2school.teacher.homework;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.Homework;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkListAdapter extends BaseExpandableListAdapter {
	List<String> groupData = new ArrayList<String>();
	List<List<Homework>> childData = new ArrayList<List<Homework>>();
	private Activity activity;
	
	/**
	 * groupData and childData must line up: childData needs an inner list for every group index,
	 * or getChildrenCount and getChild throw for the missing groups.
	 */
	public HomeworkListAdapter(Activity activity,List<String> groupData,List<List<Homework>> childData){
		this.groupData=groupData;
		this.childData=childData;
		this.activity=activity;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when either list is reordered or changed between
		// refreshes, so they are not stable.
		return false;
	}

	//------------------------ChildView-----------------------------------------------
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used. Each child row shows
		// only the title and the sender name of the homework at that position.
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.explistview_childitem, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvSender = (TextView) view.findViewById(R.id.tv_sender);
		
		tvTitle.setText(getChild(groupPosition, childPosition).getTitle());
		tvSender.setText(getChild(groupPosition, childPosition).getTrueName());
		
		return view;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Homework getChild(int groupPosition, int childPosition) {
		// Two-level lookup: the group index picks the inner list and the child index picks the
		// item in it. Either index out of range throws IndexOutOfBoundsException.
		return childData.get(groupPosition).get(childPosition);
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	//---------------------------GroupView------------------------------------------------
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.explistview_groupitem, null);
		TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
		
		// The group row shows the heading string stored for this position in the tv_date view.
		tvDate.setText(getGroup(groupPosition).toString());
		
		return view;
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
