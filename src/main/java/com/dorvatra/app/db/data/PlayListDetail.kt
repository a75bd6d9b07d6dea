package com.dorvatra.app.db.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A track belongs to one playlist per row; being in two playlists means two rows.
 */
@Entity(tableName = "play_list_detail_table")
data class PlayListDetail(
    val uri : String,
    val singer : String,
    val albumName : String,
    val albumArt : String,
    val metedata : String,
    val playlist : String
){
    /**
     * Outside the constructor, so it is excluded from equals and copy; 0 means Room assigns it on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Long = 0
}
