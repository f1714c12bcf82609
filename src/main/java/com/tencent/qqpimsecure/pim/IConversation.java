/*
 * Declares read-only access to a conversation thread's summary, along with column-name strings for
 * code that maps query rows onto these values. COLUMN_ATTACHMENT_INFO has no matching getter, and
 * thread type and SIM slot have no column constant.
 */
package com.tencent.qqpimsecure.pim;

public interface IConversation 
{
	long getId();

	long getDate();

	int getMsgCount();

	String getRecipientIds();

	String getSnippet();

	int getSnippetcs();

	int getRead();

	int getType();

	int getStatus();

	int getError();

	boolean hasAttachment();

	int getThreadType();

	int getSimSlotPos();
	
	/**
	 * Interface fields are implicitly public, static and final, so these constants need no
	 * instance.
	 */
	public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_MSGCOUNT = "message_count";
    public static final String COLUMN_RECIPIENTIDS = "recipient_ids";
    public static final String COLUMN_SNIPPET = "snippet";
    public static final String COLUMN_SNIPPETCS = "snippet_cs";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ERROR = "error";
    public static final String COLUMN_HASATTACHMENT = "has_attachment";
    public static final String COLUMN_ATTACHMENT_INFO = "attachment_info";
}
