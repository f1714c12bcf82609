/*
 * A plain holder: the public list starts empty and UpdateManager fills it from a check reply.
 */
package pelmelix.common.module.update;

import java.util.ArrayList;

/**
 * What a check found: the asked files that the server has in another version; empty when every
 * file is current.
 */
public class CheckResult {
	public ArrayList<UpdateInfo> mUpdateInfoList = new ArrayList<UpdateInfo>();
}
