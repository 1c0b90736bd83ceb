/*
 * Checks text for forbidden words and returns the first one found, or an empty string when none
 * occurs. The public entry point scans comma-separated word groups held in memory. A second lookup
 * runs a LIKE query against a SQLite table that onCreate builds and then fills through InitWords.
 * The in-memory scan needs no database. The table lookup opens and closes the database on each
 * call and returns an empty string on error.
 */
package com.welraria.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 基于SQLite的违禁词过滤
 *
 */

public class WordsFilterDBHelper extends SQLiteOpenHelper {
	public static final int VERSION=1;
	public static final String DBNAME="FilterWords.DAT";
	private static final String TAG = "WordsFilterSQLite";
	
	/**
	 * wid is an autoincrement key, so repeated words get separate rows.
	 */
	public static final String[] INITSQL = {
		"CREATE TABLE absolute_forbidden_words(wid INTEGER PRIMARY KEY AUTOINCREMENT,word NVARCHAR(100))"};	//绝对禁止词表
	
	public static final String[] INIT_FORBIDDEN_WORDS = {	//建库时写入数据库的禁止词，逗号分隔
		""
	};
	
	/**
	 * Each element is a comma-separated group. Groups and the words inside them are tried in
	 * order, and the first substring hit wins, so a word listed twice changes nothing.
	 */
	public static final String[] ABS_FORBIDDEN_WORDS = {	//绝对禁止词，逗号分隔，输入中包含其中任一词就禁止
			/*黄*/"美咻咻,美羞羞,十色,拾色,春风,美色,粉色,芭比,蜜桃,夜欲,情多多,幸福村,弄潮馆,官方,官网",
			/*证*/"本科,票据,文凭,办证,配方,刻章,辦證,警官证,驾驶证,毕业证,身份证,学位证,驾照,假钞,假币,假钱,伪币,高仿,代办,代辦,代開,代开,代考,代写,代孕,发票,發票,法轮,法伦,倫公,倫功,仿真,炸药,公安,网监,听器,六合,合彩,马会,中奖,抽奖",
			/*恶*/"换妻,乱交,乱伦,性交,亂倫,淫乱,淫穴,级片,黄片,色情,奸淫,兽交,兽奸,种子",
			/*毒*/"吸食,无码,冰毒,博彩,催眠,催情,乱奸,乱伦,亂倫,偷情,卖淫,卖身,a片,A片,迷香,谜奸,药水,迷藥,谜药,奸药,K粉,k粉,夜情",
			/*军*/"九评,六四,警察,警用,军用,军品,军刺,炸弹,炸药,摄像,黑社会,党专,党独,九评,中共,共产党,共党,共黨,共匪,中南海,军委",
			/*中*/"胡江,胡紧,胡錦,胡耀,华国,江胡,江贼,江泽,泽民,李洪,华国,毛泽东,朱德,刘少奇,周恩来,任弼时,陈云,宋庆龄,李济深,张澜,高岗,林彪,邓小平,董必武,陶铸,陈伯达,康生,李富春,王洪文,叶剑英,李德生,张春桥,华国锋,李先念,汪东兴,胡耀邦,赵紫阳,乌兰夫,彭真,邓颖超,李鹏,乔石,胡启立,姚依林,杨尚昆,王震,万里,江泽民,习近平,宋平,李瑞环,朱镕基,刘华清,胡锦涛,尉健行,李岚清,吴邦国,温家宝,贾庆林,曾庆红,黄菊,吴官正,李长春,罗干,贺国强,周永康,李克强,张德江,俞正声,刘云山,王岐山,张高丽"
		};

	public WordsFilterDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG,"create Database------------->");
		for(String initsql : INITSQL){
			db.execSQL(initsql);
		}
		InitWords();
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
	 * 初始化违禁词
	 */
	private void InitWords(){
		SQLiteDatabase db = null;
		try {
			for(String forbidwords : INIT_FORBIDDEN_WORDS){
				if(forbidwords.length()>0){
					String[] forbidwordslist = forbidwords.split(",");
					for(String word : forbidwordslist){
						if(word.length()>0){
							db.execSQL("insert into absolute_forbidden_words (word) values (?)",new String[]{word});
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the in-memory lists are consulted here, so editing the database table does not affect
	 * this result.
	 */
	public String ExistsAbsoluteForbiddenWord(String words){
		String badWord=ExistsAbsoluteForbiddenWordInFixed(words);
		
		return badWord;
	}
	

	
	/**
	 * 通过数据库的LIKE命令进行检索并返回禁言词
	 * @param words 待检查的文本
	 * @return 命中的禁言词，未命中返回空串
	 */
	public String ExistsAbsoluteForbiddenWordInDB(String words){
		Cursor cursor = null;
		SQLiteDatabase db=null;
		String badWord="";
		
		try {
			db=this.getReadableDatabase();
			// The input is the LIKE left operand, and each stored word is wrapped in % wildcards,
			// so a row matches when its word appears anywhere in the text. SQLite LIKE ignores
			// ASCII case, and a % or _ inside a stored word acts as a wildcard. Without ORDER BY,
			// LIMIT 1 can return any matching row.
			cursor = db.rawQuery("SELECT wid,word FROM absolute_forbidden_words WHERE ? LIKE '%'||word||'%' LIMIT 1",new String[]{words});
			if(cursor.moveToNext()){
				int wid = cursor.getInt(cursor.getColumnIndex("wid"));
				badWord = cursor.getString(cursor.getColumnIndex("word"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( cursor!=null && !cursor.isClosed()){cursor.close();}
			if(db!=null && db.isOpen()){db.close();}
		}
		
		return badWord;
	}
	
	/**
	 * 通过内存检索是否有禁止词
	 * @param words 待检查的文本
	 * @return 第一个命中的禁止词，未命中返回空串
	 */
	public String ExistsAbsoluteForbiddenWordInFixed(String words){
		String badWord="";
		for(String forbidwords : ABS_FORBIDDEN_WORDS){
			if(forbidwords.length()>0){
				// The group is split again on every call. Empty pieces, from ",," or a trailing
				// comma, are skipped by the length check below.
				String[] forbidwordslist = forbidwords.split(",");
				for(String word : forbidwordslist){
					if(word.length()>0){
						// indexOf is case-sensitive, unlike the LIKE lookup. A null input throws
						// NullPointerException here, which is not caught.
						if(words.indexOf(word)>=0){
							badWord=word;
							// This break leaves only the inner loop. The length check after it
							// stops the outer loop, so no later group can overwrite the first hit.
							break;
						}
					}
				}
			}
			if(badWord.length()>0){break;}
		}

		return badWord;
	}

}
