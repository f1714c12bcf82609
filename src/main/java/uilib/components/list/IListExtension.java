package uilib.components.list;

import android.view.View;

import uilib.components.model.BaseItemModel;

/**
 * Lets a caller supply row views for its own model types (from BaseItemModel.EXT_MODEL_TYPE_START).
 */
public interface IListExtension {
	/**
	 * Number of extension model types the list may show, added to the adapter's view types.
	 */
	int extModelTypeCount();

	/**
	 * Returns a row view for the model, ideally an IUpdateableItem, or null to use the standard
	 * view.
	 */
	View createExtUpdateableItem(BaseItemModel model);
}
