/*
 * Starts the launcher, ChengYuCheckUpgrade, under Robolectric and checks where it goes next. With
 * no school saved it opens the school choice; with a school saved it opens the login; with a user
 * id saved as well it sets the push alias and tags; offline it shows a dialog and closes. The
 * launcher moves on only after time passes, so the tests advance the main looper one second per
 * poll until a start is queued.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Before
	public void setUp() throws Exception {
		App.server();
	}

	@Test
	public void withNoSchoolSavedTheLauncherGoesOnToTheSchoolChoice() {
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		App.waitUntil(() -> {
			// peekNextStartedActivity leaves the intent in place, so App.next below can still take
			// it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		App.next(splash, ChengYuCheckActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withASchoolSavedTheLauncherGoesOnToLogin() throws Exception {
		App.school("s-1");
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		App.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		App.next(splash, ChengYuLoginActivity.class);
	}

	@Test
	public void withAUserSavedTheLauncherReReadsTheTeacherAndSetsThePushAliasAndTags() throws Exception {
		App.school("s-1");
		Context c = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the launcher sees the saved teacher id when it starts.
		c.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("AdminID", "t-1").commit();
		Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup();
		App.waitUntil(() -> "t1".equals(JPushInterface.getAlias(c)));
		// the class of t-1 and the grade tag school_orderID, from GetTeacherNameAndSchoolType
		assertTrue(JPushInterface.getTags(c).containsAll(java.util.Arrays.asList("k1", "s1_1")));
	}

	@Test
	public void offlineTheLauncherSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. The dialog is read right after setup without
		// any wait, so it is expected during the launch itself.
		shadowOf(cm).setActiveNetworkInfo(null);
		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("网络"));
		// The positive button closes the launcher; idling the looper runs that before isFinishing
		// is read.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}
}
