/*
 * Lets the user pick one of seven launcher icons and applies the choice by switching the app's
 * launcher component aliases on or off. The stored index from LamaiSettings.iconAlisa sets the
 * starting value of selectedIcon, and onReady highlights that tile. Clicks on the seven tiles move
 * the highlight through selectIcon, and Confirm saves the index and calls enableLauncherAlias.
 * selectIcon, onClick and the component array all use the same index order: 0 is the launcher
 * entry, and 1 to 6 are calculator0 to calculator5.
 */
package com.telmelix.yyplayer.view.page.icon

import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

class IconChangerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each view is looked up with findViewById on first access, so none of them may be read before
     * the layout from getLayoutId is in place.
     */
    private val groupParent by lazy { findViewById<ConstraintLayout>(R.id.group_parent) }
    private val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.label_title) }
    private val labelDes by lazy { findViewById<TextView>(R.id.label_des) }
    private val btnLauncher by lazy { findViewById<ConstraintLayout>(R.id.btn_launcher) }
    private val ivLauncher by lazy { findViewById<ImageView>(R.id.iv_launcher) }
    private val labelLauncher by lazy { findViewById<TextView>(R.id.label_launcher) }
    private val btnCalculator0 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator0) }
    private val ivCalculator0 by lazy { findViewById<ImageView>(R.id.iv_calculator0) }
    private val labelCalculator0 by lazy { findViewById<TextView>(R.id.label_calculator0) }
    private val btnCalculator1 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator1) }
    private val ivCalculator1 by lazy { findViewById<ImageView>(R.id.iv_calculator1) }
    private val labelCalculator1 by lazy { findViewById<TextView>(R.id.label_calculator1) }
    private val btnCalculator2 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator2) }
    private val ivCalculator2 by lazy { findViewById<ImageView>(R.id.iv_calculator2) }
    private val labelCalculator2 by lazy { findViewById<TextView>(R.id.label_calculator2) }
    private val btnCalculator3 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator3) }
    private val ivCalculator3 by lazy { findViewById<ImageView>(R.id.iv_calculator3) }
    private val labelCalculator3 by lazy { findViewById<TextView>(R.id.label_calculator3) }
    private val btnCalculator4 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator4) }
    private val ivCalculator4 by lazy { findViewById<ImageView>(R.id.iv_calculator4) }
    private val labelCalculator4 by lazy { findViewById<TextView>(R.id.label_calculator4) }
    private val btnCalculator5 by lazy { findViewById<ConstraintLayout>(R.id.btn_calculator5) }
    private val ivCalculator5 by lazy { findViewById<ImageView>(R.id.iv_calculator5) }
    private val labelCalculator5 by lazy { findViewById<TextView>(R.id.label_calculator5) }
    private val btnConfirm by lazy { findViewById<TextView>(R.id.btn_confirm) }

    /**
     * Index of the highlighted tile, read from settings when the activity is created; it is
     * written back to settings only on Confirm.
     */
    private var selectedIcon = LamaiSettings.iconAlisa

    override fun onReady() {
        super.onReady()
        // Highlights the saved choice once the views are ready; for example, a stored 3 selects
        // the calculator2 tile and its label.
        selectIcon(selectedIcon)
    }

    override fun initData() {
        // One listener handles every tile plus back and confirm, and onClick tells them apart by
        // view id.
        btnBack.setOnClickListener(this)
        btnLauncher.setOnClickListener(this)
        btnCalculator0.setOnClickListener(this)
        btnCalculator1.setOnClickListener(this)
        btnCalculator2.setOnClickListener(this)
        btnCalculator3.setOnClickListener(this)
        btnCalculator4.setOnClickListener(this)
        btnCalculator5.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }

    override fun getLayoutId() = R.layout.activity_app_icon_changer

    /**
     * Sets isSelected on only the tile and label that match the index and clears all the others; a
     * value outside 0..6 leaves nothing highlighted.
     */
    fun selectIcon(icon: Int) {
        selectedIcon = icon
        btnLauncher.isSelected = icon == 0
        btnCalculator0.isSelected = icon == 1
        btnCalculator1.isSelected = icon == 2
        btnCalculator2.isSelected = icon == 3
        btnCalculator3.isSelected = icon == 4
        btnCalculator4.isSelected = icon == 5
        btnCalculator5.isSelected = icon == 6

        labelLauncher.isSelected = icon == 0
        labelCalculator0.isSelected = icon == 1
        labelCalculator1.isSelected = icon == 2
        labelCalculator2.isSelected = icon == 3
        labelCalculator3.isSelected = icon == 4
        labelCalculator4.isSelected = icon == 5
        labelCalculator5.isSelected = icon == 6
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.btn_confirm -> {
                // The index is saved before the aliases change, so reopening this page shows the
                // applied choice.
                LamaiSettings.iconAlisa = selectedIcon

                showLoading()
                // Receives the same index that was just saved.
                enableLauncherAlias(selectedIcon)
            }

            R.id.btn_launcher -> {
                selectIcon(0)
            }

            R.id.btn_calculator0 -> {
                selectIcon(1)
            }

            R.id.btn_calculator1 -> {
                selectIcon(2)
            }

            R.id.btn_calculator2 -> {
                selectIcon(3)
            }

            R.id.btn_calculator3 -> {
                selectIcon(4)
            }

            R.id.btn_calculator4 -> {
                selectIcon(5)
            }

            R.id.btn_calculator5 -> {
                selectIcon(6)
            }
        }
    }

    // Enables only the launcher alias at the chosen index and disables all others
    private fun enableLauncherAlias(icon: Int) {
        // Builds each alias name from the package name plus a suffix, for example the package name
        // followed by ".calculator2" at index 3; the array order must match the indices that
        // selectIcon uses.
        val packName = this.packageName
        val components = arrayOf(
            ComponentName(packName, packName + ".launcher"),
            ComponentName(packName, packName + ".calculator0"),
            ComponentName(packName, packName + ".calculator1"),
            ComponentName(packName, packName + ".calculator2"),
            ComponentName(packName, packName + ".calculator3"),
            ComponentName(packName, packName + ".calculator4"),
            ComponentName(packName, packName + ".calculator5")
        )
        // Gives each of the seven aliases an explicit state, and only the one at the given index
        // is enabled. For icon 3 that is calculator2, while launcher and the other five are
        // disabled; an index outside 0..6 disables all seven.
        components.forEachIndexed { index, componentName ->
            val state = if (index == icon) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }

            // DONT_KILL_APP asks the system not to kill the app's process when the component state
            // changes.
            applicationContext.packageManager.setComponentEnabledSetting(
                componentName,
                state,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
