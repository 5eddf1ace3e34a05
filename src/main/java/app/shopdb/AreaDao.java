/*
 * Stores and reads Area records in a SQLite table whose schema AreaDbHelper owns. toValues and
 * toArea convert between Area objects and rows through that helper's column constants, so a column
 * added there must be added to both. insertAll upserts a batch in one transaction, getAll reads
 * every row back, and clearAll empties the table.
 */
package app.shopdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.belrolix.base.network.services.catalog.model.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaDao {


	private AreaDbHelper dbHelper;

	public AreaDao(Context context) {
		this.dbHelper = new AreaDbHelper(context);
	}

	private  ContentValues toValues(Area area) {
		ContentValues values = new ContentValues();
		values.put(AreaDbHelper.id_column, area.getId());
		values.put(AreaDbHelper.desc_column, area.getTitolo());
		values.put(AreaDbHelper.file_column, area.getImmagine_url());
		// The boolean is stored as 1 or 0 in an INTEGER column, and toArea maps only 1 back to
		// true.
		values.put(AreaDbHelper.exists_column, area.isImmagine_exists() ? 1 : 0);

		return values;
	}

	private Area toArea(Cursor c) {
		Area a = new Area();
		a.setId(c.getString(c.getColumnIndex(AreaDbHelper.id_column)));
		a.setTitolo(c.getString(c.getColumnIndex(AreaDbHelper.desc_column)));
		a.setImmagine_url(c.getString(c.getColumnIndex(AreaDbHelper.file_column)));
		a.setImmagine_exists(c.getInt(c.getColumnIndex(AreaDbHelper.exists_column)) == 1);
		return a;
	}


	/*
	 * DAO
	 */

	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(AreaDbHelper.table, null, null);
	}

	public List<Area> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Null projection, selection and ordering return every column of every row, in no
		// guaranteed order.
		Cursor cursor = db.query(AreaDbHelper.table, null, null, null, null, null, null);
		List<Area> list = new ArrayList<Area>();
		// On an empty table moveToFirst is false, so an empty list comes back rather than null.
		if (cursor.moveToFirst()) {
			do {
				list.add(toArea(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public void insertAll(List<Area> list) {
		// Null or empty input returns before the database is opened.
		if (list == null || list.size() == 0) return;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		for (Area area : list) {
			// CONFLICT_REPLACE makes a row whose identifier is already stored replace the old one,
			// so inserting the same list again updates rows instead of failing on the primary key.
			db.insertWithOnConflict(AreaDbHelper.table, null,
							toValues(area),
							SQLiteDatabase.CONFLICT_REPLACE);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
