/*
 * A ListView adapter over BaseItemModel rows that keeps two lists: setData stores the caller's
 * list as a pending list, and notifyDataSetChanged copies it into the displayed list that
 * getCount, getItem and getView read. Row views come from the extension first, then from the
 * standard factory, and are refreshed through IUpdateableItem; icon views get their image through
 * Picasso after any earlier request on that view is cancelled. When preload is on and the list is
 * not flinging, each getView also prefetches images for the visible rows plus up to three rows on
 * each side. notifyPart refreshes single visible rows on the main thread without a full data-set
 * change.
 */
package uilib.components.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnenix.picasso.Picasso;
import com.jalnenix.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import uilib.components.item.IUpdateableIconItem;
import uilib.components.item.IUpdateableItem;
import uilib.components.model.BaseItemModel;
import uilib.components.model.ImageModel;
import uilib.tools.StandarItemViewUtil;

/**
 * 用于item model的ListView的Adapter
 */
public class QListAdapter extends BaseAdapter {

    private final String TAG = "QListAdapter";

    /** 上下文对象 */
    protected Context mContext;

    /**
     * The displayed list; only notifyDataSetChanged rewrites it, by clearing it and copying from
     * the pending list.
     */
    protected List<BaseItemModel> mDataModelList;
    /**
     * The caller's list, held by reference; changes made to it, including replaceItemModel, show
     * only after notifyDataSetChanged.
     */
    protected List<BaseItemModel> mTempDataModelList;

    private IListExtension mExtension;

    /**
     * Maps each view-type index to a model type() value, in the order the types are first seen;
     * mTypeMapSize counts the used slots.
     */
    private short[] mTypeMap;
    private int mTypeMapCapacity;
    private int mTypeMapSize;

    /** 是否只滚动一次 */
    private boolean mIsScorllOnce;

    /** 图片加载工具 */
    protected Picasso mPicasso;

    /** 是否开启了预加载 */
    private boolean mIsOpenPreLoad = false;

    /** 预加载的条数 */
    private static final int PRE_COUNT = 3;

    protected QListView mListView;

    /** 上次预加载的开始位置*/
    private int mLastStart = 0;
    /** 上次预加载的结束位置*/
    private int mLastEnd = 0;


    /** 是否正处于fling状态*/
    private boolean mIsFling = false;

    /**
     * 构造函数
     *
     * @param context
     * @param dataModelList
     * @param extension     <code>IListExtension</code>
     */
    public QListAdapter(Context context, List<BaseItemModel> dataModelList, IListExtension extension) {
        mContext = context;
        mExtension = extension;
        // The array is only ever appended to, so the number of distinct model types shown over the
        // adapter's life must stay within 38 plus the extension's count.
        mTypeMapCapacity = 38;
        if (mExtension != null) {
            mTypeMapCapacity += mExtension.extModelTypeCount();
        }
        mTypeMap = new short[mTypeMapCapacity];
        mTypeMapSize = 0;
        mPicasso = Picasso.with(mContext);
        // A non-null list is published at once; with null, mDataModelList stays null and getCount
        // returns 0 until the next notifyDataSetChanged.
        setData(dataModelList);
    }

    /**
     * 设置外部数据
     *
     * @param dataModelList <code>BaseItemModel</code>
     */
    public void setData(List<BaseItemModel> dataModelList) {
        // A null argument swaps in an empty pending list without notifying, so rows already shown
        // stay until the next notifyDataSetChanged.
        if (dataModelList != null) {
            mTempDataModelList = dataModelList;
            notifyDataSetChanged();
        } else {
            mTempDataModelList = new ArrayList<BaseItemModel>();
        }
    }

    /**
     * 获取外部数据
     *
     * @return <code>BaseItemModel</code>
     */
    public List<BaseItemModel> getData() {
        return mTempDataModelList;
    }

    /**
     * 替换掉一项itemmable
     *
     * @param newItemModel 新传进来的Model
     * @param oldItemModel 会被替换掉的Model
     * @return 返回位置， -1表示没有找到
     */
    public int replaceItemModel(BaseItemModel newItemModel, BaseItemModel oldItemModel) {
        // The search uses indexOf, so it finds the first element that equals the old model; the
        // returned index is in the pending list.
        int index = findPositionInTempData(oldItemModel);
        if (index >= 0) {
            mTempDataModelList.set(index, newItemModel);
        }
        return index;
    }

    /**
     * 从临时数据中找到这个Model的位置
     *
     * @param model
     */
    private int findPositionInTempData(BaseItemModel model) {
        if (mTempDataModelList != null) {
            return mTempDataModelList.indexOf(model);
        }
        return -1;
    }

    /**
     * 找到这个Model的位置
     *
     * @param model
     */
    public int findPosition(BaseItemModel model) {
        if (mDataModelList != null) {
            return mDataModelList.indexOf(model);
        }

        return -1;
    }

    @Override
    public int getCount() {
        if (mDataModelList != null) {
            return mDataModelList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (position > -1 && mDataModelList != null && position < mDataModelList.size()) {
            return mDataModelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie in [0, getViewTypeCount), and the
        // capacity is that bound.
        return mTypeMapCapacity;
    }

    @Override
    public int getItemViewType(int position) {
        BaseItemModel model = (BaseItemModel) getItem(position);
        return getItemViewType(model);
    }

    /**
     * 在当前的已使用map表中找到这种view的type value
     *
     * @param model <code>BaseItemModel</code>
     */
    protected int getItemViewType(BaseItemModel model) {
        if (model == null) {
            // A null model (position out of range) gets 0, the same index as the first mapped
            // type.
            return 0;
        }

        // Linear scan; for example, types seen as 5, 9, 5 get indexes 0, 1, 0. The map is never
        // cleared, so an index stays fixed across data changes.
        for (int index = 0; index < mTypeMapSize; index++) {
            if (mTypeMap[index] == model.type()) {
                return index;
            }
        }

        mTypeMap[mTypeMapSize] = model.type();
        mTypeMapSize++;
        return mTypeMapSize - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getItem, this reads the displayed list with no bounds check.
        BaseItemModel model = mDataModelList.get(position);
        // A recycled view is reused only for rows with the same view type, so each view is bound
        // to models of the type it was created for.
        if (convertView == null) {
            convertView = createView(model);
        }
        // Every full bind marks the model dirty; the notifyPart path does not.
        model.setDirty();

        if (convertView instanceof IUpdateableItem) {
            ((IUpdateableItem) convertView).updateView(model);
        }

        ImageView iconView = null;
        if (convertView instanceof IUpdateableIconItem) {
            iconView = ((IUpdateableIconItem) convertView).getIconView();
        }

        // 在异步加载图片之前，将之前的加载图片请求cancel掉
        if (iconView != null) {
            // Cancels whatever the reused view was still loading for its previous row, even
            // when the new model has no image model or no image to load.
            mPicasso.cancelRequest(iconView);
        }

        ImageModel imageModel = model.getImageModel();
        // 控件带图片
        if (imageModel != null) {
            if (imageModel.hasImage() && iconView != null) {
                // While flinging, asyncLoadImage only tries the cache and starts no load.
                asyncLoadImage(imageModel, iconView, mIsFling);
            }
        }

        // Running preload after each bind moves the prefetch window along as rows appear.
        preLoad();
        return convertView;
    }

    /**
     * 预加载
     */
    public void preLoad() {

        // When preload is enabled, setListView must have been called, because the visible range is
        // read from mListView.
        if (!mIsOpenPreLoad || mIsFling) {// 未开启 或者正处于flying状态禁止预加载
            return;
        }

        int count = getCount();
        if (count == 0) {
            return;
        }
        // 当前可见 start
        int firstPos = Math.max(mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount(), 0);
        firstPos = Math.min(firstPos, count -1);
        // 当前可见 end
        int lastPos = Math.min(mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount(), count - 1);
        lastPos = Math.max(lastPos, 0);

        int start = Math.max(firstPos - PRE_COUNT, 0);
        int end = Math.min(lastPos + PRE_COUNT, count - 1);

        // 取消上次预加载多余的item
        if (mLastEnd > 0) {
            // Rows that were in the last window but above the new start are cancelled. For
            // example, last window 0..14 and new window 2..17 cancel rows 0 and 1.
            for (int i = mLastStart; i < start; i++) {

                BaseItemModel model = mDataModelList.get(i);
                cancelOnPreLoad(model);
            }
            // This walks down from the old end, cancelling rows now below the new end.
            for (int i = mLastEnd; i > end; i--) {

                BaseItemModel model = mDataModelList.get(i);
                cancelOnPreLoad(model);
            }
        }

        //保证可见的item优先加载
        //查找可见的item
        for (int i = firstPos; i <= end; i++) {

            BaseItemModel model = mDataModelList.get(i);
            preLoadImage(model);

        }

        //查找可见上方的item
        for (int i = start; i < firstPos; i++) {

            BaseItemModel model = mDataModelList.get(i);
            preLoadImage(model);
        }

        mLastStart = start;
        mLastEnd = end;
    }

    /**
     * 预加载图片
     */
    private void preLoadImage(BaseItemModel model) {
        if (model != null) {

            ImageModel imageModel = model.getImageModel();
            if (imageModel != null && imageModel.hasImage()) {
                // The key returned by fetch is stored on the image model so that a later quickInto
                // can find the cached image.
                imageModel.mInternalCacheKey = mPicasso.load(imageModel.getImageUri())
                        .expiredInMills(imageModel.getExpiredInMills()).noFade().fetch();
            }
        }
    }

    /**
     * 取消预加载
     */
    private void cancelOnPreLoad(BaseItemModel model) {
        ImageModel imageModel = model.getImageModel();
        if (imageModel != null && imageModel.hasImage()) {
            mPicasso.cancelRequest(model);
        }
    }

    /**
     * 异步加载列表上的图片 如果控件未显示，则不需调用
     * <p/>
     * 默认显示defaultIcon
     */
    void asyncLoadImage(ImageModel imageModel, ImageView imageView, boolean isFling) {
        // quickInto sets the image at once from the stored key or the default icon and reports
        // whether that finished the job, as for a local or already cached image.
        boolean set = mPicasso.quickInto(imageView, imageModel.getDefaultIcon(), imageModel.mInternalCacheKey);
        // 如果是本地的图片或者缓存中已经有图片,或者正处于滑动状态则不进行处理
        if (!set && !isFling) {
            RequestCreator c = mPicasso.load(imageModel.getImageUri())
                    .expiredInMills(imageModel.getExpiredInMills()).noFade();

            // A full load shows the default icon until it completes, and its key is stored for
            // later quick binds.
            imageModel.mInternalCacheKey = c.placeholder(imageModel.getDefaultIcon()).into(imageView);
        }
    }

    /**
     * 创建view，先用IListExtension创建，如果没有，再调用默认(StandarItemViewUtil)创建view
     *
     * @param model <code>BaseItemModel</code>
     */
    public View createView(BaseItemModel model) {
        View view = null;
        if (mExtension != null) {
            // The extension gets the first chance; a null result falls back to the standard item
            // factory.
            view = mExtension.createExtUpdateableItem(model);
        }
        if (view == null) {
            view = StandarItemViewUtil.createStandarItemView(mContext, model);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mDataModelList == null) {
            // The displayed list is created on first use and then always refilled in place from
            // the pending list.
            mDataModelList = new ArrayList<BaseItemModel>();
        }
        mDataModelList.clear();
        mDataModelList.addAll(mTempDataModelList);
        super.notifyDataSetChanged();

        mIsScorllOnce = false;
        // Clearing the last preload window keeps the next preload from cancelling row indexes of
        // the old data.
        mLastEnd = 0;
    }

    /**
     * 取出对应的项做局部刷新，不会置成脏
     *
     * @param dataModelList
     */
    public void notifyPart(final ListView listView, final List<BaseItemModel> dataModelList) {
        // 将整个操作放到主线程的handler里执行
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets callers on any thread use this; the update runs later,
        // against whatever rows are visible then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The passed list is read when the runnable runs, not when it is posted.
                for (int i = 0; i < dataModelList.size(); i++) {

                    BaseItemModel model = dataModelList.get(i);
                    doNotifyPart(listView, model);
                }
            }
        });
    }

    /**
     * 取出对应的项做局部刷新，不会置成脏
     *
     * @param model
     */
    public void notifyPart(final ListView listView, final BaseItemModel model) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                doNotifyPart(listView, model);
            }
        });
    }

    private void doNotifyPart(final ListView listView, BaseItemModel model) {
        try {
            // No setDirty and no cancel here; the image load always runs as if not flinging.
            View item = findVisibleItemByModel(listView, model);
            if (item != null && item instanceof IUpdateableItem) {
                ((IUpdateableItem) item).updateView(model);
            }
            ImageView iconView = null;
            if (item != null && item instanceof IUpdateableIconItem) {
                iconView = ((IUpdateableIconItem) item).getIconView();
            }
            ImageModel imageModel = model.getImageModel();
            if (imageModel != null && imageModel.hasImage() && iconView != null) {
                asyncLoadImage(imageModel, iconView, false);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public View findVisibleItemByModel(final ListView listView, BaseItemModel model) {
        // 可见项中的第一个visibled index.
        int fvp = listView.getFirstVisiblePosition();
        // listAdapter的index
        int mp = findPosition(model);
        if (mp < 0) {
            return null;
        }

        // 传进去的是要返回view的index，而listadapter的和listview之间差了header，所以要加header个数
        int headerViewsCount = listView.getHeaderViewsCount();
        View v = listView.getChildAt(mp + headerViewsCount - fvp);
        return v;
    }

    /**
     * 是否只滚动一次
     *
     * @param isScorllOnce
     */
    public void setIsScorllOnec(boolean isScorllOnce) {
        mIsScorllOnce = isScorllOnce;
    }

    /**
     * 是否开启预加载
     */
    public void setIsOpenPreLoad(boolean isOpenPreLoad) {
        mIsOpenPreLoad = isOpenPreLoad;
    }


    /**
     * Both preload and the pinned-header subclass read this list view, so it must be set before
     * either runs.
     */
    public void setListView(QListView listView) {
        mListView = listView;
    }

    /**
     * While set, preload is skipped and getView starts no network loads.
     */
    public void setIsFling(boolean isFling) {
        mIsFling = isFling;
    }
}
