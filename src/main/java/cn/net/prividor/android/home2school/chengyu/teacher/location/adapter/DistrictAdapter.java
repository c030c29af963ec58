/*
 * Adapter for the district list. It shows each district's name and paints the row at
 * SchoolPopWindow.last_item white and every other row with the normal item background.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.view.SchoolPopWindow;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;

/**
 * 区县列表适配器，当前选中的区县以白色背景显示。调用setListSize后才能显示
 */
public class DistrictAdapter extends BaseAdapter {

	private Context cxt;

	private List<DistrictModel> list;

	public DistrictAdapter(Context mContext) {
		this.cxt = mContext;
	}

	/**
	 * Keeps the caller's list, not a copy; after changing it the list view redraws only when
	 * notified. Until this is called, list is null and getCount throws.
	 */
	public void setListSize(List<DistrictModel> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.item_district, parent, false);
		}
		// Both branches set a background because rows are recycled; otherwise a reused row could
		// keep the white highlight of another position.
		if (position == SchoolPopWindow.last_item) {
			convertView.setBackgroundResource(R.color.white);
		} else {
			convertView.setBackgroundResource(R.drawable.district_item_bgs);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
		return convertView;
	}
}
