/*
 * Exercises the homework screens under Robolectric for the plain screens of school s-1 and the
 * ChengYu screens of s-5, with StandInServer holding the homework rows. pagesToTheEnd tops a
 * teacher up to twelve homeworks and walks the list's pages. fill drives the class, course and
 * date dialogs of the add screen, and open maps a title to its flat list position. Private
 * activity fields such as gAcList and btnMore are read by reflection through field, and waiting
 * uses App.waitUntil, which idles the main looper between polls.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.homework.ChengYuHomeworkAddActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.homework.ChengYuHomeworkContentActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.homework.ChengYuHomeworkListActivity;
import cn.net.prividor.android.home2school.entity.Homework;
import cn.net.prividor.android.home2school.teacher.homework.HomeworkAddActivity;
import cn.net.prividor.android.home2school.teacher.homework.HomeworkContentActivity;
import cn.net.prividor.android.home2school.teacher.homework.HomeworkListActivity;
import standin.StandInServer;

/** 作业管理: the homework list by date and its pages, a homework's detail, publishing one. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
	/**
	 * App.server resets this to its seed rows before each test.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void teacherListGroupsByDateAndPagesToTheEnd() throws Exception {
		// The detail opened after paging must still name 一(1)班 exactly once, which the indexOf and
		// lastIndexOf check proves.
		Activity list = pagesToTheEnd("s-1", "zhang", "t-1", HomeworkListActivity.class, "背诵古诗");
		String shown = App.text(open(list, "背诵古诗", HomeworkContentActivity.class)); // its classes once, after the pages
		assertTrue(shown, shown.contains("一(1)班") && shown.indexOf("一(1)班") == shown.lastIndexOf("一(1)班"));
	}

	@Test
	public void chengYuListGroupsByDateAndPagesToTheEnd() throws Exception {
		pagesToTheEnd("s-5", "wang", "t-3", ChengYuHomeworkListActivity.class, "函数练习");
	}

	/** Newest first, eleven a page: with twelve homeworks, page 2 holds one and page 3 none, which ends the list. */
	private Activity pagesToTheEnd(String school, String user, String id, Class<? extends Activity> cls, String title)
			throws Exception {
		// Rows this user already has count toward the twelve: with one seeded row, i runs from 1
		// to 11 and adds eleven.
		int first = server.where("homeworks", "userID", id).length();
		for (int i = first; i <= 11; i++) {
			// Added rows are dated earlier than the seeded one, and the lowest i, which equals
			// first, gets the earliest send day and so sorts last.
			server.table("homeworks").put(StandInServer.row("workID", "x-" + i, "userID", id, "title", "练习" + i, "remark", "",
					"courseIDs", "c-2", "classIDs", "k-4", "sendTime", "2026-10-" + (10 + i) + " 08:00:00", "finishTime", ""));
		}
		Activity list = App.tile(App.login(school, user, "123456"), "作业管理", cls);
		// count sums the children across date groups, and eleven is one full first page.
		App.waitUntil(() -> count(list) == 11 && !((List<?>) field(list, "gAcList")).isEmpty()); // the classes too
		ExpandableListAdapter a = adapter(list);
		// The seeded homework is the newest, so it heads group 0.
		assertEquals("2026-11-20", a.getGroup(0));
		assertEquals(title, ((Homework) a.getChild(0, 0)).getTitle());
		TextView more = (TextView) field(list, "btnMore");
		more.performClick();
		App.waitUntil(() -> count(list) == 12);
		// Page 2 carries the single oldest row, 练习 followed by first, at the end of the last
		// group.
		assertEquals("练习" + first, ((Homework) adapter(list).getChild(adapter(list).getGroupCount() - 1, 0)).getTitle());
		more.performClick();
		// Page 3 comes back empty, which turns the button into the end notice and disables it.
		App.waitUntil(() -> "没有更多信息！".equals(more.getText().toString()));
		assertFalse(more.isEnabled());
		assertEquals(12, count(list));
		return list;
	}

	@Test
	public void teacherDetailShowsTheHomeworkWithItsClasses() throws Exception {
		Activity list = App.tile(App.login("s-1", "zhang", "123456"), "作业管理", HomeworkListActivity.class);
		App.waitUntil(() -> ((List<?>) field(list, "gAcList")).size() == 3);
		Activity detail = open(list, "背诵古诗", HomeworkContentActivity.class);
		String shown = App.text(detail);
		assertTrue(shown, shown.contains("背诵古诗") && shown.contains("科目：语文") && shown.contains("布置教师：张明")
				&& shown.contains("一(1)班") && shown.contains("一(2)班") && shown.contains("限定完成时间：2026-11-21 08:00:00"));
		// The content is loaded into a WebView, so it is read from the last loadDataWithBaseURL
		// call rather than from the text views.
		assertTrue(body(detail).contains("静夜思"));
	}

	@Test
	public void chengYuDetailShowsTheHomeworkWithItsClasses() throws Exception {
		Activity list = App.tile(App.login("s-5", "wang", "123456"), "作业管理", ChengYuHomeworkListActivity.class);
		App.waitUntil(() -> count(list) == 1);
		Activity detail = open(list, "函数练习", ChengYuHomeworkContentActivity.class);
		String shown = App.text(detail);
		assertTrue(shown, shown.contains("函数练习") && shown.contains("科目：数学") && shown.contains("布置教师：王芳")
				&& shown.contains("完成作业班级：八(1)班") && shown.contains("布置时间：2026-11-20 10:00:00"));
		assertTrue(body(detail).contains("练习册第12页"));
	}

	@Test
	public void teacherPublishesToTwoClassesWithAQuickWord() throws Exception {
		Activity list = App.tile(App.login("s-1", "zhang", "123456"), "作业管理", HomeworkListActivity.class);
		list.findViewById(R.id.tv_right).performClick();
		Activity add = App.next(list, HomeworkAddActivity.class);
		// The stored value ,认真书写 begins with a comma; fill taps row 1 of the quick-word list, and
		// the saved remark shows that 认真书写 was added.
		RuntimeEnvironment.getApplication().getSharedPreferences("quietWords", Context.MODE_PRIVATE).edit()
				.putString("homework", ",认真书写").commit();
		App.waitUntil(() -> ((Spinner) add.findViewById(R.id.sp_terms)).getAdapter() != null);
		add.findViewById(R.id.hw_classes).performClick();
		// Cancelling the classes dialog without ticking anything must leave the classes field
		// usable.
		dialog("选择发布作业的班级").cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(add.findViewById(R.id.hw_classes).isEnabled());
		fill(add, true);
		// a class and the course unticked, then cancelled: the fields and what is sent stay as chosen
		add.findViewById(R.id.hw_classes).performClick();
		// fill ticked item 1, so this click unticks it before the cancel.
		shadowOf(dialog("选择发布作业的班级")).clickOnItem(1);
		dialog("选择发布作业的班级").cancel();
		add.findViewById(R.id.hw_course).performClick();
		// In the same way, the course ticked by fill is unticked and then cancelled.
		shadowOf(dialog("选择发布作业的科目")).clickOnItem(0);
		dialog("选择发布作业的科目").cancel();
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.tv_right).performClick();

		// Publishing returns to a new list screen, which the add screen starts once the server
		// answers.
		Activity after = App.await(add, HomeworkListActivity.class);
		App.waitUntil(() -> count(after) == 3);
		assertEquals("新课预习", ((Homework) adapter(after).getChild(0, 0)).getTitle());
		JSONObject saved = server.first("homeworks", "title", "新课预习");
		// Both first-grade classes remain, and the remark has the quick word appended after the
		// typed content.
		assertEquals("k-1,k-2", saved.getString("classIDs"));
		assertEquals("c-1", saved.getString("courseIDs"));
		assertEquals("预习第三课认真书写", saved.getString("remark"));
	}

	@Test
	public void chengYuPublishesToItsClass() throws Exception {
		Activity list = App.tile(App.login("s-5", "wang", "123456"), "作业管理", ChengYuHomeworkListActivity.class);
		list.findViewById(R.id.tv_right).performClick();
		Activity add = App.next(list, ChengYuHomeworkAddActivity.class);
		fill(add, false);
		add.findViewById(R.id.tv_right).performClick();
		Activity after = App.await(add, ChengYuHomeworkListActivity.class);
		App.waitUntil(() -> count(after) == 2);
		assertEquals("新课预习", ((Homework) adapter(after).getChild(0, 0)).getTitle());
		// Every class ticked on this school's add screen comes to k-5.
		assertEquals("k-5", server.first("homeworks", "title", "新课预习").getString("classIDs"));
	}

	@Test
	public void missingTitleContentOrClassIsRefusedAndNothingIsSent() throws Exception {
		Activity list = App.tile(App.login("s-1", "zhang", "123456"), "作业管理", HomeworkListActivity.class);
		list.findViewById(R.id.tv_right).performClick();
		Activity add = App.next(list, HomeworkAddActivity.class);
		App.waitUntil(() -> ((Spinner) add.findViewById(R.id.sp_terms)).getAdapter() != null);
		((EditText) add.findViewById(R.id.mgtitle)).setText("只有标题");
		// With the content missing, the add is refused with a toast.
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("请填写标题和作业的具体内容", ShadowToast.getTextOfLatestToast());

		Activity cy = App.tile(App.login("s-5", "wang", "123456"), "作业管理", ChengYuHomeworkListActivity.class);
		cy.findViewById(R.id.tv_right).performClick();
		Activity cyAdd = App.next(cy, ChengYuHomeworkAddActivity.class);
		App.waitUntil(() -> ((Spinner) cyAdd.findViewById(R.id.sp_terms)).getAdapter() != null);
		((EditText) cyAdd.findViewById(R.id.mgtitle)).setText("标题");
		((EditText) cyAdd.findViewById(R.id.mgcontent)).setText("内容");
		// Title and content are set, but no class is ticked.
		cyAdd.findViewById(R.id.tv_right).performClick();
		assertEquals("请选择要布置作业的班级", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt added a row, so the table still holds its three seeded rows.
		assertEquals(3, server.table("homeworks").length());
	}

	@Test
	public void aTeacherWithNoClassesMayNotPublish() throws Exception {
		Activity list = App.tile(App.login("s-1", "zhao", "123456"), "作业管理", HomeworkListActivity.class);
		list.findViewById(R.id.tv_right).performClick();
		Activity add = App.next(list, HomeworkAddActivity.class);
		// When the teacher has no classes, the add screen itself returns to the list, shows a
		// permission toast and finishes.
		App.await(add, HomeworkListActivity.class);
		assertEquals("您没有权限进行该项操作！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	/** Ticks every class of the first grade, the first course and the date shown, writes (the teacher twin adds a quick word). */
	private void fill(Activity add, boolean teacher) {
		// The terms spinner is filled by a background load, and the dialogs are used only once it
		// has an adapter.
		App.waitUntil(() -> ((Spinner) add.findViewById(R.id.sp_terms)).getAdapter() != null);
		add.findViewById(R.id.hw_classes).performClick();
		AlertDialog classes = dialog("选择发布作业的班级");
		// Each class item is clicked once, ticking every class the dialog offers.
		for (int i = 0; i < shadowOf(classes).getItems().length; i++) {
			shadowOf(classes).clickOnItem(i);
		}
		ok(classes);
		add.findViewById(R.id.hw_course).performClick();
		AlertDialog course = dialog("选择发布作业的科目");
		// Only the teacher twin ticks a course here; the ChengYu course dialog is confirmed as it
		// opens.
		if (teacher) {
			shadowOf(course).clickOnItem(0);
		}
		ok(course);
		add.findViewById(R.id.hw_date).performClick();
		// hw_date opens a dialog whose positive button keeps the date that is shown.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		EditText content = (EditText) add.findViewById(R.id.mgcontent);
		((EditText) add.findViewById(R.id.mgtitle)).setText("新课预习");
		content.setText("预习第三课");
		if (teacher) {
			// The cursor is moved to the end, so the chosen quick word is inserted after the typed
			// content, as the saved remark confirms.
			content.setSelection(content.length());
			content.performLongClick();
			// The long press opens a dialog that holds the quick-word list.
			ListView words = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quiet_list);
			words.performItemClick(null, 1, 1);
		}
	}

	/** Confirms the dialog; its button's listener runs on the main looper. */
	private static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog(String title) {
		App.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Matching on the title keeps an older dialog that is still showing from being
			// mistaken for the one just opened.
			return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static ExpandableListAdapter adapter(Activity list) {
		return ((ExpandableListView) list.findViewById(R.id.expandableListView)).getExpandableListAdapter();
	}

	private static int count(Activity list) {
		ExpandableListAdapter a = adapter(list);
		int n = 0;
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			n += a.getChildrenCount(g);
		}
		return n;
	}

	/** Taps the row of the given title, as the expanded list lays them out, and returns the detail it opens. */
	private static <T extends Activity> T open(Activity list, String title, Class<T> cls) {
		ExpandableListView v = (ExpandableListView) list.findViewById(R.id.expandableListView);
		ExpandableListAdapter a = v.getExpandableListAdapter();
		// Each group header takes one flat slot before its children: with two children in group 0,
		// they sit at 1 and 2 and the next header at 3.
		for (int g = 0, flat = 0; g < a.getGroupCount(); g++) {
			flat++;
			for (int c = 0; c < a.getChildrenCount(g); c++, flat++) {
				if (title.equals(((Homework) a.getChild(g, c)).getTitle())) {
					v.performItemClick(null, flat, 0);
					T detail = App.next(list, cls);
					// Waits until the detail's title view shows the tapped title, which means its
					// data has loaded.
					App.waitUntil(() -> title.equals(((TextView) detail.findViewById(R.id.title1)).getText().toString()));
					return detail;
				}
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static String body(Activity detail) {
		// Returns the data of the WebView's last loadDataWithBaseURL call; if no such call was
		// made, this throws a NullPointerException.
		return shadowOf((WebView) detail.findViewById(R.id.text1)).getLastLoadDataWithBaseURL().data;
	}

	private static Object field(Object o, String name) {
		// Walks up the class chain, so a field declared in a superclass of the activity is found
		// as well.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
