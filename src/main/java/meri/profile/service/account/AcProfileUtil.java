/*
 * Shared helpers: a lazily started handler thread, plus two conversions between a local (status,
 * changeFlag) pair and an integer operation type.
 */
package meri.profile.service.account;

import android.os.HandlerThread;

import com.meri.service.ServiceCenter;

import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ThreadPoolManager;

public class AcProfileUtil
{
	private static HandlerThread handlerThread = null;
	public static HandlerThread getHanderTHread(){
		 // Locking on the class lets concurrent first callers create and start one thread, and
		 // later calls get that same started thread.
		 synchronized (AcProfileUtil.class)
        {
       	 if (null == handlerThread)
            {
       		 	ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
                handlerThread = tpm.newFreeHandlerThread("ProfileServiceManager");
                handlerThread.start();
            }
        }
        return handlerThread;
	}
	
	/**
	 * Status 1 or 2 maps changeFlag 0 to 2, 1 to 1 and -1 to 3, and any other flag to 0. Status 0
	 * gives 4 when needCover, else 0, and any other status gives 0.
	 */
	public static int getOptType(int status, int changeFlag, boolean needCover) {
        int optType = 0;
        if (status == 1
                || status == 2) {
            // 处于操作状态
            if (changeFlag == 0) {
                // 待操作
                optType = 2;
            } else if (changeFlag == 1) {
                // 待拉取
                optType = 1;
            } else if (changeFlag == -1) {
                optType = 3;
            }
        } else if (status == 0) {
            optType = needCover ? 4 : 0;
        }
        return optType;
    }
	
	/**
     * 将操作转化为本地的changeflag和status
     * 
     * @param optType 操作类型
     * @param out_status 输出profile status
     * @param out_changeFlag 输出profile changeflag
     */
    public static void transtoLocalType(int optType, AtomicInteger out_status,
            AtomicInteger out_changeFlag) {
        int status = 0;
        int changeFlag = 0;
        // Reverses getOptType, for example 3 becomes status 1 with changeFlag -1, and unknown
        // types give 0 and 0 like type 4. Status 2 does not survive the round trip and comes back
        // as 1.
        if (optType == 2) {
            status = 1;
            changeFlag = 0;
        } else if (optType == 1) {
            status = 1;
            changeFlag = 1;
        } else if (optType == 3) {
            status = 1;
            changeFlag = -1;
        } else if (optType == 4) {
            status = 0;
            changeFlag = 0;
        }
        // Only out_status is null-checked, so out_changeFlag must be non-null whenever out_status
        // is.
        if (null != out_status) {
            out_status.set(status);
            out_changeFlag.set(changeFlag);
        }
    }
}
