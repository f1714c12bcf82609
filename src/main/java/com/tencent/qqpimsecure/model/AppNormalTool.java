/*
 * AppNormalTool extends the base tool record with install state and with the version that is
 * installed locally, and carries all of it across an Android Parcel. writeToParcel writes the base
 * fields first and then seven fields of its own in a fixed order. The Parcel constructor lets the
 * base constructor read its part, then reads the same seven fields back in the same order.
 * Booleans travel as ints through convertBooleanToInt and convertIntToBoolean. copyLocalProperty
 * moves the device-local state from one instance to another, and toString prints both its own and
 * the inherited fields.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppNormalTool extends AppBaseCommonTool {
    public boolean isInstalled;
    public int compatibleType;
    public boolean isSilentDownload;
    public int netWorkType;
    public int addType; // 添加类型
    public int localVersionCode; //本地已安装版本
    public String localVersionName; //本地已安装版本

    public AppNormalTool() {
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because the Parcel constructor calls super(in) before it
        // reads anything else, so both sides see the same byte order.
        super.writeToParcel(dest, flags);
        // Parcel gets an int here, and the constructor turns it back into a boolean with
        // convertIntToBoolean in the matching slot.
        dest.writeInt(convertBooleanToInt(isInstalled));
        dest.writeInt(compatibleType);
        dest.writeInt(convertBooleanToInt(isSilentDownload));
        dest.writeInt(netWorkType);
        dest.writeInt(addType);
        dest.writeInt(localVersionCode);
        // A null localVersionName can be written, and readString returns it as null on the other
        // side.
        dest.writeString(localVersionName);

    }

    /**
     * Android finds this public static CREATOR by reflection to rebuild instances, and each one is
     * built by the Parcel constructor below.
     */
    public static final Parcelable.Creator<AppNormalTool> CREATOR
            = new Parcelable.Creator<AppNormalTool>() {
        @Override
        public AppNormalTool createFromParcel(Parcel in) {
            return new AppNormalTool(in);
        }

        @Override
        public AppNormalTool[] newArray(int size) {
            return new AppNormalTool[size];
        }
    };

    /**
     * Every read here must match a write in writeToParcel in type and position. If a field is
     * added to one method and not the other, every later field is read from the wrong offset.
     */
    public AppNormalTool(Parcel in) {
        super(in);
        this.isInstalled = convertIntToBoolean(in.readInt());
        this.compatibleType = in.readInt();
        this.isSilentDownload = convertIntToBoolean(in.readInt());
        this.netWorkType = in.readInt();
        this.addType = in.readInt();
        this.localVersionCode = in.readInt();
        this.localVersionName = in.readString();
    }

    @Override
    public String toString() {
        // Own fields are printed first, then the inherited ones, in a single bracketed line.
        StringBuilder builder = new StringBuilder();
        builder.append("AppNormalTool [isInstalled=");
        builder.append(isInstalled);
        builder.append(", compatibleType=");
        builder.append(compatibleType);
        builder.append(", isSilentDownload=");
        builder.append(isSilentDownload);
        builder.append(", netWorkType=");
        builder.append(netWorkType);
        builder.append(", addType=");
        builder.append(addType);
        builder.append(", localVersionCode=");
        builder.append(localVersionCode);
        builder.append(", localVersionName=");
        builder.append(localVersionName);
        builder.append(", id=");
        builder.append(id);
        builder.append(", pkg=");
        builder.append(pkg);
        builder.append(", name=");
        builder.append(name);
        builder.append(", fullName=");
        builder.append(fullName);
        builder.append(", versionCode=");
        builder.append(versionCode);
        builder.append(", versionName=");
        builder.append(versionName);
        builder.append(", packageType=");
        builder.append(packageType);
        builder.append(", pluginLevel=");
        builder.append(pluginLevel);
        builder.append(", dependence=");
        builder.append(dependence);
        builder.append(", packageMd5=");
        builder.append(packageMd5);
        builder.append(", packageSize=");
        builder.append(packageSize);
        builder.append(", downloadUrl=");
        builder.append(downloadUrl);
        builder.append(", downloadNum=");
        builder.append(downloadNum);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", detailStyle=");
        builder.append(detailStyle);
        builder.append(", detail1Feature=");
        builder.append(detail1Feature);
        builder.append(", detail1Summary=");
        builder.append(detail1Summary);
        builder.append(", detail1ImageUrls=");
        builder.append(detail1ImageUrls);
        builder.append(", detail1BigImageUrls=");
        builder.append(detail1BigImageUrls);
        builder.append(", detail2ImageUrls=");
        builder.append(detail2ImageUrls);
        builder.append(", detail2Summary=");
        builder.append(detail2Summary);
        builder.append(", isNeedRoot=");
        builder.append(isNeedRoot);
        builder.append(", isWrapWithHost=");
        builder.append(isWrapWithHost);
        builder.append(", isVisible=");
        builder.append(isVisible);
        builder.append(", creationTime=");
        builder.append(creationTime);
        builder.append(", tipsType=");
        builder.append(tipsType);
        builder.append(", filterId=");
        builder.append(filterId);
        builder.append(", cardStatus=");
        builder.append(cardStatus);
        builder.append(", tagType=");
        builder.append(tagType);
        builder.append(", cardAddType=");
        builder.append(cardAddType);
        builder.append(", jumpFunctionID=");
        builder.append(jumpFunctionID);
        builder.append(", silentDownloadSplit=");
        builder.append(silentDownloadSplit);
        builder.append(", silentDownloadFinishTipsContent=");
        builder.append(silentDownloadFinishTipsContent);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Copies the device-side values (cardStatus, install flag, compatibility, local version code
     * and name) from src onto desc and leaves every other field of desc unchanged. If either
     * argument is null, the method returns without doing anything. The String is shared by
     * reference and is not duplicated.
     */
    public static final void copyLocalProperty(AppNormalTool src, AppNormalTool desc) {
        if (src == null || desc == null) {
            return;
        }
        desc.cardStatus = src.cardStatus;
        desc.isInstalled = src.isInstalled;
        desc.compatibleType = src.compatibleType;
        desc.localVersionCode = src.localVersionCode;
        desc.localVersionName = src.localVersionName;
    }
}
