/*
 * Builds a guide screen from an inflated layout that holds a scroll view, an image, two text lines
 * and a footer button, and adds it as the only child. The constructors that take content also set
 * a gradient background and fill every view. The context-only constructor leaves all of them to
 * the setters and sets no gradient. fullScroll defers the scroll through the scroll view's message
 * queue.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.GradientBGDrawable;

public class GuideView extends QRelativeLayout
{
    private QRelativeLayout mMain;
    private QImageView mBackground;
    private QTextView mMessage1;
    private QTextView mMessage2;
    private QButton mFooterBtn;
    private QScrollView mScrollView;
    private Context mContext;
    /**
     * Colors paired by index with the positions below, which run from 0 to 1.
     */
    private int[] mBgGradientColors = { 0xFF2871D5, 0xFFFFFFFF, 0xFFFFFFFF };
    private float[] mBgGradientPositions = { 0f, 0.75f, 1f };

    public GuideView(Context context)
    {
        super(context);
        mContext = context;
        initView();
        addView(mMain);
    }

    public GuideView(Context context, Drawable drawble, String introduce1,
            String introduce2, String footertext)
    {
        super(context);
        mContext = context;

        initView(drawble, introduce1, introduce2, footertext);

        addView(mMain);
    }

    public GuideView(Context context, int resId, String introduce1,
            String introduce2, String footertext)
    {
        super(context);
        mContext = context;

        // Stays null if loading the resource runs out of memory; the view is still built, with no
        // image background.
        Drawable drawable = null;
        try
        {
            drawable = UIConfig.getDrawable(context, resId);
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }

        initView(drawable, introduce1, introduce2, footertext);

        addView(mMain);
    }

    public void setBackgroundDrawable(int resId)
    {
        mBackground.setBackgroundDrawable(UIConfig.getDrawable(mContext, resId));
    }

    public void setIntroduce1(String text1)
    {
        mMessage1.setText(text1);
    }

    public void setIntroduce2(String text2)
    {
        mMessage2.setText(text2);
    }

    public void setFooterBtnText(String btntext)
    {
        mFooterBtn.setText(btntext);
    }

    public void setFooterButtonOnClickListener(View.OnClickListener clicklistener)
    {
        mFooterBtn.setOnClickListener(clicklistener);
    }

    public void setFooterButtonVisibility(int visible)
    {
        // Takes a View visibility constant such as VISIBLE or GONE.
        mFooterBtn.setVisibility(visible);
    }

    private void initView(Drawable drawble, String text1, String text2,
            String footertext)
    {
        // Texts are set as given, null included; unlike BackgroundView, no line is hidden.
        mMain = (QRelativeLayout) UIConfig.inflateUILibResource(
                R.layout.guide_view_layout, null);
        
        GradientBGDrawable dr = new GradientBGDrawable(mBgGradientColors, mBgGradientPositions);
        mMain.setBackgroundDrawable(dr);

        mScrollView = (QScrollView) mMain.findViewById(R.id.scrollview);
        mBackground = (QImageView) mMain.findViewById(R.id.image);
        mBackground.setBackgroundDrawable(drawble);
        mMessage1 = (QTextView) mMain.findViewById(R.id.introduce1);
        mMessage1.setText(text1);
        mMessage2 = (QTextView) mMain.findViewById(R.id.introduce2);
        mMessage2.setText(text2);
        mFooterBtn = (QButton) mMain.findViewById(R.id.button);
        mFooterBtn.setText(footertext);
    }

    private void initView()
    {
        mMain = (QRelativeLayout) UIConfig.inflateUILibResource(
                R.layout.guide_view_layout, null);
        mScrollView = (QScrollView) mMain.findViewById(R.id.scrollview);
        mBackground = (QImageView) mMain.findViewById(R.id.image);
        mMessage1 = (QTextView) mMain.findViewById(R.id.introduce1);
        mMessage2 = (QTextView) mMain.findViewById(R.id.introduce2);
        mFooterBtn = (QButton) mMain.findViewById(R.id.button);
    }

    public void fullScroll(final int direction) {
        // Posted so the scroll runs after the current pass, once the scroll view has been laid out
        // and knows its content height.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(direction);
            }
        });
    }
}
