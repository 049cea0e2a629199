// Stand-in for androidx.core's NotificationCompat.Builder, building through
// android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static final class Builder {
        private final Context context;
        private final String channelId;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public CharSequence mSubText;
        public int mProgressMax;
        public int mProgress;
        private int flags;
        // The notification's fixed parts, such as its icon.
        public final Notification mNotification = new Notification();

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /**
         * Private in androidx, where it sets mNotification.flags; here build ORs these bits in.
         */
        public void setFlag(int mask, boolean on) {
            flags = on ? flags | mask : flags & ~mask;
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public Notification build() {
            // Of mNotification only the icon is used; androidx copies its other fields too.
            Notification notification = new Notification.Builder(context, channelId)
                    .setContentTitle(mContentTitle).setContentText(mContentText).setSubText(mSubText)
                    .setProgress(mProgressMax, mProgress, false).setSmallIcon(mNotification.icon).build();
            notification.flags |= flags;
            return notification;
        }
    }
}
