/*
 * Declares the two entry points where the page's bridge calls arrive; each call carries the
 * session it came from.
 */
package com.tencent.qqpimsecure.h5;

/**
 * The page's calls into the app, as the bridge script sends them through confirm(): invoke runs
 * the API funcName with its JSON params and answers the page's callbackId; on subscribes the page
 * to an event.
 */
public interface IApiForJS
{
    void invoke(String sessionId, int callbackId, String funcName, String params);

    void on(String sessionId, String eventName);
}
