/*
 * Handles a load-more click by appending ten generated sample records to the list held by
 * ClassBetterAdapter. It then regroups that list with init, notifies the list view and passes both
 * to ExpandViewUtil. The list view is looked up from the activity in the constructor.
 */
package cn.net.prividor.android.home2school.teacher.classbetter.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.entity.ClassBetter;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.classbetter.adapter.ClassBetterAdapter;
import cn.net.prividor.android.home2school.teacher.classbetter.util.ExpandViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 加载更多
 * 
 * 
 */
public class LoadMoreOnClickListener implements View.OnClickListener {
	private Activity activity;
	private Context context;
	private ClassBetterAdapter adapter;
	private ExpandableListView lvClassBetter;

	public LoadMoreOnClickListener(Activity activity, ClassBetterAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
		this.context = this.activity.getApplicationContext();
		// findViewById gives null here unless the activity's content view, with lv_classbetter, is
		// already set.
		this.lvClassBetter = (ExpandableListView) this.activity
				.findViewById(R.id.lv_classbetter);
	}

	@Override
	public void onClick(View v) {
		List<ClassBetter> classbetters = initData();
		if (classbetters != null && classbetters.size() > 0) {
			addElements(classbetters, this.adapter);
		} else {
			Toast.makeText(context, "\u00fb\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
		}
	}

	private void addElements(List<ClassBetter> classbetters,
			ClassBetterAdapter adapter) {
		List<ClassBetter> list = adapter.getClassBetterList();
		if (classbetters != null && classbetters.size() > 0) {
			for (ClassBetter c : classbetters) {
				// Records go into the adapter's own list, so init regroups old and new records
				// together; the combined list must keep the date order that init relies on.
				list.add(c);
			}
			adapter.init(list);
			// Notified after init so the view reads the rebuilt groups.
			adapter.notifyDataSetChanged();
			// 重置二级列表的高度
			Log.w("lvClassBetter.getCount()-1:",
					adapter.getGroupCount() + "***");
			ExpandViewUtil.expendGroupView(this.lvClassBetter, adapter);
		}
	}

	/**
	 * 模拟数据
	 * 
	 * @return
	 */
	private List<ClassBetter> initData() {
		List<ClassBetter> list = new ArrayList<ClassBetter>();
		// The dates split the ten records 3, 2, 4 and 1 (indexes 0–2, 3–4, 5–8 and 9), already in
		// date order.
		for (int i = 0; i < 10; i++) {
			ClassBetter cb = new ClassBetter();
			if (i < 3) {
				cb.setDateTime("2014-08-15");
				cb.setCourse("\ufffd\ufffd\ufffd\ufffd");
			} else {
				if (i < 5) {
					cb.setDateTime("2014-08-16");
					cb.setCourse("\ufffd\ufffd\u0467");
				} else {
					if (i < 9) {
						cb.setDateTime("2014-08-17");
						cb.setCourse("\u04e2\ufffd\ufffd");
					} else {
						cb.setDateTime("2014-08-18");
						cb.setCourse("\ufffd\ufffd\ufffd\ufffd");
					}
				}
			}
			cb.setDescr("\ufffd\u03ff\u03b3\ufffd\ufffd\ufffd\u02b3");
			// The index goes into the period text so each row differs.
			cb.setJieci("\ufffd\ufffd" + i + "\ufffd\ufffd");
			cb.setTeacherName("\ufffd\ufffd\ufffd\ufffd");
			list.add(cb);
		}
		return list;
	}
}
