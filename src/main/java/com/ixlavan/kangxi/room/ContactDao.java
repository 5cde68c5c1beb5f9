/*
 * A Room DAO over the contact table. It mixes blocking calls with LiveData, RxJava Single and
 * Completable return types.
 */
package com.ixlavan.kangxi.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface ContactDao {
    /**
     * With the default conflict strategy, inserting an id that already exists aborts the insert
     * and throws.
     */
    @Insert
    public void insertAll(Contact... contacts);

    /**
     * REPLACE overwrites the row holding the same id. The returned long is the row id of the
     * inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Contact contact);

    @Query("Select * from contact")
    LiveData<List<Contact>> getAllContactsLive();

    @Query("Select * from contact")
    Single<List<Contact>> observeAllContacts();

    /**
     * LiveData re-queries and emits a new count whenever the contact table changes.
     */
    @Query("SELECT COUNT(*) FROM contact")
    LiveData<Integer> countContacts();

    /**
     * SQL BETWEEN is inclusive: minAge 18 and maxAge 30 match ages 18 through 30, including both
     * ends.
     */
    @Query("select * from contact where age between :minAge and :maxAge")
    List<Contact> findByAgeRange(int minAge, int maxAge);

    @Update
    public void updateAll(Contact... contacts);

    @Update
    int update(Contact contact);

    /**
     * The delete runs only when the returned Completable is subscribed to.
     */
    @Delete
    public Completable deleteContact(Contact contact);

    @Query("delete from contact where id=:id")
    public void deleteById(int id);

    @Query("delete from contact")
    public void deleteAllContacts();

    @Query("select * from contact where name=:name")
    List<Contact> findByName(String name);

    /**
     * Room expands the array into one bound parameter per element; an empty array matches no rows.
     */
    @Query("select * from contact where id in (:contactId)")
    List<Contact> findByIds(int[] contactId);
}
