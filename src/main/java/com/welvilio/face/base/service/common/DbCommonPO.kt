/*
 * Room entity for the common table: one row per unique key, holding an optional int and an
 * optional string value.
 */
package com.welvilio.face.base.service.common

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "common",
    indices = [Index("key", unique = true)]
)
data class DbCommonPO(
    @PrimaryKey(autoGenerate = true)
    var _id: Int? = null,
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "intValue")
    val intValue: Int? = null,
    @ColumnInfo(name = "stringValue")
    val stringValue: String? = null
)
