/*
 * Feeds an ExpandableListView from two parallel lists: groupData holds one heading String per
 * group, and childData holds that group's cards at the same index. The two lists must have
 * matching sizes, because child lookups index childData by group position. Group rows use the
 * platform one-line layout. Child rows show the person name without 家长, only the time part of the
 * card time, and the sender.
 */
package cn.net.prividor.android.home2school.teacher.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;

import java.util.List;

/**
 * 评价卡列表适配器：按发卡日期分组，组内为卡片
 */
public class CardListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<String> groupData;
	private List<List<CardEntity>> childData;

	public CardListAdapter(Context context, List<String> groupData, List<List<CardEntity>> childData) {
		this.inflater = LayoutInflater.from(context);
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException if childData has fewer entries than groupData.
		return childData.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public CardEntity getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child index, so it repeats across groups; hasStableIds returns false
		// to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(groupData.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_list_item, parent, false);
		}
		CardEntity card = getChild(groupPosition, childPosition);
		// Removes every occurrence of 家长 from the name, so "X家长" shows as "X"; a null name becomes
		// an empty string.
		String name = card.getPersonName() == null ? "" : card.getPersonName().replace("家长", "");
		String time = card.getCardTime() == null ? "" : card.getCardTime();
		// Keeps only the text after the first space, so "d 08:30" shows as "08:30". A value with
		// no space, or with a space only at index 0, stays whole.
		if (time.indexOf(" ") > 0) {
			time = time.substring(time.indexOf(" ") + 1);
		}
		((TextView) convertView.findViewById(R.id.card_chileName)).setText(name);
		((TextView) convertView.findViewById(R.id.card_sendTime)).setText(time);
		((TextView) convertView.findViewById(R.id.tv_sender)).setText(
				card.getSendUser() == null ? "" : "发卡人：" + card.getSendUser());
		// A null sender leaves the sender line empty instead of showing the label on its own.
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
