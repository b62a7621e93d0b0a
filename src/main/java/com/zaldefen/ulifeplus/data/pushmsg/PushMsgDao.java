/*
 * Wraps an ORMLite DAO for PushMessage rows with add, update, delete and query calls, each of
 * which logs its outcome along with the database name. A single shared instance is made on the
 * first getInstance call; it takes its helper from DbHelper under the given authId and fetches the
 * DAO once. release drops that instance so a later getInstance rebuilds it. Every operation
 * catches and logs SQLException, so callers get no exception and the queries return null instead.
 */
package com.zaldefen.ulifeplus.data.pushmsg;

import android.content.Context;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class PushMsgDao {

	private String dbName;
	private DbHelper dbHelper;
	private Dao<PushMessage, Integer> dao;
	private static final String TAG = "PushMsgDao";

	private static PushMsgDao instance;

	private PushMsgDao(Context context, String authId) {
		try {
			this.dbName = authId;
			dbHelper = DbHelper.getInstance(context, authId);
			dao = dbHelper.getDao(PushMessage.class);

			LogUtil.debug(TAG, "PushMsgDao ---- :" + authId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * authId matters only on the first call; after that the existing instance is returned
	 * unchanged.
	 */
	public synchronized static PushMsgDao getInstance(Context context, String authId) {
		LogUtil.debug(TAG,"getDao ---- :" + instance);
		if (instance == null) {
			instance = new PushMsgDao(context, authId);
		}
		return instance;
	}

	/**
	 * Clears the DAO's object cache before dropping the shared instance, and does nothing when no
	 * instance is held.
	 */
	public void release() {
		if (instance != null) {
			if (dao != null) {
				dao.clearObjectCache();
			}
			instance = null;
		}
	}

	public void add(PushMessage realm) {
		try {
			dao.create(realm);
			LogUtil.debug(TAG, "--add--:" + dbName + ";" + realm);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--add--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row whose uid column equals uid, not just one.
	 */
	public void deleteByUid(String uid) {
		try {
			DeleteBuilder<PushMessage, Integer> builder = dao.deleteBuilder();
			Where<PushMessage, Integer> where = builder.where();
			where.eq("uid", uid);
			builder.delete();
			LogUtil.debug(TAG, "--delete--:" + dbName + ";" + uid);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--delete--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void deleteList(List<PushMessage> list) {
		try {
			List<Integer> listId = new ArrayList<>();
			int offset = 0;
			// Example: 2000 messages flush at 900 and 1800, leaving 200 for the final call below;
			// an empty list makes no deleteIds call at all.
			for (PushMessage pushMessage : list) {
				listId.add(pushMessage.id);
				offset ++;
				// delete in batches of at most 900 ids
				if(offset >= 900){
					dao.deleteIds(listId);
					listId = new ArrayList<>();
					offset = 0;
				}
			}
			if(!listId.isEmpty()){
				dao.deleteIds(listId);
			}
			LogUtil.debug(TAG, "--delete--:" + dbName + ";" + list);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--delete--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void deleteById(PushMessage realm) {
		try {
			// Deletes by the id field only, so the other fields of realm are ignored.
			dao.deleteById(realm.id);
			LogUtil.debug(TAG, "--delete--:" + dbName + ";" + realm);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--delete--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void update(PushMessage realm) {
		try {
			dao.update(realm);
			LogUtil.debug(TAG, "--update--:" + dbName + ";" + realm);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--update--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
	}

	public List<PushMessage> queryAll() {
		List<PushMessage> list = null;
		try {
			list = dao.queryForAll();
			LogUtil.debug(TAG, "--queryForAll--:" + dbName + ";" + list);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--queryForAll--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
		// Null when the query failed, which callers must tell apart from an empty list.
		return list;
	}

	public List<PushMessage> queryByUid(String uid) {
		List<PushMessage> list = null;
		try {
			Where<PushMessage, Integer> where = dao.queryBuilder().where();
			where.eq("uid", uid);
			list = where.query();
			LogUtil.debug(TAG, "--queryForAll--:" + dbName + ";" + list);
		} catch (SQLException e) {
			LogUtil.debug(TAG, "--queryForAll--:error=" + dbName + ";" + e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
}
