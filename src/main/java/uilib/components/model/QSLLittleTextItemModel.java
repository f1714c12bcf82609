/*
 * Builds the model for a title-only row of type 38. The String constructor builds its text model
 * through CommonItemConfig and delegates, while the QTextModel constructor uses the given model as
 * is. init sets the small height and a transparent background drawable, then puts the title in
 * slot 1.
 */
package uilib.components.model;

import com.tencent.qqpimsecure.R;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;
import uilib.frame.UIConfig;

public class QSLLittleTextItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    
    public QSLLittleTextItemModel(String title) {
        this(CommonItemConfig.instance().createTitleQTextModel(title));
    }
    
    public QSLLittleTextItemModel(QTextModel title) {
        // Uses the one-argument parent constructor, unlike the other models, which also pass 1 or
        // 2.
        super((short) 38);
        
        init(title);
    }
    
    private void init(QTextModel title) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setCustomItemBGDrawable(UIConfig.getUILibDrawable(null, R.color.transparent));
        
        mTitleElementText = new ElementText(title);
        mElementList[1] = mTitleElementText;
    }
    
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }
    
    /**
     * Takes a String, although getTitle returns a CharSequence.
     */
    public void setTitle(String title) {
        mTitleElementText.getQTextModel().setText(title);
    }
}
