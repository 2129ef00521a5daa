/*
 * Moves log records from any caller thread onto a background HandlerThread, which adds them to an
 * ActionLogQueue. A second, endless background thread blocks on that queue, joins every drained
 * record into one text batch, compresses it and uploads it. post() is the entry point, and
 * ReportHandler calls back into the singleton's addToQueue, so the queue is the only state the two
 * threads share. When the upload reply is not "0", or the upload throws, the batch is written
 * locally record by record instead.
 */
package com.dortefen.actionlog.client

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.dortefen.actionlog.service.ActionLogService
import com.dortefen.actionlog.service.ActionLogUploader
import com.dortefen.actionlog.utils.ActionLogSetting
import com.dortefen.actionlog.utils.CompressUtil
import com.dortefen.actionlog.utils.LogUtil

/**
 * 实时上报日志控制器
 */
class ActionLogController private constructor() {
    /**
     * Filled on the handler thread and drained on the upload thread; the queue's own lock guards
     * every access.
     */
    private val queue: ActionLogQueue = ActionLogQueue()
    private val looper: Looper
    private val handler: ReportHandler

    init {
        // 创建执行handler回调的子线程
        val handlerThread = HandlerThread("RealTimeReport", Process.THREAD_PRIORITY_BACKGROUND)
        // The thread must be started before its looper is read, because a HandlerThread only has a
        // looper once it runs.
        handlerThread.start()
        looper = handlerThread.looper
        handler = ReportHandler(looper)
        // 循环取出队列中的日志并上报
        Thread {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            while (true) {
                try {
                    uploadActionLog()
                } catch (e: Exception) {
                    LogUtil.error(TAG, "", e)
                }

            }
        }.start()
    }

    /**
     * Writes each record of the batch locally, in queue order.
     */
    private fun fallbackSave(actionLogDatas: ArrayList<ActionLogDispatcher.ActionLogData>) {
        LogUtil.debug(TAG, "writeLog to old")
        for (i in actionLogDatas.indices) {
            actionLogDatas[i].writeToLocal()
        }
    }

    private fun uploadActionLog() {
        LogUtil.debug(TAG, "upLoadActionLog ")
        val actionLogDatas = queue.takeAll()
        LogUtil.debug(TAG, "uploadsie " + actionLogDatas.size)
        val sb = StringBuilder()
        // Each record becomes one line built from its header and params and ended with CRLF, so
        // three drained records make a three-line body.
        for (i in actionLogDatas.indices) {
            val enity = actionLogDatas[i]
            val actionLogData = enity.getParams()
            sb.append(ActionLogService.buildLogLine(enity.getHeader(), actionLogData))
            sb.append("\r\n")
        }

        val log = sb.toString()
        // A null compression result skips the upload call.
        val compressByte = CompressUtil.compress(log.toByteArray(charset("UTF-8")))
        try {
            if (compressByte != null) {
                val response = ActionLogUploader.upload(ActionLogSetting.getApplicationContext(), compressByte)
                // Any reply other than "0" counts as a failed upload.
                if ("0" != response) {
                    fallbackSave(actionLogDatas)
                }
            }
        } catch (e: Exception) {
            // 出现异常把这部分数据写入到本地
            fallbackSave(actionLogDatas)
        }

        // The batch list is cleared after success and after the fallback alike.
        actionLogDatas.clear()
    }

    private fun addToQueue(actionLogData: ActionLogDispatcher.ActionLogData) {
        queue.addAndRecycle(actionLogData)
    }

    fun post(logData: ActionLogDispatcher.ActionLogData) {
        // Uses message code 1 with the record as obj, so queueing happens on the handler thread,
        // not the caller's.
        val msg = Message.obtain(handler, 1, logData)
        msg.sendToTarget()
    }

    private class ReportHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            // A message without a record is ignored.
            val logData = (msg.obj ?: return) as ActionLogDispatcher.ActionLogData
            ActionLogController.getInstance().addToQueue(logData)
        }
    }

    // 单例模式
    private object SingletonHolder {
        /**
         * Built on first access through getInstance(), which also starts both background threads.
         */
        val instance = ActionLogController()
    }

    companion object {
        private val TAG = ActionLogController::class.java.simpleName

        fun getInstance(): ActionLogController {
            return SingletonHolder.instance
        }
    }

}
