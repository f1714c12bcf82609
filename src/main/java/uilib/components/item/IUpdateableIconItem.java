/*
 * Adds access to the row's icon view to updateView, so that code outside the row can set the icon
 * after the model is shown.
 */
package uilib.components.item;

import android.widget.ImageView;

import uilib.components.model.BaseItemModel;

/**
 * A row view whose icon is loaded asynchronously into getIconView.
 */
public interface IUpdateableIconItem<T extends BaseItemModel> extends IUpdateableItem<T> {
	ImageView getIconView();
}
