package com.ixlavan.kangxi.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One searched text in kx_search_history. KangxiDataBase_Impl creates and checks the table; the
 * search screen keeps its history in the provider instead, so nothing reads these rows.
 */
@Entity(tableName = "kx_search_history")
public class SearchHistory {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "search_key")
    public String searchKey;
    @ColumnInfo(name = "createTime")
    public long createTime;
}
