/*
 * Binds an image model to an ImageView. Each time the dirty model is visible, it picks one picture
 * source. The constructor leaves click handling off, unlike the button-like elements.
 */
package com.jalnenix;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import uilib.components.QIconFontView;
import uilib.components.model.ImageModel;

public class ElementImage extends BaseElement
{
  private ImageModel mImageModel;

  public ElementImage(ImageModel imageModel)
  {
    super(3, imageModel);
    this.mImageModel = imageModel;
  }

  public ImageModel getImageModel()
  {
    return this.mImageModel;
  }

  public void setDirty()
  {
    this.mImageModel.setDirty(true);
  }

  /**
   * Unlike the button wrapper, this does not mark the new model dirty. The view changes only if
   * the new model is already flagged.
   */
  public void setImageModel(ImageModel imageModel)
  {
    this.mImageModel = imageModel;
  }

  public void updateUI(View view)
  {
    // When the model reports hasImage, the method returns before checking dirty. The flag stays
    // set and the view is not touched.
    if (this.mImageModel.hasImage())
      return;
    if (this.mImageModel.isDirty())
    {
      int visibility = this.mImageModel.getVisibility();
      ImageView imageView = (ImageView)view;
      if (visibility == 0)
      {
        imageView.setVisibility(0);
        imageView.setEnabled(this.mImageModel.isEnabled());
        // The icon is held by a soft reference, which can be cleared under memory pressure. A
        // cleared reference fails the get check and falls through to the next source.
        SoftReference<Drawable> iconRef = this.mImageModel.getIcon();
        // Icon sources in priority order: icon font, cached icon, normal drawable, bitmap, default icon
        if ((this.mImageModel.getIconFont() != null) && ((view instanceof QIconFontView)))
        {
          // This branch needs both a font and a view that is a QIconFontView. A plain ImageView
          // with a font set falls through to the drawable sources. The model width is passed along
          // with the font, color and text.
          QIconFontView iconFontView = (QIconFontView)view;
          iconFontView.setIconFont(this.mImageModel.getIconFont(), this.mImageModel.getIconFontColor(), this.mImageModel.getIconFontText(), this.mImageModel.getWidth());
        }
        else if ((iconRef != null) && (iconRef.get() != null))
        {
          imageView.setImageDrawable(iconRef.get());
        }
        else if (this.mImageModel.getNormalDrawableIcon() != null)
        {
          imageView.setImageDrawable(this.mImageModel.getNormalDrawableIcon());
        }
        else if (this.mImageModel.getNormalBitmapIcon() != null)
        {
          imageView.setImageBitmap(this.mImageModel.getNormalBitmapIcon());
        }
        else if (this.mImageModel.getDefaultIcon() != null)
        {
          // This is the last source. When it is null as well, no setter runs and the view keeps
          // its previous picture.
          imageView.setImageDrawable(this.mImageModel.getDefaultIcon());
        }
      }
      else if (visibility == 4)
      {
        imageView.setVisibility(4);
      }
      else if (visibility == 8)
      {
        imageView.setVisibility(8);
      }
      this.mImageModel.setDirty(false);
    }
  }
}
