/*
 * Room row linking one track to one named playlist; a track in two playlists is stored as two
 * rows.
 */
package com.dorvatra.app.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names carry a play_ prefix, so PlayListDao queries must name play_uri and play_list, not
 * the property names.
 */
@Entity(tableName = "playListDetail")
data class PlayListDetail(
    @ColumnInfo(name = "play_uri") val uri : String,
    @ColumnInfo(name = "play_singer") val singer : String,
    @ColumnInfo(name = "play_album_name") val albumName : String,
    @ColumnInfo(name = "play_album") val albumArt : String,
    @ColumnInfo(name = "play_metedata") val metedata : String,
    @ColumnInfo(name = "play_list") val playlist : String
){
    @PrimaryKey(autoGenerate = true)
    var id : Long = 0
}
