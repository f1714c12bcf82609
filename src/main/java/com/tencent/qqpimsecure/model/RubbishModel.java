/*
 * Describes one item found by a cleanup scan and lets it cross process boundaries as a Parcelable.
 * Only type, suggest, size, appName, packageName, description, md5 and paths go into the parcel,
 * in that order, and createFromParcel reads them back in the same order. The other fields come
 * back at their defaults.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RubbishModel implements Parcelable {
    
	public static final int DATATYPE_OTHER = 0;
	public static final int DATATYPE_IMG = 1;
	public static final int DATATYPE_VIDEO = 2;
	public static final int DATATYPE_RADIO = 3;
	public static final int DATATYPE_IMG_IMPORTABLE = 4;
	public static final int DATATYPE_VIDEO_IMPORTABLE = 5;
	
	public int type;
	public boolean suggest;
    public long size;
    public String appName;
    public String packageName;
    public String description;
    public String md5;
    /**
     * Created at declaration so createFromParcel can fill this list in place with readStringList.
     */
    public ArrayList<String> paths = new ArrayList<String>();
    public List<Integer> groups;
    public int dataType;
    public String cleanTips;
    public Object extAttr;
    public int cleanPercent;
    public String selectedCond;
    
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(suggest ? 1 : 0);
        dest.writeLong(size);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(description);
        dest.writeString(md5);
        dest.writeStringList(paths);
    }
    /**
     * Reads must match writeToParcel field for field; if the order differs, values land in the
     * wrong fields.
     */
    public static final Parcelable.Creator<RubbishModel> CREATOR = new Parcelable.Creator<RubbishModel>() {
    	@Override
        public RubbishModel createFromParcel(Parcel src) {
    		RubbishModel model = new RubbishModel();
    		model.type = src.readInt();
    		model.suggest = src.readInt()==1;
            model.size = src.readLong();
            model.appName = src.readString();
            model.packageName = src.readString();
            model.description = src.readString();
            model.md5 = src.readString();
            src.readStringList(model.paths);
            return model;
        }

        @Override
        public RubbishModel[] newArray(int size) {
            return new RubbishModel[size];
        }
    };
    
}
