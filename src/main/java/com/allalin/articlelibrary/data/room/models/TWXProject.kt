/*
 * Holds one project's settings as mutable properties: branding colours and fonts, entitlement
 * login and logout texts, style ids for the search, downloads and library screens, and flags for
 * the menu, privacy, app prompts and PDFs. The object crosses a Parcel as one JSON string built by
 * the shared Gson of TWXParcels, which writes lastVisit and nextFullReload as their time values.
 * Because the constructor takes every property with no defaults, adding a column means changing
 * each call site that builds a project.
 */
package com.allalin.articlelibrary.data.room.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * A project of the distribution platform, one row of the projects table. The constructor order is
 * the column order of TWXProjectsDao_Impl.
 */
class TWXProject(
    var id: String,
    var titleFontId: String?,
    var isFavourite: Boolean,
    var lastVisit: Date?,
    var qrCodeUri: String?,
    var name: String?,
    var mode: String?,
    var jsonEtag: String?,
    var resourceEtag: String?,
    var title: String?,
    var subscriptionType: String?,
    var summary: String?,
    var logoUrl: String?,
    var navBarForegroundColor: String?,
    var navBarBackgroundColor: String?,
    var navBarTintColor: String?,
    var appTintColor: String?,
    var supportEmail: String?,
    var promptForAppStoreRating: Boolean,
    var promptForAppUpdates: Boolean,
    var allowSocialSharing: Boolean,
    var googleAnalyticsKey: String?,
    var nextFullReload: Date?,
    var supportedOrientations: String?,
    var entitlementsUrl: String?,
    var entitlementsUrlStyle: String?,
    var entitlementsAutoLogout: Boolean,
    var entitlementsLoginTitle: String?,
    var entitlementsLogoutTitle: String?,
    var entitlementToken: String?,
    var titleFontSize: Float,
    var offlineMode: Boolean,
    var privacyPolicyButtonTitle: String?,
    var privacyPolicyUrl: String?,
    var keepAllDataOffline: Boolean,
    var entitlementsLoginDescription: String?,
    var entitlementsLogoutDescription: String?,
    var searchCellStyleId: String?,
    var searchCollectionStyleId: String?,
    var downloadsCellStyleId: String?,
    var downloadsCollectionStyleId: String?,
    var libraryCellStyleId: String?,
    var libraryCollectionStyleId: String?,
    var useHamburgerMenu: Boolean,
    var hamburgerMenuWidth: Float,
    var hamburgerMenuHeight: Float,
    var owner: String?,
    var showUnpublished: Boolean,
    var blurWhenInBackground: Boolean,
    var savePdfReadPosition: Boolean,
    var sendFullPdf: Boolean,
) : Parcelable {

    // Both a null token and an empty one count as no token.
    fun hasEntitlementToken(): Boolean = !entitlementToken.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeModel(dest, this)

    companion object {
        // @JvmField makes CREATOR a plain static field, which is where Android looks up a
        // Parcelable's creator by name.
        @JvmField
        val CREATOR = modelCreator<TWXProject>()
    }
}
