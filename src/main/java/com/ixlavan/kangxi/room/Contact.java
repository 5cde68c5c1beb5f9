package com.ixlavan.kangxi.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "contact")
public class Contact {
    /**
     * With autoGenerate, an id of 0 counts as unset, so insert assigns a new id.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "age")
    private int age;

    @Ignore
    public Contact(){}

    public Contact(int id, String name){
        this.id = id;
        this.name = name;
    }

    @Ignore
    public Contact(int id){
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public int getId(){ return id; }

    public String getName(){ return name; }

    public int getAge(){ return age; }

    public void setId(int id){ this.id = id; }

    public void setAge(int age){ this.age = age; }
}
