package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLessonTableActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLessonTableOfAllActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;

/** My timetable and the timetable of a class, from the stand-in's one timetable, on both twins. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
	// what each screen shows per weekday (index 0 = Monday): period, then the class taught or the course and teacher
	private static final String[] ZHANG = { "第1节 一(1)班 语文|第2节|第3节 一(2)班 语文", "第1节|第2节 一(2)班 语文|第3节 一(1)班 语文",
			"第1节 一(2)班 语文|第2节 一(1)班 语文|第3节", "第1节|第2节 一(1)班 语文", "第1节 一(1)班 语文|第2节|第3节" };
	private static final String[] WANG = { null, "第1节 八(1)班 英语", "第1节|第2节 八(1)班 英语", "第1节 八(1)班 班会",
			"第1节|第2节|第3节 八(1)班 英语", "第1节|第2节 八(1)班 阅读" };
	private static final String[] K1 = { "第1节 语文 张明|第2节 数学 赵强", "第1节 数学 赵强|第2节|第3节 语文 张明",
			"第1节|第2节 语文 张明|第3节 美术 赵强", "第1节 体育 赵强|第2节 语文 张明", "第1节 语文 张明|第2节 音乐 赵强" };
	private static final String[] K2 = { "第1节 数学 赵强|第2节|第3节 语文 张明", "第1节|第2节 语文 张明", "第1节 语文 张明",
			"第1节|第2节 数学 赵强", "第1节|第2节|第3节 科学 赵强" };
	private static final String[] K5 = { null, "第1节 英语 王芳", "第1节|第2节 英语 王芳", "第1节 班会 王芳", "第1节|第2节|第3节 英语 王芳",
			"第1节|第2节 阅读 王芳" };

	private static final int[] DAYS = { R.id.btn_day_1, R.id.btn_day_2, R.id.btn_day_3, R.id.btn_day_4, R.id.btn_day_5, R.id.btn_day_6,
			R.id.btn_day_7 };

	@Before
	public void setUp() throws Exception {
		App.server();
	}

	@Test
	public void myTimetableShowsTodayOrTheNextDayWithLessonsThenTheTappedDay() throws Exception {
		myTimetable("s-1", "zhang", LessonTableActivity.class, ZHANG, 1, 5);
	}

	@Test
	public void myTimetableOnTheDistrictScreens() throws Exception {
		myTimetable("s-5", "wang", ChengYuLessonTableActivity.class, WANG, 2, 6);
	}

	@Test
	public void classTimetableFollowsGradeClassAndDay() throws Exception {
		LessonTableOfAllActivity a = classTimetable("s-1", "zhang", LessonTableOfAllActivity.class, K1, 1, 5);
		// another class: its table of the first day again
		App.choose((Spinner) a.findViewById(R.id.sp_terms2), 1);
		shows(a, K2, firstDay(1, 5));
	}

	@Test
	public void classTimetableOnTheDistrictScreens() throws Exception {
		classTimetable("s-5", "wang", ChengYuLessonTableOfAllActivity.class, K5, 2, 6);
	}

	@Test
	public void aGradeWithoutTimetableHasNoLessonsThisWeek() throws Exception {
		LessonTableOfAllActivity a = classTimetable("s-1", "zhang", LessonTableOfAllActivity.class, K1, 1, 5);
		ShadowToast.reset();
		App.choose((Spinner) a.findViewById(R.id.sp_terms), 1);
		App.waitUntil(() -> "太好了,本周不需要上课".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", rows(a));
	}

	@Test
	public void aWeekWithoutLessonsClosesTheProgressOnTheDistrictScreens() throws Exception {
		App.server().state.remove("lessons");
		MainMenuActivity menu = App.login("s-5", "wang", "123456");
		App.waitUntil(() -> !"".equals(ReflectionHelpers.getField(menu, "gradeId")));
		String[] tiles = { "课表查询", "我的课表" };
		Class<?>[] screens = { ChengYuLessonTableOfAllActivity.class, ChengYuLessonTableActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			ShadowDialog.reset();
			App.tile(menu, tiles[i], screens[i].asSubclass(Activity.class));
			App.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		}
	}

	private void myTimetable(String school, String user, Class<? extends Activity> screen, String[] table, int from, int to)
			throws Exception {
		MainMenuActivity menu = App.login(school, user, "123456");
		// the tile passes the first grade of the menu's grade list
		App.waitUntil(() -> !"".equals(ReflectionHelpers.getField(menu, "gradeId")));
		Activity a = App.tile(menu, "我的课表", screen);
		tapDays(a, table, from, to);
	}

	private <T extends Activity> T classTimetable(String school, String user, Class<T> screen, String[] table, int from, int to)
			throws Exception {
		T a = App.tile(App.login(school, user, "123456"), "课表查询", screen);
		tapDays(a, table, from, to);
		return a;
	}

	/**
	 * Only the days with lessons have buttons; the first day's table is shown with its button chosen; tapping another day
	 * shows that day's.
	 */
	private static void tapDays(Activity a, String[] table, int from, int to) {
		int first = firstDay(from, to), other = first == from + 2 ? from + 3 : from + 2;
		shows(a, table, first);
		int buttons = 0;
		for (int id : DAYS) {
			buttons += a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(to - from + 1, buttons);
		day(a, other).performClick();
		shows(a, table, other);
	}

	/** Waits for the day's table, with the day's button shown as the chosen one (disabled). */
	private static void shows(Activity a, String[] table, int weekDay) {
		App.waitUntil(() -> table[weekDay - 1].equals(rows(a)) && day(a, weekDay) != null && !day(a, weekDay).isEnabled());
	}

	/** Today (1 = Monday, in China) when the timetable has lessons that day, else the next day with lessons. */
	private static int firstDay(int from, int to) {
		int today = LocalDate.now(ZoneId.of("GMT+8")).getDayOfWeek().getValue();
		return today >= from && today <= to ? today : from;
	}

	/** The shown day button of the weekday (its label ends with the day's name), or null. */
	private static Button day(Activity a, int weekDay) {
		for (int id : DAYS) {
			Button b = (Button) a.findViewById(id);
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().endsWith("一二三四五六日".substring(weekDay - 1, weekDay))) {
				return b;
			}
		}
		return null;
	}

	/** The rows of the table: the period, then the text beside it. */
	private static String rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.content_list);
		ListAdapter ad = list.getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View row = ad.getView(i, null, list);
			if (row.findViewById(R.id.c31) == null) {
				continue;
			}
			String period = ((TextView) row.findViewById(R.id.c31)).getText().toString();
			String what = ((TextView) row.findViewById(R.id.c32)).getText().toString();
			b.append(b.length() == 0 ? "" : "|").append(period).append(what.isEmpty() ? "" : " " + what);
		}
		return b.toString();
	}
}
