/*
 * Represents an SMS record that adds thread, sender, status, blocking and display state to
 * SmsEntity, and moves it across processes through a Parcel and into or out of JSON. writeToParcel
 * appends its own fields after the superclass's data, and the Parcel constructor reads them back
 * in exactly that order after super(in), so the two lists must change together. parseJson and
 * fromJson are a separate pair keyed by string names, and they cover a different set of fields
 * than the parcel does, so values such as isexpiry or isContactNumber survive a parcel trip but
 * not a JSON one.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import meri.service.aresengine.model.SmsEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLog extends SmsEntity implements IPersistent<SmsLog>, Parcelable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The names from _id through service_center match the column names of Android's SMS content
     * provider; the names after them are not provider columns.
     */
    public static final String COLUMN_SYS_ID = "_id";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_THREAD_ID = "thread_id";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_PERSON = "person";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_PROTOCOL = "protocol";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_SERVICE_CENTER = "service_center";
    
    public static final String COLUMN_DISPLAY_NAME = "displayName";
    public static final String COLUMN_READ_EXTEND = "read_extend";
    public static final String COLUMN_BLOCK_TYPE = "block_type";
    
    public static final String COLUMN_SIM_INFO = "siminfo";
    
    public static final String COLUMN_RISK_ID = "riskid";
    public static final String COLUMN_RISK_CLASSIFY = "riskclassify";
    public static final String COLUMN_RISK_URL = "riskurl";
    public static final String COLUMN_RISK_SHOW = "showrisk";
    public static final String COLUMN_RISK_INFO = "riskinfo";
    
    /*拦截类型：未知拦截 = 0；
	 * 	黑名单拦截	= 1；
	 * 	广告类拦截 =  2；
	 * 	淫秽类拦截	=3；
	*/
	public static final int BLOCKING_TYPE_UNKNOW	=	0;
	public static final int BLOCKING_TYPE_BLACKLIST	=	1;
	@Deprecated
	public static final int BLOCKING_TYPE_AD		=	2;
	@Deprecated
	public static final int BLOCKING_TYPE_SEXY		=	3;	
    /**
     * These fields add to those inherited from SmsEntity; tagType is the only one not written to
     * the parcel, so an instance rebuilt from a Parcel leaves it at its default of 0.
     */
    public String subject;
    public int threadId;
    // 默认发送号码
    public int person;
    // 是否是敏感消息
    public boolean isSecure;
    public int status;
    //是否过期
    public boolean isexpiry;
    /**
     * SmsLogForReport reads this field and sends it along with the few SmsEntity fields it
     * parcels.
     */
    public int blockType;
    public boolean isReport;

    public int tagType;

    public boolean isLoadingMMSpart;
    /**
     * New objects start with this set to true, but fromJson sets it to false when the JSON lacks
     * the key, because optBoolean defaults to false.
     */
    public boolean isHideDetail = true;
    public int read_extend;
    //多段消息：同一个地址
    public int totalNumber;
    //被拆分者：未读短信数目
    public int unreadNumber;
    // 是否是联系人
    public boolean isContactNumber;


    /**
     * The address accessors map onto the inherited phonenum field, and setAddress turns null into
     * an empty string, so getAddress returns "" rather than null after setAddress(null).
     */
    @Override
	public String getAddress() {
    	return this.phonenum;
	}

	@Override
	public void setAddress(String address) {
		this.phonenum = null!=address ? address : "";
	}

	public SmsLog() {
    }

    public SmsLog(SmsEntity sms) {
        super(sms);
    }

    /**
     * CREATOR uses this constructor; after super(in) consumes the SmsEntity part, each read must
     * match the type and position of a write in writeToParcel, or every later field is misread.
     */
    SmsLog(Parcel in) {
    	super(in);
        this.read_extend = in.readInt();
        this.person = in.readInt();
        this.subject = in.readString();
        this.serviceCenter = in.readString();
        this.threadId = in.readInt();
        this.fromCard = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true.
        this.isSecure = getBooleanFromByte(in.readByte());
        this.status = in.readInt();
        this.isexpiry = getBooleanFromByte(in.readByte());
        this.blockType = in.readInt();
        this.isReport = getBooleanFromByte(in.readByte());
        this.isLoadingMMSpart = getBooleanFromByte(in.readByte());
        this.isHideDetail = getBooleanFromByte(in.readByte());
        this.totalNumber = in.readInt();
        this.unreadNumber = in.readInt();
        this.isContactNumber = getBooleanFromByte(in.readByte());
    }
    
    private byte getByteFromBoolean(boolean bool) {
		return (byte) (bool ? 1 : 0);
	}
	private boolean getBooleanFromByte(byte bool) {
		return bool == 0 ? false : true;
	}    

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The superclass data goes first so that the Parcel constructor can hand the same stream
    	// to super(in) before it reads these fields.
    	super.writeToParcel(dest, flags);
        dest.writeInt(this.read_extend);
        dest.writeInt(this.person);
        dest.writeString(this.subject);
        dest.writeString(this.serviceCenter);
        dest.writeInt(this.threadId);
        dest.writeString(this.fromCard);
        dest.writeByte(getByteFromBoolean(this.isSecure));
        dest.writeInt(this.status);
        dest.writeByte(getByteFromBoolean(this.isexpiry));
        dest.writeInt(this.blockType);
        dest.writeByte(getByteFromBoolean(this.isReport));
        dest.writeByte(getByteFromBoolean(this.isLoadingMMSpart));
        dest.writeByte(getByteFromBoolean(this.isHideDetail));
        dest.writeInt(this.totalNumber);
        dest.writeInt(this.unreadNumber);
        dest.writeByte(getByteFromBoolean(this.isContactNumber));
    }


	@Override
	public int describeContents() {
		return super.describeContents();
	}

    public static final Parcelable.Creator<SmsLog> CREATOR = new Parcelable.Creator<SmsLog>() {
        @Override
        public SmsLog createFromParcel(Parcel source) {
            return new SmsLog(source);
        }

        @Override
        public SmsLog[] newArray(int size) {
            return new SmsLog[size];
        }
    };

	/**
	 * Serialises the argument, not this object, into a new JSONObject under fixed keys. If put
	 * throws, the stack trace is printed and the partly filled object is still returned, because
	 * it is created before the first put.
	 */
	@Override
	public JSONObject parseJson(SmsLog data) {
		JSONObject jsonObj = null;
		
		try {
			jsonObj = new JSONObject();
			
			jsonObj.put("blockType", data.blockType);
			jsonObj.put("body", data.body);
			jsonObj.put("date", data.date);
			jsonObj.put("id", data.id);
			jsonObj.put("isHideDetail", data.isHideDetail);
			jsonObj.put("isReport", data.isReport);
			jsonObj.put("isSecure", data.isSecure);
			jsonObj.put("name", data.name);
			jsonObj.put("person", data.person);
			jsonObj.put("phonenum", data.phonenum);
			jsonObj.put("protocolType", data.protocolType);
			jsonObj.put("read", data.read);
			jsonObj.put("read_extend", data.read_extend);
			jsonObj.put("serviceCenter", data.serviceCenter);
			jsonObj.put("status", data.status);
			jsonObj.put("subject", data.subject);
			jsonObj.put("threadId", data.threadId);
			jsonObj.put("totalNumber", data.totalNumber);
			jsonObj.put("type", data.type);
			jsonObj.put("unreadNumber", data.unreadNumber);
			jsonObj.put("fromCard", data.fromCard);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObj;
	}

	/**
	 * Builds a fresh SmsLog from the keys that parseJson writes, and the receiver's own fields
	 * play no part. A missing key gives 0, false or an empty string, so an absent phonenum, for
	 * example, becomes "" rather than null.
	 */
	@Override
	public SmsLog fromJson(JSONObject data) {
		SmsLog smslog = new SmsLog();
		
		smslog.blockType = data.optInt("blockType");
		smslog.body = data.optString("body");
		smslog.date = data.optLong("date");
		smslog.id = data.optInt("id");
		smslog.isHideDetail = data.optBoolean("isHideDetail");
		smslog.isReport = data.optBoolean("isReport");
		smslog.isSecure = data.optBoolean("isSecure");
		smslog.name = data.optString("name");
		smslog.person = data.optInt("person");
		smslog.phonenum = data.optString("phonenum");
		smslog.protocolType = data.optInt("protocolType");
		smslog.read = data.optInt("read");
		smslog.read_extend = data.optInt("read_extend");
		smslog.serviceCenter = data.optString("serviceCenter");
		smslog.status = data.optInt("status");
		smslog.subject = data.optString("subject");
		smslog.threadId = data.optInt("threadId");
		smslog.totalNumber = data.optInt("totalNumber");
		smslog.type = data.optInt("type");
		smslog.unreadNumber = data.optInt("unreadNumber");
		smslog.fromCard = data.optString("fromCard");
		
		return smslog;
	}
}
