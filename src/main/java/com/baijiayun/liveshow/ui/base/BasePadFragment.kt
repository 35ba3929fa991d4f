/*
 * Gives each room panel the same view lifecycle and a camera-and-mic check, so a subclass supplies
 * only its layout and its two hooks.
 */
package com.baijiayun.liveshow.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveshow.ui.RouterViewModel

/**
 * 面板基类：创建 getLayoutId() 的视图后依次调用 init(view) 和 observeActions()
 */
abstract class BasePadFragment : Fragment() {
    /** Shared by all panels of the hosting activity. */
    protected val routerViewModel by lazy {
        // This is lazy, so its first use must come after the fragment is attached, because
        // requireActivity() throws before that.
        ViewModelProvider(requireActivity()).get(RouterViewModel::class.java)
    }

    abstract fun getLayoutId(): Int

    abstract fun init(view: View)

    abstract fun observeActions()

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        observeActions()
    }

    /**
     * True only when both permissions are granted; it checks without requesting either.
     */
    protected fun checkCameraAndMicPermission() =
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
}
