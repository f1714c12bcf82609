/*
 * Saves list pages of item models to app-private files and rebuilds them later, with one file per
 * list number. Writing turns each UI model into a serializable PersistenceItem by its type code
 * (1, 4 or 22) and sends it through an ObjectOutputStream. Reading runs the same conversion
 * backwards and attaches the icon given to the constructor to rebuilt arrow and switch items. Flat
 * lists are stored as one serialized list, while pinned-header lists use a hand-written layout, so
 * a file must be read back with the method that matches the one that wrote it.
 */
package com.tencent.qqpimsecure.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.server.base.QQSecureApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.Log;

import uilib.components.model.BaseItemModel;
import uilib.components.model.QDLSwitchItemModel;
import uilib.components.model.QSLArrowItemModel;
import uilib.components.model.QTitleLineItemModel;

public class PagePersister {
	private static final String TAG = "PagePersistenceManger";

	/**
	 * Icon placed on every rebuilt arrow (type 4) and switch (type 22) model, since
	 * PersistenceItem has no field for a drawable.
	 */
	private Drawable mDefaultIcon = null;
	public PagePersister(Context context, Drawable defaultIcon) {
		mDefaultIcon = defaultIcon;
	}

	/**
	 * List numbers passed as the list argument; each one selects its own file name.
	 */
	public final class PerststDataList {
		public static final int APP_MONITOR_MAIN_TAB1 = 1;
		public static final int APP_MONITOR_MAIN_TAB2 = 2;
		public static final int PROCESSMANAGER_MAIN_AUTORUN = 3;
	}

	/**
	 * One row of a flat list: the UI model plus the extra values that are saved beside it.
	 */
	public static final class ListItemData{
		public BaseItemModel itemModel;
		public int drawableId;
		public String pkgName;
		public Object otherInfo;
	}
	
	/**
	 * One group of a pinned-header list: the header model and its rows, either of which may be
	 * null.
	 */
	public static final class PinnedHeaderListItemData{
		public BaseItemModel father;
		public List<ListItemData> sonItemDatas;
	}
	
	
	/**
	 * Writes the rows as a single serialized List of PersistenceItem and replaces the file for
	 * this list number. A null or empty list returns at once without touching the file, so any
	 * earlier save stays in place. Errors are logged and not rethrown.
	 */
	public void persistListPage(int list, List<ListItemData> itemModels ){
		long start = System.currentTimeMillis();
		if (itemModels == null || itemModels.size() == 0 )
			return;

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = QQSecureApplication.getContext().openFileOutput(getfileName(list), Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			List<PersistenceItem> persistenceItems = changeToPersistenceItemList(itemModels);
			oos.writeObject(persistenceItems);
		} catch (Throwable e) {
			Log.e(TAG, e);
		} finally{
			if(null != oos)
		        try {
					oos.close();
				} catch (IOException e) {
					Log.e(TAG, e);
				}
		}
		Log.i(TAG, "persistListPage cost "+ (System.currentTimeMillis()-start) +" list = "+list + " size ="+itemModels.size());

	}
	
	/**
	 * Writes an int group count, then for each group a boolean header flag, the header item when
	 * the flag is true, and the serialized row list (null when the group has no rows).
	 * readtPinnedHeaderListPageData reads the values back in exactly this order.
	 */
	public void persistPinnedHeaderListPage(int list, List<PinnedHeaderListItemData> itemModels ){
		if (itemModels == null || itemModels.size() == 0 )
			return ;
		
		long start = System.currentTimeMillis();

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = QQSecureApplication.getContext().openFileOutput(getfileName(list), Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			
			oos.writeInt(itemModels.size());
			
			for(PinnedHeaderListItemData qPinnedHeaderListModel : itemModels){
				BaseItemModel father = qPinnedHeaderListModel.father;
				List<ListItemData> sonItemModels = qPinnedHeaderListModel.sonItemDatas;
				if (father == null && sonItemModels == null)
					continue;
				
				if (father != null){
					PersistenceItem item = changeToPersistenceItem(father);
					oos.writeBoolean(true);
					oos.writeObject(item);
				}else{
					oos.writeBoolean(false);
				}

				oos.writeObject(changeToPersistenceItemList(sonItemModels));
			}
		} catch (Throwable e) {
			Log.e(TAG, e);
		} finally{
			if(null != oos)
		        try {
					oos.close();
				} catch (IOException e) {
					Log.e(TAG, e);
				}
		}
		
		Log.i(TAG, "persistPinnedHeaderListPage cost "+ (System.currentTimeMillis()-start) +" list = "+list+" size ="+itemModels.size());
	}

	
	/**
	 * Reads the file written by persistListPage and rebuilds the UI rows. It returns null when the
	 * file is missing or any read or cast fails, because the exception is only logged.
	 */
	public List<ListItemData> readListPageData(int list){
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		List<ListItemData> models = null;
		long start = System.currentTimeMillis();
		
		try {
			fis = QQSecureApplication.getContext().openFileInput(getfileName(list));
			ois = new ObjectInputStream(fis);
			@SuppressWarnings("unchecked")
			List<PersistenceItem> persistenceItems = (List<PersistenceItem>) ois.readObject();
			models = changeToUiItemModelList(persistenceItems);
		} catch (Throwable e) {
			Log.e(TAG, e);
		} 
		finally{
			if(null != ois)
		        try {
					ois.close();
				} catch (IOException e) {
					Log.e(TAG, e);
				}
		}
		Log.i(TAG, "readListPageData cost "+ (System.currentTimeMillis()-start)+" list = "+list);
		return models;
	}
	
	/**
	 * Reads the layout written by persistPinnedHeaderListPage. A missing file yields null. A
	 * failure partway through returns the groups read so far, because the result list is created
	 * right after the stream opens.
	 */
	public List<PinnedHeaderListItemData> readtPinnedHeaderListPageData(int list){
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		long start = System.currentTimeMillis();
		
		List<PinnedHeaderListItemData> headerListModels = null;

		try {
			fis = QQSecureApplication.getContext().openFileInput(getfileName(list));
			ois = new ObjectInputStream(fis);

			headerListModels = new ArrayList<PinnedHeaderListItemData>();
			
			int size = ois.readInt();
			
			// size is the group count written first; each pass reads one flag, an optional header
			// item and one row list.
			for(int i =0 ; i < size; i++ ){
				boolean hasFather = ois.readBoolean();
				PinnedHeaderListItemData itemData = new PinnedHeaderListItemData();
				if (hasFather){
					// 读取节点父类对象
					PersistenceItem father = (PersistenceItem)ois.readObject();
					itemData.father = changeToUiItemModel(father);
				}
				
				// 读取节点里的列表
				@SuppressWarnings("unchecked")
				List<PersistenceItem> persistenceItems = (List<PersistenceItem>)ois.readObject();

				// A null saved row list leaves sonItemDatas null rather than an empty list.
				if (persistenceItems != null){
					List<ListItemData> son = changeToUiItemModelList(persistenceItems);
					itemData.sonItemDatas = son;
				}
				headerListModels.add(itemData);
			}

		} catch (Throwable e) {
			Log.e(TAG, e);
		} 
		finally{
			if(null != ois)
		        try {
					ois.close();
				} catch (IOException e) {
					Log.e(TAG, e);
				}
		}
		Log.i(TAG, "readtPinnedHeaderListPageData cost "+ (System.currentTimeMillis()-start)+" list = "+list);
		return headerListModels;
	}

	/**
	 * For example, list 3 maps to the file name "list.persitence.3".
	 */
	private String getfileName(int list) {
		return "list.persitence."+list;
	}
	
	/**
	 * Returns null, not an empty list, for null or empty input. For each row, the drawable id,
	 * package name and extra object are copied onto the item built from its model.
	 */
	private List<PersistenceItem> changeToPersistenceItemList(List<ListItemData> models) {
		if (models == null || models.size() == 0)
		return null;

		List<PersistenceItem> items = new ArrayList<PersistenceItem>();
		for(ListItemData baseItemModel:models){
			PersistenceItem item = changeToPersistenceItem(baseItemModel.itemModel);
			item.drawableId = baseItemModel.drawableId;
			item.pkgName = baseItemModel.pkgName;
			item.otherInfo = baseItemModel.otherInfo;
			items.add(item);
		}
		return items;
	}
	
	/**
	 * Copies the fields used by the three supported model types. Any other type() value yields an
	 * item with id 0 and no text, which changeToUiItemModel later turns into a null model.
	 */
	private PersistenceItem changeToPersistenceItem(BaseItemModel baseItemModel) {
		if(baseItemModel == null)
			return null;

		PersistenceItem item = new PersistenceItem();
		switch(baseItemModel.type()){
			case 1:{
				QTitleLineItemModel qTitleLineItemModel = (QTitleLineItemModel)baseItemModel;
				item.id = 1;
				item.title = converToString(qTitleLineItemModel.getTitle());
				break;
			}

			case 4:{
				QSLArrowItemModel arrowItemModel = (QSLArrowItemModel)baseItemModel;
				item.id = 4;
				item.title = converToString(arrowItemModel.getTitle());
				item.tips = converToString(arrowItemModel.getTips());
				break;
			}
					
			case 22:{
				QDLSwitchItemModel switchItemModel = (QDLSwitchItemModel)baseItemModel;
				item.id = 22;
				item.title = converToString(switchItemModel.getTitle());
				item.tips = converToString(switchItemModel.getTips());
				item.subTile = converToString(switchItemModel.getSummary());
				item.isCheck = switchItemModel.isOn();
				item.swithType = switchItemModel.getSwitchType();
				break;
			}
		}
		return item;
	}

	private String converToString(CharSequence charSequence) {
		return charSequence != null?charSequence.toString():null;
	}
	
	/**
	 * Builds one row per saved item in the same order. A row whose item has an unrecognised id
	 * keeps a null itemModel but still gets its package name, drawable id and extra object.
	 */
	private List<ListItemData> changeToUiItemModelList(List<PersistenceItem> persistenceItems) {
		if(persistenceItems == null)
			return null;

		List<ListItemData> models = new ArrayList<ListItemData>();
		for(PersistenceItem item : persistenceItems){
			ListItemData itemData = new ListItemData();
			BaseItemModel model = changeToUiItemModel(item);
			itemData.itemModel = model;
			itemData.pkgName = item.pkgName;
			itemData.drawableId = item.drawableId;
			itemData.otherInfo = item.otherInfo;
			models.add(itemData);
		}

		return models;
	}

	/**
	 * Reverses changeToPersistenceItem, keyed by item.id; any id other than 1, 4 or 22 returns
	 * null.
	 */
	private BaseItemModel changeToUiItemModel(PersistenceItem item) {
		if(item == null)
			return null;

		BaseItemModel itemModel = null;
		switch(item.id){
			case 1:{
				itemModel = new QTitleLineItemModel(item.title);
				break;
			}

			case 4:{
				itemModel = new QSLArrowItemModel(mDefaultIcon, item.title, item.tips);
				break;
			}
							
			case 22:{
				// The switch type is restored in a separate call after construction.
				itemModel = new QDLSwitchItemModel(mDefaultIcon, item.title,  item.subTile, item.tips, item.isCheck);
				((QDLSwitchItemModel)itemModel).setSwitchType(item.swithType);
				break;
			}

		}

		return itemModel;
	}

}
