/*
 * Pairs one group item model with the list of item models under it. The child list starts empty,
 * but setSonItemModelList replaces the reference and accepts null, and the getter returns the live
 * list.
 */
package uilib.components.model;

import java.util.ArrayList;
import java.util.List;

public class QPinnedHeaderListModel {
    /**
     * 分组项
     */
    private BaseItemModel mFatherItemModel;

    /**
     * 列表项
     */
    private List<BaseItemModel> mSonItemModelList = new ArrayList<BaseItemModel>();

    public BaseItemModel getFatherItemModel() {
        return mFatherItemModel;
    }

    public void setFatherItemModel(BaseItemModel mFatherItemModel) {
        this.mFatherItemModel = mFatherItemModel;
    }

    public List<BaseItemModel> getSonItemModelList() {
        return mSonItemModelList;
    }

    public void setSonItemModelList(List<BaseItemModel> mSonItemModelList) {
        this.mSonItemModelList = mSonItemModelList;
    }
}
