/*
 * Stores favorite medicines in one SQLite table in favorites.db at schema version 1, with the five
 * Medicine fields as text columns and id as the primary key. MedicineAdapter calls isFavorite,
 * addFavorite and removeFavorite on each heart tap. getAllFavorites rebuilds Medicine objects in
 * rowid order. Each method gets its database from the helper, which opens or creates it on first
 * use.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.Medicine;

/**
 * Keeps the favorite medicines on the device, one row per medicine id.
 */
public class FavDatabase extends SQLiteOpenHelper {

    /**
     * Joined into every SQL string, so it must stay a fixed constant rather than a value from
     * outside.
     */
    private static final String TABLE = "favorites";

    public FavDatabase(Context context) {
        // Raising the version makes onUpgrade run, which deletes every stored favorite.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, wasf TEXT, prepare TEXT, img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop the table and recreate it empty; no rows are carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Adding a medicine that is already a favorite replaces its row.
     */
    public void addFavorite(Medicine medicine) {
        ContentValues values = new ContentValues();
        values.put("id", medicine.getId());
        values.put("name", medicine.getName());
        values.put("wasf", medicine.getWasf());
        values.put("prepare", medicine.getPrepare());
        values.put("img", medicine.getImg());
        // CONFLICT_REPLACE deletes the row with the same id and inserts a new one, so a re-added
        // favorite gets a new rowid and moves to the end of getAllFavorites.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String id) {
        // The id is bound as an argument; deleting an id that is not stored changes nothing and
        // raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public boolean isFavorite(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE id = ?", new String[]{id})) {
            // True exactly when a row with this id exists; try-with-resources closes the cursor on
            // both return and exception.
            return cursor.moveToFirst();
        }
    }

    /**
     * Returns the favorites in the order they were added.
     */
    public ArrayList<Medicine> getAllFavorites() {
        ArrayList<Medicine> favorites = new ArrayList<>();
        // Sorting by rowid gives insertion order, with replaced rows counted as newly inserted.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, wasf, prepare, img FROM " + TABLE + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 4 follow the SELECT list: id, name, wasf, prepare, img,
                // which is also the constructor's parameter order.
                favorites.add(new Medicine(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return favorites;
    }
}
