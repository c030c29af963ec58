/*
 * Static helpers for the class-performance screens. sortIndex turns a student list into one sorted
 * array of initial letters and pinyin names, which the list screen expands into header and student
 * rows. getOptimizeDailog builds the praise/criticism picker view, and its two tab handlers swap
 * the list between good and bad items while writing the active tab into the static
 * OptimizeContentActivity.flag, 2 for praise and 1 for criticism.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.StringHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class OptimizeUtil
{

	/**
	 * 升序排列并加索引
	 */
	public static String[] sortIndex(List<EntityStudent> persons)
	{
		// A sorted set keeps one copy of each first letter of the students' head characters.
		TreeSet<String> set = new TreeSet<String>();
		for (EntityStudent person : persons)
		{
			set.add(StringHelper.getPinYinHeadChar(person.getStudentName()).substring(0, 1));
		}
		int i;
		// Sized for one entry per distinct letter plus one per student, filled in that order and
		// then sorted.
		String[] names = new String[persons.size() + set.size()];
		i = 0;

		for (String string : set)
		{
			names[i] = string;
			i++;
		}

		String name2PY;
		String[] pinYinNames = new String[persons.size()];
		for (int j = 0; j < persons.size(); j++)
		{
			try
			{
				name2PY = StringHelper.getPingYin(persons.get(j).getStudentName().toString());
			}
			catch (Exception e)
			{
				// 转换失败时只取首字
				name2PY = StringHelper.getPingYin(persons.get(j).getStudentName().toString().substring(0, 1));
			}

			// Stores the pinyin name on each student as a side effect; sortList later matches rows
			// against it.
			persons.get(j).setPinyinName(name2PY);
			pinYinNames[j] = StringHelper.getPingYin(name2PY);
		}

		System.arraycopy(pinYinNames, 0, names, set.size(), pinYinNames.length);
		// The case-insensitive sort puts each single letter just before the names that start with
		// it: letters l and z with names lisi and zhangsan give l, lisi, z, zhangsan.
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	public static View getOptimizeDailog(BaseActivity activity, List<Map<String, String>> goodList, List<Map<String, String>> badList, String flagStr, String changeColorStr)
	{
		// Praise is the default tab, recorded before any view is built.
		OptimizeContentActivity.flag = 2;

		View myView = LayoutInflater.from(activity).inflate(R.layout.optimize_dialog, null);
		final TextView tvLeft = (TextView) myView.findViewById(R.id.tv_left);
		tvLeft.setText("表扬");
		final TextView tvRight = (TextView) myView.findViewById(R.id.tv_right);
		tvRight.setText("批评");
		final ListView listView = (ListView) myView.findViewById(R.id.listView);
		TextView tvBottomLeft = (TextView) myView.findViewById(R.id.tv_bottom_left);
		tvBottomLeft.setText("返回");
		View view = myView.findViewById(R.id.llayout);

		final TextView tvBottomRight = (TextView) myView.findViewById(R.id.tv_bottom_right);
		tvBottomRight.setText("删除");

		// 根据flagStr判断dialog选中项
		if (flagStr != null && !flagStr.equals(""))
		{
			// A non-empty flagStr shows the bottom bar and delete button; "1" opens the criticism
			// tab and any other value opens praise.
			view.setVisibility(View.VISIBLE);
			tvBottomRight.setVisibility(View.VISIBLE);

			if (flagStr.equals("1"))
			{
				selectBadOptimize(tvLeft, tvRight, listView, activity, badList, changeColorStr);
			}
			else
			{
				selectGoodOptimize(tvLeft, tvRight, listView, activity, goodList, changeColorStr);
			}
		}
		else
		{
			view.setVisibility(View.GONE);
			tvBottomRight.setVisibility(View.GONE);
			// With no flagStr the praise list is shown without touching the tab backgrounds.
			listView.setAdapter(new Adapter4Dialog(activity, goodList, changeColorStr));
		}

		// Each tab tap builds a new adapter, passing changeColorStr again.
		tvLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectGoodOptimize(tvLeft, tvRight, listView, activity, goodList, changeColorStr);
			}

		});

		tvRight.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectBadOptimize(tvLeft, tvRight, listView, activity, badList, changeColorStr);

			}
		});

		return myView;
	}

	/**
	 * Switches to criticism: sets flag 1, swaps the two tab backgrounds and shows badList.
	 */
	private static void selectBadOptimize(TextView tvLeft, TextView tvRight, ListView listView, Context activity, List<Map<String, String>> badList, String selectedName)
	{
		OptimizeContentActivity.flag = 1;

		tvLeft.setBackgroundResource(R.drawable.optimize_left_no);
		tvRight.setBackgroundResource(R.drawable.optimize_right);

		listView.setAdapter(new Adapter4Dialog(activity, badList, selectedName));
	}

	/**
	 * Mirror of selectBadOptimize for praise: sets flag 2 and shows goodList.
	 */
	private static void selectGoodOptimize(TextView tvLeft, TextView tvRight, ListView listView, Context activity, List<Map<String, String>> goodList, String selectedName)
	{
		OptimizeContentActivity.flag = 2;

		tvLeft.setBackgroundResource(R.drawable.optimize_left);
		tvRight.setBackgroundResource(R.drawable.optimize_right_no);

		listView.setAdapter(new Adapter4Dialog(activity, goodList, selectedName));
	}

}
