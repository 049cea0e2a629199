/*
 * Collects reader, purchase and session events and forwards each one to a single pluggable
 * analytics provider, while a repeating timer asks that provider to dispatch what it has gathered.
 * The process-wide instance comes from getInstance; addAnalyticsProvider should run before
 * setAnalyticsCollectionEnabled(true), because the timer interval is fixed when the timer starts
 * and every provider call made while no provider is set is silently skipped. Each track method
 * first checks the reviewer-mode and consent gate, then returns early on a missing collection or
 * item, then hands the provider call to a fresh IO coroutine. Shared mutable state links calls:
 * searchItemId tags follow-up events on a searched item, and the social-share fields must be
 * filled before trackSocialShare can send anything.
 */
package com.allalin.articlelibrary.util.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.TWXDebugKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.util.analytics.providers.TWXNewAnalyticsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UncheckedIOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.zip.GZIPOutputStream

/**
 * The private constructor means instances come only from getInstance, which keeps the first
 * Context it receives for the gate checks and provider setup.
 */
class TWXNewAnalyticsService private constructor(private val context: Context) {

  /**
   * Replaced on every startTimer; stopTimer cancels it but keeps the reference, and cancelling an
   * already cancelled java.util.Timer has no effect.
   */
  private var mAnalyticsTimer: Timer? = null

  private var mAnalyticsTimerTask: TimerTask? = null

  /**
   * Every event and every timed dispatch goes through this one provider; while it is null, all of
   * them are skipped without error.
   */
  internal var analyticsProvider: TWXNewAnalyticsProvider? = null

  /**
   * Set together by setSocialShareEventAttributes and read by trackSocialShare; no shown code
   * resets them to null, so a later share reuses the last attributes set.
   */
  private var shareSocialEventCollection: TWXCollection? = null

  private var shareSocialEventContentItem: TWXContentItem? = null

  private var shareSocialEventProject: TWXProject? = null

  /**
   * The default is 1000 * 60 * 2 = 120000 ms, two minutes; addAnalyticsProvider sets 30000 ms in
   * debug mode and 120000 ms otherwise.
   */
  private var maxAnalythicsTimeMs = 1000L * 60 * 2

  /**
   * Stamped with the current time by startSessionForProject and trackAppInstall, and only after
   * the gate lets the call through.
   */
  private var currentSessionStartDate: Date? = null

  // indicates search id
  internal var searchItemId: String? = ""

  /**
   * Every session and track method uses this gate: reviewer mode always blocks, and otherwise the
   * stored user preference decides. Timer start and stop do not consult it.
   */
  private fun isNotAllowedToSendAnalytics(): Boolean {
    return if(TWXReaderSettings.isReviewerMode()) {
      true
    }else {
      !TWXPreferences.sendAnalyticsData(context)
    }
  }

  /**
   * The first timed dispatch comes one full interval after start, so the direct dispatch below
   * flushes right away. The interval is read only here, so changing maxAnalythicsTimeMs later does
   * not affect a running timer. A timer still running from an earlier start is cancelled first.
   */
  private fun startTimer() {
    TWXLogger.info("[TwixlAnalytics] Start Timer")
    mAnalyticsTimer?.cancel()
    mAnalyticsTimer = Timer()
    mAnalyticsTimerTask = object : TimerTask() {
      override fun run() {
        // Runs on the Timer's own background thread, not on the caller's thread or the IO
        // dispatcher.
        analyticsProvider?.dispatch()
      }
    }
    mAnalyticsTimer?.schedule(mAnalyticsTimerTask, maxAnalythicsTimeMs, maxAnalythicsTimeMs)

    analyticsProvider?.dispatch()
  }

  private fun stopTimer() {
    TWXLogger.info("[TwixlAnalytics] Stop Timer")
    // Flushes once before cancelling, so events gathered since the last tick are not left waiting
    // for a timer that will no longer fire. This dispatch happens even if the timer was never
    // started.
    analyticsProvider?.dispatch()

    mAnalyticsTimerTask?.cancel()
    mAnalyticsTimer?.cancel()
  }

  fun addAnalyticsProvider(provider: TWXNewAnalyticsProvider) {
    this.analyticsProvider = provider
    // The provider receives the stored Context, which is the one from the first getInstance call.
    provider.setContext(context)
    // Only startTimer reads this value, so calling this after collection is enabled leaves a
    // running timer at its old period until the next start.
    this.maxAnalythicsTimeMs = if (TWXDebugKit.isDebugMode()) (1000L * 30) else (1000L * 60 * 2)
  }

  /**
   * true restarts the timer with an immediate dispatch; false dispatches once and cancels it.
   * Neither path checks reviewer mode or the consent preference.
   */
  fun setAnalyticsCollectionEnabled(enabled: Boolean) {
    if (enabled) {
      this.startTimer()
    } else {
      this.stopTimer()
    }
  }

  /**
   * Remembers an item opened from search. Later item-level events on the same id are tagged
   * "search", and an event on any other item clears it.
   */
  fun setSearchSource(itemId: String) {
    this.searchItemId = itemId
  }

  fun setSocialShareEventAttributes(project: TWXProject,
                                    collection: TWXCollection,
                                    contentItem: TWXContentItem) {
    this.shareSocialEventCollection = collection
    this.shareSocialEventContentItem = contentItem
    this.shareSocialEventProject = project
  }

  /**
   * The provider call runs in a new IO coroutine, so it can happen after this method returns, and
   * its order against other launched events is not fixed.
   */
  fun startSessionForProject(project: TWXProject) {
    if (isNotAllowedToSendAnalytics()){
      return
    }
    TWXLogger.info("[TwixlAnalytics] Start Session For project")
    this.currentSessionStartDate = Date()
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.sessionStart(project)
    }
  }

  fun stopSessionForProject(project: TWXProject) {
    if (isNotAllowedToSendAnalytics()){
      return
    }
    TWXLogger.info("[TwixlAnalytics] Stop Session For project")
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.sessionEnd(project)
    }
  }

  /**
   * Like startSessionForProject, this restarts the session start date and logs the same
   * start-session message before reporting the install stage.
   */
  fun trackAppInstall(project: TWXProject, stage: String) {
    if (isNotAllowedToSendAnalytics()){
      return
    }
    TWXLogger.info("[TwixlAnalytics] Start Session For project")
    this.currentSessionStartDate = Date()
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.appInstall(project, stage)
    }
  }

  /**
   * Returns early on the gate or a null argument. The Firebase screen_view is logged synchronously
   * on the caller's thread, and a null firebaseAnalytics skips only that part.
   */
  fun trackCollectionIdView(collection: TWXCollection?, project: TWXProject?, viewMode:String, firebaseAnalytics:FirebaseAnalytics?) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || project == null){
      return
    }

    val bundle = Bundle()
    // The screen name falls back to the collection name when the title is null or empty: a title
    // of "" with the name "Spring" logs "Spring".
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, if (!collection.title.isNullOrEmpty()) collection.title else collection.name)
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "collection")
    firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    CoroutineScope(Dispatchers.IO).launch {
      TWXLogger.info("[TwixlAnalytics] Track Collection Id: " + collection.id + " project: " + project.id + " movie: " + viewMode)
      analyticsProvider?.viewCollection(project, collection, viewMode)
    }
  }

  /**
   * The collection and item are required and the project is not; the Firebase event uses the
   * item's title, falling back to its name.
   */
  fun trackContentItemIdView(project: TWXProject,
                             collection: TWXCollection?,
                             contentItem: TWXContentItem?,
                             contentPageNumber: Int,
                             source: String,
                             firebaseAnalytics: FirebaseAnalytics?) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,  if (!contentItem.title.isNullOrEmpty()) contentItem.title else contentItem.name)
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "content-item")
    firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    CoroutineScope(Dispatchers.IO).launch {
      TWXLogger.info("[TwixlAnalytics] Track Content Item Id:  project: " + project.id + " collection id" +collection.id + " content item:" + contentItem.id + " page: " + contentPageNumber)
      // Example: after setSearchSource("42"), viewing item "42" with source "" reports "search"
      // and keeps the id, so further pages still count as search. Viewing item "7", or item "42"
      // with a non-empty source, clears the id and reports the given source.
      val currentSearchItem = if (searchItemId == contentItem.id && source.isEmpty()) {
        "search"
      } else {
        // The check and the clear run inside the coroutine, after this method has already
        // returned.
        this@TWXNewAnalyticsService.searchItemId = ""
        source
      }
      analyticsProvider?.viewContentItem(project, collection, contentItem, contentPageNumber, currentSearchItem)
    }
  }

  fun trackEntitlementLogin(project: TWXProject) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.entitlementLogin(project)
    }
  }

  fun trackEntitlementLogout(project: TWXProject) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.entitlementLogout(project)
    }
  }

  fun trackNotificationOpen(project: TWXProject, notificationId: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.notificationOpen(project, notificationId)
    }
  }

  fun trackPageLink(project: TWXProject,
                    collection: TWXCollection?,
                    contentItem: TWXContentItem?,
                    contentPageNumber: Int,
                    pageLink: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      // There is no source argument here, so an item that does not match reports an empty string
      // and clears the search id.
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewPageLink(project, collection, contentItem, contentPageNumber, pageLink, currentSearchItem)
    }
  }

  /**
   * No search tagging here; a null contentItem is passed to the provider unchanged.
   */
  fun trackPurchaseItem(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem?) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.purchaseItem(project, collection, contentItem)
    }
  }

  fun trackPurchaseRestore(project: TWXProject, contentItem: TWXContentItem?) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      // With a null contentItem, the match succeeds only if searchItemId is itself null; otherwise
      // the id is cleared.
      val currentSearchItem = if (this@TWXNewAnalyticsService.searchItemId == contentItem?.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      // Only the search tag reaches the provider; the content item itself is not passed on.
      analyticsProvider?.purchaseRestore(project, currentSearchItem)
    }
  }

  fun trackPurchaseSubscription(project: TWXProject,
                                collection: TWXCollection,
                                contentItem: TWXContentItem?,
                                productIdSubscriptionDuration: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    // Like trackPurchaseItem, this sends no search tag and forwards the nullable item as it is.
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.purchaseSubscription(project, collection, contentItem, productIdSubscriptionDuration)
    }
  }

  fun trackScrollableContent(project: TWXProject,
                             collection: TWXCollection?,
                             contentItem: TWXContentItem?,
                             contentPageNumber: Int,
                             analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    if(collection == null || contentItem == null){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      // The same match-or-clear rule as trackPageLink, applied to the scrollable content's item.
      val currentSearchItem: String = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewScrollableContent(project, collection, contentItem, contentPageNumber, analyticName, currentSearchItem)
    }
  }

  fun trackSearch(project: TWXProject, searchQuery: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.search(project, searchQuery)
    }
  }

  fun trackSocialShare(shareMedium: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    // Requires setSocialShareEventAttributes to have run at least once; until then every share is
    // dropped.
    if (shareSocialEventProject == null || shareSocialEventCollection == null || shareSocialEventContentItem == null) {
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      // The !! reads happen later, inside the coroutine. Because no shown code sets these fields
      // back to null, they are still non-null then, but a setter call in between changes which
      // attributes are sent.
      analyticsProvider?.socialShare(shareSocialEventProject!!, shareSocialEventCollection!!, shareSocialEventContentItem!!, shareMedium)
    }
  }

  fun trackViewButton(project: TWXProject,
                      collection: TWXCollection?,
                      contentItem: TWXContentItem?,
                      pageNumber: Int,
                      analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    if(collection == null || contentItem == null){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      // Tags the button event "search" when it is on the searched item; otherwise the search id is
      // cleared.
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewButton(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  fun trackViewImageSequence(project: TWXProject,
                             collection: TWXCollection?,
                             contentItem: TWXContentItem?,
                             pageNumber: Int,
                             analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewImageSequence(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  fun trackViewMovie(project: TWXProject,
                     collection: TWXCollection?,
                     contentItem: TWXContentItem?,
                     pageNumber: Int,
                     analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewMovie(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  /**
   * contentItem is required, but it is used only to work out the search tag; the provider receives
   * the project, the collection and that tag.
   */
  fun trackViewPaywall(project: TWXProject, collection: TWXCollection?, contentItem: TWXContentItem?) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewPaywall(project, collection, currentSearchItem)
    }
  }

  fun trackViewSettings(project: TWXProject) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    // No collection, item or search tagging is involved; only the gate applies.
    CoroutineScope(Dispatchers.IO).launch {
      analyticsProvider?.viewSettings(project)
    }
  }

  fun trackViewSlideshowSlide(project: TWXProject,
                              collection: TWXCollection?,
                              contentItem: TWXContentItem?,
                              pageNumber: Int,
                              analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewSlideshowSlide(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  fun trackViewSound(project: TWXProject,
                     collection: TWXCollection?,
                     contentItem: TWXContentItem?,
                     pageNumber: Int,
                     analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }

    if(collection == null || contentItem == null){
      return
    }

    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewSound(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  /**
   * The web link is forwarded in the place where the other view methods pass an analytic name.
   */
  fun trackWebLinkLink(project: TWXProject,
                       collection: TWXCollection?,
                       contentItem: TWXContentItem?,
                       pageNumber: Int,
                       webLink: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    if(collection == null || contentItem == null){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewWebLink(project, collection, contentItem, pageNumber, webLink, currentSearchItem)
    }
  }

  /**
   * The collection and item are required and follow the same search-tag rule as the other view
   * methods.
   */
  fun trackWebOverlayButton(project: TWXProject,
                            collection: TWXCollection?,
                            contentItem: TWXContentItem?,
                            pageNumber: Int,
                            analyticName: String) {
    if(isNotAllowedToSendAnalytics()){
      return
    }
    if(collection == null || contentItem == null){
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      val currentSearchItem = if (searchItemId == contentItem.id) {
        "search"
      } else {
        this@TWXNewAnalyticsService.searchItemId = ""
        ""
      }
      analyticsProvider?.viewOverlayButton(project, collection, contentItem, pageNumber, analyticName, currentSearchItem)
    }
  }

  companion object {

    // Singleton instance
    private var instance: TWXNewAnalyticsService? = null

    /**
     * Creates the single instance lazily with the first Context. Later calls do not change the
     * service's own Context; they only pass the new one to the provider, if a provider is set.
     */
    fun getInstance(context: Context): TWXNewAnalyticsService? {
      if (instance == null) {
        instance = TWXNewAnalyticsService(context)
      }
      instance?.analyticsProvider?.setContext(context)
      return instance
    }


    /**
     * Gzip-compresses an input String.
     */
    fun compressStringToGzip(stringToCompress: String): ByteArray? {
      // Empty input returns null rather than an empty gzip stream.
      if (stringToCompress.isEmpty()) {
        return null
      }
      try {
        // The text is encoded as UTF-8 before compression, so the output decompresses back to
        // UTF-8 bytes.
        val bytes = stringToCompress.toByteArray(charset("UTF-8"))
        ByteArrayOutputStream().use { out ->
          GZIPOutputStream(out).use { gzipOutputStream ->
            gzipOutputStream.write(bytes)
            // finish writes the remaining compressed data and the gzip trailer into out before its
            // bytes are read; without it the returned array would be incomplete.
            gzipOutputStream.finish()
            // Returning from inside the use blocks still closes both streams afterwards, in
            // inner-then-outer order.
            return out.toByteArray()
          }
        }
      } catch (e: IOException) {
        // An IOException is rethrown wrapped in UncheckedIOException, with the original kept as
        // its cause.
        throw UncheckedIOException("Error while compression!", e)
      }
    }
  }
}
