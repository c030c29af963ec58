/*
 * Builds the per-student evaluation rows shown to a teacher. Every student gets every element from
 * the element list, with its smile score as the default, then scores already recorded for that
 * student replace the matching defaults and the total is recomputed. getFinalElementList drives
 * the flow: getElementList and getDefaultEleScore create fresh default lists for each student,
 * getElementScore wraps the recorded StudentElement rows as EleScore holders, and
 * computeTotalScore sums a row's score list.
 */
package cn.net.prividor.android.home2school.utils;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.ElementScore;
import cn.net.prividor.android.home2school.entity.PupilEvalElement;
import cn.net.prividor.android.home2school.entity.PupilEvalStudent;
import cn.net.prividor.android.home2school.entity.StudentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生评价工具类
 */
public class EvalPupilUtil {
	/**
	 * 获取最终的学生评价列表
	 * @param studentList	学生列表
	 * @param elementList	元素列表
	 * @param scoreList        学生评分列表
	 * @return	List<ElementScore>	学生评价列表
	 */
	public List<ElementScore> getFinalElementList(List<PupilEvalStudent> studentList,
			List<PupilEvalElement> elementList, List<StudentElement> scoreList) {
			// Stays null, and null is returned, when studentList or elementList is null; a null
			// scoreList returns the defaults unchanged.
			List<ElementScore> esList = null;
			if (studentList != null && elementList != null) {
				// 初始化默认分数(从元素库中获取)
				esList = getElementList(studentList, elementList);
			}
			if (scoreList != null && esList != null) {
				// 获取学生元素分数列表
				List<EleScore> eleSList = getElementScore(scoreList);
				// 替换最终分数
				for (int i = 0; i < esList.size(); i++) {
					for (int k = 0; k < eleSList.size(); k++) {
						// Rows are matched by student id; if several recorded rows share a
						// student, each is applied in turn and later ones overwrite earlier
						// scores.
						if (esList.get(i).getStudentId().equals(eleSList.get(k).getStudentId())) {
							ElementScore eScore = esList.get(i);
							EleScore eleScore = eleSList.get(k);
							for (int n = 0; n < eScore.getElementId().size(); n++) {
								if (eleScore.getElementId() != null) {
									for (int w = 0; w < eleScore.getElementId().size(); w++) {
										if (eScore.getElementId().get(n)
												.equals(eleScore.getElementId().get(w))) {
											// The score is taken at the matching id's index w; an
											// empty string keeps the default, and non-numeric text
											// makes parseInt throw.
											String score = eleScore.getElementScore().get(w);
											// Replacement at index n is insert-then-remove: with
											// defaults [2,2,2] and a recorded 5 at n=1, add gives
											// [2,5,2,2] and remove(n+1) drops the old 2, leaving
											// [2,5,2].
											if(!score.equals("")){
												Log.e("score", score+"--");
												// 替换实际elementId的分数值
												esList.get(i).getElementScore()
														.add(n, Integer.parseInt(score));
												// 移除默认的分数值
												esList.get(i).getElementScore().remove(n + 1);
											}
										}
									}
								}

							}
							// Needed because the totalScore set in getElementScore was summed from
							// the defaults before these replacements.
							computeTotalScore(eScore);
						}
					}
				}
			}
		return esList;
	}
	/**
	 * 获取学生元素分数集合
	 * @param scoreList
	 * @return	List<EleScore>学生元素分数集合
	 */
	private List<EleScore> getElementScore(List<StudentElement> scoreList) {
		List<EleScore> eleSList = new ArrayList<EleScore>();
		for (StudentElement se : scoreList) {
			EleScore eleScore = new EleScore();
			eleScore.setStudentId(se.getStudentId());
			eleScore.setElementId(se.getElementId());
			eleScore.setElementScore(se.getElementScore());
			Log.e("se.getElementScore()", se.getElementScore()+"");
			eleSList.add(eleScore);
		}
		return eleSList;
	}
	/**
	 * 获取最初的元素列表
	 * @param studentList	学生列表
	 * @param elementList	元素列表(从元素库中获取)
	 * @return	List<ElementScore>	元素列表
	 */
	private List<ElementScore> getElementList(List<PupilEvalStudent> studentList,
			List<PupilEvalElement> elementList) {
		List<ElementScore> esList = new ArrayList<ElementScore>();

		for (PupilEvalStudent pes : studentList) {
			// Called once per student so each row owns its own lists; the scores are edited in
			// place above, so shared lists would carry one student's scores into every other row.
			ElementInfo ei = getDefaultEleScore(elementList);
			ElementScore es = new ElementScore();
			String sid = pes.getStudentSysId();
			String sno = pes.getStudentNo();
			String sname = pes.getStudentName();
			es = getElementScore(sid, sname, sno, ei.getElementId(), ei.getElementName(),
					ei.getElementScore());
			esList.add(es);
		}
		return esList;
	}
	/**
	 * 生成单个学生的元素评价
	 * @param sid	学生ID
	 * @param sname	学生姓名
	 * @param sno	学号
	 * @param eleid	元素ID
	 * @param eleName	元素名称
	 * @param eleScroe	元素分数
	 * @return	ElementScore	学生元素评价
	 */
	private ElementScore getElementScore(String sid,String sname,
			String sno, List<String> eleid,
			List<String> eleName, List<Integer> eleScroe) {
		ElementScore es = new ElementScore();
		es.setStudentId(sid);
		es.setStudentName(sname);
		es.setStudentNo(sno);
		es.setElementId(eleid);
		es.setElementName(eleName);
		es.setElementScore(eleScroe);
		// totalScore is summed from the defaults at this point. Later edits to the score list
		// change it only if computeTotalScore is called again.
		computeTotalScore(es);
		return es;
	}
	/**
	 * 获取默认的评价分数
	 * @param elementList
	 * @return	ElementInfo分数信息
	 */
	private ElementInfo getDefaultEleScore(List<PupilEvalElement> elementList) {

		ElementInfo ei = new ElementInfo();
		List<String> elementName = new ArrayList<String>();
		List<String> elementId = new ArrayList<String>();
		List<Integer> elementScore = new ArrayList<Integer>();
		for (PupilEvalElement pee : elementList) {
			elementName.add(pee.getElementName());
			elementId.add(pee.getElementId());
			// The smile score must be numeric text, otherwise parseInt throws and no rows are
			// built.
			elementScore.add(Integer.parseInt(pee.getSmileScore()));
		}
		ei.setElementId(elementId);
		ei.setElementName(elementName);
		ei.setElementScore(elementScore);
		return ei;
	}
	/**
	 * 获取总分
	 * @param es
	 */
	public void computeTotalScore(ElementScore es) {
		int totalScore = 0;
		// An empty score list gives a total of 0.
		for (int score : es.getElementScore()) {
			totalScore = totalScore + score;
		}
		es.setTotalScore(totalScore);
	}
	
	
}
