/*
 * Flattens groups, each an optional father model followed by its son models, into the parent
 * adapter's rows, and keeps a pinned header view showing the father model of the current group.
 * notifyDataSetChanged copies the pending groups, rebuilds the flat pending rows from them and
 * lets the parent publish those rows. onScroll asks the list view to reconfigure its header.
 * getPinnedHeaderState tells whether the next row starts a new group, and configurePinnedHeader
 * creates the header child once, then rebinds and measures it for the group of the given position.
 * Header clicks and partial refreshes of the pinned model go to the model currently pinned.
 */
package uilib.components.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import uilib.components.item.IUpdateableIconItem;
import uilib.components.item.IUpdateableItem;
import uilib.components.model.BaseItemModel;
import uilib.components.model.ImageModel;
import uilib.components.model.QPinnedHeaderListModel;

/**
 * 悬浮ListView的Adapter
 * <p/>
 * 设置的数据是QPinnedHeaderListModel中父Model和子Model的组合数据，
 * 如果IListExtension对此fatherItemModel的渲染为空，则普通渲染。
 * <p/>
 * FatherItemModel//分类1
 * SonItemModelList// 选项1，2，3 SonItemModel
 * FatherItemModel //分类2
 * SonItemModelList//选项1 SonItemModel
 */
public class QPinnedHeaderListAdapter extends QListAdapter implements QPinnedHeaderListView.IPinnedHeaderAdapter, AbsListView.OnScrollListener,
        View.OnClickListener {

    /**
     * The caller's groups, held by reference; mPinnedDataList is the copy that the header logic
     * reads.
     */
    private List<QPinnedHeaderListModel> mTempPinnedDataList = new ArrayList<>();
    private View mPinnedHeaderView;
    private BaseItemModel mPinnedHeaderModel;

    protected List<QPinnedHeaderListModel> mPinnedDataList = new ArrayList<>();

    /**
     * This id lets later configure calls find the header child created on the first call.
     */
    public static final int HEADER_VIEW_ID = 600;
    /**
     * Set once the header child has been created and added.
     */
    protected boolean isNeedRelayout;

    /**
     * 构造函数
     *
     * @param context
     * @param pinnedDataList 悬浮的数据
     * @param extension      <code>IListExtension</code>
     */
    public QPinnedHeaderListAdapter(Context context, List<QPinnedHeaderListModel> pinnedDataList, IListExtension extension) {
        // The parent starts with an empty pending list; setPinnedHeaderListData then flattens the
        // groups and publishes them.
        super(context, null, extension);
        setPinnedHeaderListData(pinnedDataList);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

        mPinnedHeaderView = header;

        int groupIndex = getGroupByPosition(position);// 第几个分组
        BaseItemModel model = mPinnedDataList.get(groupIndex).getFatherItemModel();
        if (model == null) {
            // A group with no father model hides the header instead of removing it.
            header.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
        View headerView = header.findViewById(HEADER_VIEW_ID);

        // 还没有父类布局时先创建
        if (headerView == null && model != null) {
            isNeedRelayout = true;
            headerView = createView(model);
            headerView.setId(HEADER_VIEW_ID);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout) header).addView(headerView, layoutParams);
        }

        if (headerView != null && model != null) {
            model.setDirty();
            if (headerView instanceof IUpdateableItem) {
                ((IUpdateableItem) headerView).updateView(model);
            }

            ImageView iconView = null;
            if (headerView instanceof IUpdateableIconItem) {
                iconView = ((IUpdateableIconItem) headerView).getIconView();
            }

            if (iconView != null) {
                mPicasso.cancelRequest(iconView);
            }
            ImageModel imageModel = model.getImageModel();
            // 控件带图片
            if (imageModel != null && imageModel.hasImage() && iconView != null) {
                asyncLoadImage(imageModel, iconView, false);
            }

            // 需要重新计算视图的宽高，否则无效
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mListView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            header.measure(widthMeasureSpec, heightMeasureSpec);
            // onClick reads mPinnedHeaderModel when clicked, so it always acts on the model bound
            // most recently.
            header.setOnClickListener(this);
            mPinnedHeaderModel = model;
        }

    }

    @Override
    public void onClick(View view) {
        if (mPinnedHeaderModel != null && mPinnedHeaderModel.getItemClickListener() != null) {
            mPinnedHeaderModel.getItemClickListener().onClick(mPinnedHeaderModel, 0);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {

        // Returns 0 for invalid input or empty data, 2 when the next row belongs to a different
        // group, and otherwise 1, including for the last row.
        if (position < 0 || mDataModelList == null || mDataModelList.size() == 0 || mPinnedDataList == null || mPinnedDataList.size() == 0) {
            return 0;
        }

        int nowGroupIndex = -1;

        if (position + 1 < mDataModelList.size()) {

            nowGroupIndex = getGroupByPosition(position);
            int tempGroup = getGroupByPosition(position + 1);

            if (nowGroupIndex != tempGroup) {
                nowGroupIndex = tempGroup;
                return 2;
            }
        }
        return 1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ((QPinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Walks the groups, adding up their row counts: a group with a father takes its sons plus one
     * row, a group without a father takes its sons only. Position becomes a 1-based count. For
     * example, with groups (father plus 2 sons) and (3 sons), position 3 becomes 4; it exceeds the
     * first total of 3 and fits within the second total of 6, giving group 1. Positions past the
     * end give 0.
     */
    private int getGroupByPosition(int position) {
        int group = 0;
        int addNowPosition = 0;

        position++;

        for (int i = 0; i < mPinnedDataList.size(); i++) {

            if (mPinnedDataList.get(i).getFatherItemModel() != null) {

                addNowPosition = addNowPosition + mPinnedDataList.get(i).getSonItemModelList().size() + 1;
                if (position <= addNowPosition) {
                    group = i;
                    break;
                }
            } else {
                addNowPosition = addNowPosition + mPinnedDataList.get(i).getSonItemModelList().size();
                if (position <= addNowPosition) {
                    group = i;
                    break;
                }
            }

        }

        return group;

    }

    @Override
    public void notifyDataSetChanged() {
        // The parent's pending list is cleared and refilled in place, so the flat rows always
        // follow the current groups.
        mPinnedDataList.clear();
        mPinnedDataList.addAll(mTempPinnedDataList);

        List<BaseItemModel> dataList = getData();
        dataList.clear();

        for (int i = 0; i < mPinnedDataList.size(); i++) {
            // Null groups are skipped when flattening.
            if (mPinnedDataList.get(i) != null) {
                if(mPinnedDataList.get(i).getFatherItemModel() != null){
                    dataList.add(mPinnedDataList.get(i).getFatherItemModel());
                }
                dataList.addAll(mPinnedDataList.get(i).getSonItemModelList());
            }
        }

        // The parent then copies the rebuilt rows into the displayed list and notifies.
        super.notifyDataSetChanged();
    }

    @Override
    public int replaceItemModel(BaseItemModel newItemModel, BaseItemModel oldItemModel) {

        // Matches by identity, unlike the parent's equals search, and returns the group index
        // rather than a row position. The change shows after notifyDataSetChanged.
        for (int i = 0; i < mTempPinnedDataList.size(); i++) {
            if (mTempPinnedDataList.get(i).getFatherItemModel() == oldItemModel) {
                mTempPinnedDataList.get(i).setFatherItemModel(newItemModel);
                return i;
            }

            for (int j = 0; j < mTempPinnedDataList.get(i).getSonItemModelList().size(); j++) {
                if (mTempPinnedDataList.get(i).getSonItemModelList().get(j) == oldItemModel) {
                    mTempPinnedDataList.get(i).getSonItemModelList().set(j, newItemModel);
                    return i;
                }
            }

        }

        return -1;

    }

    /**
     * 批量添加悬浮项
     *
     * @param pinnedDataList
     */
    public void setPinnedHeaderListData(List<QPinnedHeaderListModel> pinnedDataList) {

        // A null argument keeps the current groups and rows; the header model is still recomputed
        // below.
        if (pinnedDataList != null) {
            mTempPinnedDataList = pinnedDataList;

            List<BaseItemModel> dataList = new ArrayList<>();
            for (int i = 0; i < pinnedDataList.size(); i++) {
                if(pinnedDataList.get(i).getFatherItemModel() != null){
                    dataList.add(pinnedDataList.get(i).getFatherItemModel());
                }
                dataList.addAll(pinnedDataList.get(i).getSonItemModelList());
            }

            // super.setData calls notifyDataSetChanged, which is this class's override, so the
            // rows are rebuilt from mTempPinnedDataList right away.
            super.setData(dataList);
        }

        if(mTempPinnedDataList.size() > 0){
            // Before any scroll configures the header, the pinned model is the first group's
            // father, which may be null.
            mPinnedHeaderModel = mTempPinnedDataList.get(0).getFatherItemModel();
        } else {
            mPinnedHeaderModel = null;
        }
    }

    /**
     * 获取所有的悬浮项
     */
    public List<QPinnedHeaderListModel> getPinnedHeaderListData() {
        return mTempPinnedDataList;
    }

    /**
     * 设置外部数据
     *
     * @param dataModelList <code>BaseItemModel</code>
     */
    @Override
    @Deprecated
    public void setData(List<BaseItemModel> dataModelList) {
        // Any flat list set here is replaced by rows rebuilt from the groups at the next
        // notifyDataSetChanged.
        super.setData(dataModelList);
    }

    @Override
    public void notifyPart(ListView listView, List<BaseItemModel> dataModelList) {
        // The row update is posted to the main thread, but the header refresh below runs at once
        // on the calling thread, before that posted update.
        super.notifyPart(listView, dataModelList);
        if (mPinnedHeaderView != null && mPinnedHeaderModel != null && dataModelList != null && dataModelList.contains(mPinnedHeaderModel)) {
            configurePinnedHeader(mPinnedHeaderView, listView.getFirstVisiblePosition(), 255);
            // The model is marked dirty again after configurePinnedHeader, which also calls
            // setDirty.
            mPinnedHeaderModel.setDirty();
            listView.invalidate();
        }
    }

    @Override
    public void notifyPart(ListView listView, BaseItemModel model) {
        super.notifyPart(listView, model);
        if (mPinnedHeaderView != null && mPinnedHeaderModel != null && model == mPinnedHeaderModel) {
            configurePinnedHeader(mPinnedHeaderView, listView.getFirstVisiblePosition(), 255);
            mPinnedHeaderModel.setDirty();
            listView.invalidate();
        }
    }
}
