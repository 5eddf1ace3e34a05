/*
 * Defines the schema of the one table, kept in its own database file, that AreaDao reads and
 * writes, and exposes the table and column names as constants.
 */
package app.shopdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaDbHelper extends SQLiteOpenHelper {

	private static final int version = 1;
	private static final String name = "aree.db";
	public static final String table = "aree";
	public static final String id_column = "identifier";
	public static final String desc_column = "description";
	public static final String file_column = "img_filename";
	public static final String exists_column = "img_exist";


	AreaDbHelper(Context ctx) {
		super(ctx, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// identifier is the primary key, which is what turns AreaDao's CONFLICT_REPLACE inserts
		// into upserts.
		String sql = "CREATE TABLE " + table + " (" +
						" " + id_column + " TEXT PRIMARY KEY NOT NULL, " +
						desc_column + " TEXT, " +
						file_column + " TEXT, " +
						exists_column + " INTEGER " +
						" );";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising version runs this on existing databases; dropping and recreating discards every
		// stored row.
		db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}

}
