/*
 * Drives the teacher evaluation screens under Robolectric against the server from App.server(),
 * reaching each screen either through a menu tile or through a channel push answered in its
 * dialog. Every test follows one order: pick a group or grade on sp_terms, use open to wait for
 * the score fields and the evaluation state, fill the fields, then save. save either waits for a
 * toast or, when given null, leaves an alert that dialog reads and dismisses. The static
 * ShadowToast and ShadowDialog records are shared by all helpers, so save resets the toasts before
 * each tap. until advances the main looper between checks.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherEvalEvalActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherEvalSelfActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuTeacherGroupEvalActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import standin.StandInServer;

/** Teacher self, peer and centre-group evaluation, from the menu tiles and from the pushes of channels 2-4. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvalTest {
	/**
	 * Kept so a test can read the server's tables; the refusal test checks that teacherEvalScores
	 * stays empty.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Taken before every test, so each test has its own handle on the server.
		server = App.server();
	}

	@Test
	public void selfEvaluationFromTheTileSavesTheScoresWhichComeBackAsEvaluated() throws Exception {
		Activity a = App.tile(App.login("s-1", "zhang", "123456"), "教师自评", TeacherEvalSelfActivity.class);
		List<EditText> f = open(a, "一年级", 3, "未评价");
		// the indicators of one parent together, though the server keeps them apart
		assertTrue(App.text(a).matches("(?s).*2026年春季教师自评.*师德修养.*爱岗敬业.*为人师表.*教学工作.*备课上课.*"));
		// Before anything is saved, the fields hold 10, 10 and 20; the refusal test later quotes
		// 10 as the first item's full score.
		assertEquals("[10, 10, 20]", texts(f));
		fill(f, "8.5", "9", "18");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));

		// A freshly built menu, not a new login, so the scores shown next can only come from what
		// the server saved.
		Activity again = App.tile(Robolectric.buildActivity(MainMenuActivity.class).setup().get(), "教师自评", TeacherEvalSelfActivity.class);
		f = open(again, "一年级", 3, "已评价");
		assertEquals("[8.5, 9, 18]", texts(f));
		// The total is the sum of the saved fields: 8.5 + 9 + 18 = 35.5.
		assertTrue(App.text(again).contains("总分：35.5"));
	}

	@Test
	public void selfEvaluationFromAPushOnADistrictSchoolShowsTheMessageFirst() throws Exception {
		// Channel "2" on school s-5 leads to the district self-evaluation screen, which saves
		// through btn_save.
		Activity a = push("s-5", "wang", "2", ChengYuTeacherEvalSelfActivity.class);
		List<EditText> f = open(a, "八年级", 3, "未评价");
		fill(f, "10", "10", "20");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));
	}

	@Test
	public void scoresAboveTheFullOrBelowTheLowestOrNotNumbersAreRefusedAndNothingIsSaved() throws Exception {
		Activity a = App.tile(App.login("s-1", "zhang", "123456"), "教师自评", TeacherEvalSelfActivity.class);
		List<EditText> f = open(a, "一年级", 3, "未评价");
		fill(f, "11", "9", "18");
		// A null toast makes save return without waiting, so dialog() reads the refusal alert
		// right after the tap.
		save(a, null);
		assertEquals("您第1项分数大于默认总分，请重新输入！总分是10", dialog());
		fill(f, "8", "5", "18");
		save(a, null);
		assertEquals("您第2项分数低于默认最低分，请重新输入！最低分是6", dialog());
		// Each string is refused by its shape: a second dot, a leading dot, or a leading zero.
		for (String bad : new String[] { "1.2.3", ".5", "08" }) {
			fill(f, "8", bad, "18");
			save(a, "填写信息格式有误， 请输入正确的数字！");
		}
		// An empty table shows that none of the refused saves reached the server.
		assertEquals(0, server.table("teacherEvalScores").length());
		assertTrue(App.text(a).contains("未评价"));
	}

	@Test
	public void peerEvaluationFromTheTileOnADistrictSchool() throws Exception {
		Activity a = App.tile(App.login("s-5", "wang", "123456"), "教师互评", ChengYuTeacherEvalEvalActivity.class);
		pick(a, R.id.sp_terms, "数学学科组");
		// The teacher list on sp_terms2 is filled only after a group is chosen on sp_terms.
		List<EditText> f = open(a, R.id.sp_terms2, "王芳", 3, "未评价");
		assertTrue(App.text(a).contains("数学组教师互评"));
		fill(f, "12", "8", "9");
		save(a, null);
		assertEquals("您第1项分数大于默认总分，请重新输入！总分是10", dialog());
		fill(f, "9.5", "8", "9");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));
	}

	@Test
	public void peerEvaluationFromAPush() throws Exception {
		// Channel "3" on school s-1 opens the peer-evaluation screen without the district prefix.
		Activity a = push("s-1", "zhang", "3", TeacherEvalEvalActivity.class);
		pick(a, R.id.sp_terms, "语文学科组");
		List<EditText> f = open(a, R.id.sp_terms2, "赵强", 3, "未评价");
		fill(f, "9", "8", "7");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));
	}

	@Test
	public void centreGroupEvaluationFromTheTileAndOutsideItsTime() throws Exception {
		Activity a = App.tile(App.login("s-1", "zhang", "123456"), "中心组评", TeacherGroupEvalActivity.class);
		pick(a, R.id.sp_terms, "教学中心组");
		// This evaluation has only two indicators, so open waits for exactly two fields.
		List<EditText> f = open(a, R.id.sp_terms2, "赵强", 2, "未评价");
		fill(f, "9", "3");
		save(a, null);
		assertEquals("您第2项分数低于默认最低分，请重新输入！最低分是4", dialog());
		fill(f, "9", "7");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));

		pick(a, R.id.sp_terms, "德育中心组");
		pick(a, R.id.sp_terms2, "赵强");
		// The other group with the same teacher gives no form, only this toast.
		until(() -> "当前时间无评价！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void centreGroupEvaluationFromAPushOnADistrictSchoolThenBackToTheMenu() throws Exception {
		Activity a = push("s-5", "wang", "4", ChengYuTeacherGroupEvalActivity.class);
		pick(a, R.id.sp_terms, "教研中心组");
		List<EditText> f = open(a, R.id.sp_terms2, "王芳", 2, "未评价");
		fill(f, "10", "10");
		save(a, "评价成功");
		until(() -> App.text(a).contains("已评价"));
		// The left header text names the menu, and tapping it must return to MainMenuActivity.
		TextView back = (TextView) a.findViewById(R.id.tv_left);
		assertEquals("掌上校园", back.getText().toString());
		back.performClick();
		App.next(a, MainMenuActivity.class);
	}

	/** Logs in, then opens the menu as a push of the channel does and answers 评价 to its message. */
	private static <T extends Activity> T push(String school, String user, String channel, Class<T> screen) throws Exception {
		App.login(school, user, "123456");
		// The Intent carries the channel and its message, so the menu reacts as it would to a
		// push.
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainMenuActivity.class)
				.putExtra("channelId", channel).putExtra("message", "请在本周内完成评价");
		T a = App.next(Robolectric.buildActivity(MainMenuActivity.class, i).setup().get(), screen);
		// The push message must appear in an AlertDialog, and its positive button leads on to the
		// screen.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请在本周内完成评价", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button click queued before the caller uses the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static List<EditText> open(Activity a, String grade, int n, String state) {
		// The grade is chosen on sp_terms, the same spinner the group screens use first.
		return open(a, R.id.sp_terms, grade, n, state);
	}

	/** Chooses the spinner's item; waits for n score fields and the evaluation's state. */
	private static List<EditText> open(Activity a, int spinner, String item, int n, String state) {
		pick(a, spinner, item);
		List<EditText> f = new ArrayList<EditText>();
		until(() -> {
			// Cleared on each poll because fields appends; the returned list is the one filled by
			// the poll that succeeded.
			f.clear();
			fields(a.findViewById(R.id.lineContent), f);
			return f.size() == n && ((TextView) a.findViewById(R.id.tv_evalstate)).getText().toString().contains(state);
		});
		return f;
	}

	private static void pick(Activity a, int spinner, String item) {
		Spinner sp = (Spinner) a.findViewById(spinner);
		// A one-element array, so the lambda can write the index; it stays -1 until a match is
		// seen.
		int[] at = { -1 };
		until(() -> {
			for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++) {
				if (item.equals(sp.getAdapter().getItem(i))) {
					at[0] = i;
				}
			}
			// The loop keeps the last matching index, and a match at position 0 does not end the
			// wait.
			return at[0] > 0;
		});
		App.choose(sp, at[0]);
	}

	private static void fields(View v, List<EditText> out) {
		// Depth-first, so the fields come in layout order, which is the order fill and texts index
		// by.
		if (v instanceof EditText) {
			out.add((EditText) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			fields(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private static void fill(List<EditText> f, String... scores) {
		// Only as many fields as there are scores are set; more scores than fields throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < scores.length; i++) {
			f.get(i).setText(scores[i]);
		}
	}

	private static String texts(List<EditText> f) {
		List<String> t = new ArrayList<String>();
		for (EditText e : f) {
			t.add(e.getText().toString());
		}
		return t.toString();
	}

	/** Taps 保存 (the header's right text, a button on the district self-evaluation); waits for the toast when one is expected. */
	private static void save(Activity a, String toast) {
		// Without the reset, an earlier toast with the same text would end the wait before the new
		// save is done.
		ShadowToast.reset();
		a.findViewById(a instanceof ChengYuTeacherEvalSelfActivity ? R.id.btn_save : R.id.tv_right).performClick();
		if (toast != null) {
			until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	private static String dialog() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		String m = shadowOf(d).getMessage().toString();
		// Dismissed so the screen is free for the next fill and save.
		d.dismiss();
		return m;
	}

	/** Waits while the screens talk to the stand-in, letting the spinners lay out and report their choice. */
	private static void until(BooleanSupplier c) {
		App.waitUntil(() -> {
			// Each poll moves the main looper on by 20 ms, so posted callbacks and spinner
			// selections run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return c.getAsBoolean();
		});
	}
}
