/*
 * Copies a progress text bar model onto its view as a type-6 clickable element. Style, text,
 * progress and the moving-light animation are applied only when the model is dirty and visible.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QProgressTextBarView;
import uilib.components.model.QProgressTextBarModel;

public class ElementProgressTextBar extends BaseElement
{
  private QProgressTextBarModel mQProgressTextBarModel;

  public ElementProgressTextBar(QProgressTextBarModel progressTextBarModel)
  {
    super(6, progressTextBarModel);
    this.mQProgressTextBarModel = progressTextBarModel;
    setNeedOnClick(true);
  }

  public QProgressTextBarModel getQProgressTextBarModel()
  {
    return this.mQProgressTextBarModel;
  }

  public void setDirty()
  {
    this.mQProgressTextBarModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QProgressTextBarView progressTextBarView = (QProgressTextBarView)view;
    if (this.mQProgressTextBarModel.isDirty())
    {
      int visibility = this.mQProgressTextBarModel.getVisibility();
      if (visibility == 0)
      {
        progressTextBarView.setVisibility(0);
        progressTextBarView.setProgressTexBarType(this.mQProgressTextBarModel.getStyleType());
        progressTextBarView.setProgressText(this.mQProgressTextBarModel.getText());
        progressTextBarView.setProgress(this.mQProgressTextBarModel.getProgress());
        // The animation is started or stopped on every visible redraw, so turning the model's flag
        // off stops a running sweep at the next update. Hiding the view does not stop it.
        if (this.mQProgressTextBarModel.isShowMoveLight())
          progressTextBarView.startLightMoveAnimation();
        else
          progressTextBarView.stopLightMoveAnimation();
      }
      else if (visibility == 4)
        progressTextBarView.setVisibility(4);
      else if (visibility == 8)
        progressTextBarView.setVisibility(8);
      // Reset after the update, so repeated updateUI calls do nothing until setDirty is called
      // again.
      this.mQProgressTextBarModel.setDirty(false);
    }
  }
}
