package com.tencent.qqpimsecure.storage;

import java.util.HashMap;

import meri.pluginsdk.PiEncryptDBProvider;

/**
 * The app's databases by author, each provider created once on first use.
 */
public final class DBSourceConfig {
	private static final HashMap<String, DataSource> sSources = new HashMap<String, DataSource>();

	private DBSourceConfig() {
	}

	/** Whether the encrypted databases can be opened; while not, their tables live in the plain database. */
	public static boolean isEncryptAvailable() {
		return true;
	}

	/** The database of this author, or null for an author the app does not have. */
	public static synchronized DataSource getDataSource(String author) {
		DataSource source = sSources.get(author);
		if (source == null) {
			source = create(author);
			if (source != null) {
				sSources.put(author, source);
			}
		}
		return source;
	}

	private static DataSource create(String author) {
		if ("QQSecureProvider".equals(author)) {
			return new DataSource(author, new QQSecureProvider(), QQSecureProvider.RUNTYPE);
		}
		if ("EncryptQQSecureProvider".equals(author)) {
			if (!isEncryptAvailable()) {
				return getDataSource("QQSecureProvider");
			}
			return new DataSource(author, new EncryptQQSecureProvider(), PiEncryptDBProvider.RUNTYPE);
		}
		if ("SecureudDBProvider".equals(author)) {
			return new DataSource(author, new SecureudDBProvider(), PiEncryptDBProvider.RUNTYPE);
		}
		if ("ConfigProvider".equals(author)) {
			return new DataSource(author, new ConfigProvider(), 1);
		}
		if ("MeriExtProvider".equals(author)) {
			return new DataSource(author, new MeriExtProvider(), 1);
		}
		return null;
	}
}
