/*
 * Drives the news screens of both school kinds under Robolectric against the StandInServer that
 * App.server() hands back, then reads each screen's views to check the result. The helpers build
 * on one another: list logs in and opens the 信息浏览 tile, send taps 发布 on that list, open taps a
 * row, and push builds the main menu from a channel-7 intent. titles, data, footer and sender read
 * back what the screens show. Wherever a screen loads over the network, the test waits with
 * App.waitUntil instead of asserting at once.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuInformationContentActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuInformationListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuInformationSendActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import standin.StandInServer;

/** News: the list of a kind, the detail (from the list and from a push), publishing, on both twins. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
	/**
	 * Kept so tests can seed rows into, and read rows from, its tables such as news.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void theListShowsTheChosenKindAndARowOpensItsDetailWithAttachments() throws Exception {
		// The first kind is shown on opening, and its two items appear in this order.
		Activity list = list("s-1", "zhang", InformationListActivity.class);
		assertEquals("春季运动会开幕|图书馆开放时间调整", titles(list));
		// Position 1 is the second kind; the list reloads from the server, so the next check waits
		// instead of asserting at once.
		kind(list, 1);
		App.waitUntil(() -> "清明节放假通知".equals(titles(list)));
		Activity detail = open(list, InformationContentActivity.class);
		// The sender block fills only after a later load; waiting for the attachment name ensures
		// the whole block, attachment line included, has arrived.
		App.waitUntil(() -> sender(detail).contains("放假安排.pdf"));
		assertEquals("清明节放假通知", ((TextView) detail.findViewById(R.id.information_content_title)).getText().toString());
		// With a single attachment the line holds the file name alone, without the (1) and (2)
		// numbering that two attachments get in the push test.
		assertEquals("发件人：赵强\n发送日期：2026-03-28 09:00:00\n信息类型：通知公告\n附件：放假安排.pdf", sender(detail));
	}

	@Test
	public void theDistrictListAndADetailWithoutAttachments() throws Exception {
		Activity list = list("s-5", "wang", ChengYuInformationListActivity.class);
		assertEquals("全区教学质量分析会", titles(list));
		kind(list, 1);
		App.waitUntil(() -> "城域公开课安排".equals(titles(list)));
		Activity detail = open(list, ChengYuInformationContentActivity.class);
		// With no attachment there is no name to wait for, so any text in the sender block means
		// the load is done; the expected text ends at the type line.
		App.waitUntil(() -> !sender(detail).isEmpty());
		assertEquals("发件人：王芳\n发送日期：2026-03-06 09:30:00\n信息类型：教研活动", sender(detail));
	}

	@Test
	public void aKindOfMoreThanTwentyItemsLoadsTheNextPageAtTheBottom() throws Exception {
		// Adds 25 items, n-10 to n-34, to kind nk-1, the kind shown first. With its 2 earlier
		// items that makes 27, so the first page of 20 leaves 7 for the second.
		for (int i = 10; i < 35; i++) {
			server.table("news").put(StandInServer.row("NewsID", "n-" + i, "NewsKindID", "nk-1", "NewsTitle", "简讯" + i,
					"NewsContent", "", "PublishTime", "2025-01-" + i + " 08:00:00", "senderID", "t-1"));
		}
		InformationListActivity list = (InformationListActivity) list("s-1", "zhang", InformationListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		assertEquals(20, data(rows));
		assertEquals("查看更多", footer(rows));
		// First visible 0, 21 visible of 21 in total: the 20 data rows plus the footer. The footer
		// is therefore on screen, and the idle state then asks for the next page.
		list.onScroll(rows, 0, 21, 21);
		list.onScrollStateChanged(rows, ListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 20 + 7 = 27 rows, after which the footer text changes to say there is no more.
		App.waitUntil(() -> data(rows) == 27);
		assertEquals("没有更多了", footer(rows));
	}

	@Test
	public void aPushOfChannelSevenOpensTheItemEvenWithoutAttachments() throws Exception {
		App.login("s-1", "zhang", "123456");
		// n-2 has no attachments, yet the detail must still open and show its sender, date and
		// type.
		Activity detail = push("n-2", InformationContentActivity.class);
		App.waitUntil(() -> !sender(detail).isEmpty());
		assertEquals("发件人：张明\n发送日期：2026-02-20 10:00:00\n信息类型：学校新闻", sender(detail));

		Activity two = push("n-1", InformationContentActivity.class);
		App.waitUntil(() -> sender(two).contains("运动会日程.doc") && sender(two).contains("报名表.xls"));
		// Two attachments are listed after the attachment label, numbered (1) and (2).
		assertTrue(sender(two).matches("(?s)发件人：赵强.*附件：\\(1\\) .*\\(2\\) .*"));
	}

	@Test
	public void aPushOnTheDistrictScreensShowsTheAttachment() throws Exception {
		App.login("s-5", "wang", "123456");
		Activity detail = push("n-4", ChengYuInformationContentActivity.class);
		App.waitUntil(() -> sender(detail).contains("附件：分析报告.doc"));
		assertTrue(sender(detail).startsWith("发件人：王芳\n发送日期：2026-03-05 14:00:00\n信息类型：区域动态"));
	}

	@Test
	public void aPushOfAnItemNoLongerThereSaysSoAndCloses() throws Exception {
		App.login("s-1", "zhang", "123456");
		// No item with the id n-99 is expected on the server, so the detail cannot load and
		// reports an error.
		Activity detail = push("n-99", InformationContentActivity.class);
		App.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("信息出错啦！！！", shadowOf(d).getMessage().toString());
		// The dialog's negative button closes the detail; idling the main looper lets the finish
		// go through before isFinishing is read.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aPublishedItemIsListedUnderItsKind() throws Exception {
		publish("s-1", "zhang", InformationListActivity.class, InformationSendActivity.class, "学校新闻");
	}

	@Test
	public void publishingOnTheDistrictScreens() throws Exception {
		publish("s-5", "wang", ChengYuInformationListActivity.class, ChengYuInformationSendActivity.class, "区域动态");
	}

	@Test
	public void aTeacherWithoutTheRightCannotPublish() throws Exception {
		Activity list = list("s-1", "zhao", InformationListActivity.class);
		// zhao lacks the right to publish, so the tap only shows a toast and starts nothing.
		list.findViewById(R.id.tv_right).performClick();
		App.waitUntil(() -> "权限不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void anItemWithoutTitleIsNotPublished() throws Exception {
		Activity send = send(list("s-1", "zhang", InformationListActivity.class), InformationSendActivity.class);
		((EditText) send.findViewById(R.id.mgcontent)).setText("正文");
		// Counted before the tap, so the check below proves that no row was added.
		int before = server.table("news").length();
		send.findViewById(R.id.tv_right).performClick();
		// Asserted without waiting, so the refusal toast is expected to be shown by the tap
		// itself.
		assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.table("news").length());
		assertNull(shadowOf(send).getNextStartedActivity());
	}

	private void publish(String school, String user, Class<? extends Activity> listClass, Class<? extends Activity> sendClass,
			String kind) throws Exception {
		// The send screen must open on the kind the list showed, passed in as kind. After sending,
		// the list comes back on that same kind with the new item first, and the server holds the
		// body under that title.
		Activity send = send(list(school, user, listClass), sendClass);
		assertEquals(kind, ((Spinner) send.findViewById(R.id.sp_terms)).getSelectedItem().toString());
		((EditText) send.findViewById(R.id.mgtitle)).setText("家长会通知");
		((EditText) send.findViewById(R.id.mgcontent)).setText("周六上午九点召开家长会。");
		send.findViewById(R.id.tv_right).performClick();
		// Sending leads back to a screen of listClass, which the checks below read.
		Activity list = App.await(send, listClass);
		App.waitUntil(() -> titles(list).startsWith("家长会通知|"));
		assertEquals(kind, ((Spinner) list.findViewById(R.id.sp_terms)).getSelectedItem().toString());
		assertEquals("周六上午九点召开家长会。", server.first("news", "NewsTitle", "家长会通知").getString("NewsContent"));
	}

	/** The list from the menu tile, once its first kind's page is shown. */
	private Activity list(String school, String user, Class<? extends Activity> listClass) throws Exception {
		Activity list = App.tile(App.login(school, user, "123456"), "信息浏览", listClass);
		// An empty string means no rows have loaded yet, so this waits for the first page of the
		// first kind.
		App.waitUntil(() -> !titles(list).isEmpty());
		return list;
	}

	/** 发布, once the teacher's right is confirmed: the send screen with its kinds. */
	private static Activity send(Activity list, Class<? extends Activity> sendClass) {
		list.findViewById(R.id.tv_right).performClick();
		Activity send = App.await(list, sendClass);
		// The kinds come from the server, so the spinner has no selected item until they arrive.
		App.waitUntil(() -> ((Spinner) send.findViewById(R.id.sp_terms)).getSelectedItem() != null);
		shadowOf(Looper.getMainLooper()).idle(); // the spinner reports its first kind
		return send;
	}

	private static void kind(Activity list, int position) {
		App.choose((Spinner) list.findViewById(R.id.sp_terms), position);
	}

	private static <T extends Activity> T open(Activity list, Class<T> detailClass) {
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		// Taps row 0, with no row view; the detail is taken as the next activity the list starts.
		rows.performItemClick(null, 0, 0);
		return App.next(list, detailClass);
	}

	/** The detail a push of channel 7 opens: the receiver starts the menu with the channel and the item's id. */
	private static <T extends Activity> T push(String newsId, Class<T> detailClass) {
		// The menu is built directly from this intent; with channelId 7 and newID, it is expected
		// to go on to the detail of that item.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("channelId", "7")
				.putExtra("newID", newsId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return App.next(Robolectric.buildActivity(MainMenuActivity.class, i).setup().get(), detailClass);
	}

	private static String sender(Activity detail) {
		return ((TextView) detail.findViewById(R.id.information_content_sender)).getText().toString();
	}

	/** The titles the list shows, in order. */
	@SuppressWarnings("unchecked")
	private static String titles(Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.content_list);
		StringBuilder b = new StringBuilder();
		// The adapter is null until the first page arrives, which gives an empty string. The loop
		// stops at data(rows), so the footer is never read as a title. Titles are joined with a
		// bar: two rows A and B give A|B.
		for (int i = 0; rows.getAdapter() != null && i < data(rows); i++) {
			b.append(i == 0 ? "" : "|").append(((Map<String, String>) rows.getAdapter().getItem(i)).get("c11"));
		}
		return b.toString();
	}

	private static int data(ListView rows) {
		ListAdapter a = rows.getAdapter();
		// Adding a footer makes ListView wrap its adapter in a HeaderViewListAdapter whose count
		// includes the footer. Unwrapping counts data rows only, so 20 rows plus the footer give
		// 20, not 21.
		return a == null ? 0 : (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
	}

	private static String footer(ListView rows) {
		// Exactly one footer is expected, so the last position of the wrapper is that footer, and
		// its text tells the paging state.
		assertEquals(1, rows.getFooterViewsCount());
		HeaderViewListAdapter a = (HeaderViewListAdapter) rows.getAdapter();
		return ((TextView) a.getView(a.getCount() - 1, null, rows)).getText().toString();
	}
}
