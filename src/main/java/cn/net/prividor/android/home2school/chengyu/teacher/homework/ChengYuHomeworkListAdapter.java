/*
 * Feeds an expandable list in which each group row shows a string from groupData and each child
 * row shows a Homework's title and sender name. childData runs parallel to groupData: the list at
 * index i holds the children of group i, so both lists need the same length and order.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.homework;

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

public class ChengYuHomeworkListAdapter extends BaseExpandableListAdapter {
	List<String> groupData = new ArrayList<String>();
	List<List<Homework>> childData = new ArrayList<List<Homework>>();
	private Activity activity;

	/**
	 * Keeps the caller's lists by reference, replacing the empty lists set at the fields. The
	 * activity supplies the LayoutInflater service for both row views.
	 */
	public ChengYuHomeworkListAdapter(Activity activity, List<String> groupData, List<List<Homework>> childData) {
		this.groupData = groupData;
		this.childData = childData;
		this.activity = activity;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is overwritten, so recycled rows are
		// never reused.
		convertView =  ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.explistview_groupitem, null);
		TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
		tvDate.setText(getGroup(groupPosition).toString());
		return convertView;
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		convertView = ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.explistview_childitem, null);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tvSender = (TextView) convertView.findViewById(R.id.tv_sender);
		tvTitle.setText(getChild(groupPosition, childPosition).getTitle());
		tvSender.setText(getChild(groupPosition, childPosition).getTrueName());
		return convertView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so child ids repeat across groups: the first child of
		// group 0 and the first child of group 1 both get id 0.
		return childPosition;
	}

	@Override
	public Homework getChild(int groupPosition, int childPosition) {
		// Throws IndexOutOfBoundsException when a group index has no matching entry in childData.
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
