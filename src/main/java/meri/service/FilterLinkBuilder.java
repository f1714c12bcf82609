/*
 * Builds an ordered array of filter names by appending preset groups, or single names, to one list
 * held by the builder, then copying that list out in build. Each method appends and returns the
 * same builder, so calls chain and their names pile up in call order. Calling two presets that
 * share a name, such as ProgressFilter, puts that name in the array twice, because nothing removes
 * duplicates. The list is kept after build, so a later build returns every name added so far.
 */
package meri.service;

import java.util.ArrayList;
import java.util.List;

public class FilterLinkBuilder {
    public static final String ProgressFilter = "ProgressFilter";
    public static final String RefreshPathFilter = "RefreshPathFilter";
    public static final String EmptyDirFilter = "EmptyDirFilter";
    public static final String HideDirFilter = "HideDirFilter";
    public static final String SoftRootFilter = "SoftRootFilter";
    public static final String SoftRubbishFilter = "SoftRubbishFilter";
    public static final String ComRubbishFilter = "ComRubbishFilter";
    public static final String LowComRubbishFilter = "LowComRubbishFilter";
    public static final String WhitePathFilter = "WhitePathFilter";
    public static final String NotifyVisitFilter = "NotifyVisitFilter";
    public static final String ExtraFileInfoGetterFilter = "ExtraFileInfoGetterFilter";
    /**
     * Insertion order is kept and is the order build copies out; the list starts empty, so build
     * with no prior calls gives a zero-length array.
     */
    private List<String> mFilterNameList = new ArrayList<String>();

    /**
     * Appends seven names, including ComRubbishFilter and LowComRubbishFilter. The NoSysRub preset
     * below appends only four and adds SoftRootFilter in their place.
     */
    public FilterLinkBuilder addBuildin4DeepCleanWithSysRub() {
        mFilterNameList.add(FilterLinkBuilder.ProgressFilter);
        mFilterNameList.add(FilterLinkBuilder.RefreshPathFilter);
        mFilterNameList.add(FilterLinkBuilder.HideDirFilter);
        mFilterNameList.add(FilterLinkBuilder.EmptyDirFilter);
        mFilterNameList.add(FilterLinkBuilder.ComRubbishFilter);
        mFilterNameList.add(FilterLinkBuilder.SoftRubbishFilter);
        mFilterNameList.add(FilterLinkBuilder.LowComRubbishFilter);
        return this;
    }

    public FilterLinkBuilder addBuildin4DeepCleanNoSysRub() {
        mFilterNameList.add(FilterLinkBuilder.ProgressFilter);
        mFilterNameList.add(FilterLinkBuilder.RefreshPathFilter);
        mFilterNameList.add(FilterLinkBuilder.SoftRootFilter);
        mFilterNameList.add(FilterLinkBuilder.SoftRubbishFilter);
        return this;
    }

    public FilterLinkBuilder addBuildin4SpaceMgr() {
        mFilterNameList.add(FilterLinkBuilder.ProgressFilter);
        mFilterNameList.add(FilterLinkBuilder.WhitePathFilter);
        mFilterNameList.add(FilterLinkBuilder.ComRubbishFilter);
        mFilterNameList.add(FilterLinkBuilder.SoftRubbishFilter);
        return this;
    }

    /**
     * Unlike addBuildin4SpaceMgr, this preset leaves out ProgressFilter and SoftRubbishFilter and
     * adds NotifyVisitFilter.
     */
    public FilterLinkBuilder addBuildin4SpaceMgrAndVisitAll() {
        mFilterNameList.add(FilterLinkBuilder.WhitePathFilter);
        mFilterNameList.add(FilterLinkBuilder.NotifyVisitFilter);
        mFilterNameList.add(FilterLinkBuilder.ComRubbishFilter);
        return this;
    }

    public FilterLinkBuilder addBuildin4Wechat() {
        mFilterNameList.add(FilterLinkBuilder.ProgressFilter);
        mFilterNameList.add(FilterLinkBuilder.SoftRubbishFilter);
        return this;
    }

    public FilterLinkBuilder addBuildinGetBaseFileInfo() {
        mFilterNameList.add(FilterLinkBuilder.NotifyVisitFilter);
        return this;
    }

    /**
     * Appends ExtraFileInfoGetterFilter ahead of NotifyVisitFilter; addBuildinGetBaseFileInfo
     * appends only NotifyVisitFilter.
     */
    public FilterLinkBuilder addBuildinGetExtranFileInfo() {
        mFilterNameList.add(FilterLinkBuilder.ExtraFileInfoGetterFilter);
        mFilterNameList.add(FilterLinkBuilder.NotifyVisitFilter);
        return this;
    }

    /**
     * Takes any string unchecked, null included, and places it at the current end of the list.
     */
    public FilterLinkBuilder addFilter(String filterName) {
        mFilterNameList.add(filterName);
        return this;
    }

    /**
     * Copies each element into a new array sized to the list, so later builder calls do not change
     * an array already returned.
     */
    public String[] build() {
        String[] filterNameArray = new String[mFilterNameList.size()];
        for (int i = 0; i < mFilterNameList.size(); i++) {
            filterNameArray[i] = mFilterNameList.get(i);
        }
        return filterNameArray;
    }
}
