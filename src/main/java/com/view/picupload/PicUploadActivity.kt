/*
 * A page with no layout of its own. On first creation only, it opens the system picker with
 * multi-select when more than one picture is allowed, so a recreated activity just waits for the
 * result. The picked Uris come back comma-joined under "list", cut to maxCount. A cancel or a
 * result without data returns RESULT_CANCELED with no extra.
 */
package com.view.picupload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

/**
 * Picks pictures with the system picker (at most maxCount) and hands them back as one
 * comma-separated string under "list".
 */
class PicUploadActivity : Activity() {

    companion object {
        private const val EXTRA_MAX_COUNT = "maxCount"
        private const val EXTRA_ROTATE_FLAG = "rotateFlag"
        private const val EXTRA_CUTE_RATIO = "cuteRatio"
        private const val EXTRA_MAX_FILE_SIZE = "maxFileSize"
        private const val REQUEST_PICK = 1

        @JvmStatic
        fun newIntent(context: Context, maxCount: String, rotateFlag: String, cuteRatio: String, maxFileSize: String): Intent =
            Intent(context, PicUploadActivity::class.java)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_ROTATE_FLAG, rotateFlag)
                .putExtra(EXTRA_CUTE_RATIO, cuteRatio)
                .putExtra(EXTRA_MAX_FILE_SIZE, maxFileSize)
    }

    /**
     * The count arrives as a String extra; a missing or non-numeric value gives 1, so "3" allows
     * three but "abc" allows one, single-select.
     */
    private val maxCount: Int
        get() = intent.getStringExtra(EXTRA_MAX_COUNT)?.toIntOrNull() ?: 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val pics = ArrayList<String>()
        val clip = data.clipData
        if (clip != null) {
            // A multi-select result arrives as ClipData; a single pick comes only through data.
            for (i in 0 until clip.itemCount) pics.add(clip.getItemAt(i).uri.toString())
        } else {
            data.data?.let { pics.add(it.toString()) }
        }
        // take keeps the first picks in order, so maxCount 2 with picks a, b and c returns "a,b";
        // maxCount 0 returns a zero-length string.
        setResult(RESULT_OK, Intent().putExtra("list", TextUtils.join(",", pics.take(maxCount))))
        finish()
    }
}
