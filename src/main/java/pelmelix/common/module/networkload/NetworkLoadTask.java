package pelmelix.common.module.networkload;

/**
 * One download: where from (mUrl, or mChangeUrl when a retry moves to another address), where to
 * (mParentPath/mName), its size and progress, its state and error. NetworkLoadTaskListener hears its
 * changes.
 */
public class NetworkLoadTask {
	public String mUrl;
	public String mName;
	public long mSize;
	public int mState;
	public String mParentPath;
	public long mCurrentSize;
	public boolean isSupportRange;
	/** 1: downloaded silently, in the background; 0: in view. */
	public int mDownLoadType;
	public String mChangeUrl;
	public boolean isOnChangeRetry;
	public int mPauseState;
	public String mUniqueKey;
	/** The key that the user of the task chose, to tell its tasks apart. */
	public String mCustomUniqueKey;
	public float mProgress;
	public int mErrorCode;
	public String mErrorMsg;

	public boolean isDownloadSilenceType() {
		return mDownLoadType == 1;
	}

	public void setToDownloadSilenceType() {
		mDownLoadType = 1;
	}

	/** What tells this task from the others. */
	public String getUniqueKey() {
		return mUniqueKey;
	}
}
