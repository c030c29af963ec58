/*
 * Drives the classroom-performance screens under Robolectric against the server from App.server():
 * open() logs in and picks a grade and class, student() taps a list row to reach the rating
 * screen, and choose() rates one period through its dialog. Assertions read two things: the
 * rendered rows (student names, face drawables, and the name|praise|criticism strings that
 * periods() builds) and the server's dutyRecords table, which record() seeds and today() searches.
 * Several waits end on the latest toast text, so setUp and choose() reset toasts before the step
 * they wait on.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.teacher.classbetter.main.ClassBetterActivity;
import cn.net.prividor.android.home2school.teacher.optimize.EntityStudent;
import cn.net.prividor.android.home2school.teacher.optimize.OptimizeContentActivity;
import cn.net.prividor.android.home2school.teacher.optimize.OptimizeListActivity;
import standin.StandInServer;

/** Classroom performance: the duty class's students, rating a student per period, the student's history. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
	/**
	 * The server whose dutyRecords table the tests seed and inspect directly, bypassing the
	 * screens.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
		// open() and choose() stop waiting as soon as any toast exists, so a toast left from
		// before would end those waits at once.
		ShadowToast.reset();
	}

	@Test
	public void theDutyClassListsItsStudentsByPinyinWithTodaysFaceAndAnIndex() throws Exception {
		// 赵强 criticised 刘洋 this morning
		record("u-2", "1", "1", "上课讲话", "t-4");
		// The record is seeded before the list is opened so that the list's own fetch already
		// contains it.
		OptimizeListActivity list = open("zhang", 1);
		ListView rows = (ListView) list.findViewById(R.id.week_day_list);
		// The letter headers are EntityStudent items too, and their names are the letters, so
		// positions 1 and 3 are the two students whose faces are checked below.
		assertEquals("C 陈晨 L 刘洋", names(rows));
		assertEquals(R.drawable.face_good, face(rows, 1, R.id.image, true));
		assertEquals(R.drawable.face_bad, face(rows, 3, R.id.image, true));
		// touching the index at L jumps to L's header
		list.onWindowFocusChanged(true);
		LinearLayout index = (LinearLayout) list.findViewById(R.id.layout);
		// Treats the index as 30 equal slots starting with # at slot 0, so L is slot 12 and 12.5
		// slots is its middle; the int division truncates first, e.g. height 600 gives 20 * 12.5 =
		// 250.
		float y = index.getMeasuredHeight() / 30 * 12.5f; // # A .. K L
		// A single ACTION_DOWN at x 5 is enough for the index to report the letter under it.
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView shown = (TextView) list.findViewById(R.id.textView);
		assertEquals("L", shown.getText().toString());
		assertEquals(View.VISIBLE, shown.getVisibility());
	}

	@Test
	public void aStudentIsPraisedCriticisedAndClearedPerPeriod() throws Exception {
		OptimizeContentActivity a = student(open("zhang", 1), 1);
		assertEquals("陈晨", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
		// Each period is name|praise|criticism and periods are joined by "/"; before any rating,
		// all five periods have both columns empty.
		assertEquals("早自习||/第1节||/第2节||/第3节||/晚自习||", periods(a));
		// Rates period 2 with the kind at position 1 of the dialog's default list, without
		// switching to the criticism tab; the server row then carries jOrkType "2".
		choose(a, 2, false, 1);
		assertEquals("2", today("u-1", "2").getString("jOrkType"));
		assertEquals("认真听讲", today("u-1", "2").getString("mistakeType"));
		choose(a, 3, true, 0);
		assertEquals("上课讲话", today("u-1", "3").getString("mistakeType"));
		// The praise lands in the middle column and the criticism in the third, each on its own
		// period.
		assertEquals("早自习||/第1节||/第2节|认真听讲|/第3节||上课讲话/晚自习||", periods(a));
		ListView rows = (ListView) a.findViewById(R.id.listView);
		assertEquals(R.drawable.face_good, face(rows, 2, R.id.imageView, false));
		assertEquals(R.drawable.face_bad, face(rows, 3, R.id.imageView, false));
		// 删除 clears the period
		ShadowToast.reset();
		// Tapping a period that is already rated opens the dialog again; its bottom-right button
		// removes the record, and the wait keys on the save toast because the server answers
		// asynchronously.
		rows.performItemClick(null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_right).performClick();
		App.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(today("u-1", "3"));
		assertEquals("早自习||/第1节||/第2节|认真听讲|/第3节||/晚自习||", periods(a));
		// Once the criticism is removed, the period's face goes back to the good drawable rather
		// than to no drawable.
		assertEquals(R.drawable.face_good, face(rows, 3, R.id.imageView, false));
	}

	@Test
	public void theHistoryShowsPraiseAndCriticismByDate() throws Exception {
		OptimizeContentActivity a = student(open("zhang", 1), 1);
		// The rating screen's right button opens the student's history.
		a.findViewById(R.id.tv_right).performClick();
		ClassBetterActivity h = App.next(a, ClassBetterActivity.class);
		// The history loads asynchronously, so the test waits for a date to appear before reading
		// the whole text.
		App.waitUntil(() -> App.text(h).contains("2026-03-02"));
		// Within a date, each entry reads period, subject, kind and teacher, with the later period
		// listed first.
		assertTrue(App.text(h), App.text(h).contains("2026-03-02\n第3节\n数学\n认真听讲\n赵强\n第1节\n语文\n积极发言\n张明\n"));
		assertFalse(App.text(h).contains("上课讲话"));
		// Switching to the criticism list replaces the praise entries, so the praise-only date
		// disappears.
		h.findViewById(R.id.btn_cl_pp).performClick();
		App.waitUntil(() -> App.text(h).contains("2026-03-04\n晚自习\n数学\n上课讲话\n赵强\n"));
		assertFalse(App.text(h).contains("2026-03-02"));
	}

	@Test
	public void aCourseOutsideTheSchemeShowsWhyAndNoStudents() throws Exception {
		// Picks a different class as another teacher; that teacher's course takes no part in the
		// scheme.
		OptimizeListActivity list = open("zhao", 2);
		App.waitUntil(() -> "您所教的课程不参与课堂优化！".equals(ShadowToast.getTextOfLatestToast()));
		// Besides the toast, the list area is hidden entirely.
		assertEquals(View.GONE, list.findViewById(R.id.rlayout).getVisibility());
	}

	@Test
	public void anotherTeachersPeriodIsNotChanged() throws Exception {
		// Seeded as teacher t-4, not as the teacher who logs in below.
		record("u-1", "2", "2", "积极发言", "t-4");
		OptimizeContentActivity a = student(open("zhang", 1), 1);
		// Waits until the rating screen has loaded the seeded praise, so the change below is aimed
		// at an existing record.
		App.waitUntil(() -> periods(a).contains("第2节|积极发言|"));
		choose(a, 2, true, 1);
		// The refusal arrives as a toast, and choose() already returned once any toast appeared.
		App.waitUntil(() -> "不允许更改其他人员优化的节次！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(periods(a), periods(a).contains("/第2节|积极发言|/"));
		// The record still belongs to t-4 and keeps its kind, so the server row was left
		// untouched.
		assertEquals("t-4", today("u-1", "2").getString("userID"));

		assertEquals("积极发言", today("u-1", "2").getString("mistakeType"));
	}

	/** Logs in at s-1, taps 课堂表现 and chooses the first grade and the class at the given place. */
	private static OptimizeListActivity open(String user, int classAt) throws Exception {
		// Logs in at school s-1 and opens the 课堂表现 tile; the grade spinner is always set to
		// position 1.
		OptimizeListActivity a = App.tile(App.login("s-1", user, "123456"), "课堂表现", OptimizeListActivity.class);
		Spinner grade = (Spinner) a.findViewById(R.id.sp_terms), klass = (Spinner) a.findViewById(R.id.sp_terms2);
		App.choose(grade, 1);
		App.choose(klass, classAt);
		// Ends on either an adapter or a toast, so a class that yields only a toast (outside the
		// scheme) also returns.
		App.waitUntil(() -> ((ListView) a.findViewById(R.id.week_day_list)).getAdapter() != null
				|| ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	/** Taps the student at the given row; returns the rating screen it opens. */
	private static OptimizeContentActivity student(OptimizeListActivity list, int row) {
		((ListView) list.findViewById(R.id.week_day_list)).performItemClick(null, row, row);
		// App.next returns the activity that the tap started.
		OptimizeContentActivity a = App.next(list, OptimizeContentActivity.class);
		// Also waits for OptimizeContentActivity's static goodList and badList to be set, so that
		// periods are never tapped before both lists are there.
		App.waitUntil(() -> ((ListView) a.findViewById(R.id.listView)).getAdapter() != null
				&& OptimizeContentActivity.goodList != null && OptimizeContentActivity.badList != null);
		return a;
	}

	/** Taps the period, then in the dialog (its 批评 tab if asked) the kind at the given place. */
	private static void choose(OptimizeContentActivity a, int period, boolean criticism, int kind) {
		// Cleared so that the final wait sees this choice's toast and not an earlier one.
		ShadowToast.reset();
		((ListView) a.findViewById(R.id.listView)).performItemClick(null, period, period);
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's list is filled asynchronously, so nothing is tapped until its adapter
		// exists.
		App.waitUntil(() -> ((ListView) d.findViewById(R.id.listView)).getAdapter() != null);
		if (criticism) {
			d.findViewById(R.id.tv_right).performClick();
		}
		((ListView) d.findViewById(R.id.listView)).performItemClick(null, kind, kind);
		// Any toast ends the wait, whether it is the save confirmation or a refusal.
		App.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	/** A record of today made by a teacher. */
	private void record(String student, String period, String type, String kind, String teacher) throws Exception {
		// Every seeded row belongs to class k-1 and is timed today at 09:00:00, so today() finds
		// it.
		server.table("dutyRecords").put(StandInServer.row("studentID", student, "classID", "k-1", "classes", period,
				"jOrkType", type, "mistakeType", kind, "userID", teacher, "time", LocalDate.now() + " 09:00:00"));
	}

	private JSONObject today(String student, String period) throws Exception {
		// A linear scan over the table; the first row matching student, period and today's date is
		// returned, and null when none matches.
		for (int i = 0; i < server.table("dutyRecords").length(); i++) {
			JSONObject r = server.table("dutyRecords").getJSONObject(i);
			if (r.getString("studentID").equals(student) && r.getString("classes").equals(period)
					&& r.getString("time").startsWith(LocalDate.now().toString())) {
				return r;
			}
		}
		return null;
	}

	private static String names(ListView rows) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Items are joined with single spaces and no leading space.
			b.append(i == 0 ? "" : " ").append(((EntityStudent) rows.getAdapter().getItem(i)).getStudentName());
		}
		return b.toString();
	}

	/** The drawable of the row's face. */
	private static int face(ListView rows, int row, int id, boolean background) {
		// getView is passed a null convertView, so each call inflates a fresh row from the
		// adapter's current data.
		ImageView v = (ImageView) rows.getAdapter().getView(row, null, rows).findViewById(id);
		// The list screen puts the face on the view's background, while the rating screen sets it
		// as the image drawable.
		Drawable d = background ? v.getBackground() : v.getDrawable();
		// Returns 0 when no drawable is set; otherwise the resource id that the drawable was
		// created from.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/** Each period: its name, praise and criticism. */
	private static String periods(Activity a) {
		ListView rows = (ListView) a.findViewById(R.id.listView);
		StringBuilder b = new StringBuilder();
		// A missing adapter yields an empty string instead of an exception, which lets waitUntil
		// poll before the list loads.
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			View v = rows.getAdapter().getView(i, null, rows);
			b.append(i == 0 ? "" : "/").append(text(v, R.id.title1)).append('|').append(text(v, R.id.title2)).append('|')
					.append(text(v, R.id.title3));
		}
		return b.toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
