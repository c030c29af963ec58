/*
 * Exercises the layer beneath the screens. The older school choice in CheckActivity posts to the
 * directory level by level and stores the chosen school's web service in preferences; a failed
 * post shows its message in a dialog; MultiWebserviceTask calls several web methods and hands all
 * parsed replies to a named callback; the main menu's statistics task sends the school's area; and
 * the local database is built by MyDBHelper from annotated entities and then used through DBTool.
 * Tests that depend on static state, such as the directory URL or the menu's statistics field, set
 * it and put it back themselves.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.prividor.android.home2school.ahibernate.annotation.Column;
import cn.net.prividor.android.home2school.ahibernate.annotation.Id;
import cn.net.prividor.android.home2school.ahibernate.annotation.Table;
import cn.net.prividor.android.home2school.ahibernate.util.MyDBHelper;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuIntroActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.db.DBHelper;
import cn.net.prividor.android.home2school.db.DBTool;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.TeacherInfo;
import cn.net.prividor.android.home2school.parser.GetGradeListParser;
import cn.net.prividor.android.home2school.parser.GetTeacherNameAndSchoolTypeParser;
import cn.net.prividor.android.home2school.utils.Commons;
import com.baidu.mobstat.StatService;
import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.task.MultiWebserviceTask;

/** The framework's directory posts and multi-method task, the statistics task and the local database. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {
	/**
	 * The application context, used for preferences, string resources and the database path.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		// Its result is not kept; the tests read the port through App.server() when they need it.
		App.server();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theOlderSchoolChoicePostsToTheDirectoryLevelByLevelAndSavesTheSchool() throws Exception {
		CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
		// Province, city, district and school are chosen in this order, and pick() waits for each
		// level's list before tapping.
		for (String item : new String[] { "江苏省", "南京市", "鼓楼区", "鼓楼实验小学" }) {
			pick(item);
		}
		ChengYuIntroActivity intro = App.await(check, ChengYuIntroActivity.class);
		// The check screen finishes once the school is saved, leaving the intro open.
		assertTrue(check.isFinishing());
		// The saved web service URL points at the local server's port.
		assertEquals("http://127.0.0.1:" + App.server().port() + "/CIS_Server.asmx?wsdl",
				app.getSharedPreferences("school_info", 0).getString("school_webservice_url", ""));
		assertEquals("s-1", app.getSharedPreferences("school_info", 0).getString("school_guid", ""));
		assertEquals("c-nj", app.getSharedPreferences("school_info", 0).getString("city_guid", ""));
		assertFalse(intro.isFinishing());
	}

	@Test
	public void aFailedDirectoryPostShowsItsMessage() throws Exception {
		// The directory URL is a static field, so it is saved here and put back in finally for the
		// later tests.
		String url = Global.SERVER_JSON_REQUEST_URL;
		// Binding port 0 yields a free port; closing the socket at once leaves nothing listening
		// there, so the post cannot connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			Global.SERVER_JSON_REQUEST_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/json/request";
		}
		try {
			Robolectric.buildActivity(CheckActivity.class).setup();
			App.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			// This refused connection is reported with the timeout text after the 请求失败: prefix.
			assertEquals("请求失败:连接超时，请确认网络是否通畅！",
					String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		} finally {
			Global.SERVER_JSON_REQUEST_URL = url;
		}
	}

	@Test
	public void oneTaskCallsSeveralWebMethodsAndHandsAllParsedRepliesToTheCallback() throws Exception {
		// Saves school s-1 so the school_webservice_url preference read below is present.
		App.school("s-1");
		Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
		MultiWebserviceTask.MultiTaskParameter p = new MultiWebserviceTask.MultiTaskParameter();
		p.setNamespace(Global.WEBSERVICE_NAMESPACE);
		p.setUrl(app.getSharedPreferences("school_info", 0).getString("school_webservice_url", ""));
		// Methods, params and parsers are parallel arrays: entry i of each belongs to the same web
		// call.
		p.setMethods(new String[] { app.getString(R.string.webservice_method_name_GetGradeList),
				app.getString(R.string.webservice_method_name_GetTeacherNameAndSchoolType) });
		p.setParams(params(new String[] { "schoolID", "s-1" }, new String[] { "schoolID", "s-1", "userID", "t-1", "msid", "NAN" }));
		p.setParsers(new IParser[] { new GetGradeListParser(), new GetTeacherNameAndSchoolTypeParser() });
		// The task hands its results to the caller's method of this name, which Caller declares as
		// replies(Object[]).
		p.setCallbackMethodName("replies");
		new MultiWebserviceTask(caller, p).execute("");
		// replies stays null until the callback runs, so it also signals completion.
		App.waitUntil(() -> caller.replies != null);
		List<String> grades = new ArrayList<String>();
		// replies[i] is what parser i returned for method i: the grade list comes first, then the
		// teacher info list.
		for (Object g : (List<?>) caller.replies[0]) {
			grades.add(((Grade) g).getGradeName());
		}
		assertEquals(Arrays.asList("一年级", "二年级"), grades);
		assertEquals("张明", ((TeacherInfo) ((List<?>) caller.replies[1]).get(0)).getTrueName());
	}

	@Test
	public void theMenuSendsTheSchoolsAreaToStatisticsOnlyForAUserTheStatisticsServerDoesNotKnow() throws Exception {
		// Lets tasks already queued deliver their records first, so none of them land after before
		// is taken.
		drainTasks();
		// Only records added after this count are examined, since the record list is shared across
		// the run.
		int before = StatService.getRecords().size();
		// Clears the menu's static field so that the next login starts the statistics task again.
		freshProcess();
		App.login("s-1", "zhao", "123456"); // t-4 is in statisticsUsers: no events
		app.getSharedPreferences("loginStatus", 0).edit().putInt("statue", 0).commit(); // no auto-login as zhao
		freshProcess();
		App.login("s-1", "zhang", "123456");
		// both statistics tasks run on AsyncTask's serial executor: zhao's ended before zhang's
		App.waitUntil(() -> StatService.getRecords().stream().skip(before).filter(r -> r.startsWith("event:")).count() >= 2);
		List<String> events = new ArrayList<String>();
		for (String r : StatService.getRecords().subList(before, StatService.getRecords().size())) {
			if (r.startsWith("event:")) {
				events.add(r);
			}
		}
		// Sorted in natural order so the comparison does not depend on the order the events
		// arrived in.
		events.sort(null);
		// Only one login's area appears, each level counted once.
		assertEquals(Arrays.asList("event:area_city:南京市:1", "event:area_district:鼓楼区:1"), events);
	}

	@Test
	public void theLocalDatabaseOfTheTeachersSectionHoldsTheTablesACallerCreates() throws Exception {
		App.login("s-3", "li", "123456");
		// The database name comes from the logged-in user and school, plus the .db suffix.
		String name = Commons.getDBName(app) + ".db";
		assertEquals("t-2_ms-1.db", name);
		// Version 2 with FailOrder as the only entity; onUpgrade does nothing, and
		// getWritableDatabase creates the file and the table from FailOrder's annotations.
		new MyDBHelper(app, name, null, 2, new Class<?>[] { FailOrder.class }) {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase().close();

		DBTool db = new DBTool(app).open();
		ContentValues v = new ContentValues();
		v.put("orderId", "o-1");
		// create returns the new row's id, which update and get use below to address that row by
		// the id column.
		long id = db.create(DBHelper.payOrderFailTable, v);
		v.put("orderId", "o-2");
		db.create(DBHelper.payOrderFailTable, v);
		v.put("orderId", "o-3");
		assertTrue(db.update(id, DBHelper.payOrderFailTable, "id", v));
		Cursor c = db.get(id, DBHelper.payOrderFailTable, "id", null, null, null, null);
		// The cursor from get is read directly, so it is already positioned on the row.
		assertEquals("o-3", c.getString(c.getColumnIndex("orderId")));
		c.close();
		c = db.getAll(DBHelper.payOrderFailTable, new String[] { "orderId" }, null, null, "orderId");
		// Two rows remain: o-3 (the updated first row) and o-2.
		assertEquals(2, c.getCount());
		c.close();
		// Deleting the whole table's rows returns true when rows were removed; the table is then
		// empty, so the second call returns false.
		assertTrue(db.delete(DBHelper.payOrderFailTable));
		assertFalse(db.delete(DBHelper.payOrderFailTable));
		db.close();
		assertTrue(app.getDatabasePath(name).exists());
	}

	/** The smallest entity a caller would give MyDBHelper: an id and one column. */
	@Table(name = DBHelper.payOrderFailTable)
	public static class FailOrder {
		/**
		 * The id column that DBTool's update and get address by name.
		 */
		@Id
		@Column(name = "id")
		int id;
		@Column(name = "orderId")
		String orderId;
	}

	/** A screen that starts a MultiWebserviceTask, as the framework's screens would. */
	public static class Caller extends BaseActivity {
		/**
		 * Null until the task calls replies(); the test polls on this field.
		 */
		Object[] replies;

		public void replies(Object[] result) {
			replies = result;
		}

		@Override
		public void response(Object... data) {
		}

		@Override
		public void refresh() {
		}

		@Override
		public void back() {
		}
	}

	/** One parameter map per web method, from its keys and values. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object>[] params(String[]... keyValues) {
		// Generic arrays can't be created directly, so a raw Map array is cast, which is the
		// reason for the unchecked suppression.
		Map<String, Object>[] maps = new Map[keyValues.length];
		for (int k = 0; k < keyValues.length; k++) {
			maps[k] = new HashMap<String, Object>();
			// Reads the array as key, value pairs; with an odd length, the last key has no value
			// and is skipped.
			for (int i = 0; i + 1 < keyValues[k].length; i += 2) {
				maps[k].put(keyValues[k][i], keyValues[k][i + 1]);
			}
		}
		return maps;
	}

	/** Taps the item of that name in the list dialog SpecifySchool shows once the directory answered. */
	private static void pick(String item) {
		// Each level's dialog shows up only after its directory post answers, so the wait
		// continues until the latest dialog lists the item.
		App.waitUntil(() -> index(ShadowDialog.getLatestDialog(), item) >= 0);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(d).clickOnItem(index(d, item));
	}

	private static int index(Dialog d, String item) {
		// Anything other than an AlertDialog with a list view counts as not found.
		if (d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) {
			ListAdapter a = ((AlertDialog) d).getListView().getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				// Items are compared by their string form, so any item type whose toString is the
				// shown name matches.
				if (item.equals(String.valueOf(a.getItem(i)))) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Waits until the tasks already on AsyncTask's serial executor have ended and handed over their results. */
	private static void drainTasks() {
		// A one-element array so that the anonymous task can set a flag the lambda reads.
		boolean[] done = new boolean[1];
		// execute() uses AsyncTask's serial executor, so this empty task's onPostExecute runs only
		// after the tasks queued earlier have run.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}

			@Override
			protected void onPostExecute(Void r) {
				done[0] = true;
			}
		}.execute();
		App.waitUntil(() -> done[0]);
	}

	/** The main menu starts the statistics task once per app process. */
	private static void freshProcess() throws Exception {
		// Sets the menu's private static baidu field to null through reflection.
		Field f = MainMenuActivity.class.getDeclaredField("baidu");
		f.setAccessible(true);
		f.set(null, null);
	}
}
