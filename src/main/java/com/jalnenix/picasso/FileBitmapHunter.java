package com.jalnenix.picasso;

import android.graphics.Bitmap;

import java.io.IOException;

class FileBitmapHunter extends BitmapHunter {

	static final String FILE = "file";

	FileBitmapHunter(Action action) {
		super(action);
	}

	@Override
	Bitmap decode(Request data) throws IOException {
		String url = data.uri.toString();
		// Strips "file:" from the URI text and decodes that path, with no file cache.
		String path = url.replace("file:", "");

		Bitmap bitmap = decodeFile(path, data);
		return bitmap;
	}

}
