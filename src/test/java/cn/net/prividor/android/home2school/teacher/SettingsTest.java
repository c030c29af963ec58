/*
 * Covers the settings screen reached from the menu's right button and the features around it: push
 * hours and days, title bar, request timeout, school and section, password change, update checks
 * with the APK download from the launcher and from settings, routing of opened pushes,
 * shake-to-help downloads and paging, and quick words. Helpers drive the UI and then either idle
 * the main looper or poll through App.waitUntil until a dialog, toast or started activity appears.
 * Static Global and Alert flags are put back in tearDown, and hold() replaces a server handler
 * with one that waits on a latch, while restore puts the original back after the test.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.*;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.chengyu.teacher.*;
import cn.net.prividor.android.home2school.chengyu.teacher.card.main.ChengYuCardDetailActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuListActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.layout.DowLoadAPKDialog;
import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;
import cn.net.prividor.android.home2school.teacher.card.main.CardDetailActivity;
import cn.net.prividor.android.home2school.teacher.homework.HomeworkAddActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.SingleRecommendNewsActivity;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.xxy.commons.UpdatePasswordActivity;
import cn.net.prividor.android.home2school.xxy.commons.UserSettingActivity;
import personal.xuxinyu.android.home2school.xxy.commons.Global;
import standin.StandInServer;

/** The settings from the menu's 设置, password, update and download, push, shake help, quick words and timeout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Short aliases for the dialog buttons; the negative button is labelled 是 on the title-bar
	 * dialog, so the tests name buttons by position.
	 */
	private static final int OK = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
	/**
	 * The application whose preferences, broadcasts and system services the tests use.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	/**
	 * Does nothing until hold() replaces it, so tearDown can always run it.
	 */
	private Runnable restore = () -> {
	};

	@Before
	public void setUp() throws Exception {
		server = App.server();
		// Mounted external storage is needed because the APK and the help package are written
		// under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the product file as the launcher reads it at the start of the process
		Pull.product = null;
		// Reparsing the asset each time stops a product value from an earlier test carrying over.
		Pull.getInstantiated().getData(app.getAssets().open("product_module_teacher.xml"));
	}

	@After
	public void tearDown() {
		// These statics outlive a test, so each is reset to its default (15000 ms for both
		// timeouts) whatever the test changed.
		Global.TITLE_VISIBLE = false;
		Global.REQUEST_TIME_OUT = Global.WEBSERVICE_TIME_OUT = 15000;
		Alert.shakeFlag = -1;
		// Also releases any call that hold() left waiting, so the server thread doesn't block into
		// the next test.
		restore.run();
	}

	@Test
	public void settingsSetThePushHoursAndDaysTheTitleBarAndTheTimeout() throws Exception {
		UserSettingActivity s = settings("s-1", "zhang");
		row(s, 1); // 产品升级
		// The server's version matches this build, so the update check ends with a toast and no
		// dialog.
		toast("已是最新版本");
		ListView lv = (ListView) s.findViewById(R.id.lv_main);
		// The push header is the list's position 0; a freshly inflated copy of it is enough to
		// drive its controls.
		View push = lv.getAdapter().getView(0, null, lv);
		// The picker buttons move the shown hours; together with the cleared ck_push0 box they
		// produce the stored values asserted at the end.
		push.findViewById(R.id.btn_picker_right).performClick();
		push.findViewById(R.id.btn_picker_left1).performClick();
		((CheckBox) push.findViewById(R.id.ck_push0)).setChecked(false);
		row(s, 5);
		click(dialog(), NO); // 是
		assertTrue(Global.TITLE_VISIBLE);
		assertEquals("当前标题状态为：显示", descr(s, 5));
		row(s, 2);
		((EditText) dialog().findViewById(R.id.passtime)).setText("30");
		click(dialog(), OK);
		// The 30 seconds typed in is stored as 30000 ms in both timeouts.
		assertEquals("30000 30000", Global.REQUEST_TIME_OUT + " " + Global.WEBSERVICE_TIME_OUT);
		assertEquals("当前超时时间为：30秒", descr(s, 2));
		// Captured so that the next tap can be shown to open no dialog for this school.
		AlertDialog last = dialog();
		row(s, 4); // 选择学段 only for a school with sections
		assertSame(last, dialog());
		row(s, 6);
		App.next(s, UpdatePasswordActivity.class);
		// The dialog is only checked and then dismissed with NO.
		row(s, 9); // 确定 would end the process
		assertEquals("您确定要退出本程序吗？", shadowOf(dialog()).getMessage());
		click(dialog(), NO);

		// Leaving for the menu is what writes the push hours and days into the push SDK's
		// preferences.
		s.findViewById(R.id.tv_left).performClick();
		App.next(s, MainMenuActivity.class);
		SharedPreferences jp = app.getSharedPreferences(JPushInterface.PREFS, 0);
		// shown 8 to 20, hours 0-23 for the push SDK
		assertEquals("7-19 1,2,3,4,5,6", jp.getInt("startHour", -1) + "-" + jp.getInt("endHour", -1) + " " + jp.getString("days", null));
	}

	@Test
	public void mySchoolForgetsTheSchoolAndOpensTheSchoolChoice() throws Exception {
		UserSettingActivity s = settings("s-1", "zhang");
		// Row 3 clears the saved school and login, then opens the school choice.
		row(s, 3);
		App.next(s, ChengYuCheckActivity.class);
		assertFalse(app.getSharedPreferences(Alert.SHARE_CONFIG_INFO, 0).contains("school_webservice_url"));
		assertFalse(app.getSharedPreferences("loginStatus", 0).contains("AdminID"));
	}

	@Test
	public void aSchoolWithSectionsChangesItsSectionInTheSettings() throws Exception {
		UserSettingActivity s = settings("s-3", "li");
		// School s-3 has sections, so row 4's description shows the current one.
		assertEquals("您选择的学段是：小学部", descr(s, 4));
		row(s, 4);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("您选择的学段是：初中部", descr(s, 4));
		// The stored SchoolType changes only after the server answers, so the test waits for it.
		App.waitUntil(() -> "初中".equals(app.getSharedPreferences("userInfo", 0).getString("SchoolType", null)));
	}

	@Test
	public void thePasswordChangesAfterTheLocalChecksAndTheOldPasswordCheck() throws Exception {
		UserSettingActivity s = settings("s-1", "zhang");
		row(s, 6);
		UpdatePasswordActivity up = App.next(s, UpdatePasswordActivity.class);
		// The local checks toast as soon as the button is pressed, so change() can return the
		// latest toast without waiting.
		assertEquals("请输入原密码！", change(up, "", "abc123", "abc123"));
		assertEquals("输入的两次密码不一致！", change(up, "123456", "abc123", "abc124"));
		assertEquals("新密码不能和原密码相同！", change(up, "123456", "123456", "123456"));
		// A wrong old password is caught only by the server, so its toast has to be waited for.
		change(up, "654321", "abc123", "abc123");
		toast("原密码错误！");
		change(up, "123456", "abc123", "abc123");
		toast("修改成功！");
		assertTrue(up.isFinishing());
		// Logging in with the new password shows the server took the change.
		App.login("s-1", "zhang", "abc123");
	}

	@Test
	public void theLauncherOffersANewVersionAndInstallsTheDownload() throws Exception {
		server.state.getJSONObject("product").put("versionID", "2"); // optional ("0")
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		// The optional update asks first; OK starts the download.
		click(shown("已有新版本，请下载"), OK);
		toast("下载成功");
		DowLoadAPKDialog d = (DowLoadAPKDialog) ShadowDialog.getLatestDialog();
		assertEquals("已下载:100%", ((TextView) d.findViewById(R.id.text_one)).getText().toString());
		// The APK is written to appPath under appName.
		File apk = new File(DowLoadAPKDialog.appPath, DowLoadAPKDialog.appName);
		try (ZipFile z = new ZipFile(apk)) {
			assertEquals(1, z.getEntry("version").getSize()); // the version "2" it was sent
		}
		Intent install = shadowOf(splash).getNextStartedActivity();
		// Action, data URI and MIME type are compared as one concatenated string.
		assertEquals(Intent.ACTION_VIEW + Uri.fromFile(apk) + "application/vnd.android.package-archive",
				install.getAction() + install.getData() + install.getType());
	}

	@Test
	public void aForcedUpdateClosesOnCancelAndAFailedDownloadGoesOnIntoTheApp() throws Exception {
		// updateSet "1" makes the update forced.
		JSONObject product = server.state.getJSONObject("product").put("versionID", "2").put("updateSet", "1");
		ChengYuCheckUpgrade forced = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		// On a forced update, refusing the download closes the launcher.
		click(shown("已有新版本，请下载"), NO);
		assertTrue(forced.isFinishing());
		// Holds the download's answer so the cancel below happens while the request is still open.
		CountDownLatch answer = hold(server.files, "downLoadNewVersion_tele");
		forced = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		click(shown("已有新版本，请下载"), OK);
		ShadowDialog.getLatestDialog().findViewById(R.id.linearlayout).performClick(); // 取消 the download
		// Released only after the cancel, so the answer arrives when the download has already been
		// cancelled.
		answer.countDown();
		toast("下载取消");
		// Advances the clock past any pause; the forced launcher has closed and starts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(forced.isFinishing());
		assertNull(shadowOf(forced).getNextStartedActivity());


		product.remove("file"); // nothing to download
		// Saves a school so that the launcher, after its failed download, continues to the login
		// screen.
		App.school("s-1");
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		click(shown("已有新版本，请下载"), OK);
		// movedOn waits out the launcher's pause before App.next reads the started screen.
		App.next(movedOn(splash), ChengYuLoginActivity.class);
	}

	@Test
	public void cancellingTheDownloadStopsItAndGoesOnIntoTheApp() throws Exception {
		server.state.getJSONObject("product").put("versionID", "2");
		CountDownLatch answer = hold(server.files, "downLoadNewVersion_tele");
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		click(shown("已有新版本，请下载"), OK);
		DowLoadAPKDialog d = (DowLoadAPKDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.linearlayout).performClick(); // 取消, while the download waits for its answer
		answer.countDown();
		toast("下载取消");
		// The cancel also closes the progress dialog.
		assertFalse(d.isShowing());
		// A cancelled download leaves no APK behind.
		assertFalse(new File(DowLoadAPKDialog.appPath, DowLoadAPKDialog.appName).exists());
		// An optional update that is cancelled still continues into the app.
		movedOn(splash);
	}

	@Test
	public void pushesMarkTheMenuAndAnOpenedOneLeadsToItsScreen() throws Exception {
		// Received pushes only mark the menu; channel 1 arrives twice and channel 7 once.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "pushMessage");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "pushMessage");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "7", "pushInformation");
		Intent toLogin = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", ""); // not logged in
		assertEquals(ChengYuLoginActivity.class.getName(), toLogin.getComponent().getClassName());
		App.school("s-1");
		ChengYuLoginActivity login = Robolectric.buildActivity(ChengYuLoginActivity.class, toLogin).setup().get();
		assertNull(shadowOf(login).getNextStartedActivity()); // no saved login: the login screen stays
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		App.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("1", shadowOf(login).getNextStartedActivity().getStringExtra("channelId")); // the push goes on after login
		// Clears the saved login state before logging in again below.
		app.getSharedPreferences("loginStatus", 0).edit().clear().commit();

		GridView grid = (GridView) App.login("s-1", "zhang", "123456").findViewById(R.id.gridview);
		String marked = "";
		for (int i = 0; i < grid.getCount(); i++) {
			// A row counts as marked when its item_push view has a background; marked positions
			// are joined with trailing spaces.
			marked += grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_push).getBackground() == null ? "" : i + " ";
		}
		assertEquals("0 10 ", marked); // 留言管理, 信息浏览

		// Each route lists the channel id, the screen it opens, the extra it passes and that
		// extra's expected value.
		Object[][] routes = { { "1", MessageActivity.class, "messageID", "m-1" }, { "3", TeacherEvalEvalActivity.class, "message", "提醒" },
				{ "5", CardDetailActivity.class, "card", "c-1" }, { "6", EvalStuListActivity.class, "message", "提醒" },
				{ "7", InformationContentActivity.class, "newID", "n-1" }, { "10", SingleRecommendNewsActivity.class, "aid", "a-1" } };
		for (Object[] r : routes) {
			// The channel id is the assertion message, so a failure names the route.
			assertEquals((String) r[0], r[3], opened((String) r[0], (Class<?>) r[1], (String) r[2]));
		}
		App.school("s-5"); // a district school: the ChengYu screens
		assertEquals("m-1", opened("1", ChengYuMessageActivity.class, "messageID"));
		assertEquals("c-1", opened("5", ChengYuCardDetailActivity.class, "card"));
	}

	@Test
	public void aShakeDownloadsTheHelpPackageAndFlingsPageThroughIt() throws Exception {
		// The accelerometer is added before the settings screen opens.
		SensorManager sm = sensors();
		UserSettingActivity s = settings("s-1", "zhang");
		shake(sm);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// A shake first vibrates; after two seconds of looper time it has stopped and the download
		// question is showing.
		assertTrue(shadowOf(vibrator).isVibrating());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(shadowOf(vibrator).isVibrating());
		click(shown("是否下载助手包？"), OK);
		GestruedetectorActivity help = App.await(s, GestruedetectorActivity.class);
		File sd = Environment.getExternalStorageDirectory();
		// The package is kept in the download folder and unpacked into helpTeacher, which then
		// holds 26 entries.
		assertTrue(new File(sd, "hh/downloadTeacher/help1_480x800.zip").exists());
		assertEquals(26, new File(sd, "hh/helpTeacher").list().length);
		shows(help, "F1-0"); // the menu's help
		// A leftward fling moves to the next floor's first page, and an upward fling moves to the
		// next page of the same floor.
		fling(help, -300, 0);
		shows(help, "F2-0");
		fling(help, 0, -300);
		shows(help, "F2-1");
		// A rightward fling from F2-1 returns to F1-0, the previous floor's first page rather than
		// a page of the same number.
		fling(help, 300, 0);
		shows(help, "F1-0");
		fling(help, 300, 0); // the first page stays
		toast("已经是第一页");
		shows(help, "F1-0");
		// The back key finishes the help screen.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(help.isFinishing());

		shake(sm); // the package is current: the help at once, with no question
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		App.await(s, GestruedetectorActivity.class);

		// Alert.floor chooses the help screen's starting page, so the second help screen starts at
		// F12-0 and pages back to F11-0.
		Alert.floor = "F12-";
		ChengYuGestruedetectorActivity twin = Robolectric.buildActivity(ChengYuGestruedetectorActivity.class).setup().get();
		shows(twin, "F12-0");
		fling(twin, 300, 0);
		shows(twin, "F11-0");
	}

	@Test
	public void withNoHelpPackageAShakeSaysSoAndCanBeShakenAgain() throws Exception {
		// Without help data, the shake ends in a failure toast.
		server.state.remove("help");
		SensorManager sm = sensors();
		UserSettingActivity s = settings("s-1", "zhang");
		shake(sm);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		toast("获取帮助信息失败");
		// shakeFlag is reset to -1, so a later shake is handled again, and no screen is started.
		assertEquals(-1, Alert.shakeFlag);
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void aHelpScreenWithoutItsFolderClosesAndCanBeShakenAgain() throws Exception {
		Alert.floor = "F2-";
		for (Class<? extends Activity> help : new Class[] { GestruedetectorActivity.class, ChengYuGestruedetectorActivity.class }) {
			Alert.shakeFlag = 0; // set by the shake that opened it
			// Each help screen finishes during setup and resets the flag to -1.
			assertTrue(Robolectric.buildActivity(help).setup().get().isFinishing());
			assertEquals(-1, Alert.shakeFlag);
		}
	}

	@Test
	public void quickWordsAreAddedInAnAddScreen() throws Exception {
		App.login("s-1", "zhang", "123456");
		HomeworkAddActivity add = Robolectric.buildActivity(HomeworkAddActivity.class).setup().get();
		EditText content = (EditText) add.findViewById(R.id.mgcontent);
		// A long press on the content offers the quick words; with none saved, it asks to add one.
		content.performLongClick();
		click(shown("您没有快捷输入词汇！\n 点击添加键添加！"), OK);
		AlertDialog words = holding(R.id.quiet_edit);
		click(words, OK); // nothing typed
		shown("请输入您要保存的词汇\n或您输入的词汇重复！");
		// An empty entry is refused, and the entry dialog stays open.
		assertTrue(words.isShowing());
		((EditText) words.findViewById(R.id.quiet_edit)).setText("按时完成");
		click(words, OK);
		// Words are stored in quietWords under the module key, each one preceded by a comma.
		assertEquals(",按时完成", app.getSharedPreferences("quietWords", 0).getString("homework", null));
	}

	@Test
	public void quickWordsAreAddedAndDeletedInTheSettingsAndTheRestAreOffered() throws Exception {
		UserSettingActivity s = settings("s-1", "zhang");
		for (String word : new String[] { "按时完成", "认真订正" }) {
			row(s, 7);
			shadowOf(dialog()).clickOnItem(0); // 发布作业
			AlertDialog words = holding(R.id.quiet_edit);
			((EditText) words.findViewById(R.id.quiet_edit)).setText(word);
			click(words, OK);
		}
		// Opening the homework module again lists the saved words.
		row(s, 7);
		shadowOf(dialog()).clickOnItem(0);
		((ListView) holding(R.id.quiet_list).findViewById(R.id.quiet_list)).performItemClick(null, 0, 0);
		// The first listed word is deleted once the deletion is confirmed.
		click(shown("确定删除该快捷输入词汇？"), OK);
		assertEquals("请选择要添加快捷输入的模块", shadowOf(dialog()).getTitle().toString()); // back to the modules
		// Only the second word remains.
		assertEquals(",认真订正", app.getSharedPreferences("quietWords", 0).getString("homework", null));

		HomeworkAddActivity add = Robolectric.buildActivity(HomeworkAddActivity.class).setup().get();
		EditText content = (EditText) add.findViewById(R.id.mgcontent);
		content.performLongClick();
		((ListView) holding(R.id.quiet_list).findViewById(R.id.quiet_list)).performItemClick(null, 1, 1); // after today's date
		// The chosen word replaces the content text completely.
		assertEquals("认真订正", content.getText().toString());
	}

	@Test
	public void anUpdateFromTheSettingsDownloadsWhereTheLauncherNeverDid() throws Exception {
		File folder = new File(DowLoadAPKDialog.appPath);
		// The download folder is emptied and removed, so the settings download must create it
		// again.
		for (File f : folder.exists() ? folder.listFiles() : new File[0])
			f.delete();
		assertTrue(!folder.exists() || folder.delete());
		UserSettingActivity s = settings("s-1", "zhang");
		// The new version is published only after the settings screen is up, so the launcher never
		// offered it.
		server.state.getJSONObject("product").put("versionID", "2");
		row(s, 1); // 产品升级
		click(shown("已有新版本，请下载"), OK);
		toast("下载成功");
		assertTrue(new File(folder, DowLoadAPKDialog.appName).exists());
	}

	@Test
	public void aTimedOutRequestOffersToSetTheTimeout() throws Exception {
		UserSettingActivity s = settings("s-1", "zhang");
		// Holds the grade list call while the web service timeout drops to one second, so the
		// menu's request times out.
		hold(server.soap, "GetGradeList");
		Global.WEBSERVICE_TIME_OUT = 1000;
		s.findViewById(R.id.tv_left).performClick();
		App.next(s, MainMenuActivity.class); // asks for its grades
		// The timeout dialog's positive button reads 设置超时 and opens the timeout entry.
		App.waitUntil(() -> dialog() != null && dialog().getButton(OK) != null && "设置超时".contentEquals(dialog().getButton(OK).getText()));
		click(dialog(), OK);
		((EditText) dialog().findViewById(R.id.passtime)).setText("25");
		click(dialog(), OK);
		assertEquals("25000 25000", Global.REQUEST_TIME_OUT + " " + Global.WEBSERVICE_TIME_OUT);
		// The seconds are also stored in PassTime under "second".
		assertEquals("25", app.getSharedPreferences("PassTime", 0).getString("second", null));
	}

	/** Holds the stand-in's answer to a call until the returned latch opens (restored after the test). */
	private CountDownLatch hold(Map<String, StandInServer.Handler> calls, String name) {
		// The original handler, called once the latch opens.
		StandInServer.Handler h = calls.get(name);
		CountDownLatch answer = new CountDownLatch(1);
		// The replacement waits up to 10 seconds, then answers as the original would; if the latch
		// never opens, it answers null.
		calls.put(name, p -> answer.await(10, TimeUnit.SECONDS) ? h.handle(p) : null);
		// Replaced, not chained, so only the last hold() in a test is released and put back in
		// tearDown.
		restore = () -> {
			answer.countDown();
			calls.put(name, h);
		};
		return answer;
	}

	/**
	 * Logs in, then opens the settings through the menu's right button.
	 */
	private static UserSettingActivity settings(String school, String user) throws Exception {
		MainMenuActivity menu = App.login(school, user, "123456");
		menu.findViewById(R.id.tv_right).performClick();
		return App.next(menu, UserSettingActivity.class);
	}

	/** Taps a row of the settings list (the push header is position 0). */
	private static void row(UserSettingActivity s, int position) {
		((ListView) s.findViewById(R.id.lv_main)).performItemClick(null, position, position);
		// Idling runs whatever the tapped row posts, such as its dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String descr(UserSettingActivity s, int position) {
		// Each row item is a map; its "descr" entry is the description shown under the row.
		return (String) ((Map<?, ?>) ((ListView) s.findViewById(R.id.lv_main)).getAdapter().getItem(position)).get("descr");
	}

	private static AlertDialog dialog() {
		// Null when the latest dialog is not an AlertDialog, which lets callers poll without
		// casting.
		return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
	}

	/** Waits for a shown dialog that holds the view id (the add screen's requests show their own dialogs meanwhile). */
	private static AlertDialog holding(int id) {
		AlertDialog[] found = new AlertDialog[1];
		App.waitUntil(() -> {
			// Scans every shown dialog and keeps the last one that is still showing and holds the
			// id.
			for (android.app.Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(id) != null)
					found[0] = (AlertDialog) d;
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for a dialog with the given message. */
	private static AlertDialog shown(String message) {
		// Matches the whole message exactly and only on the latest dialog.
		App.waitUntil(() -> dialog() != null && dialog().isShowing() && message.equals(shadowOf(dialog()).getMessage()));
		return dialog();
	}

	private static void toast(String text) {
		App.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(AlertDialog d, int which) {
		// Idling afterwards lets the click's handler and any dialog it opens take effect.
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits out the launcher's pause until it starts the next screen. */
	private static Activity movedOn(Activity splash) {
		App.waitUntil(() -> {
			// Advances the clock one second per poll until the launcher starts its next screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		return splash;
	}

	private static String change(UpdatePasswordActivity up, String old, String new1, String new2) {
		((EditText) up.findViewById(R.id.et_password_old)).setText(old);
		((EditText) up.findViewById(R.id.et_password_new1)).setText(new1);
		((EditText) up.findViewById(R.id.et_password_new2)).setText(new2);
		up.findViewById(R.id.tv_right).performClick();
		// Read right after the click, so it catches only toasts shown at once; checks that go to
		// the server need toast().
		return ShadowToast.getTextOfLatestToast();
	}

	/** Sends the push SDK's broadcast of a push; returns the screen it starts, if any. */
	private Intent push(String action, String channelId, String kind) throws Exception {
		// One extra carries the fields of every route, so the same payload works for any channel
		// id.
		JSONObject extra = new JSONObject().put("channelId", channelId).put("type", kind).put("messageID", "m-1")
				.put("messageType", "2").put("cardCSID", "c-1").put("cardStudentName", "陈晨").put("newID", "n-1").put("aid", "a-1");
		// EXTRA_ALERT supplies the 提醒 text that some routes pass on as "message".
		app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString())
				.putExtra(JPushInterface.EXTRA_ALERT, "提醒").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the broadcast started no screen.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Opens a push while logged in: the menu it starts opens the given screen; returns the extra's value. */
	private String opened(String channelId, Class<?> screen, String extra) throws Exception {
		Intent toMenu = push(JPushInterface.ACTION_NOTIFICATION_OPENED, channelId, "");
		assertEquals(MainMenuActivity.class.getName(), toMenu.getComponent().getClassName());
		// The menu, built with the push's intent, starts the target screen during setup.
		Intent started = shadowOf(Robolectric.buildActivity(MainMenuActivity.class, toMenu).setup().get()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Object value = started.getExtras().get(extra);
		// The card route passes a CardEntity, so its card id is returned; the other routes pass
		// strings.
		return value instanceof CardEntity ? ((CardEntity) value).getCardId() : (String) value;
	}

	private SensorManager sensors() {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric offers no accelerometer by default, so one is added for the shake listener.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sm;
	}

	/** Two accelerometer readings far apart: one shake. */
	private static void shake(SensorManager sm) throws InterruptedException {
		// Readings of 0 and then 1000 on all three axes, 100 ms apart, count as one shake.
		for (float v : new float[] { 0, 1000 }) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { v, v, v }).build());
			Thread.sleep(100);
		}
	}

	private static void fling(Activity a, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up over 20 ms with the move halfway; a negative dx flings left and a
		// negative dy flings up.
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400 + dy / 2, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
	}

	/** Waits until the help screen shows the given image of the help folder. */
	private static void shows(Activity help, String name) {
		// Pages are compared by the top-left pixel of the PNG in the help folder and of the bitmap
		// on screen.
		int expected = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/hh/helpTeacher/" + name + ".png").getPixel(0, 0);
		ImageView images = (ImageView) help.findViewById(R.id.images);
		App.waitUntil(() -> images.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) images.getDrawable()).getBitmap().getPixel(0, 0) == expected);
	}
}
