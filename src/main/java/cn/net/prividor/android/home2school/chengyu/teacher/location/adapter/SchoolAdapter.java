/*
 * Adapter for the school list; each row shows one SchoolModel's name.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;

/**
 * 学校列表适配器。调用setListSize后才能显示
 */
public class SchoolAdapter extends BaseAdapter {

	private Context cxt;

	private List<SchoolModel> list;

	public SchoolAdapter(Context mContext) {
		this.cxt = mContext;
	}

	/**
	 * Keeps the caller's list reference. getCount throws while it has not been set.
	 */
	public void setListSize(List<SchoolModel> list) {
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
		// Recycled rows are reused; only the name text is reset for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.item_school, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
		return convertView;
	}
}
