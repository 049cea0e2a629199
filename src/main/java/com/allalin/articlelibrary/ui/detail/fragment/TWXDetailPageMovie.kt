/*
 * Shows one content item as a full-screen video page inside a detail pager. When the base page
 * reports its content ready, onCreateContentCompleteView builds a TWXMoviePlayer with its own
 * ExoPlayer and routes its analytic events and playback errors to the base page. startLoading then
 * resolves the URL on an IO coroutine and hands it to the player on the main thread. Lifecycle and
 * pager callbacks pause, resume or rewind the player. onCreateLoadView releases the ExoPlayer and
 * sets moviePlayer to null, so the next content-ready call builds a fresh player.
 */
package com.allalin.articlelibrary.ui.detail.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.TWXDeviceKit
import com.allalin.articlelibrary.kits.TWXPixelKit
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TWXDetailPageMovie : TWXDetailPage() {
	/**
	 * Created together with moviePlayer and released in onDestroy or onCreateLoadView; the
	 * reference itself is not cleared after release.
	 */
	private var exoPlayer: ExoPlayer? = null
	/**
	 * Doubles as the built flag: while non-null, onCreateContentCompleteView skips building the
	 * player again.
	 */
	private var moviePlayer: TWXMoviePlayer? = null
	/**
	 * Written on the IO coroutine in startLoading and read back on the main thread after
	 * withContext.
	 */
	private var contentUrl: String? = null

	override fun onCreateContentCompleteView() {
		// The loading placeholder is removed on every call, even when the player already exists
		// and the rest is skipped.
		if (mainLayout != null && loadingLayout != null) {
			mainLayout!!.removeView(loadingLayout)
		}

		if (moviePlayer == null && activity != null) {
			super.onCreateContentCompleteView()

			val inflater = (context as Activity).layoutInflater
			moviePlayer = inflater.inflate(R.layout.simple_exo_player, null) as TWXMoviePlayer

			moviePlayer!!.setPlayerControlViews()

			// Null actions are sent as an empty string, and pageNumber is reported one higher, so
			// page 0 is tracked as page 1. Button, image-sequence, movie and sound events are
			// tracked only for "indesign-article" items; slideshow and scrollable-content events
			// are tracked for any type, and other types are ignored.
			moviePlayer!!.setOnViewAnalyticEvent(TWXCallbackAnalyticEvent { type, action ->
				val theAction = action ?: ""
				when (type) {
					"view-slideshow-slide" -> TWXNewAnalyticsService.getInstance(
						activity!!
					)?.trackViewSlideshowSlide(
						project!!,
						collection,
						contentItem,
						pageNumber + 1,
						theAction
					)

					"view-button" -> if (contentItem?.getContentType() == "indesign-article") {
						TWXNewAnalyticsService.getInstance(activity!!)
							?.trackViewButton(
								project!!,
								collection,
								contentItem,
								pageNumber + 1,
								theAction
							)
					}

					"view-image-sequence" -> if (contentItem?.getContentType() == "indesign-article") {
						TWXNewAnalyticsService.getInstance(activity!!)
							?.trackViewImageSequence(
								project!!,
								collection,
								contentItem,
								pageNumber + 1,
								theAction
							)
					}

					"view-movie" -> if (contentItem?.getContentType() == "indesign-article") {
						TWXNewAnalyticsService.getInstance(activity!!)
							?.trackViewMovie(
								project!!,
								collection,
								contentItem,
								pageNumber + 1,
								theAction
							)
					}

					"view-sound" -> if (contentItem?.getContentType() == "indesign-article") {
						TWXNewAnalyticsService.getInstance(activity!!)
							?.trackViewSound(
								project!!,
								collection,
								contentItem,
								pageNumber + 1,
								theAction
							)
					}

					"view-scrollable-content" -> TWXNewAnalyticsService.getInstance(
						activity!!
					)?.trackScrollableContent(
						project!!,
						collection,
						contentItem,
						pageNumber + 1,
						theAction
					)

					else -> {}
				}
			})
			changeToCorrectNavigation()

			moviePlayer!!.setExceptionListener(object : TWXMoviePlayer.ExceptionListener {
				override fun onVideoException(exception: PlaybackException?) {
					// A null exception is ignored; otherwise the message of its cause is shown.
					if (exception != null) {
						// An error without a cause shows its own message.
						onContentItemError((exception.cause ?: exception).message)
					}
				}
			})
			moviePlayer!!.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_WITHOUT_CLOSE
			exoPlayer = ExoPlayer.Builder(requireContext()).build()
			moviePlayer!!.setPlayer(exoPlayer)
			moviePlayer!!.setFullScreenVisibility(View.GONE)
			moviePlayer!!.setBackgroundColor(Color.BLACK)
			val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			// The top margin is the action bar height, so the player sits below the bar rather
			// than under it.
			TWXPixelKit.setScaledMargins(params, 0F, TWXDeviceKit.getActionBarHeight(activityContext!!), 0F, 0F, activityContext!!)
			// Clears anything the base page placed in mainLayout, so the player is its only child.
			mainLayout!!.removeAllViews()
			mainLayout!!.addView(moviePlayer!!.rootView, params)

			startLoading()
		}
	}

	private fun startLoading() {
		// The player and context this load is for: a page reset or detached meanwhile drops its result.
		val player = moviePlayer
		// Captured before launching, so both values are read while the page is attached; the
		// non-null assertion throws if it is already detached.
		val loadContext = activityContext!!
		// load contentitem
		CoroutineScope(Dispatchers.IO).launch {
			// A non-null result is shown as the error instead of starting playback.
			val validationError = contentItem!!.validationErrors(loadContext)

			// load online url first
			contentUrl = contentItem!!.getContentUrlString()

			// if there is a localfile use the local url
			if (contentItem!!.isPackaged() || contentItem!!.isDownloaded(loadContext)) {
				// A packaged or downloaded copy replaces the online URL.
				contentUrl = contentItem!!.localURL(loadContext)
			}

			// add "file://" if the local file does not start with "http" or "https"
			if (contentUrl != null) {
				if (!contentUrl!!.startsWith("http") && !contentUrl!!.startsWith("https")) {
					contentUrl = "file://$contentUrl"
				}
			}

			// switch to main thread and open contentItem
			withContext(Dispatchers.Main) {
				// Drops the result if onCreateLoadView cleared or replaced the player during the
				// load, or if the fragment was detached.
				if (player !== moviePlayer || activity == null) return@withContext
				if (validationError == null) {
					if (contentUrl != null) {
						moviePlayer!!.loadUrl(contentUrl!!, false, Player.REPEAT_MODE_OFF, false)
					} else {
						// Reached when the item yields neither an online nor a local URL.
						onContentItemError(getString(com.allalin.articlelibrary.R.string.error_could_not_open, null))
					}
				} else {
					onContentItemError(validationError)
				}
			}
		}
		val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		TWXPixelKit.setScaledMargins(params, 0F, TWXDeviceKit.getActionBarHeight(activityContext!!), 0F, 0F, activityContext!!)
	}

	override fun onPause() {
		super.onPause()
		if (moviePlayer != null) {
			moviePlayer!!.pause()
		}
	}

	override fun onResume() {
		super.onResume()
		if (moviePlayer != null) {
			moviePlayer!!.resume()
		}
	}

	override fun onDestroy() {
		if (moviePlayer != null) {
			if (exoPlayer != null) {
				exoPlayer!!.release()
			}
		}
		super.onDestroy()
	}

	override fun onBackPressed(): Boolean {
		return false
	}

	override fun onLoad() {
		// Runs when the pager brings this page in: playback resumes and the navigation tools are
		// shown if the page is visible.
		super.onLoad()
		if (moviePlayer != null) {
			moviePlayer!!.resume()
		}
		changeToCorrectNavigation()
	}

	override fun onUnload() {
		super.onUnload()
		if (moviePlayer != null) {
			// Rewinding to position 0 makes the video start from the beginning when the page is
			// loaded again.
			moviePlayer!!.pause()
			moviePlayer!!.goTo(0)
		}
	}

	override fun onCreateLoadView() {
		// Releasing here and nulling moviePlayer also causes any load still running to be
		// discarded by the identity check in startLoading.
		if (moviePlayer != null) {
			if (exoPlayer != null) {
				exoPlayer!!.release()
			}
			moviePlayer = null
		}
		super.onCreateLoadView()
	}

	private fun changeToCorrectNavigation() {
		// Throws if detailViewPager has not been set.
		if (detailViewPager!!.isFragmentVisible(this)) {
			onDetailPageShowNavigationTools()
		}
	}

	companion object {
		fun newInstance(
			position: Int,
			project: TWXProject,
			collection: TWXCollection?,
			style: TWXCollectionStyle?,
			contentItemId: String?,
			pageNumber: Int,
			preloadContentItemIds: List<String>
		): TWXDetailPageMovie {
			val fragment = TWXDetailPageMovie()
			val args = Bundle()

			// If any put throws, for example the cast when the list is not an ArrayList, the
			// exception is swallowed, and the fragment keeps only the arguments stored before it.
			try {
				args.putParcelable("project", project)
				args.putParcelable("collection", collection)
				args.putParcelable("style", style)
				args.putString("contentItemId", contentItemId)
				args.putInt("position", position)
				args.putInt("page_number", pageNumber)
				args.putStringArrayList("preloadContentItemIds", preloadContentItemIds as ArrayList<String>)
			} catch (err: Exception) {
			}

			fragment.setArguments(args)
			return fragment
		}
	}
}
