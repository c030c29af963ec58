/*
 * Draws a vertical A to Z index bar and turns touches on it into list jumps. setListView and
 * setTextView supply the list and the hint view; both are optional and null-checked. While a
 * finger is down or moving, the touched letter is shown in the hint and passed to the list
 * adapter's SectionIndexer. Release or cancel hides the hint again.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 城市列表右侧的A-Z索引条。按住字母时在中间提示框显示该字母，并将列表跳到该字母开头的城市
 */
public class SchoolSideBar extends View {

	/**
	 * 26 letters; touch mapping and drawing both divide the height into this many slots.
	 */
	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView listView;
	private TextView dialogText;
	private int barHeight;
	private Paint paint = new Paint();

	public SchoolSideBar(Context context) {
		super(context);
	}

	public SchoolSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchoolSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * @param dialogText 中间的字母提示框
	 * @param height 索引条高度
	 */
	public void setTextView(TextView dialogText, int height) {
		this.dialogText = dialogText;
		this.barHeight = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The height given to setTextView overrides the measured one when it is positive.
		int height = barHeight > 0 ? barHeight : getHeight();
		// For example, with height 520 and y 130: 130 / 520 * 26 = 6.5, truncated to 6, which is
		// 'G'.
		int idx = (int) (event.getY() / height * LETTERS.length);
		// Touches above or below the bar give indexes outside 0 to 25; clamping keeps them on 'A'
		// or 'Z'.
		idx = Math.max(0, Math.min(LETTERS.length - 1, idx));
		char letter = LETTERS[idx];
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			setBackgroundColor(0x40000000);
			if (dialogText != null) {
				dialogText.setVisibility(View.VISIBLE);
				dialogText.setText(String.valueOf(letter));
			}
			if (listView != null) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter instanceof SectionIndexer) {
					// The char widens to its code (65 for 'A'), so the adapter must treat sections
					// as letter codes.
					int position = ((SectionIndexer) adapter).getPositionForSection(letter);
					// -1 means no entry for that letter, and the list stays where it is.
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			}
		} else {
			// Any other action, such as up or cancel, ends the press.
			setBackgroundColor(Color.TRANSPARENT);
			if (dialogText != null) {
				dialogText.setVisibility(View.INVISIBLE);
			}
		}
		// Consuming every event keeps move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing always uses the measured height, even when a bar height was set for touches.
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// Baseline sits 20% above each slot's bottom; with height 520, each slot is 20 px and
			// 'A' is drawn at y 16.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
