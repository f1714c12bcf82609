/*
 * Builds one popup menu row. It inflates the row layout as its single child and exposes the row's
 * icon, text, new-label marker, divider and clickable area as public fields, so PbPopupMenu can
 * fill them in directly.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

public class PupupMenuItemView extends LinearLayout
{
    private Context mContext;
    public TextView text;
    public ImageView tip;
    public View divider;
    public View mNew;
    public View layout_2;

    public PupupMenuItemView( Context context )
    {
        super( context );
        mContext = context;

        initUI( );
    }

    public PupupMenuItemView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        mContext = context;

        initUI( );
    }

    private void initUI( )
    {
        LayoutInflater mInflater = LayoutInflater.from( mContext );
        // The layout is inflated with no parent, then added with fill-parent width and
        // wrap-content height so the row spans the menu's width.
        View v = mInflater.inflate( R.layout.popup_menu_item_wv, null );

        addView( v, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );

        text = (TextView) v.findViewById( R.id.textview );
        divider = v.findViewById( R.id.divider );
        mNew = v.findViewById( R.id.newimg );
        layout_2 = v.findViewById( R.id.layout );
        tip = (ImageView) v.findViewById( R.id.iv_tip );
    }
}
