/*
 * Creates and upgrades the local shop.db database with three tables: shps keyed by a text
 * identifier, addresses keyed by an autoincrement integer, and orari keyed by a text identifier.
 * The addresses and orari tables point to a shop through id_shop. ShopStore reads and writes these
 * tables through this helper.
 */
package app.shopdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShopDbHelper extends SQLiteOpenHelper {


    ShopDbHelper(Context context) {
        // Version 1; raising it makes onUpgrade run on existing installs.
        super(context, "shop.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String shpSql = "CREATE TABLE shps ( " +
                "identifier TEXT PRIMARY KEY NOT NULL, " +
                "description TEXT, " +
                "email TEXT, " +
                "phone TEXT, " +
                "lat REAL, " +
                "lon REAL " +
                ");";

        db.execSQL(shpSql);

        String addrSql = "CREATE TABLE addresses ( " +
                "identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                "id_shop TEXT NOT NULL , " +
                "address TEXT, " +
                "address2 TEXT, " +
                "civico TEXT, " +
                "localita TEXT, " +
                "cap TEXT, " +
                "provincia TEXT " +
                ");";

        db.execSQL(addrSql);

        String orariSql = "CREATE TABLE orari ( " +
                "identifier TEXT PRIMARY KEY NOT NULL, " +
                "id_shop TEXT NOT NULL , " +
                "giorno_str TEXT, " +
                "apertura TEXT, " +
                "chiusura TEXT, " +
                "giorno_num INTEGER " +
                ");";

        db.execSQL(orariSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and rebuilds them empty, so stored rows are
        // lost and must be saved again.
        db.execSQL("DROP TABLE IF EXISTS addresses");
        db.execSQL("DROP TABLE IF EXISTS shps");
        db.execSQL("DROP TABLE IF EXISTS orari");
        onCreate(db);
    }
}
