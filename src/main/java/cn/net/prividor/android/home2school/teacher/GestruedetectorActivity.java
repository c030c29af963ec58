/*
 * Browses help images on external storage named "F<h>-<v>.png": horizontal flings move between h
 * values and vertical flings move through v within the current h. init runs in a fixed order:
 * judgeSDCard finds the folder, initData takes the starting h from Alert.floor and strips non-.png
 * files, the two list builders gather the current h's names and the "-0" names, and loadControl
 * shows v 0. mainName is shared state: AddImage resets it to the "F<h>-" prefix of each shown
 * file, and setNewList filters by it.
 */
package cn.net.prividor.android.home2school.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.ImageLoaderTask;
import cn.net.prividor.android.home2school.utils.TaskParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows .png help images from /hh/helpTeacher/ named "F<h>-<v>.png". Horizontal flings change h
 * (page), vertical flings change v (slideResult).
 */
public class GestruedetectorActivity extends Activity {
	ImageView images;
	private File file;
	private GestureDetector gestureDetector;
	private File[] image_filenames;

	Bundle bundle = new Bundle();// 用于传递bundle对象
	/**
	 * slideResult 上下滑动的值 page 左右滑动的值 list 获取上下滑动集合的时的list集合
	 * pageFirstImages 获取左右滑动的集合的时候的list集合
	 */
	int slideResult = 0;
	/**
	 * Current h. It is set first from Alert.floor and kept between 1 and the number of "-0" files.
	 */
	int page = 1;
	List<String> list = new ArrayList<String>();
	List<String> pageFirstImages = new ArrayList<String>();
	/**
	 * 用来接收外面传过来的主题
	 */
	private String mainName;
	private String endName = ".png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gestruedetector);
		init();
		gestureDetector = new GestureDetector(new DefaultGestureDetector());
	}

	public void init() {
		judgeSDCard();
		// Without the help folder the screen closes at once, and shakes are let through again as
		// after Back.
		if (isFinishing()) {
			Alert.shakeFlag = -1;
			return;
		}
		initData();
		setNewList();
		setholList();
		loadControl();
	}

	public void judgeSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory()
					+ "/hh/helpTeacher/");
			if (!file.exists()) {
				finish();
			}
		} else {
			finish();
		}
		Log.i("HHTAG", "###YES###");
	}

	/**
	 * 对接管了左右滑动的时候的first页 保证格式是.png 确保是第一页（-0）的时候的数据是有序的
	 * 
	 */
	public void initData() {
		mainName = Alert.floor;
		// Both "F" and "-" are removed before parsing, so a floor of "F3-" gives page 3. A floor
		// with any other characters makes parseInt throw.
		page = Integer.parseInt(mainName.replace("F", "").replace("-", ""));
		for (File imageFile : file.listFiles()) {
			if (!imageFile.getName().endsWith(endName)) {
				imageFile.delete();
			}
		}
		image_filenames = file.listFiles();
	}

	/**
	 * 加载页面上的控件，并开始执行
	 */
	public void loadControl() {
		images = (ImageView) findViewById(R.id.images);
		// With mainName "F3-" this loads "F3-0.png", the first v of the starting h.
		AddImage(mainName + "0" + endName);
	}

	/**
	 * 左右滑动图片重新加载图片
	 * 
	 * @param filename
	 */
	private void AddImage(String filename) {
		// 取到之前的MAIN_NAME用来让上下滑动判断是否同一类型去留
		mainName = filename.substring(0, filename.lastIndexOf("-") + 1);
		TaskParam param = new TaskParam();
		param.setFilename(filename);
		ImageLoaderTask task = new ImageLoaderTask(images, this);
		task.execute(param);
	}

	/**
	 * 上下滑动的list集合的数据 总设置 与 数组里面的getName进行一个匹对，保证是一个名字才可以返回。
	 */
	private void setNewList() {
		list.clear();
		for (int i = 0; i < image_filenames.length; i++) {
			// A plain substring match on the prefix, so list.size() counts the v images of the
			// current h and bounds slideResult.
			if (image_filenames[i].getName().indexOf(mainName) > -1) {
				list.add(image_filenames[i].getName());
			}
		}
	}

	/**
	 * 左右滑动 List集合的数据
	 */
	private void setholList() {
		for (int j = 0; j < image_filenames.length; j++) {
			// One "-0" file per h, so pageFirstImages.size() is the upper bound for page.
			int firstPageIndex = image_filenames[j].getName().indexOf("-0");
			if (firstPageIndex > -1) {
				pageFirstImages.add(image_filenames[j].getName());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true and is consumed. Only a first, non-repeated Back closes the
		// screen, and resetting shakeFlag to -1 lets shakes be handled again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Alert.shakeFlag = -1;
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// 将事件交给手势监听器处理
		return gestureDetector.onTouchEvent(event);
	}

	class DefaultGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Branches are tried in order, so a diagonal fling passing both the 100-pixel
			// horizontal test and the 200-pixel vertical test counts as a page change. A left
			// fling resets v to 0 and moves to h+1; past the last h, page is clamped to the count
			// of "-0" files and only a toast shows.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) { // 向左移动
				slideResult = 0;
				page++;
				if (page <= pageFirstImages.size()) {
					AddImage("F" + page + "-" + slideResult + endName);
				} else {
					page = pageFirstImages.size();
					Toast.makeText(GestruedetectorActivity.this, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}
			} else if (e2.getX() - e1.getX() > 100
					&& Math.abs(velocityX) > 200) { // 向右移动
				// A right fling resets v and lowers h, holding it at 1.
				slideResult = 0;
				page--;
				if (page < 1) {
					page = 1;
					Toast t = Toast.makeText(GestruedetectorActivity.this,
							"已经是第一页", Toast.LENGTH_SHORT);
					t.show();
				} else {
					AddImage("F" + page + "-" + slideResult + endName);
				}

			} else if (e1.getY() - e2.getY() > 200
					&& Math.abs(velocityY) > 200) {
				// The list is rebuilt for the current mainName before the bound is checked. With
				// F2-0 to F2-2 present, slideResult stops at 2.
				setNewList();
				slideResult++;
				if (slideResult < list.size()) {
					AddImage("F" + page + "-" + slideResult + endName);
				} else {
					slideResult = list.size() - 1;
					Toast.makeText(GestruedetectorActivity.this, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}
			} else if (e2.getY() - e1.getY() > 200
					&& Math.abs(velocityY) > 200) {
				setNewList();
				slideResult--;
				if (slideResult < 0) {
					slideResult = 0;
					Toast.makeText(GestruedetectorActivity.this, "已经是第一页",
							Toast.LENGTH_SHORT).show();
				} else {
					AddImage("F" + page + "-" + slideResult + endName);
				}
			}
			return false;
		}
	}
}
