/*
 * Persists Reward records in the table defined by RewardDbHelper and returns them by area.
 * toValues and toReward map every column in both directions. insertAll upserts a batch inside one
 * transaction, findByAreaId lists the rewards for one area identifier, and clearAll deletes all
 * rows.
 */
package app.shopdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.belrolix.base.network.services.catalog.model.Reward;

import java.util.ArrayList;
import java.util.List;

public class RewardDao {

	private RewardDbHelper dbHelper;

	public RewardDao(Context context) {
		this.dbHelper = new RewardDbHelper(context);
	}

	private ContentValues toValues(Reward reward) {
		ContentValues values = new ContentValues();
		values.put(RewardDbHelper.id_column, reward.getId());
		values.put(RewardDbHelper.label_column, reward.getLabel());
		values.put(RewardDbHelper.desc_column, reward.getDescrizione());
		values.put(RewardDbHelper.area_column, reward.getArea());
		values.put(RewardDbHelper.area_id_column, reward.getArea_id());
		values.put(RewardDbHelper.shop_column, reward.getMarchio());
		// The conguaglio value goes into a TEXT column, while the two point values go into INTEGER
		// columns and come back through getInt.
		values.put(RewardDbHelper.cash_column, reward.getConguaglio());
		values.put(RewardDbHelper.code_column, reward.getCodice());
		values.put(RewardDbHelper.img_column, reward.getImmagine_url());
		// Stored as 1 or 0; toReward treats only 1 as true.
		values.put(RewardDbHelper.img_exists_column, reward.isImmagine_exists() ? 1 : 0);
		values.put(RewardDbHelper.point_column, reward.getPunti());
		values.put(RewardDbHelper.point_cash_column, reward.getPunti_conguaglio());
		return values;
	}

	private Reward toReward(Cursor cursor) {
		Reward reward = new Reward();
		reward.setId(cursor.getString(cursor.getColumnIndex(RewardDbHelper.id_column)));
		reward.setDescrizione(cursor.getString(cursor.getColumnIndex(RewardDbHelper.desc_column)));
		reward.setLabel(cursor.getString(cursor.getColumnIndex(RewardDbHelper.label_column)));
		reward.setArea(cursor.getString(cursor.getColumnIndex(RewardDbHelper.area_column)));
		reward.setArea_id(cursor.getString(cursor.getColumnIndex(RewardDbHelper.area_id_column)));
		reward.setMarchio(cursor.getString(cursor.getColumnIndex(RewardDbHelper.shop_column)));
		reward.setImmagine_url(cursor.getString(cursor.getColumnIndex(RewardDbHelper.img_column)));
		reward.setImmagine_exists(cursor.getInt(cursor.getColumnIndex(RewardDbHelper.img_exists_column)) == 1);
		reward.setConguaglio(cursor.getString(cursor.getColumnIndex(RewardDbHelper.cash_column)));
		reward.setCodice(cursor.getString(cursor.getColumnIndex(RewardDbHelper.code_column)));
		reward.setPunti_conguaglio(cursor.getInt(cursor.getColumnIndex(RewardDbHelper.point_cash_column)));
		reward.setPunti(cursor.getInt(cursor.getColumnIndex(RewardDbHelper.point_column)));
		return reward;
	}

	/*
	 * DAO
	 */

	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(RewardDbHelper.table, null, null);
	}

	public List<Reward> findByAreaId(String areaId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// areaId is bound as a selection argument, and a row matches only on exact text equality
		// with area_identifier.
		Cursor cursor = db.query(RewardDbHelper.table, null, RewardDbHelper.area_id_column + " = ? ", new String[]{areaId}, null, null, null);
		List<Reward> list = new ArrayList<Reward>();
		// When no row matches, the result is an empty list, never null.
		if (cursor.moveToFirst()) {
			do {
				list.add(toReward(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public void insertAll(List<Reward> list) {
		// Null or empty input returns before the database is opened.
		if (list == null || list.size() == 0) return;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();

		for (Reward reward : list) {
			// A reward whose identifier is already stored replaces that row; code is NOT NULL, so
			// a reward without a code is not stored.
			db.insertWithOnConflict(RewardDbHelper.table,
							null,
							toValues(reward),
							SQLiteDatabase.CONFLICT_REPLACE);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
