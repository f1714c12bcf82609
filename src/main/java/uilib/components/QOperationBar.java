/*
 * A horizontal bar holding one equal-width QButton per QButtonModel. It is built over a 10dip side
 * padding and a 75dip minimum height. setDataModel stores the list and layoutButtons rebuilds
 * every button from it, so mButtonList and mModelList share indexes. getButton(QButtonModel)
 * relies on that pairing to map a model back to its view.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;

import uilib.components.model.QButtonModel;
import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QOperationBar extends QLinearLayout {
   /**
    * Rebuilt in model order by layoutButtons, so index i here is the button for mModelList.get(i).
    */
   private ArrayList<QButton> mButtonList = new ArrayList<QButton>();
   private Context mContext;
   private List<QButtonModel> mModelList;
   
   private static final int W_MARGIN_DIP = 5;
   private static final int W_PADDING_DIP = 10;
   private static final float HEIGHT_DIP = 75.0f;
	
	public QOperationBar(Context context, List<QButtonModel> dataModel){
		super(context);
		mContext = context;
		initUI(context, dataModel);
	}
	
	public QOperationBar(Context context){
		super(context);
		mContext = context;
		initUI(context, null);
	}
	
	public QOperationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI(context,null);
	}	
	
	/**
	 * Each constructor runs this after super, once mContext is set, because layoutButtons builds
	 * the buttons with mContext.
	 */
	private void initUI(Context context, List<QButtonModel> dataModel){
		int color = UIConfig.getUILibColor(context, R.color.toolbar_bg);
		setBackgroundColor(color);
		final int wPadding = Tools.dip2px(context, W_PADDING_DIP);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setPadding(wPadding, 0, wPadding, 0);
		this.setMinimumHeight(Tools.dip2px(context, HEIGHT_DIP));
		setDataModel(dataModel);
	}
	
	@Override
	public void setBackgroundResource(int resid){
		// Resource backgrounds are resolved through UIConfig instead of the plain context
		// resources.
		setBackgroundDrawable(UIConfig.getDrawable(mContext,resid));
	}
	
	public QButton getButton(int index){
		return mButtonList.get(index);
	}
	
	/**
	 * indexOf uses the model's equals, and the first match wins; a model not in the list yields
	 * null.
	 */
	public QButton getButton(QButtonModel model){
		int index = mModelList.indexOf(model);
		if(index >= 0){
			return getButton(index);
		} else {
			return null;
		}
	}
	
	/**
	 * Pushes each current model into the existing button at the same index, then rebuilds the
	 * whole row from mModelList.
	 */
	public void notifyDataChanged() {
        final int size = mButtonList.size();
        for (int i = 0; i < size; ++i) {
            QButton button = mButtonList.get(i);
            QButtonModel model = mModelList.get(i);
            button.setModel(model);
        }
        layoutButtons(this);
    }
	
	/**
	 * A null list leaves the buttons already on the bar in place, because layoutButtons returns
	 * before clearing.
	 */
	public void setDataModel(List<QButtonModel> dataModel){
		mModelList = dataModel;
		layoutButtons(this);
	}
	
	protected void layoutButtons(LinearLayout buttonsContainer){
		if(mModelList == null){
			return;
		}
		// Old views and old button references are dropped together so the two lists never hold
		// stale entries.
		buttonsContainer.removeAllViews();
		buttonsContainer.setOrientation(HORIZONTAL);
		mButtonList.clear();
		
		final int size = mModelList.size();
		for (int i = 0; i < size; ++i) {
			QButton button = new QButton(mContext, mModelList.get(i));
			final int wMargin = Tools.dip2px(mContext, W_MARGIN_DIP);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// FILL_PARENT width with weight 1 gives every button an equal share; for three buttons
			// each gets a third of the width minus its 5dip margins.
			param.weight = 1;
			param.leftMargin = wMargin;
			param.rightMargin = wMargin;
			param.topMargin = 0;
			param.bottomMargin = 0;
			buttonsContainer.addView(button,param);
			mButtonList.add(button);
		}
	}
	
	public List<QButtonModel> getDataModel(){
		return mModelList;
	}
}
