/*
 * Provides a page template for web content with its own title bar. The public constructor replaces
 * the base template's page view with a new one, adds a title bar inflated from a web layout, and
 * binds its title, return, right-button and close views. addContentView then places the body under
 * that bar. With overlay set, the body fills the whole page behind the bar; otherwise its top
 * padding grows by the bar height so it starts below it.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;
import uilib.frame.UIConfig;
import uilib.templates.BaseCommonTemplate;
import uilib.templates.PageView;
import uilib.tools.Tools;

public class WebUITemplate extends BaseCommonTemplate
{
    /**
     * Only the public constructor sets this. The protected one leaves it false, so addContentView
     * pads the body.
     */
    private boolean mOverlay;

    private boolean isLeftCloseButtonEventHasInit = false;
    private QImageView mLeftCloseImageView;

    public WebUITemplate( Context context, String title, boolean overlay )
    {
        super( context, title, "", null );
        this.mOverlay = overlay;
        convertView( context, title );
    }

    protected WebUITemplate( Context context, String title )
    {
        super( context, title );
    }

    private void convertView( Context context, String title )
    {
        mType = 1;
        // The old page view is emptied before a fresh PageView replaces it. The title bar fields
        // set below then point into the new layout.
        mPageView.removeAllViews( );
        mPageView = new PageView( context );
        if ( title == null )
            title = "";
        mTitleText = title;
        mPageView.setBackgroundColor( UIConfig.getUILibColor( context, R.color.body_bg ) );

        // 初始化标题栏
        mTitleLayout = (QLinearLayout) UIConfig.inflateUILibResource( R.layout.layout_webview_titlebar, null );
        // With a transparent status bar, the bar is padded down by the status bar height so its
        // contents are not drawn underneath it.
        if ( UIConfig.IS_STATUSBAR_TRANSPARENT )
        {
            mTitleLayout.setPadding( 0, UIConfig.getStatusBarHeight(), 0, 0 );
        }
        mPageView.addView( mTitleLayout, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT ) );
        mTitleTextView = (QTextView) mTitleLayout.findViewById( R.id.title_text );
        mTitleTextView.setText( mTitleText );

        mRightTopLayout = (QFrameLayout) mTitleLayout.findViewById( R.id.right_top_button_layout );
        mLeftTopImageView = (QImageView) mTitleLayout.findViewById( R.id.left_top_return );
        mRightTopImageView = (QImageView) mTitleLayout.findViewById( R.id.right_top_imagebutton );
        mLeftCloseImageView = (QImageView) mTitleLayout.findViewById( R.id.left_top_close );
    }

    public float getTitleBarHeight( )
    {
        // Example: if 55 dp converts to 110 px and the status bar is 48 px tall, the result is 158
        // with a transparent status bar and 110 otherwise.
        int size = Tools.dip2px( mContext, 55.0f );
        if ( UIConfig.IS_STATUSBAR_TRANSPARENT )
        {
            size += UIConfig.getStatusBarHeight( );
        }
        return size;
    }

    /**
     * 设置标题文本样式
     * 
     * @param styleName
     * 
     */
    public void setTextStyle( String styleName )
    {
        mTitleTextView.setTextStyleByName( styleName );
    }

    public void setLeftCloseImageVisible( int visibility )
    {
        // The flag records only visibility: VISIBLE sets it, while INVISIBLE and GONE both clear
        // it. setLeftCloseButtonEvent does not touch it.
        if ( View.VISIBLE == visibility )
        {
            isLeftCloseButtonEventHasInit = true;
        }
        else
        {
            isLeftCloseButtonEventHasInit = false;
        }
        mLeftCloseImageView.setVisibility( visibility );
    }

    public void setLeftCloseButtonEvent( View.OnClickListener onClickListener )
    {
        mLeftCloseImageView.setOnClickListener( onClickListener );
    }

    public boolean isLeftCloseButtonEventHasInit( )
    {
        return isLeftCloseButtonEventHasInit;
    }

    @Override
    public void addContentView( View contentView )
    {
        RelativeLayout.LayoutParams mBodyLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        if ( !mOverlay )
        {
            // 在view的充满titleBar后面
            int left = contentView.getPaddingLeft( );
            int top = contentView.getPaddingTop( );
            // The compound assignment narrows the float to an int, dropping fractions. For
            // example, a body with top padding 8 and a 158 px bar gets 166.
            top += getTitleBarHeight( );
            int right = contentView.getPaddingRight( );
            int bottom = contentView.getPaddingBottom( );
            contentView.setPadding( left, top, right, bottom );
        }
        // Index 0 puts the body before the title bar among the page's children, so the bar is
        // drawn over the body where they overlap.
        mPageView.addView( contentView, 0, mBodyLayoutParams );
    }
}
