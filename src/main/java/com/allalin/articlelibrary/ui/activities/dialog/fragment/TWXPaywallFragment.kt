package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.ui.TWXAlerter
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// Tells that the collection or item must be bought; without a store that sells it, buying is refused.
class TWXPaywallFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = activity as TWXBaseActivity
        val layout = LinearLayout(host)
        layout.orientation = LinearLayout.VERTICAL
        val text = TextView(host)
        text.text = getString(R.string.paywall_text, host.contentItem?.title ?: host.collection?.title ?: host.project?.title ?: "")
        layout.addView(text)
        val buy = Button(host)
        buy.setText(R.string.paywall_buy)
        buy.setOnClickListener { TWXAlerter.showError(R.string.paywall_unavailable, host) }
        layout.addView(buy)
        return layout
    }
}
