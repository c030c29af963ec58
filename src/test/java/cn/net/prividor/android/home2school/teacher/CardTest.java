/*
 * Drives the teacher app's praise-card screens under Robolectric against StandInServer, covering
 * both the plain screens of school s-1 and the ChengYu screens of school s-5. Each test logs in
 * through App, opens the card tile, and chooses term, grade and class on the spinners before it
 * reads the ExpandableListView. Background requests are awaited with until, which advances the
 * main looper's clock on every poll, and toasts are checked through ShadowToast.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuCardDetailActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuCardMainActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuSelectCardActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuSendCardActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;
import cn.net.prividor.android.home2school.teacher.card.main.CardDetailActivity;
import cn.net.prividor.android.home2school.teacher.card.main.CardMainActivity;
import cn.net.prividor.android.home2school.teacher.card.main.SelectCardActivity;
import cn.net.prividor.android.home2school.teacher.card.main.SendCardActivity;
import standin.StandInServer;

/** Praise cards: the list in its three tabs, a card's detail and its withdrawal, choosing a template and students, sending. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
	/**
	 * App.server resets this to its seed rows before each test, so rows added by one test never
	 * reach the next.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void theListIsPagedByTwentyGroupedByDateInThreeTabsAndASentCardCanBeWithdrawn() throws Exception {
		// Adds twenty-one cards for student u-1, at minute i on day 6 + i/3, which gives three
		// cards a day over days 6 to 12 and so seven dates.
		for (int i = 0; i < 21; i++) {
			server.table("cards").put(StandInServer.row("cardId", "c-p" + i, "templateID", "ct-2", "teacherID", "t-1", "studentID", "u-1",
					"direction", "in", "termID", "tm-1", "time", String.format("2026-03-%02d 19:%02d:00", 6 + i / 3, i), "info", "谢谢老师"));
		}
		CardMainActivity a = App.tile(App.login("s-1", "zhang", "123456"), "评价卡", CardMainActivity.class);
		ExpandableListView list = choose(a, "一年级", "一(1)班");
		// One added card waits for page 2, but its day already has two other cards on page 1, so
		// all seven dates show.
		until(() -> cards(list) == 20);
		assertEquals(7, list.getExpandableListAdapter().getGroupCount());
		TextView more = footer(list);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		// Page 2 brings that card plus the two cards seeded for this class, 23 in all; the
		// leftover joins its existing date and the seeds add two more dates, giving 9 groups.
		until(() -> cards(list) == 23);
		assertEquals(9, list.getExpandableListAdapter().getGroupCount());
		assertEquals("2026-03-02", list.getExpandableListAdapter().getGroup(8));
		assertEquals("没有更多数据", more.getText().toString());

		// Switching tabs reloads from the first page: btn_3 again stops at 20 cards, and the regex
		// requires every name to be 陈晨家长.
		a.findViewById(R.id.btn_3).performClick();
		until(() -> cards(list) == 20);
		assertTrue(names(list).matches("\\[(陈晨家长, ){19}陈晨家长\\]"));
		a.findViewById(R.id.btn_2).performClick();
		// btn_2 holds a single card, and flat position 1 is that card because position 0 is its
		// date header.
		until(() -> cards(list) == 1);
		list.performItemClick(null, 1, 1);
		// The intent is kept so the result can be delivered back to the list after the detail
		// finishes.
		Intent open = shadowOf(a).peekNextStartedActivity();
		CardDetailActivity d = App.next(a, CardDetailActivity.class);
		ListView lines = (ListView) d.findViewById(R.id.listview_cardinfo);
		until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
		String t = App.text(d);
		assertTrue(t, t.contains("学生：陈晨") && t.contains("发卡时间：2026-03-02") && t.contains("撤回"));
		// tv_right on the detail withdraws the card; on success it shows a toast and finishes the
		// screen.
		d.findViewById(R.id.tv_right).performClick();
		until(() -> "撤回成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isFinishing());

		// Delivering RESULT_OK makes the list reload, and two seconds of main-looper time let
		// delayed work run; the btn_2 tab is then left with no dates.
		shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until(() -> list.getExpandableListAdapter().getGroupCount() == 0);
	}

	@Test
	public void aPushOfChannelFiveOpensTheCardOnADistrictSchool() throws Exception {
		App.login("s-5", "wang", "123456");
		// A push with channelId 5 and a cardCSID makes the main menu open the ChengYu card detail
		// straight away.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("channelId", "5")
				.putExtra("message", "您收到一张评价卡").putExtra("cardCSID", "c-3").putExtra("cardStudentName", "吴迪家长");
		ChengYuCardDetailActivity d = App.next(Robolectric.buildActivity(MainMenuActivity.class, i).setup().get(), ChengYuCardDetailActivity.class);
		ListView lines = (ListView) d.findViewById(R.id.listview_cardinfo);
		until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		String t = App.text(d);
		// Unlike the detail reached from btn_2 in the first test, this one offers no 撤回.
		assertTrue(t, t.contains("学生：吴迪") && t.contains("发卡时间：2026-03-04") && t.contains("孩子进步很大") && !t.contains("撤回"));
	}

	@Test
	public void aCardIsSentToTheChosenStudentsWithTheTickedCommentsAndShowsAmongTheSent() throws Exception {
		CardMainActivity a = App.tile(App.login("s-1", "zhang", "123456"), "评价卡", CardMainActivity.class);
		ExpandableListView list = choose(a, "一年级", "一(1)班");
		until(() -> cards(list) == 2);
		a.findViewById(R.id.tv_right).performClick();
		SelectCardActivity sel = App.next(a, SelectCardActivity.class);
		click(sel, R.id.tv_right, "请选择评价卡模板！"); // before the templates have come
		// Picks template 0 and flat position 2, which is the second student under the only class
		// header, named 刘洋.
		Activity send = chooseAndSend(sel, 0, 2, "刘洋", SendCardActivity.class);

		// Sending with no comment ticked is refused first; comment row 1 is then ticked.
		click(send, R.id.tv_right, "请选择评语！");
		((ListView) send.findViewById(R.id.listview_cardinfo)).performItemClick(null, 1, 1);
		click(send, R.id.tv_right, "发送成功！");
		assertTrue(send.isFinishing());
		// The server stored the sent card with the ticked comment's text as its info.
		assertEquals("作业书写工整", server.first("cards", "studentID", "u-2", "direction", "out").getString("info"));

		a.findViewById(R.id.btn_2).performClick();
		// The btn_2 tab now lists the new card for 刘洋 ahead of the seeded one.
		until(() -> "[刘洋, 陈晨]".equals(names(list)));
	}

	@Test
	public void onADistrictSchoolTheScreensSendUpToTheLimitThenSaySo() throws Exception {
		ChengYuCardMainActivity a = App.tile(App.login("s-5", "wang", "123456"), "评价卡", ChengYuCardMainActivity.class);
		ExpandableListView list = choose(a, "八年级", "八(1)班");
		until(() -> cards(list) == 1);
		a.findViewById(R.id.tv_right).performClick();
		ChengYuSelectCardActivity sel = App.next(a, ChengYuSelectCardActivity.class);
		// Picks template 1 and flat position 1, the class's first student, and then ticks comment
		// row 0.
		Activity send = chooseAndSend(sel, 1, 1, "吴迪", ChengYuSendCardActivity.class);
		((ListView) send.findViewById(R.id.listview_cardinfo)).performItemClick(null, 0, 0);
		click(send, R.id.tv_right, "发送成功！");

		// The choice screen stays open behind the send screen, so a second send reuses its
		// template and student, and this time the server answers with the limit toast.
		sel.findViewById(R.id.tv_right).performClick();
		send = App.next(sel, ChengYuSendCardActivity.class);
		ListView lines = (ListView) send.findViewById(R.id.listview_cardinfo);
		until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		lines.performItemClick(null, 0, 0);
		click(send, R.id.tv_right, "您发卡数量已经达到上限！");
	}

	/** Chooses the term, grade and class on the list screen; returns its card list. */
	private static ExpandableListView choose(Activity a, String grade, String cls) {
		// The spinners are chosen in order, and each pick waits until its item appears in the
		// adapter.
		pick(a, R.id.sp_1, "2025-2026学年第二学期");
		pick(a, R.id.sp_2, grade);
		pick(a, R.id.sp_3, cls);
		return (ExpandableListView) a.findViewById(R.id.expandableListView);
	}

	/**
	 * On the choice screen: 发卡 with no template, then with no student, each refused; then the template
	 * and, in the slide-in list, the student at the flat position; returns the send screen with its comments.
	 */
	private static <T extends Activity> T chooseAndSend(Activity sel, int template, int student, String name, Class<T> screen) {
		GridView grid = (GridView) sel.findViewById(R.id.gv_card);
		ExpandableListView students = (ExpandableListView) sel.findViewById(R.id.expandableListView);
		// Waits until the two templates and the single class group have loaded in the background.
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && students.getExpandableListAdapter().getGroupCount() == 1);
		click(sel, R.id.tv_right, "请选择评价卡模板！");
		grid.performItemClick(null, template, template);
		click(sel, R.id.tv_right, "请选择学生！");
		sel.findViewById(R.id.rlreceive).performClick();
		assertEquals(View.VISIBLE, students.getVisibility());
		// Flat positions count the class header as 0, so position 1 is the first student.
		students.performItemClick(null, student, student);
		assertEquals(name, ((TextView) sel.findViewById(R.id.tv_card_receive)).getText().toString());
		sel.findViewById(R.id.tv_right).performClick();
		T send = App.next(sel, screen);
		ListView lines = (ListView) send.findViewById(R.id.listview_cardinfo);
		// At least one comment row must have loaded before the caller ticks one.
		until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 0);
		return send;
	}

	private static void pick(Activity a, int spinner, String item) {
		Spinner sp = (Spinner) a.findViewById(spinner);
		int[] at = { -1 };
		until(() -> {
			for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++) {
				if (item.equals(sp.getAdapter().getItem(i))) {
					at[0] = i;
				}
			}
			// Only an index above 0 ends the wait, so a match at position 0 is never chosen; when
			// several items match, the last index is kept.
			return at[0] > 0;
		});
		App.choose(sp, at[0]);
	}

	private static int cards(ExpandableListView list) {
		ExpandableListAdapter ad = list.getExpandableListAdapter();
		int n = 0;
		// Counts children only, not date headers; a null adapter gives 0.
		for (int g = 0; ad != null && g < ad.getGroupCount(); g++) {
			n += ad.getChildrenCount(g);
		}
		return n;
	}

	/** The names on the cards, in the list's order. */
	private static String names(ExpandableListView list) {
		ExpandableListAdapter ad = list.getExpandableListAdapter();
		java.util.List<String> n = new java.util.ArrayList<String>();
		for (int g = 0; ad != null && g < ad.getGroupCount(); g++) {
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				// Children are cast to CardEntity, so this works only on the card list's adapter.
				n.add(((CardEntity) ad.getChild(g, c)).getPersonName());
			}
		}
		return n.toString();
	}

	private static TextView footer(ListView list) {
		HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
		// With a footer added, the last position of the HeaderViewListAdapter is the footer view,
		// here the 查看更多 text.
		return (TextView) ad.getView(ad.getCount() - 1, null, list);
	}

	private static void click(Activity a, int id, String toast) {
		// Clearing earlier toasts stops an old toast with the same text from satisfying the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void until(BooleanSupplier c) {
		App.waitUntil(() -> {
			// Advancing 20 ms of looper time on each poll lets postDelayed work run, which the
			// plain idle in App.waitUntil would not.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return c.getAsBoolean();
		});
	}
}
