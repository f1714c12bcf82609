/*
 * Binds a switch model to a QSwitchCheckBox as a type-4 clickable element. When the dirty model is
 * visible, it copies the enabled, disable, auto-toggle and on states.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QSwitchCheckBox;
import uilib.components.model.QSwitchModel;

public class ElementSwitch extends BaseElement
{
  private QSwitchModel mQSwitchModel;

  public ElementSwitch(QSwitchModel switchModel)
  {
    super(4, switchModel);
    this.mQSwitchModel = switchModel;
    setNeedOnClick(true);
  }

  public QSwitchModel getQSwitchModel()
  {
    return this.mQSwitchModel;
  }

  public void setDirty()
  {
    this.mQSwitchModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QSwitchCheckBox switchCheckBox = (QSwitchCheckBox)view;
    if (this.mQSwitchModel.isDirty())
    {
      int visibility = this.mQSwitchModel.getVisibility();
      if (visibility == 0)
      {
        switchCheckBox.setVisibility(0);
        // isEnabled drives Android's enabled, clickable and focusable flags. isDisable goes
        // separately to the switch's own setDisable, and both are applied.
        if (this.mQSwitchModel.isEnabled())
        {
          switchCheckBox.setEnabled(true);
          switchCheckBox.setClickable(true);
          switchCheckBox.setFocusable(true);
        }
        else
        {
          switchCheckBox.setEnabled(false);
          switchCheckBox.setClickable(false);
          switchCheckBox.setFocusable(false);
        }
        switchCheckBox.setDisable(this.mQSwitchModel.isDisable());
        switchCheckBox.setAutoToggleOnClick(this.mQSwitchModel.isAutoToggleOnClick());
        // The model's on state becomes the view's checked state.
        switchCheckBox.setChecked(this.mQSwitchModel.isOn());
      }
      else if (visibility == 4)
        switchCheckBox.setVisibility(4);
      else if (visibility == 8)
        switchCheckBox.setVisibility(8);
      this.mQSwitchModel.setDirty(false);
    }
  }
}
