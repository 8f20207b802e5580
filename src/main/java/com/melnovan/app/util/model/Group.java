/*
 * One group of an expandable list: its root text, its icon resource id and its child texts. The
 * children list is created with the group and has no setter, so callers add child texts through
 * getChildren. The adapter reads that same list to count and fill the child rows.
 */
package com.melnovan.app.util.model;

import java.util.ArrayList;

/**
 * One group of an expandable list: its title, icon and child texts.
 */
public class Group {

	private int id;
	private String root = "";
	private int imageDrawable;
	private ArrayList<String> children = new ArrayList<String>();

	public void setId(int id) {
		this.id = id;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public int getImageDrawable() {
		return imageDrawable;
	}

	public void setImageDrawable(int imageDrawable) {
		this.imageDrawable = imageDrawable;
	}

	public ArrayList<String> getChildren() {
		return children;
	}
}
