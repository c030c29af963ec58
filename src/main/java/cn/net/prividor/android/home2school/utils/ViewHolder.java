/*
 * Public TextView and ImageView fields with no logic, which any code can read or set directly.
 */
package cn.net.prividor.android.home2school.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目控件持有类
 */
public class ViewHolder {
	public TextView text1;
	public TextView text2;
	public TextView text4;
	public TextView text5;
	public TextView text6;
	public TextView text7;
	public ImageView img1;
	public ImageView img2;
}
