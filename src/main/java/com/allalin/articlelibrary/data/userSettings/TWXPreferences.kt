package com.allalin.articlelibrary.data.userSettings

import android.content.Context

// Values the app keeps on the device.
object TWXPreferences {
    private const val FILE = "twx_preferences"
    private const val PURCHASES = "purchases"
    private const val PUSH_TOKEN = "push_token"
    private const val SEND_ANALYTICS = "send_analytics_data"

    private fun preferences(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    // Records a bought product, so its content unlocks.
    fun registerPurchase(productIdentifier: String?, context: Context) {
        if (productIdentifier == null) return
        val bought = preferences(context).getStringSet(PURCHASES, emptySet())!! + productIdentifier
        preferences(context).edit().putStringSet(PURCHASES, bought).apply()
    }

    fun isPurchased(productIdentifier: String?, context: Context): Boolean =
        productIdentifier != null && preferences(context).getStringSet(PURCHASES, emptySet())!!.contains(productIdentifier)

    // Whether the user lets the app send analytics; on until turned off.
    fun sendAnalyticsData(context: Context): Boolean = preferences(context).getBoolean(SEND_ANALYTICS, true)

    fun setPushNotificationToken(token: String?, context: Context) =
        preferences(context).edit().putString(PUSH_TOKEN, token).apply()

    // The push token last registered with the platform.
    fun pushNotificationToken(context: Context): String? = preferences(context).getString(PUSH_TOKEN, null)
}
