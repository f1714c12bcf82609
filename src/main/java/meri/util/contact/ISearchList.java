package meri.util.contact;

import java.util.List;
import java.util.Set;

/**
 * 支持搜索和选择功能的列表
 * 
 */
public interface ISearchList {
    /**
     * 设置搜索关键字
     * @param key
     */
    void setSearchKey(String key);
    
    /**
     * 取消搜索关键字
     */
    void clearSearchKey();
    
    /**
     * 获取被选中的entityId列表
     * @return
     */
    List<Integer> getSelectedIds();
    
    /**
     * 获取指定位置的entityId
     * @param position
     * @return
     */
    int getEntityIdByIndex(int position);
    
    /**
     * 该条目是否被选中了
     * @param position
     * @return
     */
    boolean isIndexSelected(int position);
    
    /**
     * 全选
     */
    void selectAll();
    
    /**
     * 是否已经全部选中
     * @return
     */
    boolean isAllSelected();
    
    /**
     * 清空选择
     */
    void clearAllSelected();
    
    /**
     * 取消选中
     * @param index
     */
    void cancelSelected(int index);
    
    /**
     * 是否完全没有选中
     * @return
     */
    boolean isAllUnSelected();
    
    /**
     * 被选中
     * @param index
     */
    void markSelected(int index);
    
    /**
     * 设置当前已选中的集合
     * @param selectedSet
     */
    void setSelected(Set<Integer> selectedSet);
    
    /**
     * 获取已选中的id集合
     * @return
     */
    public Set<Integer> getSelectedSet();
    
    /**
     * 返回搜索列表大小
     * @return
     */
    int getCount();
}
