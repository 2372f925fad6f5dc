package com.telvafen.radar.data

/**
 * 同步结果封装
 */
data class SyncResult(
    val success: Boolean,
    val tasks: List<DdlTask>,
    val log: String,
    val authExpired: Boolean = false  // 是否因登录失效导致抓取失败
)
