/*
 * Grid adapter for the main menu, showing each Menu's icon and text. Each bind also draws the push
 * badge for that position from the "pushExtra" preferences.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.ShowPushIcon;

import java.util.List;

/**
 * 主菜单九宫格适配器，每格显示图标和文字
 */
public class MenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Menu> list;

	public MenuAdapter(Context context, List<Menu> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Menu getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so everything below is reset on every bind.
			convertView = inflater.inflate(R.layout.menu_gridview_item, parent, false);
		}
		Menu menu = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(menu.getIcon());
		((TextView) convertView.findViewById(R.id.item_text)).setText(menu.getText());
		// 推送角标：pushExtra 中有未读推送的格显示圆点
		TextView push = (TextView) convertView.findViewById(R.id.item_push);
		// Clears any badge left from the row's previous position before ShowPushIcon decides
		// again.
		push.setBackgroundResource(0);
		ShowPushIcon spi = new ShowPushIcon();
		// The preferences are read anew on each bind. The badge is chosen by grid position, so the
		// menu order must match what ShowPushIcon expects per index.
		spi.fillPushProperty(spi.getValue(context.getSharedPreferences("pushExtra", Context.MODE_PRIVATE)), push, position);
		return convertView;
	}
}
