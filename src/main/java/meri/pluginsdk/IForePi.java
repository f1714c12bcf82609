/*
 * Declares what a host asks of a plug-in's foreground part: a desktop view or a page for a view
 * id, built for a given activity, plus two state queries.
 */
package meri.pluginsdk;

import android.app.Activity;
import android.os.Bundle;

import uilib.frame.BasePage;
import uilib.components.DesktopBaseView;

/**
 * The entry points of a plug-in's foreground part: its pages and desktop views.
 */
public interface IForePi {

	DesktopBaseView getDesktopView(int viewId, Bundle inBundle, Activity act);

	BasePage getActivityView(int viewId, Activity act);

	int getMeriState();

	boolean isMeriReady();
}
