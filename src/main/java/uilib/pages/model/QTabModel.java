/*
 * Holds one tab's title and view item together with two flags. The flags start false and are set
 * only through their setters; the owner uses them to track whether the item has been created and
 * whether its first show has been handled.
 */
package uilib.pages.model;

import uilib.components.item.ITabViewItem;

/**
 * One tab of a QBaseTabPage: its title and its view item, with the flags the page keeps for it.
 */
public class QTabModel {
	private String mTitle;
	private ITabViewItem mViewItem;
	private boolean mViewItemCreated;
	private boolean mViewItemPageFirstShowed;

	public QTabModel(String title, ITabViewItem viewItem) {
		mTitle = title;
		mViewItem = viewItem;
	}

	public String getTitle() {
		return mTitle;
	}

	public ITabViewItem getViewItem() {
		return mViewItem;
	}

	public boolean isViewItemCreated() {
		return mViewItemCreated;
	}

	public void setViewItemCreated(boolean created) {
		mViewItemCreated = created;
	}

	public boolean isViewItemPageFirstShowed() {
		return mViewItemPageFirstShowed;
	}

	public void setViewItemPageFirstShowed(boolean showed) {
		mViewItemPageFirstShowed = showed;
	}
}
