/*
 * Holds an id, a title and an icon resource id; only the id can be read back.
 */
package com.calvedor.app.menu;

/**
 * One tab of the bottom menu.
 */
public class Menu {
	private String id;
	private String title;
	private int icon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
