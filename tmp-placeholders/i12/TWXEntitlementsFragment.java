// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.dialog.fragment;

public class TWXEntitlementsFragment {
}
