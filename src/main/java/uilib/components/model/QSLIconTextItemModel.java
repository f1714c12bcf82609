/*
 * An icon-item row with one more text in slot 6, built from a station text model. The type depends
 * on the icon argument: 34 when it is null and 12 otherwise. init sets the small height and runs
 * the base initModel. It then puts the text element in slot 6, which initModel has just cleared.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLIconTextItemModel extends QSLIconItemModel {
    private ElementText mStationElementText;
    
    public QSLIconTextItemModel(Bitmap icon, CharSequence title, CharSequence tips, CharSequence text) {
        // Example: passing a null Bitmap gives type 34, and passing any Bitmap gives 12.
        super(icon == null ? (short) 34 : (short) 12);
        
        init(null, icon, title, tips, text);
    }
    
    public QSLIconTextItemModel(Drawable iconDrawable, CharSequence title, CharSequence tips, CharSequence text) {
        super(iconDrawable == null ? (short) 34 : (short) 12);
        
        init(iconDrawable, null, title, tips, text);
    }
    
    public QSLIconTextItemModel(ImageModel icon, CharSequence title, CharSequence tips, CharSequence text) {
        super(icon == null ? (short) 34 : (short) 12);
        
        // The type test looks at the ImageModel reference. The icon is set before initModel, whose
        // setIcon(null, null) call then runs.
        setIcon(icon);
        init(null, null, title, tips, text);
    }
    
    private void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence title, CharSequence tips, CharSequence text) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        
        this.initModel(iconDrawable, iconBitmap, title, tips);
        
        mStationElementText = new ElementText(CommonItemConfig.instance().createStationQTextModel(text));
        // This must come after initModel, which nulls slot 6.
        mElementList[6] = mStationElementText;
    }
    
    public CharSequence getText() {
        return mStationElementText.getQTextModel().getText();
    }
    public void setText(CharSequence text) {
        mStationElementText.getQTextModel().setText(text);
    }
}
