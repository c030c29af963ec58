/*
 * Groups homework items or teacher cards by the first 10 characters of their time. getdateList
 * gives the distinct dates in first-seen order, and the map builders key each group by that date's
 * position in the list.
 */
package cn.net.prividor.android.home2school.utils;

import android.annotation.SuppressLint;

import cn.net.prividor.android.home2school.entity.CardByTeacher;
import cn.net.prividor.android.home2school.entity.Homework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取作业和卡片List按日期分类
 */
public class HomeworkAndCardListUtil {

	/**
	 * 获取日期List
	 * @param list  作业或卡片List
	 * 
	 */
	public static List<String> getdateList(List<?> list) 
	{
		// The first element decides the type, so an empty list gives an empty list.
		// Dates are the first 10 characters of each time, deduplicated and kept in first-seen
		// order. Other element types give an empty list.
		List<String> dateList=new ArrayList<String>();
		Set<String> dateSet=new HashSet<String>();
		if(list.isEmpty()){
			return dateList;
		}
		// A Homework list fails the CardByTeacher check below and reaches the final return.
		if(list.get(0) instanceof Homework){
			List<Homework> worksList=(List<Homework>) list;
			for (int i = 0; i < worksList.size(); i++) 
			{
				// A send time shorter than 10 characters makes substring throw.
				if(dateSet.add(worksList.get(i).getSendTime().substring(0, 10))){
						dateList.add(worksList.get(i).getSendTime().substring(0, 10));
				}
			}
		}
		if(list.get(0) instanceof CardByTeacher){
			List<CardByTeacher> cardList=(List<CardByTeacher>) list;
			for (int i = 0; i < cardList.size(); i++) 
			{
				if(dateSet.add(cardList.get(i).getTime().substring(0, 10))){
						dateList.add(cardList.get(i).getTime().substring(0, 10));
				}
			}
			return dateList;
		}
		
		return dateList;
	}

	/**
	 * 获取作业Map集合
	 * @param list  作业List
	 * @return key--日期序号  value--作业集合
	 * 
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, List<Homework>> getHomeworkMap(List<Homework> list) 
	{
		// Keys follow the date order: send times on dates A, B, A give 0 → [item1, item3] and 1 →
		// [item2]. Each item is compared against every date, so the work grows with dates times
		// items.
		List<String> dateList=getdateList(list);
		Map<Integer, List<Homework>> worksMap=new HashMap<Integer, List<Homework>>();
			for (int k = 0; k < dateList.size(); k++) 
			{
				List<Homework> worksList=new ArrayList<Homework>();
				for (int i = 0; i < list.size(); i++) 
				{
					if(list.get(i).getSendTime().substring(0, 10).equals(dateList.get(k))){
							// The grouped entries are new Homework objects carrying only title,
							// trueName and workId; the send time and other fields are not copied.
							Homework h=new Homework();
							h.setTitle(list.get(i).getTitle());
							h.setTrueName(list.get(i).getTrueName());
							h.setWorkId(list.get(i).getWorkId());
							worksList.add(h);
					}
				}
				worksMap.put(k, worksList);
			}
		return worksMap;
	}

	/**
	 * 获取卡片Map集合
	 * @param list  卡片List
	 * @return key--日期序号  value--卡片集合
	 * 
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, List<CardByTeacher>> getCardMap(List<CardByTeacher> list) 
	{
		List<String> dateList=getdateList(list);
		Map<Integer, List<CardByTeacher>> cardMap=new HashMap<Integer, List<CardByTeacher>>();
			for (int k = 0; k < dateList.size(); k++) 
			{
				List<CardByTeacher> cardList=new ArrayList<CardByTeacher>();
				for (int i = 0; i < list.size(); i++) 
				{
					// Each card is rebuilt with only studentName, time and cardId; an empty input
					// list gives an empty map.
					if(list.get(i).getTime().substring(0, 10).equals(dateList.get(k))){
							CardByTeacher c=new CardByTeacher();
							c.setStudentName(list.get(i).getStudentName());
							c.setTime(list.get(i).getTime());
							c.setCardId(list.get(i).getCardId());
							cardList.add(c);
					}
				}
				cardMap.put(k, cardList);
			}
		return cardMap;
	}
}
