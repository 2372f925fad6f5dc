/*
 * Plain holder of an update's version code, name, URL and notes.
 */
package com.telvafen.radar.data

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: String
)
