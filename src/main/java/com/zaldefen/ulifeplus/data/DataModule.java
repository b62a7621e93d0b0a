/*
 * Keeps one per-account store of push messages and tells registered callbacks about each change or
 * query. getInstance builds the single instance from saved login preferences and names the
 * database after the decrypted user name and the token. releaseModule closes the store and clears
 * the instance, so the next getInstance opens it again. Most operations run the DAO call on a
 * cached pool thread while holding the instance lock, then post a request object to the main
 * thread, where every listener receives it under the same lock.
 */
package com.zaldefen.ulifeplus.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.pushmsg.DbHelper;
import com.zaldefen.ulifeplus.data.pushmsg.PushMsgDao;
import com.zaldefen.ulifeplus.data.pushmsg.request.AddPushMsgRequest;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgCallback;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgRequest;
import com.zaldefen.ulifeplus.data.pushmsg.request.QueryAllPushMsgRequest;
import com.zaldefen.ulifeplus.data.pushmsg.request.UpdatePushMsgRequest;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.CryptoUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.ExecutorManager;

import java.util.ArrayList;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class DataModule {

    private static DataModule instance = null;
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whatever thread
     * produced the result.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private PushMsgDao dao;
    private DbHelper database;
    /**
     * Guarded by the instance lock: adding, removing, clearing and the notification loop all
     * synchronize on this object.
     */
    private List<PushMsgCallback> listeners = new ArrayList<>();

    private DataModule(String uid, String token) {
        // For uid "a" and token "t" the name is "a_t.db", so each account and token pair gets its
        // own database file, and both helpers open the same name.
        String dbName = uid + "_" + token + ".db";
        LogUtil.debug("DATA", "DataModule ---- :" + dbName);
        database = DbHelper.getInstance(UlifeplusApp.instance, dbName);
        dao = PushMsgDao.getInstance(UlifeplusApp.instance, dbName);
    }

    public static synchronized DataModule getInstance() {
        LogUtil.debug("DATA", "getModule ---- :" + instance);
        // Returns null while no account is stored, so callers must check the result; only the
        // first successful call creates the module.
        if (instance == null) {

            String email = PrefUtils.get(PrefUtils.PrefKey.USERNAME, null);
            String pw = PrefUtils.get(PrefUtils.PrefKey.PASSWORD, null);
            String tm = PrefUtils.get(PrefUtils.PrefKey.TIMESTAMP, null);
            String token = PrefUtils.get(PrefUtils.PrefKey.TOKEN, null);

            // All four preferences must be non-empty; otherwise instance stays null and the next
            // call tries again.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(email) &&
                    !TextUtils.isEmpty(pw) && !TextUtils.isEmpty(tm)) {
                // The stored timestamp is the input for the key that decrypts the stored user
                // name; a non-numeric value throws NumberFormatException here.
                long realTime = Long.parseLong(tm);
                String realKey = CryptoUtils.deriveKey(realTime);
                String u = CryptoUtils.decrypt(email, realKey);
                instance = new DataModule(u, token);
            }
        }
        return instance;
    }

    /**
     * Locks the class, then releaseResources locks the instance, so a queued pool task either
     * waits for the release or runs after it and finds dao null.
     */
    public static synchronized void releaseModule() {
        if (instance != null) {
            instance.releaseResources();
        }
    }

    /**
     * 释放资源
     */
    private synchronized void releaseResources() {
        LogUtil.debug("DATA", "DataModule ---- release");
        if (dao != null) {
            dao.release();
            dao = null;
        }

        if (database != null) {
            database.close();
            database = null;
        }

        // Clearing the static reference makes the next getInstance build a fresh module from the
        // preferences.
        instance = null;
        listeners.clear();
    }

    public synchronized void addListener(PushMsgCallback listener) {
        // Duplicates are ignored, so a callback is notified once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PushMsgCallback listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(final PushMsgRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Taking the instance lock here keeps the loop from running while addListener,
                // removeListener or a release changes the list.
                synchronized (DataModule.this) {
                    for (PushMsgCallback listener : listeners) {
                        listener.onResult(request);
                    }
                }
            }
        });
    }

    /**
     * Unlike the other operations, this writes on the caller's thread and without the instance
     * lock, then notifies with code 0.
     */
    public void addMessage(PushMessage msg) {
        dao.add(msg);
        notifyListeners(new AddPushMsgRequest(0, msg));
    }

    public void deleteMessage(final PushMessage msg) {

        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    // dao is null after releaseModule; a task queued before the release then does
                    // nothing and notifies no one.
                    if (dao == null) {
                        return;
                    }
                    dao.deleteById(msg);
                    // Delete notifications carry only the request type and code, not the removed
                    // message.
                    notifyListeners(new PushMsgRequest(PushMsgRequest.RequestType.deletePushMsg, 0));
                }
            }
        });
    }

    public void deleteMessages(final List<PushMessage> list) {

        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    if (dao == null) {
                        return;
                    }
                    dao.deleteList(list);
                    notifyListeners(new PushMsgRequest(PushMsgRequest.RequestType.deletePushMsgList, 0));
                }
            }
        });
    }

    public void deleteDeviceMessages(final String uidFormUser) {

        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    if (dao == null) {
                        return;
                    }
                    dao.deleteByUid(uidFormUser);
                    notifyListeners(new PushMsgRequest(PushMsgRequest.RequestType.deleteDevicePushMsg, 0));
                }
            }
        });
    }

    public void queryAllMessages() {
        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    if (dao == null) {
                        return;
                    }
                    // The whole list reaches listeners inside a QueryAllPushMsgRequest;
                    // queryDeviceMessages sends the same type, so listeners cannot tell the two
                    // results apart by class.
                    List<PushMessage> all = dao.queryAll();
                    notifyListeners(new QueryAllPushMsgRequest(0, all));
                }
            }
        });
    }

    public void queryDeviceMessages(final String uidFormUser) {

        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    if (dao == null) {
                        return;
                    }
                    List<PushMessage> result = dao.queryByUid(uidFormUser);
                    notifyListeners(new QueryAllPushMsgRequest(0, result));
                }
            }
        });
    }

    /**
     * Stores msg through dao.update and passes success through unchanged in the
     * UpdatePushMsgRequest that listeners receive.
     */
    public void insertMessage(final PushMessage msg, final boolean success) {
        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    if (dao == null) {
                        return;
                    }
                    dao.update(msg);
                    notifyListeners(new UpdatePushMsgRequest(0, msg, success));
                }
            }
        });
    }
}
