package Protocol.MSyncProfileServer;

/**
 * 来电秀和用户标记共用一个档案，根据key来区分
 * 
 */
public interface CallShowKey
{
	/**
	 * Keys are stored as ints, so existing values must stay fixed.
	 */
	public final static int Key_None = 0;
	public final static int Key_Setting = 1;
	public final static int Key_Illegal_Num = 2;
	public final static int Key_User_Label = 3;
}
