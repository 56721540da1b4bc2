/*
 * Manages the game's local SQLite database of score tables through SQLiteOpenHelper: onCreate
 * builds the schema and seeds two ten-row local rankings, and onUpgrade brings a version 1 or 2
 * file up to version 3. For the ten lowest rows of scores and local_survival_rank, table_a and
 * table_b store that row's _id next to a value from CountryActivity.createHashCode, and
 * selectHashCodeValue and selectHashCodeValueSurvival read those pairs back by play_row_id.
 * Callers must open the sDb handle with readableOpen or writableOpen before any query, insert or
 * delete, because all of them go through that shared field. The methods that catch SQLException
 * log it and close the handle. The instance counter cnt supplies the explicit _id values for every
 * hash-seeding loop and keeps counting from one loop to the next.
 */
package jp.co.welsaza.PokeAMole;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLHelper extends SQLiteOpenHelper {
	/**
	 * Handle set by readableOpen or writableOpen and used by every query, insert and delete below.
	 * It is null until one of those has run.
	 */
	private SQLiteDatabase sDb;

	// DBのバージョン
	static final int DB_VERSION = 3;

	// DBを構成するテーブル
	static final String DB_TABLE = "scores";
	/**
	 * table_a pairs rows of scores with hash values, and table_b does the same for
	 * local_survival_rank. Both tables have the columns _id, play_row_id and hash_score.
	 */
	static final String DB_TABLE_A = "table_a";
	static final String DB_TABLE_B = "table_b";
	/**
	 * The two world tables carry rank and user_id columns that the local tables lack. They are
	 * created empty and filled only through the insert overloads that take a rank.
	 */
	static final String DB_WORLD_RANKING = "world_rank";
	static final String DB_LOCAL_SURVIVAL_RANKING = "local_survival_rank";
	static final String DB_WORLD_SURVIVAL_RANKING = "world_survival_rank";

	// DBを構成するフィールド
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_SCORE = "score";

	public static final String KEY_RANK = "rank";

	public static final String KEY_NATION = "nationality";
	public static final String KEY_DIFFICULTY = "difficulty";
	public static final String KEY_DATE = "date";

	public static final String KEY_USERID = "user_id";

	// table_a / table_b のフィールド
	public static final String PlayRowId = "play_row_id";
	public static final String HashScore = "hash_score";

	// DB名
	static final String DB_NAME = "mogura.db";

	static final String DROP = "drop table "+DB_TABLE;

	/**
	 * コンストラクタ
	 *
	 * <pre>
	 * データベースの改変を行った時にDB_VERSIONを加算することで、
	 * onUpgradeの処理を呼び出すことが出来る。
	 * </pre>
	 */
	public SQLHelper(Context context) {
		// Android runs onCreate or onUpgrade only when a handle is first requested, which here
		// means readableOpen or writableOpen, and not in this constructor. Passing null selects
		// the default cursor factory.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Next explicit _id for the seeding loops that write table_a and table_b. It starts at 1 for
	 * each new helper and is never reset, so on one instance a later loop continues where the
	 * earlier one stopped.
	 */
	int cnt = 1;
	int hashCode = 0;


	/**
	 * データベース新規作成
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		//テーブルがなかったら作成する
		String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER, difficulty TEXT, nationality TEXT, date TEXT, extraA TEXT, extraB TEXT);";

		// The scores table has eight columns. The positional inserts below list their values in
		// exactly this order, so adding or moving a column requires editing every seed line.
		db.execSQL(DATABASE_CREATE);


		// The _id values 1 to 10 are given explicitly, so the next AUTOINCREMENT id handed out for
		// scores is 11.
		db.execSQL("insert into scores values( 1,'Dev', 100,'Easy','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 2,'on ', 200,'Easy','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 3,'ati', 300,'Easy','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 4,'lic', 400,'Normal','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 5,'App', 500,'Normal','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 6,'d. ', 600,'Normal','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 7,'roi', 700,'Hard','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 8,'And', 800,'Hard','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values( 9,'gle', 900,'Hard','OTH','20100414','extra1','extra2')");
		db.execSQL("insert into scores values(10,'goo',1000,'Hell','OTH','20100414','extra1','extra2')");

		String CREATE_WORLD_RANK =
                "CREATE TABLE IF NOT EXISTS world_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, name TEXT, score INTEGER, difficulty TEXT, user_id TEXT ,nationality TEXT, date TEXT, extra1 TEXT, extra2 TEXT);";
		// world_rank starts empty. It is filled only through the rank-taking insert overloads and
		// read by fetchAllNotes4.
		db.execSQL(CREATE_WORLD_RANK);


		//テーブルAを追加
		String CREATE_TABLE_A = "CREATE TABLE IF NOT EXISTS table_a (_id INTEGER PRIMARY KEY AUTOINCREMENT,play_row_id INTEGER,hash_score INTEGER);";
        db.execSQL(CREATE_TABLE_A);

        // Selects the ten lowest scores, ties broken by lower _id. On a fresh database this is
        // exactly the ten seed rows just inserted.
        Cursor sCursor = db.query(
                DB_TABLE,   // テーブル名
                new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
                null, // 条件
                null, // 条件値
                null, // GROUP BY句
                null, // HAVING句
                "score ASC,_id ASC", // ORDER BY句
                "10" // LIMIT句
        	);

        // moveToFirst returns false on an empty result, so nothing is written to table_a in that
        // case.
        if(sCursor.moveToFirst()){
			//ループ処理
			//値の取得
			int indexRowid = sCursor.getColumnIndex(KEY_ROWID);
			int indexScore = sCursor.getColumnIndex(KEY_SCORE);
			// For each row, the hash is computed from score + 33 and stored with cnt as the _id
			// and the scores _id as play_row_id. For example, the row with _id 1 and score 100
			// gives createHashCode(133), stored as (1, 1, hash).
			do{
				//hashcodeの作成
				int hashValue = CountryActivity.createHashCode(sCursor.getInt(indexScore)+33);
				// データの設定
				db.execSQL("insert into table_a values("+cnt+","+sCursor.getInt(indexRowid)+","+hashValue+")");
				// After the ten seed rows cnt is 11, so the table_b loop below continues from 11.
				cnt++;

			}while(sCursor.moveToNext());
		}

        // The cursor is closed once the table_a rows are written, because the next query opens a
        // second cursor.
        if(sCursor!=null){
			//カーソルを閉じる
			sCursor.close();
		}

        //local_survival_rankの設定
        String CREATE_LOCAL_SURVIVAL_RANK =
                "CREATE TABLE IF NOT EXISTS local_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER, difficulty TEXT, nationality TEXT, date TEXT, extraA TEXT, extraB TEXT);";
        // Same eight-column layout as scores, kept separately for the survival mode rankings.
        db.execSQL(CREATE_LOCAL_SURVIVAL_RANK);

        //local_survival_rankの初期値設定
        db.execSQL("insert into local_survival_rank values( 1,'ein', 100,'Easy','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 2,'zwe', 200,'Easy','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 3,'dre', 300,'Easy','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 4,'vie', 400,'Normal','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 5,'fun', 500,'Normal','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 6,'sec', 600,'Normal','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 7,'sie', 700,'Hard','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 8,'ach', 800,'Hard','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values( 9,'g.-', 900,'Hard','OTH','20130214','extra1','extra2')");
        db.execSQL("insert into local_survival_rank values(10,'g-G',1000,'Hell','OTH','20130214','extra1','extra2')");

        //world_survival_rankのテーブル追加
        String CREATE_WORLD_SURVIVAL_RANK =
                "CREATE TABLE IF NOT EXISTS world_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, name TEXT, score INTEGER, difficulty TEXT, user_id TEXT ,nationality TEXT, date TEXT, extra1 TEXT, extra2 TEXT);";
        // Survival counterpart of world_rank. It is created empty and read by
        // getWorldSurvivalRank.
        db.execSQL(CREATE_WORLD_SURVIVAL_RANK);


		//テーブルBを追加
		String CREATE_TABLE_B = "CREATE TABLE IF NOT EXISTS table_b (_id INTEGER PRIMARY KEY AUTOINCREMENT,play_row_id INTEGER,hash_score INTEGER);";
        // table_b has the same layout as table_a but points at local_survival_rank rows.
        db.execSQL(CREATE_TABLE_B);


        // Selects the ten lowest survival scores, ties broken by lower _id, which on a fresh
        // database are the ten seed rows above.
        Cursor sCursorB = db.query(
                DB_LOCAL_SURVIVAL_RANKING,   // テーブル名
                new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
                null, // 条件
                null, // 条件値
                null, // GROUP BY句
                null, // HAVING句
                "score ASC,_id ASC", // ORDER BY句
                "10" // LIMIT句
                );

		if(sCursorB.moveToFirst()){
			//ループ処理
			//値の取得
			int indexRowid = sCursorB.getColumnIndex(KEY_ROWID);
			int indexScore = sCursorB.getColumnIndex(KEY_SCORE);
			// The offset here is 34, not 33, so a given score hashes differently in table_b than
			// in table_a. Because cnt carries on from the table_a loop, the table_b _id values run
			// from 11 to 20 after onCreate.
			do{
				//hashcodeの作成
				int hashValueB = CountryActivity.createHashCode(sCursorB.getInt(indexScore)+34);
				// データの設定
				db.execSQL("insert into table_b values("+cnt+","+sCursorB.getInt(indexRowid)+","+hashValueB+")");
				cnt++;

			}while(sCursorB.moveToNext());
		}

        if(sCursorB!=null){
			//カーソルを閉じる
			sCursorB.close();
		}

	}

	/**
	 * データベース更新
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// v1 -> v3
		if(oldVersion==1 && newVersion==3){

			//フィールド追加
			db.execSQL("ALTER TABLE scores ADD nationality TEXT DEFAULT 'OTH'");
			// Together with the preceding ALTER, the version 1 scores table gains the four columns
			// of the version 3 schema, and existing rows get each column's DEFAULT. Only the
			// version pairs (1,3) and (2,3) are handled; for any other pair onUpgrade changes
			// nothing.
			db.execSQL("ALTER TABLE scores ADD date TEXT DEFAULT '20100414'");
			db.execSQL("ALTER TABLE scores ADD extraA TEXT DEFAULT 'extraA'");
			db.execSQL("ALTER TABLE scores ADD extraB TEXT DEFAULT 'extraB'");


			//空白だけの名前を'---'に置き換える
			Cursor sCursorName = db.query(
					DB_TABLE,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);
			// The name check covers only the ten lowest-scoring rows, by score then _id, because
			// the query is limited to 10.
			if(sCursorName.moveToFirst()){

				//値の取得
				int indexId = sCursorName.getColumnIndex(KEY_ROWID);
				int indexName = sCursorName.getColumnIndex(KEY_NAME);
				do{			
					String name = "";

					// Rows that Regist.isSpaceAll accepts get '---' as their name. The UPDATE is
					// keyed by _id, so only that one row changes, and rows the check rejects are
					// left untouched.
					if(Regist.isSpaceAll(sCursorName.getString(indexName))){
						name="---";

						//アップデート
						db.execSQL("update scores set "+
								KEY_NAME+" = '"+ name +"'"+
								" where "+
								KEY_ROWID+" = "+sCursorName.getInt(indexId)+";");
					}

				}while(sCursorName.moveToNext());
			}

			// This cursor must be closed before the table_a seeding below opens another query on
			// the same table.
			if(sCursorName!=null){
				//カーソルを閉じる
				sCursorName.close();
			}


			String CREATE_WORLD_RANK =
					"CREATE TABLE IF NOT EXISTS world_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, name TEXT, score INTEGER, difficulty TEXT, user_id TEXT ,nationality TEXT, date TEXT, extra1 TEXT, extra2 TEXT);";
			// A version 1 file has no world_rank table, so this path creates it. IF NOT EXISTS
			// makes the statement harmless when the table is already there.
			db.execSQL(CREATE_WORLD_RANK);


			//テーブルAを追加
			String CREATE_TABLE_A = "CREATE TABLE IF NOT EXISTS table_a (_id INTEGER PRIMARY KEY AUTOINCREMENT,play_row_id INTEGER,hash_score INTEGER);";
			db.execSQL(CREATE_TABLE_A);

			// Rebuilds the table_a hashes from the upgraded scores rows using the same ordering,
			// limit and +33 offset as onCreate. On a new helper instance cnt starts at 1 here.
			Cursor sCursor = db.query(
					DB_TABLE,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			if(sCursor.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursor.getColumnIndex(KEY_ROWID);
				int indexScore = sCursor.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValue = CountryActivity.createHashCode(sCursor.getInt(indexScore)+33);
					// データの設定
					db.execSQL("insert into table_a values("+cnt+","+sCursor.getInt(indexRowid)+","+hashValue+")");
					cnt++;

				}while(sCursor.moveToNext());
			}

			if(sCursor!=null){
				//カーソルを閉じる
				sCursor.close();
			}

			//local_survival_rankの設定
			String CREATE_LOCAL_SURVIVAL_RANK =
					"CREATE TABLE IF NOT EXISTS local_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER, difficulty TEXT, nationality TEXT, date TEXT, extraA TEXT, extraB TEXT);";
			// From here on, the version 1 path creates and seeds the survival tables and table_b
			// exactly as onCreate does, including the 'OTH' nationality and its seed date.
			db.execSQL(CREATE_LOCAL_SURVIVAL_RANK);

			//local_survival_rankの初期値設定
			db.execSQL("insert into local_survival_rank values( 1,'ein', 100,'Easy','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 2,'zwe', 200,'Easy','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 3,'dre', 300,'Easy','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 4,'vie', 400,'Normal','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 5,'fun', 500,'Normal','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 6,'sec', 600,'Normal','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 7,'sie', 700,'Hard','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 8,'ach', 800,'Hard','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 9,'g.-', 900,'Hard','OTH','20130214','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values(10,'g-G',1000,'Hell','OTH','20130214','extra1','extra2')");

			//world_survival_rankのテーブル追加
			String CREATE_WORLD_SURVIVAL_RANK =
					"CREATE TABLE IF NOT EXISTS world_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, name TEXT, score INTEGER, difficulty TEXT, user_id TEXT ,nationality TEXT, date TEXT, extra1 TEXT, extra2 TEXT);";
			// Created empty; the rows are added by the world-survival insert calls elsewhere.
			db.execSQL(CREATE_WORLD_SURVIVAL_RANK);

			//テーブルBを追加
			String CREATE_TABLE_B = "CREATE TABLE IF NOT EXISTS table_b (_id INTEGER PRIMARY KEY AUTOINCREMENT,play_row_id INTEGER,hash_score INTEGER);";
			db.execSQL(CREATE_TABLE_B);


			// The table_b hashes use the +34 offset, and their _id values continue from wherever
			// the table_a loop left cnt.
			Cursor sCursorB = db.query(
					DB_LOCAL_SURVIVAL_RANKING,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			if(sCursorB.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursorB.getColumnIndex(KEY_ROWID);
				int indexScore = sCursorB.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValueB = CountryActivity.createHashCode(sCursorB.getInt(indexScore)+34);
					// データの設定
					db.execSQL("insert into table_b values("+cnt+","+sCursorB.getInt(indexRowid)+","+hashValueB+")");
					cnt++;

				}while(sCursorB.moveToNext());
			}

			if(sCursorB!=null){
				//カーソルを閉じる
				sCursorB.close();
			}


		}

		// v2 -> v3
		if(oldVersion==2 && newVersion==3){
			//local_survival_rankの設定
			String CREATE_LOCAL_SURVIVAL_RANK =
					"CREATE TABLE IF NOT EXISTS local_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER, difficulty TEXT, nationality TEXT, date TEXT, extraA TEXT, extraB TEXT);";
			// The version 2 path creates only the survival tables and table_b. The scores,
			// world_rank and table_a tables are left as they are.
			db.execSQL(CREATE_LOCAL_SURVIVAL_RANK);

			//local_survival_rankの初期値設定
			db.execSQL("insert into local_survival_rank values( 1,'ein', 100,'Easy','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 2,'zwe', 200,'Easy','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 3,'dre', 300,'Easy','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 4,'vie', 400,'Normal','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 5,'fun', 500,'Normal','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 6,'sec', 600,'Normal','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 7,'sie', 700,'Hard','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 8,'ach', 800,'Hard','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values( 9,'g.-', 900,'Hard','Japan','20100414','extra1','extra2')");
			db.execSQL("insert into local_survival_rank values(10,'g-G',1000,'Hell','Japan','20100414','extra1','extra2')");

			//world_survival_rankのテーブル追加
			String CREATE_WORLD_SURVIVAL_RANK =
					"CREATE TABLE IF NOT EXISTS world_survival_rank (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, name TEXT, score INTEGER, difficulty TEXT, user_id TEXT ,nationality TEXT, date TEXT, extra1 TEXT, extra2 TEXT);";
			db.execSQL(CREATE_WORLD_SURVIVAL_RANK);

			//テーブルBを追加
			String CREATE_TABLE_B = "CREATE TABLE IF NOT EXISTS table_b (_id INTEGER PRIMARY KEY AUTOINCREMENT,play_row_id INTEGER,hash_score INTEGER);";
			db.execSQL(CREATE_TABLE_B);


			// The ten lowest survival scores are hashed into table_b. No table_a loop runs first
			// on this path, so on a new helper cnt gives table_b the _id values 1 to 10.
			Cursor sCursorB = db.query(
					DB_LOCAL_SURVIVAL_RANKING,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			if(sCursorB.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursorB.getColumnIndex(KEY_ROWID);
				int indexScore = sCursorB.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValueB = CountryActivity.createHashCode(sCursorB.getInt(indexScore)+34);
					// データの設定
					db.execSQL("insert into table_b values("+cnt+","+sCursorB.getInt(indexRowid)+","+hashValueB+")");
					cnt++;

				}while(sCursorB.moveToNext());
			}

			if(sCursorB!=null){
				//カーソルを閉じる
				sCursorB.close();
			}
		}
	}

	/**
	 * Inserts a row with only name, score and difficulty set; the other columns are left NULL or
	 * take their DEFAULT. The table name is supplied by the caller, so the same method serves
	 * scores and local_survival_rank. A caught SQLException is logged and then closes sDb.
	 */
	public void insert( String table, String name, int score, String difficulty) { 
		try {
			SQLiteDatabase db = sDb; 
			ContentValues value = new ContentValues(); 
			value.put(KEY_NAME, name); 
			value.put(KEY_SCORE, score);
			value.put(KEY_DIFFICULTY, difficulty);

			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString()); 
			close(); 
		}
	} 



	/**
	 * Returns the rank a new local score would take: the count of rows with a strictly higher
	 * score, plus 1. With the seed scores 100 to 1000 and gameScore 550, five rows are higher, so
	 * the result is 6. A score equal to an existing one ranks ahead of it, because equal scores
	 * are not counted. The result is 0 only if the query throws.
	 */
	public int selectRanking(int gameScore) {
		int buff = 0 ;
		try{
			String[] column_Name={"COUNT(score)"};

			Cursor c = sDb.query(
					DB_TABLE,
					column_Name,
					KEY_SCORE + " > " + gameScore,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					int id = c.getInt(0);
					// The COUNT aggregate yields exactly one row, so this assignment runs once.
					buff = id + 1;

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;
	}

	//サバイバル用のランキング取得
	public int selectRankingSurvival(int gameScore) {
		// Same computation as selectRanking, but counted over local_survival_rank.
		int buff = 0 ;
		try{
			String[] column_Name={"COUNT(score)"};

			Cursor c = sDb.query(
					DB_LOCAL_SURVIVAL_RANKING,
					column_Name,
					KEY_SCORE + " > " + gameScore,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					int id = c.getInt(0);
					buff = id + 1;

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;
	}


	/**
	 * Finds the _id of the scores row matching name, difficulty and an exact score. The name and
	 * difficulty are bound as arguments. If several rows match, the loop keeps the last one the
	 * cursor returns; 0 means no match or a caught SQLException.
	 */
	public int selectRowID(String name, int gameScore, String difficulty) {
		int buff = 0 ;
		try{
			String[] column_Name={"_id"};

			Cursor c = sDb.query(
					DB_TABLE,
					column_Name,
					KEY_SCORE + " = " + gameScore + " AND "
					+ KEY_NAME + " = ? AND "
					+ KEY_DIFFICULTY + " = ?",
					new String[] { String.valueOf(name), String.valueOf(difficulty) },
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					// Each pass overwrites buff, so only the final row's _id is returned.
					buff= c.getInt(0);

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;
	}


	//サバイバルランキングで同じ名前・同じ難易度・同じスコアの行IDを取得
	public int selectRowIDSurvival(String name, int gameScore, String difficulty) {
		// Survival-table version of selectRowID, with the same last-match and 0-on-miss behaviour.
		int buff = 0 ;
		try{
			String[] column_Name={"_id"};

			Cursor c = sDb.query(
                    DB_LOCAL_SURVIVAL_RANKING,
					column_Name,
					KEY_SCORE + " = " + gameScore + " AND "
					+ KEY_NAME + " = ? AND "
					+ KEY_DIFFICULTY + " = ?",
					new String[] { String.valueOf(name), String.valueOf(difficulty) },
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					buff= c.getInt(0);

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;
	}


	//play_row_idに対応するtable_aの行IDを取得
	public int selectDeleteId(int play_row_id) {
		// Looks up the table_a _id whose play_row_id equals the given scores _id. It returns the
		// last match, or 0 when none exists, so a caller can pass the result to delete(tableName,
		// id).
		int buff = 0 ;
		try{
			String[] column_Name={"_id"};

			Cursor c = sDb.query(
					"table_a",
					column_Name,
					"play_row_id = " + play_row_id,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					int id = c.getInt(0);
					buff = id;

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}

		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;

	}


	//play_row_idに対応するtable_bの行IDを取得
	public int selectDeleteIdSurvival(int play_row_id) {
		// Same lookup against table_b for survival rows.
		int buff = 0 ;
		try{
			String[] column_Name={"_id"};

			Cursor c = sDb.query(
					"table_b",
					column_Name,
					"play_row_id = " + play_row_id,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					int id = c.getInt(0);
					buff = id;

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}

		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return buff;

	}




	/**
	 * Opens or creates the database, running onCreate or onUpgrade first if needed, and stores the
	 * handle in sDb. The return value is always 0.
	 */
	public int readableOpen() throws SQLException {
		sDb = getReadableDatabase(); 

		return 0;
	}
	/**
	 * Like readableOpen but requests a writable handle, which the insert, delete and reset methods
	 * need.
	 */
	public int writableOpen() throws SQLException { 
		sDb = getWritableDatabase(); 

		return 0;
	} 

	/**
	 * Closes only the handle held in sDb and does not call the superclass close.
	 */
	@Override
	public void close(){
		sDb.close(); 
	}

	/**
	 * Returns the top ten scores rows by score descending, with ties in no fixed order. The cursor
	 * is left before the first row, and the caller must move it and close it.
	 */
	public Cursor fetchAllNotes2() throws SQLException { 
		// クエリー
		Cursor sCursor = sDb.query(
				DB_TABLE ,
				new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY },
				null,
				null,
				null,
				null,
				"score DESC",
				"10"
		);

		return sCursor; 
	} 
	/**
	 * Top ten scores rows with ties broken by higher _id, so the newest of several equal scores
	 * comes first. The cursor is moved to the first row before it is returned, so the caller reads
	 * the current row before calling moveToNext, and must close the cursor.
	 */
	public Cursor fetchAllNotes5() throws SQLException { 
		// クエリー
		Cursor sCursor = sDb.query(
				DB_TABLE ,
				new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION },
				null,
				null,
				null,
				null,
				KEY_SCORE + " DESC," + KEY_ROWID +" DESC",
				"10"
		);
		// On an empty table moveToFirst returns false, but the cursor is still returned, so
		// callers need to check its count.
		if(sCursor != null){
			sCursor.moveToFirst();
		}


		return sCursor;
	}

	//サバイバルランキングのローカルランキングを取得
	public Cursor getLocalSurvivalRank() throws SQLException{

		//クエリー
		//サバイバルランキングテーブルから名前、スコア、レベル、国籍列を取得
		Cursor sCursor = sDb.query(
				DB_LOCAL_SURVIVAL_RANKING,
				new String[]{
                        KEY_ROWID,
                        KEY_NAME,
                        KEY_SCORE,
                        KEY_DIFFICULTY,
                        KEY_NATION
                },
				null,
				null,
				null,
				null,
				KEY_SCORE + " DESC," + KEY_ROWID +" DESC",
				"10"
		);

		// The same positioning as fetchAllNotes5 applies to this survival query, which has the
		// same order and limit of ten rows.
		if(sCursor != null){
			sCursor.moveToFirst();
		}

		return sCursor;

	}


	/**
	 * Reads up to 100 world_rank rows ordered by score only. Ties keep whatever order SQLite
	 * produces, so the stored rank column, not the cursor order, is what separates equal scores.
	 */
	public Cursor fetchAllNotes4() throws SQLException { 
		// クエリー
		Cursor sCursor = sDb.query(
				DB_WORLD_RANKING,
				new String[] { KEY_ROWID, KEY_RANK, KEY_NAME,
				KEY_SCORE, KEY_DIFFICULTY, KEY_NATION },
				null,
				null,
				null,
				null,
				"score DESC",
				"100"
		);

		if (sCursor != null) {
			sCursor.moveToFirst();
		}

		return sCursor; 
	}


	//サバイバルランキングのワールドランキングを取得
	public Cursor getWorldSurvivalRank() throws SQLException{
		//クエリー
		Cursor sCursor = sDb.query(
				DB_WORLD_SURVIVAL_RANKING,
				new String[] { KEY_ROWID, KEY_RANK, KEY_NAME,
				KEY_SCORE, KEY_DIFFICULTY, KEY_NATION },
				null,
				null,
				null,
				null,
				"score DESC",
				"100"
		);

		// Reads up to 100 world_survival_rank rows, ordered by score only, with the cursor placed
		// on the first row.
		if (sCursor != null) {
			sCursor.moveToFirst();
		}

		return sCursor;
	}

	/**
	 * Picks the row holding the lowest score, preferring the highest _id when several rows tie.
	 * For example, if _id 1 and _id 11 both have score 100, the entity gets id 11 and score 100.
	 * Fields the query does not return stay at the defaults of a new ScoreEntity.
	 */
	public ScoreEntity selectMinScoreUser() {
		ScoreEntity tmpEntity = new ScoreEntity() ;

		try{
			// MAX(_id) makes this an aggregate query, so the cursor holds exactly one row, and the
			// bare score column comes from the rows at the minimum score, which all share the same
			// score.
			String[] sample ={"MAX(_id)","score"};
			Cursor c = sDb.query(
					DB_TABLE,
					sample,
					KEY_SCORE + " = (select MIN(score) from "+ DB_TABLE +")" ,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					tmpEntity.setId(c.getInt(0));
					tmpEntity.setScore(c.getInt(1));
				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}

		return tmpEntity;

	}

	//サバイバルランキングで現在表示されている中で一番低いスコアの人
	public ScoreEntity selectMinScoreUserSurvival() {
		// Survival counterpart of selectMinScoreUser, using the same MAX(_id) tie-break on
		// local_survival_rank.
		ScoreEntity tmpEntity = new ScoreEntity() ;
		try{
			String[] sample ={"MAX(_id)","score"};
			Cursor c = sDb.query(
					DB_LOCAL_SURVIVAL_RANKING,
					sample,
					KEY_SCORE + " = (select MIN(score) from "+ DB_LOCAL_SURVIVAL_RANKING +")" ,
					null,
					null,
					null,
					null
			);
			//ループ処理
			if(c.moveToFirst()){
				do{
					tmpEntity.setId(c.getInt(0));
					tmpEntity.setScore(c.getInt(1));
				}while(c.moveToNext());
			}
			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return tmpEntity;
	}





	/**
	 * Loads every row that holds the highest score. With ties the loop overwrites the entity each
	 * time, so the row the cursor returns last wins; no ORDER BY is given.
	 */
	public ScoreEntity selectMaxScoreUser() {
		ScoreEntity tmpEntity = new ScoreEntity() ;

		try{
			String[] sample ={"_id","name","score","difficulty","nationality"};
			Cursor c = sDb.query(
					DB_TABLE,
					sample,
					KEY_SCORE + " = (select MAX(score) from "+ DB_TABLE +")" ,
							null,
							null,
							null,
							null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{

					// All five setters run for every row, so the entity never mixes fields from
					// two different rows.
					tmpEntity.setId(c.getInt(0));
					tmpEntity.setName(c.getString(1));
					tmpEntity.setScore(c.getInt(2));
					tmpEntity.setDiff(c.getString(3));
					tmpEntity.setNation(c.getString(4));
				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}

		return tmpEntity;


	}



	//サバイバルランキングで現在表示されているなかで一番高いスコアの人
	public ScoreEntity selectMaxScoreUserSurvival() {
		// Survival version of selectMaxScoreUser, with the same last-row-wins rule when scores
		// tie.
		ScoreEntity tmpEntity = new ScoreEntity() ;
		try{
			String[] sample ={"_id","name","score","difficulty","nationality"};

			Cursor c = sDb.query(
					DB_LOCAL_SURVIVAL_RANKING,
					sample,
					KEY_SCORE + " = (select MAX(score) from "+ DB_LOCAL_SURVIVAL_RANKING +")" ,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					tmpEntity.setId(c.getInt(0));
					tmpEntity.setName(c.getString(1));
					tmpEntity.setScore(c.getInt(2));
					tmpEntity.setDiff(c.getString(3));
					tmpEntity.setNation(c.getString(4));
				}while(c.moveToNext());
			}
			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}
		return tmpEntity;
	}

	/**
	 * Returns the table_a row linked to a scores _id, given as rowId. If nothing matches, the
	 * entity keeps the defaults of a new TableAEntity; if several rows match, the last one
	 * returned is kept.
	 */
	public TableAEntity selectHashCodeValue(int rowId) {
		TableAEntity tmpEntity = new TableAEntity() ;
		try{
			String[] sample ={"_id","play_row_id","hash_score"};
			Cursor c = sDb.query(
					"table_a",
					sample,
					"play_row_id = "+rowId ,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{

					tmpEntity.setRowId(c.getInt(0));
					tmpEntity.setPlayRowId(c.getInt(1));
					tmpEntity.setHashScore(c.getInt(2));

				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}

		return tmpEntity;


	}

	/**
	 * Same lookup in table_b, reusing TableAEntity because both tables have identical columns.
	 */
	public TableAEntity selectHashCodeValueSurvival(int rowId) {
		TableAEntity tmpEntity = new TableAEntity() ;
		try{
			String[] sample ={"_id","play_row_id","hash_score"};
			Cursor c = sDb.query(
					"table_b",
					sample,
					"play_row_id = "+rowId ,
					null,
					null,
					null,
					null
			);

			//ループ処理
			if(c.moveToFirst()){
				do{
					tmpEntity.setRowId(c.getInt(0));
					tmpEntity.setPlayRowId(c.getInt(1));
					tmpEntity.setHashScore(c.getInt(2));
				}while(c.moveToNext());
			}

			if(c!=null){
				//カーソルを閉じる
				c.close();
			}
		}catch(SQLException e){
			Log.e("err",e.toString());
			close();
		}


		return tmpEntity;


	}



	/**
	 * Deletes one scores row by _id. Its table_a entry is not touched here, so callers remove that
	 * separately with delete(tableName, id).
	 */
	public void delete(int id) {
		sDb.delete(DB_TABLE, KEY_ROWID + " = " + id, null);
	}
	//サバイバルランキングの削除
	public void deleteSurvival(int id){
		// Deletes one local_survival_rank row by _id.
		sDb.delete(DB_LOCAL_SURVIVAL_RANKING,KEY_ROWID + " = " + id,null);
	}

	/**
	 * Generic delete by _id for any of the tables, all of which use _id as their key.
	 */
	public void delete(String tableName, int id ) {
		sDb.delete(tableName, KEY_ROWID + " = " + id, null);
	}

	/**
	 * Writes a ranked entry into whichever table is named. Only the world tables have a rank
	 * column, so this overload fits world_rank and world_survival_rank.
	 */
	public void insert( String table, int rank, String name, int score, String difficulty) { 
		try {
			// データベース取得 
			SQLiteDatabase db = sDb; 
			ContentValues value = new ContentValues(); 
			value.put(KEY_RANK, rank); 
			value.put(KEY_NAME, name); 
			value.put(KEY_SCORE, score);
			value.put(KEY_DIFFICULTY, difficulty);
			// データの設定
			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString()); 
			close(); 
		}
	}

	/**
	 * Full local entry including nationality and date. The extra columns stay NULL or take their
	 * DEFAULT, and _id comes from AUTOINCREMENT.
	 */
	public void insert( String table, String name, int score, String difficulty, String nationality, String tempDate) {
		try {
			// データベース取得
			SQLiteDatabase db = sDb;
			ContentValues value = new ContentValues();
			value.put(KEY_NAME, name);
			value.put(KEY_SCORE, score);
			value.put(KEY_DIFFICULTY, difficulty);
			value.put(KEY_NATION, nationality);
			value.put(KEY_DATE, tempDate);
			// データの設定
			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString());
			close();
		}
	}


	/**
	 * Like the date-taking overload, but the date column is left NULL or at its DEFAULT.
	 */
	public void insert( String table, String name, int score, String difficulty, String nationality) { 
		try {
			// データベース取得 
			SQLiteDatabase db = sDb; 
			ContentValues value = new ContentValues(); 
			value.put(KEY_NAME, name); 
			value.put(KEY_SCORE, score);
			value.put(KEY_DIFFICULTY, difficulty);
			value.put(KEY_NATION, nationality);
			// データの設定
			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString()); 
			close(); 
		}
	}

	//table_a / table_b 用
	public void insert( String table, int play_row_id, int hash_score) {
		// Stores a hash pair while leaving _id to AUTOINCREMENT, unlike the seeding loops, which
		// pass cnt explicitly.
		try {
			// データベース取得
			SQLiteDatabase db = sDb;
			ContentValues value = new ContentValues();
			value.put(PlayRowId, play_row_id);
			value.put(HashScore, hash_score);
			// データの設定
			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString());
			close();
		}
	}



    /**
     * Ranked entry with nationality for the world tables. The user_id and date columns are not
     * set.
     */
    public void insert( String table, int rank, String name, int score, String difficulty, String nationality) {
		try {
			// データベース取得
			SQLiteDatabase db = sDb;
			ContentValues value = new ContentValues();
			value.put(KEY_RANK, rank);
			value.put(KEY_NAME, name);
			value.put(KEY_SCORE, score);
			value.put(KEY_DIFFICULTY, difficulty);
			value.put(KEY_NATION, nationality);
			// データの設定
			db.insert(table, null, value);
		} catch (SQLException e) {
			Log.e("err", e.toString());
			close();
		}
	}

	//設定初期化
	public void resetLocalRanking(){

		//DBのバージョンにより変更
		if(sDb.getVersion()==1){
			// At version 1 the scores table has only four columns, so these rows carry four
			// values. The explicit _id values 1 to 10 must not already exist, for example after
			// deleteAll on scores.
			sDb.execSQL("insert into scores values( 1,'Dev', 100,'Easy')");
			sDb.execSQL("insert into scores values( 2,'on ', 200,'Easy')");
			sDb.execSQL("insert into scores values( 3,'ati', 300,'Easy')");
			sDb.execSQL("insert into scores values( 4,'lic', 400,'Normal')");
			sDb.execSQL("insert into scores values( 5,'App', 500,'Normal')");
			sDb.execSQL("insert into scores values( 6,'d. ', 600,'Normal')");
			sDb.execSQL("insert into scores values( 7,'roi', 700,'Hard')");
			sDb.execSQL("insert into scores values( 8,'And', 800,'Hard')");
			sDb.execSQL("insert into scores values( 9,'gle', 900,'Hard')");
			sDb.execSQL("insert into scores values(10,'goo',1000,'Hell')");
		}else{



			// At any version other than 1, scores has the eight-column layout and
			// local_survival_rank exists, so both tables are reseeded with _id values 1 to 10.
			sDb.execSQL("insert into scores values( 1,'Dev', 100,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 2,'on ', 200,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 3,'ati', 300,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 4,'lic', 400,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 5,'App', 500,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 6,'d. ', 600,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 7,'roi', 700,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 8,'And', 800,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values( 9,'gle', 900,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into scores values(10,'goo',1000,'Hell','Japan','20100414','extra1','extra2')");

			//サバイバルランキングを追加
			sDb.execSQL("insert into local_survival_rank values( 1,'ein', 100,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 2,'zwe', 200,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 3,'dre', 300,'Easy','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 4,'vie', 400,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 5,'fun', 500,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 6,'sec', 600,'Normal','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 7,'sie', 700,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 8,'ach', 800,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values( 9,'g.-', 900,'Hard','Japan','20100414','extra1','extra2')");
			sDb.execSQL("insert into local_survival_rank values(10,'g-G',1000,'Hell','Japan','20100414','extra1','extra2')");
		}
	}

	//TableA再作成
	public void resetTableA(){
		// Runs only when the open database reports version 2. It rebuilds table_a from the ten
		// lowest scores rows with the +33 offset, taking _id values from cnt, so those ids must be
		// free in table_a.
		if(sDb.getVersion()==2){

			Cursor sCursor = sDb.query(
					DB_TABLE,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			// If scores is empty, no table_a rows are written.
			if(sCursor.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursor.getColumnIndex(KEY_ROWID);
				int indexScore = sCursor.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValue = CountryActivity.createHashCode(sCursor.getInt(indexScore)+33);
					// データの設定
					sDb.execSQL("insert into table_a values("+cnt+","+sCursor.getInt(indexRowid)+","+hashValue+")");
					cnt++;

				}while(sCursor.moveToNext());
			}

			if(sCursor!=null){
				//カーソルを閉じる
				sCursor.close();
			}
		}
	}

	//TableA・TableB再作成
	public void resetTableAB(){
		// Runs only at version 3. It rebuilds table_a (offset +33) and then table_b (offset +34),
		// with one cnt sequence running through both; on a new instance table_a gets _id values 1
		// to 10 and table_b gets 11 to 20.
		if(sDb.getVersion()==3){

			Cursor sCursor = sDb.query(
					DB_TABLE,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			if(sCursor.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursor.getColumnIndex(KEY_ROWID);
				int indexScore = sCursor.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValue = CountryActivity.createHashCode(sCursor.getInt(indexScore)+33);
					// データの設定
					sDb.execSQL("insert into table_a values("+cnt+","+sCursor.getInt(indexRowid)+","+hashValue+")");
					cnt++;

				}while(sCursor.moveToNext());
			}

			if(sCursor!=null){
				//カーソルを閉じる
				sCursor.close();
			}


			// A second query picks the ten lowest survival rows, ordered by score then _id, which
			// are then hashed into table_b.
			Cursor sCursorB = sDb.query(
					DB_LOCAL_SURVIVAL_RANKING,   // テーブル名
					new String[] { KEY_ROWID, KEY_NAME, KEY_SCORE, KEY_DIFFICULTY, KEY_NATION }, // 取得する列名
					null, // 条件
					null, // 条件値
					null, // GROUP BY句
					null, // HAVING句
					"score ASC,_id ASC", // ORDER BY句
					"10" // LIMIT句
					);

			if(sCursorB.moveToFirst()){
				//ループ処理
				//値の取得
				int indexRowid = sCursorB.getColumnIndex(KEY_ROWID);
				int indexScore = sCursorB.getColumnIndex(KEY_SCORE);
				do{
					//hashcodeの作成
					int hashValue = CountryActivity.createHashCode(sCursorB.getInt(indexScore)+34);
					// データの設定
					sDb.execSQL("insert into table_b values("+cnt+","+sCursorB.getInt(indexRowid)+","+hashValue+")");
					cnt++;

				}while(sCursorB.moveToNext());
			}

			if(sCursorB!=null){
				//カーソルを閉じる
				sCursorB.close();
			}

		}

	}

	//テーブルの全行を削除
	public void deleteAll(String table){
		// A null where clause makes SQLite delete every row of the named table.
		sDb.delete(table, null, null);
		// Records the cleared table name in the log under the "err" tag.
		Log.e("err", "table_name/"+table);
	}

	//AUTOINCREMENTの採番をリセット
	public void deleteSequences(){
		// Clearing sqlite_sequence removes the counters SQLite keeps for AUTOINCREMENT tables, so
		// ids handed out after this no longer continue from the largest id ever used.
		sDb.delete("sqlite_sequence", null, null);
	}
}
