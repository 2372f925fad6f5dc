package com.telvafen.radar.data

/**
 * 紧急程度，由 DdlTask.getUrgencyLevel 给出
 */
enum class Urgency {
    CRITICAL,   // 12 小时内截止
    WARNING,    // 48 小时内截止
    NORMAL,
    OVERDUE     // 已截止
}
