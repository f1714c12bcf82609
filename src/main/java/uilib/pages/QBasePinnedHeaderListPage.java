/*
 * Builds a page whose content is a QPinnedHeaderListView inflated from a layout resource and fed
 * by a QPinnedHeaderListAdapter over QPinnedHeaderListModel data. createContentView calls the
 * subclass hooks in a fixed order (pinned data, extension, header, footer) and wires the results
 * into the list. Elastic-scroll settings persist in fields and are applied at build time, or
 * forwarded at once if the list already exists. Methods that use the adapter need the content view
 * to have been built.
 */
package uilib.pages;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.list.IListExtension;
import uilib.components.list.QListView;
import uilib.components.list.QPinnedHeaderListAdapter;
import uilib.components.list.QPinnedHeaderListView;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QPinnedHeaderListModel;
import uilib.frame.BasePage;
import uilib.frame.UIConfig;

/**
 * BasePage派生类，抽象出列表页面，调用者只需要实现列表数据源？以及调用者如果有一些特殊需要自己实现的代 节点（比如标签newicon),只需要实现列表节点实现，而无需实现QListView，和QListAdapter相关逻辑
 * 
 * 
 */
public abstract class QBasePinnedHeaderListPage extends BasePage {

    /**
     * Supplies the grouped data; createContentView reads it once, before the list is inflated.
     */
    protected abstract List<QPinnedHeaderListModel> createPinnedDataList();

    protected IListExtension getExtensionImpl() {
        return null;
    }

    /**
     * Null by default, in which case no header is added.
     */
    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    protected QPinnedHeaderListView mPinnedHeaderListView;

    protected View mHeaderView;
    protected View mFooterView;

    public QBasePinnedHeaderListPage(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // The data and extension are fetched before inflation, so both hooks run even when nothing
        // else is customised.
        List<QPinnedHeaderListModel> modelList = createPinnedDataList();
        IListExtension impl = getExtensionImpl();
        // The layout's root must be a QPinnedHeaderListView, or the cast throws.
        mPinnedHeaderListView = (QPinnedHeaderListView) UIConfig.inflateUILibResource(R.layout.layout_pinned_listview, null);

        mPinnedListAdapter = new QPinnedHeaderListAdapter(mContext, modelList, impl);

        // Header and footer are attached before setAdapter is called.
        mHeaderView = createHeaderView();
        if (null != mHeaderView) {
            mPinnedHeaderListView.addHeaderView(mHeaderView);
        }

        mFooterView = createFooterView();
        if (null != mFooterView) {
            mPinnedHeaderListView.addFooterView(mFooterView);
        }

        mPinnedHeaderListView.setAdapter(mPinnedListAdapter);
        // Applies whatever elastic settings were stored before the view existed.
        mPinnedHeaderListView.setEnableElasticityScroll(mEnableElasticityScroll);
        mPinnedHeaderListView.setElasticityScrollerListener(mElasticityScrollerListener);
        return mPinnedHeaderListView;
    }

    /**
     * Protected so subclasses can reach adapter operations that this page does not forward; null
     * until createContentView runs.
     */
    protected QPinnedHeaderListAdapter mPinnedListAdapter;

    public List<QPinnedHeaderListModel> getPinnedHeaderListData() {
        return mPinnedListAdapter.getPinnedHeaderListData();
    }

    public void notifyDataSetChanged() {
        mPinnedListAdapter.notifyDataSetChanged();
    }
    
    /**
     * Walks the models one at a time through the single-model overload.
     */
    public void notifyPart(List<BaseItemModel> dataModelList) {
        for (BaseItemModel dataModel : dataModelList) {
            notifyPart(dataModel);
        }
    }

    public void notifyPart(BaseItemModel dataModel) {
        mPinnedListAdapter.notifyPart(mPinnedHeaderListView, dataModel);
    }

    public boolean isEnableElasticityScroll() {
        return mEnableElasticityScroll;
    }

    /**
     * Remembers the flag and, if the list is already built, applies it immediately.
     */
    public void setEnableElasticityScroll(boolean enableElasticityScroll) {
        mEnableElasticityScroll = enableElasticityScroll;
        if (null != mPinnedHeaderListView) {
            mPinnedHeaderListView.setEnableElasticityScroll(mEnableElasticityScroll);
        }
    }

    public void setElasticityScrollerListener(QListView.ElasticityScrollerListener elasticityScrollerListener) {
        mElasticityScrollerListener = elasticityScrollerListener;
        if (null != mPinnedHeaderListView) {
            mPinnedHeaderListView.setElasticityScrollerListener(mElasticityScrollerListener);
        }
    }

    // 开启下拉刷新
    public void setDownPushRefresh(View refreshView) {
        // The refresh view is not stored, so this does nothing before createContentView.
        if (null != mPinnedHeaderListView) {
            mPinnedHeaderListView.setDownPushRefresh(refreshView);
        }
    }

    // 关闭下拉刷新view
    public void dismissPushDownRefreshView() {
        if (null != mPinnedHeaderListView) {
            mPinnedHeaderListView.dismissPushDownRefreshView();
        }
    }

    // 默认启用弹性滚动
    private boolean mEnableElasticityScroll = true;
    private QListView.ElasticityScrollerListener mElasticityScrollerListener;

}
