/*
 * Base entity holding a phone number and a name; the copy constructor copies id and phonenum and
 * leaves name unset.
 */
package meri.util.contact;

import pelmelix.common.BaseEntity;

/**
 * 电话相关实体。
 */
public abstract class TelephonyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String phonenum; // 电话号码
	public String name;

	public TelephonyEntity() {
	}

	public TelephonyEntity(TelephonyEntity telephonyEntity) {
		id = telephonyEntity.id;
		phonenum = telephonyEntity.phonenum;
	}
}
