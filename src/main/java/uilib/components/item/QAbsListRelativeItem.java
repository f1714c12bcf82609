/*
 * An abstract list row that builds its child layout once from up to nine optional slot views and
 * then refreshes their content from a model. Each constructor sets the default height and then
 * runs initUILayout. initUILayout calls the createLocationNView and createLocationNLayoutParams
 * hooks and links the results with RelativeLayout rules: slot 1 (with slot 8 overlaid) on the
 * left, slot 7 on the right, slot 6 left of slot 7, and slot 2 or a stacked container of slots 3,
 * 4, 5 and 9 in between. updateView applies the model's one-time height and background, calls the
 * subclass's doUpdateUI, resizes slot 7 and sets the enabled state and click listeners.
 */
package uilib.components.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.lang.ref.SoftReference;

import uilib.components.QIconFontView;
import uilib.components.QRippleLayout;
import uilib.components.model.BaseItemModel;
import uilib.components.model.ImageModel;
import uilib.frame.UIConfig;
import uilib.tools.Tools;

public abstract class QAbsListRelativeItem<T extends BaseItemModel> extends
        QRippleLayout implements IUpdateableIconItem<T>,
        android.view.View.OnClickListener, android.view.View.OnLongClickListener {
    /**
     * Model last passed to updateView or to the model constructor; onClick and onLongClick read
     * their listeners from it.
     */
    protected T mModel;

    /**
     * Tri-state cache of which layout the slot-1 container last received; TYPE_NULL means neither,
     * so the first setLocation1Visible or setLocation1Gone call always applies.
     */
    private static byte TYPE_NULL = 0;
    private static byte TYPE_VISIBLE = 1;
    private static byte TYPE_GONE = 2;

    private byte mLocation1Type = TYPE_NULL;

    /**
     * Horizontal wrapper around the slot-7 view, given id 7; null when the subclass supplies no
     * slot-7 view.
     */
    protected View mLocation7Layout;

    /**
     * Makes initByModel run at most once per instance, so a later model with a different custom
     * height or background is ignored.
     */
    private boolean mInitByModelFlag;

    /**
     * Last height handed to CommonItemConfig; -1 lets the first setItemHeight call through.
     */
    private int mCurItemHeight = -1;

    /**
     * RelativeLayout holding slot 1 and its slot-8 overlay, given id 100 so siblings can sit
     * RIGHT_OF it.
     */
    protected View mLocation1Layout;

    /**
     * Set at the start of initUILayout, before createLocation7Layout reads it to pad the slot-7
     * wrapper.
     */
    private boolean mSelfLayout;

    public QAbsListRelativeItem(Context context) {
        super(context);
        // Height is set before the layout is built, so the row already has its default size when
        // children are added.
        initByDefaultHeight();
        initUILayout(context);
    }

    public QAbsListRelativeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initByDefaultHeight();
        initUILayout(context);
    }

    /**
     * Besides the plain build, applies the model's one-time height and background; content is not
     * bound until updateView.
     */
    protected QAbsListRelativeItem(Context context, T model) {
        super(context);
        mModel = model;
        initByDefaultHeight();
        initUILayout(context);
        initByModel(mModel);
    }

    private void initByDefaultHeight() {
        setItemHeight(CommonItemConfig.instance().getMediumItemHeight());
    }

    /**
     * Returns at once for a null model or a second call. The background is replaced only when the
     * model has a custom drawable, and the height only when the custom height is above zero, so 0
     * keeps the medium default.
     */
    protected void initByModel(T model) {
        if (mInitByModelFlag || model == null) return;

        if (model.getCustomItemBGDrawable() != null) {
            setBackgroundDrawable(model.getCustomItemBGDrawable());
        }

        if (model.getCustomItemHeight() > 0) {
            setItemHeight(model.getCustomItemHeight());
        }
        mInitByModelFlag = true;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the model's item listener with a fixed position of 0.
        if (mModel.getItemClickListener() != null) {
            mModel.getItemClickListener().onClick(mModel, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener ran, so without one the long press is not consumed.
        if (mModel.getItemLongClickListener() != null) {
            mModel.getItemLongClickListener().onLongClick(mModel, 0);
            return true;
        }
        return false;
    }

    /**
     * Resizes the slot-7 wrapper to model width plus its own padding, but only when its layout
     * width is already a fixed size (WRAP_CONTENT and MATCH_PARENT are negative) and the model
     * width is not negative. Example: padding of 16 on each side and a model width of 40 give 72.
     * Layout is requested only when the width actually changes.
     */
    private void updateView7LayoutWidthByModel(BaseItemModel model) {
        if (mLocation7Layout == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mLocation7Layout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        if (layoutParams.width < 0) {
            return;
        }

        if (model.getLocation7LayoutWidth() < 0) {
            return;
        }

        int width = mLocation7Layout.getPaddingLeft() + model.getLocation7LayoutWidth()
                + mLocation7Layout.getPaddingRight();

        if (layoutParams.width != width) {
            layoutParams.width = width;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void updateView(T model) {
        mModel = model;
        // Runs before doUpdateUI, so a custom height or background is in place before content is
        // bound.
        initByModel(mModel);

        doUpdateUI(mModel);
        updateView7LayoutWidthByModel(mModel);

        // Enabled state mirrors isItemEntiretyEnabled for every model.
        if (model.isItemEntiretyEnabled()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // The click listener is removed only when there is no item listener and the item is not
        // enabled, so an enabled item without a listener still takes clicks.
        if (model.getItemClickListener() == null && !model.isItemEntiretyEnabled()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }

        // A long-click listener is attached only when the model has one, which matches onLongClick
        // returning false otherwise.
        if (model.getItemLongClickListener() != null) {
            setOnLongClickListener(this);
        } else {
            setOnLongClickListener(null);
        }
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * If the image model already reports an image, returns without touching the view or slot
     * visibility. Otherwise an image model wins over the raw drawable and bitmap. Within it the
     * order is icon font (only on a QIconFontView), cached soft reference, default icon, normal
     * drawable, then normal bitmap. Slot 1 is shown even if none of these is set. With no image
     * model, the drawable, then the bitmap, is used; if both are null, slot 1 collapses.
     */
    protected void updateLocation1IconView(ImageView iconView, Drawable iconDrawable,
            Bitmap iconBitmap, ImageModel imageModel) {
        if (imageModel != null && imageModel.hasImage()) return;

        if (imageModel != null) {
            // The soft reference may have been cleared by the garbage collector, so its referent
            // is checked before use.
            SoftReference<Drawable> ref = imageModel.getIcon();
            if (imageModel.getIconFont() != null && iconView instanceof QIconFontView) {
                QIconFontView iconFontView = (QIconFontView) iconView;
                iconFontView.setIconFont(imageModel.getIconFont(),
                        imageModel.getIconFontColor(),
                        imageModel.getIconFontText(),
                        imageModel.getWidth());
            } else if (ref != null && ref.get() != null) {
                iconView.setImageDrawable(ref.get());
            } else if (imageModel.getDefaultIcon() != null) {
                iconView.setImageDrawable(imageModel.getDefaultIcon());
            } else if (imageModel.getNormalDrawableIcon() != null) {
                iconView.setImageDrawable(imageModel.getNormalDrawableIcon());
            } else if (imageModel.getNormalBitmapIcon() != null) {
                iconView.setImageBitmap(imageModel.getNormalBitmapIcon());
            }
            setLocation1Visible(iconView);
        } else if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
            setLocation1Visible(iconView);
        } else if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
            setLocation1Visible(iconView);
        } else {
            setLocation1Gone(iconView);
        }
    }

    /**
     * Collapses the container to 0x0 and INVISIBLE rather than GONE, so views anchored RIGHT_OF id
     * 100 keep a valid anchor at zero width.
     */
    protected void setLocation1Gone(View view) {
        if (mLocation1Type == TYPE_GONE || mLocation1Layout == null) {
            return;
        }
        mLocation1Type = TYPE_GONE;
        mLocation1Layout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        mLocation1Layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds full parameters because setLocation1Gone replaced them with bare 0x0 ones that lost
     * the left and vertical-centre rules.
     */
    protected void setLocation1Visible(View view) {
        if (mLocation1Type == TYPE_VISIBLE || mLocation1Layout == null) {
            return;
        }
        mLocation1Type = TYPE_VISIBLE;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                CommonItemConfig.instance().getElement1Size(),
                CommonItemConfig.instance().getElement1Size());
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        mLocation1Layout.setLayoutParams(params1);
        mLocation1Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Skips the call when the height is unchanged; otherwise CommonItemConfig applies it to this
     * row.
     */
    private void setItemHeight(int height) {
        if (height == mCurItemHeight) {
            return;
        }
        CommonItemConfig.instance().setListItemHeight(this, height);
        mCurItemHeight = height;
    }

    /**
     * Centres slot 1 in its own container. Slot 8 is placed right of and above slot 1, then pulled
     * back by negative 15dp margins so it overlaps slot 1's top-right corner as a badge. If 15dp
     * converts to 30px, slot 8 overlaps by 30px in each direction. view1's id must already be set,
     * which initUILayout ensures.
     */
    protected RelativeLayout createLocation1Layout(View view1, View view8) {
        if (view1 == null) {
            return null;
        }

        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params1 = createLocation1LayoutParams();
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(view1, params1);

        if (view8 == null) {
            return layout;
        }

        if (view8 instanceof TextView) {
            ((TextView) view8).setGravity(Gravity.CENTER);
        }

        int mView8wMargin = Tools.dip2px(getContext(), 15.0F);
        RelativeLayout.LayoutParams params8 = createLocation8LayoutParams();
        params8.addRule(RelativeLayout.RIGHT_OF, view1.getId());
        params8.addRule(RelativeLayout.ABOVE, view1.getId());
        params8.leftMargin = -mView8wMargin;
        params8.bottomMargin = -mView8wMargin;
        layout.addView(view8, params8);

        return layout;
    }

    /**
     * Wraps the slot-7 view in a horizontal LinearLayout with the view centred horizontally. When
     * built from initUILayout, the wrapper gets the default margin as left and right padding,
     * which updateView7LayoutWidthByModel adds back when resizing.
     */
    protected LinearLayout createLocation7Layout() {
        View view7 = createLocation7View();
        if (view7 == null) {
            return null;
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (mSelfLayout) {
            int padding = CommonItemConfig.instance().getItemDefaultWMargin();
            layout.setPadding(padding, 0, padding, 0);
        }
        layout.addView(view7);
        return layout;
    }

    /**
     * init ui layout of list item.
     */
    protected void initUILayout(Context context) {
        // Must precede createLocation7Layout below, which reads it.
        mSelfLayout = true;

        int wMargin = CommonItemConfig.instance().getItemDefaultWMargin();
        int lrMargin = CommonItemConfig.instance().getItemDefaultLRMargin();
        int mView8wMargin = Tools.dip2px(context, 15.0F);

        // Views without an id (-1) get their slot number as id so RelativeLayout rules can point
        // at them; ids set by a subclass are kept.
        View mView1 = createLocation1View();
        if (mView1 != null && mView1.getId() == -1) {
            mView1.setId(1);
        }

        View mView2 = createLocation2View();
        if (mView2 != null && mView2.getId() == -1) {
            mView2.setId(2);
        }

        View mView3 = createLocation3View();
        if (mView3 != null && mView3.getId() == -1) {
            mView3.setId(3);
        }

        View mView4 = createLocation4View();
        if (mView4 != null && mView4.getId() == -1) {
            mView4.setId(4);
        }

        View mView5 = createLocation5View();
        if (mView5 != null && mView5.getId() == -1) {
            mView5.setId(5);
        }

        View mView6 = createLocation6View();
        if (mView6 != null && mView6.getId() == -1) {
            mView6.setId(6);
        }

        // The id goes on the wrapper, not the inner slot-7 view, since rules reference the
        // wrapper.
        mLocation7Layout = createLocation7Layout();
        if (mLocation7Layout != null && mLocation7Layout.getId() == -1) {
            mLocation7Layout.setId(7);
        }

        View mView8 = createLocation8View();
        if (mView8 != null && mView8.getId() == -1) {
            mView8.setId(8);
        }

        View mView9 = createLocation9View();
        if (mView9 != null && mView9.getId() == -1) {
            mView9.setId(9);
        }

        // The container always takes id 100. setLocation1Visible replaces the params set by
        // addView with square, left-aligned, vertically centred ones. The row background depends
        // on whether slot 1 exists.
        mLocation1Layout = createLocation1Layout(mView1, mView8);
        if (mLocation1Layout != null) {
            mLocation1Layout.setId(100);
            addView(mLocation1Layout);
            setLocation1Visible(null);
            setBackgroundDrawable(UIConfig.getUILibDrawable(getContext(),
                    R.drawable.list_item_bg2));
        } else {
            setBackgroundDrawable(UIConfig.getUILibDrawable(getContext(),
                    R.drawable.list_item_bg1));
        }

        // Slot 7 hugs the right edge; slot 6 is attached only when a slot-7 wrapper exists and
        // sits directly left of it.
        if (mLocation7Layout != null) {
            RelativeLayout.LayoutParams params7 = createLocation7LayoutParams();
            params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params7.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mLocation7Layout, params7);

            if (mView6 != null) {
                RelativeLayout.LayoutParams params6 = createLocation6LayoutParams();
                params6.addRule(RelativeLayout.LEFT_OF,
                        mLocation7Layout.getId());
                params6.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(mView6, params6);
            }
        }

        // Slot 2 runs from the slot-1 container, or the left margin, up to slot 6 or else slot 7,
        // keeping wMargin clear on its right.
        if (mView2 != null) {
            RelativeLayout.LayoutParams params2 = createLocation2LayoutParams();
            if (mView1 != null) {
                params2.addRule(RelativeLayout.RIGHT_OF,
                        mLocation1Layout.getId());
            } else {
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // 左侧区域宽度为空则用默认的左/右border，这样能与其他类型的item对齐
                params2.leftMargin = lrMargin;
            }

            params2.addRule(RelativeLayout.CENTER_VERTICAL);

            if (mView6 != null) {
                params2.rightMargin = wMargin;
                params2.addRule(RelativeLayout.LEFT_OF, mView6.getId());
            } else if (mLocation7Layout != null) {
                params2.rightMargin = wMargin;
                params2.addRule(RelativeLayout.LEFT_OF, mLocation7Layout.getId());
            }

            addView(mView2, params2);
        }

        // Slots 3, 4, 5 and 9 share one container. With no slot 4, slot 3 is just centred. With
        // slot 4 and a slot-9 badge, slot 3 sits above an invisible zero-height centre anchor and
        // slot 4 below it. Without the badge, gravity centres the 3-and-4 group. Slot 5 follows
        // slot 4 on the same line.
        if (mView3 != null) {
            RelativeLayout container = new RelativeLayout(context);
            RelativeLayout.LayoutParams params3 = createLocation3LayoutParams();

            if (mView4 == null) {
                params3.addRule(RelativeLayout.CENTER_VERTICAL);
                container.addView(mView3, params3);
            } else {
                if (mView9 != null) {
                    // add an invisible zero-height view at the vertical center to put mView3
                    // above the center vertical.
                    View mAnchorView = new View(context);
                    mAnchorView.setVisibility(View.INVISIBLE);
                    mAnchorView.setId(10);
                    RelativeLayout.LayoutParams paramsAnchor =
                            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                    paramsAnchor.addRule(RelativeLayout.CENTER_VERTICAL);
                    container.addView(mAnchorView, paramsAnchor);

                    params3.addRule(RelativeLayout.ABOVE, mAnchorView.getId());
                } else {
                    container.setGravity(Gravity.CENTER_VERTICAL);
                }
                container.addView(mView3, params3);

                RelativeLayout.LayoutParams params4 = createLocation4LayoutParams();
                params4.addRule(RelativeLayout.BELOW, mView3.getId());
                container.addView(mView4, params4);

                if (mView5 != null) {
                    RelativeLayout.LayoutParams params5 = createLocation5LayoutParams();
                    params5.addRule(RelativeLayout.BELOW, mView3.getId());
                    params5.addRule(RelativeLayout.RIGHT_OF, mView4.getId());
                    params5.leftMargin = wMargin;
                    container.addView(mView5, params5);
                }
            }

            // Badge right of and above slot 3, pulled back by half of 15dp horizontally and a full
            // 15dp vertically so it overlaps slot 3's top-right corner.
            if (mView9 != null) {
                if (mView9 instanceof TextView) {
                    ((TextView) mView9).setGravity(Gravity.CENTER);
                }

                RelativeLayout.LayoutParams params9 = createLocation9LayoutParams();
                params9.addRule(RelativeLayout.RIGHT_OF, mView3.getId());
                params9.addRule(RelativeLayout.ABOVE, mView3.getId());
                params9.leftMargin = -mView8wMargin / 2;
                params9.bottomMargin = -mView8wMargin;
                container.addView(mView9, params9);
            }

            // The container fills the row height so its vertical centring works, and is placed
            // horizontally by the same rules as slot 2.
            RelativeLayout.LayoutParams paramsContainer = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (mView1 != null) {
                paramsContainer.addRule(RelativeLayout.RIGHT_OF,
                        mLocation1Layout.getId());
            } else {
                paramsContainer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // 左侧区域宽度为空则用默认的左/右border，这样能与其他类型的item对齐
                paramsContainer.leftMargin = lrMargin;
            }

            paramsContainer.addRule(RelativeLayout.CENTER_VERTICAL);

            if (mView6 != null) {
                paramsContainer.rightMargin = wMargin;
                paramsContainer.addRule(RelativeLayout.LEFT_OF,
                        mView6.getId());
            } else if (mLocation7Layout != null) {
                paramsContainer.rightMargin = wMargin;
                paramsContainer.addRule(RelativeLayout.LEFT_OF,
                        mLocation7Layout.getId());
            }

            addView(container, paramsContainer);
        }
    }

    /**
     * Binds the model's content to the subclass's slot views; called by updateView after
     * initByModel and before slot 7 is resized.
     */
    protected abstract void doUpdateUI(T model);

    /**
     * Slot hooks return null by default, leaving that slot out; each is called once from
     * initUILayout during construction.
     */
    protected View createLocation1View() {
        return null;
    }

    protected View createLocation2View() {
        return null;
    }

    protected View createLocation3View() {
        return null;
    }

    protected View createLocation4View() {
        return null;
    }

    protected View createLocation5View() {
        return null;
    }

    protected View createLocation6View() {
        return null;
    }

    protected View createLocation7View() {
        return null;
    }

    protected View createLocation8View() {
        return null;
    }

    protected View createLocation9View() {
        return null;
    }

    /**
     * Parameter hooks default to WRAP_CONTENT in both directions; subclasses override them for
     * fixed sizes such as square icons.
     */
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params1;
    }

    protected RelativeLayout.LayoutParams createLocation2LayoutParams() {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params2;
    }

    protected RelativeLayout.LayoutParams createLocation3LayoutParams() {
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params3;
    }

    protected RelativeLayout.LayoutParams createLocation4LayoutParams() {
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params4;
    }

    protected RelativeLayout.LayoutParams createLocation5LayoutParams() {
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params5;
    }

    protected RelativeLayout.LayoutParams createLocation6LayoutParams() {
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params6;
    }

    protected RelativeLayout.LayoutParams createLocation7LayoutParams() {
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params7;
    }

    protected RelativeLayout.LayoutParams createLocation8LayoutParams() {
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params8;
    }

    protected RelativeLayout.LayoutParams createLocation9LayoutParams() {
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params9;
    }
}
