/*
 * Immutable main-menu grid entry holding a type code, label text and icon resource id.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.menu;

/**
 * 主菜单九宫格的一项：类型、文字和图标资源
 */
public class Menu {
	private int type;
	private String text;
	private int icon;

	public Menu(int type, String text, int icon) {
		this.type = type;
		this.text = text;
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public int getIcon() {
		return icon;
	}
}
