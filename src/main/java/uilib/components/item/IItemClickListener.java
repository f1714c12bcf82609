/*
 * Click callback passed the clicked item's model and an int code; the constants list the codes,
 * from EVENT_TYPE_ENTIRETY and EVENT_TYPE_BUTTON to the EVENT_POSITION values.
 */
package uilib.components.item;

import uilib.components.model.BaseItemModel;

public interface IItemClickListener {

	public static final int EVENT_TYPE_ENTIRETY = 0;
	public static final int EVENT_TYPE_BUTTON = 1;
	
	public static final int EVENT_POSITION_1 = 1001;
	public static final int EVENT_POSITION_2 = 1002;
	public static final int EVENT_POSITION_3 = 1003;
	public static final int EVENT_POSITION_4 = 1004;
	public static final int EVENT_POSITION_5 = 1005;
	public static final int EVENT_POSITION_6 = 1006;
	public static final int EVENT_POSITION_7 = 1;
	
	void onClick(BaseItemModel model,int type);
}
