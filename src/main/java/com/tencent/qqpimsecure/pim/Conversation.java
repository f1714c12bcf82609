/*
 * Holds one conversation thread's summary values, exposed through the IConversation getters and
 * filled by plain setters. Nothing is computed or checked, so each getter returns exactly what was
 * last set. A caller typically copies query columns named by the IConversation constants into the
 * matching setters.
 */
package com.tencent.qqpimsecure.pim;

/**
 * Every field starts at 0, false or null, except simSlotPos, which starts at -1 until
 * setSimSlotPos is called.
 */
public class Conversation implements IConversation 
{
	private long _id;
	private long date;
	private int msgCount;
	private String recipientIds;
	private String snippet;
	private int snippetcs;
	private int read;
	private int status;
	private int type;
	private int error;
	private boolean hasAttachment;
	private int threadType;
	private int simSlotPos = -1;
	
	/**
	 * A mutable static shared by all instances and starting as null; no method in this class reads
	 * or writes it.
	 */
	public static String COLUMN_NETWORK_MODE = null;
	
	public long getDate() {
		return date;
	}
	public int getError() {
		return error;
	}
	public long getId() {
		return _id;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public int getRead() {
		return read;
	}
	public String getRecipientIds() {
		return recipientIds;
	}
	public int getSnippetcs() {
		return snippetcs;
	}
	public String getSnippet() {
		return snippet;
	}
	public int getType() {
		return type;
	}
	public int getStatus() {
		return status;
	}
	public boolean hasAttachment() {
		return hasAttachment;
	}
	public int getThreadType() {
		return threadType;
	}
	public int getSimSlotPos() {
		return simSlotPos;
	}
	
	/**
	 * 设置Id
	 * @param id
	 */
	public void setId(long id) {
		// Any long is accepted, including zero or negative, since no validation is done.
		this._id = id;
	}
	/**
	 * 设置Date
	 * @param date
	 */
	public void setDate(long date) {
		this.date = date;
	}
	/**
	 * 设置MsgCount
	 * @param msgCount
	 */
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	/**
	 * 设置RecipientIds
	 * @param recipientIds
	 */
	public void setRecipientIds(String recipientIds) {
		this.recipientIds = recipientIds;
	}
	/**
	 * 设置Snippet
	 * @param snippet
	 */
	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	/**
	 * 设置Snippetcs
	 * @param snippetcs
	 */
	public void setSnippetcs(int snippetcs) {
		this.snippetcs = snippetcs;
	}
	/**
	 * 设置Read
	 * @param read
	 */
	public void setRead(int read) {
		this.read = read;
	}
	/**
	 * 设置Type
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * 设置Status
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * 设置Error
	 * @param error
	 */
	public void setError(int error) {
		this.error = error;
	}
	/**
	 * 设置HasAttachment
	 * @param hasAttachment
	 */
	public void setHasAttachment(boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}
	/**
	 * 设置ThreadType
	 * @param threadType
	 */
	public void setThreadType(int threadType) {
		this.threadType = threadType;
	}
	/**
	 * 设置SimSlotPos
	 * @param simSlotPos
	 */
	public void setSimSlotPos(int simSlotPos) {
		this.simSlotPos = simSlotPos;
	}
}
