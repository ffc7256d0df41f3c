package com.lanravo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanravo.model.Match;
import com.lanravo.model.Player;

import io.dbquery.DatabaseHelper;
import io.dbquery.QueryBuilder;

/**
 * The local store of the user's matches and their players (tables per registered class, see
 * DatabaseHelper). Rows are keyed by the server's id.
 */
public class LanravoDBHelper extends DatabaseHelper {
    static final String DATABASE_NAME = "lanravo.db";
    private static final int DATABASE_VERSION = 1;

    private static LanravoDBHelper sInstance;

    private final Context context;

    LanravoDBHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Maps each model class to a table named after it; called before the first getInstance.
     */
    public static void register(Class... models) {
        for (Class model : models) {
            TABLE_MAP.put(model, model.getSimpleName());
        }
    }

    public static synchronized LanravoDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LanravoDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public QueryBuilder query(Class modelClass) {
        return new QueryBuilder(this, modelClass);
    }

    /**
     * Writes each row over the stored one with the same id, or adds it. Only non-null fields are
     * written, so what the server doesn't send (such as a match's seen flag) is kept.
     */
    public void bulkUpsert(Object[] rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object row : rows) {
                String table = TABLE_MAP.get(row.getClass());
                ContentValues values = toContentValues(row);
                String id = values.getAsString("id");
                if (id == null || db.update(table, values, "id = ?", new String[]{id}) == 0) {
                    db.insertOrThrow(table, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the match and its players. */
    public void deleteMatch(String matchId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_MAP.get(Match.class), "id = ?", new String[]{matchId});
        db.delete(TABLE_MAP.get(Player.class), "matchRemoteId = ?", new String[]{matchId});
    }

    public void deletePlayer(String playerId) {
        getWritableDatabase().delete(TABLE_MAP.get(Player.class), "id = ?", new String[]{playerId});
    }

    /** Deletes every row of every table. */
    public void clearDB() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLE_MAP.values()) {
            db.delete(table, null, null);
        }
    }

    /** Like clearDB, but creates no database where none exists yet. */
    public void clearDBOnExists() {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            clearDB();
        }
    }
}
