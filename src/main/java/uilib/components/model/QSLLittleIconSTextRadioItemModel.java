/*
 * Builds the model for a single-line row with an icon, a title and a radio button. The type is 24
 * and the second argument is 1, where the rows with a tips line pass 2. init puts the title in
 * slot 2 and the radio in slot 6, and nulls slots 1, 3, 4 and 5. The radio model is made disabled
 * and left at its default checked state. isCheck and setCheck go through that model, and the
 * circle flag is only stored.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementRadioButton;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLLittleIconSTextRadioItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementRadioButton mElementRadioButton;
    private boolean mIsCircle = false;
    
    public QSLLittleIconSTextRadioItemModel(Bitmap icon, CharSequence title) {
        super((short) 24, 1);
        
        init(null, icon, title);
    }
    
    public QSLLittleIconSTextRadioItemModel(Drawable icon, CharSequence title) {
        super((short) 24, 1);
        
        init(icon, null, title);
    }
    
    public QSLLittleIconSTextRadioItemModel(ImageModel icon, CharSequence title) {
        super((short) 24, 1);
        
        // The ImageModel icon is applied after init and its setIcon(null, null) call.
        init(null, null, title);
        this.setIcon(icon);
    }
    
    private void init (Drawable icon, Bitmap iconBmp, CharSequence title) {
    	this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setIcon(icon, iconBmp);
        
        mElementList[1] = null;
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        mElementList[3] = null;
        mElementList[4] = null;
        // Slot 5 is cleared too, since this row has no tips element.
        mElementList[5] = null;
        
        QRadioButtonModel qRadioButtonModel = new QRadioButtonModel();
        // The radio model starts disabled and is given no initial checked value; setCheck is the
        // only way shown here to change it.
        qRadioButtonModel.setEnabled(false);
        mElementRadioButton = new ElementRadioButton(qRadioButtonModel);
        mElementList[6] = mElementRadioButton;
    }
    
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }
    
    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }
    
    public boolean isCircle() {
        return this.mIsCircle;
    }
    
    public void setCircle(boolean isCircle) {
        this.mIsCircle = isCircle;
    }

    /**
     * get check state
     */
    public boolean isCheck() {
        return mElementRadioButton.getQRadioButtonModel().isChecked();
    }

    /**
     * set check state
     */
    public void setCheck(boolean isCheck) {
        mElementRadioButton.getQRadioButtonModel().setChecked(isCheck);
    }
}
