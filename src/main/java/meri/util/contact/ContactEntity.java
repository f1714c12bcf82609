/*
 * A contact record that extends TelephonyEntity with SIM, call and SMS flags plus contact and
 * entity ids; the copy constructor copies the superclass part and then these five fields.
 */
package meri.util.contact;

/**
 * 通信录联系人抽象表表达
 * 
 */
public class ContactEntity extends TelephonyEntity {

	private static final long serialVersionUID = 1L;
	
	//只需要姓名
	public final static int FLAG_SIMPLE_INFO = 1;

	// 是否为SIM卡通信录
	public boolean isSimContact;

	// 联系人是否已知存在通话记录
	public boolean enableForCalling;

	// 联系人是否已知存在短信记录
	public boolean enableForSMS;

	public int contactId;

	/**
	 * ContactSearchList stores this value in its selection sets.
	 */
	public int entityId;

	public ContactEntity(ContactEntity entity) {
		super(entity);
		isSimContact = entity.isSimContact;
		enableForCalling = entity.enableForCalling;
		enableForSMS = entity.enableForSMS;
		contactId = entity.contactId;
		entityId = entity.entityId;
	}

	public ContactEntity() {
		super();
	}

}
