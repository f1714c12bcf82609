/*
 * Page template that pins a caller-supplied view to the bottom of the page and stretches content
 * between the title bar and that view.
 */
package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Operation View | 底部View
 */
public class OperationViewTemplate extends SkyBlueCommonTemplate {
    /**
     * Fallback id for an operation view without one, so the content's ABOVE rule has an anchor.
     */
    private static final int OPERATION_VIEW_DEFAULT_ID = 1;

    private View mOperationView;

    /**
     * Delegates with null right-top text, so the right image starts hidden.
     */
    public OperationViewTemplate(Context context, String titleText,
            View operationView) {
        this(context, titleText, null, null, operationView);
    }

    /**
     * @deprecated {@link #setRightTopButtonEvent(View.OnClickListener)}
     */
    @Deprecated
    public OperationViewTemplate(Context context, String titleText,
            String rightTopButtonText,
            View.OnClickListener rightTopButtonOnClickListener, View operationView) {
        super(context, titleText, rightTopButtonText,
                rightTopButtonOnClickListener);
        // operationView must not be null here, because its id is read right away.
        mOperationView = operationView;
        if (mOperationView.getId() == View.NO_ID) {
            mOperationView.setId(OPERATION_VIEW_DEFAULT_ID);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, its own height, at the bottom
        // of the page.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1,
                -2);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mPageView.addView(mOperationView, param);
    }

    @Override
    public void addContentView(View contentView) {
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bodyLayoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());

        if (mOperationView != null) {
            bodyLayoutParams.addRule(RelativeLayout.ABOVE,
                    mOperationView.getId());
        }
        mPageView.addView(contentView, bodyLayoutParams);
    }

    public View getOperationView() {
        return mOperationView;
    }
}
