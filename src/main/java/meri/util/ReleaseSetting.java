/*
 * Holds build and debug flags as public static fields, set once by the static initializer
 * according to the compile-time build type mType. The release and beta branches assign fixed
 * values. The alpha and develop branches first try to load the flags from an XML file on external
 * storage through the nested parser class, and use fixed values only when that load returns false.
 * The server address fields follow mUseTestServer through updateServerAddress, which the parser
 * calls whenever it reads that flag. The nested class can also write the current flags out as a
 * new XML file, and it refuses to write when a file is already present.
 */
package meri.util;

import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import meri.service.usespermission.securityguard.SecureSdcardUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import pelmelix.common.utils.Log;

public class ReleaseSetting {
	private static final String TAG = "ReleaseSetting";
	
	public static final int TYPE_RELEASE = 0; /* 发布版本 */
	public static final int TYPE_BETA = 1; /* 内测版本 */
	public static final int TYPE_ALPHA = 2; /* 测试版本-alpha */
	public static final int TYPE_DEVELOP = 3; /* 内部研发 */
	
	/**
	 * updateServerAddress switches both server fields between these two constants, and the XML
	 * file can replace either one with free text.
	 */
	private static final String SERVER_ADDRESS_TEST = "http://test-server.example";
	private static final String SERVER_ADDRESS_RELEASE = "http://release-server.example";
	
	/**
	 * The release branch, the beta branch and the fallback branches all assign this value. The XML
	 * file may replace it with any integer.
	 */
	private static final int CORE_SUPPOSE_RAM_DEFAULT = -1;
	
	/**
	 * This is a compile-time constant, so it fixes which branch initSetting runs. With
	 * TYPE_RELEASE only doReleaseSetting is reached, and parseConfigXML is never called from this
	 * class.
	 */
	public static final int mType = ReleaseSetting.TYPE_RELEASE;
	
    /* -服务器地址------------------------------------------------------ */
    public static String mServerAddress = SERVER_ADDRESS_RELEASE;
    private static final String SERVER_ADD = "ServerAdd";
    public static String mCommonToolsServer = SERVER_ADDRESS_RELEASE;
    private static final String COMMONTOOLS_SERVER = "CommonToolsServer";
    /**
     * No do*Setting method assigns this field. It stays null unless a MazuServer child inside a
     * UseTestServer block is read while mUseTestServer is true.
     */
    public static String mMazuServer = null;
    private static final String MAZU_SERVER = "MazuServer";
    
    /* -log打印----------------------------------------------------------- */
    public static boolean mLogEnable = false;
    private static final String LOG_ENABLE = "LogEnable";
    
    public static boolean mShowFeedback = false;
    private static final String SHOW_FEED_BACK = "ShowFeedback";
    
	/* 是否要打开autoTest */
	public static boolean mEnableAutoTest = false;
	private static final String ENABLE_AUTOTEST = "EnableAutoTest";
	
	public static boolean mUseTestServer = false; 
    private static final String USE_TEST_SERVER = "UseTestServer";
    /**
     * Name of the attribute read from a UseTestServer element that carries attributes.
     */
    private static final String VALUE = "value";
    
    public static boolean mShowTestToast = false;
    private static final String SHOW_TEST_TOAST = "ShowTestToast";
    
    public static boolean mSaveCrashLogInSDCard = true;
    private static final String SAVE_CRASH_LOG_IN_SDCARD = "SaveCrashLogInSDCard";
	
    public static int mCoreSupposeRam = CORE_SUPPOSE_RAM_DEFAULT;
    private static final String CORE_SUPPOSE_RAM = "CoreSupposeRam";
    
    public static int mBuildType = 0;
    
    public static int mBuildBaseVersion = 1005;
	
	/** 是否需要保留测试代码 */
	public static final boolean KEEP_TEST_CODE = false;

	static {
		// Runs once when the class is first loaded, so the first read of any flag already sees the
		// values for mType.
		initSetting();
	}
	
	/**
	 * A type value other than the four constants matches no case and leaves every field at its
	 * initializer value.
	 */
	private static void initSetting() {
		switch (mType) {
		case TYPE_ALPHA:
			doAlphaSetting();
			break;
		case TYPE_DEVELOP:
			doDevelopSetting();
			break;
		case TYPE_BETA:
			doBetaSetting();
			break;
		case TYPE_RELEASE:
			doReleaseSetting();
			break;
		}
	}
	
	/**
	 * Reapplies the settings for mType and discards changes made to the public fields since load.
	 * For alpha and develop this rereads the XML file, and any flags the file does not mention
	 * keep their current values instead of being reset.
	 */
	public static void resetSetting() {
		initSetting();
	}
	
	/**
	 * Turns off every debug aid, including crash logs on external storage, and points both server
	 * fields at the release address.
	 */
	private static void doReleaseSetting() {
		mLogEnable = false;
		mShowFeedback = false;
		mEnableAutoTest = false;
		mUseTestServer = false;
		mServerAddress = SERVER_ADDRESS_RELEASE;
		mCommonToolsServer = SERVER_ADDRESS_RELEASE;
		mShowTestToast = false;
		mSaveCrashLogInSDCard = false;
		mCoreSupposeRam = -1;
	}
	
	/**
	 * Matches the release settings except that mShowFeedback is on.
	 */
	private static void doBetaSetting() {
		mLogEnable = false;
		mShowFeedback = true;
		mEnableAutoTest = false;
		mUseTestServer = false;
		mServerAddress = SERVER_ADDRESS_RELEASE;
		mCommonToolsServer = SERVER_ADDRESS_RELEASE;
		mShowTestToast = false;
	    mSaveCrashLogInSDCard = false;
	    mCoreSupposeRam = -1;
	}
	
	/**
	 * parseConfigXML returns true whenever it reads the file to its end, even if the file set no
	 * flags. So the fixed values below apply only when storage is unmounted, the file is absent,
	 * or parsing threw. Flags assigned before a throw are overwritten here.
	 */
	private static void doAlphaSetting() {
	    if (!ReleaseSettingXMLPull.parseConfigXML()){
	        mLogEnable = true;
	        mShowFeedback = true;
	        mEnableAutoTest = false;
	        mUseTestServer = false;
	        mServerAddress = SERVER_ADDRESS_RELEASE;
	        mCommonToolsServer = SERVER_ADDRESS_RELEASE;
	        mShowTestToast = true;
	        mSaveCrashLogInSDCard = true;
	        mCoreSupposeRam = CORE_SUPPOSE_RAM_DEFAULT;
	    }
        showSetting();
	}
	
	/**
	 * Differs from alpha in two ways: mUseTestServer is true with both servers on the test
	 * address, and feedback is off.
	 */
	private static void doDevelopSetting() {
	    if (!ReleaseSettingXMLPull.parseConfigXML()){
	        mLogEnable = true;
	        mShowFeedback = false;
	        mEnableAutoTest = false;
	        mUseTestServer = true;
	        mServerAddress = SERVER_ADDRESS_TEST;
	        mCommonToolsServer = SERVER_ADDRESS_TEST;
	        mShowTestToast = true;
	        mSaveCrashLogInSDCard = true;
	        mCoreSupposeRam = CORE_SUPPOSE_RAM_DEFAULT;
	    }
        showSetting();
	}
	
	/**
	 * Overwrites both addresses from the flag, so any custom address set earlier is lost. The
	 * parser calls this before reading the ServerAdd and CommonToolsServer children, so that the
	 * custom values from the file win.
	 */
	private static void updateServerAddress() {
	    if (mUseTestServer) {
	        mServerAddress = SERVER_ADDRESS_TEST;
	        mCommonToolsServer = SERVER_ADDRESS_TEST;
	    }
	    else {
	        mServerAddress = SERVER_ADDRESS_RELEASE;
	        mCommonToolsServer = SERVER_ADDRESS_RELEASE;
	    }
	}
	
	private static void showSetting() {
	}
	
	/**
	 * Reads and writes the flags as an XML file named CONFIG_FILE_NAME at the root of external
	 * storage, using the platform XmlPullParser and XmlSerializer.
	 */
	private static class ReleaseSettingXMLPull {
		
	    /**
	     * Returns null when external storage is not in the mounted state, and the other helpers
	     * treat that as no file. Otherwise it returns the storage root path as given by
	     * SecureSdcardUtil.
	     */
	    private static String environmentInit() {
	        String sddir = null;
	        boolean sdCardExist = Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED);
	        if (sdCardExist) {
	            sddir = SecureSdcardUtil.getExternalStorageDirectory().getAbsolutePath();
	        }  
	        return sddir;
	    }
	    
	    private static FileOutputStream getFileOutputStream() {
	        FileOutputStream fos = null;
	        String sdDir = ReleaseSettingXMLPull.environmentInit();
	        if (sdDir == null) {
	            return null;
	        }
	        File config = new File(sdDir +  File.separator + CONFIG_FILE_NAME);
	        try {
	            // createNewFile returns false without error if the file exists, and the
	            // FileOutputStream then truncates it. Any exception is printed and null is
	            // returned, so callers see the same result as for missing storage.
	            config.createNewFile();
	            fos = new FileOutputStream(config);  
	        } catch (Exception e) {
	            e.printStackTrace(); 
	        }     
	        return fos;
	    }
	    
	    private static FileInputStream getFileInputStream() {
	        FileInputStream fis = null;
	        String sdDir = ReleaseSettingXMLPull.environmentInit();
	        if (sdDir == null) {
	            return null;
	        }
	        File config = new File(sdDir +  File.separator + CONFIG_FILE_NAME);
	        try {
	            // A missing file gives a null stream instead of an exception, and parseConfigXML
	            // treats that as having no config.
	            fis = new FileInputStream(config);  
	        } catch (FileNotFoundException e) { 
	        }     
	        return fis;
	    }
		/**
		 * Walks the pull events once. Flags are applied only for tags seen between a start and an
		 * end ReleaseSetting tag (inCamera true), and names are matched ignoring case. Returns
		 * false when there is no stream or when anything throws, for example a non-numeric
		 * CoreSupposeRam. Fields assigned before the throw keep their new values.
		 */
		public static boolean parseConfigXML() {
		    InputStream is = ReleaseSettingXMLPull.getFileInputStream();
            if (is == null) {
                return false;
            }
	        try {
	        	XmlPullParser parser = Xml.newPullParser();
	        	parser.setInput(is, "UTF-8");
	        	int eventType = parser.getEventType();
	        	boolean done = false;
	        	boolean inCamera = false;
	        	
	        	while (eventType != XmlPullParser.END_DOCUMENT && done == false) {
	        		String name = null;
	        		String curText = null;
	        		switch (eventType) {
	        		case XmlPullParser.START_DOCUMENT:
	        			break;
	        		case XmlPullParser.START_TAG:
	        			name = parser.getName();
	        			if (name.equalsIgnoreCase(ELEMENT_NAME)) {
	        				//等于我们节点的时候设定标志为true, 含义为我们的标签开始.
	        				inCamera = true;
	        			} else if (inCamera) {
	        			    if (name.equalsIgnoreCase(LOG_ENABLE)) {
	        			        // nextText consumes the element text and leaves the parser on the
	        			        // element's END_TAG, which the parser.next at the bottom of the
	        			        // loop then steps past. Boolean.parseBoolean gives true only for
	        			        // "true" in any case, and anything else, including empty text,
	        			        // gives false.
	        			        curText = parser.nextText();
	        			        mLogEnable = Boolean.parseBoolean(curText);
	        			        Log.i(TAG, name + ":" + curText);
	        			    } else if (name.equalsIgnoreCase(SHOW_FEED_BACK)){
	        			        curText = parser.nextText();
	        			        Log.i(TAG, name + ":" + curText);
	        			        mShowFeedback = Boolean.parseBoolean(curText);
	        			    } else if (name.equalsIgnoreCase(ENABLE_AUTOTEST)) {
	        			        curText = parser.nextText();
	        			        Log.i(TAG, name + ":" + curText);
	        			        mEnableAutoTest = Boolean.parseBoolean(curText);
	        			    } else if (name.equalsIgnoreCase(USE_TEST_SERVER)) {
	        			        // UseTestServer has two forms. With attributes, the flag comes
	        			        // from the value attribute and child elements may set custom
	        			        // addresses. Without attributes, the element text is the flag. If
	        			        // attributes exist but none is named value, the flag keeps its
	        			        // prior value.
	        			        int count = parser.getAttributeCount();
	        			        if (count > 0) {
	        			            for (int i = 0; i < count; i++){
	        			                String attrName = parser.getAttributeName(i);
	        			                if (VALUE.equals(attrName)) {
	                                         // The attribute value is trimmed before parsing, so
	                                         // value=" true " gives true.
	                                         curText = parser.getAttributeValue(i).trim();
	                                         Log.i(TAG, name + ":" + curText);
	                                         mUseTestServer = Boolean.parseBoolean(curText);
	                                         break;
	        			                }
	        			            }
	        			            updateServerAddress();
	        			            /* 允许配置测试服务器地址 */
	        			            do {
	        			                // Consumes events up to the first END_TAG reached inside
	        			                // UseTestServer. A child address is stored only while the
	        			                // flag is true; otherwise its text is read and dropped.
	        			                eventType = parser.next();
	        			                if (eventType == XmlPullParser.START_TAG 
	                			                || eventType == XmlPullParser.END_TAG) {
	        			                    name = parser.getName(); 
	        			                    if (eventType == XmlPullParser.END_TAG) {
	        			                        if (!USE_TEST_SERVER.equalsIgnoreCase(name)){
	        			                            Log.e(TAG, "end tag is not USE_TEST_SERVER, error!");
	        			                        }
	        			                        // This break leaves only the do-while. The outer
	        			                        // switch then breaks, and parser.next moves past
	        			                        // this end tag.
	        			                        break;
	        			                    }
	        			                    if (name.equalsIgnoreCase(SERVER_ADD)) {
	        			                        curText = parser.nextText();
	        			                        Log.i(TAG, name + ":" + curText);
	        			                        if (mUseTestServer) {
	        			                            mServerAddress = curText;
	        			                        }
	        			                    } else if (name.equalsIgnoreCase(COMMONTOOLS_SERVER)) {
	        			                        curText = parser.nextText();
	        			                        Log.i(TAG, name + ":" + curText);
	        			                        if (mUseTestServer) {
	        			                            mCommonToolsServer = curText;
	        			                        }
	        			                    } else if (name.equalsIgnoreCase(MAZU_SERVER)) {
                                                curText = parser.nextText();
                                                Log.i(TAG, name + ":" + curText);
                                                if (mUseTestServer) {
                                                    mMazuServer = curText;
                                                }
	        			                    }
	        			                }        			               
	        			            } while (true);
	        			        } else {
	        			            // nextText throws if the element holds child elements, which
	        			            // ends the whole parse with false.
	        			            curText = parser.nextText();
                                    Log.i(TAG, name + ":" + curText);
                                    mUseTestServer = Boolean.parseBoolean(curText);
                                    updateServerAddress();
	        			        }
	        			    } else if (name.equalsIgnoreCase(SHOW_TEST_TOAST)) {
	        			        curText = parser.nextText();
                                Log.i(TAG, name + ":" + curText);
	        			        mShowTestToast = Boolean.parseBoolean(curText);
	        			    } else if (name.equalsIgnoreCase(SAVE_CRASH_LOG_IN_SDCARD)) {
	        			        curText = parser.nextText();
	                            Log.i(TAG, name + ":" + curText);
	        			        mSaveCrashLogInSDCard = Boolean.parseBoolean(curText);
	        			    } else if (name.equalsIgnoreCase(CORE_SUPPOSE_RAM)) {
	        			        curText = parser.nextText();
	                            Log.i(TAG, name + ":" + curText);
	        			        mCoreSupposeRam = Integer.parseInt(curText);
	        			    }
	        			}
	        			
	        			break;
	        			
	        		case XmlPullParser.END_TAG:
	        			name = parser.getName();
	                    // Once ReleaseSetting closes, the tags that follow are ignored until
	                    // another ReleaseSetting opens.
	                    if (name.equalsIgnoreCase(ELEMENT_NAME) && inCamera) {
	                        inCamera = false;
	                    }
	        			break;
	        		}
	        		
	        		eventType = parser.next();
	        	}
	        	return true;
	        	
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
                    // The finally block closes the stream on every path after it was opened,
                    // including success.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
	        }
	        return false;
		}
				
		/**
		 * Writes the current field values as one child per flag under a ReleaseSetting root, in
		 * the form parseConfigXML reads. UseTestServer is written in its text form, so no custom
		 * addresses are saved. Returns false without writing when the file exists or storage is
		 * unavailable.
		 */
		public static boolean createConfigXML() {
	        if (isCofigXMLExists()) {
	        	return false;
	        }
	        
	        FileOutputStream out = ReleaseSettingXMLPull.getFileOutputStream();
	        if (out == null) {
	            return false;
	        }
	        
			try {          
	            XmlSerializer serializer = Xml.newSerializer();  
	            // Sets indented output through the standard XmlPull feature name. A serializer
	            // that rejects the feature throws, which lands in the catch and returns false.
	            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);  
	            serializer.setOutput(out, "utf-8");  
	            serializer.startDocument("utf-8", true);  
	            serializer.startTag(null, ELEMENT_NAME);  
	            
	            //logenble
	            serializer.startTag(null, LOG_ENABLE);  
	            serializer.text(Boolean.toString(mLogEnable));  
	            serializer.endTag(null, LOG_ENABLE);  
	                
	            //showfeedback
	            serializer.startTag(null, SHOW_FEED_BACK);  
	            serializer.text(Boolean.toString(mShowFeedback));  
	            serializer.endTag(null, SHOW_FEED_BACK);  
	            
	            //enable autotest
	            serializer.startTag(null, ENABLE_AUTOTEST);  
	            serializer.text(Boolean.toString(mEnableAutoTest));  
	            serializer.endTag(null, ENABLE_AUTOTEST);  
	            
	            //use test server
	            serializer.startTag(null, USE_TEST_SERVER);  
	            serializer.text(Boolean.toString(mUseTestServer));  
	            serializer.endTag(null, USE_TEST_SERVER);  
	                        
                //show test toast
                serializer.startTag(null, SHOW_TEST_TOAST);  
                serializer.text(Boolean.toString(mShowTestToast));  
                serializer.endTag(null, SHOW_TEST_TOAST);  
	            
                //save crash log in sdcard
                serializer.startTag(null, SAVE_CRASH_LOG_IN_SDCARD);  
                serializer.text(Boolean.toString(mSaveCrashLogInSDCard));  
                serializer.endTag(null, SAVE_CRASH_LOG_IN_SDCARD);  
	            
                //core suppose ram
                serializer.startTag(null, CORE_SUPPOSE_RAM);  
                serializer.text(Integer.toString(mCoreSupposeRam));  
                serializer.endTag(null, CORE_SUPPOSE_RAM);  
                
	            serializer.endTag(null, ELEMENT_NAME);  
	            serializer.endDocument();  
	              
	            // The stream is closed here on success and in the catch on failure. A file partly
	            // written before an exception stays on storage, so later calls see it as existing.
	            out.close();   
	            return true;
				
			} catch (Exception e) {
				e.printStackTrace(); 
			    try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
			}
			
			return false;
		}
		
		public static boolean isCofigXMLExists() {
		    String sdDir = ReleaseSettingXMLPull.environmentInit();
            if (sdDir == null) {
                // An unmounted storage reports false here. createConfigXML then goes on and gets
                // null from getFileOutputStream.
                return false;
            }
            File config = new File(sdDir + File.separator + CONFIG_FILE_NAME);
            if (config.exists()) {
                return true;
            }
            return false;
		}
	}

	/** 配置文件名 */
	private static final String CONFIG_FILE_NAME = "SecureSetting.xml";	
	
	/** XML元素的名字 */
	private static final String ELEMENT_NAME = "ReleaseSetting";
}
