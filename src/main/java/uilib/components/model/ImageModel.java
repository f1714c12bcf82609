/*
 * Holds how an icon is obtained and sized. The source is one of: a ready Drawable or Bitmap, a
 * default Drawable with an ILoadImage callback, a Uri with an expiry value, or a font glyph with
 * color and typeface. setSizeType turns the size constants into width and height taken from
 * CommonItemConfig. The icon-source and size setters raise the inherited mIsDirty flag, but
 * setImageUri, setExpiredInMills and setFontIcon do not.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.lang.ref.SoftReference;

import uilib.components.item.CommonItemConfig;

public class ImageModel extends QBaseElementModel {
    /**
     * Initial size type. Because setSizeType acts only on a change, calling it with 0 on a new
     * model does nothing.
     */
    static final int ICON_TYPE_NOT_SET = 0;
    public static final int SMALL_ICON = 1;
    public static final int MEDIUM_ICON = 2;
    public static final int LARGER_ICON = 3;
    public static final int SUPER_LARGER_ICON = 4;

    /**
     * Stored directly as both width and height; it has the same value as
     * ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public static final int WRAP_CONTENT_ICON = -2;

    private Drawable mDefaultIcon;
    /**
     * Held only softly, so the garbage collector may clear it under memory pressure, and get() can
     * then return null.
     */
    private SoftReference<Drawable> mIcon;
    private ILoadImage mILoadImage;

    private int mSizeType = ICON_TYPE_NOT_SET;

    private Drawable mNormalDrawableIcon;

    private Bitmap mNormalBitmapIcon;

    private Uri mImageUri;

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private long mExpiredInMills;

    /**
     * Public and neither read nor written in this class.
     */
    public String mInternalCacheKey;

    private String mIconFontText;
    private int mIconFontColor;
    private Typeface mIconFont;

    /**
     * Sets the default icon and loader. Each constructor fills one icon source and leaves the
     * others null, and width and height stay 0 until they are set.
     */
    public ImageModel(Drawable mDefaultIcon, ILoadImage mILoadImage) {
        super();
        this.mDefaultIcon = mDefaultIcon;
        this.mILoadImage = mILoadImage;
    }

    public ImageModel(Drawable icon) {
        this.mNormalDrawableIcon = icon;
    }

    public ImageModel(Bitmap icon) {
        this.mNormalBitmapIcon = icon;
    }

    public void setExpiredInMills(long expiredInMills) {
        this.mExpiredInMills = expiredInMills;
    }

    public long getExpiredInMills() {
        return this.mExpiredInMills;
    }

    public void setImageUri(Uri imageUri) {
        this.mImageUri = imageUri;
    }

    public Uri getImageUri() {
        return this.mImageUri;
    }

    /**
     * Checks only for a Uri; drawable, bitmap and font sources do not count here.
     */
    public boolean hasImage() {
        return this.mImageUri != null;
    }

    /**
     * 使用字体图标
     */
    public void setFontIcon(String iconFontText,int iconFontColor,Typeface iconFont){
        this.mIconFontText = iconFontText;
        this.mIconFontColor = iconFontColor;
        this.mIconFont = iconFont;
    }

    public String getIconFontText(){
        return this.mIconFontText;
    }

    public int getIconFontColor(){
        return this.mIconFontColor;
    }

    public Typeface getIconFont(){
        return this.mIconFont;
    }


    public Drawable getDefaultIcon() {
        return mDefaultIcon;
    }

    public void setDefaultIcon(Drawable mDefaultIcon) {
        this.mDefaultIcon = mDefaultIcon;
        this.mIsDirty = true;
    }

    public SoftReference<Drawable> getIcon() {
        return mIcon;
    }

    public void setIcon(SoftReference<Drawable> mIcon) {
        this.mIcon = mIcon;
        this.mIsDirty = true;
    }

    public ILoadImage getILoadImage() {
        return mILoadImage;
    }

    public void setILoadImage(ILoadImage mILoadImage) {
        this.mILoadImage = mILoadImage;
        this.mIsDirty = true;
    }

    public int getSizeType() {
        return mSizeType;
    }

    /**
     * A repeat of the current type returns early. Example: MEDIUM_ICON sets both sides to
     * CommonItemConfig's medium size, while SUPER_LARGER_ICON uses separate width and height. An
     * unknown value is stored and marked dirty but leaves the size unchanged.
     */
    public void setSizeType(int sizeType) {
        if (sizeType != mSizeType) {
            mSizeType = sizeType;
            switch (mSizeType) {
                case WRAP_CONTENT_ICON:
                    this.setWidth(WRAP_CONTENT_ICON);
                    this.setHeight(WRAP_CONTENT_ICON);
                    break;
                case SMALL_ICON:
                    this.setWidth(CommonItemConfig.instance().getSmallIconSize());
                    this.setHeight(CommonItemConfig.instance().getSmallIconSize());
                    break;
                case MEDIUM_ICON:
                    this.setWidth(CommonItemConfig.instance().getMediumIconSize());
                    this.setHeight(CommonItemConfig.instance().getMediumIconSize());
                    break;
                case LARGER_ICON:
                    this.setWidth(CommonItemConfig.instance().getLargerIconSize());
                    this.setHeight(CommonItemConfig.instance().getLargerIconSize());
                    break;
                case SUPER_LARGER_ICON:
                    this.setWidth(CommonItemConfig.instance().getSuperLargerIconWidth());
                    this.setHeight(CommonItemConfig.instance().getSuperLargerIconHeight());
                    break;
                default:
                    break;
            }
            // Marks dirty even when setWidth and setHeight found no change, because the type
            // itself changed.
            this.mIsDirty = true;
        }
    }

    public Drawable getNormalDrawableIcon() {
        return mNormalDrawableIcon;
    }

    public void setNormalDrawableIcon(Drawable drawableIcon) {
        this.mNormalDrawableIcon = drawableIcon;
        this.mIsDirty = true;
    }

    public Bitmap getNormalBitmapIcon() {
        return mNormalBitmapIcon;
    }

    public void setNormalBitmapIcon(Bitmap bitmapIcon) {
        this.mNormalBitmapIcon = bitmapIcon;
        this.mIsDirty = true;
    }

    public interface ILoadImage {
        public Drawable loadImage();
    }

}
