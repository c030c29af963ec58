/*
 * Builds one list row in code: a logo column, a column with a title above a content line, and an
 * expand icon. Before fillLine, the caller must set both activity, which LayoutUtil uses for
 * screen-width percentages, and context, which creates the views and converts dp to pixels. The
 * helper methods give every view AbsListView.LayoutParams, so the row can go straight into a list
 * view.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;

public class MainLayoutUtil {

	private Activity activity;
	private Context context;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	TextView getTextView(float textSize, int textColor) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getContext(), 20));
		TextView textView = new TextView(context);

		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(DensityUtil.dip2px(getContext(), 20), 0, 0, 0);
		textView.setTextSize(textSize);
		textView.setTextColor(textColor);
		return textView;

	}

	LinearLayout getLinearLayout(int orientation, int width, int height) {
		LayoutParams lp = new LayoutParams(width, height);
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(orientation);
		line.setLayoutParams(lp);

		return line;
	}

	ImageView getImage(int backgroudResource, int width, int height) {
		LayoutParams lp = new LayoutParams(width, height);
		ImageView img = new ImageView(context);
		img.setLayoutParams(lp);
		img.setBackgroundResource(backgroudResource);

		return img;
	}

	/**
	 * col1 takes 15% of the screen width and 60 dp of height with 10 dp left padding, and wraps
	 * col11 (13%, 40 dp), which holds the 40 dp logo. col2 takes 67% and stacks the title above
	 * both contents joined by four spaces. col3 takes 18% and holds the expand icon.
	 */
	public LinearLayout fillLine(String title,String content1,String content2,int logoRes) {

		LinearLayout ll = getLinearLayout(LinearLayout.HORIZONTAL,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout col1 = getLinearLayout(LinearLayout.HORIZONTAL,
				LayoutUtil.widthPercent(activity, 0.15),
				DensityUtil.dip2px(getContext(), 60));

		LinearLayout col11 = getLinearLayout(LinearLayout.HORIZONTAL,
				LayoutUtil.widthPercent(activity, 0.13),
				DensityUtil.dip2px(getContext(), 40));
		LinearLayout col2 = getLinearLayout(LinearLayout.VERTICAL,
				LayoutUtil.widthPercent(activity, 0.67),
				LayoutParams.MATCH_PARENT);
		LinearLayout col3 = getLinearLayout(LinearLayout.HORIZONTAL,
				LayoutUtil.widthPercent(activity, 0.18),
				LayoutParams.MATCH_PARENT);

		// Sized 12 by 12 raw pixels, not dp like the logo.
		ImageView imgExpend = getImage(R.drawable.expend, 12, 12);

		col1.setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
		col1.setGravity(Gravity.CENTER_VERTICAL);
		col2.setGravity(Gravity.CENTER_VERTICAL);
		col3.setGravity(Gravity.CENTER_VERTICAL);

		ll.setBackgroundResource(R.color.main_back);

		TextView tvChildTitle = getTextView(16, Color.BLACK);

		TextView tvChildContent = getTextView(12, Color.GRAY);

		ImageView logo = getImage(logoRes,DensityUtil.dip2px(getContext(), 40),DensityUtil.dip2px(getContext(), 40)  );
		logo.setPadding(0, 0, 0, 0);

		tvChildTitle.setText(title);
		tvChildContent.setText(content1 + "    "+ content2);

		col11.addView(logo);

		col1.addView(col11);

		col2.addView(tvChildTitle);
		col2.addView(tvChildContent);

		col3.addView(imgExpend);
		
		ll.addView(col1);
		ll.addView(col2);
		ll.addView(col3);

		return ll;
	}
}
