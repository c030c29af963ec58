/*
 * On click, builds ten sample records and appends them to the adapter's backing list. It then
 * regroups the whole list with init, refreshes the view and expands the groups through
 * ExpandViewUtil. An empty batch shows a toast instead. The constructor looks up lv_classbetter in
 * the activity, so the activity's layout must be set before this listener is created.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.classbetter.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.adapter.ClassBetterAdapter;
import cn.net.prividor.android.home2school.chengyu.teacher.classbetter.util.ExpandViewUtil;
import cn.net.prividor.android.home2school.entity.ClassBetter;
import cn.net.prividor.android.home2school.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreOnClickListener implements View.OnClickListener {

	private Activity activity;
	private Context context;
	private ExpandableListView lvClassBetter;
	private ClassBetterAdapter adapter;
	
	public LoadMoreOnClickListener(Activity activity,ClassBetterAdapter adapter){
		this.activity=activity;
		this.adapter=adapter;
		context=activity.getApplicationContext();
		lvClassBetter=(ExpandableListView)activity.findViewById(R.id.lv_classbetter);
	}
	
	@Override
	public void onClick(View v) {
		
		List<ClassBetter> classbetters=initData();
		
		if(classbetters!=null&&classbetters.size()>0){
			addElements(classbetters, adapter);
		}else{
			Toast.makeText(context, "\u00fb\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
		}
	}
	
	private void addElements(List<ClassBetter> classbetters,ClassBetterAdapter adapter){
		
		// This is the adapter's own list object, so appending to it changes the data that init
		// will regroup.
		List<ClassBetter> list=adapter.getClassBetterList();
		
		if(classbetters!=null&&classbetters.size()>0){
			
			for(ClassBetter c : classbetters){
				list.add(c);
			}
			
			// init rebuilds every group from the full list, so notifyDataSetChanged must follow
			// for the view to show the new runs.
			adapter.init(list);
			adapter.notifyDataSetChanged();
			
			Log.w("lvClassBetter.getCount()-1:", adapter.getGroupCount()+"***");
			ExpandViewUtil.expendGroupView(lvClassBetter, adapter);
		}
		
	}
	
	/**
	 * Makes ten sample records in which indices 0-2, 3-4, 5-8 and 9 share four distinct date
	 * values, so on an empty list they form four groups of 3, 2, 4 and 1 records.
	 */
	private List<ClassBetter> initData(){//模拟
		
		List<ClassBetter> list=new ArrayList<ClassBetter>();
		
		for(int i=0;i<10;i++){
			ClassBetter cb=new ClassBetter();
						
			if(i<3){
				cb.setDateTime("2014-08-15");
				cb.setCourse("\ufffd\ufffd\ufffd\ufffd");
			}else if(i<5){
				cb.setDateTime("2014-08-16");
				cb.setCourse("\ufffd\ufffd\u0467");
			}else if(i<9){
				cb.setDateTime("2014-08-17");
				cb.setCourse("\u04e2\ufffd\ufffd");
			}else{
				cb.setDateTime("2014-08-18");
				cb.setCourse("\ufffd\ufffd\ufffd\ufffd");
			}
			
			cb.setDescr("\ufffd\u03ff\u03b3\ufffd\ufffd\ufffd\u02b3");
			cb.setJieci("\ufffd\ufffd"+i+"\ufffd\ufffd");
			cb.setTeacherName("\ufffd\ufffd\ufffd\ufffd");
			list.add(cb);
		}
		
		return list;
	}
	
}
