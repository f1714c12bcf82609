/*
 * Base for item models built from a fixed array of nine elements, where slot 0 holds the left icon
 * and subclasses fill the other slots, leaving unused ones null. Icons arrive as a Drawable, a
 * Bitmap or a ready ImageModel. The first icon creates an ElementImage in slot 0, and later calls
 * update that element or its model. setDirty walks the array and marks each present element dirty.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.BaseElement;
import com.jalnenix.ElementImage;

/**
 * 由Element列表组成的Item，保存ElementList以及左侧图标，并负责Element重绘的标记。
 */
public class QElementItemModel extends BaseItemModel {
    /**
     * ELEMENT_LIST_SIZE : Element列表的固定长度，0号位为左侧图标。
     */
    public static final byte ELEMENT_LIST_SIZE = 9;
    /**
     * 具体的Item所需要的Element集合。
     */
    protected BaseElement[] mElementList = new BaseElement[ELEMENT_LIST_SIZE];

    /**
     * 指定类型以及图标尺寸类型。
     *
     * @param type
     * @param iconSizeType
     */
    protected QElementItemModel(short type, int iconSizeType) {
        // Assigned after super returns, so the field default of 2 only survives when the
        // one-argument constructor is used.
        super(type);
        mIconSizeType = iconSizeType;
    }

    /**
     * 指定类型，使用默认的图标尺寸类型。
     *
     * @param type
     */
    protected QElementItemModel(short type) {
        super(type);
    }

    /**
     * 用上相关的元素链，他的长度是固定的，可能有元素为null
     *
     * @return
     */
    public BaseElement[] getElementList() {
        // Returns the live array, not a copy, so callers see and can change the slots directly.
        return mElementList;
    }

    /**
     * 保存图片的元素Element，提供设置图片以及获取图片接口。
     */
    protected ElementImage mIconElement;

    /**
     * 图标尺寸类型。
     */
    protected int mIconSizeType = 2;

    protected void setIcon(Drawable normalIcon, Bitmap bitmapIcon) {
        // Both null is a no-op, which lets subclass constructors call this without checking.
        if ((normalIcon == null) && (bitmapIcon == null)) {
            return;
        }
        ImageModel iconModel = null;
        if (mIconElement == null) {
            if (normalIcon != null) {
                iconModel = new ImageModel(normalIcon);
            } else if (bitmapIcon != null) {
                iconModel = new ImageModel(bitmapIcon);
            } else {
                throw new RuntimeException("setIcon failed.imageModel is null");
            }
            // The new model takes this item's size type before setIcon(ImageModel), so that
            // method's zero check leaves it unchanged unless mIconSizeType is itself 0.
            iconModel.setSizeType(mIconSizeType);
            setIcon(iconModel);
        } else {
            iconModel = mIconElement.getImageModel();
            // Reuses the existing model and clears the other icon kind so only one of drawable or
            // bitmap stays set; e.g. setIconBitmap after a drawable icon nulls the drawable.
            if (normalIcon != null) {
                iconModel.setNormalDrawableIcon(normalIcon);
                iconModel.setNormalBitmapIcon(null);
            } else if (bitmapIcon != null) {
                iconModel.setNormalBitmapIcon(bitmapIcon);
                iconModel.setNormalDrawableIcon(null);
            }
        }
    }

    public void setIcon(ImageModel imageModel) {
        if (imageModel == null) {
            return;
        }
        // 未指定尺寸类型时使用Item的图标尺寸类型
        if (imageModel.getSizeType() == 0) {
            imageModel.setSizeType(mIconSizeType);
        }
        setImageModel(imageModel);
        if (mIconElement == null) {
            mIconElement = new ElementImage(imageModel);
            mElementList[0] = mIconElement;
        } else {
            // The existing element takes the new model, so slot 0 keeps the same element object.
            mIconElement.setImageModel(imageModel);
        }
    }

    public Drawable getIconDrawable() {
        if (mIconElement != null) {
            return mIconElement.getImageModel().getNormalDrawableIcon();
        }
        return null;
    }

    public void setIconDrawable(Drawable normalDrawableIcon) {
        setIcon(normalDrawableIcon, null);
    }

    public Bitmap getIconBitmap() {
        if (mIconElement != null) {
            return mIconElement.getImageModel().getNormalBitmapIcon();
        }
        return null;
    }

    public void setIconBitmap(Bitmap bitmapIcon) {
        setIcon(null, bitmapIcon);
    }

    public void setIconSizeType(int iconSizeType) {
        // Stored for icons created later and also pushed at once to the current icon model, if
        // any.
        mIconSizeType = iconSizeType;
        if (mIconElement != null) {
            ImageModel imageModel = mIconElement.getImageModel();
            imageModel.setSizeType(mIconSizeType);
        }
    }

    @Override
    public void setDirty() {
        // Null slots are skipped, since subclasses leave unused positions empty.
        for (int i = 0; i < mElementList.length; i++) {
            BaseElement element = mElementList[i];
            if (element != null) {
                element.setDirty();
            }
        }
    }
}
