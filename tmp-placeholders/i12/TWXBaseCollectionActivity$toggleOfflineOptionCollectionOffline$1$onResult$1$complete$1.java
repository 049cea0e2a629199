// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.base;

public class TWXBaseCollectionActivity$toggleOfflineOptionCollectionOffline$1$onResult$1$complete$1 {
    public static void updateItems(java.util.List items, com.allalin.articlelibrary.data.room.TWXDatabase database, TWXBaseCollectionActivity activity) { }
}
