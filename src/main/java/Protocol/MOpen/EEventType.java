/*
 * Declares event-type codes 0 to 23 as int constants in an interface, so implementing classes can
 * use the names unqualified. The codes run contiguously with no gaps, and nothing here restricts
 * an int field to these values.
 */
package Protocol.MOpen;

public interface EEventType {
          
	/**
	 * Each value is an explicit literal, so adding or reordering constants never shifts existing
	 * codes.
	 */
	public  static final  int EEVENT_TYPE_NONE = 0;

	public  static final  int EEVENT_TYPE_PushCrowdsourcingWifi  = 1;
	
	public  static final  int EEVENT_TYPE_CooperateWifi          = 2;
	
	public  static final  int EEVENT_TYPE_CrowdsourcingWifiWithOutPW     = 3;

	public  static final  int EEVENT_TYPE_OpenedWifi             = 4;
	
	public  static final  int EEVENT_TYPE_WXWifi                 = 5;
	
	public  static final  int EEVENT_TYPE_NeedCollectedPoiWifi   = 6;
            
	public  static final  int EEVENT_TYPE_SpecifyWifi_1          = 7;

	public  static final  int EEVENT_TYPE_DpWifiConn             = 8;

	public  static final  int EEVENT_TYPE_DpWifiScan             = 9;
	
	public  static final  int EEVENT_TYPE_GetFreeWifi			 = 10;//免费WIFI
	
	public  static final  int EEVENT_TYPE_RecommenderMMGRGameBox          = 11;
	
	public  static final  int EEVENT_TYPE_RecommenderBELNONORDownloader      = 12;

    public  static final  int EEVENT_TYPE_RecommenderBELNONOR                = 13;//推荐QQPIM
	
	/**
	 * Placeholders 2 through 8 fill codes 14 to 20, one per step, so PlaceHolder2 is 14 and
	 * PlaceHolder8 is 20.
	 */
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder2		  = 14;//预留
	
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder3		  = 15;//预留

	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder4		  = 16;//预留
	
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder5		  = 17;//预留
	
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder6		  = 18;//预留
	
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder7		  = 19;//预留
	
	public  static final  int EEVENT_TYPE_RecommenderPlaceHolder8		  = 20;//预留

	/**
	 * Numbering resumes at 21 right after the last placeholder.
	 */
	public  static final  int EEVENT_TYPE_ConnectWifi                     = 21;
	
	public  static final  int EEVENT_TYPE_ScanWifi                        = 22;
	
	public  static final  int EEVENT_TYPE_ConnectShark                    = 23;
	}
