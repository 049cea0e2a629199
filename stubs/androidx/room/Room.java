// Stand-in for Room's entry point.
package androidx.room;

import android.content.Context;

/**
 * No blank-name check, unlike Room.
 */
public final class Room {
    private Room() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> type, String name) {
        return new RoomDatabase.Builder<>(context.getApplicationContext(), type, name);
    }
}
