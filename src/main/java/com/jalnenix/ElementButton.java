/*
 * Wraps a button model as a type-2 element that asks for click handling, and copies the model onto
 * a QButton whenever the model is flagged dirty.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QButton;
import uilib.components.model.QButtonModel;

public class ElementButton extends BaseElement
{
  private QButtonModel mButtonModel;

  public ElementButton(QButtonModel buttonModel)
  {
    super(2, buttonModel);
    this.mButtonModel = buttonModel;
    setNeedOnClick(true);
  }

  public QButtonModel getQButtonModel()
  {
    return this.mButtonModel;
  }

  public void setDirty()
  {
    this.mButtonModel.setDirty(true);
  }

  /**
   * Swapping models marks the new one dirty, so the next updateUI redraws it even if it arrived
   * clean.
   */
  public void setQButtonModel(QButtonModel buttonModel)
  {
    this.mButtonModel = buttonModel;
    this.mButtonModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QButton buttonView = (QButton)view;
    // Clean models are skipped, so a change made to the model without setDirty never reaches the
    // view.
    if (this.mButtonModel.isDirty())
    {
      int visibility = this.mButtonModel.getVisibility();
      // The codes 0, 4 and 8 are Android's View VISIBLE, INVISIBLE and GONE. Only the visible
      // branch copies content. Any other value leaves the view untouched, but the flag is still
      // cleared.
      if (visibility == 0)
      {
        buttonView.setVisibility(0);
        buttonView.setModel(this.mButtonModel);
        if (this.mButtonModel.isEnabled())
        {
          buttonView.setEnabled(true);
          buttonView.setClickable(true);
          buttonView.setFocusable(true);
        }
        else
        {
          buttonView.setEnabled(false);
          buttonView.setClickable(false);
          buttonView.setFocusable(false);
        }
      }
      else if (visibility == 4)
        buttonView.setVisibility(4);
      else if (visibility == 8)
        buttonView.setVisibility(8);
      this.mButtonModel.setDirty(false);
    }
  }
}
