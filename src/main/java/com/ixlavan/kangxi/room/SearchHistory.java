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
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "search_key")
    private String searchKey;
    @ColumnInfo(name = "createTime")
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
