/*
 * An image view that can instead draw a single text glyph, such as an icon-font character, centred
 * in its bounds. Text, size and colour come from XML attributes or from setters. These all refresh
 * the shared Paint through updatePaint and then trigger a new layout or redraw. Setting a real
 * drawable clears the text. onMeasure sizes the view around the glyph and computes where onDraw
 * places it.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import uilib.tools.Tools;

public class QIconFontView extends QImageView {

	private int mColor;
	/**
	 * Text size in pixels, used until an attribute or setSize supplies one. mCustomSize records
	 * that a size was supplied, so onMeasure will not scale the text to fit.
	 */
	private int mSize = 58;
	private float mDrawX;
	private float mDrawY;
	private String mText;
	private boolean mCustomSize = false;
	private Paint mPaint;
	private static final String ATTRBUTE_TEXT_KEY = "text";
	private static final String ATTRBUTE_TEXT_SIZE_KEY = "textSize";
	private static final String ATTRBUTE_TEXT_COLOR = "textColor";
	private Context mContext;
	public QIconFontView(Context context) {
		super(context);
		mContext = context;
		
	}
	public QIconFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		int textId = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", ATTRBUTE_TEXT_KEY, 0);
		if(textId > 0){
			mText = mContext.getString(textId);
		}
		String size = attrs.getAttributeValue("com.tencent.qqpimsecure", ATTRBUTE_TEXT_SIZE_KEY);
		if(!TextUtils.isEmpty(size)){
			// Numeric sizes keep the digits before the unit, so "20dip" gives 20, then convert
			// through Tools.dip2px. "sp" values are converted the same way as dp. An "@" value is
			// resolved as a dimension resource instead.
			int pos = -1;
			if((pos = size.indexOf("dip")) >= 0){
				mSize = Tools.dip2px(context, Integer.parseInt(size.substring(0, pos)));
			}else if((pos = size.indexOf("dp")) >= 0){
				mSize = Tools.dip2px(context, Integer.parseInt(size.substring(0, pos)));
			}else if((pos = size.indexOf("sp")) >= 0){
				mSize = Tools.dip2px(context, Integer.parseInt(size.substring(0, pos)));
			}else if((pos = size.indexOf("@")) >= 0){
				int ResId = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", ATTRBUTE_TEXT_SIZE_KEY, 0);
				mSize = context.getResources().getDimensionPixelSize(ResId);
			}
			mCustomSize = true;
		}
		
		String color = attrs.getAttributeValue("com.tencent.qqpimsecure", ATTRBUTE_TEXT_COLOR);
		if(!TextUtils.isEmpty(color)){
			// A "#" value is parsed with Color.parseColor, and an "@" value is read as a colour
			// resource. Any other value leaves mColor at 0.
			if(color.indexOf("#") >= 0){
				mColor = Color.parseColor(color);
			}else if(color.indexOf("@") >= 0){
				int ResId = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", ATTRBUTE_TEXT_COLOR, 0);
				mColor = context.getResources().getColor(ResId);
			}
		}
		// Every path that sets non-null text calls updatePaint, so mPaint exists whenever
		// onMeasure or onDraw finds text.
		if(mText != null){
			updatePaint(null);
		}
	}
	private void updatePaint(Typeface typeFace){
		System.currentTimeMillis();
		if(mPaint == null){
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		mPaint.setTextSize(mSize);
		mPaint.setColor(mColor);
		// A null typeface keeps whatever typeface the paint already has.
		if(typeFace != null){
			mPaint.setTypeface(typeFace);
		}
	}
	public void setIconFont(Typeface typeFace, int color, String text, int size){
		mColor = color;
		mText = text;
		mSize = size;
		updatePaint(typeFace);
		requestLayout();
	}
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Only a non-null image clears the text. This lets setText call setImageDrawable(null)
		// without wiping the text it just stored.
		if(drawable != null){
			mText = null;
		}
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(bm != null){
			mText = null;
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// An id of 0 or less does not count as an image, so the text is kept.
		if(resId > 0){
			mText = null;
		}
	}
	
	public void setTypeface(Typeface typeFace){
		updatePaint(typeFace);
		invalidate();
	}
	public void setTextColor(int color){
		mColor = color;
		updatePaint(null);
		invalidate();
	}
	public void setText(String text){
		mText = text;
		updatePaint(null);
		if(getDrawable() != null){
			setImageDrawable(null);
 		}
		requestLayout();
	}
	public void setSize(int size){
		mSize = size;
		updatePaint(null);
		mCustomSize = true;
		requestLayout();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(getDrawable() == null && !TextUtils.isEmpty(mText)){
			canvas.drawText(mText,
					mDrawX,mDrawY,
					mPaint);
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Paint.FontMetrics fontMetrics = null;
		// If layout gave no size on either axis, the view is re-measured to exactly fit the text
		// plus 1dp in each direction. For example, a text width of 48.6 gives 48 plus 1dp.
		if(getMeasuredWidth() == 0 || getMeasuredHeight() == 0){
			if(!TextUtils.isEmpty(mText)){
				fontMetrics = mPaint.getFontMetrics();
				int textWidth = 	(int)mPaint.measureText(mText) + Tools.dip2px(mContext, 1);
				int textHeight = (int)Math.ceil(fontMetrics.bottom - fontMetrics.top)+ Tools.dip2px(mContext, 1);
				super.onMeasure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));
			}
		}else{
			// With a real size and no custom size, the glyph is scaled so its text size equals the
			// shorter side.
			if(!TextUtils.isEmpty(mText) && !mCustomSize){
				int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
				if(mPaint != null){
					mPaint.setTextSize(size);
				}
			}
		}
		
		if(mPaint != null && !TextUtils.isEmpty(mText)){
			if(fontMetrics == null){
				fontMetrics = mPaint.getFontMetrics();
			}
			// mDrawX centres the text horizontally. mDrawY puts the baseline so the glyph sits
			// centred vertically. For example, height 100, ascent -40, descent 10 and bottom 12
			// give 50 + 25 - 12 = 63.
			mDrawX = (getMeasuredWidth() - mPaint.measureText(mText)) / 2;
			
			mDrawY = 0.5F * getMeasuredHeight()
					+ 0.5F * (fontMetrics.descent - fontMetrics.ascent)
					- fontMetrics.bottom;
		}
	}
}
