/*
 * Models a list row with a title, a summary and a radio button, built through the base constructor
 * that takes only a type id. init fills slots 2, 3 and 6 and does not set an icon or write any
 * other slot. The title, summary and checked accessors then read and write the models held by the
 * stored elements.
 */
package uilib.components.model;

import com.jalnenix.ElementRadioButton;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLRadioItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    /**
     * This is the radio element in slot 6. The checked accessors go through its QRadioButtonModel.
     */
    private ElementRadioButton mElementRadioButton;

    /** 构造函数
     *
     * @param title 标题
     * @param summary 摘要
     */
    public QDLRadioItemModel(CharSequence title, CharSequence summary, CharSequence tips, boolean defaultCheck) {
        super((short) 33);
        init(title, summary, defaultCheck);
    }

    private void init(CharSequence title, CharSequence summary, boolean defaultCheck) {

        //标题
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;

        //提示信息
        mSummaryElementText = new ElementText(CommonItemConfig.instance().createSummaryQTextModel(summary));
        mElementList[3] = mSummaryElementText;

        //右边切换状态
        QRadioButtonModel radioButtonModel = new QRadioButtonModel();
        radioButtonModel.setChecked(defaultCheck);
        // The radio model is built disabled. isChecked and setChecked still act directly on its
        // checked flag.
        radioButtonModel.setEnabled(false);
        mElementRadioButton = new ElementRadioButton(radioButtonModel);
        // No float tips element is created and slot 0 is never read, so this row has no slot 7 or
        // slot 8 choice.
        mElementList[6] = mElementRadioButton;
    }

    /** 获取标题
     * @return 标题
     */
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    /**设置标题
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

    /**设置摘要
     * @param summary 摘要
     */
    public void setSummary(CharSequence summary) {
        mSummaryElementText.getQTextModel().setText(summary);
    }

    /**
     * @return 是否选择
     */
    public boolean isChecked() {
        return mElementRadioButton.getQRadioButtonModel().isChecked();
    }

    /**设置是否选中
     * @param value 是否选中
     */
    public void setChecked(boolean value) {
        // This changes the flag on the existing radio model, so the element in slot 6 stays the
        // same object.
        mElementRadioButton.getQRadioButtonModel().setChecked(value);
    }

}
