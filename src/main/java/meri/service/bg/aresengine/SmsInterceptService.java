/*
 * Declares SMS interception: filterData screens an SmsEntity with a result callback and returns an
 * int, and addRecoverSms records content with a time.
 */
package meri.service.bg.aresengine;

import meri.service.aresengine.model.SmsEntity;
import meri.service.aresengine.model.SmsFilterResultCallback;

public interface SmsInterceptService {

    int RESULT_NONE = 0;
    int RESULT_BLOCK = 1;
    int RESULT_PASS = 2;
    int RESULT_REPLACE = 3;
    int RESULT_DUPLICATE = 4;
    int RESULT_RECOVER_IGNORE = 5;

    void addRecoverSms(String content, long time);

    int filterData(SmsEntity sms, SmsFilterResultCallback cb);

}
