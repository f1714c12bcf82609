/*
 * Draws a vertical index strip of strings from a string-array resource and reports which entry is
 * under the finger. setType chooses the array. dispatchTouchEvent maps the touch Y to an entry,
 * sends its string to the listener and stores the row in mTouchIndex. When no finger is down,
 * onDraw uses that row to mark the entry with a bitmap and white text. updateSelectLetter moves
 * the mark from outside, and setfoucusLetterMode swaps to the TYPE_STAR_SEARCH array and back. An
 * entry equal to "%" is drawn as a magnifier instead of text.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QLetterSelectListView extends QView {
	private static final String TAG = QLetterSelectListView.class
			.getSimpleName();

	private Context mContext;
	private String[] mLetterArray = null;
	private Paint mLetterPaint = new Paint();
	private Paint mHitLetterPaint = new Paint();
	private Paint mSearchPaint = new Paint();
	private Paint mHitSearchPaint = new Paint();
	private Paint mSelectPaint = new Paint();
	/**
	 * Row in mLetterArray that gets the mark; 0 is the top row.
	 */
	private int mTouchIndex = 0;
	/**
	 * True from ACTION_DOWN until UP or CANCEL. While true the mark is hidden and every touch
	 * event reports an entry.
	 */
	private boolean mIsTouchDown = false;
	
	/**
	 * Both colours are equal, so pressing changes the background but not the text colour.
	 */
	private int m_color_normal = 0xFF838383;
	private int m_color_pressed = 0xFF838383;
	private Bitmap m_bitmap_hitpoint = null;
	
	private int mType = TYPE_NORMAL;

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_RECIPIENT_BATCH = 1;
	public static final int TYPE_SEARCH = 2;
	public static final int TYPE_STAR_SEARCH = 3;
	
	/**
	 * The last type set other than TYPE_STAR_SEARCH, restored when focus mode ends; it is
	 * TYPE_NORMAL once init has called setType.
	 */
	private int defaultType = -1;
	private boolean mFoucusLetterMode;

	public QLetterSelectListView(Context context) {
		super(context);
		init(context);
	}

	public QLetterSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QLetterSelectListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		
		mLetterPaint.setColor(m_color_normal);
		mHitLetterPaint.setColor(0xffffffff);
		setType(mType);

		mLetterPaint.setAntiAlias(true);
		mLetterPaint.setTextAlign(Paint.Align.CENTER);
		mHitLetterPaint.setAntiAlias(true);
		mHitLetterPaint.setTextAlign(Paint.Align.CENTER);
		mSearchPaint.setAntiAlias(true);
		mSearchPaint.setStrokeWidth(Tools.dip2px(context, 2));
		mSearchPaint.setStyle(Paint.Style.STROKE);
		mHitSearchPaint.setAntiAlias(true);
		mHitSearchPaint.setStrokeWidth(Tools.dip2px(context, 2));
		mHitSearchPaint.setStyle(Paint.Style.STROKE);

		mOnTouchingLetterChangedListener = null;
		
		m_bitmap_hitpoint = BitmapFactory.decodeResource(UIConfig.getUILibResources(getContext()), 
				R.drawable.content_privacy_sequence_icon_num_small);
	}

	private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String letter);

		public void onTouchDown();

		public void onTouchUp();
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener t) {
		mOnTouchingLetterChangedListener = t;
	}

	public void setType(int type) {
		mType = type;
		// The star-search type is not recorded, so leaving focus mode goes back to the type in use
		// before it.
		if(type != TYPE_STAR_SEARCH) {
			defaultType = mType;
		} 
		
		// Each type loads its own letter array, whose entries stand in the rows that
		// updateSelectLetter gives; any other value keeps the array already loaded. init calls this
		// with TYPE_NORMAL, so the array is never null after construction.
		int[] letterLists = { R.array.letter_list, R.array.letter_list_recipient_batch,
				R.array.letter_list_search, R.array.letter_list_star_search };
		if (mType >= 0 && mType < letterLists.length) {
			mLetterArray = UIConfig.getUILibResources(getContext())
					.getStringArray(letterLists[mType]);
		}
	}

	/**
	 * Acts only on a change. true loads the star-search array, false restores defaultType, and
	 * either case invalidates to redraw.
	 */
	public void setfoucusLetterMode(boolean foucusLetterMode) {
		if (mFoucusLetterMode != foucusLetterMode) {
			mFoucusLetterMode = foucusLetterMode;
			if(mFoucusLetterMode) {
				setType(TYPE_STAR_SEARCH);	
			} else if(defaultType != -1) {
				setType(defaultType);
			}
			
			invalidate();
		}
	}

	public void setType(int type, boolean refresh) {
		if (refresh) {
			invalidate();
		}
	}

	/**
	 * dif is the offset from 'A'. Letters A–Z go to row dif+1 in TYPE_NORMAL and TYPE_SEARCH, and
	 * to dif+2 in the two other types. For example, 'C' gives dif 2, row 3 in TYPE_NORMAL and row
	 * 4 in TYPE_STAR_SEARCH. The returned char is the input, or '#' where a branch replaces it.
	 */
	public char updateSelectLetter(char selectLetter) {
		int touchIndex = -1;
		int dif = selectLetter - 'A';
		if (mType == TYPE_NORMAL) {
			// In TYPE_NORMAL any other char goes to row 0 and comes back as '#'. Lowercase 'a'
			// (dif 32) takes this path too.
			if ((dif < 0) || (dif >= 26)) {
				touchIndex = 0;
				selectLetter = '#';
			} else {
				touchIndex = dif + 1;
			}
		} else if (mType == TYPE_RECIPIENT_BATCH) {
			if ((dif < 0) || (dif >= 26)) {
				// In this type only one non-letter offset has a row. Other values leave touchIndex
				// at -1, so the mark does not move.
				if (dif == -30) {
					touchIndex = 1;
				}
			} else {
				touchIndex = dif + 2;
			}
		} else if (mType == TYPE_SEARCH) {
			if ((dif < 0) || (dif >= 26)) {
				if ((dif == -30) || (dif == -65)) {
					touchIndex = 0;
					selectLetter = '#';
				} else if (dif == -2) {
					touchIndex = 27;
				}
			} else {
				touchIndex = dif + 1;
			}
		} else if (mType == TYPE_STAR_SEARCH) {
			if ((dif < 0) || (dif >= 26)) {
				if ((dif == -30) || (dif == -65)) {
					touchIndex = 1;
					selectLetter = '#';
				} else if(dif == 9668) {
					touchIndex = 0;
				} else if (dif == -2) {
					touchIndex = 28;
				}
			} else {
				touchIndex = dif + 2;
			}
		}

		// -1 means no row matched. An unchanged row skips the redraw.
		if ((touchIndex != -1) && (touchIndex != mTouchIndex)) {
			mTouchIndex = touchIndex;
			invalidate();
		}
		return selectLetter;
	}

	/**
	 * Resets to row 0 rather than to no mark, so the next draw marks the top entry unless it is
	 * "%".
	 */
	public void clearTouchIndex() {
		mTouchIndex = 0;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// MOVE events skip the state changes here, but the mapping below still runs for them while
		// the finger is down.
		if (event.getAction() != MotionEvent.ACTION_MOVE) {
			if ((event.getAction() == MotionEvent.ACTION_UP)
					|| (event.getAction() == MotionEvent.ACTION_CANCEL)) {
				mIsTouchDown = false;
				setBackgroundColor(0x0);

				mLetterPaint.setColor(m_color_normal);
				mSearchPaint.setColor(m_color_normal);

				if (mOnTouchingLetterChangedListener != null) {
					mOnTouchingLetterChangedListener.onTouchUp();
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mIsTouchDown = true;
				setBackgroundDrawable(UIConfig.getUILibDrawable(getContext(),
						R.drawable.content_privacy_sequence_bg));
				mLetterPaint.setColor(m_color_pressed);
				mSearchPaint.setColor(m_color_pressed);
				if (mOnTouchingLetterChangedListener != null) {
					mOnTouchingLetterChangedListener.onTouchDown();
				}
			}
		}

		// Without a listener the touch is not mapped, and mTouchIndex keeps its value.
		if ((mIsTouchDown) && (mOnTouchingLetterChangedListener != null)) {
			final int LETTER_SIZE = mLetterArray.length;
			final int HEIGHT = getHeight();
			// Integer division leaves spare pixels, split top and bottom as SPACE. For example,
			// height 500 with 28 entries gives 17 px rows, 476 px used and SPACE 12. A touch at
			// y=100 then gives (100-12)/17 = 5.17, so row 5.
			final int LETTER_HEIGHT = HEIGHT / LETTER_SIZE;
			final float SPACE = (HEIGHT - LETTER_HEIGHT * LETTER_SIZE) / 2;

			int index = (int) ((event.getY() - SPACE) / LETTER_HEIGHT);
			// Touches above or below the strip are clamped to the first or last entry.
			if (index < 0) {
				index = 0;
			} else if (index >= LETTER_SIZE) {
				index = LETTER_SIZE - 1;
			}
			if (mOnTouchingLetterChangedListener != null) {
				mOnTouchingLetterChangedListener
						.onTouchingLetterChanged(mLetterArray[index]);
			}
			mTouchIndex = index;
		}
		invalidate();
		// Consuming every event keeps the whole gesture on this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int LETTER_SIZE = mLetterArray.length;
		final int HEIGHT = getHeight();
		final int WIDTH = getWidth();
		final int LETTER_HEIGHT = HEIGHT / LETTER_SIZE;
		// One extra row height is added because drawText's y is the baseline, so row i's baseline
		// sits at the bottom of its cell. With the numbers above, row 0's baseline is at 12+17 =
		// 29.
		final float SPACE = (HEIGHT - LETTER_HEIGHT * LETTER_SIZE) / 2
				+ LETTER_HEIGHT;

		// Text takes 5/6 of a cell, in integer math: 500*5/6/28 = 416/28 = 14.
		mLetterPaint.setTextSize(HEIGHT * 5 / 6 / LETTER_SIZE);
		mHitLetterPaint.setTextSize(HEIGHT * 5 / 6 / LETTER_SIZE);

		float textsize = mLetterPaint.getTextSize();
		// Gap between cell height and text size, used to shift the mark's square down; with 17 px
		// rows and 14 px text it is 3 px.
		float modify = LETTER_HEIGHT - textsize;
		
		for (int i = 0; i < LETTER_SIZE; i++) {
			String letter = mLetterArray[i];
			boolean isSpecial = "%".equals(letter);
			
			// The mark is a square LETTER_HEIGHT wide, centred horizontally and covering row i's
			// cell shifted down by modify.
			if(!mIsTouchDown && (i == mTouchIndex) && !isSpecial) {
				canvas.drawBitmap(m_bitmap_hitpoint, null, new Rect(WIDTH / 2 - LETTER_HEIGHT / 2, 
						(int)(SPACE + LETTER_HEIGHT * i - LETTER_HEIGHT + modify),
						WIDTH/ 2 + LETTER_HEIGHT / 2, 
						(int)(SPACE + LETTER_HEIGHT * i + modify)), mSelectPaint);
			}
			
			// "%" is drawn as a magnifier icon instead of text
			if ("%".equals(mLetterArray[i])) {
				// Radius is a quarter of a cell. The circle is centred two radii above the
				// baseline, and the handle runs diagonally from below it to the baseline.
				float radus = LETTER_HEIGHT / 4;
				
				Paint searchPaint = mSearchPaint;
				if(!mIsTouchDown && (i == mTouchIndex) && !isSpecial) {
					searchPaint = mHitSearchPaint;
				}
				
				canvas.drawCircle(WIDTH / 2, SPACE + LETTER_HEIGHT * i - 2 * radus, radus, searchPaint);
				canvas.drawLine(WIDTH / 2 + radus / 2, SPACE + LETTER_HEIGHT * i - radus,
						WIDTH / 2 + radus, SPACE + LETTER_HEIGHT * i, searchPaint);
			} else if(!mIsTouchDown && (i == mTouchIndex) && !isSpecial){
				canvas.drawText(mLetterArray[i], WIDTH / 2 , SPACE
						+ LETTER_HEIGHT * i, mHitLetterPaint);
			} else {
				canvas.drawText(mLetterArray[i], WIDTH / 2, SPACE
						+ LETTER_HEIGHT * i, mLetterPaint);
			}
		}
	}

}
