package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syviria.oldapp.dreambook.model.Letter;
import com.syviria.oldapp.dreambook.model.Notice;
import com.syviria.oldapp.dreambook.model.Reply;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBMessageManager {
	private static MXRDBManager manager;
	private static DBMessageManager sDBMessageManager;
	private static final int TYPE_LETTER = 0;
	private static final int TYPE_REPLY = 1;
	private static final int TYPE_NOTICE = 2;

	private static final int HAS_NO_READ = 0;
	private static final int HAS_READ = 1;

	private DBMessageManager() {
	}

	/**
	 * The first context given sets manager, and later calls never replace it.
	 */
	public static DBMessageManager getInstance(Context context) {
		if (null == sDBMessageManager) {
			sDBMessageManager = new DBMessageManager();
		}
		if (manager == null) {
			manager = MXRDBManager.getInstance(context);
		}
		return sDBMessageManager;
	}

	/**
	 * Passing -1 for hasDelete or hasRead leaves that column unchanged. Passing -1 for both leaves
	 * values empty, which SQLiteDatabase.update rejects.
	 */
	public void updateHasRead(String msgId, int userId, int msgType,
			int hasDelete, int hasRead) {
		SQLiteDatabase database = manager.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (hasDelete != -1) {
			values.put("hasDelete", hasDelete);
		}
		if (hasRead != -1) {
			values.put("hasRead", hasRead);
		}
		// msgId must not be null. An empty msgId marks every message of this type for the user.
		// Rows stored with userID -1 are shared by all users and are updated too.
		if (!msgId.equals("")) {

			database.update(MXRDBManager.Tables.TABLE_INBOX_RECORD, values,
					"msgID = ? AND (userID = ? or userID = -1) AND msgType = ?",
					new String[] { String.valueOf(msgId),
							String.valueOf(userId), String.valueOf(msgType) });
		} else {
			database.update(MXRDBManager.Tables.TABLE_INBOX_RECORD, values,
					"(userID = ? or userID = -1) AND msgType = ?",
					new String[] { String.valueOf(userId),
							String.valueOf(msgType) });
		}
	}

	/**
	 * 0表示未读；1表示已读；-1表示删除
	 */
	public int getHasReadOrDeleteStatus(int userId, String msgId, int msgType,
			String latestTime) {
		SQLiteDatabase database = manager.getReadableDatabase();
		ContentValues values = new ContentValues();
		Cursor cursor = null;
		try {
			// Letters also match on latestTime. A letter whose latestTime has changed finds no row
			// and reads as unread (0).
			if (msgType == TYPE_LETTER) {
				cursor = database
						.rawQuery(
								"select msgID ,hasDelete ,hasRead from InboxRecord where (userID = ? or userID = -1) AND msgID = ? AND msgType = ? AND latestTime = ?",
								new String[] { String.valueOf(userId), msgId,
										String.valueOf(msgType), latestTime });
			} else {
				cursor = database
						.rawQuery(
								"select msgID ,hasDelete ,hasRead from InboxRecord where (userID = ? or userID = -1) AND msgID = ? AND msgType = ?",
								new String[] { String.valueOf(userId), msgId,
										String.valueOf(msgType) });
			}

			// Only the first matching row counts. A deleted row returns -1 whether or not it was
			// read.
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				int hasDelete = cursor.getInt(cursor
						.getColumnIndex("hasDelete"));
				int hasRead = cursor.getInt(cursor.getColumnIndex("hasRead"));
				if (hasDelete == 1) {
					return -1;
				} else if (hasRead == 0) {
					return 0;
				} else {
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// No matching row, or any exception, returns unread (0).
		return 0;

	}

	/**
	 * 从数据库中获取所有已读的消息Id
	 * 
	 * @param msgType
	 *            信息类型
	 */
	public Set<String> getHasReadMsgSet(int userId, int msgType) {
		SQLiteDatabase database = manager.getReadableDatabase();
		Set<String> set = new HashSet<String>();
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"select distinct msgID from InboxRecord where hasRead = ? AND (userID = ? or userID = -1) AND msgType = ?",
							new String[] { String.valueOf(HAS_READ),
									String.valueOf(userId),
									String.valueOf(msgType) });
			while (cursor.moveToNext()) {
				String msgId = cursor.getString(cursor.getColumnIndex("msgID"));
				set.add(msgId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return set;
	}

	public int getHasNoReadCount(int userId, int msgType) {
		SQLiteDatabase database = manager.getReadableDatabase();

		Cursor cursor = null;
		try {
			// msgType -1 counts every type. This counts rows rather than distinct msgIDs and,
			// unlike the set queries, skips deleted rows.
			if (msgType == -1) {
				cursor = database
						.rawQuery(
								"select  msgID from InboxRecord where (userID = ? or userID=-1) AND hasDelete = 0 AND hasRead = 0",
								new String[] { String.valueOf(userId) });
			} else {
				cursor = database
						.rawQuery(
								"select  msgID from InboxRecord where (userID = ? or userID=-1) AND msgType = ? AND hasDelete = 0  AND hasRead = 0",
								new String[] { String.valueOf(userId),
										String.valueOf(msgType) });
			}
			return cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return 0;
	}

	/**
	 * 从数据库中获取所有未读的消息Id;
	 * 
	 * @param msgType
	 *            信息类型
	 */
	public Set<String> getHasNoReadMsgSet(int userId, int msgType) {
		SQLiteDatabase database = manager.getReadableDatabase();
		Set<String> set = new HashSet<String>();
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"select distinct msgID from InboxRecord where hasRead = ? AND (userID = ? or userID = -1) AND msgType = ?",
							new String[] { String.valueOf(HAS_NO_READ),
									String.valueOf(userId),
									String.valueOf(msgType) });
			while (cursor.moveToNext()) {
				String msgId = cursor.getString(cursor.getColumnIndex("msgID"));
				set.add(msgId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return set;
	}

	/**
	 * Each element of list must be the model class matching msgType, or the cast fails. The catch
	 * then stops the loop, and rows already inserted stay. An unknown msgType stores nothing.
	 */
	public void saveMessageLoad(List list, int msgType, int userId) {
		SQLiteDatabase database = manager.getWritableDatabase();
		SQLiteDatabase readableDatabase = manager.getReadableDatabase();
		ContentValues values = new ContentValues();
		Cursor cursor = null;
		try {
			switch (msgType) {
			// 写信
			case TYPE_LETTER:
				for (int i = 0; i < list.size(); i++) {
					Letter letter = (Letter) list.get(i);
					// Only letters with sender id 0 are recorded. Each new latestTime for the same
					// list id adds a fresh unread row.
					if (letter.getmSenderId() == 0) {
						cursor = readableDatabase
								.rawQuery(
										"select  msgID from InboxRecord where msgID = ? AND (userID = ? or userID  =  -1) AND msgType  =  ? AND latestTime = ?",
										new String[] {
												String.valueOf(letter
														.getmMessageListID()),
												String.valueOf(userId),
												String.valueOf(msgType),
												letter.getmLastestTime() });
						// values is reused across iterations. This is sound only because every
						// insert sets all six keys.
						if (cursor != null && cursor.getCount() == 0) {
							values.put("msgID",
									letter.getmMessageListID());
							values.put("userID", userId);
							values.put("msgType", TYPE_LETTER);
							values.put("hasDelete", 0);
							values.put("hasRead", 0);
							values.put("latestTime", letter.getmLastestTime());
							database.insert(MXRDBManager.Tables.TABLE_INBOX_RECORD, null,
									values);
						}
					}
				}
				break;
			// 写回信
			case TYPE_REPLY:
				for (int i = 0; i < list.size(); i++) {
					Reply reply = (Reply) list.get(i);
					// The reply key is the message id followed by the reply id, e.g. 12 and 3 give
					// "123". The insert below builds the same string, and the two must stay
					// identical.
					String msgId = String.valueOf(reply.getmMsgId())
							+ String.valueOf(reply.getReplyMessageID());
					cursor = readableDatabase
							.rawQuery(
									"select  msgID from InboxRecord where msgID = ? AND (userID = ? or userID = -1) AND msgType = ?",
									new String[] { msgId,
											String.valueOf(userId),
											String.valueOf(msgType) });
					if (cursor != null && cursor.getCount() == 0) {
						values.put("msgID", "" + reply.getmMsgId()
								+ reply.getReplyMessageID());
						values.put("userID", userId);
						values.put("msgType", TYPE_REPLY);
						values.put("hasDelete", 0);
						values.put("hasRead", 0);
						values.put("latestTime", reply.getmReplyTime());
						database.insert(MXRDBManager.Tables.TABLE_INBOX_RECORD, null, values);
					}
				}
				break;
			// 通知公告
			case TYPE_NOTICE:
				for (int i = 0; i < list.size(); i++) {
					Notice notice = (Notice) list.get(i);
					cursor = readableDatabase
							.rawQuery(
									"select  msgID from InboxRecord where msgID = ? AND (userID = ? or userID = -1) AND msgType = ?",
									new String[] {
											String.valueOf(notice
													.getmMessageID()),
											String.valueOf(userId),
											String.valueOf(msgType) });
					if (cursor != null && cursor.getCount() == 0) {
						values.put("msgID", notice.getmMessageID());
						values.put("userID", userId);
						values.put("msgType", TYPE_NOTICE);
						values.put("hasDelete", 0);
						values.put("hasRead", 0);
						values.put("latestTime", notice.getmSendTime());
						database.insert(MXRDBManager.Tables.TABLE_INBOX_RECORD, null, values);
					}
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Counts distinct unread msgIDs, deleted ones included, so it equals
	 * getHasNoReadMsgSet(userId, msgType).size().
	 */
	public int getNewMessageSize(int userId, int msgType) {

		SQLiteDatabase database = manager.getReadableDatabase();
		Set<String> set = new HashSet<String>();
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"select distinct msgID from InboxRecord where hasRead = ? AND (userID = ? or userID = -1) AND msgType = ?",
							new String[] { String.valueOf(HAS_NO_READ),
									String.valueOf(userId),
									String.valueOf(msgType) });
			while (cursor.moveToNext()) {
				String msgId = cursor.getString(cursor.getColumnIndex("msgID"));
				set.add(msgId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return set.size();
	}

	/**
	 * Uses the same letter check as saveMessageLoad but writes nothing. Called before saving, it
	 * gives the number of letters that saving would add. Elements must be Letter.
	 */
	public int getNewMessageSizeByLatestTime(List list, int msgType, int userId) {
		SQLiteDatabase database = manager.getWritableDatabase();
		Cursor cursor = null;
		int unReadNewMessageCount = 0;
		for (int i = 0; i < list.size(); i++) {
			Letter letter = (Letter) list.get(i);
			if (letter.getmSenderId() == 0) {
				cursor = database
						.rawQuery(
								"select  msgID from InboxRecord where msgID = ? AND (userID = ? or userID  =  -1) AND msgType  =  ? AND latestTime = ?",
								new String[] {
										String.valueOf(letter
												.getmMessageListID()),
										String.valueOf(userId),
										String.valueOf(msgType),
										letter.getmLastestTime() });
				if (cursor != null && cursor.getCount() == 0) {
					unReadNewMessageCount++;
				}
			}
		}
		return unReadNewMessageCount;
	}
}
