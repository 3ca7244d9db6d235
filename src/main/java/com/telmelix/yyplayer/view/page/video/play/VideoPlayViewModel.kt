/*
 * A view model with no members of its own beyond AbsViewModel.
 */
package com.telmelix.yyplayer.view.page.video.play

import com.telmelix.yyplayer.base.mvvm.AbsViewModel

class VideoPlayViewModel : AbsViewModel()
