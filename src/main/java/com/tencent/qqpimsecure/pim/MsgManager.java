/*
 * Reads, writes, deletes and sends text and multimedia messages through the Android telephony
 * content providers, handing results back as IConversation and IMsg objects. Queries run through
 * the host's SysDBService, which is looked up again for each call. deleteConversation is the one
 * place that goes straight to the ContentResolver. Several reads retry on a second URI or query
 * shape when the first returns nothing or throws, and failures are printed or logged and turned
 * into null, -1, 0 or false rather than rethrown. Dual-SIM handling goes through DualSimManager:
 * its extra database column names are added to projections, read back into SIM fields, and written
 * after inserts.
 */
package com.tencent.qqpimsecure.pim;

import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.PduPersister;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dualsim.utils.IssueSettings;
import com.tencent.server.base.QQSecureApplication;

import dualsim.common.DualSimManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import meri.pluginsdk.AbsPi;
import meri.service.PIMService;
import meri.service.StorageService;
import meri.service.SysDBService;
import meri.service.aresengine.dao.DefaultSysDao;
import meri.service.aresengine.model.IMsg;
import meri.service.aresengine.model.SmsEntity;
import meri.service.aresengine.util.IPduPersisterAdapter;
import meri.service.aresengine.util.PduUtil;
import meri.util.PhoneNumberUtil;
import meri.util.SMSUtil;

import pelmelix.common.utils.Log;

class MsgManager {
	public static final Uri URI_SMS = Uri.parse("content://sms");
	public static final Uri URI_SMS_INBOX = Uri.parse("content://sms/inbox");
	public static final Uri URI_SMS_OUTBOX = Uri.parse("content://sms/outbox");
	public static final Uri URI_SMS_SENT = Uri.parse("content://sms/sent");
	public static final Uri URI_MMS_SMS = Uri.parse("content://mms-sms/");
	public static final Uri URI_THREAD = Uri.withAppendedPath(URI_MMS_SMS, "conversations");
	public static final Uri URI_CANONICAL_ADDRESSES = Uri.parse("content://mms-sms/canonical-addresses");
	public static final Uri URI_SMS_CONVERSATION = Uri.parse("content://sms/conversations");
	public static final Uri URI_THREAD_ID = Uri.parse("content://mms-sms/threadID");
	// 所传的参数为下面的值，会查询出所有 SMS 和 MMS 的 thread 记录
	private static String THREAD_QUERY_CONSTRAINT = " date!=0 and (message_count !=0 or snippet is not null) ";
	/**
	 * Written to the "st" column by insert, for MMS rows that are only notification indications
	 * and whose content has not been downloaded.
	 */
	private static final int STATE_UNSTARTED = 0x80; // Message has not been
													 // handled yet
	private Context mContext = null;
	/**
	 * Owns the database-change listeners and answers getAllSMSCount; this class only forwards to
	 * it.
	 */
	private SmsDbChangeModel mDbChangeModel = null;
	/**
	 * The conversations URI with simple=true; it is the fallback source in getConversationList and
	 * the first source in getConversationById.
	 */
	private Uri mAllThreadsUri = URI_THREAD.buildUpon().appendQueryParameter("simple", "true").build();
	
	public MsgManager(Context context) {
		mContext = context;
		mDbChangeModel = new SmsDbChangeModel();
	}
	
	public void addPimDbChanageListner(PIMService.PimDbChanageListner listner) {
		mDbChangeModel.addPimDbChanageListner(listner);
	}
	
	public void removePimDbChanageListner(PIMService.PimDbChanageListner listener) {
		mDbChangeModel.removePimDbChanageListner(listener);
	}
	
	/**
	 * Looked up from ServiceCenter on every call rather than cached, so each query, update, delete
	 * and bulkInsert below fetches the service again.
	 */
	private SysDBService getDbService() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		SysDBService service = storageService.getSysDBService();
		return service;
	}
	
	/**
	 * The conversations, newest first: at most count of them (all when count is 0 or less), only
	 * those holding a message of box boxId (1 inbox, 2 sent, 3 draft, 4 outbox; all boxes when boxId
	 * is 0 or less) and, when keyword is not empty, only those whose snippet contains it.
	 */
	public List<IConversation> getConversationList(int count, int boxId, String keyword) {
		// select * from threads order by date desc
		List<IConversation> list = null;
		// Empty when count is 0 or less, so no LIMIT clause is added and every matching thread is
		// returned.
		String strLimit = "";
		if (count > 0) {
			strLimit = "LIMIT " + count;
		}
		
		// The filter values ride as selection arguments: they bind to the ? in the projection,
		// since the provider's own clauses come after the "--".
		String filter = "";
		ArrayList<String> args = new ArrayList<String>();
		if (boxId > 0) {
			// Both placeholders take the same box number; for boxId 2 the args become ["2", "2"],
			// matching threads that hold an SMS of type 2 or an MMS with msg_box 2.
			filter += " and _id in (select thread_id from sms where type=? union select thread_id from pdu where msg_box=?) ";
			args.add(String.valueOf(boxId));
			args.add(String.valueOf(boxId));
		}
		if (!TextUtils.isEmpty(keyword)) {
			filter += " and snippet like ? escape '\\' ";
			// The backslash is doubled first, so the escapes added for % and _ are not escaped
			// again; keyword "5%" becomes "%5\%%", which matches snippets that hold a literal "5%"
			// anywhere.
			args.add("%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
		}
		// Null rather than an empty array when neither filter applies, so the query carries no
		// arguments at all.
		String[] selectionArgs = args.isEmpty() ? null : args.toArray(new String[args.size()]);
		String sorttype = "ORDER BY date";
		
		// 先通过 URI_SMS 获取，一般情况下都是可以的
		Cursor cursor = getDbService().query(URI_SMS, new String[] { " * from threads where " + THREAD_QUERY_CONSTRAINT
				+ filter + sorttype + " DESC " + strLimit + " --" }, null, selectionArgs, null);
		
		// The query just above sends the whole statement as the projection on the SMS URI. A
		// provider that does not run it that way returns no usable cursor, and the fallback below
		// then takes over.
		try {
			if (cursor != null) {
				int indexSnippet = cursor.getColumnIndex("snippet");
				// If the rows lack a snippet column, the projection was not run as written; list
				// stays null so the conversations URI is tried.
				if (indexSnippet != -1) {
					if (cursor.moveToFirst()) {
						list = new ArrayList<IConversation>();
						do {
							IConversation item = getConversationFromCursor(cursor);
							// Conversations with a date of 0 or less are dropped even though the
							// SQL already asks for date!=0.
							if (item.getDate() > 0) {
								list.add(item);
							}
						} while (cursor.moveToNext());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		
		// 不能查询到就还是用原来的方案
		if (list == null || list.size() == 0) {
			// The same statement and arguments go to the simple conversations URI. Here the
			// snippet column is not checked.
			cursor = getDbService().query(mAllThreadsUri, new String[] { " * from threads where  "
					+ THREAD_QUERY_CONSTRAINT + filter + sorttype + " DESC " + strLimit + " --" }, null, selectionArgs, null);
			try {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						list = new ArrayList<IConversation>();
						do {
							IConversation item = getConversationFromCursor(cursor);
							if (item.getDate() > 0) {
								list.add(item);
							}
						} while (cursor.moveToNext());
					}
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		
		// Null when neither query produced a row; it can also be empty when every row read had a
		// date of 0 or less.
		return list;
	}
	
	/*
	 * deleteLockMessages false:just delete the unlocked one true:delete locked
	 * & unlocked one
	 */
	public int deleteConversation(Set<Long> setConverIds, boolean deleteLockMessages) {
		// Null or empty sets delete nothing and report 0 without touching the provider.
		if (null == setConverIds || setConverIds.size() <= 0) {
			return 0;
		}
		
		ContentProviderResult[] results = null;
		final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		int deleted = 0;
		for (long converId : setConverIds) {
			// One delete per thread id, all sent below as one batch against the conversations URI
			// authority.
			Uri uri = ContentUris.withAppendedId(URI_THREAD, converId);
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
			if (!deleteLockMessages) {
				// With the "locked = 0" selection, locked messages in the thread survive the
				// delete.
				builder.withSelection("locked = 0", null);
			}
			operations.add(builder.build());
		}
		
		boolean bPgError = false;
		try {
			results = mContext.getContentResolver().applyBatch(URI_THREAD.getAuthority(), operations);
		} catch (Exception e) {
			// Only UnsupportedOperationException switches to one delete per thread. Any other
			// exception leaves results null, so the method returns 0.
			if (e instanceof UnsupportedOperationException) {
				bPgError = true;
			} else {
				e.printStackTrace();
			}
		}
		
		if (bPgError) {
			String strSelection = null;
			final Iterator<Long> iter = setConverIds.iterator();
			if (!deleteLockMessages) {
				strSelection = "locked = 0";
			}
			
			while (iter.hasNext()) {
				long threadId = iter.next();
				Uri uri = ContentUris.withAppendedId(URI_THREAD, threadId);
				try {
					// Each thread is deleted on its own, and an exception on one thread is printed
					// without stopping the rest; the counts are summed.
					deleted += mContext.getContentResolver().delete(uri, strSelection, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} else {
			if (null != results && results.length > 0) {
				for (ContentProviderResult result : results) {
					// The batch total is the sum of rows each delete operation reports; for two
					// threads with 3 and 5 messages this returns 8.
					deleted += result.count;
				}
			}
		}
		
		return deleted;
	}
	
	/*
	 * id Thread's _id
	 */
	public IConversation getConversationById(long id) {
		// select * from threads where _id= 1222 order by date desc
		String selection = "_id=" + id;
		IConversation item = null;
		Cursor cursor = null;
		
		try {
			// The two statements below run only when this query returns a null cursor; an
			// exception here goes straight to the catch, and they are not reached.
			cursor = getDbService().query(mAllThreadsUri, null, selection, null, "date desc");
			if (cursor == null) {
				cursor = getDbService().query(URI_SMS, new String[] { " * from threads where " + selection }, null,
						null, null);
			}
			if (cursor == null) {
				cursor = getDbService().query(mAllThreadsUri, new String[] { " * from threads where " + selection },
						null, null, null);
			}
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Only the first row is read; at most one thread has a given _id.
					item = getConversationFromCursor(cursor);
				}
			}
		} catch (Throwable e) {
			Log.e("BelnoNorSecure", e);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		
		return item;
	}
	
	/**
	 * Two lookups: the canonical_addresses row whose address matches phonenum, then the thread
	 * whose recipient_ids equals that row's _id. Returns -1 when either step finds nothing.
	 */
	public long getConversationId(String phonenum) {
		int stRecipient = -1;
		// select _id from canonical_addresses where address = <phonenum>
		final String sql = "address";
		final Cursor cursor = getDbService().query(URI_CANONICAL_ADDRESSES, null,
				PhoneNumberUtil.getSysSQLEqual(sql, phonenum), null, null);
		try {
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					// The first matching address row wins, and its id is read as an int.
					stRecipient = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != cursor) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		int threadid = -1;
		// Without a canonical address there is no thread to look up, so -1 is returned at once.
		if (stRecipient == -1) {
			return threadid;
		}
		// select _id from threads where recipient_ids =11
		final Cursor cursor2 = getDbService().query(Uri.parse("content://mms-sms/conversations?simple=true"), null,
				"recipient_ids =" + stRecipient, null, null);
		try {
			if (null != cursor2) {
				if (cursor2.moveToFirst()) {
					// recipient_ids must equal the single id, so with address id 11 only a thread
					// whose recipient_ids is exactly "11" matches.
					threadid = cursor2.getInt(cursor2.getColumnIndexOrThrow("_id"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			if (null != cursor2) {
				try {
					cursor2.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The thread id, or -1 when no thread matched or a query failed.
		return threadid;
	}
	
	/*
	 * msgType: message box types used to filter by "type", null or empty for
	 * all; count: the newest count messages, all when 0 or less; protocol: 0 SMS
	 * only, 1 MMS only, any other value both. The list is oldest first.
	 */
	public List<IMsg> getMessageListByThreadId(long threadId, List<Integer> msgType, int count, int protocol) {
		String strLimit = "";
		if (count > 0) {
			strLimit = "LIMIT " + count;
		}
		String sqlWhereMessageBox = null;
		// For msgType [1, 2] this builds "type IN (1,2,"; the trailing comma is then removed to
		// give "type IN (1,2)".
		if (msgType != null && msgType.size() > 0) {
			StringBuffer sb = new StringBuffer();
			sb.append("type IN (");
			for (int box : msgType) {
				sb.append(box + ",");
			}
			
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
			sqlWhereMessageBox = sb.toString();
		}
		String sqlWhere = sqlWhereMessageBox;
		// Only protocol 0 or 1 adds a transport filter. For msgType [1] and protocol 1 the
		// selection is "type IN (1) AND transport_type='mms'".
		if (protocol == 0 || protocol == 1) {
			sqlWhere = (sqlWhere != null ? sqlWhere + " AND " : "") + "transport_type='" + (protocol == 1 ? "mms" : "sms") + "'";
		}
		
		String[] PROJECTION = null;
		String addfiled = DualSimManager.getSinglgInstance(mContext).getSmsDbAddedField();
		// On dual-SIM devices with an extra SMS column, that column goes in after "seen", shifting
		// later entries by one. getSmsEntity finds columns by name, so the numbering does not
		// affect it.
		if (DualSimManager.getSinglgInstance(mContext).isDual() && !TextUtils.isEmpty(addfiled)) {
			PROJECTION = new String[] { "transport_type", // 0
					"_id", // 1
					"thread_id", // 2
					"address", // 3
					"body", // 4
					"date", // 5
					"read", // 6
					"type", // 7
					"status", // 8
					"person", // 9
					"protocol", // 10
					"reply_path_present", // 11
					"subject", // 12
					"service_center", // 13
					"msg_box", // 14
					"seen", // 15
					addfiled, // 16
					// MMs
					"sub", // 17
					"m_size", // 18
					"exp", // 19
					"sub_cs", // 20
					"date", // 21
					"read", // 22
					"m_type", // 23
					"msg_box", // 24
					"d_rpt", // 25
					"rr", // 26
					"locked", // 27
					"err_type" // 28
			};
		} else {
			PROJECTION = new String[] { "transport_type", // 0
					"_id", // 1
					"thread_id", // 2
					"address", // 3
					"body", // 4
					"date", // 5
					"read", // 6
					"type", // 7
					"status", // 8
					"person", // 9
					"protocol", // 10
					"reply_path_present", // 11
					"subject", // 12
					"service_center", // 13
					"msg_box", // 14
					"seen", // 15
					// MMs
					"sub", // 16
					"m_size", // 17
					"exp", // 18
					"sub_cs", // 19
					"date", // 20
					"read", // 21
					"m_type", // 22
					"msg_box", // 23
					"d_rpt", // 24
					"rr", // 25
					"locked", // 26
					"err_type" };
		}
		
		List<IMsg> list = null;
		Cursor cursor = null;
		// The thread's own URI returns its SMS and MMS rows together, each with a transport_type
		// column.
		Uri target = ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId);
		try {
			// Rows come newest first by normalized_date, so the LIMIT keeps the newest count
			// messages.
			cursor = getDbService().query(target, PROJECTION, sqlWhere, null,
					"normalized_date DESC " + strLimit);
		} catch (Throwable e) {
			Log.e("BelnoNorSecure", e);
			// Fallback when the thread URI throws: the plain SMS table filtered by thread_id and
			// the box filter. The count limit and protocol filter are not part of this query.
			target = URI_SMS;
			String selection = "thread_id=?" + (sqlWhereMessageBox != null ? " AND " + sqlWhereMessageBox : "");
			String[] selectionArgs = new String[] { String.valueOf(threadId) };
			cursor = getDbService().query(target, null, selection, selectionArgs, "date ASC");
		}
		
		try {
			if (cursor != null) {
				// read the cursor backwards
				if (cursor.moveToLast()) {
					list = new ArrayList<IMsg>();
					do {
						IMsg item = getSmsEntity(cursor);
						list.add(item);
					} while (cursor.moveToPrevious());
				}
			}
		} catch (Throwable e) {
			Log.e("BelnoNorSecure", e);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		
		// Null when no cursor or no rows; errors while reading are logged and whatever was built
		// so far is returned.
		return list;
	}
	
	public List<IMsg> getMessageListByAddress(String address, List<Integer> msgType, int count, int protocol) {
		List<IMsg> list = null;
		// getConversationId returns -1 for unknown addresses, so the threadId > 0 check leaves
		// list null for them.
		long threadId = getConversationId(address);
		if (threadId > 0) {
			list = getMessageListByThreadId(threadId, msgType, count, protocol);
		}
		return list;
	}
	
	public boolean deleteMsgById(long id, int protocolType) {
		int count = 0;
		Uri target;
		// 1: mms, 0|2 : sms
		if (protocolType == 1) {
			target = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
		} else {
			target = ContentUris.withAppendedId(android.provider.Telephony.Sms.CONTENT_URI, id);
		}
		try {
			count = getDbService().delete(target, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// True only when at least one row was deleted; an exception counts as nothing deleted.
		return count > 0;
	}
	
	/*
	 * insert into inbox
	 */
	public boolean insertSMS(List<IMsg> smslogs) {
		boolean bRet = false;
		// An empty list counts as success without any insert; the list itself must not be null.
		if (smslogs.size() > 0) {
			ContentValues[] value = new ContentValues[smslogs.size()];
			for (int i = 0; i < smslogs.size(); i++) {
				value[i] = getContentValues(smslogs.get(i));
			}
			// 插入时每组不能超过500条
			int ArrayCount = 500;
			int Counter = 0;
			// Counter + 499 < length holds only while a full chunk of 500 is still left.
			for (; Counter + ArrayCount - 1 < value.length; Counter += ArrayCount) {
				ContentValues[] values = new ContentValues[ArrayCount];
				for (int i = 0; i < ArrayCount; i++) {
					values[i] = value[Counter + i];
				}
				bRet = getDbService().bulkInsert(SMSUtil.URI_SMS_INBOX, values) > 0;
				// The first chunk that inserts nothing ends the method with false; chunks inserted
				// before it stay in the inbox.
				if (!bRet) {
					return bRet;
				}
			}
			// The result reflects the last insert made, which is this tail chunk when one exists.
			if (value.length - Counter > 0) {
				ContentValues[] values = new ContentValues[value.length - Counter];
				
				for (int i = 0; Counter + i < value.length; i++) {
					values[i] = value[Counter + i];
				}
				bRet = getDbService().bulkInsert(SMSUtil.URI_SMS_INBOX, values) > 0;
			}
		} else {
			bRet = true;
		}
		
		return bRet;
	}
	
	public Uri insert(SmsEntity entity) {
		try {
			Uri uri = null;
			// Only the low 8 bits are kept, so a protocolType of 0x101 is treated as 1.
			entity.protocolType = entity.protocolType & 0xff;
			// 0: sms, 1: mms, 2: wap
			if (entity.protocolType == 0 || entity.protocolType == 2) {
				return DefaultSysDao.getInstance(mContext).insert(entity);
			} else if (entity.protocolType == 1) {
				// Without a raw intent the row is built from the entity's fields, and extra
				// columns are then updated on the returned URI.
				if (null == entity.raw) {
					// first insert
					uri = DefaultSysDao.getInstance(mContext).insert(entity);
					// update some column
					ContentValues values = null;
					// read is written only when it is 1; any other value leaves the provider's
					// value as it is.
					if (entity.read == 1) {// default 0
						values = new ContentValues(3);
						values.put("read", 1);
					}
					// The SIM value goes into the MMS extra column. When it also parses as an int,
					// the second column gets the value DualSimManager derives from it. A parse
					// failure is printed, and the first column is still written.
					String stSimslot = entity.fromCard;
					if (null != stSimslot) {
						
						String addfiledname = DualSimManager
								.getSinglgInstance(QQSecureApplication.getContext()).getMmsDbAddedField();
						if (null != addfiledname) {
							if (null == values) {
								values = new ContentValues(2);
							}
							values.put(addfiledname, stSimslot);
							try {
								int type = Integer.parseInt(stSimslot);
								String secondaryFiled = DualSimManager.getSinglgInstance(AbsPi.getApplicationContext())
										.getSmsDbSecondAddedField();
								if (secondaryFiled != null) {
									values.put(
											secondaryFiled,
											DualSimManager
													.getSinglgInstance(AbsPi.getApplicationContext())
													.getSmsDbSecondAddedFieldValue(AbsPi.getApplicationContext(), type));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}
					
					// A notification header means the MMS content has not been fetched yet, so
					// "st" is set to the not-yet-handled state.
					if (null != entity.mmsData && null != entity.mmsData.mmsNotificationIndHeader) {// mark
																									// as
																									// not
																									// downloaded
						if (null == values) {
							values = new ContentValues(1);
						}
						values.put("st", STATE_UNSTARTED);
					}
					// Nothing is updated when the insert returned no URI or no extra column was
					// collected.
					if (null != uri && null != values) {
						getDbService().update(uri, values, null, null);
					}
					
				} else {
					try {
						IPduPersisterAdapter persister = PduUtil.getPersisterAdapter();
						// The PDU bytes come from the raw intent's "data" extra; without them the
						// method returns a null URI.
						byte[] datarray = entity.raw.getByteArrayExtra("data");
						if (null == datarray)
							return uri;
						PduParser parser = new PduParser(datarray, true);
						GenericPdu pdu = parser.parse();
						if (null != pdu) {
							String simcard = null;
							
							// simcard stays null on single-SIM devices, so only the plain persist
							// in the else branch runs there.
							if (DualSimManager.getSinglgInstance(QQSecureApplication.getContext()).isDual()) {
								simcard = DualSimManager.getSinglgInstance(QQSecureApplication.getContext())
										.getMmsSimCardTypeByIntent(entity.raw);
							}
							if (null != simcard) {// 区分双卡
								uri = persister.persist(pdu, SMSUtil.URI_MMS_INBOX);
								String addfiledname = DualSimManager.getSinglgInstance(QQSecureApplication.getContext())
										.getSmsDbAddedField();
								if (!TextUtils.isEmpty(addfiledname)) {
									// The SIM value is written to the row just persisted. As in
									// the branch above, a second column is added when the value
									// parses as an int.
									if (!TextUtils.isEmpty(simcard)) {
										ContentValues conval = new ContentValues(1);
										conval.put(addfiledname, simcard);
										try {
											int type = Integer.parseInt(simcard);
											String secondaryFiled = DualSimManager
													.getSinglgInstance(AbsPi.getApplicationContext())
													.getSmsDbSecondAddedField();
											if (secondaryFiled != null) {
												conval.put(
														secondaryFiled,
														DualSimManager
																.getSinglgInstance(AbsPi.getApplicationContext())
																.getSmsDbSecondAddedFieldValue(
																		AbsPi.getApplicationContext(), type));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										getDbService().update(uri, conval, null, null);
									}
								}
								
							} else {
								uri = persister.persist(pdu, SMSUtil.URI_MMS_INBOX);
							}
							
							// 130: notification indication
							if (null != uri && pdu.getMessageType() == 130) {
								// Marks the notification-only row as not yet handled, as the
								// branch without a raw intent does.
								ContentValues values = new ContentValues(1);
								values.put("st", STATE_UNSTARTED);
								getDbService().update(uri, values, null, null);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Null when parsing, persisting or the "data" extra failed.
				return uri;
			} else {
				// Protocol values other than 0, 1 and 2 are stored as SMS; 5 is rewritten to 0
				// before the insert.
				entity.protocolType = 0;
				return DefaultSysDao.getInstance(mContext).insert(entity);
			}
		} catch (Exception e) {
			// Any exception from the insert paths ends in a null URI.
			e.printStackTrace();
			return null;
		}
	}
	
	/*
	 * The count-th newest SMS (the newest when count is 1 or less) of the
	 * conversation threadId or, when threadId is 0 or less, of the conversation
	 * with address, or, when address is empty too, of all SMS.
	 */
	public IMsg getlatestSMS(int count, long threadId, String address) {
		SmsEntity entity = null;
		Cursor cursor = null;
		try {
			// An address is resolved only when no thread id was given. An unknown address returns
			// null rather than falling back to all messages.
			if (threadId <= 0 && !TextUtils.isEmpty(address)) {
				threadId = getConversationId(address);
				if (threadId <= 0) {
					return null;
				}
			}
			String selection = null;
			String[] selectionArgs = null;
			if (threadId > 0) {
				selection = "thread_id=?";
				selectionArgs = new String[] { String.valueOf(threadId) };
			}
			// "Newest" here means highest _id, not latest date.
			cursor = getDbService().query(android.provider.Telephony.Sms.CONTENT_URI, null, selection, selectionArgs,
					"_id DESC");
			// count 3 moves to position 2, the third newest; count 0 or 1 moves to position 0.
			// When there are fewer rows the move fails and null is returned.
			if (cursor != null && cursor.moveToPosition(Math.max(count, 1) - 1)) {
				entity = getSmsEntity(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		
		return entity;
	}
	
	/*
	 * The newest SMS dated dateTime (ms) or later; null when there is none.
	 */
	public IMsg getlatestSMS(long dateTime) {
		SmsEntity entity = null;
		Cursor cursor = null;
		try {
			// Among rows dated dateTime or later, the one with the highest _id is returned.
			cursor = getDbService().query(android.provider.Telephony.Sms.CONTENT_URI, null, "date>=?",
					new String[] { String.valueOf(dateTime) }, "_id DESC");
			if (moveCursorToFirst(cursor)) {
				entity = getSmsEntity(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		
		return entity;
	}
	
	public int getAllSMSCount() {
		int count = 0;
		
		count = mDbChangeModel.getAllSmsCount();
		return count;
	}
	
	public void sendSMS(String destinationAddress, String text) {
		// Sends from the application context with simSlot -1, no service center address and no
		// sent or delivery intents.
		sendSMS(QQSecureApplication.getContext(), -1, destinationAddress, null, text, null, null);
	}
	
	public void sendSMS(Context context, int simSlot, String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		// A null address or text returns without sending and without reporting anything.
		if (destinationAddress == null || text == null) {
			return;
		}
		// divideMessage splits the text into the parts a multipart SMS needs.
		ArrayList<String> divideMessage = SmsManager.getDefault().divideMessage(text);
		if (divideMessage == null) {
			return;
		}
		
		ArrayList<PendingIntent> sentIntentList = null;
		// The same PendingIntent is repeated once per part; a 3-part message gets a list of three
		// identical intents. The list stays null when no intent was given.
		if (sentIntent != null) {
			sentIntentList = new ArrayList<PendingIntent>();
			for (int i = 0; i < divideMessage.size(); i++) {
				sentIntentList.add(sentIntent);
			}
		}
		
		ArrayList<PendingIntent> deliveryIntentList = null;
		if (deliveryIntent != null) {
			deliveryIntentList = new ArrayList<PendingIntent>();
			for (int i = 0; i < divideMessage.size(); i++) {
				deliveryIntentList.add(deliveryIntent);
			}
		}
		
		int errorCode = -1;
		try {
			// Exceptions from the send are printed and not rethrown, so the caller learns of a
			// failure only through the intents, if any.
			errorCode = DualSimManager.getSinglgInstance(context).sendMultipartTextMessage(context, simSlot,
					destinationAddress, scAddress, divideMessage, sentIntentList, deliveryIntentList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * _id, date, read and type are read without an index check, so the cursor must contain them;
	 * the other columns are optional.
	 */
	private Conversation getConversationFromCursor(Cursor cursor) throws Exception {
		Conversation item = new Conversation();
		
		int idxSnippet = cursor.getColumnIndex("snippet");
		int idxId = cursor.getColumnIndex("_id");
		int idxDate = cursor.getColumnIndex("date");
		int idxMessageCount = cursor.getColumnIndex("message_count");
		int idxRecipientId = cursor.getColumnIndex("recipient_ids");
		int idxSnippetCS = cursor.getColumnIndex("snippet_cs");
		int idxRead = cursor.getColumnIndex("read");
		int idxType = cursor.getColumnIndex("type");
		int idxError = cursor.getColumnIndex("error");
		int idxHasAttachment = cursor.getColumnIndex("has_attachment");
		
		item.setId(cursor.getLong(idxId));
		
		long date = cursor.getLong(idxDate);
		item.setDate(date);
		
		if (idxMessageCount != -1) {
			item.setMsgCount(cursor.getInt(idxMessageCount));
		}
		
		if (idxRecipientId != -1) {
			item.setRecipientIds(cursor.getString(idxRecipientId));
		}
		
		// snippet_cs is set before the snippet so extractEncStrFromCursor receives the charset
		// stored with it.
		if (idxSnippetCS != -1) {
			int snippetcs = cursor.getInt(idxSnippetCS);
			item.setSnippetcs(snippetcs);
		}
		
		if (idxSnippet != -1) {
			item.setSnippet(extractEncStrFromCursor(cursor.getString(idxSnippet), item.getSnippetcs()));
		}
		
		item.setRead(cursor.getInt(idxRead));
		item.setType(cursor.getInt(idxType));
		
		if (idxError != -1) {
			item.setError(cursor.getInt(idxError));
		}
		
		if (idxHasAttachment != -1) {
			item.setHasAttachment(cursor.getInt(idxHasAttachment) != 0);
		}
		
		if (DualSimManager.getSinglgInstance(mContext).isDual()) {
			// Overwrites the static Conversation.COLUMN_NETWORK_MODE on every dual-SIM read, so it
			// always holds the name of the current extra SMS column.
			Conversation.COLUMN_NETWORK_MODE = DualSimManager.getSinglgInstance(mContext).getSmsDbAddedField();
			int idxSmsNetwok = cursor.getColumnIndex(Conversation.COLUMN_NETWORK_MODE);
			if (idxSmsNetwok != -1) {
				String addfiledValue = cursor.getString(idxSmsNetwok);
				item.setSimSlotPos(DualSimManager.getSinglgInstance(mContext).getSimPosBySmsAddedFiledValue(mContext,
						addfiledValue));
			}
		}
		
		return item;
	}
	
	/*
	 * Decodes text that was persisted as chars with the given charset into a
	 * readable string.
	 */
	public static String extractEncStrFromCursor(String raw, int enc) {
		
		// Null or empty input yields "", never null.
		if (TextUtils.isEmpty(raw)) {
			return "";
		}
		if (enc == 0) {
			// default enc = 0 表示 TEXT
			return raw;
		}
		
		// With decoding turned off in IssueSettings, text with a non-zero charset is also returned
		// unchanged.
		if (!IssueSettings.needDecodeMMsSubject) {
			return raw;
		}
		// The stored string is turned back into bytes by PduPersister, and EncodedStringValue
		// decodes those bytes with charset enc.
		return new EncodedStringValue(enc, PduPersister.getBytes(raw)).getString();
	}
	
	private SmsEntity getSmsEntity(Cursor cursor) throws Exception {
		SmsEntity entity = new SmsEntity();
		boolean isMMS = false;
		
		int idxMsgDiscriminator = cursor.getColumnIndex("transport_type");
		int idxId = cursor.getColumnIndex("_id");
		int idxMsgId = cursor.getColumnIndex("msg_id");
		int idxThreadId = cursor.getColumnIndex("thread_id");
		int idxAddress = cursor.getColumnIndex("address");
		int idxPerson = cursor.getColumnIndex("person");
		int idxDate = cursor.getColumnIndex("date");
		int idxProtocol = cursor.getColumnIndex("protocol");
		int idxRead = cursor.getColumnIndex("read");
		int idxStatus = cursor.getColumnIndex("status");
		int idxType = cursor.getColumnIndex("type");
		int idxReplyPathPresent = cursor.getColumnIndex("reply_path_present");
		int idxSubject = cursor.getColumnIndex("subject");
		int idxBody = cursor.getColumnIndex("body");
		int idxServiceCenter = cursor.getColumnIndex("service_center");
		int idxLocked = cursor.getColumnIndex("locked");
		int idxErrorCode = cursor.getColumnIndex("error_code");
		int idxSeen = cursor.getColumnIndex("seen");
		int idxMessageBox = cursor.getColumnIndex("msg_box");
		
		// transport_type: "sms" or "mms"
		if (idxMsgDiscriminator > -1) {
			String discriminator = cursor.getString(idxMsgDiscriminator);
			entity.discriminator = discriminator;
			isMMS = "mms".equals(discriminator);
		}
		
		// id
		entity.id = (int) cursor.getLong(idxId);
		
		if (idxMsgId != -1) {
			entity.msgId = cursor.getLong(idxMsgId);
		}
		
		// thread_id
		if (idxThreadId != -1) {
			entity.setThreadId(cursor.getLong(idxThreadId));
		}
		
		// address
		if (idxAddress != -1) {
			entity.setAddress(cursor.getString(idxAddress));
		}
		
		// person
		if (idxPerson != -1) {
			entity.person = cursor.getLong(idxPerson);
		}
		
		// date
		if (idxDate != -1) {
			entity.date = cursor.getLong(idxDate);
		}
		
		// protocol => 0:SMS,1:MMS
		if (idxProtocol != -1) {
			entity.protocolType = cursor.getInt(idxProtocol);
		}
		
		// read
		if (idxRead != -1) {
			entity.read = cursor.getInt(idxRead);
		}
		
		// status
		if (idxStatus != -1) {
			entity.status = cursor.getInt(idxStatus);
		}
		
		// type
		if (idxType != -1) {
			entity.type = cursor.getInt(idxType);
		}
		
		if (idxReplyPathPresent != -1) {
			entity.replyPathPresent = cursor.getInt(idxReplyPathPresent);
		}
		
		if (idxSubject != -1) {
			entity.subject = cursor.getString(idxSubject);
		}
		
		if (idxBody != -1) {
			entity.body = cursor.getString(idxBody);
		}
		
		if (idxServiceCenter != -1) {
			entity.serviceCenter = cursor.getString(idxServiceCenter);
		}
		
		// These MMS columns are looked up by name, as in the SMS part above.
		if (isMMS) {
			int sub = cursor.getColumnIndex("sub");
			int sub_cs = cursor.getColumnIndex("sub_cs");
			int msize = cursor.getColumnIndex("m_size");
			int exp = cursor.getColumnIndex("exp");
			int date = cursor.getColumnIndex("date");
			int read = cursor.getColumnIndex("read");
			int m_type = cursor.getColumnIndex("m_type");
			int msg_box = cursor.getColumnIndex("msg_box");
			int d_rpt = cursor.getColumnIndex("d_rpt");
			int rr = cursor.getColumnIndex("rr");
			int logck = cursor.getColumnIndex("locked");
			int err_type = cursor.getColumnIndex("err_type");
			
			if (-1 != sub) {
				entity.mmsSubject = cursor.getString(sub);
			}
			
			if (-1 != sub_cs) {
				entity.mmsSubjectCharset = cursor.getInt(sub_cs);
			}
			
			if (-1 != msize) {
				entity.mmsMessageSize = cursor.getInt(msize);
			}
			
			if (-1 != exp) {
				entity.mmsExpiry = cursor.getLong(exp);
			}
			
			// mms date is stored in seconds
			if (-1 != date) {
				// MMS dates are in seconds, so 86400 becomes 86400000 ms and replaces the date
				// read above.
				entity.date = 1000 * cursor.getLong(date);
			}
			
			if (-1 != read) {
				// The flag columns are read as shorts and narrowed to byte.
				entity.mmsRead = (byte) cursor.getShort(read);
			}
			
			if (-1 != m_type) {
				entity.mmsMessageType = cursor.getShort(m_type);
			}
			
			if (-1 != msg_box) {
				entity.mmsMessageBox = (byte) cursor.getShort(msg_box);
			}
			
			if (-1 != d_rpt) {
				entity.mmsDeliveryReport = (byte) cursor.getShort(d_rpt);
			}
			
			if (-1 != rr) {
				entity.mmsReadReport = (byte) cursor.getShort(rr);
			}
			
			if (-1 != logck) {
				entity.mmsLocked = (byte) cursor.getShort(logck);
			}
			
			if (-1 != err_type) {
				entity.mmsErrorType = cursor.getInt(err_type);
			}
		}
		
		if (idxLocked != -1) {
			entity.locked = cursor.getInt(idxLocked);
		}
		
		if (idxErrorCode != -1) {
			entity.errorCode = cursor.getInt(idxErrorCode);
		}
		
		if (idxSeen != -1) {
			entity.setSeen(cursor.getInt(idxSeen));
		}
		if (idxMessageBox != -1) {
			entity.messageBox = cursor.getInt(idxMessageBox);
		}
		// The SIM column name comes from DualSimManager. The SIM field is set only when the cursor
		// actually contains that column.
		if (DualSimManager.getSinglgInstance(AbsPi.getApplicationContext()).isMultiSimAvailable(
				AbsPi.getApplicationContext())) {
			String addfiledname = DualSimManager.getSinglgInstance(mContext).getSmsDbAddedField();
			int dbcolum_simCard = cursor.getColumnIndex(addfiledname);
			
			if (dbcolum_simCard != -1) {
				entity.fromCard = cursor.getString(dbcolum_simCard);
			}
		}
		
		// strip whitespace inside the phone number
		if (null != entity.phonenum && entity.phonenum.contains(" ")) {
			// Whitespace runs split the number, and the pieces are joined again, so "12 34 56"
			// becomes "123456".
			String[] phonenum = entity.phonenum.trim().split("\\s+");
			String ret = "";
			int count = phonenum.length;
			if (count > 0) {
				ret = phonenum[0];
				for (int i = 1; i < count; i++) {
					ret = ret.concat(phonenum[i]);
				}
				entity.phonenum = ret;
			}
		}
		
		return entity;
	}
	
	/**
	 * Maps an IMsg to SMS columns for bulkInsert; no _id is put, so the provider assigns one.
	 */
	private ContentValues getContentValues(IMsg entry) {
		ContentValues values = new ContentValues();
		values.put("thread_id", entry.getThreadId());
		values.put("address", entry.getAddress());
		values.put("person", entry.getPerson());
		values.put("date", entry.getDate());
		values.put("protocol", entry.getProtocol()); // 0:默认 1:mms
		values.put("read", entry.getRead());
		values.put("status", entry.getStatus());
		values.put("type", entry.getType());
		values.put("reply_path_present", entry.getReplyPathPresent());
		values.put("subject", entry.getSubject());
		values.put("body", entry.getBody());
		values.put("service_center", entry.getServiceCenter());
		values.put("locked", entry.getLocked());
		return values;
	}
	
	private boolean moveCursorToFirst(Cursor cursor) throws Exception {
		// Null-safe: a null cursor reads as having no first row.
		return cursor != null && cursor.moveToFirst();
	}
	
	private void closeCursor(Cursor cursor) {
		// Closes only an open cursor, and any exception from closing is discarded.
		try {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			
		}
	}
}
