package com.baijiayun.liveshow.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPUserModel

/**
 * 直播间各面板共享的状态和事件
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom

    val actionNavigateToMain = MutableLiveData<Boolean>()

    /** Null until known, then whether the class runs. */
    val isClassStarted = MutableLiveData<Boolean>()

    /** The teacher while in the room, null while away. */
    val isTeacherIn = MutableLiveData<LPUserModel?>()

    // Posted by the other panels of the room.
    val notifyLocalPlayableChanged = MutableLiveData<Boolean>()
    val notifyLocalVideoChanged = MutableLiveData<Boolean>()
}

fun isPPTMode(routerViewModel: RouterViewModel) = routerViewModel.liveRoom.isPPTLayout
