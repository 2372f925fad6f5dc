package com.telvafen.radar.data

/**
 * 任务状态，由 DdlTask.getState 给出
 */
enum class TaskState {
    ACTIVE,     // 待完成
    MISSED,     // 已错过
    COMPLETED   // 已完成
}
