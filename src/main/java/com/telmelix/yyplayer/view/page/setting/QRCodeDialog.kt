/*
 * Shows a dialog with a QR code for the contact text in GlobalData.initializeData, falling back to
 * a fixed text when the data or its contact is null. initData encodes that text with ZXing into a
 * 143 by 143 bitmap and shows it. On save it passes the same bitmap, possibly null, to the
 * callback from setCallBack and then dismisses. setupWindow sizes the window from dimension
 * resources, dims what lies behind it and centres it.
 */
package com.telmelix.yyplayer.view.page.setting

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseDialogFragment
import com.telmelix.yyplayer.model.entity.local.GlobalData

class QRCodeDialog : BaseDialogFragment() {
    private val mTvTitle: TextView by lazy { findView(R.id.tv_title) as TextView }
    private val mIvQrcode: ImageView by lazy { findView(R.id.iv_qrcode) as ImageView }
    private val mBtnSaveToAlbum: TextView by lazy { findView(R.id.btn_saveToAlbum) as TextView }
    private val mBtnClose: ImageView by lazy { findView(R.id.btn_close) as ImageView }
    /**
     * Optional: if setCallBack was never called, the save button only dismisses the dialog.
     */
    private var callBack: ((Bitmap?) -> Unit)? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_qrcode
    }

    override fun initData() {
        val data = GlobalData.initializeData
        val contact = data?.contact ?: "123"
        // 143 is a raw pixel size used by both the encoder and the bitmap, so the image does not
        // follow screen density.
        val bitmap = createQrBitmap(contact, 143, 143)
        mIvQrcode.setImageBitmap(bitmap)
        mBtnSaveToAlbum.setOnClickListener {
            callBack?.invoke(bitmap)
            dismiss()
        }
        mBtnClose.setOnClickListener { dismiss() }
    }

    override fun onInitListeners() {
    }

    override fun setupWindow(window: Window?) {
        // 设置背景色为透明
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))

        // 设置宽度
        val widthPx = resources.getDimension(R.dimen.qr_dlg_width).toInt()
        window.attributes.width = widthPx

        // 设置背景变暗
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // 设置背景变暗程度
        window.setDimAmount(0.3f)

        val heightPx = resources.getDimension(R.dimen.qr_dlg_height)
        window.attributes.height = heightPx.toInt()

        // 设置弹窗位置
        window.attributes.gravity = Gravity.CENTER

        // 设置可取消
        setCancelable(true)
    }

    fun createQrBitmap(content: String, width: Int, height: Int): Bitmap? {
        try {
            // 编码配置
            val hints = hashMapOf<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"

            // 生成二维码矩阵
            val writer = QRCodeWriter()
            // ZXing returns a matrix at least width by height, so the reads below stay in range.
            // Content too long for a QR code raises WriterException, which is caught below.
            val bitMatrix: BitMatrix = writer.encode(
                content,
                BarcodeFormat.QR_CODE,
                width,
                height,
                hints
            )

            // 将比特矩阵转换为 Bitmap
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // One setPixel call per pixel, 143 × 143 = 20,449 calls. Set modules become black and
            // all others, quiet zone included, become white.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // 黑条纹设置为 0xFF000000，白条纹设置为 0xFFFFFFFF
                    val pixelColor = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                    bitmap.setPixel(x, y, pixelColor)
                }
            }

            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            // A null result leaves the ImageView empty and is still passed to the callback on
            // save.
            return null
        }
    }

    fun setCallBack(callBack: (Bitmap?) -> Unit) {
        this.callBack = callBack;
    }
}
