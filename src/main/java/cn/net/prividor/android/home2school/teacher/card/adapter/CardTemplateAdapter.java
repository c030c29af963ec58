/*
 * Shows card templates in a grid and decodes each template's background text into a Bitmap at most
 * once per position, caching the result in a SparseArray. setCheckedPositon marks one template as
 * chosen, both in every entity's checked flag and in checkedPosition, and then redraws so only
 * that cell shows the check mark.
 */
package cn.net.prividor.android.home2school.teacher.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.entity.CardTemplateEntity;
import cn.net.prividor.android.home2school.teacher.card.util.BitmapUtil;

import java.util.List;

/**
 * 评价卡模板适配器，-1表示未选中模板
 */
public class CardTemplateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CardTemplateEntity> list;
	private int checkedPosition = -1;
	/**
	 * Keyed by grid position and filled the first time each position is drawn; nothing in this
	 * adapter removes entries.
	 */
	private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public CardTemplateAdapter(Context context, List<CardTemplateEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Passing -1, or any position outside the list, clears every entity's flag, but the value is
	 * still stored as given.
	 */
	public void setCheckedPositon(int position) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setChecked(i == position);
		}
		checkedPosition = position;
		notifyDataSetChanged();
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CardTemplateEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_gridview_item, parent, false);
		}
		CardTemplateEntity card = list.get(position);
		ImageView ivCard = (ImageView) convertView.findViewById(R.id.iv_item);
		// A null decode result is cached as well, so a template that fails to decode is not
		// decoded again and keeps the default image.
		if (bitmaps.indexOfKey(position) < 0) {
			bitmaps.put(position, BitmapUtil.stringtoBitmap(card.getCardBackgroundStream()));
		}
		Bitmap bmp = bitmaps.get(position);
		if (bmp != null) {
			ivCard.setImageBitmap(bmp);
		} else {
			ivCard.setImageResource(R.drawable.card2);
		}
		((TextView) convertView.findViewById(R.id.tv_card_name)).setText(card.getCardName());
		// Compares against checkedPosition rather than the entity flag, so the mark follows the
		// last setCheckedPositon call.
		convertView.findViewById(R.id.item_checked).setVisibility(
				position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
