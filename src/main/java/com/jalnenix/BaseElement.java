/*
 * Provides the common base for element wrappers that pair a widget model with a type code and copy
 * the model's state onto a view. Subclasses implement setDirty to flag their model and updateUI to
 * apply the flagged model to a view. Click handling is off unless a subclass turns it on.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.model.QBaseElementModel;

public abstract class BaseElement
{
  public static final int ELEMENT_BUTTON = 2;
  public static final int ELEMENT_CHECKBOX = 5;
  public static final int ELEMENT_IMAGE = 3;
  public static final int ELEMENT_LOADING = 9;
  public static final int ELEMENT_PROGRESSTEXTBAR = 6;
  public static final int ELEMENT_RADIOBUTTON = 8;
  public static final int ELEMENT_RATINGBAR = 7;
  public static final int ELEMENT_SWITCH = 4;
  public static final int ELEMENT_TEXT = 1;
  protected QBaseElementModel mBaseElementModel;
  private boolean mIsNeedOnClick = false;
  /**
   * Set once at construction. Each subclass passes one of the ELEMENT_ codes above.
   */
  protected final int mType;

  public BaseElement(int type, QBaseElementModel baseElementModel)
  {
    this.mType = type;
    this.mBaseElementModel = baseElementModel;
  }

  public abstract void setDirty();

  public abstract void updateUI(View view);

  public int getType()
  {
    return this.mType;
  }

  public boolean isNeedOnClick()
  {
    return this.mIsNeedOnClick;
  }

  public void setNeedOnClick(boolean isNeedOnClick)
  {
    this.mIsNeedOnClick = isNeedOnClick;
  }
}
