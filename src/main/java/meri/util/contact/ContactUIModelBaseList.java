/*
 * Base for contact UI model lists: the constructor builds a GeneralContactSearchList and gives it
 * the pinyin provider from getPinyinProvider, and subclasses turn that data into item models in
 * createModelListData.
 */
package meri.util.contact;

import android.content.Context;

import java.util.List;

import uilib.components.model.BaseItemModel;

public abstract class ContactUIModelBaseList {

    private List<BaseItemModel> mModelList;
    
    protected GeneralContactSearchList mGeneralContactSearchList;

    public final GeneralContactSearchList getSearchList() {
        return mGeneralContactSearchList ;
    }
    
    public ContactUIModelBaseList(Context contex) {
        mGeneralContactSearchList = new GeneralContactSearchList( contex );
        // getPinyinProvider runs during construction, so a subclass override runs before that
        // subclass's own fields are initialized; the default passes null.
        mGeneralContactSearchList.setContactPinyinProvider( getPinyinProvider() );
    }

    
    
    
    // /////////////////////////////////////////////////////////////////
    //                       以下为模版填充部分                                                              //
    // /////////////////////////////////////////////////////////////////
    public boolean isReady(){
        // The default reports ready; subclasses can override it.
        return true ;
    }
    public GeneralContactSearchList.IPinyinProvider getPinyinProvider() {
    	return null ;
    }
    
    
    //子类需要把从上述函数获取的信息转化为实际数据
    public abstract List<BaseItemModel> createModelListData() ;

}
