/*
 * Expands every group of an expandable list, taking the group count from the adapter.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.util;

import android.widget.ExpandableListView;

import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.adapter.ClassBetterAdapter;

public class ExpandViewUtil {

	/**
	 * 展开adapter中的所有分组.
	 */
	public static void expendGroupView(ExpandableListView lvClassBetter, ClassBetterAdapter adapter) {
		// The count is read once, so groups added to the adapter afterwards stay collapsed.
		for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
			lvClassBetter.expandGroup(i);
		}
	}
}
