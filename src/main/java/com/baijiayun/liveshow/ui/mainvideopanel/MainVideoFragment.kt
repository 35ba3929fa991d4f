/*
 * This fragment drives a live room's main video area. It shows and publishes the local camera
 * preview, or plays one remote speaker's stream, and it toggles a start-class button and a tip
 * text over a placeholder. Setting up the player and recorder waits until actionNavigateToMain
 * emits true, which runs initSuccess. That method takes the room's recorder and player, observes
 * class-start, teacher-presence and local-media LiveData, and for non-teacher users routes
 * speak-queue events into notifyRemoteView. onStop records whether video was attached so onResume
 * can restore the preview, and onDestroyView releases the Rx subscriptions and the forever
 * observer.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.wrapper.LPPlayer
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.BasePadFragment
import com.baijiayun.liveshow.ui.isPPTMode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 主要视频区域，教师显示自己的视频，学生在有人speak的时候显示教师的视频，否者显示自己的占位图
 */
class MainVideoFragment : BasePadFragment() {
    private var recorder: LPRecorder? = null
    private var player: LPPlayer? = null
    /**
     * The view is looked up lazily on first use, so requireView throws if this is first touched
     * before the view exists; the Fill ratio is set again in startLocalVideo.
     */
    private val lpCameraView: LPCameraView by lazy {
        requireView().findViewById<LPCameraView>(R.id.cameraView).apply {
            setAspectRatio(LPConstants.LPAspectRatio.Fill)
        }
    }

    /**
     * Created once by showLoading and then reused; hideLoading cancels it but keeps the instance.
     */
    private var loadingViewAnimation: Animation? = null

    /**
     * Written only in onStop and read in onResume, so it carries the attached-video state across a
     * stop/resume cycle.
     */
    private var isAttached = false

    /**
     * Holds both speak-queue subscriptions; it is emptied through LPRxUtils in onDestroyView.
     */
    private val disposes by lazy {
        CompositeDisposable()
    }

    private fun initSuccess() {
        recorder = routerViewModel.liveRoom.recorder
        player = routerViewModel.liveRoom.player
        player?.setPlayTcpWitIjk(false)
        requireView().findViewById<Button>(R.id.btnStartClass).setOnClickListener {
            routerViewModel.liveRoom.requestClassStart()
        }

        // In PPT mode the tip text is pinned to the parent's bottom instead of sitting above
        // another view, with a zero top margin.
        if (isPPTMode(routerViewModel)) {
            val layoutParams = requireView().findViewById<TextView>(R.id.tvTip).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topMargin = DisplayUtils.dip2px(context, 0f)
        }


        // This sets the initial state for staff when class has not started: the start button
        // appears only outside PPT mode and the tip is hidden. The isClassStarted observer below
        // repeats the same choice on every change.
        if (routerViewModel.liveRoom.isTeacherOrAssistant && !routerViewModel.liveRoom.isClassStarted) {
            if (!isPPTMode(routerViewModel)) {
                requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvTip).visibility = View.GONE
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).apply {
            setImageDrawable(ContextCompat.getDrawable(requireContext(),
                if (routerViewModel.liveRoom.isTeacherOrAssistant)
                    R.drawable.bjls_ic_video_leave
                else
                    R.drawable.bjls_ic_video_leave_stu
            ))
        }

        // A true value starts the preview and attaches audio and video only for a Teacher who has
        // camera and mic permission. A false value detaches video for a Teacher only, so an
        // assistant gets the button logic but no video change.
        routerViewModel.isClassStarted.observe(this) {
            if (it==true) {
                if (routerViewModel.liveRoom.getCurrentUser().type==LPConstants.LPUserType.Teacher && checkCameraAndMicPermission()) {
                    startLocalVideo()
                    recorder?.attachAVideo()
                }
                requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
            } else {
                if (routerViewModel.liveRoom.getCurrentUser().type==LPConstants.LPUserType.Teacher) {
                    stopLocalVideo()
                }

                if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                    if (!isPPTMode(routerViewModel)) {
                        requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.tvTip).visibility = View.GONE

                } else {
                    requireView().findViewById<Button>(R.id.btnStartClass).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                }
            }
        }

        // When class is known not to have started, the ended text wins and the presence value is
        // ignored; a null class-started value falls through to the presence branch.
        routerViewModel.isTeacherIn.observe(this) {
            if (routerViewModel.isClassStarted.value != null && !routerViewModel.isClassStarted.value!!) {
                requireView().findViewById<TextView>(R.id.tvTip).text = "直播已结束"
                if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                    requireView().findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).apply {
                        setImageDrawable(ContextCompat.getDrawable(requireContext(),
                            R.drawable.bjls_ic_video_leave
                            ))
                    }
                }
                return@observe
            }

            if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                requireView().findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).apply {
                    setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.bjls_ic_video_leave_stu
                        ))
                }
            }
            // A non-null presence value means the host is in but the camera is off; null means the
            // host is absent.
            requireView().findViewById<TextView>(R.id.tvTip).text = if (it != null) {
                "主播未开摄像头"
            } else {
                "主播不在，请稍等"
            }
        }

        // Enum constants are singletons, so reference inequality works here as a type check;
        // assistants also take this branch. Each event is handled on the main thread, and the last
        // model handled decides what is shown.
        if (routerViewModel.liveRoom.getCurrentUser().type !== LPConstants.LPUserType.Teacher) {
            disposes.add(routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { iMediaModels ->
                    for (iMediaModel in iMediaModels) {
                        notifyRemoteView(iMediaModel)
                    }
                })
            disposes.add(routerViewModel.liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { iMediaModel -> notifyRemoteView(iMediaModel) })
        }

        // A non-null playable change republishes the preview with audio and video, while the
        // video-only change below attaches video alone.
        routerViewModel.notifyLocalPlayableChanged.observe(this) { playable ->
            if (playable != null) {
                startLocalVideo()
                recorder?.attachAVideo()
            }
        }


        routerViewModel.notifyLocalVideoChanged.observe(this) {
            if (it!=null) {
                startLocalVideo()
                recorder?.attachVideo()
            }
        }

        // This asks for the current speakers so that the active-users subscription above gets an
        // initial list.
        routerViewModel.liveRoom.speakQueueVM.requestActiveUsers()
    }

    /**
     * This field is written by notifyRemoteView and not read anywhere in this class.
     */
    private var mediaModel: IMediaModel? = null


    private var loadingListener: LoadingListener? = null

    /**
     * Only onReadyToPlay does anything: it ends the spinner that showLoading started once a stream
     * can play.
     */
    inner class LoadingListener : LPPlayerListener {
        override fun onPlayVideoSuccess(mediaId: String) {}
        override fun onPlayAudioSuccess(mediaId: String) {}
        override fun onPlayClose(mediaId: String) {}
        override fun onReadyToPlay(mediaId: String) {
            hideLoading()
        }

        override fun onStreamConnectionChange(mediaId: String, connected: Boolean) {}
    }

    /**
     * Every branch first closes the given media id, so a repeated event for the same speaker
     * restarts playback instead of stacking it. Video on plays at 720P and hides the camera view.
     * Audio only hides both views. Neither stops playback. Only the video case shows the spinner.
     */
    private fun notifyRemoteView(iMediaModel: IMediaModel) {
        mediaModel = iMediaModel
        if (iMediaModel.isVideoOn) {
            requireView().findViewById<LPVideoView>(R.id.videoView).visibility = View.VISIBLE
            lpCameraView.visibility = View.GONE
            requireView().findViewById<LPVideoView>(R.id.videoView).setZOrderMediaOverlay(true)
            requireView().findViewById<LPVideoView>(R.id.videoView).setAspectRatio(LPConstants.LPAspectRatio.Fill)
            requireView().findViewById<LPVideoView>(R.id.videoView).setMixModeAspectRatio(LPConstants.LPAspectRatio.Fill)
            player?.playAVClose(iMediaModel.mediaId)
            player?.playVideo(
                iMediaModel.mediaId,
                requireView().findViewById(R.id.videoView), LPConstants.VideoDefinition._720P
                )

            requireView().findViewById<LPVideoView>(R.id.videoView).setWaterMarkVisibility(View.INVISIBLE)


            showLoading()
        } else if (iMediaModel.isAudioOn) {
            requireView().findViewById<LPVideoView>(R.id.videoView).visibility = View.GONE
            lpCameraView.visibility = View.GONE
            player?.playAVClose(iMediaModel.mediaId)
            player?.playAudio(iMediaModel.mediaId)
            hideLoading()
        } else {
            requireView().findViewById<LPVideoView>(R.id.videoView).visibility = View.GONE
            lpCameraView.visibility = View.GONE
            player?.playAVClose(iMediaModel.mediaId)
            hideLoading()
        }
    }

    /**
     * Public so the player listener can call it. It hides the container, stops the animation and
     * clears it from the icon.
     */
    fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.loadingVideoContainer).visibility = View.GONE
        loadingViewAnimation?.cancel()
        requireView().findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        requireView().findViewById<LPVideoView>(R.id.videoView).setWaterMarkVisibility(View.INVISIBLE)
    }

    /**
     * The listener and the animation are created only on the first call, so repeated calls never
     * register a second listener with the player.
     */
    private fun showLoading() {
        if (loadingListener == null) {
            loadingListener = LoadingListener()
            player?.addPlayerListener(loadingListener)
        }
        requireView().findViewById<LinearLayout>(R.id.loadingVideoContainer).visibility = View.VISIBLE
        if (loadingViewAnimation == null) {
            loadingViewAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.bjls_live_video_loading
            )
            loadingViewAnimation?.interpolator = LinearInterpolator()
        }
        requireView().findViewById<ImageView>(R.id.ivLoading).startAnimation(loadingViewAnimation)
    }

    /**
     * Publishing is skipped when already active, so the several observers and onResume can call
     * this repeatedly without publishing twice.
     */
    private fun startLocalVideo() {
        lpCameraView.visibility = View.VISIBLE
        requireView().findViewById<LPVideoView>(R.id.videoView).visibility = View.GONE
        lpCameraView.setZOrderMediaOverlay(true)
        lpCameraView.setAspectRatio(LPConstants.LPAspectRatio.Fill)
        recorder?.apply {
            setPreview(lpCameraView)
            openBeautyFilter()
            // 发布当前视频
            if (!isPublishing) {
                publish()
            }
        }
    }

    /**
     * Only video is detached and the publish state is left alone; audio attached earlier is not
     * touched here.
     */
    private fun stopLocalVideo() {
        lpCameraView.visibility = View.GONE
        recorder?.detachVideo()
    }


    override fun getLayoutId(): Int {
        return R.layout.bjls_main_video
    }

    /**
     * The container is cleared first, so a recreated view never ends up with two placeholders.
     */
    override fun init(view: View) {
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer).addView(View.inflate(context,
            R.layout.bjls_layout_placeholder,
            null))
    }

    /**
     * This is lazy so that observeForever and removeObserver get the same instance; removal only
     * works with that identical object.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it==true) {
                initSuccess()
            }
        }
    }

    /**
     * observeForever ignores the fragment lifecycle, which is why onDestroyView removes the
     * observer by hand.
     */
    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LPRxUtils.dispose(disposes)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    override fun onResume() {
        super.onResume()
        // The preview is restored only if onStop recorded attached video; otherwise the camera
        // stays off after returning.
        if (isAttached) {
            startLocalVideo()
            recorder?.attachVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        // When the activity is finishing, isAttached and the recorder are left as they are.
        if (activity?.isFinishing==true) return
        // The state is captured before stopLocalVideo detaches video; reversing the order would
        // always record false.
        isAttached = recorder!=null && recorder?.isVideoAttached==true
        stopLocalVideo()
    }


    companion object {
        /**
         * This creates the fragment without arguments, since all state arrives through
         * routerViewModel.
         */
        fun newInstance() = MainVideoFragment()
    }
}
