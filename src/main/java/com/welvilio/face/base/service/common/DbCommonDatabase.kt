/*
 * A Room database with one entity, DbCommonPO, reached through getCommonDao.
 */
package com.welvilio.face.base.service.common

import androidx.room.Database
import androidx.room.RoomDatabase
import app.service.registry.CommonDao

/**
 * The key-value database ("dbCommon.db") behind DbCommonServiceImpl: one table, common.
 */
@Database(entities = [DbCommonPO::class], version = 1, exportSchema = false)
abstract class DbCommonDatabase : RoomDatabase() {

    abstract fun getCommonDao(): CommonDao
}
