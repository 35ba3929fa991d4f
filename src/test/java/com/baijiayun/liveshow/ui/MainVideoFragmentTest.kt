/*
 * Runs the launcher activity and its main video panel under Robolectric and checks what each role
 * sees. Each test launches activities into a room id, then acts as other members through
 * RoomServer or as another panel through RouterViewModel, and asserts on views and on the room's
 * recorder and player. Activities with the same id share one in-memory server, so one member's
 * action reaches all of them, and each test picks its own id so no state carries over. The
 * player's delayed work is run by advancing the main looper.
 */
package com.baijiayun.liveshow.ui

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.livecore.context.LPConstants.LPUserType
import com.baijiayun.livecore.context.LPConstants.VideoDefinition
import com.baijiayun.livecore.context.RoomServer
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.wrapper.LPPlayer

import io.reactivex.plugins.RxJavaPlugins

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainVideoFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the launcher activity as the manifest declares it, with a user's and a room's settings. */
    private fun launch(room: String, type: LPUserType, ppt: Boolean = false): ActivityController<out Activity> {
        // The user name is set to the role's name, and !! fails the test if the manifest declares
        // no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(LiveRoomActivity.EXTRA_ROOM_ID, room)
            .putExtra(LiveRoomActivity.EXTRA_USER_NAME, type.name)
            .putExtra(LiveRoomActivity.EXTRA_USER_TYPE, type.name)
            .putExtra(LiveRoomActivity.EXTRA_PPT_LAYOUT, ppt)
        // The class comes from the manifest, and the router property casts to LiveRoomActivity, so
        // any other launcher fails every test that reads the router.
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs create, start, postCreate, resume and visible, so the panel's views exist
        // on return.
        return Robolectric.buildActivity(activity, intent).setup()
    }

    /**
     * Robolectric permissions are app-wide, so a grant or a deny also affects activities already
     * launched.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)
    /**
     * Returns the instance the activity created in onCreate, so tests read and write the LiveData
     * the panel observes.
     */
    private val Activity.router get() = ViewModelProvider(this as LiveRoomActivity).get(RouterViewModel::class.java)
    private val Activity.recorder get() = router.liveRoom.recorder
    private val Activity.player get() = router.liveRoom.player
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.tip() = findViewById<TextView>(R.id.tvTip).text.toString()
    private fun Activity.icon() = shadowOf(findViewById<ImageView>(R.id.ivEmptyHolderIcon).drawable).createdFromResId
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Advances the clock by one first-frame delay, so the player's delayed ready callbacks run.
     */
    private fun idleFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LPPlayer.FIRST_FRAME_MILLIS))

    @Test
    fun enterRoomShowsOnePlaceholder() {
        val student = launch("enter", LPUserType.Student).get()
        val placeholders = student.findViewById<FrameLayout>(R.id.placeHolderContainer)
        assertEquals(1, placeholders.childCount)
        assertEquals(R.drawable.bjls_ic_video_leave_stu, student.icon())
    }

    @Test
    fun staffBeforeClassSeeStartButtonOutsidePptMode() {
        val teacher = launch("before", LPUserType.Teacher).get()
        assertTrue(teacher.shown(R.id.btnStartClass))
        // Before the class, staff outside PPT mode get the start button instead of the tip.
        assertFalse(teacher.shown(R.id.tvTip))

        val assistant = launch("before-ppt", LPUserType.Assistant, ppt = true).get()
        assertFalse(assistant.shown(R.id.btnStartClass))
        assertFalse(assistant.shown(R.id.tvTip))
        // In PPT mode the tip is expected to sit at the parent's bottom with no top margin, rather
        // than below another view.
        val params = assistant.findViewById<View>(R.id.tvTip).layoutParams as ConstraintLayout.LayoutParams
        assertEquals(ConstraintLayout.LayoutParams.UNSET, params.bottomToTop)
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.bottomToBottom)
        assertEquals(0, params.topMargin)
    }

    @Test
    fun teacherStartsClassAndPublishesCamera() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val teacher = launch("start", LPUserType.Teacher).get()
        teacher.findViewById<View>(R.id.btnStartClass).performClick()

        assertEquals(true, teacher.router.isClassStarted.value)
        assertFalse(teacher.shown(R.id.btnStartClass))
        assertTrue(teacher.shown(R.id.tvTip))
        assertTrue(teacher.shown(R.id.cameraView))
        assertTrue(teacher.recorder.isPublishing)
        assertTrue(teacher.recorder.isVideoAttached && teacher.recorder.isAudioAttached)
    }

    @Test
    fun onlyTeacherWithCameraAndMicPublishesOnClassStart() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val assistant = launch("start-rules", LPUserType.Assistant).get()
        // Denying the mic also affects the assistant launched above. With no mic the teacher must
        // not publish when the assistant starts the class, and the assistant must not either.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val teacher = launch("start-rules", LPUserType.Teacher).get()
        assistant.findViewById<View>(R.id.btnStartClass).performClick()

        for (staff in listOf(assistant, teacher)) {
            assertFalse(staff.recorder.isPublishing)
            assertFalse(staff.shown(R.id.cameraView))
            assertTrue(staff.shown(R.id.tvTip))
        }
    }

    @Test
    fun classEndHidesTeacherCameraAndShowsButtonOrTip() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val teacher = launch("end", LPUserType.Teacher).get()
        val assistant = launch("end", LPUserType.Assistant, ppt = true).get()
        val student = launch("end", LPUserType.Student).get()
        teacher.findViewById<View>(R.id.btnStartClass).performClick()
        // Ends the class as another member would, and all three activities of room end receive it.
        RoomServer.of("end").endClass()

        assertFalse(teacher.shown(R.id.cameraView))
        assertFalse(teacher.recorder.isVideoAttached)
        assertTrue(teacher.shown(R.id.btnStartClass))
        assertFalse(teacher.shown(R.id.tvTip))
        assertFalse(assistant.shown(R.id.btnStartClass))
        assertFalse(assistant.shown(R.id.tvTip))
        assertFalse(student.shown(R.id.btnStartClass))
        assertTrue(student.shown(R.id.tvTip))
    }

    @Test
    fun teacherPresenceSetsTipAndStaffIcon() {
        val student = launch("presence", LPUserType.Student).get()
        val assistant = launch("presence", LPUserType.Assistant).get()
        assertEquals("主播不在，请稍等", student.tip())

        // Kept as a controller so the teacher can be destroyed below; launching it makes the
        // server emit teacher-in.
        val teacher = launch("presence", LPUserType.Teacher)
        assertEquals("主播未开摄像头", student.tip())
        assertEquals(R.drawable.bjls_ic_video_leave_stu, assistant.icon())

        // onDestroy calls quitRoom, and the server emits teacher-out because this user is the
        // room's teacher.
        teacher.pause().stop().destroy()
        assertEquals("主播不在，请稍等", student.tip())

        // Starting and then ending leaves the class ended rather than unknown, so a teacher
        // joining afterwards should bring the ended tip and the non-student icon.
        RoomServer.of("presence").startClass()
        RoomServer.of("presence").endClass()
        RoomServer.of("presence").join(LPUserModel("t", LPUserType.Teacher))
        assertEquals("直播已结束", student.tip())
        assertEquals(R.drawable.bjls_ic_video_leave, assistant.icon())
    }

    @Test
    fun remoteSpeakerPlaysVideoAudioOrNothing() {
        // Published before anyone enters, so the panels can learn of u1 only from the server's
        // active-user list.
        RoomServer.of("speakers").publish("u1", true, true)
        val student = launch("speakers", LPUserType.Student).get()
        val teacher = launch("speakers", LPUserType.Teacher).get()
        idle()
        val video = student.player.getVideo("u1")!!
        assertSame(student.findViewById<View>(R.id.videoView), video[0])
        assertEquals(VideoDefinition._720P, video[1])
        assertTrue(student.shown(R.id.videoView))
        // The teacher's player is expected to play nothing for u1, unlike the student's.
        assertNull(teacher.player.getVideo("u1"))

        // A repeated event replaces the stream and shows the spinner until its first frame. Frames
        // are paused so that the spinner's animation does not move the clock on.
        ShadowChoreographer.setPaused(true)
        RoomServer.of("speakers").publish("u1", true, true)
        idle()
        assertTrue(student.shown(R.id.loadingVideoContainer))
        idleFrames()
        assertFalse(student.shown(R.id.loadingVideoContainer))

        // With video off and audio on, the video entry must go while the audio keeps playing.
        RoomServer.of("speakers").publish("u1", false, true)
        idleFrames()
        assertFalse(student.shown(R.id.videoView))
        assertNull(student.player.getVideo("u1"))
        assertTrue(student.player.isPlayingAudio("u1"))

        RoomServer.of("speakers").publish("u1", false, false)
        idleFrames()
        assertFalse(student.player.isPlayingAudio("u1"))
    }

    @Test
    fun routerEventsStartLocalCamera() {
        val teacher = launch("router", LPUserType.Teacher).get()
        // Posting as another panel would should open the camera and publish video only, since
        // audio comes with a separate event.
        teacher.router.notifyLocalVideoChanged.value = true
        assertTrue(teacher.shown(R.id.cameraView))
        assertTrue(teacher.recorder.isPublishing && teacher.recorder.isVideoAttached)
        assertFalse(teacher.recorder.isAudioAttached)

        teacher.router.notifyLocalPlayableChanged.value = true
        assertTrue(teacher.recorder.isAudioAttached)
    }

    @Test
    fun stopAndResumeRestoreOnlyAttachedVideo() {
        val student = launch("stop", LPUserType.Student)
        // A stop and restart with no camera attached must not attach it.
        student.pause().stop().restart().resume()
        assertFalse(student.get().recorder.isVideoAttached)
        student.get().router.notifyLocalVideoChanged.value = true
        // Stopping should detach the attached camera and hide its view, and resuming should
        // restore both.
        student.pause().stop()
        assertFalse(student.get().recorder.isVideoAttached)
        assertFalse(student.get().shown(R.id.cameraView))
        student.restart().resume()
        assertTrue(student.get().recorder.isVideoAttached)
        assertTrue(student.get().shown(R.id.cameraView))

        // Once the activity is finishing, stop is expected to leave the video attached, unlike the
        // stop above.
        student.get().finish()
        student.pause().stop()
        assertTrue(student.get().recorder.isVideoAttached)

        // Fetched before destroy, which clears the activity's view model store, so a later fetch
        // would give a new instance.
        val router = student.get().router
        student.destroy()
        assertFalse(router.actionNavigateToMain.hasObservers())
        val errors = mutableListOf<Throwable>()
        // Any Rx error that the publish after destroy raises is collected here, and the list must
        // stay empty.
        RxJavaPlugins.setErrorHandler { errors += it }
        RoomServer.of("stop").publish("u2", true, false)
        idle()
        // Reset before the assert so that a failure does not leave the handler installed for later
        // tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun commonModuleResourceIdsKeepTheirValues() {
        // Pins two generated ids of the common module's R classes, so merging resources
        // differently would change them and fail this test.
        val anim = Class.forName("com.nj.baijiayun.module_common.R\$anim")
        assertEquals(2130772038, anim.getField("no_anim").getInt(null))
        val animator = Class.forName("com.nj.baijiayun.module_common.R\$animator")
        assertEquals(2130837529, animator.getField("mtrl_fab_transformation_sheet_expand_spec").getInt(null))
    }
}
