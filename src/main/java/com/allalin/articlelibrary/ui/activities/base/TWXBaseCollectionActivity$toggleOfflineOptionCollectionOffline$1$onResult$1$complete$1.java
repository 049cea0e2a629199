package com.allalin.articlelibrary.ui.activities.base;

import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;

import java.util.List;

// Once a collection is offline: stores its items as they are now (off the main thread), then the
// screen lists them again.
public final class TWXBaseCollectionActivity$toggleOfflineOptionCollectionOffline$1$onResult$1$complete$1 {
    private TWXBaseCollectionActivity$toggleOfflineOptionCollectionOffline$1$onResult$1$complete$1() {
    }

    public static void updateItems(List items, TWXDatabase database, TWXBaseCollectionActivity activity) {
        database.itemDao().insert((TWXContentItem[]) items.toArray(new TWXContentItem[0]));
        activity.runOnUiThread(activity::reload);
    }
}
