/*
 * Runs each favourites DAO call on the IO dispatcher and suspends the caller until it returns,
 * passing values through unchanged. getInstance builds one shared repository lazily with
 * double-checked locking. addLove and addPlay both call playDao.addLove, so they behave
 * identically.
 */
package com.dorvatra.app.db.repository

import com.dorvatra.app.db.dao.PlayDao
import com.dorvatra.app.db.data.PlayDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description: 最爱数据仓库
 **/
class PlayRepository private constructor(private val playDao: PlayDao){

    companion object {
       @Volatile
       private var instance: PlayRepository? = null

       fun getInstance(playDao: PlayDao)=
            instance ?: synchronized(this) {
                // The null check is repeated under the lock, so only the first caller's dao is
                // ever used.
                instance?: PlayRepository(playDao).also { instance = it }
            }
    }

    /**
     * 增加最爱歌曲
     */
    suspend fun addLove(playDetail: PlayDetail):Long{
        return withContext(Dispatchers.IO){playDao.addLove(playDetail)}
    }

    /**
     * 增加歌曲，与addLove写入同一张表
     */
    suspend fun addPlay(playDetail: PlayDetail):Long{
        return withContext(Dispatchers.IO){playDao.addLove(playDetail)}
    }

    /**
     * 获取所有的最爱歌曲
     */
    suspend fun getAllPlay():List<PlayDetail>{
        return withContext(Dispatchers.IO){playDao.getAllPlayList()}
    }

    /**
     * 获取最爱中的某个歌曲
     */
    suspend fun getSelectPlay(uri:String):PlayDetail{
        return withContext(Dispatchers.IO) { playDao.getSelectPlay(uri) }
    }

    /**
     * 获取最爱中与uri相同的所有歌曲，未收藏时为空列表
     */
    suspend fun checkPlayByURI(uri:String):List<PlayDetail>{
        // Returns a list rather than a single PlayDetail, so an empty result can be checked with
        // isEmpty.
        return withContext(Dispatchers.IO) { playDao.checkPlayByURI(uri) }
    }

    /**
     * 删除最爱列表中的某个歌曲
     */
    suspend fun deleteLove(playDetail: PlayDetail):Int{
        return withContext(Dispatchers.IO){playDao.deleteLove(playDetail)}
    }

}
