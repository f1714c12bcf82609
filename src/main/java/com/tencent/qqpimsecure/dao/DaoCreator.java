/*
 * Central factory for the DAO classes: the config, system-data and process DAOs come back as
 * shared singletons, while each createAppUsedStateDao call builds a new AppUsedStateDao.
 */
package com.tencent.qqpimsecure.dao;

public abstract class DaoCreator {
	
	public static OldConfigDao createOldConfigDao()
	{
		return OldConfigDao.getInstance();
	}

    public static NewConfigDao createNewConfigDao() {
        return NewConfigDao.getInstance();
    }

    public static AppUsedStateDao createAppUsedStateDao() {
        return new AppUsedStateDao();
    }

    public static SysDataDao createSysDataDao() {
        return SysDataDao.getInstance();
    }

    public static ProcessManagerDao createProcessManagerDao() {
        return ProcessManagerDao.getInstance();
    }

}
