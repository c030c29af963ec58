/*
 * Feeds a ListView with one text row per map, reading each row's label from the "optimitzeName"
 * key and painting red the row whose label equals the name passed to the constructor.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;
import java.util.Map;

/**
 * 表扬/批评类型选择对话框的列表适配器，当前已选的类型以红色显示
 */
public class Adapter4Dialog extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> list;
	private String selectName;

	public Adapter4Dialog(Context context, List<Map<String, String>> list, String selectName) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.selectName = selectName;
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
		// A recycled row is reused when the ListView supplies one, and its colour is set again on
		// every call so it never keeps the red of an earlier position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_item);
		// The key is spelled "optimitzeName" as it stands; a map without that key gives null,
		// which shows as empty text and is never highlighted.
		String name = list.get(position).get("optimitzeName");
		tv.setText(name);
		tv.setTextColor(name != null && name.equals(selectName) ? Color.RED : Color.BLACK);
		return convertView;
	}
}
