/*
 * AppUpgradeTool adds a network type, a silent-download flag and an upgrade type to the base tool
 * record, and flattens them to an Android Parcel and restores them from it. writeToParcel writes
 * the base fields through super and then these three in a fixed order. The Parcel constructor
 * reads them back in that same order after super(in), so the two methods have to change together.
 * The boolean travels as an int through convertBooleanToInt and convertIntToBoolean, and toString
 * prints these fields followed by the inherited ones.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpgradeTool extends AppBaseCommonTool {
    public int netWorkType;
    public boolean isSilentDownload;
    public int upgradeType;

    public AppUpgradeTool() {
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, which matches the super(in) call that starts the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(netWorkType);
        // The boolean is stored as an int, and the constructor decodes it at the same position.
        dest.writeInt(convertBooleanToInt(isSilentDownload));
        dest.writeInt(upgradeType);
    }

    /**
     * Android looks up this public static CREATOR to rebuild AppUpgradeTool objects, and
     * createFromParcel passes the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<AppUpgradeTool> CREATOR
            = new Parcelable.Creator<AppUpgradeTool>() {
        @Override
        public AppUpgradeTool createFromParcel(Parcel in) {
            return new AppUpgradeTool(in);
        }

        @Override
        public AppUpgradeTool[] newArray(int size) {
            return new AppUpgradeTool[size];
        }
    };

    /**
     * The reads here follow the exact order of writeToParcel: network type, flag, upgrade type.
     * Reordering either side shifts every later value onto the wrong field.
     */
    public AppUpgradeTool(Parcel in) {
        super(in);
        this.netWorkType = in.readInt();
        this.isSilentDownload = convertIntToBoolean(in.readInt());
        this.upgradeType = in.readInt();
    }

    @Override
    public String toString() {
        // Prints the three fields of this class first and then every inherited field, between
        // brackets after the class name.
        StringBuilder builder = new StringBuilder();
        builder.append("AppUpgradeTool [netWorkType=");
        builder.append(netWorkType);
        builder.append(", isSilentDownload=");
        builder.append(isSilentDownload);
        builder.append(", upgradeType=");
        builder.append(upgradeType);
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
}
