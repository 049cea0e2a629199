/*
 * Provides stateless helpers for a detail screen: a check that the active network runs over Wi-Fi
 * or cellular, and calls that lock the activity to a fixed orientation and later release that
 * lock. Both lock variants read the current display rotation, remap it, and turn the result into
 * an ActivityInfo orientation. enableScreenOrientation undoes either lock, so callers pair a lock
 * with a later release.
 */
package com.allalin.articlelibrary.ui.detail.article.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Surface
import android.view.WindowManager

object TWXUtil {

    /**
     * Returns true only when an active network exists, its capabilities can be read and it carries
     * Wi-Fi or cellular transport; any other transport, such as Ethernet alone, gives false.
     */
    fun hasNetworkConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val connection = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            connection.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            connection.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }

    /**
     * The flag picks the orientation family: true locks a portrait orientation and false a
     * landscape one. Traced: rotation 0 with true becomes 270, giving PORTRAIT; rotation 90 with
     * false becomes 0, giving LANDSCAPE; rotation 180 with false stays 180, giving
     * REVERSE_LANDSCAPE.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun disableScreenOrientation(
        activity: Activity,
        isRequestedOrientationReversed: Boolean
    ) {
        // Activity.display exists from API 30 (R); older releases fall back to the deprecated
        // default display of the WindowManager.
        @Suppress("DEPRECATION")
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay
        }

        // The !! requires the activity to have a display, otherwise it throws. originalRotation
        // keeps the unmodified value, so both remapping checks test the same input and at most one
        // of them applies.
        var rotation = display!!.rotation
        val originalRotation = display.rotation

        if ((originalRotation == Surface.ROTATION_0 || originalRotation == Surface.ROTATION_180) && isRequestedOrientationReversed) {
            rotation = if (rotation == Surface.ROTATION_0) Surface.ROTATION_270 else Surface.ROTATION_90
        }
        if ((originalRotation == Surface.ROTATION_90 || originalRotation == Surface.ROTATION_270) && !isRequestedOrientationReversed) {
            rotation = if (rotation == Surface.ROTATION_90) Surface.ROTATION_0 else Surface.ROTATION_180
        }

        when (rotation) {
            Surface.ROTATION_0 -> activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_90 -> activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_180 -> activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            Surface.ROTATION_270 -> activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * UNSPECIFIED hands orientation back to the system, releasing a lock set by either
     * disableScreenOrientation.
     */
    fun enableScreenOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }


    /**
     * Always switches to the other orientation family: rotation 0 becomes 270 (PORTRAIT), 180
     * becomes 90 (REVERSE_PORTRAIT), 90 becomes 0 (LANDSCAPE) and 270 becomes 180
     * (REVERSE_LANDSCAPE).
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun disableScreenOrientation(activity: Activity) {
        @Suppress("DEPRECATION")
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay
        }
            var rotation = display!!.rotation
            val originalRotation = display.rotation
            if (originalRotation == Surface.ROTATION_0 || originalRotation == Surface.ROTATION_180) {
                rotation =
                    if (rotation == Surface.ROTATION_0) Surface.ROTATION_270 else Surface.ROTATION_90
            }
            if (originalRotation == Surface.ROTATION_90 || originalRotation == Surface.ROTATION_270) {
                rotation = if (rotation == Surface.ROTATION_90) Surface.ROTATION_0 else Surface.ROTATION_180
            }
            when (rotation) {
                Surface.ROTATION_0 -> activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_180 -> activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

}
