/*
 * Wraps a favourite track's uri, metadata, title and album as an IPlayable for the playback
 * library. The getters hand back the constructor values unchanged, and isReady reports true, so no
 * prepare step is awaited.
 */
package com.dorvatra.app.db.data

import android.annotation.SuppressLint
import com.renridor.playbacklib.IPlayable
import com.renridor.playbacklib.IPlayablePrepareListener

/**
 * Silences the lint check that flags a Parcelable class lacking a CREATOR field.
 */
@SuppressLint("ParcelCreator")
class LovePlayable(private val uri:String, private val metadata:String, private val title:String, private val album:String): IPlayable {
    override fun prepare(listener: IPlayablePrepareListener?) {
        TODO("Not yet implemented")
    }

    override fun getAlbumArt(): String {
        TODO("Not yet implemented")
    }

    override fun sameAs(playable: IPlayable?): Boolean {
        TODO("Not yet implemented")
    }

    override fun getDuration(): Int {
        TODO("Not yet implemented")
    }

    override fun getKey(): String {
        TODO("Not yet implemented")
    }

    override fun getMetaData(): String {
        return metadata
    }

    override fun getURI(): String {
        return uri
    }

    /**
     * Fixed at true: all needed values arrive through the constructor, so the player may use the
     * object straight away.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun getDescription(): String {
        TODO("Not yet implemented")
    }

    override fun getMimeType(): String {
        TODO("Not yet implemented")
    }

    override fun getOwnerKey(): String {
        TODO("Not yet implemented")
    }

    override fun getDurationText(): String {
        TODO("Not yet implemented")
    }

    override fun getBitrate(): Long {
        TODO("Not yet implemented")
    }

    override fun getArtist(): String {
        TODO("Not yet implemented")
    }

    override fun getTitle(): String {
        return title
    }

    override fun getAlbum(): String {
        return album
    }


}
