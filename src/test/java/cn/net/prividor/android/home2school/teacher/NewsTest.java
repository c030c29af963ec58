/*
 * Drives the school news screens and two feedback screens through Robolectric against the server
 * returned by App.server(), whose tables the tests seed and read back. Each test logs in through
 * App and opens a screen from a menu tile, a settings row or a push intent. It then polls with
 * App.waitUntil until the asynchronous loads finish, and only then asserts on what the views show.
 * The private helpers flatten list rows, footers and view trees into strings, so one assertEquals
 * covers a whole screen. stored() reads the single feedback row, and the Gallery provider answers
 * the feedback screen's path lookup for a picked image.
 */
package cn.net.prividor.android.home2school.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuUserFeedbackActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.CollectionListActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.RecommendListActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.SearchNewsActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.SingleRecommendNewsActivity;
import cn.net.prividor.android.home2school.xxy.commons.UserSettingActivity;
import standin.StandInServer;

/** 慧教育 (tabs, pictures, paged list, one item, collecting, search, collection, push 10) and the user feedback twins from the settings. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Used for the popup window lookup, intents and the content resolver that the gallery image
	 * goes through.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Fetched before each test; every table write and read in the tests goes through this
		// reference.
		server = App.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void theTileShowsTheTabsPicturesAndPagedListOfTheTeachersGraduation() throws Exception {
		// Adds ten items, b-10 to b-19, to graduation 1. The second test sees three rows with
		// nothing added, so the list holds 13 in all: a first page of 10 and a second page of 3.
		for (int i = 10; i < 20; i++) {
			news("b-" + i, "简讯" + i, "2015-01-" + i + " 08:00:00");
		}
		RecommendListActivity r = open("s-1", "zhang");
		// The tile passes the user's graduation in the intent; this login gets "1", the graduation
		// the added items use.
		assertEquals("1", r.getIntent().getStringExtra("graduation"));
		ListView lv = list(r);
		App.waitUntil(() -> rows(lv).size() == 10);
		// text() returns an empty string for a hidden view, so the trailing "|" with nothing after
		// it means the third tab is not visible.
		assertEquals("教育资讯|家庭教育|", text(r, R.id.tv_1) + "|" + text(r, R.id.tv_2) + "|" + text(r, R.id.tv_3));
		// The three existing items come first, newest first, ahead of the added items, which are
		// all older.
		assertEquals("我校获评市级文明校园 2015-03-05|春季开学安全提示 2015-03-02|春季运动会安排 2015-02-26",
				String.join("|", rows(lv).subList(0, 3)));
		assertEquals("查看更多", footer(lv).getText().toString());
		// The footer sits at position 10, just past the first page, and clicking it loads the next
		// page: 10 + 3 = 13 rows, and the footer then says there is no more data.
		click(lv, footer(lv), 10);
		App.waitUntil(() -> rows(lv).size() == 13);
		assertEquals("没有更多数据", footer(lv).getText().toString());

		ViewFlipper pictures = (ViewFlipper) r.findViewById(R.id.viewflipper);
		// The picture strip fills in separately from the list, so its own child count is polled.
		App.waitUntil(() -> pictures.getChildCount() == 2);
		assertEquals("我校获评市级文明校园", text(pictures.getChildAt(0), R.id.text1));
		// The first picture carries the first row's title, and clicking the flipper opens that
		// item, a-2.
		pictures.performClick();
		assertEquals("a-2", App.next(r, SingleRecommendNewsActivity.class).getIntent().getStringExtra("aid"));

		// The second tab reloads the list with its own items; only one row remains, and clicking
		// position 0 with a null row view opens a-3.
		r.findViewById(R.id.tv_2).performClick();
		App.waitUntil(() -> rows(lv).equals(List.of("如何陪孩子读书 2015-02-20")));
		click(lv, null, 0);
		assertEquals("a-3", App.next(r, SingleRecommendNewsActivity.class).getIntent().getStringExtra("aid"));
	}

	@Test
	public void anItemShowsItsPartsAndOnceCollectedIsInTheCollection() throws Exception {
		RecommendListActivity r = open("s-1", "zhang");
		ListView lv = list(r);
		App.waitUntil(() -> rows(lv).size() == 3);
		click(lv, null, 1);
		SingleRecommendNewsActivity one = App.next(r, SingleRecommendNewsActivity.class);
		ListView parts = list(one);
		// The asserts below assume this part order: index 1 holds the picture, 2 the link and 3
		// the video.
		App.waitUntil(() -> parts.getAdapter().getCount() == 5);
		assertEquals("春季开学安全提示 2015-03-02 09:00:00", text(one, R.id.singletitle) + " " + text(one, R.id.singletime));
		List<String> shown = new ArrayList<String>();
		// Each part view is built straight from the adapter and flattened with texts(), which
		// skips hidden views; trim drops the trailing space texts() adds.
		for (int i = 0; i < 5; i++) {
			shown.add(texts(parts.getAdapter().getView(i, null, parts)).trim());
		}
		assertEquals("[　　新学期开始，请家长注意孩子上下学的交通安全。, 校门口的护学岗, 安全知识问答 http://127.0.0.1/anquan.html, 安全教育短片, 交通安全儿歌]",
				shown.toString());
		// the picture comes from the stand-in
		ImageView picture = (ImageView) parts.getAdapter().getView(1, null, parts).findViewById(R.id.image);
		// The bitmap arrives asynchronously, so the drawable's type is polled until it becomes a
		// BitmapDrawable.
		App.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
		// a link and a video open in the apps for them
		parts.performItemClick(null, 2, 2);
		// Positions double as ids in performItemClick; the link part starts an activity whose data
		// string is the part's URL.
		assertEquals("http://127.0.0.1/anquan.html", shadowOf(one).getNextStartedActivity().getDataString());
		parts.performItemClick(null, 3, 3);
		assertEquals("video/*", shadowOf(one).getNextStartedActivity().getType());

		TextView collect = (TextView) one.findViewById(R.id.btn_collect);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		// The label only flips after the collect request returns, which is why it is polled before
		// the toast is checked.
		App.waitUntil(() -> "取消收藏".equals(collect.getText().toString()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// The popup is opened from the list screen r, not from the item screen; the collected row
		// is marked with a star.
		ListView c = list(popup(r, R.id.btn_collect, CollectionListActivity.class));
		App.waitUntil(() -> rows(c).size() == 1);
		assertEquals("春季开学安全提示 2015-03-02 ★", rows(c).get(0));
	}

	@Test
	public void theCollectionListsWhatTheUserCollectedPaged() throws Exception {
		// Adds eleven items, b-10 to b-20, each collected by t-1, the teacher id this login stores
		// with its feedback. Eleven rows make one full page of ten plus one more.
		for (int i = 10; i < 21; i++) {
			news("b-" + i, "简讯" + i, "2015-01-" + i + " 08:00:00");
			server.table("recommendCollects").put(StandInServer.row("aid", "b-" + i, "userId", "t-1"));
		}
		RecommendListActivity r = open("s-1", "zhang");
		ListView c = list(popup(r, R.id.btn_collect, CollectionListActivity.class));
		App.waitUntil(() -> rows(c).size() == 10);
		// Newest first, so b-20, the last one added, heads the collection.
		assertEquals("简讯20 2015-01-20 ★", rows(c).get(0));
		// After ten rows the footer is at position 10, and clicking it brings in the eleventh row.
		click(c, footer(c), 10);
		App.waitUntil(() -> rows(c).size() == 11);
		assertEquals("没有更多数据", footer(c).getText().toString());
		assertFalse(rows(c).toString().contains("如何陪孩子读书")); // another teacher's
		// Position 10 is now the eleventh row, the oldest collected item b-10; the list's context
		// is the collection activity.
		click(c, null, 10);
		assertEquals("b-10", App.next((Activity) c.getContext(), SingleRecommendNewsActivity.class).getIntent().getStringExtra("aid"));
	}

	@Test
	public void searchFindsTheItemsOfTheGraduationByWords() throws Exception {
		RecommendListActivity r = open("s-5", "wang");
		// This login gets graduation "2", and its list shows a single item.
		assertEquals("2", r.getIntent().getStringExtra("graduation"));
		App.waitUntil(() -> rows(list(r)).equals(List.of("中考体育考试安排 2015-03-01")));
		SearchNewsActivity s = popup(r, R.id.btn_save, SearchNewsActivity.class);
		s.findViewById(R.id.btn_search).performClick();
		// With the search box empty, the search is refused with a toast.
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.edittext)).setText("安排");
		s.findViewById(R.id.btn_search).performClick();
		App.waitUntil(() -> rows(list(s)).equals(List.of("中考体育考试安排 2015-03-01"))); // not 春季运动会安排 (primary)
		((EditText) s.findViewById(R.id.edittext)).setText("体育 五月");
		s.findViewById(R.id.btn_search).performClick();
		// One of these words alone matched the earlier result, yet this two-word query finds
		// nothing: the not-found toast appears and the list ends up empty.
		App.waitUntil(() -> "没有找到相关新闻".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list(s)).size());
	}

	@Test
	public void aPushOfChannelTenOpensTheItem() throws Exception {
		App.login("s-5", "wang", "123456");
		Intent push = new Intent(app, MainMenuActivity.class).putExtra("channelId", "10").putExtra("aid", "a-4")
				.putExtra("message", "中考体育考试安排").putExtra("messageType", "").putExtra("newID", "");
		// The menu is built straight from the push intent. Channel "10" with an aid makes it open
		// that item, and the empty messageType and newID extras are still supplied.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, push).setup().get();
		// The menu starts the item screen itself; the item shows one part and the 收藏 label, since
		// this user has not collected it.
		SingleRecommendNewsActivity one = App.next(menu, SingleRecommendNewsActivity.class);
		App.waitUntil(() -> list(one).getAdapter().getCount() == 1);
		assertEquals("中考体育考试安排 2015-03-01 14:00:00 收藏", text(one, R.id.singletitle) + " " + text(one, R.id.singletime)
				+ " " + text(one, R.id.btn_collect));
		// the item loads on its own thread; the menus' grade requests end here too, not in the next test
		App.waitUntil(() -> !"".equals(ReflectionHelpers.getField(menu, "gradeId")));
	}


	@Test
	public void feedbackWithAGalleryImageIsStoredAndEmptyFieldsAreRefused() throws Exception {
		UserFeedbackActivity f = feedback("s-1", "zhang", UserFeedbackActivity.class);
		// submit() reads each refusal from the latest toast; none of the three reaches the
		// feedbacks table.
		assertEquals("反馈内容不能为空", submit(f, "", "13800000001"));
		assertEquals("反馈内容不能全部为空格", submit(f, "  ", "13800000001"));
		assertEquals("联系方式不能为空", submit(f, "按钮太小", ""));
		assertEquals(0, server.table("feedbacks").length());

		// select_image and then imgbuttonone lead to a GET_CONTENT request for images.
		f.findViewById(R.id.select_image).performClick();
		f.findViewById(R.id.imgbuttonone).performClick();
		Intent pick = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
		Uri image = Uri.parse("content://news.gallery/images/F1-0.png");
		// Registers the provider under the picked URI's authority so the screen's path query
		// resolves. The shadow resolver serves the image bytes from the help folder beside the
		// server's seed file.
		Robolectric.buildContentProvider(Gallery.class).create("news.gallery");
		shadowOf(app.getContentResolver()).registerInputStream(image,
				new FileInputStream(new File(new File(StandInServer.SEED).getParentFile(), "help/F1-0.png")));
		// Hands the picked URI back as the request's result; the preview must then show a
		// drawable.
		shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		assertNotNull(((ImageView) f.findViewById(R.id.img_way)).getDrawable());

		submit(f, "作业页面的按钮太小", "13800000001");
		App.waitUntil(() -> "反馈内容提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The stored row names the upload uppic.jpg at 300x300, whatever the picked file was
		// called; the content box is cleared after success.
		assertEquals("作业页面的按钮太小 13800000001 t-1 s-1 uppic.jpg 300x300", stored());
		assertEquals("", text(f, R.id.content));
		// Reset so that the wait below sees the second success toast rather than the first, which
		// would still be the latest.
		ShadowToast.reset();
		submit(f, "再反馈一条", "13800000001"); // with no new image
		App.waitUntil(() -> "反馈内容提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The second row has an empty imageName, so the earlier pick is not sent again.
		assertEquals("", server.table("feedbacks").getJSONObject(1).getString("imageName"));

	}

	@Test
	public void theDistrictFeedbackSendsTheTextAndRefusesAnEmptyContent() throws Exception {
		ChengYuUserFeedbackActivity f = feedback("s-5", "wang", ChengYuUserFeedbackActivity.class);
		assertEquals("反馈内容不能为空", submit(f, "", "wang@school.cn"));
		assertEquals(0, server.table("feedbacks").length());
		submit(f, "希望增加夜间模式", "wang@school.cn");
		App.waitUntil(() -> "反馈内容提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// This screen sends no image, so imageName and imageSize are empty, which leaves the two
		// trailing spaces; this login stores t-3.
		assertEquals("希望增加夜间模式 wang@school.cn t-3 s-5  ", stored());
	}

	/** The feedback screen from the settings' 用户反馈 (the menu's 设置). */
	private static <T extends Activity> T feedback(String school, String user, Class<T> screen) throws Exception {
		// The settings screen is reached through tv_right, and position 8 of its list opens
		// feedback; App.next checks the class the caller expects for this login.
		MainMenuActivity menu = App.login(school, user, "123456");
		menu.findViewById(R.id.tv_right).performClick();
		UserSettingActivity s = App.next(menu, UserSettingActivity.class);
		((ListView) s.findViewById(R.id.lv_main)).performItemClick(null, 8, 8);
		return App.next(s, screen);
	}

	/** The gallery as the feedback screen asks it for the picked image's path. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any query gets one row whose DATA column holds /sdcard/DCIM/ plus the URI's last
			// segment; for …/images/F1-0.png that is /sdcard/DCIM/F1-0.png.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports image/png, and insert, delete and update change nothing.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Each item goes to menu rm-1 and graduation 1 with an empty picture URL and no parts, so only
	 * its title and time show in the lists.
	 */
	private void news(String aid, String title, String time) throws Exception {
		server.table("recommendNews").put(StandInServer.row("aid", aid, "menuId", "rm-1", "graduation", "1", "title", title,
				"imgUrl", "", "createTime", time, "parts", new JSONArray()));
	}

	private String stored() throws Exception {
		// Asserts there is exactly one feedback row, so this only fits tests that submit once with
		// success. Fields are joined with single spaces, empty ones included.
		assertEquals(1, server.table("feedbacks").length());
		JSONObject o = server.table("feedbacks").getJSONObject(0);
		return o.getString("content") + " " + o.getString("contactWay") + " " + o.getString("feedBackPersonID") + " "
				+ o.getString("clientID") + " " + o.getString("imageName") + " " + o.getString("imageSize");
	}

	private static RecommendListActivity open(String school, String user) throws Exception {
		return App.tile(App.login(school, user, "123456"), "慧教育", RecommendListActivity.class);
	}

	/** Taps 更多 and the popup's button; returns the screen it opens. */
	private <T extends Activity> T popup(RecommendListActivity r, int button, Class<T> expected) {
		// btn_collect on the list screen opens the popup; button selects the entry inside it.
		r.findViewById(R.id.btn_collect).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		return App.next(r, expected);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_1);
	}

	/** The news rows as shown: title, day and ★ when marked as collected. */
	private static List<String> rows(ListView lv) {
		// The cast relies on the list having a footer, which wraps its adapter in a
		// HeaderViewListAdapter.
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Footers are left out of the count, and each row is built afresh with a null convertView.
		for (int i = 0; i < a.getCount() - a.getFootersCount(); i++) {
			View row = a.getView(i, null, lv);
			rows.add(text(row, R.id.text1) + " " + text(row, R.id.text2)
					+ (row.findViewById(R.id.imagetwo).getVisibility() == View.VISIBLE ? " ★" : ""));
		}
		return rows;
	}

	private static TextView footer(ListView lv) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
		// The footer is read from the adapter's last position, so on a list without a footer this
		// returns the last row instead.
		return (TextView) a.getView(a.getCount() - 1, null, lv);
	}

	private static void click(ListView lv, View row, int position) {
		// The position is passed as the id too; callers pass null when no row view is needed.
		lv.performItemClick(row, position, position);
	}

	private static String text(Activity a, int id) {
		// Searches the decor view, so any view in the window can be found.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		TextView t = (TextView) v.findViewById(id);
		// Hidden or gone views count as empty text, so a missing tab or field shows up as "".
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	/** The texts a row shows. */
	private static String texts(View v) {
		// Depth-first: a visible TextView adds its text and a space, then each child is added in
		// order; an invisible or gone subtree adds nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private static String submit(Activity f, String content, String contact) {
		((EditText) f.findViewById(R.id.content)).setText(content);
		((EditText) f.findViewById(R.id.relation_way)).setText(contact);
		f.findViewById(R.id.bt_submit_message).performClick();
		// Returns the latest toast, which is an earlier one if this click raised none.
		return ShadowToast.getTextOfLatestToast();
	}
}
