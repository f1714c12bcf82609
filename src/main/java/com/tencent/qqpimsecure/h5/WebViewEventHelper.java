/*
 * Registers with the update manager for one configuration item. Whenever that item changes, it
 * announces the change with a broadcast carrying ACTION_PERM_CONTROL_FILE_UPDATED.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Intent;

import com.tencent.server.base.QQSecureApplication;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.update.IUpdateObserver;
import pelmelix.common.module.update.UpdateInfo;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.utils.Log;

public class WebViewEventHelper
{
    private static final String TAG = "WebViewEventHelper";
    public static final String ACTION_PERM_CONTROL_FILE_UPDATED = "p.c.f.updated";

    public static void regConfigUpdate( )
    {
        IUpdateObserver updateObserver = new IUpdateObserver( )
        {
            @Override
            public void onChanged( UpdateInfo info )
            {
                try
                {
                    Intent i = new Intent( ACTION_PERM_CONTROL_FILE_UPDATED );
                    // The second argument is a receiver permission, so only receivers holding it
                    // get this broadcast. Send failures are caught and logged here and do not
                    // reach the update manager.
                    QQSecureApplication.getContext( ).sendBroadcast( i, "com.tencent.qqsecure.INNER_BROCAST" );
                }
                catch ( Exception e )
                {
                    Log.e( TAG, "[wv_perm]onChanged|sendBroadcast exception: " + e );
                }
            }

        };
        UpdateManager updateManager = ManagerCreatorC.getManager( UpdateManager.class );
        updateManager.addObserver( 4194304L, updateObserver );
    }
}
