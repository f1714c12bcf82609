/*
 * Builds item views from item models: type 39 becomes a QSLHeadItemView and any other type goes to
 * QItemViewFactory. The create-and-update variant then binds the model to the new view.
 */
package uilib.tools;

import android.content.Context;
import android.view.View;

import com.jalnenix.QItemViewFactory;

import uilib.components.item.IUpdateableItem;
import uilib.components.item.QSLHeadItemView;
import uilib.components.model.BaseItemModel;

public class StandarItemViewUtil
{
	/**
	 * 创建标准items
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	public static View createStandarItemView(Context context, BaseItemModel item)
	{
		switch (item.type())
		{
			case 39:	return new QSLHeadItemView(context);
			default:	return QItemViewFactory.createQItemView(context, item);
		}
	}
	
	public static View createAndUpdateStandarItemView(Context context, BaseItemModel item)
	{
		View itemView = createStandarItemView(context, item);
		// The created view must implement IUpdateableItem, or the cast below throws
		// ClassCastException.
		item.setDirty();
		((IUpdateableItem) itemView).updateView(item);
		return itemView;
	}
	
}
