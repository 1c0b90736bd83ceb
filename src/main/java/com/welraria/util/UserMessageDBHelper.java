/*
 * Stores each user's messages in a local SQLite table and offers insert, a paged list, reading a
 * message (which marks it read), soft deletion, a purge of read rows and an unread count. Each
 * public method gets the database from the helper, runs one or two statements with bound
 * arguments, then closes its cursor and the database in finally, so no connection is held between
 * calls. Exceptions are printed and swallowed, and the method returns its default: an empty list,
 * null, false or 0. DeleteMessage only flags a row. Listing and counting skip flagged rows, and
 * ClearHasReadMessage later removes every read row for all users.
 */
package com.welraria.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class UserMessageDBHelper extends SQLiteOpenHelper {
	public static final int VERSION=1;
	public static final String DBNAME="UserMessage.DAT";
	private static final String TAG = "UserMessageSQLite";
	
	/**
	 * Runs only when the database file is first created. onUpgrade and onDowngrade only log, so an
	 * existing file keeps whatever schema it was created with. No key or unique constraint is
	 * declared, so one row per username and msgid depends on NewMessage's lookup before it
	 * inserts.
	 */
	public static final String[] INITSQL = {
		"create table user_message(username NVARCHAR(100),msgid INT,msgtype NVARCHAR(20),msgtitle NVARCHAR(1000),msgconent NVARCHAR(10000),hasread INT,hasdeleted INT)"
		};
	
	int[] readStatus={0,1};	//消息是否已读
	int[] deleteStatus={0,1};	//消息是否已删除

	public UserMessageDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG,"create Database------------->");
		for(String initsql : INITSQL){
			db.execSQL(initsql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG,"update Database------------->");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG,"downgrade Database------------->");
	}
	
	/**
	 * 删除数据库
	 */
	public boolean deleteDatabase(Context mContext) {  
       // Context.deleteDatabase removes the file named DBNAME and reports whether it existed. The
       // next getReadableDatabase or getWritableDatabase call recreates it through onCreate,
       // empty.
       return mContext.deleteDatabase(DBNAME);  
    }
	
	/**
	 * 分页获取用户未删除的消息列表，按消息ID倒序
	 * @param username 用户名
	 * @param maxMsgId 只取消息ID小于此值的消息，小于1时不限制
	 * @param pageIndex 页码，从1开始
	 * @param numbers 每页条数，小于1时不限制
	 */
	public ArrayList<HashMap<String,Object>> GetMessages(String username,int maxMsgId,int pageIndex,int numbers){
		ArrayList<HashMap<String,Object>> msgList = new ArrayList<HashMap<String,Object>>();
		Cursor cursor = null;
		SQLiteDatabase db=null;
		
		try {
			// Newest first with LIMIT and OFFSET gives keyset-style paging: a caller can pass the
			// smallest msgid seen so far as maxMsgId, or use pageIndex with a fixed maxMsgId.
			String sqlText="select msgid,msgtitle,hasread,hasdeleted from user_message" + " where msgid<? and username=? and hasdeleted=0";
			sqlText+=" order by msgid desc";
			sqlText+=" Limit ? Offset ?";
			
			// A value below 1 is replaced by the largest int, so the msgid filter effectively
			// passes every row.
			if(maxMsgId<1){maxMsgId=Integer.MAX_VALUE;}
			if(username==null){username="";}
			if(pageIndex<1){pageIndex=1;}
			
			if(numbers<1){
				numbers=Integer.MAX_VALUE;
			}
			
			db=this.getReadableDatabase();
			// The offset skips whole pages. For example, pageIndex 3 with numbers 20 binds LIMIT
			// 20 OFFSET 40, giving the 41st to 60th newest undeleted messages below maxMsgId.
			cursor = db.rawQuery(sqlText,new String[]{String.valueOf(maxMsgId),username,String.valueOf(numbers),String.valueOf((pageIndex-1)*numbers)});
			while (cursor.moveToNext()){
				HashMap<String,Object> dMsg = new HashMap<String,Object>();
				int msgId = cursor.getInt(cursor.getColumnIndex("msgid"));
				String msgtitle = cursor.getString(cursor.getColumnIndex("msgtitle"));
				// Only a stored 1 counts as true, so any other value in the column reads as false.
				Boolean hasread = cursor.getInt(cursor.getColumnIndex("hasread"))==1;
				Boolean hasdeleted = cursor.getInt(cursor.getColumnIndex("hasdeleted"))==1;
				
				// The keys repeat the column names; msgconent is not loaded here, so callers must
				// use ReadMessage for the body.
				dMsg.put("msgid", msgId);
				dMsg.put("msgtitle", msgtitle);
				dMsg.put("hasread", hasread);
				dMsg.put("hasdeleted", hasdeleted);
				
				msgList.add(dMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
		
		// The list is never null. It is empty when nothing matches or the query failed.
		return msgList;
	}
	
	/**
	 * 新增用户消息
	 * @param username 用户名
	 * @param msgId 消息ID
	 * @param msgTitle 消息标题
	 * @param msgContent 消息内容
	 * @param hasread 消息是否已读
	 * @param hasdeleted	消息是否已删除
	 */
	public void NewMessage(String username,int msgId,String msgTitle,String msgContent,int hasread,int hasdeleted){
		Cursor cursor = null;
		SQLiteDatabase db=null;
		
		try {
			if(Arrays.asList(readStatus).contains(hasread)){hasread=0;}
			if(Arrays.asList(deleteStatus).contains(hasread)){hasread=0;}
		
			db=this.getWritableDatabase();
			// An existing row for the same username and msgid makes the call a no-op, so the first
			// stored title, content and flags are kept.
			cursor = db.rawQuery("select msgid from user_message where username=? and msgid=?",new String[]{username,String.valueOf(msgId)});
			if(cursor.getCount()==0){
				// The lookup cursor is closed before the insert, and the finally block skips it
				// because isClosed is then true.
				cursor.close();	
				// msgtype is not in the column list, so it stays NULL for every row inserted here.
				db.execSQL("insert into user_message (username,msgid,msgtitle,msgconent,hasread,hasdeleted) values (?,?,?,?,?,?)",
						new Object[]{username,msgId,msgTitle,msgContent,hasread,hasdeleted});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
	}
	
	/**
	 * 读取消息列表中的单条消息，并将读取状态置为已读
	 * @param username 用户名
	 * @param msgid 消息ID
	 */
	public HashMap<String,Object> ReadMessage(String username,int msgid){
		Cursor cursor = null;
		SQLiteDatabase db=null;
		HashMap<String,Object> dMsg = null;
		
		try {
			db=this.getReadableDatabase();
			// No hasdeleted filter applies, so a soft-deleted message can still be fetched by id.
			// Only the first matching row is used.
			cursor = db.rawQuery("select msgid,msgtitle,msgconent,hasread,hasdeleted from user_message where username=? and msgid=?",new String[]{username,String.valueOf(msgid)});
			if(cursor.moveToNext()){
				int msgId = cursor.getInt(cursor.getColumnIndex("msgid"));
				String msgtitle = cursor.getString(cursor.getColumnIndex("msgtitle"));
				String msgcontent = cursor.getString(cursor.getColumnIndex("msgconent"));
				Boolean hasread = cursor.getInt(cursor.getColumnIndex("hasread"))==1;
				Boolean hasdeleted = cursor.getInt(cursor.getColumnIndex("hasdeleted"))==1;
				
				dMsg = new HashMap<String,Object>();
				dMsg.put("msgid", msgId);
				dMsg.put("msgtitle", msgtitle);
				dMsg.put("msgconent", msgcontent);
				dMsg.put("hasread", hasread);
				dMsg.put("hasdeleted", hasdeleted);
			}
			
			// The update runs after the map is filled, so the map shows the state before reading.
			// The first read of a new message returns hasread false, and later reads return true.
			// It also runs when no row matched, where it changes nothing.
			db.execSQL("update user_message set hasread=1 where username=? and msgid=? and hasread=0",new Object[]{username,msgid});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
		
		return dMsg;
	}
	
	/**
	 * 清空所有已读消息
	 */
	public void ClearHasReadMessage(){
		SQLiteDatabase db=null;
		
		try {
			db=this.getWritableDatabase();
			// No username condition applies, so this purges read messages of every user, including
			// all soft-deleted ones, because DeleteMessage also sets hasread.
			db.execSQL("delete from user_message where hasread=1");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( db!=null && db.isOpen()){db.close();}
		}
	}
	
	/**
	 * 消息是否已读
	 * @param username	用户名
	 * @param msgid	消息ID
	 * @return	是或否
	 */
	public boolean HasReadMessage(String username,int msgid){
		Cursor cursor = null;
		SQLiteDatabase db=null;
		boolean flag=false;
		
		try {
			db=this.getWritableDatabase();
			cursor = db.rawQuery("select msgid from user_message where username=? and msgid=? and hasread=1",new String[]{username,String.valueOf(msgid)});
			// Only a count of exactly one matching read row gives true. Zero rows, or a failed
			// query, leaves false.
			if(cursor.getCount()==1){
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
		
		return flag;
	}
	
	/**
	 * 删除消息（标记为已读并已删除）
	 * @param username	用户名
	 * @param msgid	消息ID
	 */
	public void DeleteMessage(String username,int msgid){
		SQLiteDatabase db=null;
		try {
			db=this.getWritableDatabase();
			// Setting hasread as well drops the message from the unread count and makes
			// ClearHasReadMessage remove it later.
			db.execSQL("update user_message set hasread=1,hasdeleted=1 where username=? and msgid=?",new Object[]{username,msgid});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( db!=null && db.isOpen()){db.close();}
		}
	}
	
	/**
	 * 获取未读消息数量
	 * @param username	用户名
	 * @return	未读消息数量
	 */
	public int GetHasNotReadMessageCount(String username){
		Cursor cursor = null;
		SQLiteDatabase db=null;
		int retCount=0;
		
		try {
			db=this.getReadableDatabase();
			// Deleted rows are excluded even if they were never read. count(1) always yields one
			// row, so retCount is 0 only when nothing matches or the query fails.
			cursor = db.rawQuery("select count(1) as CNT from user_message where username=? and hasread=0 and hasdeleted=0",new String[]{username});
			if(cursor.moveToNext()){
				retCount = cursor.getInt(cursor.getColumnIndex("CNT"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
		
		return retCount;
	}
}
