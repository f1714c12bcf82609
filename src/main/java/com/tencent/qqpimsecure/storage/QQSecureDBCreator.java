/*
 * Supplies what an AbsDBCreator subclass needs: the name of the team metadata table and its two
 * columns, plus the database service fetched from the host storage service under a fixed provider
 * name.
 */
package com.tencent.qqpimsecure.storage;

import com.meri.service.ServiceCenter;

import meri.service.DBService;
import meri.service.StorageService;

public abstract class QQSecureDBCreator extends AbsDBCreator {

    public QQSecureDBCreator(String teamName, int teamVersion) {
        super(teamName, teamVersion);
        // This is assigned after super returns, so any code run inside the base constructor still
        // sees the base class's TAG value.
        TAG = "QQSecureDBCreator";
    }

    @Override
    protected String getTEAM_NME() {
        return "team_name";
    }

    @Override
    protected String getTEAM_VERSION() {
        return "team_version";
    }

    @Override
    protected String getTABLE_NAME() {
        return "team_tables";
    }

    @Override
    protected DBService getDBService() {
        // host service 9 is the storage service
        StorageService service = (StorageService) ServiceCenter.getHostUseService(9);
        return service.getDBService("QQSecureProvider");
    }
}
