/*
 * Builds a page whose content is a single QListView fed by a QListAdapter, so subclasses supply
 * only the item models and, if they want, an IListExtension, a header and a footer.
 * createContentView hands off to createListView, which calls those hooks in order and wires their
 * results into the new list. Elastic-scroll settings are kept in fields, so values set before the
 * list exists are applied when it is built. The data and notify methods go straight to the
 * adapter, so they need the content view to have been created first.
 */
package uilib.pages;

import android.content.Context;
import android.view.View;

import java.util.List;

import uilib.components.list.IListExtension;
import uilib.components.list.QListAdapter;
import uilib.components.list.QListView;
import uilib.components.model.BaseItemModel;
import uilib.frame.BasePage;

/**
 * BasePage派生类，抽象出列表页面，调用者只需要实现列表数据源？以及调用者如果有一些特殊需要自己实现的代 节点（比如标签newicon),只需要实现列表节点实现，而无需实现QListView，和QListAdapter相关逻辑
 * 
 * 
 */
public abstract class QBaseListPage extends BasePage {

    /**
     * Read through createAdapter; the list it returns becomes the adapter's initial data.
     */
    protected abstract List<BaseItemModel> createModelListData();

    /**
     * Default null; an override returns the extension that the adapter receives along with the
     * models.
     */
    protected IListExtension getExtensionImpl() {
        return null;
    }

    /**
     * Returning null, as here, means createListView adds no header.
     */
    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    protected QListView mQListView;

    protected View mHeaderView;

    protected View mFooterView;

    public QBaseListPage(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return createListView();
    }

    /**
     * Reports the stored flag, which defaults to true and is kept even while no list exists.
     */
    public boolean isEnableElasticityScroll() {
        return mEnableElasticityScroll;
    }

    /**
     * Stores the flag for createListView and, if the list already exists, applies it at once.
     */
    public void setEnableElasticityScroll(boolean enableElasticityScroll) {
        mEnableElasticityScroll = enableElasticityScroll;
        if (null != mQListView) {
            mQListView.setEnableElasticityScroll(mEnableElasticityScroll);
        }
    }

    public void setElasticityScrollerListener(QListView.ElasticityScrollerListener elasticityScrollerListener) {
        mElasticityScrollerListener = elasticityScrollerListener;
        if (null != mQListView) {
            mQListView.setElasticityScrollerListener(mElasticityScrollerListener);
        }
    }

    // 开启下拉刷新
    public void setDownPushRefresh(View refreshView) {
        // Unlike the elastic settings, the refresh view is not stored, so calling this before the
        // content view is built has no effect.
        if (null != mQListView) {
            mQListView.setDownPushRefresh(refreshView);
        }
    }

    // 关闭下拉刷新view
    public void dismissPushDownRefreshView() {
        if (null != mQListView) {
            mQListView.dismissPushDownRefreshView();
        }
    }

    // 默认启用弹性滚动
    private boolean mEnableElasticityScroll = true;
    private QListView.ElasticityScrollerListener mElasticityScrollerListener;

    /**
     * Header and footer are added before setAdapter, and the stored elastic settings are pushed
     * afterwards so anything set earlier takes effect. Because this method is final, subclasses
     * customise the list only through the hooks.
     */
    protected final View createListView() {
        mQListView = new QListView(mContext);

        mListAdapter = createAdapter();

        mHeaderView = createHeaderView();
        if (null != mHeaderView) {
            mQListView.addHeaderView(mHeaderView);
        }

        mFooterView = createFooterView();
        if (null != mFooterView) {
            mQListView.addFooterView(mFooterView);
        }

        mQListView.setAdapter(mListAdapter);
        mQListView.setEnableElasticityScroll(mEnableElasticityScroll);
        mQListView.setElasticityScrollerListener(mElasticityScrollerListener);
        return mQListView;
    }

    /**
     * Overridable point for supplying a different adapter; it calls createModelListData and then
     * getExtensionImpl.
     */
    protected QListAdapter createAdapter() {
        List<BaseItemModel> modelList = createModelListData();
        IListExtension impl = getExtensionImpl();
        return new QListAdapter(mContext, modelList, impl);
    }

    @Override
    public void onDestroy() {
        // The list is torn down before the base page runs its own destruction.
        if (null != mQListView) {
            mQListView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Null until createListView runs, so the public data methods below throw if called before the
     * content view exists.
     */
    private QListAdapter mListAdapter;

    public void setListData(List<BaseItemModel> dataModelList) {
        mListAdapter.setData(dataModelList);
    }

    public List<BaseItemModel> getListData() {
        return mListAdapter.getData();
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes each model in turn through the single-model overload; an empty list does nothing.
     */
    public void notifyPart(List<BaseItemModel> dataModelList) {
        for (BaseItemModel dataModel : dataModelList) {
            notifyPart(dataModel);
        }
    }

    public void notifyPart(BaseItemModel dataModel) {
        // Passes the list view as well, so the adapter can reach the on-screen view for that
        // model.
        mListAdapter.notifyPart(mQListView, dataModel);
    }

    public int replaceItemModel(BaseItemModel newItemModel, BaseItemModel oldItemModel) {
        return mListAdapter.replaceItemModel(newItemModel, oldItemModel);
    }

    public int findPosition(BaseItemModel dataModel) {
        return mListAdapter.findPosition(dataModel);
    }

}
