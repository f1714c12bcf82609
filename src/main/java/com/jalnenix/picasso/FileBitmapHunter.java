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
		// The decoded path of the URI: Uri.fromFile escapes spaces and other characters in the URI
		// text. There is no file cache.
		String path = data.uri.getPath();

		Bitmap bitmap = decodeFile(path, data);
		return bitmap;
	}

}
