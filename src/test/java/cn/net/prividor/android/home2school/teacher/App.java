package cn.net.prividor.android.home2school.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.CityModel;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.Menu;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import cn.net.prividor.android.home2school.utils.Commons;
import personal.xuxinyu.android.home2school.xxy.commons.Global;
import standin.StandInServer;

/** What the tests share: the stand-in server, a chosen school, waiting for the screens, reading them. */
public final class App {
	private static StandInServer server;

	private App() {
	}

	/** On Wi-Fi, the stand-in, at the port R.string.app_pay_address names, with its seed data loaded again. */
	public static StandInServer server() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		int port = Uri.parse(c.getString(R.string.app_pay_address)).getPort();
		if (server == null) {
			server = new StandInServer(port);
		} else {
			server.reset();
		}
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Global.PORT = port;
		Global.SERVER_JSON_REQUEST_URL = Global.SERVER_JSON_REQUEST_URL.replaceFirst(":\\d+/", ":" + port + "/");
		return server;
	}

	/** Saves a school of the stand-in's directory as the school choice does. */
	public static void school(String guid) throws Exception {
		JSONObject s = server.first("schools", "guid", guid);
		JSONObject d = server.first("districts", "guid", s.getString("districtID"));
		CityModel cm = new CityModel();
		cm.setGuid(d.optString("cityID"));
		DistrictModel dm = new DistrictModel();
		dm.setGuid(d.getString("guid"));
		dm.setName(d.getString("name"));
		SchoolModel sm = new SchoolModel();
		sm.setGuid(guid);
		sm.setName(s.getString("name"));
		sm.setSchoolType(s.getString("schoolType"));
		sm.setIp("127.0.0.1");
		sm.setPort(String.valueOf(server.port()));
		sm.setImServerIp(s.optString("imServerIp"));
		sm.setImServerPort(s.optString("imServerPort"));
		Commons.setShare(RuntimeEnvironment.getApplication(), cm, dm, sm);
	}

	/**
	 * Chooses the school and logs in through the login screen as a teacher does; returns the main menu it opens
	 * (for a school with sections, the first section is chosen).
	 */
	public static MainMenuActivity login(String school, String userName, String password) throws Exception {
		school(school);
		ChengYuLoginActivity login = Robolectric.buildActivity(ChengYuLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(userName);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) {
				shadowOf((AlertDialog) d).clickOnItem(0);
			}
			return shadowOf(login).peekNextStartedActivity() != null;
		});
		return next(login, MainMenuActivity.class);
	}

	/** Taps the main menu's tile of the given name; returns the screen it opens. */
	public static <T extends Activity> T tile(MainMenuActivity menu, String name, Class<T> expected) {
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Menu) grid.getAdapter().getItem(i)).getText())) {
				grid.performItemClick(null, i, i);
				return next(menu, expected);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** Runs the main looper until the condition holds, while background tasks talk to the stand-in. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Chooses the spinner's entry once its rows show, as a user does: setSelection(int) would tell the listener at
	 * once and again after layout, so a choice that sends a request would send it twice.
	 */
	public static void choose(Spinner s, int at) {
		waitUntil(() -> s.getCount() > at && s.getChildCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		s.setSelection(at, false);
	}

	/** The next activity the given one started, created and shown. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + i);
		}
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	/** Waits for the given activity to start another one of the expected class, then shows it. */
	public static <T extends Activity> T await(Activity from, Class<T> expected) {
		final Intent[] got = new Intent[1];
		waitUntil(() -> (got[0] = shadowOf(from).peekNextStartedActivity()) != null);
		return next(from, expected);
	}

	/** Every text that the screen shows. */
	public static String text(Activity a) {
		StringBuilder b = new StringBuilder();
		text(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void text(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				text(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
