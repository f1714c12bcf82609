/*
 * Checks a WeChat pay order with the backend before payment is launched. checkPayRequest first
 * reports the request's fields as a statistic. Then, on a pooled thread, it packs the intent's
 * extras into a verification struct and sends it through the shark network service. The callback
 * starts payment through WXPayUtil only if the first returned order has the expected type and
 * decodes to a zero return code; any other outcome shows a failure toast. Outcomes are reported
 * through wxpayErrorReport with code "4", "5" or "6".
 */
package com.tencent.qqpimsecure.wxapi.pay;

import Protocol.MSecCoral.CSHandGetData;
import Protocol.MSecCoral.Order;
import Protocol.MSecCoral.SCPushTrafficOrder;
import Protocol.MSecCoral.StCsWeiXinVeri;
import Protocol.MSecCoral.StScWeiXinVeri;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.R;

import java.util.ArrayList;

import meri.service.ISharkCallBack;
import meri.service.SharkNetService;
import meri.service.ThreadPoolManager;
import meri.util.FeatureUtil;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;

import uilib.components.QToast;

public class OrderReporter
{
    private final String TAG = "OrderReporter";
    /**
     * The decoded verification result must carry this return code for payment to start.
     */
    protected static final int  SUCCESS     = 0;
    /**
     * The first returned order must have this orderType before its contents are decoded.
     */
    protected static final int  ORDER_TYPE  = 36;
    /**
     * @category 订单上报
     * @param context Context instance
     * @param intent wxapi data passed
     * */
    public void checkPayRequest(final Context context, final Intent intent)
    {
        // A null intent has no order data, so failure is reported with code "4" and no prepay id,
        // and nothing is sent.
        if(intent == null){
            QToast.ShowLongToast(context, R.string.wv_order_request_unavailable);
            WXPayUtil.wxpayErrorReport("4", null);
            return;
        }
        //统计点上报   
        reportRequestWXPay(intent);
        
        // Both services are fetched on the calling thread, while the network request itself is
        // built and sent inside the pooled task.
        final SharkNetService sharkNetService = (SharkNetService)ServiceCenter.getHostUseService(5);
        ThreadPoolManager threadPool = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
        threadPool.addTask(new Runnable(){

            @Override
            public void run()
            {
                // Extras are read inside the task, which is why the intent and context parameters
                // are final.
                final StCsWeiXinVeri verifyInfo = getVarifyData(intent);
                CSHandGetData data = new CSHandGetData();
                data.getType = 3;
                data.varifyInfo = verifyInfo;
                sharkNetService.sendShark(1007, data, 
                        new SCPushTrafficOrder(), 2, new ISharkCallBack() {
                             @Override
                             public void onFinish(int seqNo, int cmdId, int retCode,
                                         int dataRetCode, JceStruct resp)
                             {
                                 Log.i(TAG, "Cmd_CSReportTestSpeed onFinish " + resp);
                                 Log.i(TAG, "cmdId = " + cmdId + ", retCode = " + retCode);
                                 // A non-zero retCode, null response, null or empty order list,
                                 // null first order or other order type all fall through to the
                                 // failure toast below.
                                 if (retCode == 0 && resp != null) {
                                     SCPushTrafficOrder scPushOrder = (SCPushTrafficOrder) resp;
                                     if(scPushOrder.vecOrder != null && !scPushOrder.vecOrder.isEmpty()){
                                         // Only the first order is examined; any further orders in
                                         // vecOrder are ignored.
                                         Order order = scPushOrder.vecOrder.get(0);
                                         if(order!=null && order.orderType == ORDER_TYPE){
                                             StScWeiXinVeri weixinResult = new StScWeiXinVeri();
                                             // Decodes orderContentEx into weixinResult, whose
                                             // retCode decides whether payment starts.
                                             JceStructUtil.getJceStruct(order.orderContentEx, weixinResult, false);
                                             if (weixinResult != null && weixinResult.retCode == SUCCESS) {
                                                 WXPayUtil.launchWXPayReq(context, intent);
                                                 WXPayUtil.wxpayErrorReport("5", intent.getStringExtra("prepayId"));
                                                 // Returns so the success path skips the failure
                                                 // toast and the code "6" report.
                                                 return;
                                             }
                                         }
                                     }
                                 }
                                 // Shared failure exit for every path that did not return above;
                                 // the report still includes the prepay id from the intent.
                                 QToast.ShowLongToast(context, R.string.wv_order_request_failed);
                                 WXPayUtil.wxpayErrorReport("6", intent.getStringExtra("prepayId"));
                             }
                });
            }
        }, "order-reportMessage");
    }
    
    /**
     * 上报统计
     * @param intent
     */
    private void reportRequestWXPay(Intent intent){
        Log.i(TAG, "OrderReporter 统计点上报 start");
        // Runs synchronously on the caller's thread, before the verification task is queued.
        ArrayList<String> tempList = getReportInfo(intent);
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(),
                261187, tempList, 1);
        Log.i(TAG, "OrderReporter 统计点上报 end");
    }
    
    private StCsWeiXinVeri getVarifyData(Intent intent){
        StCsWeiXinVeri weixinInfo = new StCsWeiXinVeri();
        // Missing numeric extras default to -1 (-1.0f for totalFee), so the server sees -1 rather
        // than zero; missing string extras stay null.
        weixinInfo.buyCount = intent.getIntExtra("totalCount", -1);
        weixinInfo.extraData = intent.getStringExtra("extData");
        weixinInfo.partnerId = intent.getStringExtra("partnerId");
        weixinInfo.partnerSign = intent.getStringExtra("partnerSign");
        // phoneNum is filled from the businessModule extra, the same value that appears as the
        // fourth statistic entry.
        weixinInfo.phoneNum = intent.getStringExtra("businessModule");
        weixinInfo.prepayId = intent.getStringExtra("prepayId");
        weixinInfo.productId = intent.getIntExtra("productId", -1);
        weixinInfo.randomStr = intent.getStringExtra("randomStr");
        weixinInfo.timeStamp = intent.getLongExtra("timeStamp", -1);
        weixinInfo.totalFee = intent.getFloatExtra("totalFee", -1.0f);
        Log.i(TAG, "Verify Data: buyCount = " + weixinInfo.buyCount +
                ", extraData = " + weixinInfo.extraData + 
                ", partnerId = " + weixinInfo.partnerId +
                ", partnerSign = " + weixinInfo.partnerSign +
                ", phoneNum = " + weixinInfo.phoneNum +
                ", prepayId = " + weixinInfo.prepayId +
                ", procduct = " + weixinInfo.productId +
                ", randomStr = " + weixinInfo.randomStr +
                ", timeStamp = " + weixinInfo.timeStamp +
                ", totalFee = " + weixinInfo.totalFee);
        return weixinInfo;
    }
    
    private ArrayList<String> getReportInfo(Intent intent){
        // Builds 13 values in a fixed order, so an entry's position is its meaning in the report.
        // Absent string extras add null entries, and absent numbers add "-1" or "-1.0". For
        // example, a missing productId with totalFee 9.9 gives "-1" and "9.9" at positions two and
        // three.
        ArrayList<String> tempList = new ArrayList<String>();
        tempList.add(intent.getStringExtra("partnerId"));                  //合作者
        tempList.add(String.valueOf(intent.getIntExtra("productId", -1))); //商品id
        tempList.add(String.valueOf(intent.getFloatExtra("totalFee", -1.0f)));//总价
        tempList.add(intent.getStringExtra("businessModule"));               //业务模块
        tempList.add(String.valueOf(intent.getIntExtra("totalCount", -1)));  //购买数量
        tempList.add(intent.getStringExtra("extData"));   //第三方数据包
        tempList.add(intent.getStringExtra("randomStr"));                 //随机字串
        tempList.add(intent.getStringExtra("partnerSign"));               //sign 签名    
        tempList.add(intent.getStringExtra("prepayId"));                  //预支付id
        // packageValue, nonceStr and sign are reported here but are not part of the verification
        // struct sent to the backend.
        tempList.add(intent.getStringExtra("packageValue"));             //拓展信息
        tempList.add(intent.getStringExtra("nonceStr"));                  //随机字串
        tempList.add(String.valueOf(intent.getLongExtra("timeStamp", -1)));   //时间戳     
        tempList.add(intent.getStringExtra("sign"));                        //微信sign
        Log.i(TAG, "repost info = " + tempList.size());
        return tempList;
    }
}
