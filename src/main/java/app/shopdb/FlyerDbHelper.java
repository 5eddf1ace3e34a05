/*
 * Declares the schema of the flyer table in its own database file, and FlyerDao builds every
 * insert and query from these constants. Changing the columns means raising version so that
 * onUpgrade recreates the table.
 */
package app.shopdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FlyerDbHelper extends SQLiteOpenHelper {

	private static final int version = 1;
	private static final String name = "flyer.db";

	// table
	public static final String table = "flyer";

	// columns
	public static final String id_column = "identifier";
	/**
	 * Required by the schema and used as the lookup key in FlyerDao.findByShopId.
	 */
	public static final String id_shop_column = "id_shop";
	public static final String desc_column = "description";
	public static final String title_column = "title";
	/**
	 * FlyerDao stores the flyer's filename in this column.
	 */
	public static final String phone_column = "phone";
	public static final String pdf_column = "pdf";
	/**
	 * The valid-from and valid-to dates each keep a raw value and a text form, all stored as TEXT.
	 */
	public static final String valido_from_column = "valido_from";
	public static final String valido_from_str_column = "valido_from_str";
	public static final String valid_to_column = "valid_to";
	public static final String valid_to_str_column = "valid_to_str";
	public static final String pdf_exist_column = "pdf_exist";
	public static final String thumb_file_column = "thumb_filename";
	public static final String thumb_column = "thumb";
	public static final String thumb_exist_column = "thumb_exist";

	FlyerDbHelper(Context ctx) {
		super(ctx, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// identifier is the primary key that lets FlyerDao's CONFLICT_REPLACE inserts overwrite
		// stored flyers, and id_shop may not be null.
		String sql = "CREATE TABLE " + table + " (" +
						" " + id_column + " TEXT PRIMARY KEY NOT NULL, " +
						id_shop_column + " TEXT NOT NULL , " +
						desc_column + " TEXT, " +
						title_column + " TEXT, " +
						phone_column + " TEXT, " +
						pdf_column + " TEXT, " +
						valido_from_column + " TEXT, " +
						valido_from_str_column + " TEXT, " +
						valid_to_column + " TEXT, " +
						valid_to_str_column + " TEXT, " +
						thumb_file_column + " TEXT, " +
						thumb_column + " TEXT, " +
						thumb_exist_column + " INTEGER, " +
						pdf_exist_column + " INTEGER " +
						");";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table with all its rows and recreates it at the current schema, whatever the
		// old version was.
		db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);

	}
}
