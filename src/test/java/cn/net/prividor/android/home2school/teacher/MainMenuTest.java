/*
 * Logs in and works the main menu: the tile labels in order, the message screen the 留言管理 tile
 * starts for each school kind, and the two title-bar buttons. tap finds a tile by its text, clicks
 * it and returns the class name of the activity the menu started. That class name is how the tests
 * tell the two school kinds' screens apart.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuMessageActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.Menu;
import cn.net.prividor.android.home2school.xxy.commons.UserSettingActivity;

/** The main menu after login: its tiles, the twin a tile opens by school kind, 注销 and 设置. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() throws Exception {
		App.server();
	}

	@Test
	public void theMenuShowsItsTilesAndATileOpensTheTeacherScreenForASchool() throws Exception {
		MainMenuActivity menu = App.login("s-1", "zhang", "123456");
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		StringBuilder tiles = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			tiles.append(((Menu) grid.getAdapter().getItem(i)).getText()).append(' ');
		}
		// Each label is followed by a space, so the expected string ends in one.
		assertEquals("留言管理 作业管理 课堂表现 我的课表 课表查询 教师自评 教师互评 中心组评 评价学生 评价卡 信息浏览 班级通知 慧教育 ", tiles.toString());
		assertTrue(App.text(menu).contains("掌上校园"));
		// s-1 gets MessageActivity for this tile, while s-5 below gets ChengYuMessageActivity for
		// the same tile.
		assertEquals(MessageActivity.class.getName(), tap(menu, "留言管理"));
	}

	@Test
	public void forADistrictSchoolATileOpensTheChengYuScreen() throws Exception {
		MainMenuActivity menu = App.login("s-5", "wang", "123456");
		assertEquals(ChengYuMessageActivity.class.getName(), tap(menu, "留言管理"));
	}

	@Test
	public void logOutReturnsToLoginWithoutLoggingInAgain() throws Exception {
		MainMenuActivity menu = App.login("s-1", "zhang", "123456");
		menu.findViewById(R.id.tv_left).performClick();
		assertTrue(menu.isFinishing());
		ChengYuLoginActivity login = App.next(menu, ChengYuLoginActivity.class);
		// The login screen is started with exit set to true. It keeps the username but does not
		// log in again by itself, unlike the fresh screen in LoginTest, which the enabled button
		// shows.
		assertTrue(login.getIntent().getBooleanExtra("exit", false));
		assertEquals("zhang", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
		assertTrue("no login started by itself", login.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void settingsOpensTheUserSettings() throws Exception {
		MainMenuActivity menu = App.login("s-1", "zhang", "123456");
		menu.findViewById(R.id.tv_right).performClick();
		UserSettingActivity settings = App.next(menu, UserSettingActivity.class);
		assertTrue(App.text(settings).contains("用户设置"));
	}

	/** Taps a tile; returns the class of the screen it starts (the menu closes behind it). */
	private static String tap(MainMenuActivity menu, String name) {
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Compares each tile's getText with name, so name must match a label exactly.
			if (name.equals(((Menu) grid.getAdapter().getItem(i)).getText())) {
				grid.performItemClick(null, i, i);
			}
		}
		// getNextStartedActivity takes the intent off the queue, and the menu is expected to
		// finish as it starts the screen.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertTrue(menu.isFinishing());
		return started.getComponent().getClassName();
	}
}
