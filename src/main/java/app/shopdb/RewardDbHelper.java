/*
 * Defines the reward table in its own database file at schema version 2. On upgrade it recreates
 * the table and asks SdkBootstrap to reset the loader registered as "RewardDataLoader". RewardDao
 * builds all its SQL from these column constants.
 */
package app.shopdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sdk.SdkBootstrap;

public class RewardDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade run on devices that hold an older database.
	 */
	private static final int version = 2;
	private static final String name = "reward.db";

	public static final String table = "reward";
	public static final String id_column = "identifier";
	public static final String code_column = "code";
	public static final String area_column = "area";
	public static final String area_id_column = "area_identifier";
	public static final String shop_column = "marchio";
	public static final String label_column = "label";
	public static final String desc_column = "description";
	public static final String point_column = "point";
	public static final String point_cash_column = "point_conguaglio";
	public static final String img_column = "img_filename";
	public static final String img_exists_column = "img_exist";
	public static final String cash_column = "cash";

	RewardDbHelper(Context ctx) {
		super(ctx, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// identifier is the primary key behind RewardDao's replace-on-conflict inserts, and code
		// may not be null.
		String sql = "CREATE TABLE " + table + " (" +
						" " + id_column + " TEXT PRIMARY KEY NOT NULL, " +
						code_column + " TEXT NOT NULL , " +
						area_column + " TEXT, " +
						area_id_column + " TEXT, " +
						shop_column + " TEXT, " +
						label_column + " TEXT, " +
						desc_column + " TEXT, " +
						point_column + " INTEGER, " +
						point_cash_column + " INTEGER, " +
						img_column + " TEXT, " +
						img_exists_column + " INTEGER, " +
						cash_column + " TEXT " +
						");";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// cancella e ricrea la tabella
		db.execSQL("DROP TABLE IF EXISTS " + table);
		// After this first drop and recreate, the table is empty at the current schema for any
		// version change.
		onCreate(db);

		// Only an upgrade that ends at version 2 also resets the loader; with version fixed at 2,
		// every upgrade from version 1 takes this branch.
		if ((oldVersion < newVersion) && (newVersion == 2)) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
			onCreate(db);

			// Runs inside onUpgrade, so it is called while the database is being opened for a DAO
			// call.
			SdkBootstrap.getInstance().resetLoader("RewardDataLoader");
		}
	}

}
