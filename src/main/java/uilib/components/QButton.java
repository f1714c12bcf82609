/*
 * Provides a styled button whose look is picked by an integer type: each type chooses a background
 * drawable and a text style. Types carrying the TYPE_TOOLBAR_MASK bit also get a taller minimum
 * height and wider side padding. Content is either one centred text view or one centred image:
 * setModel chooses between them, setDrawable switches to the image, and restyling through
 * setButtonByTypeUncheck and setPaddingAndText switches back to text. Disabling swaps in a gray
 * background and a disabled text view, enabling rebuilds the type's style, and running mode puts a
 * loading view left of the text and makes the button unclickable.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.item.CommonItemConfig;
import uilib.components.model.QButtonModel;
import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;
import uilib.tools.Tools;

/**
 * 按钮基类， 支持内部 按钮处理效果, 通过TYPE_XXX_BUTTON_XX 来区分按钮类型
 * 图片按钮点击时会高亮，也支持ImageView中的selector
 *
 */
public class QButton extends QRippleLayout {

    private static final String TAG = "QButton";
    /**
     * 属性：按钮样式
     *
     * @see QButton#setButtonByType(int)
     */
    public static final String ATTRBUTE_TYPE_KEY = "buttontype";

    /**
     * 工具栏按钮标志位
     */
    private static final int TYPE_TOOLBAR_MASK = 0x10;

    /**
     * 白色按钮(内容和中间区域)
     */
    public static final int TYPE_CONTENT_BUTTON_WHITE = 1;
    /**
     * @deprecated 请使用{@link #TYPE_CONTENT_BUTTON_WHITE}
     */
    @Deprecated
    public static final int TYPE_CONTENT_BUTTON_GREY = TYPE_CONTENT_BUTTON_WHITE;
    /**
     * 绿色按钮(内容和中间区域)
     */
    public static final int TYPE_CONTENT_BUTTON_BLUE = 3;
     /**
     * 红色按钮(内容和中间区域)
     */
    public static final int TYPE_CONTENT_BUTTON_RED = 5;
    /**
     * @deprecated  请使用{@link #TYPE_CONTENT_BUTTON_WHITE}
     */
    @Deprecated
    public static final int TYPE_CONTENT_BUTTON_INK = 6;
    /**
     * Transparent style: transparent background with white text. Ink (6) only swaps the text style
     * and keeps whatever background is already set.
     */
    public static final int TYPE_CONTENT_BUTTON_TRANSPARENT = 7;

    /**
     * 白色按钮(顶部工具条)
     */
    public static final int TYPE_TOOLBAR_BUTTON_WHITE = TYPE_TOOLBAR_MASK | TYPE_CONTENT_BUTTON_WHITE;
    /**
     * @deprecated 请使用{@link #TYPE_TOOLBAR_BUTTON_WHITE}
     */
    @Deprecated
    public static final int TYPE_TOOLBAR_BUTTON_GREY = TYPE_TOOLBAR_MASK | TYPE_CONTENT_BUTTON_WHITE;
    /**
     * Toolbar types are a content type with TYPE_TOOLBAR_MASK ORed in; for example 0x10 | 3 gives
     * 0x13 for blue. setPaddingAndText and setDiableStyle test that bit to pick the larger sizing.
     */
    public static final int TYPE_TOOLBAR_BUTTON_BLUE = TYPE_TOOLBAR_MASK | TYPE_CONTENT_BUTTON_BLUE;
    public static final int TYPE_TOOLBAR_BUTTON_RED = TYPE_TOOLBAR_MASK | TYPE_CONTENT_BUTTON_RED;
    public static final int TYPE_TOOLBAR_BUTTON_TRANSPARENT = TYPE_TOOLBAR_MASK | TYPE_CONTENT_BUTTON_TRANSPARENT;

    // 内容区域按钮动态大小常量
    public static final int H_MIN_DIP_BUTTON_NOMAL = 30;          // 高度 （内容区域普通按钮的高度）
    public static final float H_PADDING_DIP_BUTTON_NOMAL = 6.5f;  // 垂直内边距
    /**
     * Not final: changing this or W_PADDING_DIP_BUTTON_LARGE affects every button styled or
     * disabled afterwards, since both are read on each restyle.
     */
    public static float W_PADDING_DIP_BUTTON_NOMAL = 14;     // 水平内边距
    // 工具栏区域
    public static final int H_MIN_DIP_BUTTON_LARGE = 44;
    public static int W_PADDING_DIP_BUTTON_LARGE = 16;
    /**
     * Gap placed to the right of the loading view in startRunning, applied only when the button
     * has text.
     */
    public static final int W_MARGIN_LOADING = 5;          // loading 间距
    /**
     * 常见两个字按钮用的，加载项使用
     */
    public static final float CONTENT_BUTTON_MINI_HEIGHT_DIP = 30f;
    /**
     * 底部工作栏使用的按钮
     */
    public static final float BAR_BUTTON_MINI_HEIGHT_DIP = 45.0f;

    private Context mContext;

    /**
     * Starts at 0, which matches no style constant, so the first setButtonByType with a real type
     * always applies it. The default case rewrites unknown values to TYPE_CONTENT_BUTTON_WHITE.
     */
    private int mType;

    private ImageView mImageView;
    private QLoadingView mLoadingView;
    private TextView mTextView;
    /**
     * Text view just built by setButtonByTypeUncheck for the chosen type; setPaddingAndText puts
     * it in place of mTextView.
     */
    private TextView newTextView;
    /**
     * Current label, kept apart from the text view so each restyle or disabled style can copy it
     * into the new view.
     */
    private CharSequence mText;
    /**
     * Only setRunning reads and writes this; calling startRunning or stopRunning directly leaves
     * it unchanged.
     */
    private Boolean mRunning = false;    // 是否处于Running状态, 默认为false

    public QButton(Context context) {
        super(context);
        mContext = context;
        setButtonByType(TYPE_CONTENT_BUTTON_WHITE);
    }

    public QButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        int buttonType;
        // A resource reference is read back as "@" followed by the decimal id. The part after "@"
        // is parsed and resolved; an id of 0 or below gives empty text. A non-numeric remainder
        // throws NumberFormatException, which is caught and leaves mText null.
        String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (text != null && text.startsWith("@")) {
            try {
                int id = Integer.valueOf((String) text.subSequence(1, text.length()));
                if (id > 0) {
                    mText = UIConfig.getString(context, id);
                } else {
                    mText = "";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            mText = text;
        }
        // mText is set before styling so that setPaddingAndText copies it into the new text view.
        // The type comes from the app's own attribute namespace and defaults to white.
        buttonType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, TYPE_CONTENT_BUTTON_WHITE);
        setButtonByType(buttonType);
    }

    public QButton(Context context, int type) {
        super(context);
        mContext = context;
        setButtonByType(type);
    }

    public QButton(Context context, QButtonModel model) {
        super(context);
        mContext = context;
        setModel(model);
    }

    public void setModel(QButtonModel model) {
        // Image models only replace the content with the image and set the listener and tag;
        // style, enabled and running state are left as they were.
        if (model.getImage() != null) {
            setDrawable(model.getImage());
            if(model.getClickListener()!=null){
                setOnClickListener(model.getClickListener());
            }
            setTag(model.getViewTag());
        } else {
            int type = model.getStyleType();
            // A style type of 0 is treated as white.
            type = (type == 0) ? TYPE_CONTENT_BUTTON_WHITE : type;
            // Restyle when an image is showing, so it is replaced by text, or when the type
            // changes.
            boolean restyle = mImageView != null || mType != type;
            if (restyle) {
                setButtonByTypeUncheck(type);
            }
            setText(model.getText());
            if(model.getClickListener()!=null){
                setOnClickListener(model.getClickListener());
            }
            setTag(model.getViewTag());
            // Restyling puts back the enabled look. If the view is already disabled and stays so,
            // setEnabled(false) below returns early, so the gray style has to be applied here.
            if (restyle && !isEnabled() && !model.isEnabled()) {
                setDiableStyle();
            }
            setEnabled(model.isEnabled());
            setRunning(model.isRunning());
        }
    }

    /**
     * Sets mType and builds that type's text view without the same-type check. setEnabled(true)
     * and setModel rely on this to rebuild the current style.
     */
    private void setButtonByTypeUncheck(int type) {
        mType = type;
        switch (type) {
            case TYPE_CONTENT_BUTTON_TRANSPARENT:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_transparent_bg_default));
                newTextView = TextViewUtil.createTextViewByStyleName("e_white");
                break;
            case TYPE_CONTENT_BUTTON_WHITE:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_white_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("e_black");
                break;
            // 不设置背景，只更换文字样式
            case TYPE_CONTENT_BUTTON_INK:
                newTextView = TextViewUtil.createTextViewByStyleName("e_white");
                break;
            case TYPE_CONTENT_BUTTON_BLUE:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_green_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("e_white");
                break;
            case TYPE_CONTENT_BUTTON_RED:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_red_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("e_white");
                break;
            case TYPE_TOOLBAR_BUTTON_WHITE:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_white_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("c_black");
                break;
            case TYPE_TOOLBAR_BUTTON_BLUE:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_green_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("c_white");
                break;
            case TYPE_TOOLBAR_BUTTON_RED:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_red_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("c_white");
                break;
            case TYPE_TOOLBAR_BUTTON_TRANSPARENT:
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_transparent_bg_default));
                newTextView = TextViewUtil.createTextViewByStyleName("c_white");
                break;
            // Any unknown value, for example 0x10 | TYPE_CONTENT_BUTTON_INK, is stored as white
            // and styled with gray text.
            default:
                mType = TYPE_CONTENT_BUTTON_WHITE;
                setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_white_selector));
                newTextView = TextViewUtil.createTextViewByStyleName("e_gray");
                break;
        }
        setPaddingAndText();
    }

    /**
     * Applies sizing from mType, drops any image, and swaps in newTextView as the centred
     * single-line label carrying mText.
     */
    protected void setPaddingAndText() {
        setMinimumWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        // Example: type 0x13 has the 0x10 bit, so it gets BAR_BUTTON_MINI_HEIGHT_DIP and
        // W_PADDING_DIP_BUTTON_LARGE, while type 3 gets H_MIN_DIP_BUTTON_NOMAL and
        // W_PADDING_DIP_BUTTON_NOMAL. Vertical padding is 0 either way.
        if ((mType & TYPE_TOOLBAR_MASK) == 0) {
            setMinimumHeight(Tools.dip2px(mContext, H_MIN_DIP_BUTTON_NOMAL));
            int wPadding = Tools.dip2px(mContext, W_PADDING_DIP_BUTTON_NOMAL);
            this.setPadding(wPadding, 0, wPadding, 0);
        } else {
            setMinimumHeight(Tools.dip2px(mContext, BAR_BUTTON_MINI_HEIGHT_DIP));
            int wPadding = Tools.dip2px(mContext, W_PADDING_DIP_BUTTON_LARGE);
            this.setPadding(wPadding, 0, wPadding, 0);
        }

        if (this.mImageView != null) {
            removeView(mImageView);
            mImageView = null;
        }

        // If no new text view was built, the current one stays in place.
        if (newTextView != null) {
            newTextView.setSingleLine(true);
            newTextView.setText(mText);
            if (mTextView != null) {
                removeView(mTextView);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(newTextView, layoutParams);
            mTextView = newTextView;
        }
    }

    /**
     * 设置文字TextView的样式。
     *
     * @param textStyleName 文字TextView的样式名字
     */
    @Deprecated
    public void setTextStyleByName(String textStyleName) {
        // Has an effect only when the current label is a QTextView.
        if (mTextView != null && mTextView instanceof QTextView) {
            ((QTextView) mTextView).setTextStyleByName(textStyleName);
        }
    }

    public void setButtonByType(int type) {
        // Skips work when the type is unchanged, which also keeps the current text view and any
        // disabled look.
        if(mType==type){
            return;
        }
        setButtonByTypeUncheck(type);
    }

    public int getButtonType() {
        return mType;
    }

    public void setText(int strId) {
        // Ids of 0 or below are ignored.
        if (strId > 0) {
            setText(UIConfig.getString(mContext, strId));
        }
    }

    public void setText(CharSequence str) {
        // Equal text is skipped. Null always passes this check and is handed to the text view.
        if(str!=null && str.equals(mText)){
            return;
        }
        mText = str;
        if (mTextView != null) {
            mTextView.setText(str);
        }
    }

    public CharSequence getText() {
        return mText;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Resolves through UIConfig; an id of 0 or below is ignored, so this cannot clear the
        // background.
        if (resId > 0){
            super.setBackgroundDrawable(UIConfig.getDrawable(mContext, resId));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // No-op when the state does not change, so styles are rebuilt only on real transitions.
        if (isEnabled() == enabled){
            return;
        }
        super.setEnabled(enabled);
        if (enabled) {
            // Enabling rebuilds the type style, which replaces the label with a fresh text view.
            setButtonByTypeUncheck(mType);
        } else {
            setDiableStyle();
        }
    }

    /**
     * Applies the gray background and a disabled text view for either size class. Content buttons
     * keep their earlier minimum height, while toolbar buttons have it reset to
     * BAR_BUTTON_MINI_HEIGHT_DIP. The local newTextView shadows the field, so the field is left as
     * it was.
     */
    private void setDiableStyle() {
        TextView newTextView = null;
        if ((mType & TYPE_TOOLBAR_MASK) == 0) {
            setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_gray_bg));
            newTextView = TextViewUtil.createTextView_f22_disable_s();
            int wPadding = Tools.dip2px(mContext, W_PADDING_DIP_BUTTON_NOMAL);
            this.setPadding(wPadding, 0, wPadding, 0);
        } else {
            setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.button_gray_bg));
            newTextView = TextViewUtil.create_TextView_Toolbar_White_Disable();
            setMinimumHeight(Tools.dip2px(mContext, BAR_BUTTON_MINI_HEIGHT_DIP));
            int wPadding = Tools.dip2px(mContext, W_PADDING_DIP_BUTTON_LARGE);
            this.setPadding(wPadding, 0, wPadding, 0);
        }

        if (newTextView != null) {
            newTextView.setSingleLine(true);
            newTextView.setText(mText);
            if (mTextView != null) {
                removeView(mTextView);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(newTextView, layoutParams);
            mTextView = newTextView;
        }
    }

    public void setRunning(boolean running) {
        // Acts only on a change of state.
        if (mRunning != running) {
            mRunning = running;
            if (mRunning) {
                startRunning();
            } else {
                stopRunning();
            }
        }
    }

    /**
     * 设置一个drawable 在中间，于这之前可以先对该drawabl进行结构化设置，如setBounds
     *
     * @param drawable
     */
    public void setDrawable(Drawable drawable) {
        // Removes every child, including the label and the loading view. mTextView keeps its
        // reference, so a later restyle can take it out again.
        removeAllViews();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (this.mImageView != null) {
            removeView(mImageView);
        }
        mImageView = new ImageView(mContext);
        mImageView.setImageDrawable(drawable);
        addView(mImageView, imageLayoutParams);
    }

    /**
     * 设置一个Bitmap
     *
     * @param bm
     */
    public void setBitmap(Bitmap bm) {
        // Wraps the bitmap with the context's resources so it is scaled for the screen density.
        setDrawable(new BitmapDrawable(mContext.getResources(), bm));
    }

    public void startRunning() {
        if (this.mImageView != null) {
            // 在显示图片或者图标的情况下，不显示running状态
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = new QLoadingView(mContext, 3);
        }
        // Rebuilds the children from scratch. The label goes in first with a fixed id so the
        // loading view can be placed LEFT_OF it. mTextView must be non-null here, which holds once
        // a text style has been applied.
        removeAllViews();
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextView.setId(0x3E7);
        addView(mTextView, textLayoutParams);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The gap is only added when there is text to keep the loading view apart from.
        if (mText != null && mText.length() > 0) {
            loadingParams.rightMargin = Tools.dip2px(mContext, W_MARGIN_LOADING);
        }
        loadingParams.addRule(RelativeLayout.LEFT_OF, mTextView.getId());
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLoadingView, loadingParams);
        mLoadingView.startRotationAnimation();
        // Clicks stay blocked until stopRunning.
        setClickable(false);
    }

    public void stopRunning() {
        // Only acts if startRunning has created the loading view at least once; the label remains
        // in place.
        if (mLoadingView != null) {
            mLoadingView.stopRotationAnimation();
            removeView(mLoadingView);
            setClickable(true);
        }
    }
}
