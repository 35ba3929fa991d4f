/*
 * Builds the user from the launch Intent's extras, enters the room with it, and publishes the
 * room's class and teacher state into the activity-scoped RouterViewModel that the panels read.
 * The current state is written first, then the room's observables keep the LiveData up to date
 * through subscriptions held in one CompositeDisposable, which onDestroy disposes before quitting
 * the room.
 */
package com.baijiayun.liveshow.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveshow.ui.mainvideopanel.MainVideoFragment

import io.reactivex.disposables.CompositeDisposable

/**
 * 进入直播间：用 Intent 里的用户和房间设置进房，显示主视频面板，并把房间事件转给 RouterViewModel
 */
class LiveRoomActivity : AppCompatActivity() {
    private lateinit var liveRoom: LiveRoom
    private val disposes = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val routerViewModel = ViewModelProvider(this).get(RouterViewModel::class.java)
        // A missing type falls back to Student, and valueOf throws on any text that is not an
        // exact LPUserType name.
        val user = LPUserModel(intent.getStringExtra(EXTRA_USER_NAME),
            LPConstants.LPUserType.valueOf(intent.getStringExtra(EXTRA_USER_TYPE) ?: "Student"))
        liveRoom = LiveRoom.enterRoom(intent.getStringExtra(EXTRA_ROOM_ID), user,
            intent.getBooleanExtra(EXTRA_PPT_LAYOUT, false))
        routerViewModel.liveRoom = liveRoom
        // Only true is written here, so isClassStarted stays null until the room reports a change.
        if (liveRoom.isClassStarted) routerViewModel.isClassStarted.value = true
        routerViewModel.isTeacherIn.value = liveRoom.teacherUser
        disposes.add(liveRoom.observableOfClassStarted.subscribe { routerViewModel.isClassStarted.value = it })
        disposes.add(liveRoom.observableOfTeacherIn.subscribe { routerViewModel.isTeacherIn.value = it })
        disposes.add(liveRoom.observableOfTeacherOut.subscribe { routerViewModel.isTeacherIn.value = null })
        // On recreation the fragment manager restores the panel itself, so adding it again would
        // show two.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MainVideoFragment.newInstance())
                .commit()
        }
        // This is set after the add, and LiveData hands its latest value to observers that start
        // later.
        routerViewModel.actionNavigateToMain.value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        disposes.dispose()
        liveRoom.quitRoom()
    }

    companion object {
        const val EXTRA_ROOM_ID = "roomId"
        const val EXTRA_USER_NAME = "userName"
        const val EXTRA_USER_TYPE = "userType"
        const val EXTRA_PPT_LAYOUT = "pptLayout"
    }
}
