package com.allalin.articlelibrary.ui.activities.dialog.fragment

import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// The project's entitlement (sign-in) page.
class TWXEntitlementsFragment : TWXWebsiteFragment() {
    override fun url(): String? = (activity as TWXBaseActivity).project?.entitlementsUrl
}
