/*
 * Bottom popup with three buttons. One opens news search with the id given to setGuid, one opens
 * the collection list and one just closes. Every constructor runs init, which inflates the layout,
 * sizes the window and wires the buttons to onClick. The context must be an Activity, since
 * onClick casts it to start activities.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.net.prividor.android.home2school.chengyu.teacher.location.pubcall.HttpDataCallBack;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.CollectionListActivity;
import cn.net.prividor.android.home2school.teacher.schoolnews.activity.SearchNewsActivity;

/**
 * 校园新闻推荐  收藏弹出框
 *
 */
public class RecommendPopupWindow extends PopupWindow implements
		OnClickListener {
	private Context cxt;
	private View popupView;
	private DisplayMetrics display;
	private Button btn_save, btn_collect,btn_1;
	/**
	 * Sent as the "gra" extra; it stays empty unless setGuid is called before the button is
	 * pressed.
	 */
	private String graduation="";

	public RecommendPopupWindow(Context context) {
		this.cxt = context;
		init();
	}

	/**
	 * The callback argument is neither stored nor used, so this behaves like the single-argument
	 * constructor.
	 */
	public RecommendPopupWindow(Context context, HttpDataCallBack call){
		this.cxt=context;
		init();
	}
	/**
	 * 
	 * @param guid 孩子班级编号
	 */
	public void setGuid(String guid){
		this.graduation=guid;
		
	}
	
	public RecommendPopupWindow(Activity context, AttributeSet attrs){
		super(context,attrs);
		this.cxt=context;
		init();
	}
	
	
	private void init() {

		display = cxt.getResources().getDisplayMetrics();
		LayoutInflater inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popupwindow_recommend, null);
		this.setContentView(popupView);

		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// A quarter of the screen height plus 40 pixels; for example, a screen 1920 pixels tall
		// gives 480 + 40 = 520.
		this.setHeight(display.heightPixels/4+40);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		// An empty bitmap drawable gives the window a non-null background, which older Android
		// versions need before outside touches and Back will dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable(cxt.getResources(),
				(Bitmap) null));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		initObj();

	}

	private void initObj() {

		btn_save = (Button) popupView.findViewById(R.id.btn_save);
		btn_collect = (Button) popupView.findViewById(R.id.btn_collect);
		btn_1 = (Button) popupView.findViewById(R.id.btn_1);
		btn_save.setOnClickListener(this);
		btn_collect.setOnClickListener(this);
		btn_1.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_save:
			// The cast throws ClassCastException if the popup was built with a non-Activity
			// Context. The popup is dismissed only after the new activity has been requested.
			Intent in=new Intent(cxt,SearchNewsActivity.class);
			in.putExtra("gra", graduation);
			((Activity)cxt).startActivity(in);
			this.dismiss();
			break;
		case R.id.btn_collect:
			Intent ins=new Intent(cxt,CollectionListActivity.class);
			((Activity)cxt).startActivity(ins);
			this.dismiss();
			break;
		case R.id.btn_1:
			this.dismiss();
			break;
		default:
			break;
		}


	}


}
