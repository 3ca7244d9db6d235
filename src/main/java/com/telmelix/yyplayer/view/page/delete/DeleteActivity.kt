/*
 * Starts the system uninstall prompt for this app's own package through ACTION_DELETE and finishes
 * at once; it sets no layout, so nothing of its own is shown.
 */
package com.telmelix.yyplayer.view.page.delete

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * “强力卸载”快捷方式的目标：请系统卸载本应用
 */
class DeleteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
        finish()
    }
}
