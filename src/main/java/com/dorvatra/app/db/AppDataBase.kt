/*
 * Opens one shared Room database holding the favourites table and the playlist table, and hands
 * out both DAOs through it. Callers go through getInstance, which builds the database on first use
 * and returns that same object afterwards.
 */
package com.dorvatra.app.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvatra.app.db.dao.PlayDao
import com.dorvatra.app.db.dao.PlayListDao
import com.dorvatra.app.db.data.PlayDetail
import com.dorvatra.app.db.data.PlayListDetail

@Database(entities = [PlayDetail::class, PlayListDetail::class], version = 1)
abstract class AppDataBase : RoomDatabase() {

    abstract val playListDao : PlayListDao

    abstract val playDao : PlayDao

    companion object{
        /**
         * Volatile so a thread that reads this without taking the lock sees the fully assigned
         * database.
         */
        @Volatile
        private var instance : AppDataBase? = null

        fun getInstance(context: Context):AppDataBase{
            if (instance == null){
                synchronized(this){
                    // Checked again under the lock so two threads that both saw null build only
                    // one database.
                    if (instance == null) instance = buildDataBase(context)
                }
            }
            return instance!!
        }

        private fun buildDataBase(context: Context):AppDataBase{
            return Room.databaseBuilder(context,AppDataBase::class.java,"lithe_room")
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .build()
        }
    }




}
