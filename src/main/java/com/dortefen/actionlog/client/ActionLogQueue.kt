/*
 * Bounded buffer of log records guarded by one ReentrantLock and a notEmpty condition. Producers
 * add through addAndRecycle or addTrimmingOverflow, and a consumer drains everything at once with
 * takeAll, waiting while the buffer is empty. When it is full, the oldest records are cut away and
 * returned so the caller can write them locally.
 */
package com.dortefen.actionlog.client

import com.dortefen.actionlog.utils.LogUtil
import java.util.LinkedList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * 日志队列，用于汇总日志数据
 */
class ActionLogQueue {
    private val queue: LinkedList<ActionLogDispatcher.ActionLogData> = LinkedList()
    private val lock = ReentrantLock()
    /**
     * Signalled only when an add finds the queue empty, the one state in which the consumer waits.
     */
    private val notEmpty: Condition = lock.newCondition()

    /**
     * 取出queue中的全部数据，queue为空时等待
     * @return 当前已在queue中的ActionLogData
     */
    fun takeAll(): ArrayList<ActionLogDispatcher.ActionLogData> {
        val actionLogDatas = ArrayList<ActionLogDispatcher.ActionLogData>()
        try {
            lock.lock()
            LogUtil.debug("ActionLogQueen", "getAllData lock")
            // Rechecks the size after every wake-up; awaitUninterruptibly means a thread interrupt
            // cannot end the wait.
            while (queue.size == 0) {
                LogUtil.debug("ActionLogQueen", "getAllData wait")
                notEmpty.awaitUninterruptibly()
            }
            // Moves every record in FIFO order and leaves the queue empty.
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val actionLogData = iterator.next()
                actionLogDatas.add(actionLogData)
                iterator.remove()
            }
        } finally {
            lock.unlock()
        }
        return actionLogDatas
    }

    /**
     * 添加data到queue中，因queue已满而被移除的数据写入本地
     * @param actionLogData 日志数据
     */
    fun addAndRecycle(actionLogData: ActionLogDispatcher.ActionLogData) {
        // Local writes run after addTrimmingOverflow has released the lock, so slow I/O does not
        // block takeAll.
        val releaseActionLogDatas = addTrimmingOverflow(actionLogData)
        if (releaseActionLogDatas.size > 0) {
            for (data in releaseActionLogDatas) {
                data.writeToLocal()
            }
        }
    }

    /**
     * 添加data到queue中，queue已满时先移除较早的数据至一半大小；
     * 如果添加之前queue为空，则唤醒等待的消费者线程
     * @param actionLogData 日志数据
     * @return 被移除的ActionLogData
     */
    fun addTrimmingOverflow(actionLogData: ActionLogDispatcher.ActionLogData): ArrayList<ActionLogDispatcher.ActionLogData> {
        val overflow = ArrayList<ActionLogDispatcher.ActionLogData>()
        var curSize: Int
        lock.lock()
        // Size before the add, used for both the overflow check and the empty-to-non-empty
        // wake-up.
        curSize = queue.size
        try {
            if (curSize >= MAX_QUEEN_SIZE) {
                LogUtil.debug("ActionLogQueen", "size >= MAX_QUEEN_SIZE")
                val iterator = queue.iterator()
                // Removes from the head while more than 175 remain; with 350 queued, the 175
                // oldest are returned and the new record makes 176.
                while (iterator.hasNext() and (queue.size > MAX_QUEEN_SIZE / 2)) {
                    val data = iterator.next()
                    overflow.add(data)
                    iterator.remove()
                }
            }
            queue.add(actionLogData)
            if (curSize == 0) {
                notEmpty.signalAll()
            }
        } finally {
            lock.unlock()
        }
        return overflow
    }

    companion object {
        /**
         * The cap is 350, and trimming cuts the queue back to half of that.
         */
        private const val MAX_QUEEN_SIZE = 350
    }
}
