package com.jalnenix.picasso;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
	/**
	 * Load the data of the given uri.
	 * 
	 * @param uri
	 *            the uri to load
	 * @param expiredInMills
	 *            how long a cached copy stays valid, 0 for no expiry
	 * @return Downloader.Response representing the loaded data
	 */
	public Response load(Uri uri, long expiredInMills) throws IOException;

	/**
	 * Thrown by HttpDownloader for HTTP status codes of 300 and above.
	 */
	class ResponseException extends IOException {
		public ResponseException(String message) {
			super(message);
		}
	}

	/**
	 * Only this package can build a Response. isFromCache is true when the stream came from the
	 * disk cache.
	 */
	class Response {
		private final InputStream stream;
		private final boolean cached;
		private final long contentLength;

		Response(InputStream stream, boolean loadedFromCache, long contentLength) {
			this.stream = stream;
			this.cached = loadedFromCache;
			this.contentLength = contentLength;
		}

		InputStream getInputStream() {
			return stream;
		}

		long getContentLength() {
			return contentLength;
		}

		boolean isFromCache() {
			return cached;
		}
	}
}
