/*
 * Toggles one lazily built popup menu on each click. Subclasses supply the menu and may refill it
 * just before each showing.
 */
package com.tencent.qqpimsecure.h5;

import android.view.View;

/**
 * A click that opens a popup menu below the clicked view, or closes it when it is open. The menu
 * is made once (createPopupMenu) and filled again before each showing (initPopupMenuBeforeShown).
 */
public abstract class OnClickListenerForPopupMenu implements View.OnClickListener
{
    private PbPopupMenu mPopupMenu;

    protected abstract PbPopupMenu createPopupMenu();

    protected void initPopupMenuBeforeShown()
    {
    }

    public PbPopupMenu getPopupMenu()
    {
        // Built on first use, so createPopupMenu runs once per listener and later clicks reuse the
        // same menu.
        if (mPopupMenu == null)
        {
            mPopupMenu = createPopupMenu();
        }
        return mPopupMenu;
    }

    @Override
    public void onClick(View v)
    {
        PbPopupMenu popupMenu = getPopupMenu();
        // A click while the menu shows only closes it, without refilling it.
        if (popupMenu.isShowing())
        {
            popupMenu.dismiss();
            return;
        }
        initPopupMenuBeforeShown();
        popupMenu.showAsDropDown(v);
    }
}
