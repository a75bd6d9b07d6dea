/*
 * Room accessor for playlist rows: insert, delete by primary key, and lookups filtered by playlist
 * name or track uri.
 */
package com.dorvatra.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.dorvatra.app.db.data.PlayListDetail

@Dao
interface PlayListDao {

    @Insert
    fun addPlay(playDetail:PlayListDetail): Long

    @Delete
    fun deletePlay(playDetail:PlayListDetail) : Int

    @Query("select * from playListDetail")
    fun getAllPlayList() : List<PlayListDetail>

    /**
     * The single bound string makes in act as equality, so this returns every row of one named
     * playlist.
     */
    @Query("select * from playListDetail where play_list in :playlist")
    fun getPlaylistPlay(playlist : String) : List<PlayListDetail>

    @Query("select * from playListDetail where play_uri in :uri")
    fun getSelectPlay(uri : String) : PlayListDetail


}
