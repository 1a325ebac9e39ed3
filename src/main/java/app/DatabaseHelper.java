/*
 * Wraps one SQLite database shared through the static database field. open() creates it once from
 * OpenHelper, createTables() then runs the CREATE TABLE IF NOT EXISTS list, and the static
 * insertOrReplace, query and deleteRows methods act on that shared handle. OpenHelper's onCreate
 * and onUpgrade are empty, so the schema exists only after createTables() runs. All three static
 * methods read database without a null check, so open() must come first.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DatabaseHelper {
	private static final String LOG_TAG = "DatabaseWDC";
	/**
	 * Static, so every DatabaseHelper instance shares one handle; it stays null until open() runs.
	 */
	public static SQLiteDatabase database;
	public Context context = null;

	public OpenHelper openHelper;
	public static final int DATABASE_VERSION = 7;
	public final static String basePath = Environment
			.getExternalStorageDirectory() + File.separator + "ICDS"
			+ File.separator;
	public static String databaseName = "dcbceattendanceDatabase.db";
	public static File externalDir = (Environment.getExternalStorageDirectory());
	public static String databasepath = externalDir.getAbsolutePath()
			+ File.separator;
	/**
	 * Each statement uses IF NOT EXISTS, so createTables() can run on every start without touching
	 * existing tables or rows.
	 */
	public static final String[] createStatements = {
			"CREATE TABLE IF NOT EXISTS  DesignationMaster(id INTEGER NOT NULL PRIMARY KEY,designationid nvarchar(10), designation nvarchar(100),status nvarchar(100));",
			"CREATE TABLE IF NOT EXISTS  BlockMaster(id INTEGER NOT NULL PRIMARY KEY, districtid nvarchar(10), project nvarchar(100), status  nvarchar(100));",
			"CREATE TABLE IF NOT EXISTS  DistrictMaster(ID INTEGER NOT NULL PRIMARY KEY, DistrictName nvarchar(50) );",
			"CREATE TABLE IF NOT EXISTS  PanchayatMaster(panchid INTEGER NOT NULL PRIMARY KEY, distid nvarchar(10) , blockid nvarchar(10)  , blockname  nvarchar(100) ,   panchname nvarchar(100) );",
			"CREATE TABLE IF NOT EXISTS  UserDetails(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, email nvarchar(80),  password nvarchar(50),  DistrictId nvarchar(50), BlockId nvarchar(50), designationId nvarchar(50), UserName nvarchar(50));",
			"CREATE TABLE IF NOT EXISTS  UserLog(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, userID nvarchar(50), Lat nvarchar(50), Lng nvarchar(50),Address  nvarchar(500),  DateTime nvarchar(50));",
			"CREATE TABLE IF NOT EXISTS  ImageMaster (ID INTEGER PRIMARY KEY  AUTOINCREMENT, ObservationID nvarchar(50), ImageNames nvarchar(100), ImagePath nvarchar(200), imagecontent nvarchar(500), Longitude nvarchar(50), Latitude nvarchar(50) , imageReportTime   nvarchar(50) , isuploaded  nvarchar(10) , userid  nvarchar(10) ,createdDatetime  nvarchar(20)  );",
			"CREATE TABLE IF NOT EXISTS  ReportDetails (ID INTEGER PRIMARY KEY  AUTOINCREMENT, ObservationID nvarchar(50), blockId nvarchar(10), blockName nvarchar(100), panchayatId nvarchar(10), panchayatName nvarchar(50), activity nvarchar(50), otheractivity nvarchar(50) ,  placeName nvarchar(50) ,  participants  nvarchar(50) , remark nvarchar(50) , imagemasterId nvarchar(10) , isuploaded  nvarchar(10) , createdDatetime  nvarchar(20)  );" };
	public static final String[] upgradeStatements = {

	};

	public DatabaseHelper(Context context) {

		this.context = context;
		this.openHelper = new OpenHelper(context);
	}
	/**
	 * Returns 1 after the statement runs, and -1 when values are empty or when any exception is
	 * caught and logged.
	 */
	public static long insertOrReplace(String tableName, ContentValues contentvalues){
		long status = -1;
		try{
			if(contentvalues.size() > 0){
				ArrayList<String> keyList = new ArrayList<String>();
				for (Map.Entry<String, Object> s : contentvalues.valueSet()) {
					                                    keyList.add(s.getKey());
					                                }

   String columnKeyString = "";
	 String columnValueString= "";

				for(int i=0;i<keyList.size(); i++){
					// Null values and the text "null" are left out, so that column gets its
					// default; if every value is left out, the column list is empty, execSQL fails
					// and -1 is returned.
					if(contentvalues.getAsString(keyList.get(i))!=null&&!contentvalues.getAsString(keyList.get(i)).equals("null")){
						// True only once a column has been added, so commas go between entries but
						// never before the first.
						if(columnKeyString!=""&&columnValueString!=""){
							columnKeyString += ", ";
							columnValueString += ", ";
						}
						columnKeyString += keyList.get(i);
						// Every value is quoted as text with single quotes doubled, e.g. {name:
						// "O'Neil", age: null} gives INSERT OR REPLACE INTO t ( name ) VALUES(
						// 'O''Neil' );.
						columnValueString += ("'" + contentvalues.getAsString(keyList.get(i)).replaceAll("'", "''") + "'");
					}
				}
				String sql = "INSERT OR REPLACE INTO " + tableName + " ( " + columnKeyString + " ) VALUES( " + columnValueString + " );";
				DatabaseHelper.database.execSQL(sql);
				status = 1;
			}
		}
		catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return status;
	}
	/**
	 * Returns a cursor already on its first row, or null when the database is closed or the query
	 * throws; an empty result still returns a cursor.
	 */
	public static Cursor query(String sql){
		Cursor cursor = null;

		if(DatabaseHelper.database.isOpen()) {
			try {
				cursor = DatabaseHelper.database.rawQuery(sql, null);
				if(cursor!=null){
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				Log.d(LOG_TAG, e.getMessage());
			} catch (Exception e) {
				Log.d(LOG_TAG, e.getMessage());
			}

		}
		return cursor;
	}

	/**
	 * Returns true only when at least one row was removed; a null whereClause deletes every row,
	 * and a closed database or an error gives false.
	 */
	public static boolean deleteRows(String tableName, String whereClause){

		boolean status = false;

		if(DatabaseHelper.database.isOpen()) {
			try {
				if(DatabaseHelper.database.delete(tableName, whereClause, null)>0){
					status = true;
				}
			} catch (SQLException e) {
				Log.d(LOG_TAG, e.getMessage());
			} catch (Exception e) {
				Log.d(LOG_TAG, e.getMessage());
			}
		}
		return status;
	}
	public boolean isReady()
	{
		return DatabaseHelper.database != null;
	}
	/**
	 * Does nothing if the database is closed; a failing statement stops the loop, so the
	 * statements after it are skipped until the next call.
	 */
	public void createTables() {
		if(DatabaseHelper.database.isOpen()) {

			try {
				for (int i = 0; i < DatabaseHelper.createStatements.length; i++) {
					DatabaseHelper.database
							.execSQL(DatabaseHelper.createStatements[i]);
				}
				for (int i = 0; i < DatabaseHelper.upgradeStatements.length; i++) {
					DatabaseHelper.database
							.execSQL(DatabaseHelper.upgradeStatements[i]);
				}
			}
			catch (SQLException e) {
				Log.d(LOG_TAG, e.getMessage());
			} catch (Exception e) {
				Log.d(LOG_TAG, e.getMessage());
			}
		}
	}

	public DatabaseHelper open() {
		// This path is only logged; the file used is databaseName in the directory
		// SQLiteOpenHelper picks.
		String path = "/data/data/dtpl.wdc.app.dcbceattendance/databases/";
		Log.i("DATABASE_PATH", "DATABASE_PATH " + path);
		// Reuses an existing handle, so later calls on any instance return without reopening.
		if (DatabaseHelper.database == null)
			DatabaseHelper.database =  openHelper
					.getWritableDatabase();

		return this;
	}

	/**
	 * Gives the platform the file name and DATABASE_VERSION; with empty callbacks, a version
	 * change applies no migration.
	 */
	public static class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			super(context, DatabaseHelper.databaseName, null,
					DatabaseHelper.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

}
