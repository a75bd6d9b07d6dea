/*
 * Runs each playlist DAO query on the IO dispatcher and suspends the calling coroutine until it
 * returns, passing arguments and results through unchanged. getInstance builds one repository
 * lazily and shares it afterwards, so callers must get it there because the constructor is
 * private.
 */
package com.dorvatra.app.db.repository

import com.dorvatra.app.db.dao.PlayListDao
import com.dorvatra.app.db.data.PlayListDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description: 歌单数据仓库
 **/
class PlayListRepository private constructor(private val playlistDao: PlayListDao) {

    companion object {
        /**
         * Volatile makes the assignment done inside the lock visible to the unlocked first check
         * in other threads.
         */
        @Volatile
        private var instance: PlayListRepository? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * building a repository. Once the instance is set, the dao passed to later calls is
         * ignored.
         */
        fun getInstance(playlistDao: PlayListDao) = instance ?: synchronized(this) {
            instance ?: PlayListRepository(playlistDao).also { instance = it }
        }
    }

    /**
     * 增加歌单歌曲
     * @param playDetail 歌曲数据
     */
    suspend fun addPlay(playDetail: PlayListDetail): Long {
        return withContext(Dispatchers.IO) { playlistDao.addPlay(playDetail) }
    }

    /**
     * 获取所有的歌单歌曲
     */
    suspend fun getAllPlay(): List<PlayListDetail> {
        return withContext(Dispatchers.IO) { playlistDao.getAllPlayList() }
    }

    /**
     * 获取歌单中的某个歌曲
     * @param uri 歌曲uri
     */
    suspend fun getSelectPlay(uri: String): PlayListDetail {
        return withContext(Dispatchers.IO) { playlistDao.getSelectPlay(uri) }
    }

    /**
     * 获取歌单内歌曲
     * @param playlist 歌单标识码
     */
    suspend fun getPlaylistPlay(playlist: String): List<PlayListDetail> {
        return withContext(Dispatchers.IO) { playlistDao.getPlaylistPlay(playlist) }
    }
    /**
     * 从歌单内删除歌曲
     * @param playlistDetail 歌曲详细数据
     */
    suspend fun deletePlay(playlistDetail: PlayListDetail):Int{
        return withContext(Dispatchers.IO) { playlistDao.deletePlay(playlistDetail) }
    }
}
