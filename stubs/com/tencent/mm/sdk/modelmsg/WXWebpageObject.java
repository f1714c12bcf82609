/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
