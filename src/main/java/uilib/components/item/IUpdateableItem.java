/*
 * Lets a list refresh a row by handing it a newer model instead of building a new view.
 */
package uilib.components.item;

import uilib.components.model.BaseItemModel;

/**
 * A row view that shows a model and can be refreshed in place with it.
 */
public interface IUpdateableItem<T extends BaseItemModel> {
	void updateView(T model);
}
