/*
 * Sends database statistics strings saved in the "db_string_stats" preference store to the server
 * as report records. tryReportData posts a task to the host work queue, and the task reads every
 * stored entry. It turns each key/value pair into one or more SUI records sharing a single
 * timestamp and sends them over SharkNetService's old protocol. The store is cleared only after a
 * send returns 0. The static sIsReporting flag stops a second task from running while one is in
 * progress. Failed sends repost the task with the retry budget reduced by one.
 */
package com.tencent.qqpimsecure.storage;

import BELNONOR.SUI;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.meri.service.feature.FeatureTunnel;
import com.tencent.server.base.BasePiApplication;
import com.pelmelix.common.storage.MetaDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import meri.service.IPreferenceService;
import meri.service.SharkNetService;
import meri.service.WorkQueue;

import pelmelix.common.messageloop.AsyncTask;
import pelmelix.common.module.wupsession.WupSessionInfo;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.StringUtil;

public class DBServiceMonitorRepoter {
    /**
     * Volatile so a task on one thread sees the flag set or cleared by the send callback on
     * another thread.
     */
    static volatile boolean sIsReporting = false;
    private static final String TAG = "DBService";

    /**
     * retryCount is the number of extra attempts after a failed send, so passing 2 allows up to
     * three sends.
     */
    public static void tryReportData(final int retryCount) {

        WorkQueue wq = (WorkQueue) ServiceCenter.getHostUseService(7);
        wq.postTask(new AsyncTask() {

            @Override
            public void run() {
                if (sIsReporting) {
                    Log.i(TAG, "reportData(), is reporting");
                    return;
                }
                Log.i(TAG, "reportData(), report start");
                sIsReporting = true;

                Context ctx = BasePiApplication.getAppContext();
                final IPreferenceService ps = MetaDataUtils.getDefaultPreferenceManager(ctx, "db_string_stats");
                @SuppressWarnings("unchecked")
                Map<String, Object> allStrMap = (Map<String, Object>) ps.getAll();

                // The flag is reset before returning, otherwise later calls would be turned away
                // forever.
                if (allStrMap == null || allStrMap.size() == 0) {
                    sIsReporting = false;
                    Log.d(TAG, "reportData(), no data");
                    return;
                }

                // Seconds since the epoch, computed once so every record in this run carries the
                // same time.
                int time = (int) (System.currentTimeMillis() / 1000);

                ArrayList<SUI> reportSuis = new ArrayList<>();
                Iterator<Map.Entry<String, Object>> iter = allStrMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    try {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        // The key must split into exactly two parts, e.g. "12_x" gives model id
                        // 12. Keys like "12" or "1_2_3" are logged and skipped, and a non-numeric
                        // first part throws into the catch below.
                        String[] keys = key.split("_");
                        if (keys != null && keys.length == 2) {
                            int modelId = Integer.valueOf(keys[0]);
                            String valueStr = (String) value;

                            // The value must contain '$' somewhere after its first character, so a
                            // missing '$' or a leading "$" rejects the whole entry.
                            if (valueStr.indexOf("$") <= 0) {
                                Log.e(TAG, "readString, invalid data: " + key + "-" + valueStr);
                                continue;
                            }

                            // "a$b|c$d" becomes two records, "a$b" and "c$d", both with the same
                            // model id.
                            String[] array = valueStr.split("\\|");
                            if (array != null && array.length > 0) {
                                for (String subStr : array) {
                                    // Empty pieces, such as the one after a trailing '|', produce
                                    // no record.
                                    if (!StringUtil.isStringEmpty(subStr)) {
                                        SUI sui = new SUI();
                                        sui.setId(modelId);
                                        sui.setParamvalues(subStr);
                                        sui.setTime(time);
                                        sui.setDesc("1");
                                        reportSuis.add(sui);

                                        Log.i(TAG, "readString: " + modelId + " - " + subStr);
                                    }
                                }
                            } else {
                                Log.e(TAG, "readString, invalid data: " + key + "-" + valueStr);
                            }
                        } else {
                            Log.e(TAG, "readString, invalid key: " + key);
                        }

                    } catch (Exception e) {
                        // A value that is not a String also lands here through the cast, and only
                        // that entry is lost.
                        Log.e(TAG, "readString, err: " + e.getMessage(), e);
                    }
                }

                Log.i(TAG, "reportData(), sui count: " + reportSuis.size());

                WupSessionInfo wupSessionInfo = FeatureTunnel.getOldReprotWupSession(reportSuis);

                SharkNetService sharkNetService = ((SharkNetService) ServiceCenter.getHostUseService(5));
                sharkNetService.sendOldProtocol(wupSessionInfo, new SharkNetService.IOldProtocolCallBack() {

                    @Override
                    public void onFinish(int ret, WupSessionInfo rsp) {
                        Log.i(TAG, "reportData(), sendOldProtocol, ret: " + ret);
                        if (ret == 0) {
                            ps.clear();
                            sIsReporting = false;
                            Log.i(TAG, "reportData(), clear reported data");
                        } else {
                            // The flag is cleared before the retry so the reposted task is not
                            // rejected by the reporting guard.
                            sIsReporting = false;

                            if (retryCount > 0) {
                                int c = retryCount - 1;
                                tryReportData(c);

                                Log.i(TAG, "reportData(), retry");
                            }
                        }
                    }
                });
            }

            @Override
            public String getName() {
                // Label the work queue uses for this task.
                return "DBService_ReportInfo";
            }
        }, 2, 0);
    }
}
