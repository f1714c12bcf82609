/*
 * Lets a caller learn whether a download finished or failed.
 */
package com.jalnenix.picasso;

/**
 * Told the outcome of RequestCreator.download on the main thread.
 */
public interface Callback {
	void onSuccess();

	void onError();
}
