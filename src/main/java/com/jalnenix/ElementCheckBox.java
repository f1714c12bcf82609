/*
 * Binds a checkbox model to a QCheckBox as a type-5 element with click handling on. It redraws
 * only when the model is dirty and then clears the flag.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QCheckBox;
import uilib.components.model.QCheckBoxModel;

public class ElementCheckBox extends BaseElement
{
  private QCheckBoxModel mQCheckBoxModel;

  public ElementCheckBox(QCheckBoxModel checkBoxModel)
  {
    super(5, checkBoxModel);
    this.mQCheckBoxModel = checkBoxModel;
    setNeedOnClick(true);
  }

  public QCheckBoxModel getQCheckBoxModel()
  {
    return this.mQCheckBoxModel;
  }

  public void setDirty()
  {
    this.mQCheckBoxModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QCheckBox checkBox = (QCheckBox)view;
    // Nothing is read from the model while it is clean.
    if (this.mQCheckBoxModel.isDirty())
    {
      int visibility = this.mQCheckBoxModel.getVisibility();
      if (visibility == 0)
      {
        checkBox.setVisibility(0);
        // Enabled, clickable and focusable always change together, so a disabled checkbox also
        // drops out of focus navigation.
        if (this.mQCheckBoxModel.isEnabled())
        {
          checkBox.setEnabled(true);
          checkBox.setClickable(true);
          checkBox.setFocusable(true);
        }
        else
        {
          checkBox.setEnabled(false);
          checkBox.setClickable(false);
          checkBox.setFocusable(false);
        }
        // The checked state and auto-toggle are copied only in the visible case. A hidden checkbox
        // keeps whatever the view last showed.
        checkBox.setChecked(this.mQCheckBoxModel.isChecked());
        checkBox.setAutoToggleOnClick(this.mQCheckBoxModel.isAutoToggleOnClick());
      }
      else if (visibility == 4)
        checkBox.setVisibility(4);
      else if (visibility == 8)
        checkBox.setVisibility(8);
      // The flag is cleared after any visibility value, including unrecognised ones, so a bad
      // value is not retried on the next call.
      this.mQCheckBoxModel.setDirty(false);
    }
  }
}
