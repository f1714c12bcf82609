/*
 * Keeps an in-memory copy of the device contacts, built from the raw-contacts and data tables of
 * the system contacts provider. It answers lookups by raw contact id, by phone number and for the
 * whole list. A content observer on the contacts URI posts a delayed message to a main-looper
 * handler. The handler runs the rebuild as a pool task and then notifies the registered listeners.
 * Until the first rebuild finishes, a lookup either queries the provider directly or, when bit 2
 * of its flag is set, schedules a rebuild and returns null. The class also decodes contact photos
 * and inserts new contacts through one batch of provider operations.
 */
package com.tencent.qqpimsecure.pim;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meri.service.PIMService;
import meri.service.StorageService;
import meri.service.ThreadPoolManager;
import meri.service.usespermission.PermissionsUtil;
import meri.util.BaseHandler;
import meri.util.PhoneNumberUtil;
import meri.util.contact.ContactEntity;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;

/**
 * Package-private; the constructor registers the observer, so each instance starts watching
 * contact changes as soon as it is created.
 */
class ContactManager {
    /**
     * The Message.what value that asks the handler for a rebuild; every sender removes pending
     * copies first, so only the latest request within 400 ms survives.
     */
    private static final int MSG_BUILD_CACHE = 0;

    /**
     * Maps a raw contact id to its entities, one per phone number; builCacheV2 replaces the whole
     * map instead of filling it in place.
     */
    private SparseArray<List<ContactEntity>> mContactMap = new SparseArray<List<ContactEntity>>();
    private ContactsChangeObserver mContactsChangeObserver;
    /**
     * Key is PhoneNumberUtil.getIndentityNumber of the number; when two entities share a key, the
     * one put last during the rebuild wins.
     */
    private HashMap<String, ContactEntity> mPhoneNumberMap = new HashMap<String, ContactEntity>();

    /**
     * Guarded by synchronizing on the list itself; the rebuild task copies it before calling
     * listeners, so a callback can add or remove listeners without disturbing the iteration.
     */
    private List<PIMService.PimDbChanageListner> mDbChanageListners = new ArrayList<PIMService.PimDbChanageListner>();
    /**
     * Set only by the pool task around a rebuild; it is checked both on the handler thread and
     * inside the task, so a request arriving while one runs is dropped.
     */
    private boolean mBuildingCache = false;
    /**
     * False until the first builCacheV2 reaches its end; the lookup methods use it to choose
     * between the cache and a direct provider query.
     */
    private boolean mHadInitCache = false;

    /**
     * Runs on the main looper; handling MSG_BUILD_CACHE hands the provider queries to a thread
     * pool so they stay off the main thread.
     */
    private Handler mHandler = new BaseHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BUILD_CACHE:
                    if (mBuildingCache) {
                        return;
                    }

                    // Host service 4 is used as a ThreadPoolManager, and the rebuild is queued as
                    // an urgent task under the name given below.
                    ThreadPoolManager threadPoolManager = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
                    threadPoolManager.addUrgentTask(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because another queued rebuild may have started
                            // between handling the message and this task running.
                            if (mBuildingCache) {
                                return;
                            }

                            mBuildingCache = true;
                            builCacheV2();
                            // Snapshot taken under the lock; listeners are then called outside it,
                            // on the pool thread, after the new maps are already in place.
                            List<PIMService.PimDbChanageListner> copyList = new ArrayList<PIMService.PimDbChanageListner>();;
                            synchronized (mDbChanageListners)
                            {
                                for (PIMService.PimDbChanageListner listener : mDbChanageListners)
                                {
                                    copyList.add(listener);
                                }
                            }
                            for (PIMService.PimDbChanageListner listener : copyList)
                            {
                                listener.onContactDbChangage();
                            }
                            // Cleared only after every listener has been called, so the rebuild
                            // and its notifications count as one running task.
                            mBuildingCache = false;
                        }
                    }, "build contact cache");
            }
        }
    };

    public ContactManager() {
        // The observer delivers onChange through mHandler, so change callbacks arrive on the main
        // looper.
        mContactsChangeObserver = new ContactsChangeObserver(mHandler);
        mContactsChangeObserver.registerObserver();
    }

    /**
     * Null is ignored and a listener already present is not added again, so each registered
     * listener is notified once per rebuild.
     */
    public void addPimDbChanageListner(PIMService.PimDbChanageListner listner) {
        if (listner == null)
            return;
        synchronized (mDbChanageListners) {
            if (!mDbChanageListners.contains(listner)) {
                mDbChanageListners.add(listner);
            }
        }
    }

    /**
     * Null is ignored; removing a listener that was never added leaves the list unchanged.
     */
    public void removePimDbChanageListner(PIMService.PimDbChanageListner listener) {
        if (listener == null) {
            return;
        }
        synchronized (mDbChanageListners) {
            mDbChanageListners.remove(listener);
        }
    }

    /**
     * Watches the contacts URI and its descendants, and turns every change not flagged as a self
     * change into a delayed rebuild request.
     */
    final class ContactsChangeObserver extends ContentObserver {
        public ContactsChangeObserver(Handler handler) {
            super(handler);
        }

        public void registerObserver() {
            Context context = PELMELIXContext.getApplicaionContext();
            ContentResolver resolver = context.getContentResolver();

            // Registration errors are printed and swallowed; the instance then gets no change
            // notifications but still serves direct lookups.
            try {
                resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void unregisterObserver() {
            Context context = PELMELIXContext.getApplicaionContext();
            ContentResolver resolver = context.getContentResolver();
            // Unlike registration, an exception here is not caught and reaches the caller.
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // onChange is always call in UI thread
            if (!selfChange) {
                // Removing the pending message before posting a new one means a burst of changes
                // within 400 ms yields a single rebuild, 400 ms after the last change.
                mHandler.removeMessages(MSG_BUILD_CACHE);
                mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
            }
        }
    }

    /**
     * Null and already-closed cursors are skipped, and any exception from close is swallowed, so
     * cleanup in a finally block cannot throw.
     */
    private void closeCursor(Cursor c)
    {
        try {
            if ((null != c) && !c.isClosed())
            {
                c.close();
            }
        }catch (Exception ec)
        {}
    }

    /**
     * Rebuilds both caches in three passes: raw contact id to contact id, then phone numbers and
     * names per raw contact from the data table, then a join into entities. An exception in either
     * query pass is swallowed, leaving that pass's maps partly or wholly empty, and the method
     * still goes on to replace the caches.
     */
    private void builCacheV2() {
        Log.i("ContactManager", "begin builCacheV2");
        String[] permissions = new String[]{
                Manifest.permission.READ_CONTACTS};
        // Only a result of 1 lets the rebuild continue; otherwise the old caches and mHadInitCache
        // are left as they were.
        int checkResult = PermissionsUtil.checkWithoutRequestPermissions(PELMELIXContext.getApplicaionContext(), permissions);
        if (checkResult != 1) {
            return;
        }
        // Host service 9 is used as a StorageService, and every provider query in this class goes
        // through its system database service.
        StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
        Cursor nCur = null;
        SparseArray<List<ContactEntity>> newCache = new SparseArray<List<ContactEntity>>();
        HashMap<String, ContactEntity> newPhoneNumberMap = new HashMap<String, ContactEntity>();
        // Local maps, each keyed by raw contact id: its contact id, its name and its list of
        // stripped phone numbers.
        SparseArray<Integer> mContactsMap = new SparseArray<>();
        SparseArray<String> mNameMap = new SparseArray<>();
        SparseArray<List<String>> mIdPhoneNumberMap = new SparseArray<>();

        try {
            Uri sysDBUri = ContactsContract.RawContacts.CONTENT_URI;
            StringBuilder sbSelection = new StringBuilder();
            // Only raw contacts not marked deleted; the ids collected here drive the join loop
            // below.
            sbSelection.append("deleted");
            sbSelection.append(" =0 ");
            
            nCur = ss.getSysDBService().query(sysDBUri, null, sbSelection.toString(), null, null);
            if (null != nCur && nCur.moveToFirst())
            {
                int i_id = nCur.getColumnIndex(ContactsContract.RawContacts._ID);
                int i_contact = nCur.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
                do
                {
                	int id=nCur.getInt(i_id);
                	int contactid=nCur.getInt(i_contact);
                	mContactsMap.put(id, contactid);
                }
                while (nCur.moveToNext());
            }
        }
        catch (Exception ec)
        {}
        finally
        {
            closeCursor(nCur);
        }

        try {
            Uri sysDBUri = ContactsContract.Data.CONTENT_URI;
            StringBuilder sbSelection = new StringBuilder();
            // Selects structured-name rows and phone rows in one query; each row's mimetype
            // decides which map it feeds.
            sbSelection.append(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE);
            sbSelection.append(" = '");
            sbSelection.append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            sbSelection.append("' ");
            sbSelection.append(" or ");
            sbSelection.append(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
            sbSelection.append(" = '");
            sbSelection.append(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            sbSelection.append("' ");
            
            String[] columns = {ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            		ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
            nCur = ss.getSysDBService().query(sysDBUri, columns, sbSelection.toString(), null, null);
            if (null != nCur && nCur.moveToFirst())
            {
                int i_mimetype = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
                int i_contact_id = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
                int i_display_name = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int i_phone_number = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                do
                {
                	String mimetype=nCur.getString(i_mimetype);
                	// The id read here is the raw contact id, which matches the keys of
                	// mContactsMap.
                	int id=nCur.getInt(i_contact_id);
                	
                	if(mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
                	{
                		String phonenum=nCur.getString(i_phone_number);
                		if(null!=phonenum&&phonenum.length()>0)
                		{
                			// Separators are removed before storing; for example "555-0100" is
                			// kept as "5550100".
                			phonenum = PhoneNumberUtils.stripSeparators(phonenum);
	                		List<String> newObj=mIdPhoneNumberMap.get(id);
	                		if(null==newObj)
	                		{
	                			newObj = new ArrayList<String>(3);
	                			mIdPhoneNumberMap.put(id, newObj);
	                		}
	                		newObj.add(phonenum);
                		}
                	}
                	else
                	{
	                	if(mimetype.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
	                	{
	                		String display_name=nCur.getString(i_display_name);
	                		// One name per raw contact; a later name row for the same id replaces
	                		// the earlier one.
	                		mNameMap.put(id, display_name);
	                	}
                	}
                }
                while (nCur.moveToNext());
            }
        }
        catch (Exception ec)
        {
        }
        finally
        {
            closeCursor(nCur);
        }
        // Walks the raw contacts from the first pass, so a raw contact absent there gets no entity
        // even if it has phone rows.
        int mapsize=mContactsMap.size();
        for(int i=0;i<mapsize;i++)
        {
        	int raw_id = mContactsMap.keyAt(i);
        	List<String> phones=mIdPhoneNumberMap.get(raw_id);
        	// Raw contacts with no phone number are left out of both caches.
        	if(null==phones)
        	{
        		continue;
        	}
        	else
        	{
            	List<ContactEntity> mEntitys=newCache.get(raw_id);
            	if(null==mEntitys)
            	{
            		mEntitys = new ArrayList<ContactEntity>(3);
            		newCache.put(raw_id, mEntitys);
            	}
            	
            	int con_id=mContactsMap.get(raw_id);
            	// Null when the raw contact has no name row.
            	String name=mNameMap.get(raw_id);
            	int j=0;
            	for (String p:phones)
        		{
        			ContactEntity mEntity=new ContactEntity();
        			mEntity.id= raw_id;
        			mEntity.contactId=con_id;
        			// Puts the number's position above bit 24 and the raw id in the low bits; for
        			// example the third number (j = 2) of raw id 1000 gives (2 << 24) | 1000 =
        			// 33555432.
        			mEntity.entityId=(j << 24) | raw_id;
        			mEntity.phonenum=p;
        			mEntity.name=name;
        			mEntitys.add(mEntity);
        			j++;
        			// Indexed by the identity form of the number; a number shared by two contacts
        			// maps to whichever entity is put last.
        			newPhoneNumberMap.put(PhoneNumberUtil.getIndentityNumber(p), mEntity);
        		}
        	}
        }
        // The old maps are emptied under their own locks before the fields are pointed at the new
        // ones, so a reader still holding an old map sees it empty rather than stale.
        synchronized (mContactMap) {
            mContactMap.clear();
        }
        synchronized (mPhoneNumberMap) {
            mPhoneNumberMap.clear();
        }

        mPhoneNumberMap = newPhoneNumberMap;
        mContactMap = newCache;
        // Set last, so lookups switch to the cache only after both new maps are in place.
        mHadInitCache = true;
        Log.i("ContactManager", "end builCacheV2");
    }

    /**
     * Returns every cached entity flattened into one new list. A rebuild runs first when the cache
     * was never built or useCache is true; with bit 2 of flag set, that rebuild is only scheduled
     * and null is returned. So useCache = true forces a fresh read instead of reusing the cache.
     */
    public List<ContactEntity> getAllContactList(int flag, boolean useCache) {
        if (!mHadInitCache || useCache) {
            if ((flag & 2) != 0) {
                mHandler.removeMessages(MSG_BUILD_CACHE);
                mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
                return null;
            }
            // Synchronous rebuild on the caller's thread; it neither checks nor sets
            // mBuildingCache and notifies no listeners.
            builCacheV2();
        }

        List<ContactEntity> contactlist = null;
        // Locks the map object current at this moment; the new list keeps later rebuilds from
        // changing what the caller holds, though the entities themselves are shared.
        synchronized (mContactMap) {
            int size = mContactMap.size();
            contactlist = new ArrayList<ContactEntity>(size);
            for (int i = 0; i < size; i++) {
                List<ContactEntity> workList = mContactMap.valueAt(i);
                if (workList != null)
                    contactlist.addAll(workList);
            }
        }

        return contactlist;
    }

    /**
     * Looks up entities by raw contact id. With a built cache it returns the cached list, or null
     * when the id is absent. Otherwise bit 2 of flag schedules a rebuild and returns null; without
     * that bit, the data table is queried for this raw contact and a rebuild is scheduled however
     * the query ends.
     */
    public List<ContactEntity> getContactById(int contactId, int flag) {
        // The cached path returns the cache's own list, not a copy.
        if (mHadInitCache)
            return mContactMap.get(contactId);
        else if ((flag & 2) != 0) {
            mHandler.removeMessages(MSG_BUILD_CACHE);
            mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
            return null;
        }

        StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
        Uri individualUri = null;
        Uri rawContactUri = null;
        rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contactId);
        individualUri = Uri.withAppendedPath(rawContactUri, ContactsContract.RawContacts.Entity.CONTENT_DIRECTORY);

        Uri sysDBUri = ContactsContract.Data.CONTENT_URI;
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append("(");
        sbSelection.append(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE);
        sbSelection.append(" = '");
        sbSelection.append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        sbSelection.append("' ");
        sbSelection.append(" or ");
        sbSelection.append(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
        sbSelection.append(" = '");
        sbSelection.append(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        sbSelection.append("' ");
        // only the rows of the requested raw contact
        sbSelection.append(") AND ");
        sbSelection.append(ContactsContract.Data.RAW_CONTACT_ID);
        sbSelection.append(" = ");
        sbSelection.append(contactId);

        String[] columns = {ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
        Cursor nCur = ss.getSysDBService().query(sysDBUri, columns, sbSelection.toString(), null, null);

        try {
            if (null != nCur && nCur.moveToFirst()) {
                int i_mimetype = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
                int i_contact_id = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
                int i_display_name = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int i_phone_number = nCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Defaults to an empty string when no name row is found, while the cached path
                // leaves the name null.
                String display_name = "";
                List<String> phones = new ArrayList<>();
                do {
                    String mimetype = nCur.getString(i_mimetype);
                    nCur.getInt(i_contact_id);

                    if (mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        String phonenum = nCur.getString(i_phone_number);
                        if (null != phonenum && phonenum.length() > 0) {
                            // Numbers here keep their separators, unlike the cached path, which
                            // strips them.
                            phones.add(phonenum);
                        }
                    } else {
                        if (mimetype.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                            display_name = nCur.getString(i_display_name);
                        }
                    }
                }
                while (nCur.moveToNext());
                List<ContactEntity> mEntitys = new ArrayList<ContactEntity>();
                int j = 0;
                for (String p : phones) {
                    ContactEntity mEntity = new ContactEntity();
                    // contactId is not set on these entities, unlike the cached ones.
                    mEntity.id = contactId;
                    mEntity.phonenum = p;
                    mEntity.name = display_name;
                    // Same packing as the cache: the number's position above bit 24, the raw id
                    // below.
                    mEntity.entityId = (j << 24) | contactId;
                    mEntitys.add(mEntity);
                    j++;
                }
                // A rebuild is scheduled after every direct query, so later calls can be served
                // from the cache.
                mHandler.removeMessages(MSG_BUILD_CACHE);
                mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
                return mEntitys;
            }
        } catch (Exception ec) {
            mHandler.removeMessages(MSG_BUILD_CACHE);
            mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
            return null;
        } finally {
            closeCursor(nCur);
        }
        // Reached when the cursor is null or empty; null is returned rather than an empty list.
        mHandler.removeMessages(MSG_BUILD_CACHE);
        mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
        return null;
    }

    /**
     * Finds one contact by phone number. A built cache is searched by the number's identity form;
     * otherwise bit 2 of flag only schedules a rebuild. Without that bit, the provider matches the
     * number with PHONE_NUMBERS_EQUAL, and the first match's contact id is used to read the
     * display name and a raw contact id.
     */
    public ContactEntity getContactByPhone(String phonenum, int flag) {
        if (phonenum == null) {
            return null;
        }
        if (mHadInitCache) {
            return mPhoneNumberMap.get(PhoneNumberUtil.getIndentityNumber(phonenum));
        } else if ((flag & 2) != 0) {
            mHandler.removeMessages(MSG_BUILD_CACHE);
            mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);
            return null;
        }

        Uri individualUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor nCur = null;
        long contactId = 0;
        Cursor cur = null;

        ContactEntity entity = null;
        StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
        try {
            // The number is passed as a selection argument rather than joined into the SQL, and
            // only the first matching row is used.
            nCur = ss.getSysDBService().query(individualUri, new String[]{
                            ContactsContract.Data.CONTACT_ID},
                    "PHONE_NUMBERS_EQUAL(" +
                            ContactsContract.CommonDataKinds.Phone.NUMBER + " ,?)", new String[]{phonenum}, null);
            if (nCur != null && nCur.moveToFirst()) {
                entity = new ContactEntity();
                contactId = nCur.getLong(0);
                entity.contactId = (int) contactId;

                cur = ss.getSysDBService().query(ContactsContract.Contacts.CONTENT_URI,
                        new String[]{
                                ContactsContract.Contacts.DISPLAY_NAME
                        },
                        ContactsContract.Contacts._ID + "=" + contactId,
                        null,
                        null);
                // Falls back to the contact id itself when no undeleted raw contact is found.
                entity.id = (int) getRawIdByContactId(contactId);
                String strDisplayName = null;
                if (cur != null && cur.moveToFirst()) {
                    strDisplayName = cur.getString(0);
                }
                entity.name = strDisplayName;
                // The entity keeps the number exactly as the caller passed it.
                entity.phonenum = phonenum;
            }
        }catch (Exception ec)
        {
        }
        finally {
            if (nCur != null) {
                nCur.close();
            }
            if(cur != null) {
                cur.close();
            }
        }

        // Scheduled whether or not a match was found; entity stays null when nothing matched or
        // the query threw.
        mHandler.removeMessages(MSG_BUILD_CACHE);
        mHandler.sendEmptyMessageDelayed(MSG_BUILD_CACHE, 400);

        return entity;
    }

    /**
     * Wraps the list form for a single id; returns null when no photo row exists for that id.
     */
    public Bitmap getContactAvatar(int contactId, boolean big) {
        List<Integer> ids = new ArrayList<Integer>(1);
        ids.add(contactId);
        SparseArray<Bitmap> cb = getContactAvatar(ids, big);
        if (cb != null) {
            return cb.get(contactId);
        }

        return null;
    }

    /**
     * Reads photo blobs for the given raw contact ids in one query and decodes each into a Bitmap
     * keyed by raw contact id. Returns null for a null or empty list; otherwise it returns a map,
     * which is empty if the query fails or no photo rows exist.
     */
    public SparseArray<Bitmap> getContactAvatar(List<Integer> ids, boolean big) {
        if (ids == null || ids.size() == 0)
            return null;

        StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
        Cursor cursor = null;
        String[] COLUMNS_LOCAL = new String[]{ContactsContract.Contacts.Data.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Photo.PHOTO};
        StringBuffer builder = new StringBuffer();
        // Builds the IN list from the ids; for example [5, 9] gives "raw_contact_id IN (5,9)".
        builder.append(ContactsContract.Data.RAW_CONTACT_ID).append(" IN (");
        for(int id:ids){
            builder.append(id + ",");
        }
        // Drops the trailing comma left by the loop; the empty-list check above guarantees there
        // is one to drop.
        builder.deleteCharAt(builder.length()-1);
        builder.append(")");
        builder.append(" AND ").append(ContactsContract.CommonDataKinds.Photo.MIMETYPE).append(" =")
                .append("'")
                .append(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .append("'");

        String where = builder.toString();
        Uri tempUri = Uri.parse("content://com.android.contacts/data");
        SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
        try {
            cursor = ss.getSysDBService().query(
                    tempUri,
                    COLUMNS_LOCAL,
                    where,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                while(!cursor.isAfterLast()){
                    int contactId = cursor.getInt(0);
                    byte[] data = cursor.getBlob(1);

                    if (null != data) {
                        int size = data.length;
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Larger blobs are decoded at a coarser sample size to bound memory; for
                        // example a 60 KB blob passes the 50 KB test and is decoded at a quarter
                        // of its width and height.
                        if (size > 100 * 1024) { // >100K, 1/8
                            opt.inSampleSize = 8;
                        } else if (size > 50 * 1024) { // >50k, 1/4
                            opt.inSampleSize = 4;
                        } else if (size > 10 * 1024) { // > 10k, 1/2
                            opt.inSampleSize = 2;
                        } else {
                            opt.inSampleSize = 1;
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                        // A blob that fails to decode is stored as a null bitmap, and a second
                        // photo row for the same raw contact replaces the first.
                        bitmaps.append(contactId, bitmap);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            // Any IllegalStateException from close is swallowed, so the decoded map is still
            // returned.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (IllegalStateException e) {
            }
        }
        return bitmaps;
    }

    /**
     * Inserts a raw contact with no account, plus a name row and a home phone row linked to it, in
     * one batch. Returns true only when the batch yields a positive raw contact id.
     */
    public boolean addContact(String phoneNumber, String name) {
        long contactId = -1;
        try {
            ArrayList<android.content.ContentProviderOperation> op_list = new ArrayList<ContentProviderOperation>();

            // Index 0 is the raw contact insert; the back references make both data rows use the
            // id that insert produces.
            int index_backref = 0;
            op_list.add(ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build());

            op_list.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                            index_backref)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name).build());

            op_list.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            index_backref)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "").build());
            StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
            // The first result belongs to the raw contact insert, so its URI carries the new raw
            // contact id.
            ContentProviderResult[] result = ss.getSysDBService().applyBatch(ContactsContract.AUTHORITY, op_list);

            if (result != null && result.length > 0) {
                contactId = ContentUris.parseId(result[0].uri);
            }
        } catch (OperationApplicationException exp) {
            exp.printStackTrace();
        } catch (RemoteException exp) {
            exp.printStackTrace();
        }
        // Also false when either caught exception occurs, since contactId then stays -1.
        return contactId > 0;
    }

    /**
     * Returns the id of the first undeleted raw contact under the given contact id, or the contact
     * id itself when none is found or the query throws.
     */
    private long getRawIdByContactId(long contactId) {
        Cursor nCur = null;
        Uri sysDBUri = RawContacts.CONTENT_URI;
        String selection = null;

        selection = RawContacts.DELETED + " = 0" + " AND " + RawContacts.CONTACT_ID + " = " + contactId;
        try {
            StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
            nCur = ss.getSysDBService().query(sysDBUri, new String[]{
                    RawContacts._ID,
            }, selection, null, null);

            if (nCur != null && nCur.moveToFirst() && !nCur.isAfterLast()) {
                return nCur.getLong(0);
            }
        } catch (Throwable e) {
        } finally {
            if (nCur != null) {
                nCur.close();
            }
        }

        return contactId;
    }
}
