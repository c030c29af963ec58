/*
 * Turns fractions of the display size into pixel sizes and margins for LinearLayout children. Most
 * methods first read the display width and height from the activity's WindowManager into the
 * shared static fields, then multiply by the given fractions and cut the result to an int. Because
 * the fields are static and rewritten on those calls, each result follows the display size at the
 * time of the call, for example after a rotation.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class LayoutUtil {

	/**
	 * Display width and height in pixels, shared by all callers; both stay 0 until getScreen has
	 * run.
	 */
	static int width = 0;
	static int height = 0;

	public static void getScreen(Activity activity) {
		WindowManager wm = activity.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}

	public static int widthPercent(Activity activity, double percent) {
		getScreen(activity);
		return (int)(width*percent);
	}
	
	public static int heightPercent(Activity activity, double percent) {
		getScreen(activity);
		return (int)(height*percent);
	}
	
	public static int centerInScreen(Activity activity, double childWidthPercent) {
		getScreen(activity);

		// Left offset that centres a child of the given width fraction: on a 1080 px wide screen
		// with 0.8, (1080 - 864) / 2 = 108.
		return (int) ((width - width*childWidthPercent) / 2);
	}

	public static int childWidthPercent2Px(Activity activity, double childWidthPercent) {
		getScreen(activity);

		return (int) (width * childWidthPercent);
	}
	public static int childHeightPercent2Px(Activity activity, double childHeightPercent) {
		getScreen(activity);

		return (int) (height * childHeightPercent);
	}

	public static LayoutParams getWrapWHParams(Activity activity ,double left,double up,double right,double down) {
		getScreen(activity);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left and right margins scale with the width, top and bottom with the height; up = 0.05
		// on a 1920 px tall screen gives 96.
		param.setMargins((int)(left*width),(int)(up*height),(int)(right*width),(int)(down*height));
		return param;
	}

	public static LayoutParams getMatchWWrapHParams(Activity activity ,double left,double up,double right,double down) {
		getScreen(activity);
		LayoutParams param = new LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		param.setMargins((int)(left*width),(int)(up*height),(int)(right*width),(int)(down*height));
		return param;
	}
	
	public static LayoutParams getWrapWParams(Activity activity, double childWidthPercent, double left, double up, double right, double down) {
		getScreen(activity);
		LayoutParams param = new LayoutParams((int) (width*childWidthPercent),  LayoutParams.WRAP_CONTENT);
		param.setMargins((int)(left*width),(int)(up*height),(int)(right*width),(int)(down*height));
		return param;
	}
	/**
	 * The height parameter is the child's height in pixels and hides the static field, so the
	 * screen height goes into the local height1 for the vertical margins; only the static width is
	 * refreshed here.
	 */
	public static LayoutParams getWHParams(Activity activity , double childWidthPercent, int height, double left, double up, double right, double down) {
		WindowManager wm = activity.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		int height1 = wm.getDefaultDisplay().getHeight();
		LayoutParams param = new LayoutParams((int) (width*childWidthPercent), height);
		param.setMargins((int)(left*width),(int)(up*height1),(int)(right*width),(int)(down*height1));
		return param;
	}

	public static LinearLayout layout(Activity activity) {
		
		LinearLayout layout = new LinearLayout(activity);
		// Children of this row are centred both ways and laid out side by side.
		layout.setGravity(Gravity.CENTER);	
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}
}
