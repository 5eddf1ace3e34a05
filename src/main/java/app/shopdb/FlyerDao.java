/*
 * Saves and looks up Flyer records in the table defined by FlyerDbHelper. toValues and toFlyer are
 * the two halves of the row mapping and must list the same columns. insertAll upserts a batch in
 * one transaction, findByShopId returns a single flyer for a shop or null, and clearAll empties
 * the table.
 */
package app.shopdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.belrolix.base.network.services.shop.model.Flyer;

import java.util.List;

public class FlyerDao {

	private FlyerDbHelper dbHelper;

	public FlyerDao(Context context) {
		this.dbHelper = new FlyerDbHelper(context);
	}

	private ContentValues toValues(Flyer fly) {

		ContentValues values = new ContentValues();
		values.put(FlyerDbHelper.id_column, fly.getId());
		values.put(FlyerDbHelper.desc_column, fly.getDescrizione());
		// The flyer's filename is written to phone_column, and toFlyer reads it back from the same
		// column, so both sides must change together.
		values.put(FlyerDbHelper.phone_column, fly.getFilename());
		values.put(FlyerDbHelper.id_shop_column, fly.getPunto_vendita_id());
		values.put(FlyerDbHelper.title_column, fly.getTitolo());
		values.put(FlyerDbHelper.pdf_column, fly.getPdf());
		values.put(FlyerDbHelper.valido_from_column, fly.getValido_da());
		values.put(FlyerDbHelper.valido_from_str_column, fly.getValido_da_text());
		values.put(FlyerDbHelper.valid_to_column, fly.getValido_a());
		values.put(FlyerDbHelper.valid_to_str_column, fly.getValido_a_text());
		// Flags are stored as 1 or 0; toFlyer maps only 1 back to true.
		values.put(FlyerDbHelper.pdf_exist_column, fly.isPdf_exists() ? 1 : 0);
		values.put(FlyerDbHelper.thumb_column, fly.getThumb());
		values.put(FlyerDbHelper.thumb_file_column, fly.getThumb_filename());
		values.put(FlyerDbHelper.thumb_exist_column, fly.isThumb_exists() ? 1 : 0);
		return values;
	}

	private Flyer toFlyer(Cursor c) {
		Flyer fly = new Flyer();

		fly.setId(c.getString(c.getColumnIndex(FlyerDbHelper.id_column)));
		fly.setDescrizione(c.getString(c.getColumnIndex(FlyerDbHelper.desc_column)));
		fly.setTitolo(c.getString(c.getColumnIndex(FlyerDbHelper.title_column)));
		fly.setFilename(c.getString(c.getColumnIndex(FlyerDbHelper.phone_column)));
		fly.setPunto_vendita_id(c.getString(c.getColumnIndex(FlyerDbHelper.id_shop_column)));
		fly.setPdf(c.getString(c.getColumnIndex(FlyerDbHelper.pdf_column)));
		fly.setValido_a(c.getString(c.getColumnIndex(FlyerDbHelper.valid_to_column)));
		fly.setValido_a_text(c.getString(c.getColumnIndex(FlyerDbHelper.valid_to_str_column)));
		fly.setValido_da(c.getString(c.getColumnIndex(FlyerDbHelper.valido_from_column)));
		fly.setValido_da_text(c.getString(c.getColumnIndex(FlyerDbHelper.valido_from_str_column)));
		fly.setThumb(c.getString(c.getColumnIndex(FlyerDbHelper.thumb_column)));
		fly.setThumb_filename(c.getString(c.getColumnIndex(FlyerDbHelper.thumb_file_column)));
		fly.setPdf_exists(c.getInt(c.getColumnIndex(FlyerDbHelper.pdf_exist_column)) == 1);
		fly.setThumb_exists(c.getInt(c.getColumnIndex(FlyerDbHelper.thumb_exist_column)) == 1);
		return fly;
	}




	/*
	 * Dao
	 */


	public void clearAll() {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(FlyerDbHelper.table, null, null);
	}

	public Flyer findByShopId(String shopId) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// The shop id is bound as a selection argument rather than concatenated into the SQL text.
		String where = FlyerDbHelper.id_shop_column + " = ? ";
		Cursor cursor = db.query(FlyerDbHelper.table, null, where, new String[]{String.valueOf(shopId)}, null, null, null);
		Flyer fly = null;
		// Only the first matching row is read, so with several flyers for one shop the result
		// depends on SQLite's row order; with no match, null is returned.
		if (cursor.moveToFirst()) {
			fly = toFlyer(cursor);
		}
		cursor.close();
		return fly;
	}

	public void insertAll(List<Flyer> list) {
		// Null or empty input returns before the database is opened.
		if (list == null || list.size() == 0) return;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		for (Flyer flyer : list) {
			// A flyer whose identifier is already stored replaces that row, while a flyer without
			// a shop id breaks the NOT NULL column and is not stored.
			db.insertWithOnConflict(FlyerDbHelper.table, null,
							toValues(flyer),
							SQLiteDatabase.CONFLICT_REPLACE);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
