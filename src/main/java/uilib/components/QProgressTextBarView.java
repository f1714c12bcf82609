/*
 * Shows a progress bar with a centred text label drawn over it, in a normal or a large style. Each
 * constructor builds the child views through initProgressBar, which inflates a frame holding the
 * bar, lays a text view over it and applies the style. Progress is either set at once through
 * setProgress or stepped towards a target by a Handler on the main looper, which re-sends its own
 * message until the target is reached. The Handler and the synchronized setters lock the same
 * monitor, the view itself, and all of them read or write mCurrentProgress. When mCorrectProgress
 * is true, onLayout measures the view and resetProgress rescales the stored progress into the
 * value the bar actually shows.
 */
package uilib.components;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.item.CommonItemConfig;
import uilib.components.model.QProgressTextBarModel;
import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;
import uilib.tools.Tools;

/**
 * 带居中文字的进度条，通过setProgressTexBarType()设置不同的样式
 */
public class QProgressTextBarView extends QLinearLayout
{

    private static final String    TAG                               = "QProgressTextBarView";

    public static final int        BIG_LEFT_EMPTY_PX                 = 10;
    public static final int        BIG_RIGHT_EMPTY_PX                = 10;
    public static final int        NORMAL_LEFT_EMPTY_PX              = 2;
    public static final int        NORMAL_RIGHT_EMPTY_PX             = 2;
    /**
     * Divisor that turns the density-independent amounts in onLayout into pixels; at density 3.0
     * an amount of 4 becomes 8.
     */
    public static final float      STANDARD_HDPI_DENSITY             = 1.5f;                  //HDPI设备平均水平dpi
    public static final int        NORMAL_ORIGINAL_PX                = 70;
    /**
     * Filled in by onLayout only while mCorrectProgress is true; mTotal_px is the laid-out width
     * and stays 0 until then, which makes resetProgress return early.
     */
    public int                     mLeft_empty_px                    = 0;
    public int                     mMiddle_px                        = 0;
    public int                     mTotal_px                         = 0;

    /**
     * mHasOnLayout becomes true after the first corrected layout; setProgress rescales through
     * resetProgress only when both flags are set.
     */
    public boolean                 mHasOnLayout                      = false;
    public boolean                 mCorrectProgress                  = false;

    public static final String     ATTRBUTE_TYPE_KEY                 = "progresstype";
    /**
     * Style codes, also the values accepted from the XML progresstype attribute.
     */
    public static final int        TYPE_PROGRESS_NOMAL               = 1;
    public static final int        TYPE_PROGRESS_LARGE               = 2;
    /**
     * Starts at 0, which matches neither style, so the first setProgressTexBarType call with 1 or
     * 2 applies its style.
     */
    private int                    mType;
    private Context mContext;
    private QFrameLayout           mFrameLayout;
    private QProgressBar           mProgressBar;
    private TextView               mProgressText;

    /**
     * Target of the MSG_PROGRESS_ANIM stepping, approached 2 units per message.
     */
    private int                    mAnimToProgress;
    /**
     * Last value passed to setProgress, kept even when negative; the bar itself may show a
     * different, rescaled value.
     */
    private int                    mCurrentProgress;
    /**
     * Target of the MSG_SET_PROGRESS stepping, written by setProgressWithAnim.
     */
    private int                    mTargetProgress;
    private static final int       MSG_PROGRESS_ANIM                 = 1;
    private static final int       MSG_SET_PROGRESS                  = 2;

    public QProgressTextBarView(Context context)
    {
        super(context);
        mContext = context;
        initProgressBar(TYPE_PROGRESS_NOMAL);
    }

    public QProgressTextBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Reads the style from the attribute set under the app's namespace, falling back to the
        // normal style when the attribute is absent.
        int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY,
                TYPE_PROGRESS_NOMAL);
        initProgressBar(type);
    }

    public QProgressTextBarView(Context context, int type)
    {
        super(context);
        mContext = context;
        initProgressBar(type);
    }

    /**
     * Field initializers run before the constructor bodies, so the Handler already exists when
     * initProgressBar runs. It is bound to the main looper, so every step runs on the UI thread
     * whichever thread sent the message.
     */
    private Handler                mHandler                          = new Handler(Looper.getMainLooper())
                                                                     {
                                                                         @Override
                                                                         public void handleMessage(Message msg)
                                                                         {
                                                                             // Locks the same monitor as setProgress and
                                                                             // setProgressWithAnim, so a step never interleaves
                                                                             // with a direct update.
                                                                             synchronized (QProgressTextBarView.this)
                                                                             {
                                                                                 switch (msg.what)
                                                                                 {
                                                                                 // Moves progress 2 units per message towards
                                                                                 // mAnimToProgress and re-sends itself with no delay
                                                                                 // until they match; from 7 towards 10 the values are
                                                                                 // 9, then 11 capped to 10, and the next message
                                                                                 // returns without re-sending.
                                                                                 case MSG_PROGRESS_ANIM:
                                                                                     int progress = getProgress();
                                                                                     if (mAnimToProgress == progress)
                                                                                     {
                                                                                         return;
                                                                                     }
                                                                                     else if (mAnimToProgress > progress)
                                                                                     {
                                                                                         progress += 2;
                                                                                         if (progress > mAnimToProgress)
                                                                                         {
                                                                                             progress = mAnimToProgress;
                                                                                         }
                                                                                     }
                                                                                     else
                                                                                     {
                                                                                         progress -= 2;
                                                                                     }
                                                                                     // Floors a downward step at 0, so this branch never
                                                                                     // passes a negative value to setProgress.
                                                                                     if (progress < 0)
                                                                                     {
                                                                                         progress = 0;
                                                                                     }
                                                                                     setProgress(progress);
                                                                                     mHandler.sendEmptyMessage(MSG_PROGRESS_ANIM);
                                                                                     break;
                                                                                 // Adds 1 per message, every 2 ms, while below
                                                                                 // mTargetProgress; going from 40 to 50 takes ten
                                                                                 // steps, about 20 ms plus queue delay. Once the
                                                                                 // target is reached nothing is re-sent and the chain
                                                                                 // ends.
                                                                                 case MSG_SET_PROGRESS:
                                                                                     if (mCurrentProgress < mTargetProgress)
                                                                                     {
                                                                                         setProgress(mCurrentProgress
                                                                                                 + 1);
                                                                                         mHandler.sendEmptyMessageDelayed(
                                                                                                 MSG_SET_PROGRESS, 2);
                                                                                     }
                                                                                     break;
                                                                                 default:
                                                                                     break;
                                                                                 }
                                                                             }
                                                                         }
                                                                     };

    /**
     * Shows the value on the bar at once and records it. A negative value fills the bar to 100,
     * while mCurrentProgress keeps the negative number. After a corrected layout, resetProgress
     * then replaces the shown value with its rescaled one.
     */
    public synchronized void setProgress(int progress)
    {
        // Returns without recording anything when the bar was not found in the inflated layout.
        if (mProgressBar == null)
        {
            return;
        }
        if (progress >= 0)
        {
            mProgressBar.setProgress(progress);
        }
        else
        {
            mProgressBar.setProgress(100);
        }
        mCurrentProgress = progress;
        if (mHasOnLayout && mCorrectProgress)
        {
            resetProgress();
        }
    }

    /**
     * Decreases are applied at once, increases are stepped one unit at a time by MSG_SET_PROGRESS,
     * and an equal value does nothing. mTargetProgress is written first in every case, so a chain
     * that is already running follows the new target.
     */
    public synchronized void setProgressWithAnim(int progress)
    {
        mTargetProgress = progress;
        if (mCurrentProgress > progress)
        {
            setProgress(progress);
        }
        else if (mCurrentProgress != progress)
        {
            mHandler.sendEmptyMessageDelayed(MSG_SET_PROGRESS, 2);
        }
    }

    public int getProgress()
    {
        return mCurrentProgress;
    }

    /**
     * Called once from each constructor. Turns rescaling off, inflates the layout that holds the
     * bar, lays a centred text view over the whole frame, then applies the style, which needs
     * mFrameLayout and mProgressBar to be set already.
     */
    private void initProgressBar(int type)
    {
        setmCorrectProgress(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mFrameLayout = (QFrameLayout)UIConfig.inflateUILibResource(R.layout.layout_progress_text, null);
        mProgressBar = (QProgressBar)mFrameLayout.findViewById(R.id.progressbar);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Only the exact large code gets the large text style; every other value, unknown ones
        // included, gets the normal text style.
        if (type == TYPE_PROGRESS_LARGE)
        {
            mProgressText = TextViewUtil.createTextViewByStyleName("c_white");
        }
        else
        {
            mProgressText = TextViewUtil.createTextViewByStyleName("d_white");
        }
        mProgressText.setGravity(Gravity.CENTER);
        mFrameLayout.addView(mProgressText, textParams);
        LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mFrameLayout, param);

        setProgressTexBarType(type);
    }

    /**
     * 用于设置不同的界面样式，要使这语句生效，mFrameLayout必须是已经初始化的：因此在构造函数已经被调用
     * 
     * @param type
     *            1标准样式，2大样式
     */
    public void setProgressTexBarType(int type)
    {
        // Repeating the current type returns early, so the drawable and the minimum sizes are not
        // set again.
        if (mType == type)
        {
            return;
        }
        mType = type;
        // An unknown type is still stored in mType but sets no sizes or drawable, and onLayout
        // then keeps whatever metrics it had before.
        switch (type)
        {
        case TYPE_PROGRESS_NOMAL:
            // Normal style: at least 30 dp high and as wide as a two-word button from the shared
            // item config.
            int mimh = Tools.dip2px(mContext, 30);
            int minw = CommonItemConfig.instance().getTwoWordButtonWidth();
            mFrameLayout.setMinimumHeight(mimh);
            mFrameLayout.setMinimumWidth(minw);
            mProgressBar.setProgressDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.progressbar_style));
            break;
        case TYPE_PROGRESS_LARGE:
            mProgressBar.setProgressDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.progressbar_style));
            // Large style: at least 45 dp high and 90 dp wide.
            int lmimh = Tools.dip2px(mContext, 45);
            int lminw = Tools.dip2px(mContext, 90);
            mFrameLayout.setMinimumHeight(lmimh);
            mFrameLayout.setMinimumWidth(lminw);
            break;
        }
    }
    
    @Deprecated
    public void changeBlueMaskImageView(){
    }
    
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setProgressTextVisible(int visibility)
    {
        mProgressText.setVisibility(visibility);
    }

    public void setProgressText(String text)
    {
        mProgressText.setText(text);
    }
    
    public void setProgressText(int resid)
    {
        // Looks the string up through UIConfig rather than through this Context's own resources.
        mProgressText.setText(UIConfig.getString(mContext, resid));
    }

    @Deprecated
    public void startLightMoveAnimation()
    {
    }

    @Deprecated
    public void stopLightMoveAnimation()
    {
    }

    /**
     * Applies the model in order: style, text, progress, then the light-animation calls, which
     * have empty bodies. A null click listener leaves any listener that is already set in place.
     */
    public void setModel(QProgressTextBarModel model)
    {
        setProgressTexBarType(model.getStyleType());
        setProgressText(model.getText());
        setProgress(model.getProgress());
        if (model.isShowMoveLight())
        {
            startLightMoveAnimation();
        }
        else
        {
            stopLightMoveAnimation();
        }
        if (model.getClickListener() != null)
        {
            setOnClickListener(model.getClickListener());
        }
    }

    /**
     * Only while rescaling is on: records the width, derives the usable width and left offset for
     * the current style, marks the first layout as done and reapplies the progress. The parent's
     * layout runs afterwards in every case.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (mCorrectProgress)
        {
            mTotal_px = r - l;
            Resources res = mContext.getResources();
            float density = res.getDisplayMetrics().density;
            // Large style at density 1.5 takes 20 px off the width and uses a left offset of 1000;
            // at density 3.0 these become 40 and 2000.
            if (mType == TYPE_PROGRESS_LARGE)
            {
                mMiddle_px = mTotal_px
                        - (int)(20 * density / STANDARD_HDPI_DENSITY);
                mLeft_empty_px = (int)(1000 * density / STANDARD_HDPI_DENSITY);
            }
            else if (mType == TYPE_PROGRESS_NOMAL)
            {
                // Normal style at density 1.5 takes 4 px off the width and uses a left offset of
                // 200.
                mMiddle_px = mTotal_px
                        - (int)(4 * density / STANDARD_HDPI_DENSITY);
                mLeft_empty_px = (int)(200 * density / STANDARD_HDPI_DENSITY);
            }

            mHasOnLayout = true;
            resetProgress();
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Maps mCurrentProgress to (mLeft_empty_px + progress * mMiddle_px) / mTotal_px with integer
     * division. For the normal style at density 1.5 and a width of 200, middle is 196 and left is
     * 200, so progress 50 gives 10000 / 200 = 50, plus 1 = 51, while progress 0 gives 200 / 200 =
     * 1.
     */
    protected void resetProgress()
    {
        // No width is known before the first corrected layout, and dividing by zero would throw.
        if (mTotal_px == 0)
        {
            return;
        }
        int progress = mCurrentProgress;

        progress = mLeft_empty_px + progress * mMiddle_px;

        // Only a zero progress skips the extra 1, so it shows just the left offset's share.
        if (mCurrentProgress != 0)
            progress = progress / mTotal_px + 1; // +1作用把小于1的数变成1
        else
            progress = progress / mTotal_px;
        mProgressBar.setProgress(progress);
    }

    public boolean ismCorrectProgress()
    {
        return mCorrectProgress;
    }

    /**
     * Read only by setProgress and onLayout, so a change takes effect at the next progress update
     * or layout; initProgressBar sets it to false, so rescaling is off until this is called with
     * true.
     */
    public void setmCorrectProgress(boolean mCorrectProgress)
    {
        this.mCorrectProgress = mCorrectProgress;

    }
}
