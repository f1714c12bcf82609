/*
 * Holds the metadata for one downloadable tool package as public fields: identity, version,
 * package format, download info, detail-page content, and card and tag state. It passes that data
 * between processes through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * fields in the same fixed order, so any field added or moved must change in both at the same
 * position. The framework rebuilds instances through CREATOR, and booleans travel as 1/0 ints
 * through the two converters. Two helpers split the first detail2Summary entry on CRLF to choose
 * the lines a page or card shows.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppBaseCommonTool implements Parcelable{
    
    /**
     * Package-format codes stored in packageType; because the field is a plain int, nothing stops
     * it from holding a value outside these three.
     */
    public static interface PkgType {
        public static final int EPKG_TYPE_JAR = 0; // Jar包
        public static final int EPKG_TYPE_APK = 1; // 独立的APK，安装方式为独立包安装
        public static final int EPKG_TYPE_REUNION_JAR = 2; // 集成的Jar
    }
    
    /**
     * Tag codes stored in tagType; like PkgType, these are plain ints with no range check on the
     * field.
     */
    public static interface ETagType{
        public static final int ETAG_TYPE_NORMAL = 0;
        public static final int ETAG_TYPE_HOT = 1;
        public static final int ETAG_TYPE_NEW = 2;
    }
    
    /**
     * Encodes a boolean as 1 or 0 so writeToParcel can store it with writeInt.
     */
    protected int convertBooleanToInt(boolean bool) {
        if (bool) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only exactly 1 decodes to true, so a parcelled value of 2 or -1 reads back as false; this is
     * the inverse of convertBooleanToInt for the values it produces.
     */
    protected boolean convertIntToBoolean(int i) {
        if (i == 1) {
            return true;
        } else {
            return false;
        }
    }
    
    public int id;
    public String pkg;
    public String name;
    public String fullName;
    public int versionCode;
    public String versionName;
    public int packageType; // 参考上面的PkgType定义
    public int pluginLevel;

    /**
     * The Parcel constructor sets this and the other String lists to fresh ArrayList instances
     * before filling them, while the no-arg constructor leaves them null.
     */
    public List<String> dependence;

    public String packageMd5;
    public long packageSize; // 下载安装包的大小
    
    public String downloadUrl; // 下载安装包地址
    public long downloadNum; // 累计下载次数
    
    public String iconUrl;

    public int detailStyle; // 详情页样式
    public String detail1Feature;
    public String detail1Summary;
    public List<String> detail1ImageUrls;
    public List<String> detail1BigImageUrls;
    public List<String> detail2ImageUrls;
    public List<String> detail2Summary;
    public boolean isNeedRoot;
    public boolean isWrapWithHost;
    public boolean isVisible; //是否在工具管理页显示
    public String creationTime;       // 该应用创建时间
    public int tipsType;
    public long filterId;             // 推荐筛选条件
    
    public int cardStatus;            // 卡片状态
    public int tagType;               // tag标签，参考上面的ETagType定义
    public int cardAddType;
    public String jumpFunctionID;
    
    public int silentDownloadSplit;
    public String silentDownloadFinishTipsContent;  // 静默下载完成后的提示内容
    /**
     * Reads only the first detail2Summary entry and returns up to two of its CRLF-separated lines
     * for the detail page, or null when the list is null or empty or that entry is empty.
     */
    public List<String> getDetail2Description()
    {
        if (detail2Summary == null || detail2Summary.size() == 0)
        {
            return null;
        }
        String desc2 = detail2Summary.get(0);
        if (TextUtils.isEmpty(desc2))
        {
            return null;
        }
        // String.split drops trailing empty pieces, so "x\r\n" yields ["x"] and a string made only
        // of "\r\n" yields a zero-length array, which ends in the final else and returns null; a
        // bare "\n" does not split.
        String[] strDesc = desc2.split("\r\n");
        if (strDesc == null)
        {
            return null;
        }
        List<String> desc = new ArrayList< String>();
        // Picks the last two of the first four lines: four or more lines give indices 2 and 3,
        // with anything after the fourth ignored; three lines give 1 and 2; two lines give 0 and
        // 1; one line returns just that line. Example: "a\r\nb\r\nc" returns [b, c].
        if (strDesc.length >=4)
        {
            desc.add(strDesc[2]);
            desc.add(strDesc[3]);
            return desc;
        }
        else if (strDesc.length == 3)
        {
            desc.add(strDesc[1]);
            desc.add(strDesc[2]);
            return desc;
        }
        else if (strDesc.length == 2)
        {
            desc.add(strDesc[0]);
            desc.add(strDesc[1]);
            return desc;
        }
        else if (strDesc.length == 1)
        {
            desc.add(strDesc[0]);
            return desc;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Uses the same input and null rules as getDetail2Description but keeps the first one or two
     * lines for the card, so "a\r\nb\r\nc" returns [a, b] here.
     */
    public List<String> getDetail2CardDescription() {
        if (detail2Summary == null || detail2Summary.size() == 0) {
            return null;
        }

        String desc2 = detail2Summary.get(0);
        if (TextUtils.isEmpty(desc2)) {
            return null;
        }

        String[] strDesc = desc2.split("\r\n");
        // A zero-length array comes from an entry made only of CRLF separators and returns null
        // rather than an empty list.
        if (strDesc == null || strDesc.length == 0) {
            return null;
        }

        List<String> desc = new ArrayList<String>();
        // A single line gives a one-element list; any longer split keeps only indices 0 and 1.
        if (strDesc.length == 1) {
            desc.add(strDesc[0]);
        } else {
            desc.add(strDesc[0]);
            desc.add(strDesc[1]);
        }
        return desc;
    }
    
    /**
     * Prints every parcelled field in declaration order; lists print through their own toString,
     * and null fields print as "null".
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("AppBaseCommonTool [");
        sb.append("id=");
        sb.append(id);
        sb.append(", ");
        sb.append("pkg=");
        sb.append(pkg);
        sb.append(", ");
        sb.append("name=");
        sb.append(name);
        sb.append(", ");
        sb.append("fullName=");
        sb.append(fullName);
        sb.append(", ");
        sb.append("versionCode=");
        sb.append(versionCode);
        sb.append(", ");
        sb.append("versionName=");
        sb.append(versionName);
        sb.append(", ");
        sb.append("packageType=");
        sb.append(packageType);
        sb.append(", ");
        sb.append("pluginLevel=");
        sb.append(pluginLevel);
        sb.append(", ");
        sb.append("dependence=");
        sb.append(dependence);
        sb.append(", ");
        sb.append("packageMd5=");
        sb.append(packageMd5);
        sb.append(", ");
        sb.append("packageSize=");
        sb.append(packageSize);
        sb.append(", ");
        sb.append("downloadUrl=");
        sb.append(downloadUrl);
        sb.append(", ");
        sb.append("downloadNum=");
        sb.append(downloadNum);
        sb.append(", ");
        sb.append("iconUrl=");
        sb.append(iconUrl);
        sb.append(", ");
        sb.append("detailStyle=");
        sb.append(detailStyle);
        sb.append(", ");
        sb.append("detail1Feature=");
        sb.append(detail1Feature);
        sb.append(", ");
        sb.append("detail1Summary=");
        sb.append(detail1Summary);
        sb.append(", ");
        sb.append("detail1ImageUrls=");
        sb.append(detail1ImageUrls);
        sb.append(", ");
        sb.append("detail1BigImageUrls=");
        sb.append(detail1BigImageUrls);
        sb.append(", ");
        sb.append("detail2ImageUrls=");
        sb.append(detail2ImageUrls);
        sb.append(", ");
        sb.append("detail2Summary=");
        sb.append(detail2Summary);
        sb.append(", ");
        sb.append("isNeedRoot=");
        sb.append(isNeedRoot);
        sb.append(", ");
        sb.append("isWrapWithHost=");
        sb.append(isWrapWithHost);
        sb.append(", ");
        sb.append("isVisible=");
        sb.append(isVisible);
        sb.append(", ");
        sb.append("creationTime=");
        sb.append(creationTime);
        sb.append(", ");
        sb.append("tipsType=");
        sb.append(tipsType);
        sb.append(", ");
        sb.append("filterId=");
        sb.append(filterId);
        sb.append(", ");
        sb.append("cardStatus=");
        sb.append(cardStatus);
        sb.append(", ");
        sb.append("tagType=");
        sb.append(tagType);
        sb.append(", ");
        sb.append("cardAddType=");
        sb.append(cardAddType);
        sb.append(", ");
        sb.append("jumpFunctionID=");
        sb.append(jumpFunctionID);
        sb.append(", ");
        sb.append("silentDownloadSplit=");
        sb.append(silentDownloadSplit);
        sb.append(", ");
        sb.append("silentDownloadFinishTipsContent=");
        sb.append(silentDownloadFinishTipsContent);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Leaves every field at its Java default, so the lists are null and both description helpers
     * return null until detail2Summary is set.
     */
    public AppBaseCommonTool() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one mismatched read or type
     * shifts every later value and corrupts the whole object.
     */
    public AppBaseCommonTool(Parcel source) {
        id = source.readInt();
        pkg = source.readString();
        name = source.readString();
        fullName = source.readString();
        versionCode = source.readInt();
        versionName = source.readString();
        packageType = source.readInt();
        pluginLevel = source.readInt();
        
        dependence = new ArrayList<String>();
        // readList appends the parcelled elements into the empty list created just above, using
        // the class loader of List to resolve them.
        source.readList(dependence, List.class.getClassLoader());
        packageMd5 = source.readString();
        packageSize = source.readLong();
        downloadUrl = source.readString();
        downloadNum = source.readLong();
        iconUrl = source.readString();
        
        detailStyle = source.readInt();
        detail1Feature = source.readString();
        detail1Summary = source.readString();
        
        detail1ImageUrls = new ArrayList<String>();
        source.readList(detail1ImageUrls, List.class.getClassLoader());
        detail1BigImageUrls = new ArrayList<String>();
        source.readList(detail1BigImageUrls, List.class.getClassLoader());
        detail2ImageUrls = new ArrayList<String>();
        source.readList(detail2ImageUrls, List.class.getClassLoader());
        detail2Summary = new ArrayList<String>();
        source.readList(detail2Summary, List.class.getClassLoader());

        
        // The three flags come back as ints in the order isNeedRoot, isWrapWithHost, isVisible,
        // matching the writes in writeToParcel.
        isNeedRoot = convertIntToBoolean(source.readInt());
        isWrapWithHost = convertIntToBoolean(source.readInt());
        isVisible = convertIntToBoolean(source.readInt());
        
        creationTime = source.readString();
        tipsType = source.readInt();
        filterId = source.readLong();
        
        cardStatus = source.readInt();
        tagType = source.readInt();
        cardAddType = source.readInt();
        jumpFunctionID = source.readString();
        
        silentDownloadSplit = source.readInt();
        silentDownloadFinishTipsContent = source.readString();
    }
    
    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     * 
     * @return a bitmask indicating the set of special object types marshaled by
     *         the Parcelable.
     */
    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are flagged; every field is a
        // primitive, a String, or a String list.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     * 
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May
     *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format and must stay in step, field for field and type
        // for type, with the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(pkg);
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeInt(packageType);
        dest.writeInt(pluginLevel);
        
        // Lists are written with writeList, so the constructor must read them back with readList
        // at the same position.
        dest.writeList(dependence);
        dest.writeString(packageMd5);
        dest.writeLong(packageSize);
        dest.writeString(downloadUrl);
        dest.writeLong(downloadNum);
        dest.writeString(iconUrl);
        
        dest.writeInt(detailStyle);
        dest.writeString(detail1Feature);
        dest.writeString(detail1Summary);
        dest.writeList(detail1ImageUrls);
        dest.writeList(detail1BigImageUrls);
        dest.writeList(detail2ImageUrls);
        dest.writeList(detail2Summary);
        // Booleans are written as 1 or 0 because Parcel is handled here only through int, long,
        // String and list calls.
        dest.writeInt(convertBooleanToInt(isNeedRoot));
        dest.writeInt(convertBooleanToInt(isWrapWithHost));
        dest.writeInt(convertBooleanToInt(isVisible));
        
        dest.writeString(creationTime);
        dest.writeInt(tipsType);
        dest.writeLong(filterId);
        
        dest.writeInt(cardStatus);
        dest.writeInt(tagType);
        dest.writeInt(cardAddType);
        dest.writeString(jumpFunctionID);
        
        dest.writeInt(silentDownloadSplit);
        dest.writeString(silentDownloadFinishTipsContent);
    }

    /**
     * The Parcelable mechanism locates this public static field by the name CREATOR, so it must
     * keep that name and stay static.
     */
    public static final Parcelable.Creator<AppBaseCommonTool> CREATOR = new Parcelable.Creator<AppBaseCommonTool>() {

        @Override
        public AppBaseCommonTool createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes this object's fields from the
            // parcel's current position.
            AppBaseCommonTool item = new AppBaseCommonTool(source);
            return item;
        }

        @Override
        public AppBaseCommonTool[] newArray(int size) {
            // Returns an array whose slots are all null, for the framework to fill when it
            // unparcels arrays.
            return new AppBaseCommonTool[size];
        }
    };
}
