/*
 * Exercises the message screens of both school kinds, each described by a Twin. It covers the
 * inbox tabs, type filter and paging, reading a message, writing and sending with the recipient
 * choosers, and opening a message from a push. Every test logs in through login, which clears the
 * saved login first, then opens the 留言管理 tile. Each tap or choice is followed by idle, so that
 * checks read a settled screen. After a send, assertReceivers reads the server's messageInbox rows
 * to see who got the message.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuMessageActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/** A school's teacher and the message screen its menu opens. */
	record Twin(String school, String user, String id, Class<? extends Activity> screen) {
	}

	/**
	 * id is the teacher's user id, used to find that teacher's messageInbox and teachers rows on
	 * the server.
	 */
	static final Twin ZHANG = new Twin("s-1", "zhang", "t-1", MessageActivity.class);
	static final Twin WANG = new Twin("s-5", "wang", "t-3", ChengYuMessageActivity.class);

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void inboxTabsTypeFilterAndPaging() throws Exception {
		// ZHANG has 3 seeded inbox messages, one of them read, so 3 + 22 = 25 in all. WANG has 1
		// seeded message, unread, so 1 + 22 = 23.
		check(ZHANG, 25, Arrays.asList("孩子发烧请假", "周五教研活动", "春季运动会安排"), "春季运动会安排", "孩子发烧请假");
		check(WANG, 23, Arrays.asList("家访时间"), null, "家访时间");
	}

	private void check(Twin t, int total, List<String> seeded, String read, String fromParent) throws Exception {
		// The day of month is 23 - i, which makes 通知1 the newest of the 22 and 通知22 the oldest.
		// 通知1 therefore follows the seeded rows on page one, and 通知22 ends the last page.
		for (int i = 1; i <= 22; i++) { // older than the seeded ones, all unread
			String id = "x-" + t.id() + "-" + i;
			server.table("messages").put(StandInServer.row("messageID", id, "senderID", "t-4", "title", "通知" + i,
					"content", "内容" + i, "messageType", "0", "sendTime", String.format("2026-01-%02d 10:00:00", 23 - i)));
			// Status 0 is unread; reading a message sets it to 1, as read checks.
			server.table("messageInbox").put(StandInServer.row("messageID", id, "userID", t.id(), "status", "0"));
		}
		Activity a = open(t);
		List<String> rows = titles(a);
		// The first page holds 20 rows: the seeded ones first, then the newest of the added ones.
		assertEquals(20, rows.size());
		assertEquals(seeded, rows.subList(0, seeded.size()));
		assertEquals("通知1", rows.get(seeded.size()));
		// Row 0 is the newest seeded message, which is unread for both teachers.
		assertIcon(a, 0, R.drawable.status_no_read);
		if (read != null) {
			assertIcon(a, rows.indexOf(read), R.drawable.status_read);
		}
		// scrolling to the footer loads the next page; then there is no more
		ListView lv = (ListView) a.findViewById(R.id.content_list);
		AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
		// First visible 0 and 21 of 21 visible puts the footer on screen. The idle state then asks
		// for page two, which holds 5 rows for ZHANG and 3 for WANG.
		l.onScroll(lv, 0, 21, 21);
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle(a);
		assertEquals(total, titles(a).size());
		assertEquals("通知22", titles(a).get(total - 1));
		// There are no headers, so position total is the footer, right after the last data row.
		assertEquals("没有更多了", ((TextView) lv.getAdapter().getView(total, null, lv)).getText().toString());

		// The read tab shows only the read message; when there is none, a toast says so and the
		// list is emptied.
		click(a, R.id.rb_read);
		if (read == null) {
			assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());
			assertEquals(0, titles(a).size());
		} else {
			assertEquals(Arrays.asList(read), titles(a));
		}
		click(a, R.id.rb_nread);
		// The unread tab again fills a page of 20 and leaves out the read message; for WANG read
		// is null, and contains(null) is simply false.
		assertEquals(20, titles(a).size());
		assertFalse(titles(a).contains(read));
		click(a, R.id.rb_all);
		// Back on the all tab, the filter for parent messages leaves only the one message from a
		// parent.
		select(a, R.id.sp_terms, "家长信息");
		assertEquals(Arrays.asList(fromParent), titles(a));
	}

	@Test
	public void readingAMessageShowsItAndMarksItRead() throws Exception {
		click(open(ZHANG), R.id.my_send); // a later visit still shows the senders of the inbox
		read(ZHANG, "孩子发烧请假", "m-3", "陈晨家长", "2026-03-03 07:30:00", "陈晨今天发烧");
		read(WANG, "家访时间", "m-4", "吴迪家长", "2026-03-02 19:00:00", "周六上午家里有人");
		Activity a = open(ZHANG);
		tapRow(a, "周五教研活动");
		assertTrue(html(a).contains("<p>周五下午三点")); // the escaped HTML body is shown as HTML
	}

	private void read(Twin t, String title, String id, String sender, String date, String body) throws Exception {
		Activity a = open(t);
		tapRow(a, title);
		String text = App.text(a);
		// The screen text is the assertion message, so a failure shows the whole screen.
		assertTrue(text, text.contains("留言详情\n") && text.contains(title + "\n"));
		assertTrue(text, text.contains("发   件   人：" + sender + "\n发 件 日 期：" + date));
		assertTrue(html(a).contains(body));
		// Opening the detail marks this teacher's inbox row as read on the server.
		assertEquals("1", server.first("messageInbox", "messageID", id, "userID", t.id()).getString("status"));
		click(a, R.id.tv_left); // back to the list, reloaded
		// After the reload, the row keeps its place in titles and now shows the read icon.
		assertIcon(a, titles(a).indexOf(title), R.drawable.status_read);
	}

	@Test
	public void thePublicMessageReachesEveryoneAndShowsInTheSentList() throws Exception {
		// The public message from s-5 reaches u-5 and p-5; the one from s-1 reaches t-4, three
		// students and three parents. The ids are compared after sorting.
		send(WANG, "期中考试", "u-5", "p-5");
		Activity a = send(ZHANG, "家长会", "t-4", "u-1", "u-2", "u-3", "p-1", "p-2", "p-3");
		tapRow(a, "作业提醒"); // a sent message is read with its receivers
		assertTrue(App.text(a).contains("收   件   人:陈晨\n"));
	}

	private Activity send(Twin t, String title, String... receivers) throws Exception {
		Activity a = open(t);
		click(a, R.id.tv_right);
		// A new message starts as public, so the chooser label reads 发给所有人 and no recipient need
		// be picked.
		assertEquals("发给所有人", label(a));
		write(a, title, "周三下午");
		click(a, R.id.tv_right);
		assertEquals("发布留言成功！", ShadowToast.getTextOfLatestToast());
		assertReceivers(title, receivers);
		// my_send switches to the sent list, where the new message comes first.
		click(a, R.id.my_send);
		assertEquals(title, titles(a).get(0));
		return a;
	}

	@Test
	public void writingChecksTitleContentAndReceiversAndReportsARefusal() throws Exception {
		for (Twin t : Arrays.asList(ZHANG, WANG)) {
			Activity a = open(t);
			// The first tv_right opens the add screen and the second tries to send. Each refusal
			// is a dialog, which dialog() reads and dismisses so the next refusal can be seen.
			click(a, R.id.tv_right);
			click(a, R.id.tv_right);
			assertEquals("请输入留言标题！", dialog());
			write(a, "标题", "");
			click(a, R.id.tv_right);
			assertEquals("请输入留言内容！", dialog());
			// A teacher-type message needs chosen recipients, so with none the send is refused.
			select(a, R.id.sp_terms, "教师信息");
			write(a, "标题", "内容");
			click(a, R.id.tv_right);
			assertEquals("请选择收件人！", dialog());
			int sent = server.table("messages").length();
			// the server refuses a sender it no longer knows: "-1"
			select(a, R.id.sp_terms, "公共信息");
			// Changing schoolID on the teacher's server row makes the send fail. The screen stays
			// on 发布留言, and no message row is added.
			server.first("teachers", "userID", t.id()).put("schoolID", "gone");
			click(a, R.id.tv_right);
			assertEquals("留言发布失败！", ShadowToast.getTextOfLatestToast());
			assertEquals("发布留言", title(a));
			assertEquals(sent, server.table("messages").length());
		}
	}

	@Test
	public void teachersAreChosenByGradeSubjectGroupAndDepartment() throws Exception {
		Activity a = compose(ZHANG, "教师信息");
		assertEquals("选择收件教师", title(a));
		// tv_mid runs the search; with every condition left at its default, the search is refused.
		click(a, R.id.tv_mid);
		assertEquals("请选择查询条件！", dialog());
		select(a, R.id.mg_sp_chooseTeacher_course, "数学组");
		click(a, R.id.tv_mid);
		// The table puts a 全选 box ahead of the teachers found, and the subject group alone finds
		// one teacher.
		assertEquals(Arrays.asList("全选", "赵强"), new ArrayList<String>(boxes(a, R.id.mg_tableLayout_teacher).keySet()));
		// The subject group is reset to its prompt item, so only department and grade narrow the
		// search, which finds two teachers.
		select(a, R.id.mg_sp_chooseTeacher_course, "选择学科组");
		select(a, R.id.mg_sp_chooseTeacher_bumen, "教务处");
		select(a, R.id.mg_sp_chooseTeacher_grade, "一年级");
		click(a, R.id.tv_mid);
		Map<String, CheckBox> b = boxes(a, R.id.mg_tableLayout_teacher);
		assertEquals(Arrays.asList("全选", "张明", "赵强"), new ArrayList<String>(b.keySet()));
		b.get("全选").performClick();
		assertTrue(b.get("张明").isChecked() && b.get("赵强").isChecked());
		// Unchecking one teacher also clears 全选, leaving t-4 as the only one chosen.
		b.get("张明").performClick();
		assertFalse(b.get("全选").isChecked());
		// tv_right confirms the choice and returns to the add screen, whose label now offers to
		// show the recipients in a dialog.
		click(a, R.id.tv_right);
		assertEquals("查看收件人", label(a));
		a.findViewById(R.id.mg_teacher_name).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("赵强", shadowOf(d).getItems()[0].toString());
		d.dismiss();
		finish(a, "听课安排");
		assertReceivers("听课安排", "t-4");

		// a school without subject groups or departments hides those conditions
		a = compose(WANG, "教师信息");
		// The s-5 school has no subject groups or departments, so both spinners are hidden and the
		// name field serves as the condition.
		assertEquals(View.GONE, a.findViewById(R.id.mg_sp_chooseTeacher_course).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.mg_sp_chooseTeacher_bumen).getVisibility());
		((EditText) a.findViewById(R.id.mg_chooseTeacher_name)).setText("李");
		click(a, R.id.tv_mid);
		assertEquals("没有查询到任何教师！", dialog());
		((EditText) a.findViewById(R.id.mg_chooseTeacher_name)).setText("王");
		click(a, R.id.tv_mid);
		boxes(a, R.id.mg_tableLayout_teacher).get("王芳").performClick();
		click(a, R.id.tv_right);
		finish(a, "自我提醒");
		assertReceivers("自我提醒", "t-3");
	}

	@Test
	public void studentsAndParentsAreChosenByNameOrGradeAndClass() throws Exception {
		Activity a = compose(ZHANG, "学生信息");
		assertEquals("选择收件学生", title(a));
		((EditText) a.findViewById(R.id.mg_chooseStudent_name)).setText("陈");
		// For students, a name alone is a valid condition.
		click(a, R.id.tv_mid);
		boxes(a, R.id.mg_tableLayout_student).get("陈晨").performClick();
		click(a, R.id.tv_right);
		finish(a, "背诵检查");
		assertReceivers("背诵检查", "u-1");

		a = compose(WANG, "家长信息");
		assertEquals("选择学生家长", title(a));
		click(a, R.id.tv_mid);
		assertEquals("请选择查询条件！", dialog());
		select(a, R.id.mg_sp_chooseStudent_grade, "八年级");
		// Choosing a grade enables the class spinner, but a grade without a class is still
		// refused.
		assertTrue(a.findViewById(R.id.mg_sp_chooseStudent_class).isEnabled());
		click(a, R.id.tv_mid);
		assertEquals("请选择班级！", dialog());
		select(a, R.id.mg_sp_chooseStudent_class, "八(1)班");
		click(a, R.id.tv_mid);
		// 全选 picks every parent in the class, which here is p-5 alone.
		boxes(a, R.id.mg_tableLayout_student).get("全选").performClick();
		click(a, R.id.tv_right);
		finish(a, "家长开放日");
		assertReceivers("家长开放日", "p-5");
		click(a, R.id.my_send);
		tapRow(a, "家长开放日");
		// The sent list shows the parent as the recipient of the message.
		assertTrue(App.text(a).contains("收   件   人:吴迪家长\n"));
	}

	@Test
	public void aPushOfChannelOneOpensTheMessageItNames() throws Exception {
		push(ZHANG, "m-1", "1", "周五教研活动");
		push(WANG, "m-4", "3", "家访时间");
	}

	private void push(Twin t, String id, String type, String title) throws Exception {
		login(t);
		// Channel 1 names the message and its type. This intent has no component or flags, because
		// the activity is built from it directly.
		Intent i = new Intent().putExtra("channelId", "1").putExtra("messageID", id).putExtra("messageType", type);
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, i).setup().get();
		// The menu goes straight on to the twin's message screen, which shows the detail and marks
		// the message read.
		Activity a = App.next(menu, t.screen());
		idle(a);
		assertTrue(App.text(a).contains("留言详情\n" + title + "\n"));
		assertEquals("1", server.first("messageInbox", "messageID", id, "userID", t.id()).getString("status"));
		// Going back from a pushed detail leads to the list, titled 留言列表, which contains the
		// message.
		click(a, R.id.tv_left);
		assertEquals("留言列表", title(a));
		assertTrue(titles(a).contains(title));
	}

	// ---- helpers ----

	/**
	 * Logs in as after "切换": that clears the remembered login, else the login screen logs in again by itself
	 * as the last user, and its late main menu can be taken for this login's.
	 */
	private static MainMenuActivity login(Twin t) throws Exception {
		// Mode 0 is MODE_PRIVATE, and commit writes the cleared file before App.login opens the
		// login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginStatus", 0).edit().clear().commit();
		return App.login(t.school(), t.user(), "123456");
	}

	private Activity open(Twin t) throws Exception {
		Activity a = App.tile(login(t), "留言管理", t.screen());
		// The list loads over the network, so idle waits for it before the screen is returned.
		idle(a);
		return a;
	}

	/** The add screen with the given type chosen and its recipient chooser opened. */
	private Activity compose(Twin t, String type) throws Exception {
		Activity a = open(t);
		click(a, R.id.tv_right);
		select(a, R.id.sp_terms, type);
		assertEquals("选择收件人", label(a));
		// Tapping the recipient label opens the chooser for the chosen type.
		click(a, R.id.mg_teacher_name);
		return a;
	}

	private void finish(Activity a, String title) {
		assertEquals("查看收件人", label(a));
		write(a, title, "请留意");
		click(a, R.id.tv_right);
		assertEquals("发布留言成功！", ShadowToast.getTextOfLatestToast());
	}

	private void assertReceivers(String title, String... users) throws Exception {
		// The message is found by its title, so titles must differ among the messages a test
		// sends.
		JSONObject m = server.first("messages", "title", title);
		JSONArray in = server.where("messageInbox", "messageID", m.getString("messageID"));
		List<String> got = new ArrayList<String>();
		// Both lists are sorted, so receivers may be given in any order; every inbox row must
		// still be unread.
		Arrays.sort(users);
		for (int i = 0; i < in.length(); i++) {
			got.add(in.getJSONObject(i).getString("userID"));
			assertEquals("0", in.getJSONObject(i).getString("status"));
		}
		got.sort(null);
		assertEquals(Arrays.asList(users), got);
	}

	private static void write(Activity a, String title, String content) {
		((EditText) a.findViewById(R.id.mgtitle)).setText(title);
		((EditText) a.findViewById(R.id.mgcontent)).setText(content);
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	private static String label(Activity a) {
		return ((TextView) a.findViewById(R.id.mg_teacher_name)).getText().toString();
	}

	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is dismissed once its message is read, so the next step works on the screen
		// beneath it.
		String m = shadowOf(d).getMessage().toString();
		d.dismiss();
		return m;
	}

	private static String html(Activity a) {
		// The body reaches the WebView through loadDataWithBaseURL, so the last data string loaded
		// is the HTML shown.
		return shadowOf((WebView) a.findViewById(R.id.text1)).getLastLoadDataWithBaseURL().data;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(a);
	}

	private static void select(Activity a, int id, String item) {
		Spinner s = (Spinner) a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			// Items are matched by their String.valueOf text, and an item that is not found fails
			// the test.
			if (item.equals(String.valueOf(s.getItemAtPosition(i)))) {
				App.choose(s, i);
				idle(a);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	private static void tapRow(Activity a, String title) {
		int i = titles(a).indexOf(title);
		assertTrue(title, i >= 0);
		((ListView) a.findViewById(R.id.content_list)).performItemClick(null, i, i);
		idle(a);
	}

	@SuppressWarnings("unchecked")
	private static List<String> titles(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.content_list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			// Only Map rows that have a c1 value are taken, so the footer and any row without c1
			// are left out.
			if (o instanceof Map && ((Map<String, String>) o).get("c1") != null) {
				out.add(((Map<String, String>) o).get("c1"));
			}
		}
		return out;
	}

	private static void assertIcon(Activity a, int row, int drawable) {
		ListView lv = (ListView) a.findViewById(R.id.content_list);
		// getView builds a fresh row for the position, and its read_status image is compared by
		// the resource it was created from.
		View v = lv.getAdapter().getView(row, null, lv);
		ImageView icon = (ImageView) v.findViewById(R.id.read_status);
		assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** The check boxes of the recipient table, by their text. */
	private static Map<String, CheckBox> boxes(Activity a, int table) {
		Map<String, CheckBox> out = new LinkedHashMap<String, CheckBox>();
		ViewGroup t = (ViewGroup) a.findViewById(table);
		// Every child of every row is cast to CheckBox, so each cell must be one; boxes with the
		// same text keep only the last.
		for (int r = 0; r < t.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) t.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				CheckBox b = (CheckBox) row.getChildAt(c);
				out.put(b.getText().toString(), b);
			}
		}
		return out;
	}

	/** Runs the main looper until the screen's web service tasks are all answered. */
	private static void idle(Activity a) {
		App.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return tasks(a).isEmpty();
		});
		// A further 100 ms lets work posted after the last answer, such as list updates, run
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static List<?> tasks(Activity a) {
		try {
			// taskList is a private field declared on BaseActivity, so it is read from the
			// activity by reflection.
			Field f = BaseActivity.class.getDeclaredField("taskList");
			f.setAccessible(true);
			return (List<?>) f.get(a);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test instead of being ignored.
			throw new AssertionError(e);
		}
	}
}
