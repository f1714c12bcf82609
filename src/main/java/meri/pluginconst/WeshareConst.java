/*
 * Collects status codes, destination codes, display styles and source codes as top-level ints.
 * Nested interfaces hold chained function ids, one view id and opaque argument keys. A caller
 * picks a FunctionId and passes values under ArgKey names, using the top-level codes as the
 * values.
 */
package meri.pluginconst;

public class WeshareConst{
	private static final int BASE_FUNCTION_ID = 21954560;
	
	/**
	 * Status codes run from 0 to 5 and occupy a separate range from the function ids.
	 */
	public static final int INSTALL_BELNONOR = 0;
	public static final int NOT_INSTALL_BELNONOR = 1;
	public static final int MULTI_CONTACT_NOT_BACKUP = 2;
	public static final int NOT_CLICK_CONTACT_BACKUP_AND_NEED_MERGE = 3;
	public static final int INSTALL_AND_NEED_BACKUP_AND_LAST_BACKUP_FIFTEEN_DAYS = 4;
	public static final int NOT_INSTALL_BELNONOR_AND_HAS_INVALID_CONTACT = 5;
	
	/**
	 * Destination codes are 4 and 1. The value 4 also appears among the status codes, so each code
	 * has to be read together with its key.
	 */
	public static final int DEST_INVALID_CONTACT = 4;
	public static final int DEST_MERGE_CONTACT = 1;
	
	/**
	 * -1 means show nothing, so any check for a display style must accept a negative value.
	 */
	public static final int SHOW_NOTHING = -1;
	public static final int SHOW_DIALOG = 0;
	public static final int SHOW_NOTIFICATION = 1;
	
	public static final int FROM_UNKONW = 0;
	public static final int FROM_TRANSFER = 1;
	public static final int FROM_MESSAGE_CENTER = 2;
	public static final int FROM_DESTOP = 3;
	public static final int FROM_EXAMINATION = 4;
	/**
	 * Each id is the previous one plus 1, giving 21954561 through 21954566. Inserting an entry in
	 * the middle shifts every id after it.
	 */
	public static interface FunctionId{
		public static final int CHECK_CONTACT_BACKUP_STATE = BASE_FUNCTION_ID + 1;
		public static final int CHECK_NEW_PHONE = CHECK_CONTACT_BACKUP_STATE + 1;
		public static final int JUMP_TO_TRANSFER = CHECK_NEW_PHONE + 1;
		public static final int IS_NEW_PHONE = JUMP_TO_TRANSFER + 1;
		public static final int GET_INVALID_CONTACTS_NUMBER = IS_NEW_PHONE + 1;
		public static final int JUMP_TO_BELNONOR_ACTIVITY = GET_INVALID_CONTACTS_NUMBER + 1;
	}
	
	 /**
	  * This view id equals FunctionId.CHECK_CONTACT_BACKUP_STATE (21954561).
	  */
	 public static interface ViewId{
		 public static final int QQPIMMINI_CHOOSE_VIEW = BASE_FUNCTION_ID + 1;
	 }
	
	public static interface ArgKey{
		public static final String MODEL_NAME = "nCKmAQ";
		public static final String FROM_PKG = "5ImPlw";
		public static final String INVALID_CONTACTS_NUMBER = "FfxOTQ";
		
		public static final String JUMP_SRC_ID = "aSdGpw";
		
		public static final String SHOW_STYLE = "lp9pzw";
		
		public static final String PARAMS = "jD3thg";
		
		public static final String NUM = "AS9m";
		
		public static final String BUNDLE_FROM = "c3YlRw";
		
		public static final String UI_COME_FROM_HOST = "8N7mrQ";		
		
		public static final String IS_NEW_PHONE = "7H3M+g";
		
		public static final String IS_NEW_PHONE_RESULT = "j9s/Ag";
		
		public static final String RESULT = "j+C8HQ";
		
		public static final String PIM_CONTACT_BACKUP = "ii3ZDA";
	}
}
