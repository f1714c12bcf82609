/*
 * Builds the model for a row with an icon, a title, tips and a radio button, with type 27 and
 * second argument 2. init puts the title in slot 2, the tips in slot 5 and the radio in slot 6,
 * and nulls slots 1, 3 and 4. Each item gets a new radio model, seeded with the initial checked
 * state and created disabled. isChecked and setChecked read and write that model, and the
 * ImageModel icon is applied after init.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementRadioButton;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLRadioItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mTipsElementText; 
    private ElementRadioButton mElementRadioButton;
    
    public QSLRadioItemModel(Bitmap icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 27, 2);
        
        init(null, icon, title, tips, isCheck);
    }
    
    public QSLRadioItemModel(Drawable icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 27, 2);
        
        init(icon, null, title, tips, isCheck);
    }
    
    public QSLRadioItemModel(ImageModel icon, CharSequence title, CharSequence tips, boolean isCheck) {
        super((short) 27, 2);
        
        // The ImageModel icon is applied after init, so init's setIcon(null, null) call runs
        // first.
        init(null, null, title, tips, isCheck);
        this.setIcon(icon);
    }

    private void init(Drawable icon, Bitmap iconBmp, CharSequence title, CharSequence tips, boolean isCheck) {
		this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setIcon(icon, iconBmp);
        
        mElementList[1] = null;
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        mElementList[3] = null;
        mElementList[4] = null;
        
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips)); 
        mElementList[5] = mTipsElementText;
        
        QRadioButtonModel radioButtonModel = new QRadioButtonModel();
        radioButtonModel.setChecked(isCheck);
        // The radio is created disabled, and no shown code enables it again; its checked state
        // changes through setChecked.
        radioButtonModel.setEnabled(false);
        mElementRadioButton = new ElementRadioButton(radioButtonModel);
        mElementList[6] = mElementRadioButton;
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
    
    public boolean isChecked() {
        return mElementRadioButton.getQRadioButtonModel().isChecked();
    }
    /**
     * Writes to the radio model created in init, so isChecked returns the new value.
     */
    public void setChecked(boolean checked) {
        mElementRadioButton.getQRadioButtonModel().setChecked(checked);
    }
}
