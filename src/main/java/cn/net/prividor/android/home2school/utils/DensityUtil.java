/*
 * Converts a dp value to whole pixels using the screen density.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率把 dp 转成 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest, so 3dp at density 1.5 gives 4.5 + 0.5 and becomes 5, not
		// the truncated 4.
		return (int) (dpValue * scale + 0.5f);
	}
}
