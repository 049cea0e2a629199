package com.allalin.articlelibrary.ui.detail.fragment

import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.allalin.articlelibrary.ui.TWXNavigator

// The page of an item that opens as from a list (a PDF, a collection link): its title; a tap opens it through the navigator.
class TWXDetailPageLink : TWXDetailPage() {
    override fun onCreateContentCompleteView() {
        val title = TextView(activityContext)
        title.text = contentItem?.title
        title.gravity = Gravity.CENTER
        mainLayout!!.removeAllViews()
        mainLayout!!.addView(title, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        mainLayout!!.setOnClickListener { TWXNavigator.navigateToContentItem(contentItem, collection, project!!, pageNumber, activity, launcher) }
    }
}
