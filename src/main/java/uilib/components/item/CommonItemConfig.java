/*
 * Holds list-item dimensions converted once from dip to pixels, plus factories that build styled
 * title, summary and tip text views or QTextModels. A single lazily created instance reads the UI
 * library context in its constructor, so every size getter returns pixels fixed at the first
 * instance() call. setListItemHeight and its size-named wrappers apply those heights to list rows,
 * and setFloatTips picks a yellow or red badge background by text length.
 */
package uilib.components.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.model.QTextModel;
import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;
import uilib.tools.Tools;

/**
 * Class: CommonItemConfig <br>
 * Description: 各种条目控件相关配置管理. <br>
 */

public class CommonItemConfig {

	/**
	 * Colour codes for setFloatTips; only TIPS_COLOR_YELLOW is tested there, so any other value,
	 * including 0, falls to the red drawables.
	 */
	public static final int TIPS_COLOR_YELLOW = 1;
	public static final int TIPS_COLOR_RED = 2;
	public static final int ID_ELEMENT_0 = 100;
	public static final int ID_ELEMENT_1 = 1;
	public static final int ID_ELEMENT_2 = 2;
	public static final int ID_ELEMENT_3 = 3;
	public static final int ID_ELEMENT_4 = 4;
	public static final int ID_ELEMENT_5 = 5;
	public static final int ID_ELEMENT_6 = 6;
	public static final int ID_ELEMENT_7 = 7;
	public static final int ID_ELEMENT_8 = 8;
	public static final int ID_ELEMENT_9 = 9;
	public static final int ID_ELEMENT_ANCHOR = 10;
	
	/**
	 * Density-independent sizes; the constructor turns each into a pixel field through
	 * Tools.dip2px. Small and medium both hold 70 dip, so their pixel heights are equal.
	 */
	private static final float SUPER_SMALL_HEIGHT_DIP = 35f; // 超小条目高度 35
	private static final float SMALL_HEIGHT_DIP = 70f; // 小条目高度 70

	private static final float MEDIUM_HEIGHT_DIP = 70f; // 普通条目 70
	private static final float LARGE_HEIGHT_DIP = 80f; // 稍大条目 80
	private static final float SUPER_LARGE_HEIGHT_DIP = 86.67f; // 大条目 86.67

	private static final float ITEM_DEFAULT_W_MARGIN_DIP = 13.33f; // 默认宽度边距
	private static final float ITEM_DEFAULT_LR_MARGIN_DIP = 20f; // item默认的左右边距值

	private static final float ELEMENT1_SIZE = 72f; // 第1区域尺寸
	private static final float SMALL_ICON_SIZE_DIP = 24f; // 小尺寸icon大小
	private static final float MEDIUM_ICON_SIZE_DIP = 33f; // 一般尺寸icon大小
	private static final float LARGER_ICON_SIZE_DIP = 40f; // 大icon大小
	private static final float SUPER_LARGER_ICON_WIDTH_DIP = 133.33f; // 超大icon宽度
	private static final float SUPER_LARGER_ICON_HEIGHT_DIP = 66.67f; // 超大icon高度
	private static final float TWO_WORD_BUTTON_WIDTH_DIP = 60f; // 两个字Item按钮的宽度
	private static final float FOUR_WORD_BUTTON_WIDTH_DIP = 90f; // 4个字按钮的宽度

	/**
	 * Shared instance built by instance(); null until the first call.
	 */
	private static CommonItemConfig mInstance;
	private int mItemHeightSuperSmall; // 超小条目高度(像素值)
	private int mItemHeightSmall; // 小条目 高度(像素值)
	private int mItemHeightMedium; // 普通条目高度(像素值)
	private int mItemHeightLarger; // 稍大条目高度(像素值)
	private int mItemHeightSuperLarger; // 大条目高度(像素值)
	private int mDefaultWMargin; // item默认的宽度边距值(像素值)
	private int mSmallIconSize; // 小尺寸icon大小(像素值)
	private int mMediumIconSize; // 一般尺寸icon大小(像素值)
	private int mLargerIconSize; // 大icon大小(像素值)
	private int mSuperLargerIconWidth; // 超大icon宽度(像素值)
	private int mSuperLargerIconHeight; // 超大icon高度(像素值)
	private int mTwoWordButtonWidth; // 两个字的按钮宽度(像素值)
	private int mFourWordButtonWidth; // 4个字的按钮宽度(像素值)
	private int mElement1Size; // 第1区域尺寸(像素值)
	private int mDefaultLRMargin; // 默认的左右边距值

	/**
	 * Private so instances come only from instance(); UIConfig.getUILibContext() must be ready
	 * before the first call, as all fields are computed here and never recalculated.
	 */
	private CommonItemConfig() {
		Context context = UIConfig.getUILibContext();
		mItemHeightSuperSmall = Tools.dip2px(context, SUPER_SMALL_HEIGHT_DIP);
		mItemHeightSmall = Tools.dip2px(context, SMALL_HEIGHT_DIP);
		mItemHeightMedium = Tools.dip2px(context, MEDIUM_HEIGHT_DIP);
		mItemHeightLarger = Tools.dip2px(context, LARGE_HEIGHT_DIP);
		mItemHeightSuperLarger = Tools.dip2px(context, SUPER_LARGE_HEIGHT_DIP);
		mDefaultWMargin = Tools.dip2px(context, ITEM_DEFAULT_W_MARGIN_DIP);
		mSmallIconSize = Tools.dip2px(context, SMALL_ICON_SIZE_DIP);
		mMediumIconSize = Tools.dip2px(context, MEDIUM_ICON_SIZE_DIP);
		mLargerIconSize = Tools.dip2px(context, LARGER_ICON_SIZE_DIP);
		mSuperLargerIconWidth = Tools.dip2px(context,
				SUPER_LARGER_ICON_WIDTH_DIP);
		mSuperLargerIconHeight = Tools.dip2px(context,
				SUPER_LARGER_ICON_HEIGHT_DIP);
		mTwoWordButtonWidth = Tools.dip2px(context, TWO_WORD_BUTTON_WIDTH_DIP);
		mFourWordButtonWidth = Tools
				.dip2px(context, FOUR_WORD_BUTTON_WIDTH_DIP);
		mElement1Size = Tools.dip2px(context, ELEMENT1_SIZE);
		mDefaultLRMargin = Tools.dip2px(context, ITEM_DEFAULT_LR_MARGIN_DIP);
	}

	/**
	 * Checks mInstance once without the lock for the common path, then again inside the class lock
	 * so two threads racing on a null value build only one object.
	 */
	public static CommonItemConfig instance() {
		if (mInstance == null) {
			synchronized (CommonItemConfig.class) {
				if (mInstance == null) {
					mInstance = new CommonItemConfig();
				}
			}
		}
		return mInstance;
	}

	public int getSmallIconSize() {
		return mSmallIconSize;
	}

	public int getMediumIconSize() {
		return mMediumIconSize;
	}

	public int getLargerIconSize() {
		return mLargerIconSize;
	}

	public int getSuperLargerIconWidth() {
		return mSuperLargerIconWidth;
	}

	public int getSuperLargerIconHeight() {
		return mSuperLargerIconHeight;
	}

	public void setListItemHeightSuperSmall(View listItem) {
		setListItemHeight(listItem, mItemHeightSuperSmall);
	}

	public void setListItemHeightSmall(View listItem) {
		setListItemHeight(listItem, mItemHeightSmall);
	}

	public void setListItemHeightMedium(View listItem) {
		setListItemHeight(listItem, mItemHeightMedium);
	}

	public void setListItemHeightLarge(View listItem) {
		setListItemHeight(listItem, mItemHeightLarger);
	}

	/**
	 * Replaces the view's existing layout params with AbsListView ones (full width, given pixel
	 * height), the type a ListView child needs, and also sets the minimum height so the row keeps
	 * that height even if its content measures smaller.
	 */
	public void setListItemHeight(View listItem, int height) {
		AbsListView.LayoutParams thisParam = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		listItem.setLayoutParams(thisParam);
		listItem.setMinimumHeight(height);
	}

	public int getItemDefaultWMargin() {
		return mDefaultWMargin;
	}

	public int getItemDefaultLRMargin() {
		return mDefaultLRMargin;
	}

	/**
	 * Single line with end ellipsis keeps long titles from wrapping and changing the row height
	 * set by setListItemHeight.
	 */
	public TextView createTitleTextView() {
		TextView title = TextViewUtil.createTextViewByStyleName("F_List_Title");
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		return title;
	}

	public TextView createSummaryTextView() {
		TextView summary = TextViewUtil
				.createTextViewByStyleName("F_List_SubTitle_Normal");
		summary.setSingleLine(true);
		summary.setEllipsize(TextUtils.TruncateAt.END);
		return summary;
	}

	/**
	 * Unlike title and summary, tips keep the default line settings and so may wrap.
	 */
	public TextView createTipsTextView() {
		TextView tips = TextViewUtil
				.createTextViewByStyleName("F_List_SubTitle_Normal");
		return tips;
	}

	public int getSuperSmallItemHeight() {
		return mItemHeightSuperSmall;
	}

	public int getSmallItemHeight() {
		return mItemHeightSmall;
	}

	public int getMediumItemHeight() {
		return mItemHeightMedium;
	}

	public int getLargerItemHeight() {
		return mItemHeightLarger;
	}

	public int getSuperLargerItemHeight() {
		return mItemHeightSuperLarger;
	}

	public int getTwoWordButtonWidth() {
		return mTwoWordButtonWidth;
	}

	public int getFourWordButtonWidth() {
		return mFourWordButtonWidth;
	}

	public int getElement1Size() {
		return mElement1Size;
	}

	/**
	 * Model counterparts of the text-view factories, using colour names instead of style names;
	 * again only title and summary are single-line.
	 */
	public QTextModel createTitleQTextModel(CharSequence text) {
		QTextModel title = new QTextModel(text, "c_black");
		title.setSingleLine(true);
		return title;
	}

	public QTextModel createSummaryQTextModel(CharSequence text) {
		QTextModel summary = new QTextModel(text, "e_gray");
		summary.setSingleLine(true);
		return summary;
	}

	public QTextModel createTipsQTextModel(CharSequence text) {
		QTextModel tips = new QTextModel(text, "e_gray");
		return tips;
	}
	
	public QTextModel createStationQTextModel(CharSequence text) {
		QTextModel station = new QTextModel(text, "e_gray");
		return station;
	}

	/**
	 * Starts with empty text and white colour; setFloatTips later fills in text, background and
	 * visibility.
	 */
	public QTextModel createFloatTipsTextModel() {
		QTextModel tips = new QTextModel("", "f_white");
		return tips;
	}

	/**
	 * Chooses the background from text length and colour: null or empty text gives the no_text
	 * drawable, one character the text drawable, two or more the item_icon drawable. For example
	 * "3" with TIPS_COLOR_YELLOW gives tips_yellow_text, while "12" with TIPS_COLOR_RED gives
	 * tips_item_icon_red.
	 */
	public void setFloatTips(QTextModel textModel, CharSequence text, int tipsColor) {
		int bgRes;
		if(text == null) {
			bgRes = (tipsColor == TIPS_COLOR_YELLOW) ? R.drawable.tips_yellow_no_text
					: R.drawable.tips_red_no_text;
		}
		else {
			int len = text.length();
			
			if(len == 0) {
				bgRes = (tipsColor == TIPS_COLOR_YELLOW) ? R.drawable.tips_yellow_no_text
						: R.drawable.tips_red_no_text;
			}
			else if(len == 1) {
				bgRes = (tipsColor == TIPS_COLOR_YELLOW) ? R.drawable.tips_yellow_text
						: R.drawable.tips_red_text;
			}
			else {
				bgRes = (tipsColor == TIPS_COLOR_YELLOW) ? R.drawable.tips_item_icon_yellow
						: R.drawable.tips_item_icon_red;
			}			
		}
		
		// Text, background and visibility are set on every call, so passing null still makes the
		// model visible with the no_text background.
		textModel.setText(text);
		textModel.setBg(UIConfig.getUILibDrawable(null,bgRes));
		textModel.setVisibility(View.VISIBLE);
	}

}
