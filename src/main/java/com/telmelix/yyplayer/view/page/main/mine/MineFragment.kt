/*
 * Shows the user's account page in the main screen: login state, membership status and expiry, and
 * entries for feedback, about, contact and payment. Every click goes through onClick, which opens
 * another screen, the pay page or a QR code dialog. Results from launched screens and each resume
 * call refreshState, which redraws the header and member sections from GlobalData. Share data
 * posted to the activity-scoped MainViewModel is consumed once and sent to WeChat as a webpage.
 * Images from the contact dialog are written to app storage, then copied into the shared media
 * collection.
 */
package com.telmelix.yyplayer.view.page.main.mine

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMFragment
import com.telmelix.yyplayer.ktls.isLoggedIn
import com.telmelix.yyplayer.ktls.isMember
import com.telmelix.yyplayer.ktls.launchMain
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.utils.TimeFormatter
import com.telmelix.yyplayer.view.page.feedback.FeedBackActivity
import com.telmelix.yyplayer.view.page.login.LoginActivity
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.main.MainViewModel
import com.telmelix.yyplayer.view.page.setting.AboutUsActivity
import com.telmelix.yyplayer.view.page.setting.QRCodeDialog
import com.telmelix.yyplayer.view.page.user.UserMsgActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * It acts as its own click listener, so every button shares one dispatch in onClick.
 */
class MineFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {
    /**
     * Each view is looked up on first access through lazy, so none of these may be read before the
     * layout exists.
     */
    private val groupHeader by lazy { findView(R.id.groupHeader) as ConstraintLayout }
    private val ivAvatar by lazy { findView(R.id.ivAvatar) as ImageView }
    private val btnLogin by lazy { findView(R.id.btnLogin) as TextView }
    private val btnLogin2 by lazy { findView(R.id.btnLogin2) as TextView }
    private val valuePhone by lazy { findView(R.id.valuePhone) as TextView }
    private val groupMember by lazy { findView(R.id.groupMember) as ConstraintLayout }
    private val ivMemberDiamond by lazy { findView(R.id.ivMemberDiamond) as ImageView }
    private val ivMemberOff by lazy { findView(R.id.ivMemberOff) as ImageView }
    private val ivMemberOn by lazy { findView(R.id.ivMemberOn) as ImageView }
    private val valueMemberDate by lazy { findView(R.id.valueMemberDate) as TextView }
    private val btnMemberOpen by lazy { findView(R.id.btnMemberOpen) as TextView }
    private val groupFunction by lazy { findView(R.id.groupFunction) as LinearLayout }
    private val btnFeedback by lazy { findView(R.id.btnFeedback) as TextView }
    private val btnAboutUs by lazy { findView(R.id.btnAboutUs) as TextView }
    private val btnContactUs by lazy { findView(R.id.btnContactUs) as TextView }

    /**
     * It is null once the fragment is detached. The cast throws ClassCastException if the host
     * activity is another type.
     */
    private val mainActivity: MainActivity?
        get() = if (activity != null) activity as MainActivity else null

    /**
     * observeShareData reads viewModel, so it relies on initViewModel having assigned it before
     * this runs.
     */
    override fun onInit() {
        super.onInit()
        observeShareData()
    }

    /**
     * It ends with refreshState so the header and member sections match the stored state as soon
     * as listeners are live.
     */
    override fun onInitListeners() {
        btnFeedback.setOnClickListener(this)
        btnAboutUs.setOnClickListener(this)
        btnContactUs.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        btnLogin2.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
        valuePhone.setOnClickListener(this)
        btnMemberOpen.setOnClickListener(this)
        refreshState()
    }

    /**
     * The model is scoped to the host activity, so this fragment shares one MainViewModel instance
     * with MainActivity. With no activity attached, viewModel is left unassigned here.
     */
    override fun initViewModel() {
        mainActivity?.let {
            viewModel = ViewModelProvider(it)[MainViewModel::class.java]
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    private fun observeShareData() {
        // Bound to the fragment's lifecycle. Each emission closes the loading indicator and shares
        // a webpage with scene "0", once: the value is cleared so a new observer gets no replay.
        viewModel.shareLiveData.observe(this) {
            // It skips null values, including the one written on the next line.
            it ?: return@observe
            viewModel.shareLiveData.value = null
            dismissLoading()
            // 分享
            shareToWeChat(it.appid, "0", it.link, it.title, it.desc)
        }
    }

    /**
     * This annotation lets a WebView JavaScript bridge call the method. Here the share observer
     * calls it directly.
     */
    @android.webkit.JavascriptInterface
    fun shareToWeChat(
        appId: String,
        scene: String,
        url: String,
        title: String,
        description: String
    ) {
        val wxWebpageObject = WXWebpageObject().also {
            it.webpageUrl = url
        }
        val msg = WXMediaMessage(wxWebpageObject).also {
            it.title = title
            it.description = description
            // The thumbnail is pic_share decoded and PNG-encoded, at quality 100, into a byte
            // array.
            it.thumbData =
                BitmapFactory.decodeResource(activity?.resources, R.drawable.pic_share).run {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    byteArrayOutputStream.toByteArray()
                }
        }
        val req = SendMessageToWX.Req().also {
            it.message = msg
            // The scene string must be numeric: "0" becomes 0, while a non-numeric value throws
            // NumberFormatException.
            it.scene = scene.toInt()
        }
        // A new WeChat API object is created for each share, using the appId delivered with the
        // share data.
        WXAPIFactory.createWXAPI(activity, appId, true).sendReq(req)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both login buttons go through activityLauncher, so returning from login redraws the
            // page.
            R.id.btnLogin, R.id.btnLogin2 -> activityLauncher.launch(
                Intent(
                    mainActivity,
                    LoginActivity::class.java
                )
            )

            R.id.ivAvatar -> {
                if (isLoggedIn())
                    activityLauncher.launch(Intent(mainActivity, UserMsgActivity::class.java))
                else
                    activityLauncher.launch(Intent(mainActivity, LoginActivity::class.java))
            }

            R.id.valuePhone -> activityLauncher.launch(Intent(mainActivity, UserMsgActivity::class.java))

            R.id.btnMemberOpen -> {
                // Opening the pay page needs only a non-empty token; with none, it goes to login
                // instead.
                if (GlobalData.token.isNotEmpty())
                    mainActivity?.openPayPage()
                else activityLauncher.launch(Intent(mainActivity, LoginActivity::class.java))
            }

            // These use plain startActivity, so no result callback runs; onResume still refreshes
            // the page when the user comes back.
            R.id.btnFeedback -> startActivity(Intent(activity, FeedBackActivity::class.java))
            R.id.btnAboutUs -> startActivity(Intent(activity, AboutUsActivity::class.java))
            // showNow adds the dialog at once, and the callback is set afterwards; any bitmap it
            // returns goes to saveImage.
            R.id.btnContactUs -> QRCodeDialog().also {
                it.showNow(childFragmentManager, "QRCodeDialog")
                it.setCallBack { bitmap ->
                    saveImage(bitmap)
                }
            }
        }
    }

    /**
     * It is registered as a field initializer, during construction, as the Activity Result API
     * requires. Any result, whatever its code, triggers refreshState.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshState()
        }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    // Writes the bitmap to the app's pictures folder, then copies it into the DCIM media collection
    private fun saveImage(bitmap: Bitmap?) {
        // A null bitmap does nothing at all, not even the loading indicator.
        bitmap?.apply {
            // The millisecond timestamp makes names distinct, e.g. MMPlayer_1700000000000.jpg.
            val imageFileName = "MMPlayer_${System.currentTimeMillis()}.jpg"
            // The double-bang throws if the fragment is no longer attached to MainActivity.
            val context = mainActivity!!
            val photoFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                imageFileName
            )
            var outputStream: FileOutputStream? = null
            var written = false
            try {
                launchMain {
                    mainActivity?.showLoading()
                }
                outputStream = FileOutputStream(photoFile)
                // JPEG at quality 100, so the copy in DCIM is the same full-quality file.
                this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                written = true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // It closes the file stream first so the copy below reads the finished file. A
                // JPEG that failed to write is not copied.
                try {
                    outputStream?.close()
                    if (!written) dismissLoading() else launchMain {
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_DCIM
                            )
                        }
                        val contentResolver = mainActivity!!.contentResolver
                        // insert returns the new image's Uri. The double-bang below throws if the
                        // resolver returns null.
                        val uri = contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                        val output = contentResolver.openOutputStream(uri!!)
                        val input = FileInputStream(photoFile)
                        try {
                            // copyTo streams the stored JPEG byte by byte into the media entry.
                            input.copyTo(output!!)
                        } finally {
                            // The streams are closed even when the copy throws; withContext moves
                            // that work to the IO dispatcher.
                            withContext(Dispatchers.IO) {
                                input.close()
                                output?.flush()
                                output?.close()
                            }
                        }

                        // The loading indicator is dismissed and the toast shown only after the
                        // copy and the stream closes have finished.
                        dismissLoading()
                        showToast(getString(R.string.saved))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This is public so MainActivity or other callers can redraw the page after login or
     * membership changes.
     */
    fun refreshState() {
        if (isLoggedIn()) {
            btnLogin.visibility = View.GONE
            btnLogin2.visibility = View.GONE
            valuePhone.visibility = View.VISIBLE
            // A null userDetailData or nickname leaves the phone label empty.
            valuePhone.text = GlobalData.userDetailData?.nickname
            ivAvatar.setImageResource(R.drawable.pic_logged_in)
        } else {
            btnLogin.visibility = View.VISIBLE
            btnLogin2.visibility = View.VISIBLE
            valuePhone.visibility = View.GONE
            ivAvatar.setImageResource(R.drawable.pic_default_header)
        }
        // The member section is decided on its own, apart from the login branch above.
        if (isMember()) {
            btnMemberOpen.text = "续费会员"
            ivMemberOn.visibility = View.VISIBLE
            ivMemberOff.visibility = View.GONE
            valueMemberDate.visibility = View.VISIBLE
            // expiredAt is multiplied by 1000 before formatting, so 1700000000 becomes
            // 1700000000000. The double-bang assumes userDetailData is set whenever isMember is
            // true.
            valueMemberDate.text =
                "到期时间：${TimeFormatter.formatSlashDate(GlobalData.userDetailData!!.expiredAt * 1000)}"
        } else {
            btnMemberOpen.text = "开通会员"
            ivMemberOn.visibility = View.GONE
            ivMemberOff.visibility = View.VISIBLE
            valueMemberDate.visibility = View.GONE
        }
    }
}
