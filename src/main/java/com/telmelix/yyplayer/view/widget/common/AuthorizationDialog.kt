/*
 * Shows a first-run consent dialog with user-agreement and privacy-policy links and confirm and
 * cancel buttons. Back press and outside taps cannot dismiss it. Neither button closes it either,
 * so the listener given to setAuthorizationListener decides what follows.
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
import com.telmelix.yyplayer.ktls.openPrivacyPolicy
import com.telmelix.yyplayer.ktls.openUserAgreement

/**
 * 首次启动的用户协议与隐私政策授权弹窗，只能通过同意或不同意关闭
 */
class AuthorizationDialog : DialogFragment() {

    interface AuthorizationListener {
        fun onCancel()
        fun onConfirm()
    }

    /**
     * With no listener set, confirm and cancel do nothing, and the dialog stays open.
     */
    private var listener: AuthorizationListener? = null

    fun setAuthorizationListener(listener: AuthorizationListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press and by touches outside the dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_authorization, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets only the layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // The links open on the hosting activity, and requireActivity throws if the fragment is no
        // longer attached.
        view.findViewById<TextView>(R.id.authorization_user_agreement).setOnClickListener { openUserAgreement(requireActivity()) }
        view.findViewById<TextView>(R.id.authorization_privacy_policy).setOnClickListener { openPrivacyPolicy(requireActivity()) }
        view.findViewById<TextView>(R.id.authorization_confirm).setOnClickListener { listener?.onConfirm() }
        view.findViewById<TextView>(R.id.authorization_cancel).setOnClickListener { listener?.onCancel() }
    }
}
