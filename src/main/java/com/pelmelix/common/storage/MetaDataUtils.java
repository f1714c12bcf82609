/*
 * Caches one preference service per file name in two separate maps, one for CPPreferenceManager
 * and one for DefaultPreferenceManager. Repeated lookups for a name share one instance.
 */
package com.pelmelix.common.storage;

import android.content.Context;

import com.tencent.qqpimsecure.storage.CPPreferenceManager;
import com.tencent.qqpimsecure.storage.DefaultPreferenceManager;

import java.util.HashMap;

import meri.service.IPreferenceService;

public class MetaDataUtils
{
  private static final HashMap<String, IPreferenceService> sPreferencesMgrs = new HashMap();
  private static final HashMap<String, IPreferenceService> sDefaultPreferencesMgrs = new HashMap();

  public static IPreferenceService getPreferenceManager(Context context, String prefFileName)
  {
    // Lookup and creation happen under this map's lock, so concurrent callers for the same name
    // get the same instance. The context passed for a name that is already cached is ignored.
    synchronized (sPreferencesMgrs)
    {
      IPreferenceService configMgr = sPreferencesMgrs.get(prefFileName);
      if (null == configMgr)
      {
        configMgr = new CPPreferenceManager(context, prefFileName);
        sPreferencesMgrs.put(prefFileName, configMgr);
      }
      return configMgr;
    }
  }

  public static IPreferenceService getDefaultPreferenceManager(Context context, String prefFileName)
  {
    synchronized (sDefaultPreferencesMgrs)
    {
      IPreferenceService configMgr = sDefaultPreferencesMgrs.get(prefFileName);
      if (null == configMgr)
      {
        // The two caches are independent, so the same file name can have one service in each map.
        configMgr = new DefaultPreferenceManager(context, prefFileName, false);
        sDefaultPreferencesMgrs.put(prefFileName, configMgr);
      }
      return configMgr;
    }
  }
}
