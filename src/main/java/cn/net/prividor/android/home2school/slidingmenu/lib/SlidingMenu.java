package cn.net.prividor.android.home2school.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：一个内容视图和一个菜单（behind）视图，toggle/showMenu/showContent 切换显示哪一个。
 */
public class SlidingMenu extends FrameLayout {

	private View content;
	private View menu;
	private boolean menuShowing = false;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view);
		update();
	}

	/** 设置菜单（behind）视图 */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view);
		update();
	}

	public void showMenu() {
		menuShowing = true;
		update();
	}

	/** There is one behind view only, so the secondary menu is that view too. */
	public void showSecondaryMenu() {
		showMenu();
	}

	public void showContent() {
		menuShowing = false;
		update();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void update() {
		if (content != null) {
			content.setVisibility(menuShowing ? View.GONE : View.VISIBLE);
		}
		if (menu != null) {
			menu.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
		}
	}
}
