/*
 * Wraps one Room KangxiDataBase stored in the file "my_kangxi.db" and hands out its two DAOs.
 * getInstance builds the holder on its first call and returns that same holder afterwards.
 */
package com.ixlavan.kangxi.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class KangxiDatabaseHolder {
    private final String DATABASE_NAME = "my_kangxi.db";
    private KangxiDataBase database;

    private static KangxiDatabaseHolder instance;

    /**
     * Declares a step from version 1 to version 2 whose migrate body makes no schema change.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public KangxiDatabaseHolder(Context context) {
        // The builder adds no migrations or other options, so the schema version is the one in
        // @Database.
        database = Room.databaseBuilder(context, KangxiDataBase.class, DATABASE_NAME)
                .build();
    }

    public static KangxiDatabaseHolder getInstance(Context context){
        // The context is used only on the first call. Later calls return the existing holder
        // whatever context they pass.
        if(instance == null){
            instance = new KangxiDatabaseHolder(context);
        }
        return instance;
    }

    public FavoriteDao getFavoriteDao(){
        return database.favoriteDao();
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return database.searchHistoryDao();
    }

    public KangxiDataBase getDatabase(){
        return database;
    }
}
