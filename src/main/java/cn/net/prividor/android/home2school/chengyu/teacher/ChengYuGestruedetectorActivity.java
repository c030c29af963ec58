/*
 * Shows help pictures from the hh/helpTeacher folder on external storage one at a time, and lets
 * the user flip through them by fling. Pictures are named "F<page>-<index>.png". A horizontal
 * fling moves between pages and resets to index 0, and a vertical fling steps the index within the
 * current page. init sets the folder, the start page from Alert.floor, the current page's image
 * list and the page count. mainName, page and slideResult are shared state that AddImage and
 * onFling keep in step.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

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

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.ImageLoaderTask;
import cn.net.prividor.android.home2school.utils.TaskParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChengYuGestruedetectorActivity extends Activity {

	/**
	 * The folder listing taken after non-.png files were deleted; setNewList and setholList both
	 * scan it.
	 */
	private File[] image_filenames;
	private GestureDetector gestureDetector;
	Bundle bundle = new Bundle();
	/**
	 * Name prefix of the page being shown, such as "F3-"; setNewList matches file names against
	 * it.
	 */
	private String mainName;
	private File file;
	/**
	 * Index of the image within the current page; 0 is the page's first image.
	 */
	int slideResult = 0;
	/**
	 * Page number counted from 1; onFling keeps it between 1 and the page count.
	 */
	int page = 1;
	private String endName = ".png";
	List<String> list = new ArrayList<String>();
	List<String> pageFirstImages = new ArrayList<String>();
	ImageView images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chengyu_gestruedetector);
		init();
		// Built after init, even when init returned early because the activity is finishing.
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

	/**
	 * Calls finish() when storage is not mounted or the folder is missing, but returns normally,
	 * so init checks isFinishing() afterwards; file stays null when storage is unmounted.
	 */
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

	public void initData() {
		mainName = Alert.floor;
		// Strips the letters around the number: a floor of "F3-" gives page 3, and any other
		// leftover characters make parseInt throw.
		page = Integer
				.parseInt(mainName.replace("F", "").replace("-", ""));
		// Deletes every file not ending in .png before the listing is kept, so only pictures are
		// counted as images or pages.
		for (File imageFile : file.listFiles()) {
			if (!imageFile.getName().endsWith(endName)) {
				imageFile.delete();
			}
		}
		image_filenames = file.listFiles();
	}

	public void loadControl() {
		images = (ImageView) findViewById(R.id.images);
		// Shows image 0 of the start page, such as "F3-0.png".
		AddImage(mainName + 0 + endName);
	}

	private void AddImage(String filename) {
		// Keeps the prefix up to and including the last "-": "F3-2.png" gives "F3-", so the next
		// setNewList lists that page's images.
		mainName = filename.substring(0, filename.lastIndexOf("-") + 1);
		TaskParam param = new TaskParam();
		param.setFilename(filename);
		// Loading is handed to an async task that puts the picture into the ImageView.
		ImageLoaderTask task = new ImageLoaderTask(images, this);
		task.execute(param);
	}

	private void setNewList() {
		list.clear();
		for (int i = 0; i < image_filenames.length; i++) {
			// Substring match, so any name containing the prefix counts as an image of the current
			// page.
			if (image_filenames[i].getName().indexOf(mainName) > -1) {
				list.add(image_filenames[i].getName());
			}
		}
	}

	/**
	 * One name containing "-0" is counted per page, so the size of pageFirstImages is the page count. It
	 * only appends and is called once.
	 */
	private void setholList() {
		for (int j = 0; j < image_filenames.length; j++) {
			if (image_filenames[j].getName().indexOf("-0") > -1) {
				pageFirstImages.add(image_filenames[j].getName());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Alert.shakeFlag = -1;
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		// Returns true for every key, so no key reaches the default handling, and a repeated Back
		// does nothing.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	class DefaultGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Horizontal flings are tested first, so a fling that passes both the horizontal and
			// vertical tests changes the page; a leftward move over 100 px at over 200 px/s goes
			// to the next page.
			if ((e1.getX() - e2.getX() > 100.0F)
					&& (Math.abs(velocityX) > 200.0F)) {
				slideResult = 0;
				page++;
				// On page 3 of 3, page becomes 4, fails this test, and is reset to 3 with a toast.
				if (page <= pageFirstImages.size()) {
					AddImage("F" + page + "-" + slideResult + endName);
				} else {
					page = pageFirstImages.size();
					Toast.makeText(ChengYuGestruedetectorActivity.this, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}
			} else if ((e2.getX() - e1.getX() > 100.0F)
					&& (Math.abs(velocityX) > 200.0F)) {
				slideResult = 0;
				page--;
				if (page < 1) {
					page = 1;
					Toast.makeText(ChengYuGestruedetectorActivity.this, "已经是第一页",
							Toast.LENGTH_SHORT).show();
				} else {
					AddImage("F" + page + "-" + slideResult + endName);
				}
			} else if ((e1.getY() - e2.getY() > 200.0F)
					&& (Math.abs(velocityY) > 200.0F)) {
				// Rebuilt from mainName, which AddImage set to the current page, so the limit is
				// this page's image count.
				setNewList();
				slideResult++;
				if (slideResult < list.size()) {
					AddImage("F" + page + "-" + slideResult + endName);
				} else {
					slideResult = list.size() - 1;
					Toast.makeText(ChengYuGestruedetectorActivity.this, "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				}
			} else if ((e2.getY() - e1.getY() > 200.0F)
					&& (Math.abs(velocityY) > 200.0F)) {
				setNewList();
				slideResult--;
				if (slideResult < 0) {
					slideResult = 0;
					Toast.makeText(ChengYuGestruedetectorActivity.this, "已经是第一页",
							Toast.LENGTH_SHORT).show();

				} else {
					AddImage("F" + page + "-" + slideResult + endName);
				}
			}
			// Returns false, so the fling is not reported as consumed.
			return false;
		}

	}
}
