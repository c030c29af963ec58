/*
 * Drives the class notice list, detail and send screens against the server's classNotices table.
 * Each screen exists in two variants, one per school login, and the tests for both share the same
 * helpers. The list checks seed twenty notices and bring in the next page by calling the
 * activity's scroll callbacks directly. The detail checks read the header text and the WebView
 * body. The send checks pick classes in the dialog, fill the fields and send, then read the new
 * notice back from the list the send returns to and from the server. List rows are Map adapter
 * items read by the keys c11 and c21.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.notice.ChengYuClassNoticeActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.notice.ChengYuClassNoticeAddActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.notice.ChengYuClassNoticeContentActivity;
import cn.net.prividor.android.home2school.teacher.notice.ClassNoticeActivity;
import cn.net.prividor.android.home2school.teacher.notice.ClassNoticeAddActivity;
import cn.net.prividor.android.home2school.teacher.notice.ClassNoticeContentActivity;
import standin.StandInServer;

/** 班级通知: the notice list and its pages, a notice with its attachments, sending one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void teacherListPagesByTwenty() throws Exception {
		// Both variants share pagesByTwenty; only the login, teacher id, class and activity type
		// differ.
		pagesByTwenty("s-1", "zhang", "t-1", "k-1", ClassNoticeActivity.class);
	}

	@Test
	public void chengYuListPagesByTwenty() throws Exception {
		pagesByTwenty("s-5", "wang", "t-3", "k-5", ChengYuClassNoticeActivity.class);
	}

	/** Newest first; with twenty more notices, scrolling to the end of page 1 loads the one left and drops the footer. */
	private void pagesByTwenty(String school, String user, String id, String cls, Class<? extends Activity> type)
			throws Exception {
		// Twenty notices, 通知10 to 通知29, for this teacher and class. With the one row already
		// there, the first page is full at 20 and the next page brings 1.
		for (int i = 10; i < 30; i++) {
			server.table("classNotices").put(StandInServer.row("notifyID", "x-" + i, "userID", id, "title", "通知" + i,
					"content", "", "classIDs", cls, "notifyTime", "2026-10-" + i + " 08:00:00"));
		}
		Activity list = App.tile(App.login(school, user, "123456"), "班级通知", type);
		ListView v = (ListView) list.findViewById(R.id.content_list);
		App.waitUntil(() -> rows(v) == 20);
		// Index 1, not 0, holds 通知29, so one row sorts ahead of every added notice.
		assertEquals("通知29", row(v, 1).get("c11"));
		assertEquals("2026-10-29 08:00:00", row(v, 1).get("c21"));
		// The list activity is its own scroll listener. Reporting positions 0 to 20 all visible
		// out of 21, then idle, makes it fetch the next page.
		assertEquals(1, v.getFooterViewsCount());
		((AbsListView.OnScrollListener) list).onScroll(v, 0, 21, 21);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(v, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The last row is 通知10, the oldest added notice; the footer goes once nothing more
		// remains, and that removal is polled on its own.
		App.waitUntil(() -> rows(v) == 21);
		assertEquals("通知10", row(v, 20).get("c11"));
		App.waitUntil(() -> v.getFooterViewsCount() == 0);
	}

	@Test
	public void teacherDetailListsTheAttachments() throws Exception {
		// open() returns only after the sender line mentions attachments, so the header is
		// complete here.
		Activity detail = open("s-1", "zhang", ClassNoticeActivity.class, ClassNoticeContentActivity.class, "家长会通知");
		String shown = App.text(detail);
		// In this variant each class is followed by a comma, and attachments are numbered; the
		// other variant lists them after a single label.
		assertTrue(shown, shown.contains("发件人：张明") && shown.contains("通知班级：一年级一(1)班,一年级一(2)班,")
				&& shown.contains("(1) 家长会议程.doc") && shown.contains("(2) 回执.doc"));
		// The body is checked in the HTML last loaded into the WebView, not in the view text.
		assertTrue(body(detail).contains("召开家长会"));
	}

	@Test
	public void chengYuDetailListsTheAttachment() throws Exception {
		Activity detail = open("s-5", "wang", ChengYuClassNoticeActivity.class, ChengYuClassNoticeContentActivity.class, "运动会报名");
		String shown = App.text(detail);
		assertTrue(shown, shown.contains("发件人：王芳") && shown.contains("通知班级：八年级八(1)班,") && shown.contains("附件：报名表.xls"));
		assertTrue(body(detail).contains("报名表"));
	}

	@Test
	public void teacherSendsToTwoClassesWithAQuickWord() throws Exception {
		// Saves a quick word list for class notices whose value starts with a comma. Tapping
		// position 1 in the long-press dialog below puts its word into the content.
		RuntimeEnvironment.getApplication().getSharedPreferences("quietWords", Context.MODE_PRIVATE).edit()
				.putString("classNotice", ",请准时参加").commit();
		Activity add = add("s-1", "zhang", ClassNoticeActivity.class, ClassNoticeAddActivity.class);
		pickClasses(add);
		write(add, "春游通知", "周三春游");
		EditText content = (EditText) add.findViewById(R.id.mgcontent);
		// The cursor goes to the end before the long press, and the expected content shows the
		// word placed after the typed text.
		content.setSelection(content.length());
		content.performLongClick();
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quiet_list)).performItemClick(null, 1, 1);
		add.findViewById(R.id.tv_right).performClick();
		// Both classes of the first grade end up in classIDs, joined with a comma.
		sent(add, ClassNoticeActivity.class, "春游通知", "k-1,k-2", "周三春游请准时参加");
	}

	@Test
	public void chengYuSendsToItsClass() throws Exception {
		Activity add = add("s-5", "wang", ChengYuClassNoticeActivity.class, ChengYuClassNoticeAddActivity.class);
		pickClasses(add);
		write(add, "春游通知", "周三春游");
		add.findViewById(R.id.tv_right).performClick();
		sent(add, ChengYuClassNoticeActivity.class, "春游通知", "k-5", "周三春游");
	}

	@Test
	public void noClassOrAnEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
		Activity add = add("s-1", "zhang", ClassNoticeActivity.class, ClassNoticeAddActivity.class);
		add.findViewById(R.id.class_notice_classes).performClick(); // before the grades have come: nothing opens
		write(add, "春游通知", "周三春游");
		add.findViewById(R.id.tv_right).performClick();
		// With no class picked, the send is refused with a dialog even though both fields are
		// filled.
		assertEquals("请选择您要发送通知的班级！", message());

		pickClasses(add);
		write(add, "春游通知", " ");
		add.findViewById(R.id.tv_right).performClick();
		assertEquals("请填写通知标题和通知的具体内容！", message());
		// The table still holds only the two rows it had before, so neither attempt sent anything.
		assertEquals(2, server.table("classNotices").length());
	}

	@Test
	public void aTeacherWithNoNoticeGradesMayNotSend() throws Exception {
		Activity add = add("s-1", "zhao", ClassNoticeActivity.class, ClassNoticeAddActivity.class);
		// This login has no grades for notices: the toast appears, the send button is hidden and
		// the class picker is disabled.
		App.waitUntil(() -> "您没有发布通知的权限!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, add.findViewById(R.id.tv_right).getVisibility());
		assertFalse(add.findViewById(R.id.class_notice_classes).isEnabled());
	}

	private static Activity open(String school, String user, Class<? extends Activity> type, Class<? extends Activity> detailType,
			String title) throws Exception {
		Activity list = App.tile(App.login(school, user, "123456"), "班级通知", type);
		ListView v = (ListView) list.findViewById(R.id.content_list);
		// Waits for any row, then checks that the top row is the expected notice before opening
		// it.
		App.waitUntil(() -> rows(v) > 0);
		assertEquals(title, row(v, 0).get("c11"));
		v.performItemClick(null, 0, 0);
		Activity detail = App.next(list, detailType);
		// Polls until the sender line contains 附件; the assertions that follow rely on the header
		// having loaded.
		App.waitUntil(() -> ((TextView) detail.findViewById(R.id.hw_sender)).getText().toString().contains("附件"));
		assertEquals(title, ((TextView) detail.findViewById(R.id.title1)).getText().toString());
		return detail;
	}

	private static Activity add(String school, String user, Class<? extends Activity> type, Class<? extends Activity> addType)
			throws Exception {
		Activity list = App.tile(App.login(school, user, "123456"), "班级通知", type);
		list.findViewById(R.id.tv_right).performClick();
		return App.next(list, addType);
	}

	/** Ticks every class of the first grade. */
	private static void pickClasses(Activity add) {
		// The class picker only opens once the grades have loaded, which shows as the term spinner
		// getting an adapter.
		App.waitUntil(() -> ((Spinner) add.findViewById(R.id.sp_terms)).getAdapter() != null);
		add.findViewById(R.id.class_notice_classes).performClick();
		// Polls until the latest dialog is this titled one and is showing, since an older dialog
		// may still be the latest at first.
		App.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && "选择发布通知的班级".equals(String.valueOf(shadowOf(d).getTitle()));
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks every item, which ticks each class the dialog lists.
		for (int i = 0; i < shadowOf(d).getItems().length; i++) {
			shadowOf(d).clickOnItem(i);
		}
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the picked classes are applied before the caller goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void write(Activity add, String title, String content) {
		((EditText) add.findViewById(R.id.mgtitle)).setText(title);
		((EditText) add.findViewById(R.id.mgcontent)).setText(content);
	}

	/** The send returns to a new list that shows the notice first; the server has it for the classes. */
	private void sent(Activity add, Class<? extends Activity> type, String title, String classes, String content) throws Exception {
		// Waits for the list screen the send returns to.
		Activity list = App.await(add, type);
		ListView v = (ListView) list.findViewById(R.id.content_list);
		App.waitUntil(() -> rows(v) > 0);
		assertEquals(title, row(v, 0).get("c11"));
		// Looks up the stored notice by title to check its class ids and its final content.
		assertEquals(classes, server.first("classNotices", "title", title).getString("classIDs"));
		assertEquals(content, server.first("classNotices", "title", title).getString("content"));
	}

	private static String message() {
		// String.valueOf turns a missing message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static int rows(ListView v) {
		// A list with no adapter yet counts as empty; the footers are subtracted from the count.
		return v.getAdapter() == null ? 0 : v.getAdapter().getCount() - v.getFooterViewsCount();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> row(ListView v, int i) {
		// Items are maps from column keys to strings; the tests compare c11 with titles and c21
		// with times.
		return (Map<String, String>) v.getAdapter().getItem(i);
	}

	private static String body(Activity detail) {
		// Returns the data last passed to loadDataWithBaseURL.
		return shadowOf((WebView) detail.findViewById(R.id.text1)).getLastLoadDataWithBaseURL().data;
	}
}
