/*
 * Builds list-item views whose content comes from a QElementItemModel holding up to nine elements,
 * one for each fixed location slot of the base item class. createQItemView checks the model and
 * wraps it in a QItemView. That view turns each non-null element into a widget chosen by the
 * element's numeric mType, records it in mLocationView and sizes it from the element's own model.
 * Later, doUpdateUI shows or hides each slot and hands the slot's view to its element, but only
 * for models of the type captured at construction. Clicks on individual widgets and on the whole
 * item are forwarded to listeners read from the current model at click time.
 */
package com.jalnenix;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import uilib.components.QButton;
import uilib.components.QCheckBox;
import uilib.components.QIconFontView;
import uilib.components.QLoadingView;
import uilib.components.QProgressTextBarView;
import uilib.components.QRadioButton;
import uilib.components.QRatingBar;
import uilib.components.QSwitchCheckBox;
import uilib.components.QTextView;
import uilib.components.item.QAbsListRelativeItem;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QBaseElementModel;
import uilib.components.model.QCheckBoxModel;
import uilib.components.model.QElementItemModel;
import uilib.components.model.QSwitchModel;

public class QItemViewFactory {
    /**
     * Returns null for a null model and throws a RuntimeException naming the class for any model
     * that is not a QElementItemModel, so callers get either a QItemView or nothing.
     */
    public static View createQItemView(Context context, BaseItemModel model){
        if(model == null){
            return null;
        }
        if(model instanceof QElementItemModel){
            return new QItemView(context, (QElementItemModel) model);
        }else {
            throw new RuntimeException("Need QElementItemModel:" + model.getClass().getName());
        }
    }

    /**
     * Each createLocationNView reads element index N-1 from the model's list, so the list must be
     * at least as long as the highest slot the base class builds, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static class QItemView extends QAbsListRelativeItem<QElementItemModel>{
        /**
         * Slot views by index 0 to 8; an entry stays null when its element was null or had an
         * unknown type when the slot was created.
         */
        protected View[] mLocationView;
        /**
         * Element-list type seen at construction; doUpdateUI ignores any model whose type differs,
         * so the widgets built once are never fed elements they were not created for.
         */
        private final int mItemModelType;
        public QItemView(Context context, QElementItemModel model){
            super(context, model);
            mItemModelType = model.type();
        }

        /**
         * Only slot 0 can act as the icon, and only when its widget is an ImageView; otherwise
         * this returns null.
         */
        @Override
        public ImageView getIconView(){
            View firstView = null;
            if(mLocationView != null && mLocationView.length > 0){
                firstView = mLocationView[0];
            }
            if(firstView != null && firstView instanceof ImageView){
                return (ImageView)firstView;
            }
            return null;
        }

        @Override
        protected void doUpdateUI(QElementItemModel model) {
            if(mItemModelType != model.type()){
                return;
            }
            // Walks the whole element list: indexes past the nine slots find no view and are
            // skipped. A slot whose element is null keeps its space in the layout, because it
            // becomes INVISIBLE rather than GONE.
            BaseElement[] list = model.getElementList();
            for (int i=0; i<list.length; i++){
                final int position = i;
                final BaseElement element = list[position];
                View locationView = null;
                if(mLocationView != null && mLocationView.length > position){
                    locationView = mLocationView[position];
                }
                if(element != null){
                    if(null != locationView){
                        // Visibility is restored first because an earlier update may have hidden
                        // this slot.
                        locationView.setVisibility(VISIBLE);
                        element.updateUI(locationView);
                    }
                }else{
                    if(locationView != null){
                        locationView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        protected void initUILayout(Context context) {
            // Allocated before delegating to the base setup, so the array exists by the time any
            // createLocationNView stores its widget into it.
            mLocationView = new View[9];
            super.initUILayout(context);
        }

        /**
         * Each createLocationNView stores its widget before returning it, so that updates, the
         * icon lookup and whole-item clicks can find it by index; slot N uses index N-1 and view
         * id N.
         */
        @Override
        protected View createLocation1View() {
            mLocationView[0] = doCreateLocationView(0, 1);
            return mLocationView[0];
        }

        @Override
        protected View createLocation2View() {
            mLocationView[1] = doCreateLocationView(1, 2);
            return  mLocationView[1];
        }

        @Override
        protected View createLocation3View() {
            mLocationView[2] = doCreateLocationView(2, 3);
            return mLocationView[2];
        }

        @Override
        protected View createLocation4View() {
            mLocationView[3] = doCreateLocationView(3, 4);
            return mLocationView[3];
        }

        @Override
        protected View createLocation5View() {
            mLocationView[4] = doCreateLocationView(4, 5);
            return mLocationView[4];
        }

        @Override
        protected View createLocation6View() {
            mLocationView[5] = doCreateLocationView(5, 6);
            return mLocationView[5];
        }

        @Override
        protected View createLocation7View() {
            mLocationView[6] = doCreateLocationView(6, 7);
            return mLocationView[6];
        }

        @Override
        protected View createLocation8View() {
            mLocationView[7] = doCreateLocationView(7, 8);
            return mLocationView[7];
        }

        @Override
        protected View createLocation9View() {
            mLocationView[8] = doCreateLocationView(8, 9);
            return mLocationView[8];
        }


        /**
         * Chooses the widget from element.mType (1 text, 2 button, 3 icon font, 4 switch, 5 check
         * box, 6 progress text bar, 7 rating bar, 8 radio button, 9 loading view). It returns null
         * for a null element or any other type, leaving that slot empty. Each id ORs viewID into a
         * per-type constant whose low twelve bits are zero; for example, viewID 3 in a text slot
         * gives 0x60001003.
         */
        private View doCreateLocationView(final int position, int viewID){
            QElementItemModel item = mModel;
            final BaseElement element = item.getElementList()[position];
            if(element != null){
                switch (element.mType){
                    case 1:
                        QTextView view = new QTextView(getContext(),
                                ((ElementText)element).getQTextModel().getStyleName());
                        // Single-line text is cut at the end with an ellipsis instead of wrapping.
                        if(((ElementText)element).getQTextModel().isIsSingleLine()){
                            view.setSingleLine();
                            view.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        view.setId(viewID | 0x60001000);
                        // Listeners are attached only when the element asks for clicks, and each
                        // one reports the slot through getOnClickPosition rather than as the raw
                        // index.
                        if(element.isNeedOnClick()){
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // mModel is read when the click happens, so a model swapped in
                                    // by a later update receives the event and a missing listener
                                    // is simply skipped.
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return view;

                    case 2:
                        QButton buttonView = new QButton(getContext());
                        buttonView.setId(viewID | 0x60002000);
                        if(element.isNeedOnClick()){
                            buttonView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return buttonView;

                    case 3:
                        QIconFontView imageView = new QIconFontView(getContext());
                        imageView.setId(viewID | 0x60003000);
                        if(element.isNeedOnClick()){
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return imageView;

                    case 4:
                        final QSwitchCheckBox switchBox = new QSwitchCheckBox(getContext(),
                                ((ElementSwitch)element).getQSwitchModel().getSwitchType());
                        switchBox.setId(viewID | 0x60004000);
                        if(element.isNeedOnClick()){
                            switchBox.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The element is fetched again from the current model instead
                                    // of the captured one, so this slot must keep holding an
                                    // ElementSwitch or the cast fails.
                                    ElementSwitch curElementSwitch = (ElementSwitch)
                                            mModel.getElementList()[position];
                                    QSwitchModel switchModel = curElementSwitch.getQSwitchModel();
                                    // When auto-toggle is on, the widget's checked state is copied
                                    // into the model before the listener fires, so the listener
                                    // already sees the new value.
                                    if(switchModel.isAutoToggleOnClick()){
                                        switchModel.setOn(switchBox.isChecked());
                                    }

                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }

                                }
                            });
                        }
                        return switchBox;

                    case 5:
                        final QCheckBox checkBox = new QCheckBox(getContext());
                        checkBox.setId(viewID | 0x60005000);
                        if(element.isNeedOnClick()){
                            checkBox.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same pattern as the switch: the element is read again from
                                    // the current model, the model is synced from the widget's
                                    // checked state when auto-toggle is on, and then the listener
                                    // is notified.
                                    ElementCheckBox elementCheckBox = (ElementCheckBox)mModel.getElementList()[position];
                                    QCheckBoxModel checkBoxModel = elementCheckBox.getQCheckBoxModel();
                                    if(checkBoxModel.isAutoToggleOnClick()){
                                        checkBoxModel.setChecked(checkBox.isChecked());
                                    }
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }

                                }
                            });
                        }

                        //把CheckBox的可点击范围扩大到整个父View
                        ViewTreeObserver observer = checkBox.getViewTreeObserver();
                        // Runs on every pre-draw until the check box has a View parent. The
                        // parent's full size at that moment is then handed to the check box as its
                        // touch area, and the listener removes itself, so later size changes of
                        // the parent do not resize the touch area.
                        observer.addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Each branch returns true so drawing is never cancelled;
                                        // a detached box just waits for a later frame.
                                        if(checkBox.getParent() == null){
                                            return  true;
                                        }
                                        if(checkBox.getParent() instanceof View){
                                            final View parent = (View) checkBox.getParent();
                                            Rect area = new Rect(0, 0, parent.getWidth(),
                                                    parent.getHeight());
                                            TouchDelegate touchDelegate = new TouchDelegate(area, checkBox);
                                            parent.setTouchDelegate(touchDelegate);
                                            checkBox.getViewTreeObserver().removeOnPreDrawListener(this);
                                            return true;
                                        }
                                        return true;
                                    }
                                });
                        return checkBox;

                    case 6:
                        QProgressTextBarView progressTextBarView = new QProgressTextBarView(getContext());
                        progressTextBarView.setId(viewID | 0x60007000);

                        if(element.isNeedOnClick()){
                            progressTextBarView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return progressTextBarView;


                    case 7:
                        QRatingBar ratingBar = new QRatingBar(getContext());
                        ratingBar.setId(viewID | 0x60008000);
                        if(element.isNeedOnClick()){
                            ratingBar.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return ratingBar;

                    case 8:
                        QRadioButton clickableRadio = new QRadioButton(getContext());
                        clickableRadio.setId(viewID | 0x60006000);
                        if(element.isNeedOnClick()){
                            clickableRadio.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mModel.getItemClickListener() != null){
                                        mModel.getItemClickListener().onClick(mModel, getOnClickPosition(position));
                                    }
                                }
                            });
                        }
                        return clickableRadio;

                    case 9:
                        // The loading view gets no click listener and starts its rotation as soon
                        // as it is created, before it is attached or shown.
                        QLoadingView loadingView = new QLoadingView(getContext(), 2);
                        loadingView.setId(viewID | 0x60009000);
                        loadingView.startRotationAnimation();
                        return loadingView;


                    // Unknown types fall through to the final return null, so the base class gets
                    // no view for this slot.
                    default:
                        break;


                }
            }
            return null;

        }

        /**
         * Gives the same result as createLayoutParamsByPosition(0): each dimension comes from the
         * element model when it is non-zero and is WRAP_CONTENT otherwise, including when the slot
         * is empty.
         */
        @Override
        protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
            QBaseElementModel model = getModelByPosition(0, mModel);
            int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            if(model != null && model.getWidth() != 0){
                width = model.getWidth();
            }
            if(model != null && model.getHeight() != 0){
                height = model.getHeight();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation2LayoutParams() {
            RelativeLayout.LayoutParams params = createLayoutParamsByPosition(1);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation3LayoutParams() {
            RelativeLayout.LayoutParams params = createLayoutParamsByPosition(2);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation4LayoutParams() {
            RelativeLayout.LayoutParams params = createLayoutParamsByPosition(3);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation5LayoutParams() {
            RelativeLayout.LayoutParams params = createLayoutParamsByPosition(4);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation6LayoutParams() {
            RelativeLayout.LayoutParams params = createLayoutParamsByPosition(5);
            return params;
        }

        /**
         * Sized like the other slots, but it also adds one RelativeLayout rule: CENTER_VERTICAL by
         * default, or the model's align value when it is non-zero. The rule is passed to addRule
         * as a verb with no anchor view.
         */
        @Override
        protected RelativeLayout.LayoutParams createLocation7LayoutParams() {
            QBaseElementModel model = getModelByPosition(6, mModel);
            int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int align = RelativeLayout.CENTER_VERTICAL;
            if(model != null && model.getWidth() != 0){
                width = model.getWidth();
            }
            if(model != null && model.getHeight() != 0){
                height = model.getHeight();
            }

            if(model != null && model.getAlign() != 0){
                align = model.getAlign();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(align);
            return params;
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation8LayoutParams() {
            return createLayoutParamsByPosition(7);
        }

        @Override
        protected RelativeLayout.LayoutParams createLocation9LayoutParams() {
            return createLayoutParamsByPosition(8);
        }

        /**
         * Returns the element's model, or null for an empty slot; indexing still fails if the
         * element list is shorter than position + 1.
         */
        private QBaseElementModel getModelByPosition(int position, QElementItemModel model){
            BaseElement element = model.getElementList()[position];
            if(element != null){
                return element.mBaseElementModel;
            }
            return null;

        }

        /**
         * Before the base click handling, each element whose model has a whole-item click listener
         * is told about the click together with its own slot view. Index i of the element list
         * pairs with mLocationView[i], so this relies on the list having no more than nine
         * entries. The slot view passed along may be null if that slot produced no widget.
         */
        @Override
        public void onClick(View v) {
            for (int i=0; i < mModel.getElementList().length; i++){
                QBaseElementModel model = getModelByPosition(i, mModel);
                if(model != null && model.getItemEntiretyClickListener() != null){
                    model.getItemEntiretyClickListener().onItemEntiretyClickListener(mLocationView[i]);
                }
            }
            // The base class handles the click only after every per-element listener has run.
            super.onClick(v);
        }

        // 将位置下标转换为点击回调中使用的位置编号
        private int getOnClickPosition(int position){
            // Indexes 0 to 5 map to 1001 to 1006 and index 6 maps to 1. Indexes 7 and 8 have no
            // code and yield -1, so a click on slot 8 (index 7) is reported as -1.
            switch (position){
                case 0:
                    return 1001;
                case 1:
                    return 1002;
                case 2:
                    return 1003;
                case 3:
                    return 1004;
                case 4:
                    return 1005;
                case 5:
                    return 1006;
                case 6:
                    return 1;

                default:
                    return -1;
            }

        }

        /**
         * Used for slots 2 to 6, 8 and 9. Width and height each come from the element model when
         * non-zero and are WRAP_CONTENT otherwise, so a size of 0 cannot be requested. Negative
         * values such as MATCH_PARENT (-1) are non-zero and pass through. Example: width 120 with
         * height 0 gives 120 by WRAP_CONTENT.
         */
        private RelativeLayout.LayoutParams createLayoutParamsByPosition(int position){
            QBaseElementModel model = getModelByPosition(position, mModel);
            int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            if(model != null && model.getWidth() != 0){
                width = model.getWidth();
            }
            if(model != null && model.getHeight() != 0){
                height = model.getHeight();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            return params;
        }


    }
}
