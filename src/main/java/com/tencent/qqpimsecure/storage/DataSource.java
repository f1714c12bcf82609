package com.tencent.qqpimsecure.storage;

import android.content.ContentProvider;

/**
 * A database of the app: the provider that owns its file, and the process that serves it.
 */
public final class DataSource {
	public final String author;
	public final ContentProvider provider;
	public final int runType;

	public DataSource(String author, ContentProvider provider, int runType) {
		this.author = author;
		this.provider = provider;
		this.runType = runType;
	}
}
