/*
 * Binds a text model to a QTextView as a type-1 element without click handling. When the model is
 * dirty and visible, it applies the enabled state, color, style, text and an optional drawable.
 */
package com.jalnenix;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import uilib.components.QTextView;
import uilib.components.model.QTextModel;

public class ElementText extends BaseElement
{
  private QTextModel mQTextModel;

  public ElementText(QTextModel textModel)
  {
    super(1, textModel);
    this.mQTextModel = textModel;
  }

  public QTextModel getQTextModel()
  {
    return this.mQTextModel;
  }

  public void setDirty()
  {
    this.mQTextModel.setDirty(true);
  }

  public void updateUI(View view)
  {
    QTextView textView = (QTextView)view;
    if (this.mQTextModel.isDirty())
    {
      int visibility = this.mQTextModel.getVisibility();
      if (visibility == 0)
      {
        textView.setVisibility(0);
        textView.setEnabled(this.mQTextModel.isEnabled());
        // Zero means no special color, so the view keeps its current text color. A color value of
        // 0 cannot be set this way.
        if (this.mQTextModel.getSpecialColor() != 0)
          textView.setTextColor(this.mQTextModel.getSpecialColor());
        String styleName = this.mQTextModel.getStyleName();
        // A null style name leaves the current text style in place.
        if (styleName != null)
          textView.setTextStyleByName(styleName);
        textView.setText(this.mQTextModel.getText());
        Drawable drawable = this.mQTextModel.getBg();
        // A null drawable leaves any earlier background or right-hand drawable in place. For
        // example, text "" puts the drawable at the right end, while text "OK" makes it the
        // background.
        if (drawable != null)
        {
          // Without text the drawable is shown at the right end instead of as background
          if (TextUtils.isEmpty(this.mQTextModel.getText()))
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
          else
            textView.setBackgroundDrawable(drawable);
        }
      }
      else if (visibility == 4)
        textView.setVisibility(4);
      else if (visibility == 8)
        textView.setVisibility(8);
      this.mQTextModel.setDirty(false);
    }
  }
}
