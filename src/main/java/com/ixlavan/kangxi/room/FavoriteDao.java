/*
 * A Room DAO over kx_favorite, addressing rows either by id or by the character string zi.
 */
package com.ixlavan.kangxi.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {
    /**
     * REPLACE overwrites any row with the same id. It does not check zi, so the same character can
     * be stored more than once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Favorite favorite);

    @Query("select * from kx_favorite order by createTime desc")
    List<Favorite> getAllFavorites();

    @Query("delete from kx_favorite where id=:id")
    public void deleteById(int id);

    /**
     * Removes every row whose zi matches, not just one.
     */
    @Query("delete from kx_favorite where zi=:zi")
    public void deleteByZi(String zi);

    /**
     * Returns null when no row matches. When several rows share zi, only one is returned.
     */
    @Query("select * from kx_favorite where zi=:zi")
    Favorite findByZi(String zi);
}
