/*
 * Models a list row with an icon, a title, a summary and a star rating, stored in fixed slots of
 * the inherited mElementList. Public constructors fix the type id, while protected ones take an id
 * from a subclass. Every constructor passes 3 as the second base argument, sets an aligned width
 * from CommonItemConfig's two-word button width and then runs init. init builds the text models,
 * wraps the score in a QRatingBarModel and sets slot 6 to null. The accessors read and write those
 * models in place.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementRatingBar;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLStarItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    /**
     * This is the rating element in slot 5. getScore and setScore go through its QRatingBarModel.
     */
    private ElementRatingBar mElementRatingBar;

    /** 构造函数
     *
     *
     * @param icon 左边的Drawable图标
     * @param title 标题
     * @param summary 摘要
     * @param score 星级得分
     */
    public QDLStarItemModel(Drawable icon, CharSequence title, CharSequence summary, float score) {
        super((short) 14, 3);
        
        // Each constructor sets this width before init runs.
        setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        
        init(icon, null, title, summary, score);
    }

    /** 构造函数
     *
     *
     * @param icon 左边的Bitmap图标
     * @param title 标题
     * @param summary 摘要
     * @param score 星级得分
     */
    public QDLStarItemModel(Bitmap icon, CharSequence title, CharSequence summary, float score) {
        super((short) 14, 3);
        
        setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        
        init(null, icon, title, summary, score);
    }

    /**
     * The protected constructors let a subclass supply its own short type id; the public ones use
     * 14.
     */
    protected QDLStarItemModel(short id, Drawable icon, CharSequence title, CharSequence summary, float score) {
        super(id, 3);
        
        setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        
        init(icon, null, title, summary, score);
    }

    protected QDLStarItemModel(short id, Bitmap icon, CharSequence title, CharSequence summary, float score) {
        super(id, 3);
        
        setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        
        init(null, icon, title, summary, score);
    }
    
    protected QDLStarItemModel(short id, ImageModel imageModel, CharSequence title, CharSequence summary, float score) {
        super(id, 3);
        setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        
        init(null, null, title, summary, score);
        // This runs after init's setIcon(null, null), so the ImageModel is the last icon call
        // made.
        super.setIcon(imageModel);
    }
    
    /**
     * Slot 6 is set to null at the end. QDLStarButtonItemModel puts its button into slot 6 after
     * this constructor returns, so this init must run before that subclass's own init.
     */
    private void init(Drawable icon, Bitmap iconBitmap, CharSequence title, CharSequence summary, float score) {
        super.setIcon(icon,iconBitmap);

        //保留

        mElementList[1] = null;

        //标题
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;

        //提示信息
        mSummaryElementText = new ElementText(CommonItemConfig.instance().createSummaryQTextModel(summary));
        mElementList[3] = mSummaryElementText;

        //保留
        mElementList[4] = null;

        //右边星级
        QRatingBarModel ratingBarModel = new QRatingBarModel(score);
        mElementRatingBar = new ElementRatingBar(ratingBarModel);
        mElementList[5] = mElementRatingBar;

        //保留
        mElementList[6] = null;
    }


    /** 获取标题
     * @return 标题
     */
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    /** 设置标题
     * @param title 标题
     */
    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }

    /** 获取摘要
     * @return 摘要
     */
    public CharSequence getSummary() {
        return mSummaryElementText.getQTextModel().getText();
    }

    /** 设置摘要
     * @param summary 摘要
     */
    public void setSummary(CharSequence summary) {
        mSummaryElementText.getQTextModel().setText(summary);
    }

    /** 获得得分
     * @return 分数
     */
    public float getScore() {
        return mElementRatingBar.getQRatingBarModel().getScore();
    }

    /**设置得分
     * @param score 分数
     */
    public void setScore(float score) {
        // This changes the score on the existing rating model, so the element in slot 5 is not
        // replaced.
        mElementRatingBar.getQRatingBarModel().setScore(score);
    }

}
