/*
 * Publishes a newly composed video or edits the cover and description of an existing one,
 * depending on whether a video id arrives in the launching intent. In publish mode, onCreate binds
 * the ComPubManager service, composes the video described by the intent's ComPubMessage, checks
 * the output file and hands it to the media scanner. A publish tap then validates the form,
 * fetches an upload token, uploads the file through WUploadManager and sends the insert request.
 * In edit mode, composition is skipped, city and trade are locked, and a tap sends only the update
 * request. The shared wait dialog is shown once per tap and dismissed when a request or the upload
 * reports an error, or when the insert or update request answers.
 */
package com.dortefen.smarthousekeeping.video.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.bumptech.glide.Glide
import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import com.utils.ToastUtils
import com.utils.UserUtils
import com.view.base.BaseActivity
import com.view.base.BaseModel
import com.view.base.CommonHybridActicity
import com.view.commonview.CommonTitleBarBuilder
import com.view.commonview.TitleBar
import com.view.loadview.ShapeLoadingDialog
import com.view.picupload.PicUploadActivity
import com.dortefen.smarthousekeeping.R
import com.dortefen.smarthousekeeping.bean.VideoSignResponse
import com.dortefen.smarthousekeeping.extend.getColor
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.ToastUtilWrapper
import com.dortefen.smarthousekeeping.router.RouterUtil
import com.dortefen.smarthousekeeping.video.ComPubListenerImpl
import com.dortefen.smarthousekeeping.video.bean.VideoPublishResult
import com.dortefen.smarthousekeeping.video.ui.dialog.CommonBottomSheet
import com.dortefen.smarthousekeeping.video.ui.dialog.TradeSelectActionSheet
import com.dortefen.wbvideoandroidapp.common.event.MessageEvent
import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.ComPubManager
import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean.ComPubMessage
import com.dortefen.wbvideoandroidapp.commonbussiness.event.MixVideoSuccessEvent
import com.dortefen.wos.WError
import com.dortefen.wos.WFilePathInfo
import com.dortefen.wos.WUploadManager
import java.io.File
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 视频发布
 */
class VideoPublishActivity : BaseActivity<BaseModel>(), WUploadManager.OnUploadListener,
    WUploadManager.OnUploadProgressListener {

    // UI
    private var mTitleBar: TitleBar? = null
    /**
     * Views are looked up once in initView; the listeners and callbacks below reach them only
     * through these fields.
     */
    private var mIvVideoCover: ImageView? = null
    private var mIvAddPic: ImageView? = null
    private var mTvAddPic: TextView? = null
    private var mEtDesc: EditText? = null
    private var mTvDescProgress: TextView? = null
    private var mTvCityName: TextView? = null
    private var mTvCityEdit: TextView? = null
    private var mTvTradeName: TextView? = null
    private var mTvTradeEdit: TextView? = null
    /**
     * Publish button area; its click listener holds all the form validation and picks the request
     * chain.
     */
    private var mLlVideoPublish: View? = null
    /**
     * Used only by the composition callbacks: shown at start and on failure, hidden on success.
     * The file upload never touches it because onUploadProgress is empty.
     */
    private var mLlProgressContainer: LinearLayout? = null
    private var mPbUpload: ContentLoadingProgressBar? = null
    private var mTvUpload: TextView? = null

    /**
     * Created on the first showWaitDialog call and reused for every later publish tap.
     */
    private var mPublishDialog: ShapeLoadingDialog? = null

    /**
     * A new sheet is built on each trade-edit tap, so this stays null until the first tap.
     */
    private var mTradeSelectActionSheet: TradeSelectActionSheet? = null

    // 数据
    private var mCoverUrl: String? = null
    /**
     * Taken from the intent only to prefill the text box; both requests read the edit text
     * instead.
     */
    private var mDesc: String? = null
    private var mCityId: String? = null
    private var mCityName: String? = null
    /**
     * A non-empty id means edit mode: it skips composition, locks city and trade, and makes the
     * publish tap send an update instead of an upload and insert.
     */
    private var mVideoID: String? = null
    /**
     * Set by the trade sheet or the intent; the insert request sends only the second-level id.
     */
    internal var mSecondTradeId: String? = null
    internal var mFirstTradeId: String? = null
    internal var mTradeName: String? = null

    /**
     * Input for composition, read from the "ComPubMessage" extra and passed to startComPubWork
     * once the service binds.
     */
    private var mPubMessage: ComPubMessage? = null
    /**
     * Remote URL of the uploaded file. Once it is non-empty, later publish taps skip the upload
     * and retry only the insert.
     */
    private var mVideoUrl: String? = null
    /**
     * Path of the composed file; in publish mode the publish tap is refused until this is set.
     */
    private var mVideoLocalUrl: String? = null

    /**
     * Connected in initData and disconnected in onDestroy; scanning happens only in between.
     */
    private var mMediaScannerConnection: MediaScannerConnection? = null

    /**
     * This page uses no model, so it returns null to the base class.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * Views are bound before the listeners and data that use them. initData must run before
     * startComposeVideo because that reads mVideoID and mPubMessage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_video)
        initView()
        initListener()
        initData()
        startComposeVideo()
    }

    private fun initView() {
        mTitleBar = findViewById(R.id.tb_page_name)
        mIvVideoCover = findViewById(R.id.iv_video_cover)
        mIvAddPic = findViewById(R.id.iv_add_pic)
        mTvAddPic = findViewById(R.id.tv_add_pic)
        mEtDesc = findViewById(R.id.et_desc)
        mTvDescProgress = findViewById(R.id.tv_desc_progress)
        mTvCityName = findViewById(R.id.tv_city_name)
        mTvCityEdit = findViewById(R.id.tv_city_edit)
        mTvTradeName = findViewById(R.id.iv_trade_name)
        mTvTradeEdit = findViewById(R.id.tv_trade_edit)
        mLlVideoPublish = findViewById(R.id.ll_video_publish)
        mLlProgressContainer = findViewById(R.id.ll_upload_progress_container)
        mPbUpload = findViewById(R.id.pb_upload_progress)
        mTvUpload = findViewById(R.id.tv_upload_status)

        mTitleBar?.setTitle("视频发布")
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, this)
    }

    private fun initListener() {
        // Opens the cover picker; its result comes back through onActivityResult under
        // REQUEST_PIC_UPLOAD_PAGE.
        mIvVideoCover?.setOnClickListener {
            val intent = PicUploadActivity.newIntent(this, "1", "1", "4:3", "10")
            startActivityForResult(intent, REQUEST_PIC_UPLOAD_PAGE)
        }

        // The hybrid city page returns nothing here. The chosen city is picked up only in
        // onResume, which reloads the name and code from UserUtils.
        mTvCityEdit?.setOnClickListener {
            // In edit mode the city cannot change, matching the update request, which sends no
            // city.
            if (!TextUtils.isEmpty(mVideoID)) {
                ToastUtils.showShortToast("暂不支持修改城市")
                return@setOnClickListener
            }

            startActivity(
                CommonHybridActicity.newIntent(
                    this,
                    "",
                    "https://hybrid.example/baroute/selectCity?isH5=1&userId=${UserUtils.getUserId(this)}",
                    "true"
                )
            )
        }

        mTvTradeEdit?.setOnClickListener {
            if (!TextUtils.isEmpty(mVideoID)) {
                ToastUtils.showShortToast("暂不支持修改行业")
                return@setOnClickListener
            }

            // The sheet is rebuilt on every tap; on confirm it stores the display name and both
            // ids, then updates the label.
            mTradeSelectActionSheet = TradeSelectActionSheet(this)
                .setOnItemClickListener(object : TradeSelectActionSheet.OnTradeSelectClickListener {
                    override fun onConfirmClick(
                        tradeName: String,
                        firstTradeId: String,
                        secondTradeId: String
                    ) {
                        mTradeName = tradeName
                        mFirstTradeId = firstTradeId
                        mSecondTradeId = secondTradeId
                        mTvTradeName?.text = mTradeName
                    }
                })
            mTradeSelectActionSheet?.show()
        }

        mLlVideoPublish?.setOnClickListener {
            // Trimmed first, so a description made only of spaces counts as empty.
            val desc = mEtDesc?.text?.trim()
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showShortToast("请填写视频描述～")
                return@setOnClickListener
            }
            // The description is always required. City, trade and a finished composition are
            // checked only in publish mode, because the update request sends none of them.
            if (TextUtils.isEmpty(mVideoID) && TextUtils.isEmpty(mCityName)) {
                ToastUtils.showShortToast("请选择城市～")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mVideoID) && TextUtils.isEmpty(mTradeName)) {
                ToastUtils.showShortToast("请选择类目～")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mVideoID) && TextUtils.isEmpty(mVideoLocalUrl)) {
                ToastUtils.showShortToast("视频尚未合成完毕～")
                return@setOnClickListener
            }

            // Shown before branching; each path after this is expected to end in
            // dismissWaitDialog.
            showWaitDialog()

            if (TextUtils.isEmpty(mVideoID)) {
                // 发布
                if (TextUtils.isEmpty(mVideoUrl)) {
                    startUploadVideo()
                } else {
                    startPublishVideo()
                }
            } else {
                // 编辑
                startUpdateVideo()
            }
        }

        mEtDesc?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the live length against 100, e.g. 37 characters gives "37/100". The
                // counter turns red only when the length is exactly 100.
                mTvDescProgress?.text = (mEtDesc?.text?.length).toString() + "/100"
                val color = if (mEtDesc?.text?.length == 100) {
                    mEtDesc?.getColor(R.color.color_FF4242)
                } else {
                    mEtDesc?.getColor(R.color.color_AAAAAA)
                }
                // Falls back to the grey colour when the extension yields null.
                val color1 = color ?: ContextCompat.getColor(
                    this@VideoPublishActivity,
                    R.color.color_AAAAAA
                )
                mTvDescProgress?.setTextColor(color1)
            }
        })
    }


    /**
     * Missing extras leave the matching fields null; an absent video id therefore means publish
     * mode.
     */
    private fun initData() {
        mCoverUrl = intent?.getStringExtra(VIDEO_COVER_URL)
        mVideoID = intent?.getStringExtra(VIDEO_ID)
        mDesc = intent?.getStringExtra(VIDEO_MSG)
        mFirstTradeId = intent?.getStringExtra(FIRST_DISPLAY_CATE_ID)
        mSecondTradeId = intent?.getStringExtra(SECOND_DISPLAY_CATE_ID)
        mCityId = intent?.getStringExtra(DISPLAY_CITY_ID)
        mCityName = intent?.getStringExtra(DISPLAY_CITY_NAME)
        val firstTradeName = intent?.getStringExtra(FIRST_DISPLAY_CATE_NAME) ?: ""
        val secondTradeName = intent?.getStringExtra(SECOND_DISPLAY_CATE_NAME) ?: ""
        // The names are joined with no separator, e.g. "A" and "B" give "AB"; a missing name adds
        // "".
        mTradeName = firstTradeName + secondTradeName

        setCover()
        mEtDesc?.setText(mDesc)
        mTvCityName?.text = mCityName
        mTvTradeName?.text = mTradeName
        mTradeSelectActionSheet?.setSelectedTrade(
            firstTradeName,
            mFirstTradeId ?: "",
            secondTradeName,
            mSecondTradeId ?: ""
        )
        // The composition message is read under the literal key "ComPubMessage", not a companion
        // constant.
        mPubMessage = intent?.getParcelableExtra<ComPubMessage>("ComPubMessage")
        // No client callback is given, so scan results are not reported. The connection opens
        // asynchronously, so completeSuccess checks isConnected before scanning.
        mMediaScannerConnection = MediaScannerConnection(this, null)
        mMediaScannerConnection?.connect()
    }


    /**
     * With a cover URL, Glide loads it and the add-picture hint is hidden; without one, the hint
     * is shown. Called from initData and after the picker returns.
     */
    private fun setCover() {
        if (!TextUtils.isEmpty(mCoverUrl)) {
            Glide.with(this)
                .load(mCoverUrl)
                .into(mIvVideoCover!!)
            mIvAddPic?.visibility = View.GONE
            mTvAddPic?.visibility = View.GONE
        } else {
            mIvAddPic?.visibility = View.VISIBLE
            mTvAddPic?.visibility = View.VISIBLE
        }
    }


    /**
     * In publish mode every resume, including the return from the city page, resets the city to
     * the user's current one. In edit mode the intent's city is kept.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(mVideoID)) {
            setPublishCityName()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PIC_UPLOAD_PAGE) {
            val extras = data?.extras
            // The picker returns the chosen cover under the "list" extra, cast to a nullable
            // String.
            mCoverUrl = extras?.get("list") as String?
            setCover()
        }
    }

    /**
     * 开始合成视频
     */
    private fun startComposeVideo() {

        // Edit mode works on an existing video, so there is nothing to compose.
        if (!TextUtils.isEmpty(mVideoID)) {
            return
        }

        // Composition starts only from bindSuccess, so the work is never requested before the
        // service is bound.
        ComPubManager.init(this).safeBindComPubService(object : ComPubListenerImpl() {

            override fun bindSuccess() {
                ComPubManager.init(this@VideoPublishActivity).startComPubWork(mPubMessage)
            }

            // The progress value is written straight to the bar without scaling.
            override fun completeProgress(progress: Int) {
                mPbUpload?.progress = progress
                mTvUpload?.text = "合成中"
                Log.e("IComPubListener", "completeProgress:$progress")
            }

            override fun completeStart() {
                mLlProgressContainer?.visibility = View.VISIBLE
                mPbUpload?.progress = 0
                mTvUpload?.text = "开始合成"
                Log.e("IComPubListener", "completeStart")
            }

            // A null or empty path, or a zero-length file, is treated as a failure and shows the
            // error UI instead of recording the path.
            override fun completeSuccess(videoPath: String?) {
                if (TextUtils.isEmpty(videoPath)) {
                    showComposeErrorUI()
                    return
                }
                if (File(videoPath!!).length() == 0L){
                    showComposeErrorUI()
                    return
                }
                mLlProgressContainer?.visibility = View.GONE
                mVideoLocalUrl = videoPath

                // The file is scanned only if the connection opened in initData is ready by now;
                // otherwise the scan is skipped.
                if (mMediaScannerConnection != null && mMediaScannerConnection!!.isConnected) {
                    mMediaScannerConnection?.scanFile(mVideoLocalUrl, "video/mp4");
                }

                Log.e("IComPubListener", "completeSuccess $videoPath")
            }

            // Every error code gets the same failure UI; errCode and errMsg are not shown.
            override fun onError(errCode: Int, errMsg: String?) {
                showComposeErrorUI()
            }
        })
    }

    /**
     * The container stays visible with the failure text while the bar is hidden. Nothing restarts
     * composition here, so the message tells the user to leave and retry.
     */
    private fun showComposeErrorUI() {
        mLlProgressContainer?.visibility = View.VISIBLE
        mTvUpload?.text = "合成失败，请退出重试"
        mPbUpload?.visibility = View.GONE
        ToastUtils.showShortToast("视频合成失败，请退出重试～")
    }

    /**
     * The scanner is disconnected before the base class tears the activity down.
     */
    override fun onDestroy() {
        if (mMediaScannerConnection?.isConnected!!) {
            mMediaScannerConnection?.disconnect();
        }
        super.onDestroy()
    }

    /**
     * 开始上传视频
     */
    private fun startUploadVideo() {
        // First of three steps in publish mode: fetch an upload token and object key, upload the
        // file, then call startPublishVideo from onUploadSuccess.
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/wos/token")
            .execute(object : JsonCallback<VideoSignResponse>() {


                override fun onResponse(
                    isFromCache: Boolean,
                    response: VideoSignResponse?,
                    request: Request?,
                    raw: Response?
                ) {
                    if (response != null && response.data != null) {
                        val videoSignAuthToken = response.data?.data
                        val videoObjKey = response.data?.fileName
                        // Combines the local path with the server's token and object key; the
                        // trailing 0 is passed as is.
                        val filePathInfo = WFilePathInfo(
                            mVideoLocalUrl,
                            videoSignAuthToken,
                            videoObjKey,
                            0
                        )

                        // If the path info fails checkValid, nothing is uploaded and the dialog is
                        // dismissed here.
                        if (filePathInfo.checkValid()) {
                            val manager = WUploadManager.get()
                            // This activity is both the result listener and the progress listener,
                            // so the upload finishes in onUploadSuccess or onUploadFailed.
                            manager.uploadAsync(filePathInfo, this@VideoPublishActivity, this@VideoPublishActivity)
                        } else {
                            dismissWaitDialog()
                            ToastUtilWrapper.showToast("视频地址参数为空")
                        }
                    } else {
                        dismissWaitDialog()
                        ToastUtilWrapper.showToast("视频地址获取失败，请重试～")
                    }
                }


                override fun onError(
                    isFromCache: Boolean,
                    call: Call?,
                    response: Response?,
                    exception: java.lang.Exception?
                ) {
                    dismissWaitDialog()
                    ToastUtils.showShortToast("获取视频发布地址失败，请重试～ ")
                }
            })
    }

    /**
     * 开始发布视频
     */
    private fun startPublishVideo() {
        // Sends the uploaded URL, the cover (empty if none), the trimmed description, the city id
        // and the second-level trade id. startSecond and endSecond are fixed at "1" and "5".
        OkHttpUtils.get("https://app.example/app/hyvideoapp/video/insert")
            .params("videoUrl", mVideoUrl)
            .params("firstFrameUrl", mCoverUrl ?: "")
            .params("msg", mEtDesc?.text?.trim().toString())
            .params("dispCityId", mCityId)
            .params("secondDispCateId", mSecondTradeId)
            .params("startSecond", "1")
            .params("endSecond", "5")
            .execute(object : JsonCallback<VideoPublishResult>() {


                override fun onResponse(
                    isFromCache: Boolean,
                    bean: VideoPublishResult?,
                    request: Request?,
                    raw: Response?
                ) {
                    dismissWaitDialog()
                    val state = bean?.data?.state
                    // State 0 shows a fixed success sheet with no URL, so confirming starts
                    // another publish. State 1 shows the server's title, content and videoMallUrl
                    // with a cancel button. Any other state, including a null bean, shows the
                    // server message or a default toast.
                    when (state) {
                        0 -> {
                            val title = "上传成功！"
                            val desc =
                                "您的视频已上传，审核完成后，您可以在「发布」-「视频管理」功能中设置视频绑定的帖子"
                            val btnDesc = "继续发布"
                            showCommonBottomSheetDialog(
                                this@VideoPublishActivity,
                                title,
                                desc,
                                btnDesc,
                                "",
                                false
                            )
                        }

                        1 -> {
                            bean?.data?.let {
                                showCommonBottomSheetDialog(
                                    this@VideoPublishActivity,
                                    it.title,
                                    it.content,
                                    "去看看",
                                    it.videoMallUrl,
                                    true
                                )
                            }
                        }

                        else -> {
                            ToastUtils.showToast(bean?.data?.msg ?: "发布失败，请重试～")
                        }
                    }
                }


                override fun onError(
                    isFromCache: Boolean,
                    call: Call?,
                    response: Response?,
                    exception: java.lang.Exception?
                ) {
                    dismissWaitDialog()
                    ToastUtils.showShortToast("视频发布失败，请重试～ ")
                }
            })
    }

    /**
     * The sheet is built on this activity; the videoPublishActivity argument is used only as the
     * routing context.
     */
    private fun showCommonBottomSheetDialog(
        videoPublishActivity: VideoPublishActivity,
        title: String?,
        content: String?,
        submit: String?,
        submitUrl: String?,
        cancelButtonShow: Boolean,
    ) {
        CommonBottomSheet(this)
            .setTitle(title)
            .setSubTitle(content)
            .setConfirmButtonDesc(submit)
            .setCancelButtonShow(cancelButtonShow)
            .setCancelButtonDesc("取消")
            .setOnItemClickListener(object : CommonBottomSheet.OnBottomSheetClickListener {
                override fun onConfirmClick() {
                    // An empty URL means "publish another": two events are posted and the page
                    // closes. Otherwise the router opens submitUrl and this page stays open.
                    if (TextUtils.isEmpty(submitUrl)) {
                        // 发布新的视频
                        EventBus.getDefault()
                            .post(MessageEvent("event_start_compub"))
                        // Both events go out before the page closes; their receivers live outside
                        // this class.
                        EventBus.getDefault().post(MixVideoSuccessEvent(true, true))
                        superOnBackPressed()
                    } else {
                        RouterUtil.pageTrans(
                            videoPublishActivity,
                            submitUrl!!
                        )
                    }
                }

                override fun onCancelClick() {

                }

            })
            .show()
    }

    /**
     * Calls the base back handling directly, skipping the confirmation sheet in the onBackPressed
     * override.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * 开始更新视频
     */
    private fun startUpdateVideo() {
        // Sends only the id, cover and trimmed description, so city and trade stay as they were,
        // which matches the locked editors.
        OkHttpUtils.get("https://app.example/app/hyvideoapp/video/update")
            .params("videoId", mVideoID)
            .params("firstFrameUrl", mCoverUrl ?: "")
            .params("msg", mEtDesc?.text?.trim().toString())
            .execute(object : JsonCallback<VideoPublishResult>() {


                override fun onResponse(
                    isFromCache: Boolean,
                    bean: VideoPublishResult?,
                    request: Request?,
                    raw: Response?
                ) {
                    dismissWaitDialog()
                    // Only state 0 counts as success; confirming the sheet closes the page. Any
                    // other state shows the server message or a default toast.
                    if (bean?.data?.state == 0) {
                        CommonBottomSheet(this@VideoPublishActivity)
                            .setTitle("视频修改成功！")
                            .setSubTitle("您的视频已修改，审核完成后，您可以在「发布」-「视频管理」功能中设置视频绑定的帖子")
                            .setConfirmButtonDesc("继续发布")
                            .setOnItemClickListener(object :
                                CommonBottomSheet.OnBottomSheetClickListener {
                                override fun onConfirmClick() {
                                    superOnBackPressed()
                                }

                                override fun onCancelClick() {

                                }
                            })
                            .show()
                    } else {
                        ToastUtils.showToast(bean?.data?.msg ?: "更新失败，请重试～")
                    }
                }


                override fun onError(
                    isFromCache: Boolean,
                    call: Call?,
                    response: Response?,
                    exception: java.lang.Exception?
                ) {
                    dismissWaitDialog()
                    ToastUtils.showShortToast("视频更新失败，请重试～ ")
                }
            })
    }


    /**
     * 上传成功
     */
    override fun onUploadSuccess(key: String?, url: WUploadManager.WosUrl?) {
        // A null accessUrl is stored as "", which makes the next tap upload again. The wait dialog
        // stays up until the insert request answers.
        mVideoUrl = url?.accessUrl ?: ""
        startPublishVideo()
    }


    /**
     * 上传失败
     */
    override fun onUploadFailed(key: String?, ex: WError?) {
        // mVideoUrl is left unchanged, so the next tap repeats the upload from the token step.
        dismissWaitDialog()
        ToastUtils.showShortToast("视频上传失败，请重新点击发布～")
    }

    /**
     * Upload progress is not shown; the progress container belongs to composition only.
     */
    override fun onUploadProgress(key: String?, sent: Long, total: Long) {
    }


    /**
     * Edit mode leaves at once, still asking ComPubManager to cancel any work.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(mVideoID)) {
            super.onBackPressed()
            ComPubManager.init(this).cancelComPubWork()
            return
        }

        // Publish mode asks first. The confirm button "继续发布" keeps the user here; the cancel
        // button "取消发布" leaves and cancels composition.
        CommonBottomSheet(this)
            .setTitle("取消发布视频")
            .setSubTitle("您当前的编辑效果将不会被保存，是否取消发布？")
            .setCancelButtonShow(true)
            .setCancelButtonDesc("取消发布")
            .setConfirmButtonDesc("继续发布")
            .setOnItemClickListener(object : CommonBottomSheet.OnBottomSheetClickListener {
                override fun onConfirmClick() {

                }

                override fun onCancelClick() {
                    superOnBackPressed()
                    ComPubManager.init(this@VideoPublishActivity).cancelComPubWork()
                }
            })
            .show()
    }

    /**
     * 显示提交中对话框
     */
    private fun showWaitDialog() {
        // Created once on first use; later calls reuse the same dialog.
        if (mPublishDialog == null) {
            mPublishDialog = ShapeLoadingDialog(this)
        }
        mPublishDialog?.show()
    }

    /**
     * 关闭提交中对话框
     */
    private fun dismissWaitDialog() {
        // Dismisses only when showing, so extra calls from several callbacks do nothing.
        if (mPublishDialog?.isShowing == true) {
            mPublishDialog!!.dismiss()
        }
    }


    /**
     * 使用当前用户所在城市作为发布城市
     */
    private fun setPublishCityName() {
        // The name and code are read together, so the label and the dispCityId sent on insert
        // match.
        if (mTvCityName != null) {
            mCityName = UserUtils.getCityName(this)
            mCityId = UserUtils.getCityCode(this)
            mTvCityName?.text = mCityName ?: ""
        }
    }

    companion object {
        /**
         * VIDEO_ID is public so other code can read it; the other keys are private and filled only
         * through newIntent.
         */
        const val VIDEO_ID = "video_id"
        private const val VIDEO_COVER_URL = "video_cover_url"
        private const val VIDEO_MSG = "video_msg"
        private const val SECOND_DISPLAY_CATE_ID = "second_display_cate_id"
        private const val DISPLAY_CITY_ID = "display_city_id"
        private const val DISPLAY_CITY_NAME = "display_city_name"
        /**
         * Request code that links the cover picker call to its result in onActivityResult.
         */
        private const val REQUEST_PIC_UPLOAD_PAGE = 123
        private const val SECOND_DISPLAY_CATE_NAME = "second_display_cate_name"
        private const val FIRST_DISPLAY_CATE_NAME = "first_display_cate_name"
        private const val FIRST_DISPLAY_CATE_ID = "first_display_cate_id"


        /**
         * Copies each bean field into the extras that initData reads back; an empty videoId opens
         * the page in publish mode, because every mode check uses TextUtils.isEmpty.
         */
        fun newIntent(context: Context, bean: VideoPublishBean): Intent {
            return Intent(context, VideoPublishActivity::class.java).apply {
                putExtra(VIDEO_COVER_URL, bean.videoCoverUrl)
                putExtra(VIDEO_ID, bean.videoId)
                putExtra(VIDEO_MSG, bean.videoMsg)
                putExtra(SECOND_DISPLAY_CATE_ID, bean.secondDisplayCateId)
                putExtra(DISPLAY_CITY_ID, bean.displayCityId)
                putExtra(DISPLAY_CITY_NAME, bean.displayCityName)
                putExtra(SECOND_DISPLAY_CATE_NAME, bean.secondDisplayCateName)
                putExtra(FIRST_DISPLAY_CATE_ID, bean.firstDisplayCateId)
                putExtra(FIRST_DISPLAY_CATE_NAME, bean.firstDisplayCateName)
            }
        }


        /**
         * All fields are non-null Strings; for a new video, the caller passes empty strings for
         * any field it does not have.
         */
        data class VideoPublishBean(
            val videoCoverUrl: String,
            val videoId: String,
            val videoMsg: String,
            val displayCityId: String,
            val displayCityName: String,
            val firstDisplayCateId: String,
            val firstDisplayCateName: String,
            val secondDisplayCateId: String,
            val secondDisplayCateName: String
        )
    }
}
