/*
 * Decodes a network image. It fetches the image through the downloader with the request's expiry,
 * buffers the whole body, then decodes it, sampling it down first when the request has a size.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads http and https URIs through the downloader, which keeps them in its disk cache.
 */
class NetworkBitmapHunter extends BitmapHunter {

	NetworkBitmapHunter(Action action) {
		super(action);
	}

	@Override
	Bitmap decode(Request data) throws IOException {
		// HttpDownloader gives null when the body could not be kept in its disk cache.
		Downloader.Response response = picasso.downloader.load(data.uri, expiredInMills);
		if (response == null) {
			return null;
		}

		// The body is read whole, so that a sized request can decode it twice: bounds, then pixels.
		InputStream stream = response.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			Utils.copy(stream, buffer);
		} finally {
			Utils.closeQuietly(stream);
		}
		byte[] bytes = buffer.toByteArray();

		// For a sized request, a bounds-only pass fills outWidth and outHeight without allocating
		// pixels, and the same options object then goes to calculateInSampleSize and to the final
		// decode.
		BitmapFactory.Options options = createBitmapOptions(data);
		if (data.hasSize()) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			calculateInSampleSize(data, options);
		}
		// decodeByteArray gives null for bytes it cannot decode, and that null is returned just as
		// for a missing response.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}
}
