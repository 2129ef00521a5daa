/*
 * Lets the user pick up to maxCount JPEG or PNG images from the device's media store, uploads each
 * pick, and hands the resulting URLs to the web view callback. onCreate reads the limit from the
 * intent, wires the buttons and starts loadData, which queries the store newest first and then
 * fills a three-column grid through SelectImageItemAdapter. Taps come back through
 * onImageItemClick, which toggles the item's flag in the shared imageList and keeps selectList in
 * step. Confirm runs uploadAllImages, which starts one independent upload per selected path.
 * Results accumulate in uploadList, and the activity finishes once every selection has succeeded
 * or on the first failure.
 */
package com.media

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririlia.R
import com.utils.AchieveUploadInfoUtils
import com.utils.ToastUtils
import com.utils.UploadUtils
import com.utils.webview.WebViewCallbackAgent
import com.view.loadview.IOSStyleLoading
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 从相册选择照片
 */
class SelectImageActivity : AppCompatActivity(), OnImageItemClickListener, CoroutineScope {
    /**
     * Coroutines launched here run on the main thread and are tied to job, so cancelling job in
     * onDestroy stops a pending loadData.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var mTvCancel: TextView? = null
    private var mTvConfirm: TextView? = null
    private var mTvSelectCount: TextView? = null
    private var mRvPhoto: RecyclerView? = null
    private var adapter: SelectImageItemAdapter? = null
    /**
     * Upper bound on selectList; it is replaced by the intent's "maxCount" string extra when
     * present, e.g. "3" becomes 3.
     */
    var maxCount = 6
    var mPointType: String? = ""

    /**
     * Blocking loader shown during uploads; it is set to null in onDestroy so loadingAvailable
     * reports false afterwards.
     */
    private var shapeLoadingDialog: IOSStyleLoading? = null

    /**
     * Every valid image found by loadData, in query order; the adapter holds this same list, so
     * flag changes made here show up when a cell is rebound.
     */
    private val imageList = mutableListOf<SelectImageBean>().toMutableList()
    /**
     * Local paths of checked images in tap order; its size is both the limit check and the target
     * count for finished uploads.
     */
    private val selectList = mutableListOf<String>().toMutableList()
    /**
     * Filled in upload completion order, which can differ from the order of selectList.
     */
    private val uploadList = mutableListOf<String>().toMutableList()  //保存上传成功的图片
    var job: Job = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_select_image)

        mTvCancel = findViewById(R.id.tv_cancel)
        mTvConfirm = findViewById(R.id.tv_confirm)
        mRvPhoto = findViewById(R.id.rv_photo)
        mTvSelectCount = findViewById(R.id.tv_select_count)
        shapeLoadingDialog = IOSStyleLoading.Builder(this)
                .setShowMessage(false).setCancelable(false).setCancelOutside(false).build()

        val intent = intent
        intent?.run {
            val maxCountExtra = getStringExtra("maxCount")
            mPointType = getStringExtra("pointType")
            if (maxCountExtra != null) {
                maxCount = maxCountExtra.toInt()
            }
        }

        getAllPhotoInfo()
    }

    /**
     * Sets the counter to zero selected, attaches the button handlers, then starts the gallery
     * load.
     */
    private fun getAllPhotoInfo() {
        mTvSelectCount?.text = "0/$maxCount"
        mTvConfirm?.setOnClickListener {
            uploadAllImages()
        }
        mTvCancel?.setOnClickListener {
            finish()
        }
        loadData()
    }

    /**
     * Returns the launched Job; the grid only gets its layout manager and adapter after the query
     * has fully finished.
     */
    private fun loadData() = launch {
        // async is given no dispatcher here, so the query block runs in this scope's Main context.
        val response = async {
            val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projects = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DISPLAY_NAME
            )

            // Matches rows whose MIME type is either image/jpeg or image/png; the two placeholders
            // take the values of selectionArgs in order.
            val selection = MediaStore.Images.Media.MIME_TYPE + "=? or " +
                    MediaStore.Images.Media.MIME_TYPE + "=?"
            val selectionArgs = arrayOf("image/jpeg", "image/png")
            // Sorted by modification time, descending, so the newest images come first in the
            // grid.
            val cursor = contentResolver.query(
                imageUri, // 要锁定哪些资源
                projects, // 获取哪些列
                selection, // 过滤条件
                selectionArgs, // 过滤条件的参数
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc"
            )
            // A null cursor adds nothing, and the grid is then shown empty.
            cursor?.run {
                while (moveToNext()) {
                    val photoPath =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    val file = File(photoPath)
                    // Rows with an empty path, a missing file or a zero-length file are dropped,
                    // so every listed item points at an existing non-empty file.
                    if (!TextUtils.isEmpty(photoPath) && file.exists() && file.length() > 0) {
                        val item = SelectImageBean()
                        item.localImageUrl = photoPath
                        imageList.add(item)
                    }
                }
                cursor.close()
            }
        }

        // Waits for the scan before touching the views; if job was cancelled meanwhile, this
        // coroutine stops here.
        response.await()
        mRvPhoto?.layoutManager = GridLayoutManager(this@SelectImageActivity, 3)
        adapter = SelectImageItemAdapter(this@SelectImageActivity, imageList, this@SelectImageActivity)
        mRvPhoto?.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        shapeLoadingDialog = null
        // Cancelling job stops a loadData still in progress, and the nulled dialog makes later
        // upload callbacks skip it.
        job.cancel()
    }

    /**
     * Toggles the tapped item: unchecking is always allowed, checking only while fewer than
     * maxCount paths are selected. With maxCount 6 and six selected, tapping an unchecked image
     * only shows a toast, while tapping a checked one unchecks it and the counter reads 5/6.
     */
    override fun onImageItemClick(index: Int) {
        val item = imageList[index]
        val isSelected = item.isChecked
        val size = selectList.size
        if (isSelected || size < maxCount) {
            val status = !isSelected //点击一次，取反一次
            item.isChecked = status
            val path = item.localImageUrl.toString()
            // An item with an empty path changes its flag but not selectList, so the counter does
            // not move.
            if (!TextUtils.isEmpty(path)) {
                if (status) {
                    selectList.add(path)
                } else {
                    selectList.remove(path)
                }
            }
            val count = selectList.size
            mTvSelectCount?.text = "$count/$maxCount"
            // Rebinds just this cell so the adapter swaps the checkbox icon to match the updated
            // flag.
            adapter?.notifyItemChanged(index)
        } else {
            ToastUtils.showToast("最多选择${maxCount}张图片")
        }
    }

    /**
     * 批量上传图片
     */
    fun uploadAllImages() {
        // Nothing is uploaded and the loader is not shown when no image is checked.
        if (selectList.size == 0) {
            ToastUtils.showToast("请选择至少一张照片")
            return
        }

        if (loadingAvailable()) {
            shapeLoadingDialog?.show()
        }

        // Each path starts its own upload without waiting for the previous one; completion is
        // detected later by counting uploadList.
        for (imgPath in selectList) {
            uploadImage(imgPath)
        }
    }

    /**
     * 单张图片上传
     */
    private fun uploadImage(localPath: String) {
        // Fetches upload info for the path first; on failure it goes to uploadFailed, and on
        // success its image path, address and file name go to uploadPic.
        AchieveUploadInfoUtils.achieveUploadInfo(localPath, { uploadFailed() }) { img, uploadAddress, fileName ->
            //上传图片
            uploadPic(img, uploadAddress, fileName)
        }
    }

    /**
     * Sends one file and records its public URL on success.
     */
    private fun uploadPic(imgPath: String, uploadAddress: String, fileName: String) {
        val file = File(imgPath)
        UploadUtils.uploadPicFile(this, file, uploadAddress, UploadUtils.UploadProcess(), object : UploadUtils.IUploadImageCompleteResult {
            override fun onResult(result: String?) {
                // The stored URL is built from fileName alone; result is not read.
                val url = "https://pic1.imagecdn.example/nowater/freepic/pic/$fileName"
                uploadList.add(url)
                // With three selected paths, the third success makes both sizes 3, so the loader
                // closes, the URLs go to the web view with status 0 and the activity finishes.
                if (uploadList.size == selectList.size) {  //全部上传完成
                    if (loadingAvailable()) {
                        shapeLoadingDialog?.dismiss()
                    }
                    Log.e("全部上传完成", uploadList.toString())
                    WebViewCallbackAgent.getInstance().onGetImagesEnd(uploadList, 0)
                    finish()
                }
            }

            override fun onFail() {
                uploadFailed()
            }
        })
    }

    /**
     * One failed upload ends the whole pick: the web view gets an empty list with status 1.
     */
    private fun uploadFailed() {
        // The body runs only while the loader exists and the activity is not finishing, so once
        // the first failure calls finish, any later failure does nothing.
        if (loadingAvailable()) {
            shapeLoadingDialog?.dismiss()
            ToastUtils.showToast("图片上传失败")
            WebViewCallbackAgent.getInstance().onGetImagesEnd(emptyList(), 1)
            finish()
        }
    }

    /**
     * True only while the loader exists and the activity is neither finishing nor destroyed; it
     * guards both dialog calls and the failure report.
     */
    private fun loadingAvailable(): Boolean {
        return shapeLoadingDialog != null && !isFinishing && !isDestroyed
    }
}
