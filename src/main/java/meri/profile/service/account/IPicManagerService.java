/*
 * Contract for uploading and deleting remote pictures by type. Each call reports back
 * asynchronously through a callback with a result code and a remote URL, and PicAuditListener
 * instances can be registered and removed. The ERR_ constants are the declared result codes.
 */
package meri.profile.service.account;

public interface IPicManagerService {

    public interface  PicUploadCallback{
        void onCallback(int retCode,String remoteUrl);
    }

    public interface  PicDelCallback{
        void onCallback(int retCode,String remoteUrl);
    }

    public static final int ERR_NONE                             = 0;
    public static final int ERR_FILE_WRITE_ERROR           = 1;
    public static final int ERR_DUPLICATE_TASK             = 2;
    public static final int ERR_SERVER_ERR                      = 3;
    public static final int ERR_SHARK_ERROR                 = 4;


    void uploadPic(String filePath,int picType,PicUploadCallback  picUploadCallback);
    void uploadPic(String filePath,int picType,boolean needCompress,PicUploadCallback  picUploadCallback);
    void delPic(String remoteUrl,int picType,PicDelCallback picDelCallback);

    void registerPicAuditListener(PicAuditListener picAuditListener);
    void unRegisterPicAuditListener(PicAuditListener picAuditListener);
}
