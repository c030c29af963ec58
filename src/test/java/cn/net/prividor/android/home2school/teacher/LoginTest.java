/*
 * Logs in through ChengYuLoginActivity and checks what a login leaves behind: the loginStatus and
 * userInfo preferences, the push alias and tags, and the screen it goes to next. submit fills the
 * two fields on a fresh login screen and taps the button, and prefs reads a named preferences
 * file. Each test first calls App.server() in setUp.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;

/** Logging in on ChengYuLoginActivity against the stand-in's Login, GetMultiSchool and GetTeacherNameAndSchoolType. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		App.server();
	}

	@Test
	public void loggingInSavesTheTeacherAndSetsThePushAliasThenOpensTheMenu() throws Exception {
		App.login("s-1", "zhang", "123456");
		// loginStatus holds the teacher id, plus the flag 1 under the key statue; userInfo holds
		// the name and school type returned for that teacher.
		assertEquals("t-1", prefs("loginStatus").getString("AdminID", ""));
		assertEquals(1, prefs("loginStatus").getInt("statue", 0));
		assertEquals("张明", prefs("userInfo").getString("TrueName", ""));
		assertEquals("小学", prefs("userInfo").getString("SchoolType", ""));
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("t1", JPushInterface.getAlias(c));
		assertTrue(JPushInterface.getTags(c).contains("k1"));
	}

	@Test
	public void aSchoolWithSectionsAsksForTheSectionAndLogsIntoTheChosenOne() throws Exception {
		App.school("s-3");
		// s-3 has two sections, so the login stops at a list dialog instead of going straight to
		// the menu.
		ChengYuLoginActivity login = submit("li", "123456");
		App.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = d.getListView().getAdapter();
		assertEquals("小学部,初中部", items.getItem(0) + "," + items.getItem(1));
		// Choosing item 0 finishes the login for the first section, whose id ms-1 is saved as
		// paragraphID.
		shadowOf(d).clickOnItem(0);
		App.await(login, MainMenuActivity.class);
		assertEquals("ms-1", prefs("loginStatus").getString("paragraphID", ""));
		// the section's type, not the teacher's default (初中)
		assertEquals("小学", prefs("userInfo").getString("SchoolType", ""));
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldGivesItsMessageAndNoLogin() throws Exception {
		App.school("s-1");
		ChengYuLoginActivity login = submit("zhang", "");
		// An empty field is reported without waiting, while the wrong password below is reported
		// only after the server answers, so that check waits.
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());

		login = submit("zhang", "654321");
		App.waitUntil(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).peekNextStartedActivity());
		// A failed login saves no teacher id and leaves the login screen open.
		assertEquals("", prefs("loginStatus").getString("AdminID", ""));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aSavedLoginLogsInAgainByItself() throws Exception {
		App.login("s-1", "zhang", "123456");
		// After a successful login, a second login screen fills in the last username and reaches
		// the menu with no tap.
		ChengYuLoginActivity again = Robolectric.buildActivity(ChengYuLoginActivity.class).setup().get();
		assertEquals("zhang", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
		App.await(again, MainMenuActivity.class);
	}

	@Test
	public void switchingTheSchoolForgetsItAndReopensTheSchoolChoice() throws Exception {
		App.school("s-1");
		ChengYuLoginActivity login = Robolectric.buildActivity(ChengYuLoginActivity.class).setup().get();
		// tv_left switches school: the saved school address is removed, the school choice opens
		// and the login screen closes.
		login.findViewById(R.id.tv_left).performClick();
		App.next(login, ChengYuCheckActivity.class);
		assertFalse(prefs("school_info").contains("school_webservice_url"));
		assertTrue(login.isFinishing());
	}

	private static ChengYuLoginActivity submit(String user, String password) {
		ChengYuLoginActivity login = Robolectric.buildActivity(ChengYuLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
