/*
 * Declares what an activity with a sliding menu offers: setting the view behind the content,
 * reaching the SlidingMenu, and opening or closing the primary and secondary menus.
 */
package cn.net.prividor.android.home2school.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import cn.net.prividor.android.home2school.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public void setBehindContentView(View v);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();
	
	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void setSlidingActionBarEnabled(boolean b);

}
