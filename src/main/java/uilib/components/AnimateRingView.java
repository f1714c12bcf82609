/*
 * Draws a ring from up to four drawables and shows the foreground through a pie-shaped clip that
 * grows clockwise from the top. setResource sizes the view and gives every drawable the same
 * bounds. setRingValue and setTwoSectionRingValue turn values into angles, and setValue either
 * jumps to the angle or starts a stepped animation. Each step is driven by drawing: doDraw posts a
 * message while steps remain, the handler advances the sweep and invalidates, and the next draw
 * repeats this. If drawing straight to the canvas throws UnsupportedOperationException, all later
 * drawing goes through an offscreen bitmap.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import java.lang.reflect.Method;

public class AnimateRingView extends QView
{
    private final static int DEFAULT_ANIMATE_STEP = 20;

    private RectF mRingRect;

    private Bitmap mBufferBitmap;

    private Canvas mBufferCanvas;

    private int mBufferBgColor = 0xffeeeeee;

    /**
     * Set to true by the first UnsupportedOperationException from direct drawing and never
     * cleared.
     */
    private boolean mUseBufferDraw = false;

    private Drawable mBg;

    private Drawable mBgRing;

    private Drawable mFirstSectionFgRing;
    private Drawable mSecondSectionFgRing;

    private float mNowSweep;

    /**
     * Per-step increment and remaining steps; a change from 0 to 180 degrees gives 9 degrees per
     * step over 20 steps, and the count reaching zero stops the posting.
     */
    private float mSweepInc;
    private int mAnimateStepCount;
    /**
     * mAnimateClipPath holds the sector for the current sweep; mFirstSectionClipPath holds the
     * fixed first-section sector in two-section mode and stays empty otherwise.
     */
    private Path mAnimateClipPath;
    private Path mFirstSectionClipPath;

    private float mRingCenterX;
    private float mRingCenterY;

    private int mWidth;
    private int mHeight;
    
    public AnimateRingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AnimateRingView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public void reset() {
        mNowSweep = 0.0f;
    }
    
    private void init()
    {
    	reset();
        mAnimateClipPath = new Path();
        mFirstSectionClipPath = new Path();
        
        try
        {
            // Called by reflection, so a missing method or a failed call is swallowed and the view
            // keeps its default layer type.
            Method setLayerTypeMethod = AnimateRingView.this.getClass().getMethod("setLayerType", int.class, Paint.class);
            setLayerTypeMethod.invoke(AnimateRingView.this, 0x1, null);
        }
        catch (Exception e)
        {
        }
    }

    public void setResource(Drawable bg, Drawable bgRing, Drawable fgRing)
    {
        setResource(bg, bgRing, fgRing, null);
    }
    
    public void setResource(Drawable bg, Drawable bgRing, Drawable firstSectionFgRing, Drawable secondSectionFgRing) {
        mBg = bg;
        mBgRing = bgRing;
        mFirstSectionFgRing = firstSectionFgRing;
        mSecondSectionFgRing = secondSectionFgRing;
        
        // The first-section foreground must be non-null; its intrinsic size sets the view size and
        // the ring rectangle.
        mWidth = mFirstSectionFgRing.getIntrinsicWidth();
        mHeight = mFirstSectionFgRing.getIntrinsicHeight();

        mRingRect = new RectF(0.0f, 0.0f, mWidth, mHeight);

        // Integer division, so a width of 101 puts the center at 50.
        mRingCenterX = mWidth / 2;
        mRingCenterY = mHeight / 2;
        
        Rect bounds = new Rect(0, 0, mWidth, mHeight);
        if (mBg != null) {
            mBg.setBounds(bounds);
        }
        if (mBgRing != null) {
            mBgRing.setBounds(bounds);
        }
        if (mSecondSectionFgRing != null) {
            mSecondSectionFgRing.setBounds(bounds);
        }
        mFirstSectionFgRing.setBounds(bounds);
        
        // onMeasure reports mWidth and mHeight, so a new layout pass is needed to pick up the new
        // size.
        requestLayout();
    }

    
    public void setRingValue(float showValue, float totalValue, boolean animate) {
        // Example: 30 of 120 gives a 90-degree target. Clearing the first-section path leaves only
        // the animated sector as the clip.
        float targetSweep = 360.0f * showValue / totalValue;
        mFirstSectionClipPath.reset();
        setValue(targetSweep, animate);
    }
    
    public void setTwoSectionRingValue(float firstSectionValue, float secondSectionValue, boolean animate) {
        // Example: 1 and 3 give a 90-degree first sector; the overall sweep always targets the
        // full circle, so the second section fills the rest.
        float firstSectionSweep = 360.0f * firstSectionValue / (firstSectionValue + secondSectionValue);
        
        setClipPath(mFirstSectionClipPath, firstSectionSweep);
        
        float targetSweep = 360.0f;
        setValue(targetSweep, animate);
    }
    
    private void setValue(float targetSweep, boolean animate)
    {
         if (animate)
         {
             mAnimateStepCount = DEFAULT_ANIMATE_STEP;
             // Measured from the current sweep, so a new call during an animation restarts 20
             // steps from where the ring is now.
             mSweepInc = (targetSweep - mNowSweep) / mAnimateStepCount;
         }
         else
         {
             mNowSweep = targetSweep;
             mAnimateStepCount = 0;
         }
         
         setRingSweep(mNowSweep);
    }
    
    private void setRingSweep(float sweep) {
        setClipPath(mAnimateClipPath, sweep);
        invalidate();
    }
    
    private void setClipPath(Path path, float sweep) {
        path.reset();
        // At 359.9 degrees or more the path stays empty, and doDraw then skips clipping so the
        // whole ring shows. Arcs start at -90, the top, and run clockwise.
        if (sweep < 359.9)
        {
            path.moveTo(mRingCenterX, mRingCenterY); 
            path.arcTo(mRingRect, -90.0f, sweep);
            path.close();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
	    super.onDraw(canvas);
	    try 
	    {   
    	    // The first direct draw that throws sets the flag, and the check below redraws the
    	    // same frame through the buffer.
    	    if (!mUseBufferDraw)
    	    {
    	        try 
    	        {
    	            doDraw(canvas);
    	        } 
    	        catch (UnsupportedOperationException e)
                {
    	            mUseBufferDraw = true;
                }
    	    }
    	    
    	    if (mUseBufferDraw)
    	    {
    	        doBufferDraw(canvas);
            }
	    }
	    catch (Exception e) 
        {
	    }
    }
    
    private void doBufferDraw(Canvas canvas)
    {
        if (mBufferCanvas == null)
        {
            mBufferBitmap = Bitmap.createBitmap(mWidth, mHeight,Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas();
            mBufferCanvas.setBitmap(mBufferBitmap);
        }
        
        // The buffer canvas is reused, so the clip paths from the previous frame are still in
        // force; REPLACE resets the clip to the full rectangle.
        mBufferCanvas.clipRect(0.0f, 0.0f, mWidth, mHeight, Region.Op.REPLACE);
        
        mBufferCanvas.drawColor(mBufferBgColor);
        
        doDraw(mBufferCanvas);
        
        canvas.drawBitmap(mBufferBitmap, 0, 0, null);
    }
    
    private void doDraw(Canvas canvas)
    {
    	if (mFirstSectionFgRing == null) {
    	    return;
    	}
        if (mBg != null) 
        {
            mBg.draw(canvas);
        } 
        if (mBgRing != null) 
        {
            mBgRing.draw(canvas);
        } 
        
        // Clips intersect: the second-section ring is cut to the animated sector, and the
        // first-section ring to the overlap of that sector and its own.
        if (!mAnimateClipPath.isEmpty()) {
            canvas.clipPath(mAnimateClipPath);
        }
        
        if (mSecondSectionFgRing != null)
        {
            mSecondSectionFgRing.draw(canvas);
        }

        if (!mFirstSectionClipPath.isEmpty()) {
            canvas.clipPath(mFirstSectionClipPath);
        }
        mFirstSectionFgRing.draw(canvas);
        
        // The animation advances only when the view is drawn; if no draw happens, the sweep stays
        // where it is.
        if (mAnimateStepCount > 0)
        {
            mHandler.sendEmptyMessage(0);
        }
    }
    
    /**
     * Runs on the main looper. Each message adds one increment and invalidates, which leads to the
     * next draw and the next message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) 
    {
        @Override
        public void handleMessage(Message msg)
        {
            mNowSweep += mSweepInc;
            mAnimateStepCount--;
            setRingSweep(mNowSweep);
        }
    };
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's specs; both sizes are zero until setResource runs.
        setMeasuredDimension(mWidth, mHeight);
    }
    
}
