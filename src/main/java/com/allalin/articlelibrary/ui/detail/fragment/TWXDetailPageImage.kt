/*
 * Shows one image page inside the detail pager. A factory packs the page's data into fragment
 * arguments. Once the base page reports its content complete, this page replaces the loading
 * layout with a full-size ImageView and loads the content item's local file into it with Picasso.
 * The local path is resolved on the IO dispatcher, and the image is bound on the main thread.
 * Tapping the image toggles the navigation tools, while loading or completing as the visible page
 * hides them.
 */
package com.allalin.articlelibrary.ui.detail.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class TWXDetailPageImage : TWXDetailPage(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            project: TWXProject?,
            collection: TWXCollection?,
            style: TWXCollectionStyle?,
            initialContentItemId: String?,
            pageNumber: Int,
            preloadContentItemIds: List<String>?
        ): TWXDetailPageImage {
            val fragment = TWXDetailPageImage()
            val args = Bundle()

            try {
                args.putParcelable("project", project)
                args.putParcelable("collection", collection)
                args.putParcelable("style", style)
                args.putString("contentItemId", initialContentItemId)
                args.putInt("position", position)
                args.putInt("page_number", pageNumber)
                // The cast throws ClassCastException when the list is not an ArrayList; the empty
                // catch drops it, and the fragment is still returned with the other arguments
                // already set.
                args.putStringArrayList("preloadContentItemIds", preloadContentItemIds as ArrayList<String>?)
            } catch (e: Exception) {}

            fragment.arguments = args
            return fragment
        }
    }

    private var imageView: ImageView? = null

    /**
     * Clearing imageView lets the next onCreateContentCompleteView build a new view instead of
     * taking its already-loaded early return.
     */
    override fun onCreateLoadView() {
        imageView = null
        super.onCreateLoadView()
    }

    override fun onCreateContentCompleteView() {
        // The loading layout is removed even when the image view already exists, so a repeated
        // completion still clears it.
        if (getMainLayout() != null && getLoadingLayout() != null) {
            getMainLayout()!!.removeView(getLoadingLayout())
        }

        if (imageView != null) {
            return // already loaded
        }

        super.onCreateContentCompleteView()
        changeToCorrectNavigation()

        imageView = ImageView(activityContext)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // removeAllViews leaves the ImageView as the only child, filling the main layout.
        getMainLayout()!!.removeAllViews()
        getMainLayout()!!.addView(imageView, params)

        imageView!!.setOnClickListener(this)

        if (activityContext == null) {
            return
        }

        // Resolve the local file off the main thread, then load it into the view on the main thread
        CoroutineScope(Dispatchers.IO).launch {

            // contentItem must be set by now, or the !! throws inside the coroutine; localPath is
            // kept off the main thread.
            val source = contentItem!!.localPath(activityContext!!)

            withContext(Dispatchers.Main){
                val picasso = Picasso.get()

                val image = File(source)
                val requestCreator = picasso.load(Uri.fromFile(image))
                requestCreator.noFade()
                // fetch() starts a load of the same file before into() binds it to the view with a
                // callback.
                requestCreator.fetch()
                requestCreator.into(imageView, object : Callback{
                    override fun onSuccess() {}

                    override fun onError(e: Exception) {
                        // getString throws IllegalStateException when the fragment is no longer
                        // attached, which can happen when the load fails after the page has gone;
                        // the exception is only logged.
                        try {
                            onContentItemError(getString(R.string.error_no_content_available))
                        } catch (e: IllegalStateException) {
                            TWXLogger.error(e)
                        }
                    }
                })
            }
        }
    }

    override fun onLoad() {
        super.onLoad()
        changeToCorrectNavigation()
    }

    private fun changeToCorrectNavigation() {
        // Only the page currently visible in the pager hides the navigation tools; a null pager or
        // an off-screen page leaves them as they are.
        if (detailViewPager != null && detailViewPager!!.isFragmentVisible(this)) {
            onDetailPageHideNavigationTools()
        }
    }

    /**
     * The back press is never consumed by this page.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * User clicked on the ImageView, toggle the navigation tools.
     */
    override fun onClick(v: View) {
        onDetailPageToggleNavigationTools()
    }
}
