// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.dialog.fragment;

public class TWXEntitlementsFragment$handleUrls$1 {
    public static void handleUrl(TWXEntitlementsFragment fragment, String url, com.allalin.articlelibrary.data.room.TWXDatabase database) { }
}
