/*
 * Caches Shop objects in the three tables of ShopDbHelper and rebuilds them on load. saveShops
 * writes each shop's address, then its orari rows, then the shop row, all inside one transaction.
 * loadShops walks the shps rows and, for each one, runs two more queries to attach the address and
 * the sorted orari list. clear empties all three tables.
 */
package app.shopdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.belrolix.base.network.services.shop.model.Address;
import it.belrolix.base.network.services.shop.model.Orario;
import it.belrolix.base.network.services.shop.model.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopStore {

    private ShopDbHelper dbHelper;

    public ShopStore(Context context) {
        dbHelper = new ShopDbHelper(context);
    }

    /**
     * Empties the address, hours and shop tables.
     */
    public void clear() {
        // Each delete runs and commits separately; addresses and orari are emptied before the
        // shops they point to.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("addresses", null, null);
        db.delete("orari", null, null);
        db.delete("shps", null, null);
    }

    public List<Shop> loadShops() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query("shps", null, null, null, null, null, null);
        List<Shop> shops = new ArrayList<>();
        // moveToFirst returns false on an empty table, which yields an empty list rather than
        // null.
        if (c.moveToFirst()) {
            do {
                String shopId = c.getString(c.getColumnIndex("identifier"));
                // The address and orari queries run while this cursor is still open, one pair per
                // shop row, and a shop with no address row gets an empty Address, never null.
                Address address = loadAddress(shopId);
                List<Orario> orari = loadHours(shopId);
                Shop shop = readShop(c);
                shop.setIndirizzo(address);
                shop.setOrari(orari);
                shops.add(shop);
            } while (c.moveToNext());
        }
        c.close();
        return shops;
    }

    public void saveShops(List<Shop> shops) {
        // Null or empty input returns before the database is opened, so no transaction starts.
        if (shops == null || shops.size() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Address and hours rows are written through the same helper, which hands back the same
        // open database, so all writes for all shops commit together, and none if one throws.
        db.beginTransaction();
        try {
            for (Shop shop : shops) {
                // Built before the child rows are saved, though the shop row itself is inserted
                // last.
                ContentValues values = shopValues(shop);
                saveAddress(shop.getIndirizzo(), shop.getId());
                for (Orario orario : shop.getOrari()) {
                    saveHours(orario, shop.getId());
                }
                // REPLACE on the identifier primary key overwrites an existing shop row with the
                // same id instead of failing.
                db.insertWithOnConflict("shps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls every write back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private Address loadAddress(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the first matching row is read if several exist.
        Cursor c = db.query("addresses", null, "id_shop = ? ", new String[]{String.valueOf(id)}, null, null, null);
        Address address = null;
        if (c.moveToFirst()) {
            address = readAddress(c);
        }
        c.close();
        return address != null ? address : new Address();
    }

    private void saveAddress(Address indirizzo, String shopId) {
        if (indirizzo == null)
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues addressValues = addressValues(indirizzo, shopId);
        // The address table's key is its own autoincrement column, not id_shop, so the shop's
        // earlier address row is deleted first.
        db.delete("addresses", "id_shop = ?", new String[]{String.valueOf(shopId)});
        db.insertWithOnConflict("addresses", null, addressValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Orario> loadHours(String shopId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query("orari", null, "id_shop = ? ", new String[]{String.valueOf(shopId)}, null, null, null);
        List<Orario> orari = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Orario orario = readHours(c);
                orari.add(orario);
            } while (c.moveToNext());
        }
        c.close();
        // Ordered by Orario's own compareTo, not by row order in the table.
        Collections.sort(orari);
        return orari;
    }

    private void saveHours(Orario orario, String id) {
        if (orario == null)
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues orariValues = hoursValues(orario, id);
        // orari rows are keyed by their own identifier, so a row with the same identifier is
        // replaced, and other rows for the shop stay in place.
        db.insertWithOnConflict("orari", null, orariValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Address readAddress(Cursor c) {
        Address a = new Address();
        a.setCap(c.getString(c.getColumnIndex("cap")));
        a.setCivico(c.getString(c.getColumnIndex("civico")));
        a.setIndirizzo(c.getString(c.getColumnIndex("address")));
        a.setIndirizzo2(c.getString(c.getColumnIndex("address2")));
        a.setLocalita(c.getString(c.getColumnIndex("localita")));
        a.setProvincia(c.getString(c.getColumnIndex("provincia")));
        return a;
    }

    /**
     * identifier is not set, so SQLite assigns the next autoincrement value.
     */
    private ContentValues addressValues(Address indirizzo, String id) {
        ContentValues values = new ContentValues();
        values.put("id_shop", id);
        values.put("address", indirizzo.getIndirizzo());
        values.put("address2", indirizzo.getIndirizzo2());
        values.put("cap", indirizzo.getCap());
        values.put("localita", indirizzo.getLocalita());
        values.put("provincia", indirizzo.getProvincia());
        values.put("civico", indirizzo.getCivico());
        return values;
    }

    private Shop readShop(Cursor c) {
        Shop shop = new Shop();
        shop.setId(c.getString(c.getColumnIndex("identifier")));
        shop.setDescrizione(c.getString(c.getColumnIndex("description")));
        shop.setEmail(c.getString(c.getColumnIndex("email")));
        shop.setTelefono(c.getString(c.getColumnIndex("phone")));
        // lat and lon are stored as REAL and read back as doubles.
        shop.setLat(c.getDouble(c.getColumnIndex("lat")));
        shop.setLng(c.getDouble(c.getColumnIndex("lon")));
        return shop;
    }

    private ContentValues shopValues(Shop shop) {
        ContentValues values = new ContentValues();
        values.put("identifier", shop.getId());
        values.put("description", shop.getDescrizione());
        values.put("phone", shop.getTelefono());
        values.put("email", shop.getEmail());
        values.put("lat", shop.getLat());
        values.put("lon", shop.getLng());
        return values;
    }

    private Orario readHours(Cursor c) {
        Orario orario = new Orario();
        orario.setId(c.getString(c.getColumnIndex("identifier")));
        orario.setApertura(c.getString(c.getColumnIndex("apertura")));
        orario.setChiusura(c.getString(c.getColumnIndex("chiusura")));
        orario.setGiorno_text(c.getString(c.getColumnIndex("giorno_str")));
        orario.setGiorno_numero(c.getInt(c.getColumnIndex("giorno_num")));
        return orario;
    }

    private ContentValues hoursValues(Orario orario, String id) {
        ContentValues values = new ContentValues();
        values.put("id_shop", id);
        values.put("identifier", orario.getId());
        values.put("apertura", orario.getApertura());
        values.put("chiusura", orario.getChiusura());
        values.put("giorno_num", orario.getGiorno_numero());
        values.put("giorno_str", orario.getGiorno_text());
        return values;
    }

}
