/*
 * Parcelable result saying whether a plugin can be unloaded: its id, one of the REMOVEABLE,
 * UNREMOVEABLE, SO_NEED_REBOOT or FLEXIBLE states, optional tip text and an error code.
 */
package meri.pluginsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回所要卸载的插件的打断情况
 */
public class PiUnloadState implements Parcelable {
	/** 不能删除 */
	public static final int UNREMOVEABLE = -1;
	
	/** 不能删除，需要重启 */
	public static final int SO_NEED_REBOOT = -2;

	/** 可删除 */
	public static final int REMOVEABLE = 0;
	
	/** 插件可删除或不可删除 */
	public static final int FLEXIBLE = 1;
	
	/** 
	 * 插件ID.
	 */
	public int mPiId;

	/** 可删除状态.*/
	public int mUnloadState;
	
	/** 卸载提示. */
	public String mUninstallTips;
	
	/** 错误码. */
	public int mErrorCode;
	
	/**
	 * 标记返回结果，结果是可删除还是不可删除
	 * 
	 * @param unloadstate 可卸载的状态
	 */
	public PiUnloadState(int unloadstate) {
		// Only the state is set here; mPiId and mErrorCode stay 0 and mUninstallTips stays null
		// until they are assigned directly or through setUninstallTips.
		mUnloadState = unloadstate;
	}
	
	/**
	 * 设置卸载提示信息.
	 *
	 * @param msg 提示信息
	 */
	public void setUninstallTips(String msg) {
		mUninstallTips = msg;
	}
	
	/**
	 * 初始化
	 * 
	 * @param source 序列化对象
	 */
	PiUnloadState(Parcel source)
    {
        // Reads id, state, tips and error code in that order, which must match writeToParcel.
        this.mPiId = source.readInt();
        this.mUnloadState = source.readInt();
        this.mUninstallTips = source.readString();
        this.mErrorCode = source.readInt();
    }

    /**
     * 实现Parcelable.Creator接口
     */
    public static final Parcelable.Creator<PiUnloadState> CREATOR = new Parcelable.Creator<PiUnloadState>() {
        public PiUnloadState createFromParcel(Parcel in) {
            return new PiUnloadState(in);
        }

        public PiUnloadState[] newArray(int size) {
            return new PiUnloadState[size];
        }

    };

    /**
     * 实现Parcelable的方法
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 实现Parcelable的方法
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPiId);
        dest.writeInt(mUnloadState);
        dest.writeString(mUninstallTips);
        dest.writeInt(mErrorCode);
    }
}
