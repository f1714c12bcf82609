/*
 * Binds and styles the views of an already inflated web page layout: the container, WebView,
 * progress bar, failure message, and a title bar with title text and return, right-hand and close
 * buttons. The constructor looks up each view once and stores it in a public field for callers to
 * use directly. The setters then change text, icons and visibility. Plain icons given for the
 * corner buttons become state drawables whose pressed and focused looks add a background shape
 * behind the icon.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tencent.qqpimsecure.R;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QTextView;
import uilib.frame.UIConfig;

public class WebUIViewHelper
{
    public ViewGroup mContainer;
    public WebView mWebView;
    public ProgressBar mProgressBar;
    public View mFailMsgView;
    public QTextView mPageErr;

    public View mTitleBar;
    public QTextView mTitleTextView;
    public QFrameLayout mRightTopLayout;
    public QImageView mLeftTopImageView;
    public QImageView mRightTopImageView;
    public QImageView mLeftCloseImageView;

    public boolean mIsTransparent;

    private Context mContext;

    public WebUIViewHelper( Context context, View contentView )
    {
        mContext = context;
        mContainer = (ViewGroup) contentView.findViewById( R.id.container );
        mWebView = (WebView) contentView.findViewById( R.id.webview );
        // removeJavascriptInterface exists from API level 11, which is why the version is checked.
        // It removes any interface registered on this WebView under that name.
        if ( Build.VERSION.SDK_INT >= 11 && mWebView != null ) // the caller checks mWebView for null afterwards
            mWebView.removeJavascriptInterface( "searchBoxJavaBridge_" );
        mProgressBar = (ProgressBar) contentView.findViewById( R.id.progress );
        mFailMsgView = contentView.findViewById( R.id.layout_failmsg );
        // The error text is looked up inside the failure view, so the layout must contain
        // layout_failmsg.
        mPageErr = (QTextView) mFailMsgView.findViewById( R.id.page_err );

        mTitleBar = contentView.findViewById( R.id.title_bar );
        if ( UIConfig.IS_STATUSBAR_TRANSPARENT )
        {
            // Example: a 110 px title dimension and a 48 px status bar give a 158 px bar. Its 48
            // px top padding leaves 110 px for its contents below the status bar.
            int h = UIConfig.getUILibResources( context ).getDimensionPixelSize( R.dimen.wv_template_title_height )
                    + UIConfig.getStatusBarHeight( );
            mTitleBar.getLayoutParams( ).height = h;
            mTitleBar.setPadding( 0, UIConfig.getStatusBarHeight( ), 0, 0 );
        }
        mTitleBar.setBackgroundResource( R.color.webview_blue_bg );

        mTitleTextView = (QTextView) contentView.findViewById( R.id.title_text );
        setTitleTextStyle( "b_white" );

        mRightTopLayout = (QFrameLayout) contentView.findViewById( R.id.right_top_button_layout );
        mLeftTopImageView = (QImageView) contentView.findViewById( R.id.left_top_return );
        mRightTopImageView = (QImageView) contentView.findViewById( R.id.right_top_imagebutton );
        mLeftCloseImageView = (QImageView) contentView.findViewById( R.id.left_top_close );
    }

    public void setTitleTextStyle( String styleName )
    {
        mTitleTextView.setTextStyleByName( styleName );
    }

    public void setTitleText( String title )
    {
        mTitleTextView.setText( title );
    }

    public void setLeftTopDrawable( Drawable drawable )
    {
        // A StateListDrawable is treated as already having its own pressed and focused looks, so
        // it is used as is.
        if ( drawable instanceof StateListDrawable )
        {
            mLeftTopImageView.setImageDrawable( drawable );
        }
        else
        {
            LayerDrawable ld;
            {
                Drawable dr = UIConfig.getUILibDrawable( mContext, R.drawable.wv_titlebar_bg_shape );
                // The background shape comes first in the layer list, so it is drawn under the
                // icon.
                ld = new LayerDrawable( new Drawable[] { dr, drawable } );
            }
            // The plain icon stays as the normal state, while pressed and focused both show the
            // icon over the background shape.
            Drawable rightDrawable = getStateDrawable( drawable, ld, ld );
            mLeftTopImageView.setImageDrawable( rightDrawable );
        }
    }

    public void setLeftTopDrawable( int normalResId )
    {
        Drawable dr = UIConfig.getDrawable( mContext, normalResId );
        setLeftTopDrawable( dr );
    }

    public void setRightTopDrawable( Drawable drawable )
    {
        // Uses the same wrapping as setLeftTopDrawable, applied to the right-hand button.
        if ( drawable instanceof StateListDrawable )
        {
            mRightTopImageView.setImageDrawable( drawable );
        }
        else
        {
            LayerDrawable ld;
            {
                Drawable dr = UIConfig.getUILibDrawable( mContext, R.drawable.wv_titlebar_bg_shape );
                ld = new LayerDrawable( new Drawable[] { dr, drawable } );
            }
            Drawable rightDrawable = getStateDrawable( drawable, ld, ld );
            mRightTopImageView.setImageDrawable( rightDrawable );
        }
    }

    public void setRightTopDrawable( int normalResId )
    {
        Drawable dr = UIConfig.getDrawable( mContext, normalResId );
        setRightTopDrawable( dr );
    }

    public void setLeftTopImageVisible( boolean isVisible )
    {
        if ( isVisible )
        {
            // Visibility changes only when it differs from the current value. Hiding uses
            // INVISIBLE, so the button keeps its space in the title bar and the title does not
            // shift.
            if ( mLeftTopImageView.getVisibility( ) != View.VISIBLE )
            {
                mLeftTopImageView.setVisibility( View.VISIBLE );
            }
        }
        else
        {
            if ( mLeftTopImageView.getVisibility( ) != View.INVISIBLE )
            {
                mLeftTopImageView.setVisibility( View.INVISIBLE );
            }
        }
    }

    public void setRightTopImageVisible( boolean isVisible )
    {
        if ( isVisible )
        {
            if ( mRightTopImageView.getVisibility( ) != View.VISIBLE )
            {
                mRightTopImageView.setVisibility( View.VISIBLE );
            }
        }
        else
        {
            if ( mRightTopImageView.getVisibility( ) != View.INVISIBLE )
            {
                mRightTopImageView.setVisibility( View.INVISIBLE );
            }
        }
    }

    public void setLeftCloseImageVisible( int visibility )
    {
        mLeftCloseImageView.setVisibility( visibility );
    }

    private StateListDrawable getStateDrawable( Drawable normal, Drawable pressed, Drawable focus )
    {
        StateListDrawable sd = new StateListDrawable( );

        // StateListDrawable picks the first state set that matches, and an empty set matches every
        // state. The normal entry must therefore be added last, or it would hide the pressed and
        // focused entries.
        sd.addState( new int[] { android.R.attr.state_pressed }, pressed );
        sd.addState( new int[] { android.R.attr.state_focused }, focus );
        sd.addState( new int[] {}, normal );
        return sd;
    }
}
