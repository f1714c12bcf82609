/*
 * Static pass-throughs to the virus-scanner layer. Three methods forward straight to static
 * methods on QScannerTask or QScannerManagerV2. loadBehaviorConfig and handleSystemFlaw first
 * fetch the QScannerManagerV2 instance from ManagerCreatorF and then call it. Nothing is stored
 * here, so each call stands alone.
 */
package meri.service.viruskiller.util;

import android.content.Context;

import com.meri.service.viruskiller.QScannerManagerV2;
import com.meri.service.viruskiller.QScannerTask;

import java.util.List;

import meri.service.viruskiller.entity.QScanAdBehaviorInfo;
import meri.service.viruskiller.entity.QScanResultEntity;

import pelmelix.fg.creator.ManagerCreatorF;

public class VirusCommonUtil 
{
    public static boolean isTaskException(int scanType, int errorCode) {
        return QScannerTask.isTaskException(scanType, errorCode);
    }
    
    public static List<QScanAdBehaviorInfo> loadBehaviorConfig() {
        // The manager is looked up again on every call, and the list it returns is handed back to
        // the caller unchanged.
        QScannerManagerV2 manager = ManagerCreatorF.getManager(QScannerManagerV2.class);
        List<QScanAdBehaviorInfo> result = manager.loadBehaviorConfig();
        return result;
    }
    
    public static int getVirusBaseIntVersion(Context context) {
        return QScannerManagerV2.getVirusBaseIntVersion(context);
    }

    public static String getVirusBaseVersion(Context context) {
        return QScannerManagerV2.getVirusBaseVersion(context);
    }
    public static boolean handleSystemFlaw(QScanResultEntity entity) {
        // This uses the same lookup as loadBehaviorConfig, and the manager's boolean is returned
        // as it comes.
        QScannerManagerV2 manager = ManagerCreatorF.getManager(QScannerManagerV2.class);
        boolean result = manager.handleSystemFlaw(entity);
        return result;
    }
}
