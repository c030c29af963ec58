/*
 * Checks the student-evaluation screens against the server from App.server(). open taps the tile
 * and picks grade and class, edit taps a row, and done types scores and hands the edit result back
 * to the list. save taps the list's save button and waits for its toast. Results are checked on
 * the list rows and, through score, in the server's evalScores records. Two seed schools are used,
 * s-1 and s-5, whose sheets have different elements and maxima.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuEditActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import standin.StandInServer;

/** Evaluating students: a class's students and scores, editing a student, saving, at a primary school and another. */
@RunWith(RobolectricTestRunner.class)
public class StudentEvalTest {
	/**
	 * Queried by score and by the refused-save test to see what was stored.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
		// Clearing toasts keeps a toast from an earlier test from satisfying a wait or assertion
		// here.
		ShadowToast.reset();
	}

	@Test
	public void theClassListShowsTheSheetAndEachStudentsTotal() throws Exception {
		EvalStuListActivity a = open(App.login("s-1", "zhang", "123456"), 1);
		assertEquals("一年级下学期综合评价(已评价)", title(a));
		assertEquals("陈晨 101 13|刘洋 102 0", rows(a));
		// tv_right is the button that save taps on the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());
	}

	@Test
	public void anEditedStudentShowsTheNewTotalOnTheList() throws Exception {
		EvalStuListActivity a = open(App.login("s-1", "zhang", "123456"), 1);
		EvalStuEditActivity e = edit(a, 1);
		// The edit screen lists each element with its maximum, here 10 and 6.
		assertTrue(App.text(e).contains("刘洋\n102\n品德表现\n\n满分：10\n学习习惯\n\n满分：6\n"));
		done(a, e, "9", "4");
		// 9 + 4 gives the second student a total of 13.
		assertEquals("陈晨 101 13|刘洋 102 13", rows(a));
		// A volume key is sent to the list's onKeyDown, and the list must stay open.
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(a.isFinishing()); // the edit is kept
	}


	@Test
	public void scoresOutOfRangeOrMissingAreNotAccepted() throws Exception {
		EvalStuEditActivity e = edit(open(App.login("s-1", "zhang", "123456"), 1), 0);
		// Each case breaks one rule for maxima 10 and 6: 7 over 6, an empty field, a negative and
		// a non-number.
		for (String[] bad : new String[][] { { "8", "7" }, { "8", "" }, { "-1", "5" }, { "8", "x" } }) {
			// Reset each round so the assertion sees only this attempt's toast.
			ShadowToast.reset();
			type(e, bad);
			e.findViewById(R.id.tv_right).performClick();
			assertFalse(e.isFinishing());
			assertEquals("分数须为不小于0且不超过满分的整数！", ShadowToast.getTextOfLatestToast());
		}
		// Scores equal to the maxima are accepted, so the limit is inclusive.
		type(e, "10", "6");
		e.findViewById(R.id.tv_right).performClick();
		assertTrue(e.isFinishing());
	}

	@Test
	public void savingAtAPrimarySchoolStoresTheScores() throws Exception {
		MainMenuActivity menu = App.login("s-1", "zhang", "123456");
		EvalStuListActivity a = open(menu, 1);
		done(a, edit(a, 1), "9", "4");
		save(a, "评价成功");
		assertEquals("9", score("u-2", "el-1"));
		assertEquals("4", score("u-2", "el-2"));
		// The first student's seeded score is untouched by saving the second's.
		assertEquals("8", score("u-1", "el-1"));
		// Reopening from the menu loads the list again, so the totals reflect what was stored.
		assertEquals("陈晨 101 13|刘洋 102 13", rows(open(menu, 1)));
	}

	@Test
	public void anotherSchoolListsAndSavesWithItsOwnMethods() throws Exception {
		MainMenuActivity menu = App.login("s-5", "wang", "123456");
		EvalStuListActivity a = open(menu, 1);
		assertEquals("八年级下学期综合评价(未评价)", title(a));
		assertEquals("吴迪 501 0", rows(a));
		EvalStuEditActivity e = edit(a, 0);
		assertTrue(App.text(e).contains("学业水平\n\n满分：20\n身心健康\n\n满分：10\n"));
		done(a, e, "15", "8");
		save(a, "评价成功");
		// The title's status changes once the save succeeds.
		assertEquals("八年级下学期综合评价(已评价)", title(a));
		assertEquals("15", score("u-5", "el-5"));
		assertEquals("吴迪 501 23", rows(open(menu, 1)));
	}

	@Test
	public void aRefusedSaveShowsTheRatioRuleAndKeepsTheOldScores() throws Exception {
		EvalStuListActivity a = open(App.login("s-5", "wang", "123456"), 1);
		// In a class of one student, 20 of 20 gives full marks to 1 of 1 students, 100% against
		// the 50% limit. The save is refused and nothing is stored.
		done(a, edit(a, 0), "20", "8");
		save(a, "每个评价元素得满分的学生不得超过全班人数的50%");
		assertNull(server.first("evalScores", "studentID", "u-5"));
		// at a primary school: both students with 学习习惯's full 6
		EvalStuListActivity p = open(App.login("s-1", "zhang", "123456"), 1);
		// Here 2 of 2 students get the full 6, again over half. The first student's seeded 8 + 5 =
		// 13 stays, and the second still has no score.
		done(p, edit(p, 1), "9", "6");
		done(p, edit(p, 0), "8", "6");
		save(p, "每个评价元素得满分的学生不得超过全班人数的50%");
		assertEquals("5", score("u-1", "el-2"));
		assertNull(score("u-2", "el-1"));
	}

	@Test
	public void aTeacherWithoutClassesOrAClassWithoutSheetIsTold() throws Exception {
		// A teacher with no classes is refused at the tile.
		App.tile(App.login("s-1", "zhao", "123456"), "评价学生", EvalStuListActivity.class);
		App.waitUntil(() -> "您没有评价权限！".equals(ShadowToast.getTextOfLatestToast()));
		EvalStuListActivity a = App.tile(App.login("s-1", "zhang", "123456"), "评价学生", EvalStuListActivity.class);
		choose(a, R.id.sp_grade, 1);
		// The class at place 2 has no sheet, so a toast says so and the list is hidden.
		choose(a, R.id.sp_class, 2);
		App.waitUntil(() -> "该班级当前没有学生评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.listview).getVisibility());
	}

	@Test
	public void aPushOfChannelSixOpensTheList() throws Exception {
		App.login("s-1", "zhang", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("channelId", "6")
				.putExtra("message", "请评价学生").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EvalStuListActivity a = App.next(Robolectric.buildActivity(MainMenuActivity.class, i).setup().get(), EvalStuListActivity.class);
		choose(a, R.id.sp_grade, 1);
		choose(a, R.id.sp_class, 1);
		App.waitUntil(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null);
		assertEquals("陈晨 101 13|刘洋 102 0", rows(a));
	}

	/** Taps 评价学生 and chooses the first grade and the class at the given place; waits for the students. */
	private static EvalStuListActivity open(MainMenuActivity menu, int classAt) {
		EvalStuListActivity a = App.tile(menu, "评价学生", EvalStuListActivity.class);
		choose(a, R.id.sp_grade, 1);
		choose(a, R.id.sp_class, classAt);
		// The adapter is set once the students arrive, so waiting for it waits for the load.
		App.waitUntil(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null);
		return a;
	}

	private static void choose(Activity a, int spinner, int at) {
		App.choose((Spinner) a.findViewById(spinner), at);
	}

	/** Taps the student's row; returns the edit screen. */
	private static EvalStuEditActivity edit(EvalStuListActivity a, int row) {
		((ListView) a.findViewById(R.id.listview)).performItemClick(null, row, row);
		// The row click passes a null view with an id equal to the position. The edit screen it
		// starts is taken with App.next.
		return App.next(a, EvalStuEditActivity.class);
	}

	/** Enters the scores, taps 确定 and hands the result back to the list. */
	private static void done(EvalStuListActivity a, EvalStuEditActivity e, String... scores) {
		type(e, scores);
		e.findViewById(R.id.tv_right).performClick();
		assertTrue(e.isFinishing());
		// Robolectric does not deliver the result by itself. receiveResult passes the edit
		// screen's result intent to the list's onActivityResult, matched by the intent that
		// started it.
		shadowOf(a).receiveResult(e.getIntent(), Activity.RESULT_OK, shadowOf(e).getResultIntent());
	}

	private static void type(EvalStuEditActivity e, String... scores) {
		ViewGroup items = (ViewGroup) e.findViewById(R.id.ll_layout);
		// Scores go to the element rows in order, and fewer scores leave the later rows as they
		// are.
		for (int i = 0; i < scores.length; i++) {
			((EditText) items.getChildAt(i).findViewById(R.id.eval_score)).setText(scores[i]);
		}
	}

	/** Taps 保存 and waits for the toast. */
	private static void save(EvalStuListActivity a, String toast) {
		// Reset so that only a toast from this save ends the wait.
		ShadowToast.reset();
		a.findViewById(R.id.tv_right).performClick();
		App.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String score(String student, String element) throws Exception {
		org.json.JSONObject s = server.first("evalScores", "studentID", student, "element", element);
		// null when no record matches both the student and the element.
		return s == null ? null : s.getString("score");
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title1)).getText().toString();
	}

	/** Each row: name, number and total. */
	private static String rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Row views are built fresh with a null convertView, and an empty list gives an empty
			// string.
			View v = list.getAdapter().getView(i, null, list);
			b.append(i == 0 ? "" : "|").append(text(v, R.id.tv_name)).append(' ').append(text(v, R.id.tv_no)).append(' ')
					.append(text(v, R.id.tv_score));
		}
		return b.toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
