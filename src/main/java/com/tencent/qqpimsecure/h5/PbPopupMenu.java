/*
 * Shows a vertical list of tappable rows inside a fixed-width, focusable PopupWindow. The rows are
 * PupupMenuItemView instances held in mContentView. addItem fills in a row and inserts it.
 * removeItem and removeAllItem detach rows into mRecycledItems, so later addItem calls reuse them
 * instead of inflating new ones. The show methods anchor the window to a view, and any key event
 * that reaches the content dismisses it.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import pelmelix.common.utils.Log;

import uilib.tools.Tools;

public class PbPopupMenu
{
    PopupWindow mPopupWindow;
    LinearLayout mContentView;
    LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * Holds detached rows waiting for reuse. addItem takes from the end, so the most recently
     * removed row is reused first.
     */
    ArrayList<PupupMenuItemView> mRecycledItems;

    public PbPopupMenu( Context ctx, int bgResourceID )
    {
        mContext = ctx;
        mRecycledItems = new ArrayList<PupupMenuItemView>( );
        mLayoutInflater = LayoutInflater.from( ctx );
        mContentView = new LinearLayout( ctx );
        mContentView.setOrientation( LinearLayout.VERTICAL );
        // After dismissing, the listener returns false so the key event continues to other
        // handlers. The window is created focusable, which lets key presses such as Back reach
        // this content view.
        mContentView.setOnKeyListener( new View.OnKeyListener( )
        {
            @Override
            public boolean onKey( View v, int keycode, KeyEvent event )
            {
                mPopupWindow.dismiss( );
                return false;
            }
        } );
        // Width is 190 dp converted to pixels and height wraps the rows. The final true makes the
        // window focusable.
        mPopupWindow = new PopupWindow( mContentView, Tools.dip2px( ctx, 190.0f ), LinearLayout.LayoutParams.WRAP_CONTENT, true );
        mPopupWindow.setBackgroundDrawable( ctx.getResources( ).getDrawable( bgResourceID ) );
        mPopupWindow.setOutsideTouchable( true );
    }

    public void showAsDropDown( View v, int x, int y )
    {
        try
        {
            mPopupWindow.showAsDropDown( v, x, y );
        }
        catch ( Throwable t )
        {
            // Failures while showing, such as an anchor whose window is no longer attached, are
            // logged instead of reaching the caller.
            Log.e( "PopupMenu", t );
        }
    }

    public void showAsDropDown( View v )
    {
        try
        {
            mPopupWindow.showAsDropDown( v );
        }
        catch ( Throwable t )
        {
            Log.e( "PopupMenu", t );
        }
    }

    public void showAtLocation( View v )
    {
        try
        {
            int[] location = new int[2];
            v.getLocationOnScreen( location );
            // Gravity 0 with screen coordinates places the popup just left of and below the
            // anchor's top-left corner. For example, an anchor at (100, 300) shows the popup at
            // (95, 310).
            mPopupWindow.showAtLocation( v, 0, location[0] - 5, location[1] + 10 );
        }
        catch ( Throwable t )
        {
            Log.e( "PopupMenu", t );
        }
    }

    public void dismiss( )
    {
        mPopupWindow.dismiss( );
    }

    public boolean isShowing( )
    {
        return mPopupWindow.isShowing( );
    }

    public void addItem( int pos, String title, Drawable icon, boolean newlabel, View.OnClickListener onClickListener )
    {
        PupupMenuItemView iv;
        // A recycled row keeps whatever its last use set, so every part of it is rewritten below
        // each time.
        int len = mRecycledItems.size( );
        if ( len > 0 )
            iv = mRecycledItems.remove( len - 1 );
        else
            iv = new PupupMenuItemView( mContext );

        if ( icon != null )
        {
            iv.tip.setVisibility( View.VISIBLE );
            iv.tip.setImageDrawable( icon );
        }
        else
            iv.tip.setVisibility( View.GONE );
        iv.text.setText( title );
        iv.layout_2.setOnClickListener( onClickListener );
        iv.mNew.setVisibility( newlabel ? View.VISIBLE : View.INVISIBLE );
        // pos follows ViewGroup.addView rules: -1 appends, and other values insert before the
        // child currently at that index.
        mContentView.addView( iv, pos );
    }

    public void removeItem( int pos )
    {
        // getChildAt returns null for an out-of-range index, so a bad pos is silently ignored.
        PupupMenuItemView iv = (PupupMenuItemView) mContentView.getChildAt( pos );
        if ( iv == null )
            return;
        mContentView.removeViewAt( pos );
        iv.text.setOnClickListener( null );
        mRecycledItems.add( iv );
    }
    
    public void removeAllItem()
    {
        // Rows are collected before removeAllViews, because afterwards they are no longer
        // reachable as children.
        int count = mContentView.getChildCount();
        for ( int i=0; i<count; ++i )
        {
            PupupMenuItemView iv = (PupupMenuItemView) mContentView.getChildAt( i );
            iv.text.setOnClickListener( null );
            mRecycledItems.add( iv );
        }
        
        mContentView.removeAllViews();
    }
    
    public View getItem( int index )
    {
        return mContentView.getChildAt(index);
    }

    public void hideTopRightHint(int viewIndex)
    {
        PupupMenuItemView iv = (PupupMenuItemView) mContentView.getChildAt(viewIndex);
        TextView tv = iv == null ? null : iv.text;
        if ( tv == null )
            return;        
        // Compound drawables come back in the order left, top, right, bottom. Only the right one
        // (index 2) is dropped, and the others are set back unchanged.
        Drawable[] drawables = tv.getCompoundDrawables();
        if(drawables.length == 4 && drawables[2] != null) {
            tv.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        }        
    }
    
    public void setOnDismissListener( PopupWindow.OnDismissListener onDismissListener )
    {
        mPopupWindow.setOnDismissListener( onDismissListener );
    }
}
