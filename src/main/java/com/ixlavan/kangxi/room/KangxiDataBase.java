/*
 * A Room database over the favorite and search-history tables at schema version 1. It exposes one
 * DAO for each table, which KangxiDataBase_Impl supplies.
 */
package com.ixlavan.kangxi.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Favorite.class, SearchHistory.class}, version = 1, exportSchema = false)
public abstract class KangxiDataBase extends RoomDatabase {
    public abstract FavoriteDao favoriteDao();
    public abstract SearchHistoryDao searchHistoryDao();
}
