/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/** What a message carries: a picture, a web page. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
