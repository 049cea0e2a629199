package com.allalin.articlelibrary.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService

// Told by the share chooser which app was picked; reports it as the social share medium.
class ApplicationSelectorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) ?: return
        TWXNewAnalyticsService.getInstance(context)?.trackSocialShare(component.packageName)
    }
}
