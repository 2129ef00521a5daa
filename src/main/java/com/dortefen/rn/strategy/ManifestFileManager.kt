/*
 * Loads the parsed manifest.json of a bundle and keeps up to five parsed manifests in memory.
 * getManifest checks the cache first, and on a miss reads and parses the file on the io scheduler,
 * then adds the result to the cache. clearOldCache drops an id's entries so that the next
 * getManifest call reads the file again. A null id, a missing file or bad JSON all produce a null
 * manifest.
 */
package com.dortefen.rn.strategy

import com.dortefen.rn.utils.RNFileReader
import kotlin.Pair
import org.json.JSONException
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object ManifestFileManager {
    private const val MAX_NUM = 5
    /**
     * Entries are kept in insertion order with the oldest at the head, and a cache hit does not
     * move its entry.
     */
    private val cacheQueue: Queue<Pair<String, Manifest>> = ConcurrentLinkedQueue()

    fun getManifest(bundleId: String?): Observable<Manifest?> {
        if (bundleId != null) {
            for (pair in cacheQueue) {
                if (pair.first == bundleId) {
                    return Observable.just(pair.second)
                }
            }
            // The 0 only starts the chain so that the file work runs on the io scheduler, and it
            // is discarded by the next map.
            return Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map {
                        getManifestFilePath(bundleId)
                    }
                    .map { file: File? ->
                        var manifest: Manifest? = null
                        if (file != null && file.exists()) {
                            try {
                                val parsed = Manifest()
                                parsed.doParse(RNFileReader().readContent(file))
                                manifest = parsed
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        manifest
                    }
                    .map { manifest: Manifest? ->
                        if (manifest != null) {
                            // With five entries already cached, the oldest one is polled before
                            // the new one is offered, so the count stays at five.
                            if (cacheQueue.size >= MAX_NUM) cacheQueue.poll()
                            cacheQueue.offer(Pair(bundleId, manifest))
                        }
                        manifest
                    }
        }
        return Observable.just(null)
    }

    fun getManifestFilePath(mainBundleID: String?): File {
        return File(
                BundleFileManager.buildPath(
                        BundleFileManager.getInstance().getbuzBundleParentPath(mainBundleID),
                        "manifest.json"
                )
        )
    }

    /**
     * Removes every entry whose key equals bundleId.
     */
    fun clearOldCache(bundleId: String?) {
        val iterator = cacheQueue.iterator()
        while (iterator.hasNext()) {
            val manifest = iterator.next()
            if (manifest.first == bundleId) {
                iterator.remove()
            }
        }
    }
}
