/*
 * Extends the icon-item base with a button in slot 6, using type (short) 11. The Bitmap and
 * Drawable constructors build a QButtonModel from the text and style type, while the ImageModel
 * constructor takes a ready button model. init calls the base initModel, which nulls slot 6, and
 * only then puts the button there. The button style, text and model accessors all go through the
 * button element.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementButton;

import uilib.components.item.CommonItemConfig;

public class QSLIconButtonItemModel extends QSLIconItemModel {
    private ElementButton mElementButton;
    
    public QSLIconButtonItemModel(Bitmap icon, CharSequence title, CharSequence tips, int buttonType, CharSequence buttonText) {
        super((short) 11);
        
        QButtonModel buttonModel = new QButtonModel(buttonText, buttonType);
        init(null, icon, title, tips, buttonModel);
    }
    
    public QSLIconButtonItemModel(Drawable iconDrawable, CharSequence title, CharSequence tips, int buttonType, CharSequence buttonText) {
        super((short) 11);
        
        QButtonModel buttonModel = new QButtonModel(buttonText, buttonType);
        init(iconDrawable, null, title, tips, buttonModel);
    }
    
    public QSLIconButtonItemModel(ImageModel icon, CharSequence title, CharSequence tips, QButtonModel buttonModel) {
        super((short) 11);
        
        // Here the icon is set before init, so the base initModel's setIcon(null, null) call runs
        // after this one.
        setIcon(icon);
        init(null, null, title, tips, buttonModel);
    }
    
    private void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence title, CharSequence tips, QButtonModel buttonModel) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        
        this.initModel(iconDrawable, iconBitmap, title, tips);
        
        mElementButton = new ElementButton(buttonModel);
        mElementButton.setNeedOnClick(true);
        // This must follow initModel, because initModel sets slot 6 to null and would remove the
        // button if run later.
        mElementList[6] = mElementButton;
    }

    public int getButtonType() {
        return mElementButton.getQButtonModel().getStyleType();
    }
    public void setButtonType(int styleType) {
        mElementButton.getQButtonModel().setStyleType(styleType);
    }
    
    public CharSequence getButtonText() {
        return mElementButton.getQButtonModel().getText();
    }
    public void setButtonText(CharSequence buttonText) {
        mElementButton.getQButtonModel().setText(buttonText);
    }
    
    public QButtonModel getButtonModel() {
        return mElementButton.getQButtonModel();
    }
}
