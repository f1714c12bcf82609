/*
 * Binds a radio button model to a QRadioButton as a type-8 element. The constructor does not set
 * the click flag; it installs a whole-item click listener on the model instead. That listener
 * toggles the view and writes the new state back to the model. updateUI copies the model to the
 * view only when the model is dirty.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QRadioButton;
import uilib.components.model.QBaseElementModel;
import uilib.components.model.QRadioButtonModel;

public class ElementRadioButton extends BaseElement
{
  private QRadioButtonModel mQRadioButtonModel;

  public ElementRadioButton(QRadioButtonModel radioButtonModel)
  {
    super(8, radioButtonModel);
    this.mQRadioButtonModel = radioButtonModel;
    // The listener reads auto-toggle at click time, so later changes to that setting take effect
    // without registering again. It casts the clicked view to QRadioButton, so the view it
    // receives must be the radio view itself.
    this.mQRadioButtonModel.setItemEntiretyClickListener(new QBaseElementModel.IItemEntiretyClickListener()
    {
      public void onItemEntiretyClickListener(View elementView)
      {
        if (mQRadioButtonModel.isAutoToggleOnClick())
        {
          QRadioButton radioButton = (QRadioButton)elementView;
          radioButton.toggle();
          // The state is read back from the view after toggle rather than by inverting the model's
          // value. The model is not marked dirty here.
          mQRadioButtonModel.setChecked(radioButton.isChecked());
        }
      }
    });
  }

  public QRadioButtonModel getQRadioButtonModel()
  {
    return this.mQRadioButtonModel;
  }

  public void setDirty()
  {
    this.mQRadioButtonModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QRadioButton radioButton = (QRadioButton)view;
    if (this.mQRadioButtonModel.isDirty())
    {
      int visibility = this.mQRadioButtonModel.getVisibility();
      if (visibility == 0)
      {
        radioButton.setVisibility(0);
        if (this.mQRadioButtonModel.isEnabled())
        {
          radioButton.setEnabled(true);
          radioButton.setClickable(true);
          radioButton.setFocusable(true);
        }
        else
        {
          radioButton.setEnabled(false);
          radioButton.setClickable(false);
          radioButton.setFocusable(false);
        }
        // A dirty redraw overwrites the view's checked state with the model's.
        radioButton.setChecked(this.mQRadioButtonModel.isChecked());
        radioButton.setAutoToggleOnClick(this.mQRadioButtonModel.isAutoToggleOnClick());
      }
      else if (visibility == 4)
        radioButton.setVisibility(4);
      else if (visibility == 8)
        radioButton.setVisibility(8);
      this.mQRadioButtonModel.setDirty(false);
    }
  }
}
