/*
 * Row of five star images that shows a score from 0 to 5 as full, half and empty stars, with an
 * optional listener told which star was tapped. initUI creates the stars once and tags each with
 * its 1-based position; setScore swaps their drawables, and onClick reads the tag back to report
 * the number.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;

import uilib.frame.UIConfig;

public class QRatingBar extends QLinearLayout implements View.OnClickListener
{
    private static final String                   TAG                   = "QRatingBar";
    private ArrayList<ImageView>                  mStarImageList;
    private IRatingBarClickListener               mStarClickListener;
    private Context mContext;

    public QRatingBar(Context context)
    {
        super(context);
        mContext = context;
        initUI(context);
    }

    public QRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initUI(context);
    }

    private void initUI(Context context)
    {
        mStarImageList = new ArrayList<ImageView>();
        LinearLayout.LayoutParams thisParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(thisParam);
        setOrientation(LinearLayout.HORIZONTAL);
        // The tags hold 1 to 5, the numbers onClick later reports.
        for (int i = 0; i < 5; ++i)
        {
            QImageView star = new QImageView(context);
            addView(star);
            Integer temp = i + 1;
            star.setTag(temp);
            mStarImageList.add(star);
        }

    }

    /**
     * A fraction above 0.75 rounds up to a full star, one above 0.25 gives a half star, and the
     * rest rounds down; 3.6 gives three full, one half and one empty star, while 3.8 gives four
     * full and one empty.
     */
    public void setScore(float score)
    {
        // Both 0 and 5 are accepted; only values outside that range throw.
        if (score < 0.0f || score > 5.0f)
        {
            throw new IllegalArgumentException("0<score<5");
        }
        int full = (int)score;
        int half = 0;
        float temp = score - full;
        if (temp > 0.75)
        {
            full++;
        }
        else if (temp > 0.25)
        {
            half = 1;
        }
        // full + half + empty always equals 5, so the three loops together set every star exactly
        // once, left to right through the shared index n.
        int empty = 5 - full - half;
        int n = 0;
        int loop = full;
        for (int i = 0; i < loop; i++, n++)
        {
            mStarImageList.get(n).setImageDrawable(UIConfig.getUILibDrawable(getContext(), R.drawable.content_icon_star_1));
        }
        loop = half;
        for (int i = 0; i < loop; i++, n++)
        {
            mStarImageList.get(n).setImageDrawable(UIConfig.getUILibDrawable(getContext(), R.drawable.content_icon_star_3));
        }
        loop = empty;
        for (int i = 0; i < loop; i++, n++)
        {
            mStarImageList.get(n).setImageDrawable(UIConfig.getUILibDrawable(getContext(), R.drawable.content_icon_star_2));
        }
    }

    /**
     * A non-null listener makes every star send its clicks to onClick; null turns clicking off on
     * each star instead.
     */
    public void setStarClickListener(IRatingBarClickListener starClickListener)
    {
        this.mStarClickListener = starClickListener;
        if (mStarClickListener != null)
        {
            for (ImageView star : mStarImageList)
            {
                star.setOnClickListener(this);
            }
        }
        else
        {
            for (ImageView star : mStarImageList)
                star.setClickable(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (mStarClickListener != null)
        {
            // The tag set in initUI is unboxed to give the star's 1-based position.
            Integer number = (Integer)v.getTag();
            mStarClickListener.onRatingBarClick(number);
        }
    }

    public static interface IRatingBarClickListener
    {
        public void onRatingBarClick(int number);
    }

}
