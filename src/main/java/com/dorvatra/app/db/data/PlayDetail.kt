/*
 * Room row in love_detail_table for one favourite track.
 */
package com.dorvatra.app.db.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "love_detail_table")
data class PlayDetail(
    val uri : String,
    val singer : String,
    val albumName : String,
    val albumArt : String,
    val metedata : String
){
    /**
     * Outside the constructor, so equals ignores it; left at zero, SQLite assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Long = 0
}
