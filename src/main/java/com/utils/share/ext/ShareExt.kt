/*
 * Downloads files over HTTP with OkHttp into a per-source subfolder of the app's private files
 * directory, and returns either a FileProvider URI or an absolute path, for one URL or for several
 * in parallel. Each file name is resolved through resolveInsideDir so the file stays inside that
 * subfolder, and failures are printed and turned into null rather than thrown. The file also
 * fetches a remote image as a Bitmap, compresses it into a thumbnail byte array, and checks
 * whether a package is installed.
 */
package com.utils.share.ext

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs on the IO dispatcher because execute() blocks. Any exception yields null, including a
 * non-2xx status, a name rejected by resolveInsideDir, or an authority with no matching
 * FileProvider.
 */
suspend fun downloadFileAndReturnUri(
    context: Context, url: String, fileName: String,downloadSource: DownloadSource
): Uri? = withContext(Dispatchers.IO) {
    try {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) throw IOException("Unexpected code $response")
            val inputStream = response.body!!.byteStream()
            // The subfolder name comes from the source: a source named PHOTOS gives
            // "share_photos".
            val file = File(context.filesDir,"share_"+downloadSource.name.lowercase())
            if(!file.exists()){
                file.mkdir()
            }
            val file_ = resolveInsideDir(file, fileName)
            // Copy the contents of the InputStream to a File
            file_.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }

            // Generate a FileProvider URI for the file
            FileProvider.getUriForFile(
                context, "${context.packageName}.fileprovider", file_
            )

    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Does the same download as downloadFileAndReturnUri but returns the canonical absolute path.
 * outputStream() truncates, so an existing file with the same name is overwritten.
 */
suspend fun downloadFileAndReturnPath(
    context: Context, url: String, fileName: String,downloadSource: DownloadSource
): String? = withContext(Dispatchers.IO) {
    try {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) throw IOException("Unexpected code $response")

        val inputStream = response.body!!.byteStream()
        val file = File(context.filesDir,"share_"+downloadSource.name.lowercase())
        if(!file.exists()){
            file.mkdir()
        }
        val file_ = resolveInsideDir(file, fileName)
        // Copy the contents of the InputStream to a File
        file_.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream)
        }

        // Return the path of the file
        file_.absolutePath

    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Canonicalizing both paths resolves ".." and symlinks, so "../x" ends up outside base and is
 * rejected. The trailing separator in the check also rejects a sibling such as "share_a2" that
 * shares the prefix "share_a", and an empty name that resolves to base itself.
 */
private fun resolveInsideDir(dir: File, name: String): File {
    val base = dir.canonicalFile
    val target = File(base, name).canonicalFile
    if (!target.path.startsWith(base.path + File.separator)) {
        throw IOException("Invalid file name: $name")
    }
    return target
}

suspend fun downloadMultipleFilesToPath(
    context: Context,
    urls: List<String>,
    source: DownloadSource
): List<String?> = coroutineScope {
    urls.map { url ->
        async {
            val fileName = url.substringAfterLast('/')
            downloadFileAndReturnPath(context, url, fileName, source)
        }
    }.awaitAll()
}

/**
 * Does the same parallel fan-out as downloadMultipleFilesToPath, but returns URIs.
 */
suspend fun downloadMultipleFilesToUri(
    context: Context, urls: List<String>, source: DownloadSource
): List<Uri?> = coroutineScope {
    // Create a list of async tasks for each file download
    val tasks = urls.map { url ->
        async {
            val fileName = url.substringAfterLast('/')
            downloadFileAndReturnUri(context, url, fileName, source)
        }
    }

    // Wait for all tasks to complete and return the results
    tasks.awaitAll()
}

/**
 * Returns null for a non-successful response, for any exception, or when decodeStream cannot
 * decode the body.
 */
suspend fun loadBitmap(url: String) = withContext(Dispatchers.IO) {
    try {
        OkHttpClient().newCall(
            Request.Builder().url(url).build()
        ).execute().takeIf { it.isSuccessful }
            ?.let { response -> BitmapFactory.decodeStream(response.body!!.byteStream()) }
            ?: return@withContext null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The first pass is PNG, which ignores quality. While the result exceeds maxSize KB, it retries as
 * JPEG at 100, 90, and so on down to 20. Integer division means the default 128 accepts up to
 * 132095 bytes.
 */
fun thumbnail(bitmap: Bitmap, maxSize: Int = 128): ByteArray {
    // Compresses a copy, so the caller's bitmap is not the one recycled below; the copy uses
    // ARGB_8888 when config is null.
    val bmp = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
    val byteArrayOutputStream = ByteArrayOutputStream()

    // Initial compression quality
    var quality = 100
    bmp.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream)

    // Reduce quality until the size is at most maxSize KB
    while (byteArrayOutputStream.toByteArray().size / 1024 > maxSize && quality != 10) {
        byteArrayOutputStream.reset() // Clear the stream
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        quality -= 10 // Reduce quality by 10
    }

    bmp.recycle()

    return byteArrayOutputStream.toByteArray().also {
        byteArrayOutputStream.close()
    }
}

/**
 * Blocks the calling thread until the download and compression finish, and returns null on any
 * failure.
 */
fun createBitmapThumbnail(url: String) = runBlocking {
    try {
        loadBitmap(url)?.let { thumbnail(it) }
    }catch (e:Exception){
        null
    }
}

fun isAppInstalled(context: Context, packageName: String): Boolean {
    return try {
        // Flag 0 asks for no extra package details; only presence matters.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
