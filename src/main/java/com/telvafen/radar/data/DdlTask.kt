/*
 * Models one deadline task and derives its state, urgency band and Chinese countdown text by
 * comparing deadlineTimestamp with an epoch-millisecond now, which defaults to the current time.
 */
package com.telvafen.radar.data

import java.io.Serializable

/**
 * DDL 任务数据模型
 */
data class DdlTask(
    val id: String,
    val title: String,                  // 作业标题
    val courseName: String,             // 所属课程名称
    val deadlineTimestamp: Long,        // 截止时间戳
    val source: String,                 // 来源
    var isCompleted: Boolean = false    // 提交状态
) : Serializable {
    /**
     * A deadline exactly equal to now already counts as overdue.
     */
    fun isOverdue(now: Long = System.currentTimeMillis()): Boolean = deadlineTimestamp <= now

    /**
     * Completion takes priority over lateness, so a finished task past its deadline is COMPLETED,
     * not MISSED.
     */
    fun getState(now: Long = System.currentTimeMillis()): TaskState =
        if (isCompleted) TaskState.COMPLETED else if (isOverdue(now)) TaskState.MISSED else TaskState.ACTIVE

    fun getUrgencyLevel(now: Long = System.currentTimeMillis()): Urgency {
        val diff = deadlineTimestamp - now
        // Integer division truncates, so 11h59m left gives hrs 11 and counts as CRITICAL.
        val hrs = diff / (1000 * 60 * 60)
        return when {
            diff <= 0 -> Urgency.OVERDUE
            hrs < 12  -> Urgency.CRITICAL
            hrs < 48  -> Urgency.WARNING
            else      -> Urgency.NORMAL
        }
    }

    /** 剩余时间的中文文本 */
    fun getRemainingTimeText(now: Long = System.currentTimeMillis()): String {
        val diff = deadlineTimestamp - now
        if (diff <= 0) return "已截止"
        val totalHrs = diff / (1000 * 60 * 60)
        val days  = totalHrs / 24
        val hours = totalHrs % 24
        // Example: 26h30m left gives days 1 and hours 2, shown as days and hours; minutes only
        // appear when under 24h remain.
        val mins  = (diff / (1000 * 60)) % 60
        return when {
            days  >  0 -> "还剩 ${days}天 ${hours}小时"
            totalHrs > 0 -> "还剩 ${totalHrs}小时 ${mins}分钟"
            else  -> "紧急 · 还剩 ${mins}分钟"
        }
    }
}
