/*
 * Tracks seven checkboxes as a set of their indexes, 0 to 6. Callers first call setView, then
 * findById, which finds the boxes and fills ckList in index order. findById also attaches
 * listeners that add or remove an index whenever a box changes. Only after that can
 * shouldBeChecked restore a saved selection and returnResult or isChecked be read.
 */
package cn.net.prividor.android.home2school.utils;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.net.prividor.android.home2school.teacher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 复选框处理工具类，返回选中项的索引集合.
 */
public class CheckBoxUtils {
	
	/**
	 * Filled only by the listeners, so it reflects boxes whose state changed after findById,
	 * including those ticked by shouldBeChecked.
	 */
	Set<Integer> days =new HashSet<Integer>();
	View view;
	List<CheckBox>ckList=new ArrayList<CheckBox>();
	public CheckBox 
	ckPick0=null,
    ckPick1=null,
    ckPick2=null,
    ckPick3=null,
    ckPick4=null,
    ckPick5=null,
    ckPick6=null;
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	
	/**
	 * 在设置view之后调用此方法，初始化控件
	 */
	public void findById() {
		
		ckPick0=(CheckBox) view.findViewById(R.id.ck_push0);
		ckPick1=(CheckBox) view.findViewById(R.id.ck_push1);
		ckPick2=(CheckBox) view.findViewById(R.id.ck_push2);
		ckPick3=(CheckBox) view.findViewById(R.id.ck_push3);
		ckPick4=(CheckBox) view.findViewById(R.id.ck_push4);
		ckPick5=(CheckBox) view.findViewById(R.id.ck_push5);
		ckPick6=(CheckBox) view.findViewById(R.id.ck_push6);
		initCheckList();
		//添加事件处理器
		ckPick0.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick1.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick2.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick3.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick4.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick5.setOnCheckedChangeListener(new CheckBoxLitener());
		ckPick6.setOnCheckedChangeListener(new CheckBoxLitener());

	}
	
	public Set<Integer> returnResult()
	{
		//返回处理结果集合
		if(days.size()>0)
		{
			// Returns the live field rather than a copy, so later checkbox changes show up in the
			// returned set. An empty selection gives null instead of an empty set.
			return days;
			
		}
		return null;
		
		
	}
	
	/**
	 * 获取服务器返回的复选框的状态，根据这个字符串，程序初始化打开复选框
	 * 
	 * @param daysStr  获取服务器返回的复选框的状态
	 */
	public void shouldBeChecked(String daysStr)
	{
		if(!"".equals(daysStr))
		{
			//按逗号切割字符串
			List<String>days=SplitUtil.splitStr(",",daysStr);
			for(int i=0;i<days.size();i++)
			{
				int position=Integer.parseInt(days.get(i).replace(" ", ""));
				//勾选中相应的复选框
				ckList.get(position).setChecked(true);//选中
				Log.e("测试选中的项索引**********",days.get(i));
			}
			
		}
	}
	
	//事件内部处理类
	public class  CheckBoxLitener implements OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			//根据哪个控件被选中，向集合中添加或移除该控件的索引
			if(buttonView==ckPick0)
			{
				if(isChecked)
				{
					days.add(0);
				}else
				{
					days.remove(0);
				}
			}else if(buttonView==ckPick1)
			{
				if(isChecked)
				{
					days.add(1);
				}else
				{
					days.remove(1);
				}
			}else if(buttonView==ckPick2)
			{
				if(isChecked)
				{
					days.add(2);
				}else
				{
					days.remove(2);
				}
			}else if(buttonView==ckPick3)
			{
				if(isChecked)
				{
					days.add(3);
				}else
				{
					days.remove(3);
				}
			}else if(buttonView==ckPick4)
			{
				if(isChecked)
				{
					days.add(4);
				}else
				{
					days.remove(4);
				}
			}else if(buttonView==ckPick5)
			{
				if(isChecked)
				{
					days.add(5);
				}else
				{
					days.remove(5);
				}
			}else if(buttonView==ckPick6)
			{
				if(isChecked)
				{
					days.add(6);
				}else
				{
					days.remove(6);
				}
			}
		}
		
	}
	
	
	/**
	 * 初始化复选框集合，用于遍历所有复选框
	 * 
	 */
	public void initCheckList()
	{
		// Clears before refilling so that a repeated findById does not leave fourteen entries;
		// shouldBeChecked relies on the index order set here.
		if(ckList.size()>=7)
		{
			ckList.clear();
		}
		ckList.add(ckPick0);
		ckList.add(ckPick1);
		ckList.add(ckPick2);
		ckList.add(ckPick3);
		ckList.add(ckPick4);
		ckList.add(ckPick5);
		ckList.add(ckPick6);
		Log.e("复选框集合初始化",ckList.size()+"*********");
	}

	/**
	 * 判断是否有复选控件被选中
	 * 
	 */
	public boolean isChecked()
	{
		boolean flag=false;
		// Reads the widgets themselves rather than days, so it also counts boxes that were already
		// checked before their listeners were attached.
		for(CheckBox c:ckList)
		{
			if(c.isChecked())
			{
				flag=true;
			}
		}
		return flag;
	}

}
