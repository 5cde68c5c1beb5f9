/*
 * A Room entity for table kx_favorite. Each row is one saved character with its word id, pinyin,
 * stroke count and creation time. FavoriteDao orders the rows by creation time and looks them up
 * by character.
 */
package com.ixlavan.kangxi.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "kx_favorite")
public class Favorite {
    /**
     * With autoGenerate, an id of 0 tells Room to assign a new one on insert.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "wordId")
    private int wordId;
    @ColumnInfo(name = "zi")
    private String zi;
    @ColumnInfo(name = "pinyin")
    private String pinyin;
    /**
     * The Java name differs from the column "zongbihua", so SQL written against this table must
     * use the column name.
     */
    @ColumnInfo(name = "zongbihua")
    private int strokeCount;
    /**
     * FavoriteDao.getAllFavorites sorts on this column descending, so larger values are listed
     * first.
     */
    @ColumnInfo(name = "createTime")
    private long createTime;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getZi() {
        return zi;
    }

    public int getWordId() {
        return wordId;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    /**
     * For zi and strokeCount the labels follow the "word" and "zongbihua" names rather than the
     * field names.
     */
    @Override
    public String toString() {
        return "ShuowenFavorite{" +
                "id=" + id +
                ", wordId=" + wordId +
                ", word='" + zi + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", zongbihua=" + strokeCount +
                ", createTime=" + createTime +
                '}';
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
