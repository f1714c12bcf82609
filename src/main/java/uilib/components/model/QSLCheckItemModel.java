/*
 * Builds the model for a row with an icon, a title, tips and a checkbox, with type (short) 28 and
 * second argument 2. init fills slot 2 with the title, slot 5 with the tips and slot 6 with the
 * checkbox, and sets slots 1, 3 and 4 to null. Each item gets its own QCheckBoxModel, seeded with
 * the initial checked state. The check, visibility and auto-toggle accessors all read and write
 * that one model through the checkbox element. The circle flag is only stored and returned.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementCheckBox;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLCheckItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mTipsElementText; 
    private ElementCheckBox mElementCheckBox;
    /**
     * Stored and returned by isCircle and setCircle; no other shown code reads it.
     */
    private boolean mIsCircle = false;
    
    public QSLCheckItemModel(Bitmap icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 28, 2);
        
        init(null, icon, title, tips, isCheck);
    }
    
    public QSLCheckItemModel(Drawable icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 28, 2);
        
        init(icon, null, title, tips, isCheck);
    }
    
    public QSLCheckItemModel(ImageModel icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 28, 2);
        
        // The ImageModel icon is set after init, so init's setIcon(null, null) call runs before
        // it.
        init(null, null, title, tips, isCheck);
        this.setIcon(icon);
    }
    
    private void init(Drawable icon, Bitmap iconBmp, CharSequence title, CharSequence tips, boolean isCheck) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setIcon(icon, iconBmp);

        // Slots 1, 3 and 4 are nulled explicitly, leaving slot 0 for the icon, 2 for the title, 5
        // for the tips and 6 for the checkbox.
        mElementList[1] = null;
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        
        mElementList[3] = null;
        mElementList[4] = null;
        
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips)); 
        mElementList[5] = mTipsElementText;
        
        // A fresh checkbox model is made per item, so rows never share a checked state; isCheck
        // seeds it.
        QCheckBoxModel checkBoxModel = new QCheckBoxModel();
        checkBoxModel.setChecked(isCheck);
        mElementCheckBox = new ElementCheckBox(checkBoxModel);
        mElementList[6] = mElementCheckBox;
        
        // Runs last, after every slot is filled. Among the models here, only this checkbox row
        // turns the item-entirety setting off.
        setItemEntiretyEnabled(false);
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
    
    public boolean isCheck() {
        return mElementCheckBox.getQCheckBoxModel().isChecked();
    }
    
    /**
     * Writes to the checkbox model created in init, so isCheck reads the same value back.
     */
    public void setCheck(boolean isCheck) {
        mElementCheckBox.getQCheckBoxModel().setChecked(isCheck);
    }

    public int getCheckBoxVisible(){
        return mElementCheckBox.getQCheckBoxModel().getVisibility();
    }

    public void setCheckBoxVisible(int vis){
        mElementCheckBox.getQCheckBoxModel().setVisibility(vis);
    }

    public boolean isCheckBoxAutoToggleOnClick() {
        return mElementCheckBox.getQCheckBoxModel().isAutoToggleOnClick();
    }

    public void setCheckBoxAutoToggleOnClick(boolean isCheck) {
        mElementCheckBox.getQCheckBoxModel().setAutoToggleOnClick(isCheck);
    }

    public boolean isCircle() {
        return mIsCircle;
    }

    public void setCircle(boolean circle) {
        mIsCircle = circle;
    }
}
