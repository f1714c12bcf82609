/*
 * Extends ImageModel with what an image-loading task needs: a task id, image type, loader type
 * with extra data, url, an enforce flag, the target ImageView and a completion listener. The
 * constructor passes the drawable and ILoadImage to ImageModel and sets the task type to
 * TYPE_IMAGE_TASK. Every other member is a plain holder with no checks and no dirty marking.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 带有加载任务信息的图片模型
 */
public class QQSecureImageModel extends ImageModel {
    /**
     * Values for mImageType; TYPE_COMMON is 0, the same as the field's default.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_NOT_CACHE = 1;
    // 广告图片
    public static final int TYPE_AD = 2;
    public static final int TYPE_COLOR_EGG = 3;

    //图片加载方式
    public static final int IMAGE_LOADER_REMOTE = 0;//缓存或远程，通过url
    public static final int IMAGE_LOADER_APK = 1;//从apk安装文件导入
    public static final int IMAGE_LOADER_SOFTWARE = 2;//从安装好的软件里面获取
    public static final int IMAGE_LOADER_LOCALE = 3; // 本地文件中加载
    //任务类型
    public static final int TYPE_IMAGE_TASK = 0;


    private String mTaskID;// 任务id
    private int mImageType; // 图片业务类型
    private int mImageLoaderType; // 图片加载方式
    /**
     * Untyped, so any reader must cast it according to mImageLoaderType.
     */
    private Object mObject;  //加载方式携带的附加信息
    private int mTaskType; // 任务类型
    private String mUrl;   //图片的网络地址
    private boolean mEnforce;
    private ImageView mImageView;
    private TaskListener mListener;

    public QQSecureImageModel(Drawable normalDrawableIcon, ILoadImage ilLoadImage) {
        super(normalDrawableIcon, ilLoadImage);

        // TYPE_IMAGE_TASK is 0, equal to the int default, so this only makes the task type
        // explicit.
        setTaskType(TYPE_IMAGE_TASK);
    }

    public String getTaskID() {
        return mTaskID;
    }

    public void setTaskID(String mTaskID) {
        this.mTaskID = mTaskID;
    }

    public int getImageLoaderType() {
        return mImageLoaderType;
    }

    public void setImageLoaderType(int mImageLoaderType) {
        this.mImageLoaderType = mImageLoaderType;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Only the reference is stored; nothing here attaches the model to the view.
     */
    public void setImageView(ImageView mInterestView) {
        this.mImageView = mInterestView;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isEnforce() {
        return mEnforce;
    }

    public void setEnforce(boolean mEnforce) {
        this.mEnforce = mEnforce;
    }

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int mImageType) {
        this.mImageType = mImageType;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

    public TaskListener getListener() {
        return mListener;
    }

    public void setListener(TaskListener mListener) {
        this.mListener = mListener;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int mTaskType) {
        this.mTaskType = mTaskType;
    }

    /**
     * 任务完成后，会执行本函数
     */
    public interface TaskListener {
        public abstract void onTaskFinish(QQSecureImageModel model);
    }
}
