package com.dorvatra.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.dorvatra.app.db.data.PlayDetail

@Dao
interface PlayDao {

    /**
     * Returns the new row id; uri is not unique, so the same track can be added twice.
     */
    @Insert
    fun addLove(playDetail:PlayDetail): Long

    @Delete
    fun deleteLove(playDetail:PlayDetail) : Int

    /**
     * Returns every row; an empty list when the table is empty.
     */
    @Query("select * from love_detail_table")
    fun getAllPlayList() : List<PlayDetail>

    /**
     * With a single string, "in" acts as equality on uri; if several rows match, the first is
     * returned.
     */
    @Query("select * from love_detail_table where uri in :uri")
    fun getSelectPlay(uri : String) : PlayDetail

    /**
     * Every row holding this uri; an empty list when the track is not a favourite.
     */
    @Query("select * from love_detail_table where uri = :uri")
    fun checkPlayByURI(uri : String) : List<PlayDetail>

}
