/*
 * Builds a vertical layout of a message and two buttons, using the host's content item, collection
 * and project. Buy builds a purchase option, for the item when there is one and for the collection
 * otherwise. It runs the purchase through TWXPurchaseRepository and handles the status on the UI
 * thread. Restore asks TWXRestorePurchaseRepo to restore and shows its answer without closing. A
 * result of RESULT_OK from a screen opened elsewhere in the dialog is passed on by onResult, which
 * closes the paywall too.
 */
package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import billing.PurchaseStatus
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.purchase.TWXPurchaseRepository
import com.allalin.articlelibrary.data.purchase.TWXRestorePurchaseRepo
import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback
import com.allalin.articlelibrary.ui.TWXAlerter
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService

// Tells that the item (or collection) must be bought, and buys it in the store; closes once it is bought.
// It also restores what the store knows was bought, and says what came back.
class TWXPaywallFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = activity as TWXBaseActivity
        val item = host.contentItem
        val collection = host.collection
        // The first title found among item, collection and project, else an empty string. It is
        // used in the text and as both name fields of the option.
        val name = item?.title ?: collection?.title ?: host.project?.title ?: ""
        val layout = LinearLayout(host)
        layout.orientation = LinearLayout.VERTICAL
        val text = TextView(host)
        text.text = getString(R.string.paywall_text, name)
        layout.addView(text)
        val buy = Button(host)
        buy.setText(R.string.paywall_buy)
        buy.setOnClickListener {
            // The item wins. With both an item and a collection, the item's productIdentifier is
            // bought, and the collection id is sent along.
            val option = if (item != null) {
                TWXNewPurchaseOption.Companion(null).optionWithContentItem(name, item.productIdentifier, collection?.id, name, null)
            } else {
                // Without an item, the collection's productIdentifier is bought. Both values are
                // null when there is no collection either.
                TWXNewPurchaseOption.Companion(null).optionWithCollection(name, collection?.productIdentifier, collection?.id, name, null)
            }
            // Needs a project, which host.project!! enforces. Only the status reported to the
            // callback is used.
            TWXPurchaseRepository(host, host.project!!.id).buy(host, option) { _, status ->
                host.runOnUiThread {
                    if (status == PurchaseStatus.PURCHASED) {
                        val analytics = TWXNewAnalyticsService.getInstance(host)
                        // Analytics are sent only when a collection is known, so buying an item
                        // with no collection is not tracked.
                        if (collection != null) {
                            // A subscription is tracked with its product id, or "" when that is
                            // null; any other type is tracked as an item purchase.
                            if (option.type == TWXNewPurchaseOption.TWX_PURCHASE_TYPE_SUB) {
                                analytics?.trackPurchaseSubscription(host.project!!, collection, item, option.productIdentifier ?: "")
                            } else {
                                analytics?.trackPurchaseItem(host.project!!, collection, item)
                            }
                        }
                        host.setResult(Activity.RESULT_OK)
                        host.finish()
                    } else {
                        // Any status other than PURCHASED shows the same message, and the paywall
                        // stays open.
                        TWXAlerter.showError(R.string.paywall_unavailable, host)
                    }
                }
            }
        }
        layout.addView(buy)
        val restore = Button(host)
        restore.setText(R.string.paywall_restore)
        restore.setOnClickListener {
            TWXRestorePurchaseRepo(host, host.project!!, object : TWXRetroCallback<Void> {
                // A response with any code shows paywall_restored through the same alert call used
                // for errors. The paywall stays open either way.
                override fun onResponse(code: Int, result: Void?) = host.runOnUiThread { TWXAlerter.showError(R.string.paywall_restored, host) }

                override fun onFailure(error: Throwable) = host.runOnUiThread { TWXAlerter.showError(error.message, host) }
            }).restore()
            // Tracked when the restore starts, before its answer arrives.
            TWXNewAnalyticsService.getInstance(host)?.trackPurchaseRestore(host.project!!, item)
        }
        layout.addView(restore)
        return layout
    }

    companion object {
        // A purchase or sign-in made elsewhere lifts the paywall: it closes with that answer.
        @JvmStatic
        fun onResult(fragment: TWXPaywallFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // The child's result code goes on to the caller, who sees the paywall close with
                // RESULT_OK.
                fragment.activity.setResult(result.resultCode)
                fragment.activity.finish()
            }
        }
    }
}
