/*
 * Drives the school choice on ChengYuCheckActivity: a city in the A-Z list opens a popup whose
 * district list fills its school list, and tapping a school saves the school and moves on.
 * choose() performs those three taps, waiting each time for the next list to load; the tests then
 * check the school_info preferences and which screen follows, the intro or the login screen,
 * depending on introState.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuIntroActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.ChengYuCheckActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.CityModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import standin.StandInServer;

/** Choosing the school on the new screens (city list, district and school popup), then the intro. */
@RunWith(RobolectricTestRunner.class)
public class SchoolChoiceTest {
	/**
	 * The server whose port appears in the saved web service URL.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = App.server();
	}

	@Test
	public void choosingASchoolSavesItsWebServiceAndOpensTheIntroThenLogin() {
		ChengYuCheckActivity check = choose("南京", "鼓楼区", "鼓楼实验小学");
		SharedPreferences school = prefs("school_info");
		assertEquals("http://127.0.0.1:" + server.port() + "/CIS_Server.asmx?wsdl", school.getString("school_webservice_url", ""));
		assertEquals("s-1", school.getString("school_guid", ""));
		// This school is saved with type "1", while the district school below is saved as "10".
		assertEquals("1", school.getString("school_schoolType", ""));
		assertTrue(check.isFinishing());

		// Choosing a school finishes the check screen and starts the intro, because introState has
		// not been set.
		ChengYuIntroActivity intro = App.next(check, ChengYuIntroActivity.class);
		intro.findViewById(R.id.ibtn_enter).performClick();
		// Entering from the intro records state 1, so the intro is skipped on later choices.
		assertEquals(1, prefs("introState").getInt("state", 0));
		ChengYuLoginActivity login = App.next(intro, ChengYuLoginActivity.class);
		// The login screen names the chosen school.
		assertTrue(App.text(login).contains("鼓楼实验小学"));
	}

	@Test
	public void aDistrictSchoolIsSavedAsTypeTenAndOnceTheIntroWasSeenLoginOpensAtOnce() {
		// Marks the intro as already seen before choosing.
		prefs("introState").edit().putInt("state", 1).commit();
		ChengYuCheckActivity check = choose("南京", "鼓楼区", "鼓楼区城域学校");
		assertEquals("10", prefs("school_info").getString("school_schoolType", ""));
		// A district school also saves its dwid.
		assertEquals("s-5", prefs("school_info").getString("dwid", ""));
		App.next(check, ChengYuLoginActivity.class);
	}

	/** Taps the city in the A-Z list, then the district and the school in the popup it opens. */
	static ChengYuCheckActivity choose(String city, String district, String school) {
		return choose(Robolectric.buildActivity(ChengYuCheckActivity.class).setup().get(), city, district, school);
	}

	/** The same on a school choice screen already shown. */
	static ChengYuCheckActivity choose(ChengYuCheckActivity check, String city, String district, String school) {
		ListView cities = (ListView) check.findViewById(R.id.com_list);
		// The city list fills asynchronously.
		App.waitUntil(() -> cities.getAdapter() != null);
		tap(cities, i -> city.equals(((CityModel) cities.getAdapter().getItem(i)).getName()));
		// The city tap opens a popup that holds both the district and the school lists.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView districts = (ListView) popup.getContentView().findViewById(R.id.listview);
		ListView schools = (ListView) popup.getContentView().findViewById(android.R.id.list);
		// Districts load after the city tap, so the wait requires at least one row.
		App.waitUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
		tap(districts, i -> district.equals(((DistrictModel) districts.getAdapter().getItem(i)).getName()));
		// Schools load only after the district tap, so the wait continues until the wanted school
		// itself is listed.
		App.waitUntil(() -> schools.getAdapter() != null && find(schools,
				i -> school.equals(((SchoolModel) schools.getAdapter().getItem(i)).getName())) >= 0);
		tap(schools, i -> school.equals(((SchoolModel) schools.getAdapter().getItem(i)).getName()));
		return check;
	}

	private static int find(ListView list, java.util.function.IntPredicate row) {
		// Returns the first row that satisfies the predicate, or -1 when none does.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (row.test(i)) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(ListView list, java.util.function.IntPredicate row) {
		int i = find(list, row);
		assertTrue("no such row", i >= 0);
		// The clicked view is freshly inflated from the adapter rather than taken from the list.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static SharedPreferences prefs(String name) {
		// The preferences the app writes, read through the application context.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
