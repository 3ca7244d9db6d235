/*
 * Holds a title, subtitle, body, button texts and button visibility in fields, and bindViews
 * pushes them into the dialog_common views. A setup call made before the view exists only stores
 * the fields, which onViewCreated then applies. A setup call made afterwards rebinds at once. The
 * buttons only forward to the Listener, so closing the dialog is the caller's job.
 */
package com.telmelix.yyplayer.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

/**
 * 通用确认弹窗：attach 后显示，setup* 的内容在视图创建后生效
 */
class CommonDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null
    private var title: String? = null
    private var subtitle: String? = null
    private var content: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    /**
     * Both buttons show unless a setup call hides them.
     */
    private var showCancel = true
    private var showConfirm = true

    /**
     * Shows through the activity's support fragment manager under the tag "CommonDialog".
     */
    fun attach(activity: BaseActivity) {
        show(activity.supportFragmentManager, "CommonDialog")
    }

    /**
     * Leaves subtitle as it was, so a value stored by an earlier setupMessage stays.
     */
    fun setupConfirm(
        title: String?,
        content: String?,
        confirm: String?,
        cancel: String?,
        canceled: Boolean,
        isConfirm: Boolean,
        withJump: Boolean?
    ) {
        this.title = title
        this.content = content
        confirmText = confirm
        cancelText = cancel
        showCancel = canceled
        showConfirm = isConfirm
        bindViews()
    }

    /**
     * Leaves the button texts as they were, so they fall back to the default strings unless an
     * earlier setupConfirm set them.
     */
    fun setupMessage(body: String, title: String?, subtitle: String?, canceled: Boolean, isConfirm: Boolean) {
        this.title = title
        this.subtitle = subtitle
        content = body
        showCancel = canceled
        showConfirm = isConfirm
        bindViews()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.common_dialog_confirm).setOnClickListener { listener?.onConfirm() }
        view.findViewById<TextView>(R.id.common_dialog_cancel).setOnClickListener { listener?.onCancel() }
        // Applies any setup that ran before the view existed.
        bindViews()
    }

    private fun bindViews() {
        // Before the view is created, view is null, so the fields wait for the bind in
        // onViewCreated.
        val root = view ?: return
        root.findViewById<TextView>(R.id.common_dialog_title).apply {
            text = title
            // Title and subtitle collapse when null or empty. For example, a title of "" hides its
            // row.
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        root.findViewById<TextView>(R.id.common_dialog_subtitle).apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The body is never hidden, and a null body shows as empty text.
        root.findViewById<TextView>(R.id.common_dialog_content).text = content
        root.findViewById<TextView>(R.id.common_dialog_confirm).apply {
            // A null button text falls back to the default string resource.
            text = confirmText ?: getString(R.string.common_dialog_confirm)
            visibility = if (showConfirm) View.VISIBLE else View.GONE
        }
        root.findViewById<TextView>(R.id.common_dialog_cancel).apply {
            text = cancelText ?: getString(R.string.common_dialog_cancel)
            visibility = if (showCancel) View.VISIBLE else View.GONE
        }
    }
}
