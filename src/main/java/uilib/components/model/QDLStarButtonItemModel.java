package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementButton;

/**
 * Star item with a clickable button added in slot 6.
 */
public class QDLStarButtonItemModel extends QDLStarItemModel {
    private ElementButton mElementButton;
    
    /** 构造函数
     *
     * @param icon 左边的Drawable图标
     * @param title 标题
     * @param summary 摘要
     * @param score 星级得分
     * @param buttonModel 按钮
     */
    public QDLStarButtonItemModel(Drawable icon, String title, String summary, float score, QButtonModel buttonModel) {
        super((short) 15, icon, title, summary, score);
        // The superclass constructor's init has already set slot 6 to null. This call then puts
        // the button in that slot.
        init(buttonModel);
    }

    /** 构造函数
     *
     * @param icon 左边的Bitmap图标
     * @param title 标题
     * @param summary 摘要
     * @param score 星级得分
     * @param buttonModel 按钮
     */
    public QDLStarButtonItemModel(Bitmap icon, String title, String summary, float score, QButtonModel buttonModel) {
        super((short) 15, icon, title, summary, score);
        init(buttonModel);
    }

    /** 构造函数
     *
     * @param imageModel 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param score 星级得分
     * @param buttonModel 按钮
     */
    public QDLStarButtonItemModel(ImageModel imageModel, String title, String summary, float score, QButtonModel buttonModel) {
        super((short) 15, imageModel, title, summary, score);
        init(buttonModel);
    }

    private void init(QButtonModel buttonModel) {
        //按钮
        mElementButton = new ElementButton(buttonModel);
        mElementButton.setNeedOnClick(true);
        mElementList[6] = mElementButton;
    }

    /** 获取按钮Model
     * @return buttonModel
     */
    public QButtonModel getButtonModel() {
        return mElementButton.getQButtonModel();
    }
    

}
