/*
 * Implements SearchHistoryDao, which declares no methods, so it only keeps the database it was
 * built with.
 */
package com.ixlavan.kangxi.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room 2.6.1 generates (its annotation processor does not run here).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  public SearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // The interface uses no column types that need converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
