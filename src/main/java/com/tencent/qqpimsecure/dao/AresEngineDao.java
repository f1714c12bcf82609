/*
 * Abstract settings contract for call and SMS filtering. Subclasses must store the filter, custom,
 * secure-call and hold-off modes and the double-call and short-call states, while the SMS default
 * action, blacklist target type and anonymous-call check have fixed defaults a subclass may
 * override.
 */
package com.tencent.qqpimsecure.dao;

public abstract class AresEngineDao {
	public abstract int getFilterMode();
    public abstract int getCustomMode();
    public abstract void setFilterMode(int i);
	public abstract void setCustomMode(int i);
	public abstract boolean isBlockingFuncEnable();
	public abstract int getSecureCallMode();	
    public abstract void setSecureCallMode(int i);
    
    public abstract int getHoldoffMode();
    public abstract void setHoldoffMode(int i);
	public abstract boolean getDoublecallState();
	public abstract void setDoublecallState(boolean b);
	public abstract boolean getShortcallState();
	public abstract void setShortcallState(boolean b);


	public boolean getSmsFilterDefalutAction() {
	    return false;
	}

	/**
	 * Does nothing here, so the default getter keeps returning false unless both methods are
	 * overridden.
	 */
	public void setSmsFilterDefalutAction(boolean b) {
	}

	/**
	 * 获取黑名单进行短信、电话拦截的目标类型
	 */
	public byte getDataTargetType() {
		return 0;
	}

	public abstract void setFilterEnable(boolean isChecked);
	
	public boolean isAnonymousCallAcceptable() {
		return true;
	}
}
