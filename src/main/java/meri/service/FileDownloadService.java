/*
 * Declares a queued file download whose result comes back to a callback as an integer code.
 */
package meri.service;

public interface FileDownloadService {
     interface FileDownloadCallback {
         void onFinish(int retCode);
     }

    void queueGetFile(String url, String savePath, String fileName, String fileMd5, boolean overwrite, FileDownloadCallback callback);
}
