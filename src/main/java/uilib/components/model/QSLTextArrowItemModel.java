/*
 * Describes a list row with an optional icon, a title, a tips text and, when asked, a float-tips
 * element, all placed into fixed slots of the inherited mElementList by init. The accessors
 * forward to the wrapped QTextModel objects. Unlike the switch row, the title sits in slot 2 from
 * the start and the float tips begin visible.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

/**
 * 到箭头的组件
 *
 */
public class QSLTextArrowItemModel extends QElementItemModel {

    private ElementText mTipsElementText, mTitleElementText;

    /**
     * Only created when enableFloating is true, so setFloatTips and clearFloatTips need the
     * four-argument constructor.
     */
    private ElementText mFloatTipsElementText;

    public QSLTextArrowItemModel(CharSequence title, CharSequence tips) {
        super((short) 25, 1);
        init(null, title, tips, false);
    }

    public QSLTextArrowItemModel(Drawable icon, CharSequence title, CharSequence tips) {
        super((short) 25, 1);
        // A null icon is passed on as a null ImageModel rather than wrapped, so the row is built
        // without an icon model.
        if (icon == null) {
            init(null, title, tips, false);
        } else {
            init(new ImageModel(icon), title, tips, false);
        }
    }

    public QSLTextArrowItemModel(Drawable icon, CharSequence title, CharSequence tips, boolean enableFloating) {
        super((short) 25, 1);
        if (icon == null) {
            init(null, title, tips, enableFloating);
        } else {
            init(new ImageModel(icon), title, tips, enableFloating);
        }
    }

    /**
     * Fills slot 2 with the title and slot 6 with the tips, and clears slots 1, 3 and 4; slots 5
     * and 7 are not touched here.
     */
    private void init(ImageModel icon, CharSequence title, CharSequence tips, boolean enableFloating) {
        setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        setIcon(icon);

        mElementList[1] = null;

        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        mElementList[3] = null;
        mElementList[4] = null;

        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        mElementList[6] = mTipsElementText;

        if (enableFloating) {
            mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
            mFloatTipsElementText.getQTextModel().setVisibility(View.VISIBLE);//默认是显示的
            mElementList[8] = mFloatTipsElementText;
        }
    }

    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }

    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    public void setTips(CharSequence tips) {
        mTipsElementText.getQTextModel().setText(tips);
    }

    public void setTipsStyle(String styleName){
        // Marks the tips model dirty even when the style name is unchanged.
        mTipsElementText.getQTextModel().setStyleName(styleName);
    }

    /**
     * 显示浮动信息
     */
    public void setFloatTips(CharSequence tipsText, int tipsColor) {
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), tipsText, tipsColor);
    }

    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);

    }
}
