/*
 * Describes a list row holding an icon, a title, a tips line and a switch by putting element
 * wrappers into fixed slots of the inherited mElementList array. The accessors then read and write
 * through to the wrapped QTextModel or QSwitchModel, so no state is copied here. Every constructor
 * funnels into init, which must run before any accessor because it creates the title, tips and
 * switch elements. With enableFloating the title shifts from slot 1 to slot 2, and a hidden
 * float-tips element fills slot 8, which setFloatTips and clearFloatTips then drive.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementSwitch;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

/**
 * 这个Model主要是用来处理Switch的信息
 *
 */
public class QSLSwitchItemModel extends QElementItemModel {
    private ElementSwitch mElementSwitch;
    private ElementText mTipsElementText, mTitleElementText;
    /**
     * Only created when init gets enableFloating true; otherwise it stays null, so the float-tips
     * methods require the five-argument floating constructor.
     */
    private ElementText mFloatTipsElementText;

    public QSLSwitchItemModel(Bitmap icon, CharSequence title, CharSequence tips, boolean isOn) {
        super((short) 2, 2);
        init(null, icon, title, tips, isOn, false);
    }

    public QSLSwitchItemModel(Drawable icon, CharSequence title, CharSequence tips, boolean isOn) {
        super((short) 2, 2);
        init(icon, null, title, tips, isOn, false);
    }

    public QSLSwitchItemModel(ImageModel imageModel, CharSequence title, CharSequence tips, boolean isOn) {
        super((short) 2, 2);
        init(null, null, title, tips, isOn, false);
        // Runs after init because init already calls setIcon with two nulls; this later call is
        // the one that sticks.
        setIcon(imageModel);
    }

    public QSLSwitchItemModel(Drawable icon, CharSequence title, CharSequence tips, boolean isOn, boolean enableFloating) {
        super((short) 2, 2);
        init(icon, null, title, tips, isOn, enableFloating);
    }

    protected QSLSwitchItemModel(short type, Drawable icon, CharSequence title, CharSequence tips, boolean isOn) {
        // 这个构造函数，给子类会使用这个Model的时候用的
        super(type, 2);
        init(icon, null, title, tips, isOn, false);
    }

    /**
     * Slot use for the non-floating case: 1 holds the title, 5 the tips and 6 the switch, while 2,
     * 3, 4 and 7 are cleared.
     */
    protected void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence title, CharSequence tips, boolean isOn, boolean enableFloating) {
        setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        setIcon(iconDrawable, iconBitmap);

        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[1] = mTitleElementText;

        mElementList[2] = null;
        mElementList[3] = null;
        mElementList[4] = null;

        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        mElementList[5] = mTipsElementText;

        final QSwitchModel switchModel = new QSwitchModel(0);
        switchModel.setOn(isOn);
        mElementSwitch = new ElementSwitch(switchModel);
        mElementSwitch.setNeedOnClick(true);
        mElementList[6] = mElementSwitch;

        mElementList[7] = null;

        // Example: with enableFloating true the title ends in slot 2 and slot 1 is null, the tips
        // stay in slot 5, and slot 8 holds the float tips, which start invisible; clearFloatTips
        // returns them to that state.
        if (enableFloating) {
            mElementList[2] = mElementList[1];
            mElementList[1] = null;
            mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
            mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);//默认是不显示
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

    public boolean isOn() {
        return mElementSwitch.getQSwitchModel().isOn();
    }

    /**
     * Goes straight to the switch model, which marks itself dirty only when the value actually
     * changes.
     */
    public void setOn(boolean isOn) {
        mElementSwitch.getQSwitchModel().setOn(isOn);
    }

    /**
     * 这个废弃了
     */
    @Deprecated
    public void setNeedAnimate(boolean needAnimate) {
    }

    public void setSwitchEnabled(boolean enabled) {
        mElementSwitch.getQSwitchModel().setEnabled(enabled);
    }

    public boolean isSwitchEnabled() {
        return mElementSwitch.getQSwitchModel().isEnabled();
    }

    public boolean isDisable() {
        return mElementSwitch.getQSwitchModel().isDisable();
    }

    /**
     * Writes the switch model's own mDisable flag, which is separate from the enabled flag behind
     * setSwitchEnabled, so the two can disagree.
     */
    public void setDisable(boolean disable) {
        mElementSwitch.getQSwitchModel().setDisable(disable);
    }

    public boolean isAutoToggleOnClick() {
        return mElementSwitch.getQSwitchModel().isAutoToggleOnClick();
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        mElementSwitch.getQSwitchModel().setAutoToggleOnClick(autoToggleOnClick);
    }

    public void setSwitchType(int type) {
        mElementSwitch.getQSwitchModel().setSwitchType(type);
    }

    /**
     * 显示浮动提示信息
     */
    public void setFloatTips(CharSequence tipsText, int tipsColor) {
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), tipsText, tipsColor);
    }

    /**
     * 清除浮动提示信息
     */
    public void clearFloatTips() {
        // Only changes visibility; whatever text the model holds is kept.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }

}
