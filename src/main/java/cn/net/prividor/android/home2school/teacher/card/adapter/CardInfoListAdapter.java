/*
 * Adapts a list of CardInfo comments to a ListView, one row per item, with a check box bound to
 * that item's checked flag. Rows are recycled, so getView re-binds the box's state, clickability
 * and listener on every call before it sets the text.
 */
package cn.net.prividor.android.home2school.teacher.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.entity.CardInfo;

import java.util.List;

/**
 * 评价卡评语列表适配器。clickable为false时勾选框不接收点击，由行点击切换选中状态
 */
public class CardInfoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CardInfo> list;
	private boolean clickable;

	public CardInfoListAdapter(Context context, List<CardInfo> list, boolean clickable) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.clickable = clickable;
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
		// Ids are the positions themselves, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_send_card_info_item, parent, false);
		}
		final CardInfo info = list.get(position);
		CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk_card_info);
		// Clearing the listener first means a recycled row never keeps a listener bound to another
		// position's item when clickable is false.
		chk.setOnClickListener(null);
		chk.setChecked(info.isChecked());
		chk.setClickable(clickable);
		// A non-focusable box does not take focus away from the row, so the list still delivers
		// row clicks.
		chk.setFocusable(false);
		if (clickable) {
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writes the box's new state back to the item, which is where the state
					// survives once the row view is recycled.
					info.setChecked(((CheckBox) v).isChecked());
				}
			});
		}
		((TextView) convertView.findViewById(R.id.tv_card_info)).setText(info.getInfo());
		return convertView;
	}
}
