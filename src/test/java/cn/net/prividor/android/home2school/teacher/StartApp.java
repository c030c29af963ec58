/*
 * Drives the teacher app's start-up screens in order under Robolectric, against the server from
 * App.server(). It prints each screen's text through show and texts instead of asserting anything.
 * The school, user and password come from system properties, and the school's district and city
 * are looked up on the server so the school-choice step can pick all three. Each step waits for
 * the previous activity to start the next one, then takes it with App.next.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuIntroActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import standin.StandInServer;

/**
 * Starts the app on this machine: the stand-in server, then the launcher activity under Robolectric; walks the start
 * (splash, school choice, intro, login as a seed teacher, main menu) and prints what each screen shows. Not one of
 * the tests (its name does not end in Test). Run:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Another seed school and teacher: add -Dschool=玄武九年制学校 -Duser=li -Dpassword=123456 (default 鼓楼实验小学, zhang).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = App.server();
		System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/");
		String name = System.getProperty("school", "鼓楼实验小学");
		String user = System.getProperty("user", "zhang"), password = System.getProperty("password", "123456");
		// Chains two lookups: the school found by name gives its districtID, and that district
		// gives its cityID and name.
		JSONObject district = server.first("districts", "guid", server.first("schools", "name", name).getString("districtID"));
		// The city name has 市 removed before it is passed to SchoolChoiceTest.choose.
		String city = server.first("cities", "guid", district.getString("cityID")).getString("name").replace("市", "");

		ChengYuCheckUpgrade splash = Robolectric.buildActivity(ChengYuCheckUpgrade.class).setup().get();
		show("splash", splash);
		App.waitUntil(() -> {
			// Each poll advances the main looper by one second of simulated time, so the splash's
			// delayed work runs without waiting in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});

		ChengYuCheckActivity check = App.next(splash, ChengYuCheckActivity.class);
		show("school choice", check);
		System.out.println("-> " + city + " / " + district.getString("name") + " / " + name);
		SchoolChoiceTest.choose(check, city, district.getString("name"), name);
		// Read after the choice, so it is the latest popup, the one the choice opened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		System.out.println("   (the popup showed: " + texts(popup) + ")");

		Activity intro = App.next(check, ChengYuIntroActivity.class);
		show("intro", intro);
		intro.findViewById(R.id.ibtn_enter).performClick();

		ChengYuLoginActivity login = App.next(intro, ChengYuLoginActivity.class);
		show("login", login);
		System.out.println("-> " + user + " / " + password);
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		// The fields are filled before the click, so the login reads the chosen user and password.
		login.findViewById(R.id.btn_login).performClick();
		App.waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a showing list dialog is answered. A plain message dialog has no list view and
			// is left alone while the wait goes on.
			if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) {
				System.out.println("   (section choice: " + texts(((AlertDialog) d).getListView()) + "; the first is taken)");
				// Taking item 0 lets the login go on for a teacher offered several sections.
				shadowOf((AlertDialog) d).clickOnItem(0);
			}
			return shadowOf(login).peekNextStartedActivity() != null;
		});

		show("main menu", App.next(login, MainMenuActivity.class));
	}

	private static void show(String screen, Activity a) {
		// Idling first runs pending main-looper work, so the printed text is what the screen shows
		// once it settles.
		shadowOf(Looper.getMainLooper()).idle();
		String t = App.text(a).trim().replace("\n", " | ");
		System.out.println("== " + screen + " (" + a.getClass().getSimpleName() + ") ==");
		// A screen whose text is empty after trimming is reported as a picture.
		System.out.println("   " + (t.isEmpty() ? "(no text: a picture)" : t));
	}

	/** The texts of a view: a list's rows by its adapter, a layout's children in order. */
	private static String texts(View v) {
		StringBuilder b = new StringBuilder();
		// Adapter rows are built with getView and a null convertView, one new view per row, and
		// joined with commas.
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				b.append(i > 0 ? ", " : "").append(texts(a.getView(i, null, (ViewGroup) v)));
			}
		} else if (v instanceof TextView) {
			b.append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				// The separator goes in only between non-empty parts, so children without text
				// leave no empty fields.
				b.append(b.length() > 0 && t.length() > 0 ? " | " : "").append(t);
			}
		}
		return b.toString();
	}
}
