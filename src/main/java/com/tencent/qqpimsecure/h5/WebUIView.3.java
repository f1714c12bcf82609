package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.meri.common.FakePi;
import com.tencent.qqpimsecure.R;
import com.tencent.server.task.ShareUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import meri.util.BaseReceiver;
import meri.util.FeatureUtil;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.utils.Log;
import uilib.components.QToast;
import uilib.frame.BasePage;

public class WebUIView extends BasePage implements View.OnClickListener
{
    private Handler mWorkHandler = null;

    /**
     * Keyed by share transaction. Entries are removed when the matching response arrives.
     */
    private Map<String, ShareUtil.ShareCallback> mShareWxCallbackMap = new HashMap<String, ShareUtil.ShareCallback>();
    /**
     * Ture: 分享到朋友圈; false: 分享到会话
     */
    private Map<String, Boolean> mShareWxTimelineMap = new HashMap<String, Boolean>();

    private class PermControlModel
    {
        private String mSuffix = "";
        /**
         * The lists start empty rather than null, so a model with no parsed ids can still be
         * iterated.
         */
        private List<Integer> mAllowIds = new ArrayList<Integer>();
        private List<Integer> mNotAllowIds = new ArrayList<Integer>();
    }

    private class AndroidApiFroJS implements IApiForJS
    {
        private MyReceiver mMyReceiver = null;

        @Override
        public void on(String sessionId, String eventName)
        {
            if (eventName == null) {
                return;
            }

            // Anything other than a result of exactly 1 drops the event.
            if (checkPermission(eventName, false) != 1) {
                return;
            }

            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        private List<PermControlModel> mPermControlList = null;

        public void init()
        {
            // Registers only once, so calling init again does not add a second receiver.
            if (mMyReceiver == null) {
                mMyReceiver = new MyReceiver();

                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("action_wx_resp");
                intentfilter.addAction("qqpimsecure.piaccount.action.call_result");
                intentfilter.addAction("p.c.f.updated");
                intentfilter.addAction("qqpimsecure.action.msg_h5_to_plugin_callback");
                intentfilter.addAction("qqpimsecure.action.msg.download_callback");
                intentfilter.addAction("qqpimsecure.action.msg_h5_acttoken_callback");
                try {
                    // Only senders holding the "com.tencent.qqsecure.INNER_BROCAST" permission can
                    // deliver these actions. With no handler given, doOnRecv runs on the main
                    // thread.
                    getActivity().registerReceiver(mMyReceiver,
                            intentfilter, "com.tencent.qqsecure.INNER_BROCAST", null);
                } catch (Exception e) {
                    Log.e("WebUIView", "registerReceiver: " + e);
                }
            }
        }

        public void destroy()
        {
            if (mMyReceiver != null) {
                try {
                    getActivity().unregisterReceiver(mMyReceiver);
                    // Cleared only after unregistering succeeds. If it throws, the field stays
                    // set, so a later destroy retries and init does not register again.
                    mMyReceiver = null;
                } catch (Exception e) {
                    Log.e("WebUIView", "onDestroy() unregisterReceiver: " + e);
                }
            }
        }

        private class MyReceiver extends BaseReceiver
        {
            @Override
            public void doOnRecv(Context context, Intent intent)
            {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                String action = intent.getAction();
                if ("p.c.f.updated".equals(action)) {
                    if (mWorkHandler != null) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The list is loaded on the work thread and swapped in under this
                                // object's lock, so readers locking the same object see either the
                                // old list or the new one.
                                synchronized (AndroidApiFroJS.this) {
                                    mPermControlList = loadPermControl();
                                }
                            }
                        });
                    } else {
                        // Without a work handler the update is dropped, and the old rules stay in
                        // force until the next broadcast.
                        Log.w("WebUIView", "[wv_perm]prepare to loadPermControl() " +
                                "but mWorkhandler is null!");
                    }
                } else if ("qqpimsecure.action.msg.download_callback".equals(action)) {
                    // Missing extras default to progress 0 and state -1.
                    float progress = intent.getFloatExtra("extra_download_progress", 0);
                    int state = intent.getIntExtra("extra_download_state", -1);

                    JSONObject resultJSON = new JSONObject();
                    try {
                        resultJSON.put("eventName", "downloadChange");
                        // Values are sent as strings, so state 2 and progress 0.5 become "2" and
                        // "0.5".
                        resultJSON.put("state", state+"");
                        resultJSON.put("progress",progress+"");
                        doBroadcast(resultJSON);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("qqpimsecure.action.msg_h5_to_plugin_callback".equals(action)) {
                    handleMsg2PluginCallback(intent);
                } else if ("qqpimsecure.action.msg_h5_acttoken_callback".equals(action)) {
                    handleActTokenCallback(intent);
                } else if ("qqpimsecure.piaccount.action.call_result".equals(action)) {
                    doOnQQLoginCallback(intent);
                } else if ("action_wx_resp".equals(action)) {
                    String transaction = intent.getStringExtra("k.ts");
                    // A missing "k.ec" extra reads as 0 and is handled as a success.
                    int errCode = intent.getIntExtra("k.ec", 0);
                    Log.i("WebUIView", "transaction: " + transaction + " errCode: " + errCode);
                    // 0 means the share succeeded, -5 that it is not supported
                    switch (errCode) {
                    // Only these codes show the generic failure toast. Other non-zero codes show
                    // no toast but still reach the callback below.
                    case -4:
                    case -3:
                    case -1:
                        QToast.ShowShortToast(context, R.string.wv_share_else);
                        break;
                    case -5:
                        QToast.ShowShortToast(context, R.string.wv_share_not_support);
                        break;
                    case 0:
                        QToast.ShowShortToast(context, R.string.wv_share_success);
                        if (transaction != null) {
                            Boolean isTimeline = null;
                            synchronized (mShareWxTimelineMap) {
                                // Removing the entry means each transaction is reported at most
                                // once, so a repeated response finds nothing.
                                isTimeline = mShareWxTimelineMap.remove(transaction);
                            }
                            // The report is sent only for transactions recorded in the timeline
                            // map. True and false pick different report ids.
                            if (isTimeline != null) {
                                if (isTimeline) {
                                    FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                            261130, 4);
                                } else {
                                    FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                            261131, 4);
                                }
                            }
                        }
                        break;
                    }
                    // The callback runs for every errCode, and it is removed so it fires once per
                    // transaction.
                    if (transaction != null) {
                        ShareUtil.ShareCallback scb = null;
                        synchronized (mShareWxCallbackMap) {
                            scb = mShareWxCallbackMap.remove(transaction);
                        }
                        if (scb != null) {
                            if (errCode == 0) {
                                scb.onSuccess();
                            } else {
                                scb.onError(errCode);
                            }
                        }
                    }
                }
            }
        }

        private Map<String, Integer> mJSApiMap = null;
    }
}
