package com.allalin.articlelibrary.ui.activities.base

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

// A screen's answers to the options menu items that act on the screen itself.
interface TWXMenuItemsClickListener {
    fun onDetailPageHideTOC()

    fun onDetailPageToggleTOC()

    fun forceFullReloadWithHUD(launcher: ActivityResultLauncher<Intent>)
}
