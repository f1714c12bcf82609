/*
 * Binds a rating bar model to a QRatingBar as a type-7 element. Click handling stays off.
 */
package com.jalnenix;

import android.view.View;

import uilib.components.QRatingBar;
import uilib.components.model.QRatingBarModel;

public class ElementRatingBar extends BaseElement
{
  private QRatingBarModel mQRatingBarModel;

  public ElementRatingBar(QRatingBarModel ratingBarModel)
  {
    super(7, ratingBarModel);
    this.mQRatingBarModel = ratingBarModel;
  }

  public QRatingBarModel getQRatingBarModel()
  {
    return this.mQRatingBarModel;
  }

  public void setDirty()
  {
    this.mQRatingBarModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QRatingBar ratingBar = (QRatingBar)view;
    if (this.mQRatingBarModel.isDirty())
    {
      int visibility = this.mQRatingBarModel.getVisibility();
      if (visibility == 0)
      {
        ratingBar.setVisibility(0);
        // Only the score is copied. The model's enabled state is not applied to this view.
        ratingBar.setScore(this.mQRatingBarModel.getScore());
      }
      else if (visibility == 4)
        ratingBar.setVisibility(4);
      else if (visibility == 8)
        ratingBar.setVisibility(8);
      // The flag is cleared whatever the visibility, so a hidden rating shows a newer score only
      // after the model is marked dirty again.
      this.mQRatingBarModel.setDirty(false);
    }
  }
}
