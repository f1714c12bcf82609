/*
 * Receives the model and the position of a row that was long-pressed.
 */
package uilib.components.item;

import uilib.components.model.BaseItemModel;

public interface IItemLongClickListener {
	void onLongClick(BaseItemModel model, int position);
}
