/*
 * Base state for one list row: a fixed type code that subclasses pass to the protected
 * constructor, click and long-click listeners, a free-form tag, an enabled-as-a-whole flag, an
 * optional ImageModel, and overrides for a width, the item height and the background. Unlike the
 * element models, these setters keep no dirty flag, and setDirty here does nothing. The type
 * constants pick row kinds; extension types begin at EXT_MODEL_TYPE_START.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import uilib.components.item.IItemClickListener;
import uilib.components.item.IItemLongClickListener;

public abstract class BaseItemModel {
    // Applications SHOULD NOT create instances of BaseItemModel, every instance should be one of the following class.
    public static final short MODEL_TYPE_SL_TITLE = 1;
    public static final short MODEL_TYPE_SL_SWITCHBOX = 2;
    public static final short MODEL_TYPE_DL_CHECKBOX = 3;
    public static final short MODEL_TYPE_SL_ARROW = 4;
    public static final short MODEL_TYPE_DL_ARROW = 5;
    public static final short MODEL_TYPE_DL_BUTTON = 6;
    public static final short MODEL_TYPE_SL_NUMBER = 7;
    public static final short MODEL_TYPE_SL_LITTLE_ICON_BUTTON = 9;
    public static final short MODEL_TYPE_SL_ICON_BUTTON = 11;
    public static final short MODEL_TYPE_SL_ICON_TEXT = 12;
    public static final short MODEL_TYPE_DL_ARROW_BIG_ICON = 13;
    public static final short MODEL_TYPE_DL_STAR = 14;
    public static final short MODEL_TYPE_DL_STAR_BUTTON = 15;
    public static final short MODEL_TYPE_DL_STAR_TEXT = 16;
    public static final short MODEL_TYPE_DL_STAR_IMAGE = 17;
    public static final short MODEL_TYPE_DL_PROGRESS = 18; // 进度栏
    public static final short MODEL_TYPE_DL_STAR_PROGRESS = 19; // 进度栏
    public static final short MODEL_TYPE_DL_TEXT = 20;
    public static final short MODEL_TYPE_DL_TEXT_CHECKBOX = 21;
    public static final short MODEL_TYPE_DL_SWITCHBOX = 22;
    public static final short MODEL_TYPE_SL_LITTLE_ICON_SINGLE_TEXT = 23;// 无开关
    public static final short MODEL_TYPE_SL_LITTLE_ICON_SINGLE_TEXT_RADIO = 24;//右侧单选开关
    public static final short MODEL_TYPE_SL_TEXT_ARROW = 25;
    public static final short MODEL_TYPE_SL_ICON_PROGRESS = 26; // 进度栏
    public static final short MODEL_TYPE_SL_RADIO = 27; // 单选
    public static final short MODEL_TYPE_SL_CHECKBOX = 28;
    public static final short MODEL_TYPE_SL_ARROW_TEXT_ALIGNED = 29;
    public static final short MODEL_TYPE_DL_TEXT_WITH_IMAGE = 30;
    public static final short MODEL_TYPE_DL_RADIO = 33;
    public static final short MODEL_TYPE_SL_NO_ICON_TEXT = 34;
    public static final short MODEL_TYPE_SL_LITTLE_BUTTON = 35;//小按钮
    public static final short MODEL_TYPE_SL_LITTLE_LOADING = 36; //加载中
    public static final short MODEL_TYPE_SL_LITTLE_FINISH = 37;  //加载完成（无按钮）
    public static final short MODEL_TYPE_SL_LITTLE_TEXT = 38;
    /**
     * The numbered types skip 8, 10, 31 and 32, so this equals the highest standard value rather
     * than the number of constants; MODEL_TYPE_SL_HEAD lies above it.
     */
    public static final short STANDARD_MODEL_TYPE_COUNT = 38;
    public static final short MODEL_TYPE_SL_HEAD = 39;

    /**
     * Extension types start here, well clear of the standard values, and still fit in a short.
     */
    public static final short EXT_MODEL_TYPE_START = 256;

    /**
     * Fixed at construction; type() returns it unchanged for the object's whole life.
     */
    private final short mType;
    private IItemClickListener itemClickListener;
    private IItemLongClickListener itemLongClickListener;
    private Object mTag;
    /**
     * Starts true until setItemEntiretyEnabled changes it.
     */
    private boolean mItemEntiretyEnabled = true;
    
    private ImageModel mImageModel;
    
    /**
     * Starts as WRAP_CONTENT; setLocation7WrapContent restores that value, and
     * setLocation7AlignedWidth stores any width given.
     */
    private int mLocation7LayoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Stays -1 until setCustomItemHeight is called.
     */
    private int mCustomItemHeight = -1;
    private Drawable mCustomItemBGDrawable;

    protected BaseItemModel(short type) {
        mType = type;
    }

    public short type() {
        return mType;
    }

    public IItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public IItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setItemLongClickListener(IItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Empty here; since it is public and not final, a subclass can override it.
     */
    public void setDirty() {
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object obj) {
        mTag = obj;
    }

    public boolean isItemEntiretyEnabled() {
        return mItemEntiretyEnabled;
    }

    public void setItemEntiretyEnabled(boolean itemEntiretyEnabled) {
        mItemEntiretyEnabled = itemEntiretyEnabled;
    }

    public ImageModel getImageModel() {
        return mImageModel;
    }

    public void setImageModel(ImageModel mImageModel) {
        this.mImageModel = mImageModel;
    }

    public void setLocation7WrapContent() {
        mLocation7LayoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setLocation7AlignedWidth(int width) {
        mLocation7LayoutWidth = width;
    }

    public int getLocation7LayoutWidth() {
        return mLocation7LayoutWidth;
    }
    
    /**
     * The height and background accessors are final, so subclasses cannot change how these
     * overrides are stored.
     */
    public final int getCustomItemHeight() {
        return mCustomItemHeight;
    }
    
    public final void setCustomItemHeight(int h) {
        mCustomItemHeight = h;
    }
    
    public final Drawable getCustomItemBGDrawable() {
        return mCustomItemBGDrawable;
    }
    
    public final void setCustomItemBGDrawable(Drawable d) {
        mCustomItemBGDrawable = d;
    }

}
