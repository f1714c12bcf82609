/*
 * Contract for a tab page: lifecycle callbacks, its root View, back and key handling, and a
 * first-show hook.
 */
package uilib.components.item;

import android.view.KeyEvent;
import android.view.View;

public interface ITabViewItem {
	public void onCreate();

	void onResume();

	void onPause();

	void onDestroy();

	View getView();
	
	public boolean onBackPressed();

	public boolean onKeyDown(int vkey, KeyEvent event);

	public boolean onKeyUp(int vkey, KeyEvent event);
	
	public void onPageFirstShow();
}
