/*
 * Stacks an AnimateArc that fills the frame with a centered block of three texts: the first on the
 * left, and the other two in a column to its right. Text sizes are computed from the smaller side
 * of the measured frame and applied once, on the first draw, which is also when the texts become
 * visible. Colors, values and bottom text are passed on to the arc, while the three position texts
 * are set here.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CircleView extends FrameLayout {
	private static final String TAG = "CircleView";
	
	private AnimateArc mArc;
	private QTextView mPos1TextView;
	private QTextView mPos2TextView;
	private QTextView mPos3TextView;
	private RelativeLayout mMiddleLayout;
	private int mPos1TextSize;
	private int mPos2TextSize;
	private int mPos3TextSize;
	/**
	 * Fraction of the frame's smaller side used for the first text's size; setMiddleTextSizeRate
	 * accepts only values in (0, 1].
	 */
	private float mMiddleTextSizeRate = 0.2f;
	/**
	 * Once this is set, later measures still recompute the sizes, but the text views never receive
	 * them.
	 */
	private boolean mHasSetTextSize;

    /**
     * Constructor
     * 
     * @param context
     */
    public CircleView(Context context) {
        super(context);
        initMiddleLayout();
        mArc = new AnimateArc(context);
        LayoutParams arcparams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mArc, arcparams);
        LayoutParams midparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;
        addView(mMiddleLayout, midparams);
    }
    
    private void initMiddleLayout() {
        mPos1TextView = new QTextView(getContext());
        mPos2TextView = new QTextView(getContext());
        mPos3TextView = new QTextView(getContext());
        mMiddleLayout = new RelativeLayout(getContext());
        
        mPos1TextView.setTextColor(Color.WHITE);
        mPos2TextView.setTextColor(Color.WHITE);
        mPos3TextView.setTextColor(Color.WHITE);
        // Kept invisible until dispatchDraw gives them their sizes, so they never show at the
        // default size.
        mPos1TextView.setVisibility(View.INVISIBLE);
        mPos2TextView.setVisibility(View.INVISIBLE);
        mPos3TextView.setVisibility(View.INVISIBLE);
        
        LinearLayout rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.addView(mPos2TextView);
        rightLayout.addView(mPos3TextView);
        
        RelativeLayout.LayoutParams pos1params = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pos1params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pos1params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mPos1TextView.setPadding(0, 0, 5, 0);
        mMiddleLayout.addView(mPos1TextView, pos1params);
        // The id lets the right-hand column be placed RIGHT_OF this text; the rule reads getId, so
        // the id must be set before that rule is added.
        mPos1TextView.setId(999);
        
        RelativeLayout.LayoutParams pos2params = 
                new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pos2params.addRule(RelativeLayout.RIGHT_OF,
                mPos1TextView.getId());
        pos2params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Together with the first text's right padding, this leaves a 10-pixel gap between the
        // first text and the column.
        rightLayout.setPadding(5, 0, 0, 0);
        mMiddleLayout.addView(rightLayout, pos2params);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Example: a 400 by 300 frame gives size 300; at rate 0.2 the first text is 60 px and the
        // other two are (int)(60 * 0.35) = 21 px.
        int size = width > height ? height : width;
        mPos1TextSize = (int)(size * mMiddleTextSizeRate);
        mPos2TextSize = (int)(mPos1TextSize * 0.35);
        mPos3TextSize = mPos2TextSize;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Uses whatever sizes the measure before the first draw produced; size changes after that
        // are not applied.
        if (!mHasSetTextSize) {
            mHasSetTextSize = true;
            mPos1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPos1TextSize);
            mPos2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPos2TextSize);
            mPos3TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPos3TextSize);
            mPos1TextView.setVisibility(View.VISIBLE);
            mPos2TextView.setVisibility(View.VISIBLE);
            mPos3TextView.setVisibility(View.VISIBLE);
        }
    }
    
	/**
	 * 设置背景颜色
	 * @param color 颜色
	 */
    public void setBgColor(int color) {
        mArc.setBgColor(color);
    }
    
	/**
	 * 设置环颜色
	 * @param fgcolor 进度颜色
	 * @param bgcolor 背景颜色
	 */
    public void setArcColor(int fgcolor, int bgcolor) {
        mArc.setArcColor(fgcolor, bgcolor);
    }
    
    /**
     * 设置底部文字颜色
     * @param color 颜色
     */
    public void setBottomTextColor(int color) {
        mArc.setBottomTextColor(color);
    }
    
    /**
     * 设置中间文字颜色
     * @param color 颜色
     */
    public void setMiddleTextColor(int color) {
        mPos1TextView.setTextColor(color);
        mPos2TextView.setTextColor(color);
        mPos3TextView.setTextColor(color);
    }
    
    /**
     * 设置值
     * @param showvalue 小的值
     * @param totalvalue 大的值
     * @param withAnim 是否需要渐变动画
     */
    public void setValue(long showvalue, long totalvalue, boolean withAnim) {
        // The values and the animation flag are passed to the arc unchanged.
        mArc.setRingValue(showvalue, totalvalue, withAnim);
    }
    
    public void setRingAnimate(boolean ringAnimate) {
        mArc.setRingAnimate(ringAnimate);
    }
    
    public void setRingRectFNull() {
        mArc.setRingRectFNull();
    }
    
    public void setRingRadiusBigger() {
        mArc.setRingRadiusBigger();
    }
    
    /**
	 * 设置底部文字
	 * @param text 文字
	 */
    public void setBottomText(CharSequence text) {
        mArc.setBottomText(text);
    }
    
    public void setBottomText(CharSequence line1, CharSequence line2) {
        mArc.setBottomText(line1, line2);
    }
    
    /**
	 * 设置第一位置文字
	 * @param text 文字
	 */
    public void setPosition1Text(CharSequence text) {
        mPos1TextView.setText(text);
    }
    
    /**
	 * 设置第二文字
	 * @param text 文字
	 */
    public void setPosition2Text(CharSequence text) {
        mPos2TextView.setText(text);
    }
    
    /**
	 * 设置第三文字
	 * @param text 文字
	 */
    public void setPosition3Text(CharSequence text) {
        mPos3TextView.setText(text);
    }
    
    /**
     * 设置中间文字高度占中间圆的直径的比例
     * @param rate 0-1
     */
    public void setMiddleTextSizeRate(float rate) {
        // Takes effect only if called before the first draw, with a measure pass after it.
        if (rate > 0 && rate <= 1.0f) {
            mMiddleTextSizeRate = rate;
        }
    }
    
    /**
	 * 设置低部文字大小比例
	 * @param ratio 比例
	 */
    public void setBottomTextSizeRate(float ratio) {
        mArc.setBottomTextSizeRate(ratio);
    }
}
