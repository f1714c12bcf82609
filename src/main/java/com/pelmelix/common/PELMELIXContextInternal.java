/*
 * Holds process-wide SDK state in static members. That state is a small shared-memory block naming
 * the context class for native code, a one-time native library load, the current dual SIM adapter,
 * and a list of weakly held observers. initJniContext writes the block and then loads the library.
 * Setting the adapter notifies each live observer with event 1 under the class lock. Registering
 * an observer prunes entries whose observers have been collected.
 */
package com.pelmelix.common;

import android.os.MemoryFile;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import meri.service.ThreadPoolProxy;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.LibraryLoadUtil;
import pelmelix.common.spi.IDualSimAdpter;
import pelmelix.common.utils.Log;

public class PELMELIXContextInternal
{
  private static final String TAG = "SdkContextInternal";
  private static final String JNI_CONTEXT_ASHMEM_FILE_NAME = "pelmelix2-jni-context";

  public static final int JNI_ID_TCC_CRYPTOR = 0;
  public static final int JNI_ID_SMS_CHECKER = 1;
  public static final int JNI_ID_AM_SCANNER = 2;
  public static final int JNI_ID_TEL_NUMBER_LOCATOR = 3;
  public static final int JNI_ID_NUMBER_MARKER = 4;
  public static final int JNI_ID_LOGIN_UTIL = 5;
  public static final int JNI_ID_TRAFFIC_SMS_PARSER = 6;
  public static final int JNI_ID_NATIVE_INTERFACE = 7;
  public static final int JNI_ID_PINYIN_MATCH = 8;
  public static final int JNI_ID_TCC_DIFF = 9;
  public static final int JNI_ID_YELLOW_PAGE = 10;
  /**
   * Kept in a static field for the life of the class. Each initJniContext call replaces it with a
   * new block.
   */
  private static MemoryFile mJniContext;
  private static boolean mIsSdkLibraryLoaded;
  public static final int EVENT_DUAL_SIM_ADAPTER_CHANGED = 1;
  /**
   * Volatile, so getDualSimAdapter can read it without the class lock that guards writes.
   */
  public static volatile IDualSimAdpter sDualSimAdapter = null;
  private static ThreadPoolProxy sThreadPoolMgr;
  /**
   * Entries are weak, so registering does not keep an observer alive. Cleared entries are pruned
   * on add and after each notification.
   */
  private static List<WeakReference<EventObserver>> sEventObservers = new LinkedList();

  /** Writes the length-prefixed context class name into shared memory, then loads the native library. */
  public static void initJniContext()
    throws IOException
  {
    byte[] contextClassNameBuffer = PELMELIXContext.class.getName().getBytes("utf-8");
    // The length takes one byte. For example, the 31-byte name pelmelix.common.PELMELIXContext
    // gives byte 0 = 31 and bytes 1 to 31 holding the name, well inside the 512-byte block.
    byte[] contextClassNameLenBuffer = { (byte)contextClassNameBuffer.length };
    mJniContext = new MemoryFile("pelmelix2-jni-context", 512);
    mJniContext.writeBytes(contextClassNameLenBuffer, 0, 0, 1);
    mJniContext.writeBytes(contextClassNameBuffer, 0, 1, contextClassNameBuffer.length);
    // The library load follows the write and is skipped if an earlier call already loaded it.
    loadSdkLibraryIfNot();
  }

  public static void loadSdkLibraryIfNot()
  {
    // The flag is set only after loadLibrary returns. A call that throws leaves it false, so a
    // later call tries again.
    if (mIsSdkLibraryLoaded) {
      return;
    }
    String libraryName = PELMELIXContext.getStrFromEnvMap("sdk_libname");
    LibraryLoadUtil.loadLibrary(PELMELIXContext.getApplicaionContext(), libraryName);
    mIsSdkLibraryLoaded = true;
  }

  public static synchronized void addEventObserver(EventObserver observer)
  {
    // Pruning first keeps dead entries from piling up. The same observer added twice is stored
    // twice and notified twice.
    removeNullRef(sEventObservers);
    sEventObservers.add(new WeakReference(observer));
  }

  public static synchronized void setDualSimAdapterAndCallObservers(IDualSimAdpter adapter)
  {
    // A second adapter still replaces the first; the warning is only logged.
    if (sDualSimAdapter != null) {
      Log.w("SdkContextInternal", "The dual sim adapter is set before");
    }
    sDualSimAdapter = adapter;
    // Observers run while the class lock is held. If addEventObserver is called from inside
    // handleSdkContextEvent on the same thread, it changes the list during this iteration, and the
    // LinkedList iterator then throws ConcurrentModificationException.
    Iterator iter = sEventObservers.iterator();
    while (true)
    {
      if (!iter.hasNext())
      {
        removeNullRef(sEventObservers);
        return;
      }
      EventObserver observer = (EventObserver)((WeakReference)iter.next()).get();
      if (observer != null)
        observer.handleSdkContextEvent(1);
    }
  }

  private static <T> void removeNullRef(List<WeakReference<T>> refList)
  {
    Iterator iter = refList.iterator();
    while (true)
    {
      if (!iter.hasNext())
        return;
      // Removes entries whose referent has been collected. Removal goes through the iterator so
      // the walk stays valid.
      if (((WeakReference)iter.next()).get() == null)
        iter.remove();
    }
  }

  public static IDualSimAdpter getDualSimAdapter()
  {
    return sDualSimAdapter;
  }

  public static abstract interface EventObserver
  {
    public abstract void handleSdkContextEvent(int eventId);
  }
}
