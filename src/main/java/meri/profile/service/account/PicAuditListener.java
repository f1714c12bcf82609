/*
 * Callback for picture audit rejections, given the url, reason and type.
 */
package meri.profile.service.account;

/**
 * Told when the server judges an uploaded picture not allowed.
 */
public interface PicAuditListener {

	void notifyIllegal(String url, String reason, int type);
}
