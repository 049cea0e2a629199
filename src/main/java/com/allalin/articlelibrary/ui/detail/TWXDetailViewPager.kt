package com.allalin.articlelibrary.ui.detail

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.widget.FrameLayout
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage

// Shows one detail page at a time; the page left is unloaded, the page shown builds and loads itself.
class TWXDetailViewPager(context: Context) : FrameLayout(context) {
    var pages: List<TWXDetailPage> = emptyList()
    var current = -1
        private set

    fun isFragmentVisible(fragment: Fragment): Boolean = pages.getOrNull(current) === fragment

    fun show(fragmentManager: FragmentManager, index: Int) {
        if (index !in pages.indices || index == current) return
        pages.getOrNull(current)?.onUnload()
        current = index
        pages[index].detailViewPager = this
        fragmentManager.beginTransaction().replace(id, pages[index]).commitNow()
    }
}
