/*
 * Combines the old-protocol, queue and key-value profile contracts into one network service
 * interface and adds a profile check and a test entry point. Its two nested abstract classes give
 * empty onFinish bodies for the single and the list callback interfaces, so a subclass that does
 * not override onFinish ignores the result.
 */
package meri.service;

import java.util.List;

import meri.profile.service.kvprofile.IKeyValueProfileService;

import pelmelix.common.module.sdknetpool.sharknetwork.OldProtocol;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.module.wupsession.WupSessionInfo;

public interface SharkNetService extends OldProtocol, SharkQueue, IKeyValueProfileService {
    public static String TAG = "SharkNetService";

    /**
     * Shares its simple name with the interface it implements, which is why the fully qualified
     * meri.service name is used.
     */
    public abstract class IOldProtocolCallBack implements meri.service.IOldProtocolCallBack {

        @Override
        public void onFinish(final int retCode, final WupSessionInfo wupSessionInfo) {
        }
    }

    public abstract class IOldProtocolCallBackList implements meri.service.IOldProtocolCallBackList {

        @Override
        public void onFinish(final int retCode, final List<WupSessionInfo> wupSessionInfos) {
        }
    }

    void forceCheckProfileService(final int position);

    void testCase();
}
