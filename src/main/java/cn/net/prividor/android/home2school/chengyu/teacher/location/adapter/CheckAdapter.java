/*
 * Lists cities grouped by the uppercased first letter of each city's pinyin, showing a letter
 * header only on the first row of each letter group. getView compares each row's initial with the
 * previous row's, so the list must already be sorted by pinyin for each letter to head one
 * continuous run. getPositionForSection lets a letter index jump to the first city with a matching
 * initial. setListSize must be called before the adapter is attached.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.CityModel;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.List;
import java.util.Locale;

public class CheckAdapter extends BaseAdapter implements SectionIndexer {

	private Context cxt;

	private List<CityModel> list;

	public CheckAdapter(Context mContext) {
		this.cxt = mContext;
	}

	/**
	 * Stores the list that getCount, getItem, getView and getPositionForSection all read, so it
	 * must be set before any of them run.
	 */
	public void setListSize(List<CityModel> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only fresh rows are inflated and get a holder for their two text views; recycled rows
		// reuse the holder stored as their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.item_city, null);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.com_text);
			holder.tvCity = (TextView) convertView
					.findViewById(R.id.com_text_one);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityModel city = list.get(position);
		String cityPinyin = city.getPinyin();
		// The pinyin must not be empty, or substring(0, 1) throws; for example "beijing" gives
		// "B".
		String catalog = cityPinyin.substring(0, 1).toUpperCase(Locale.CHINA);
		// The first row always shows its letter because it has no previous row to compare with.
		if (position == 0) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(catalog.toUpperCase(Locale.CHINA));
		} else {
			CityModel previousCity = list.get(position - 1);
			String pinyin = previousCity.getPinyin();
			String lastCatalog = pinyin.substring(0, 1).toUpperCase(
					Locale.CHINA);
			// For example, "baoding" after "beijing" gives "B" twice, so the header is hidden;
			// both branches set visibility because a recycled row may keep the previous setting.
			if (catalog.equals(lastCatalog)) {
				holder.tvLetter.setVisibility(View.GONE);
			} else {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(catalog.toUpperCase(Locale.CHINA));
			}
		}
		holder.tvCity.setText(city.getName());
		return convertView;
	}

	private class ViewHolder {
		TextView tvLetter;
		TextView tvCity;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			CityModel city = list.get(i);
			String pinyin = city.getPinyin();
			String initial = pinyin.substring(0, 1).toUpperCase(Locale.CHINA);
			char firstChar = initial.charAt(0);
			// The section number is compared with the character code, so section 'C' (67) matches
			// the first city whose pinyin starts with c or C; -1 means no city has that initial.
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
