/*
 * Bottom sheet that lists stored VideoFilesData folders from VideoFilesDataManager in a two-column
 * grid, filters them by title and creates new ones. The host must set mActivity, localVideoDatas
 * and callBack before the user interacts, since all three are lateinit and are read inside the
 * click handlers. Tapping a folder passes it with localVideoDatas to VideoFilesDataManager.update.
 * A result of -1 shows a toast and keeps the sheet open, and any other result closes it. New
 * folders come from CreateFilesDialog: the confirmed title becomes a new record, and the grid then
 * reloads from the manager.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.base.BaseBottomDialogFragment
import com.telmelix.yyplayer.database.VideoFilesDataManager
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData

class AddFilesDialog : BaseBottomDialogFragment(), View.OnClickListener {

    lateinit var mActivity: BaseActivity
    val baseActivity: BaseActivity get() = mActivity
    lateinit var localVideoDatas: List<LocalVideoData> // 点击item的时候 用来判断该视频是否已在列表中存在
    /**
     * Receives the folder whose more button was tapped; the sheet itself does nothing else for
     * that action.
     */
    lateinit var callBack: (VideoFilesData) -> Unit

    val mInputSearch by lazy { findView(R.id.input_search) as EditText }
    val mBtnAddFile by lazy { findView(R.id.btn_add_file) as ImageView }
    private val mRecyclerView by lazy { findView(R.id.recycler_view) as RecyclerView }
    val mAdapter by lazy { VideoFilesAdapter() }
    val mEmptyView by lazy { findView(R.id.empty_view) as TextView }
    private val mGroupSearch by lazy { findView(R.id.group_search) as LinearLayout }

    override fun initData() {
        refreshList()
    }

    override fun initListener() {
        mBtnAddFile.setOnClickListener {
            onAddFileClick(it)
        }
        // Two columns with vertical scrolling.
        mRecyclerView.layoutManager = GridLayoutManager(requireContext() , 2 , GridLayoutManager.VERTICAL , false)
        mRecyclerView.adapter = mAdapter
        mAdapter.setFiles(VideoFilesDataManager.getAll().toMutableList())
        mAdapter.setClickListener(object: VideoFilesAdapter.OnFilesActionListener{
            override fun onAddClick() {
                showCreateDialog()
            }

            override fun onItemClick(
                index: Int,
                fileData: VideoFilesData
            ) {
                // Any return value other than -1 counts as success and closes the sheet.
                val update = VideoFilesDataManager.update(fileData, localVideoDatas)
                if(update == -1)
                    baseActivity.showToast("该视频已被添加过了")
                else
                    dismiss()
            }

            override fun onMoreClick(
                index: Int,
                fileData: VideoFilesData
            ) {
                callBack.invoke(fileData)
            }
        })

        mInputSearch.addTextChangedListener(object :TextWatcher{
            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable?) {
                // An empty query reloads the full list from the manager instead of filtering, and
                // hides the empty hint.
                if(mInputSearch.text.toString().isEmpty()){
                    mEmptyView.visibility = View.INVISIBLE
                    refreshList()
                } else {
                    // The count that filterByTitle returns decides the hint: a query that no
                    // folder title contains gives 0 and shows the empty view.
                    if(mAdapter.filterByTitle(mInputSearch.text.toString()) == 0)
                        mEmptyView.visibility = View.VISIBLE
                    else
                        mEmptyView.visibility = View.INVISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun onAddFileClick(view: View){
        showCreateDialog()
    }

    override fun getLayoutId() = R.layout.dialog_add_files

    /**
     * The create dialog is attached through childFragmentManager, so it belongs to this sheet.
     * Setting the callback after showNow still works, because the callback only fires on a later
     * confirm click.
     */
    fun showCreateDialog(){
        val getNameDialog = CreateFilesDialog()
        getNameDialog.showNow(childFragmentManager, "create_files_dialog")
        getNameDialog.setConfirmCallBack {
            // The entered title and the current time in milliseconds form the new record, and
            // refreshList then reloads every folder so the new one appears.
            VideoFilesDataManager.add(VideoFilesData(
                title = it , createTime = System.currentTimeMillis()
            ))
            refreshList()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(){
        // toMutableList gives the adapter its own list, separate from the manager's.
        mAdapter.setFiles(VideoFilesDataManager.getAll().toList().toMutableList())
    }

    override fun onClick(v: View?) {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // MATCH_PARENT lets the sheet expand to full height, while the peek height below sets how
        // much of it shows when collapsed.
        bottomSheet.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = resources.getDimension(R.dimen.dp_610).toInt()
    }

}
