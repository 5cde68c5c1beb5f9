package com.ixlavan.kangxi.room;

import androidx.room.Dao;

/**
 * KangxiDataBase hands this DAO out; nothing calls a method on it, so it declares none.
 */
@Dao
public interface SearchHistoryDao {
}
