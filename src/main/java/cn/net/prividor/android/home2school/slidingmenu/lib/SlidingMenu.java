package cn.net.prividor.android.home2school.slidingmenu.lib;

/**
 * 侧滑菜单：SlidingActivityBase.getSlidingMenu() 的返回类型。
 */
public class SlidingMenu {
}
