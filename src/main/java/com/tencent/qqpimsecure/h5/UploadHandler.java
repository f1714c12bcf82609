/*
 * Connects a web view's file input to the system chooser. openFileChooser keeps the page's
 * callback and starts the chooser for the result code. Whoever receives that activity result must
 * pass it to onResult, which answers the kept callback once and clears it.
 */
package com.tencent.qqpimsecure.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import pelmelix.common.utils.Log;

/**
 * A file input of the page: lets the user pick a file (the page's activity gets the result under
 * WebUIView.FILECHOOSER_RESULTCODE) and hands the picked file, or null, to the page.
 */
public class UploadHandler
{
    private static final String TAG = "UploadHandler";

    private final Context mContext;
    private ValueCallback<Uri> mUploadMessage;

    public UploadHandler(Context context)
    {
        mContext = context;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // mContext must be an Activity; a failed cast or a missing chooser lands in the catch,
        // which answers the page with null so its input is not left waiting.
        try
        {
            ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, null), WebUIView.FILECHOOSER_RESULTCODE);
        }
        catch (Exception e)
        {
            Log.e(TAG, "openFileChooser: " + e);
            onResult(Activity.RESULT_CANCELED, null);
        }
    }

    public void onResult(int resultCode, Intent data)
    {
        // Cancel, any other result code or no data all give null, which tells the page nothing was
        // picked.
        Uri result = (resultCode != Activity.RESULT_OK || data == null) ? null : data.getData();
        if (mUploadMessage != null)
        {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
