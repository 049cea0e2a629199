// Stand-in for androidx.core's NotificationCompat.Builder under its short name, building through
// android.app.Notification.Builder.
package c0;

import android.app.Notification;
import android.content.Context;

public final class n_2 {
    private final Context context;
    private final String channelId;
    // title, text and sub text
    public CharSequence e;
    public CharSequence f;
    public CharSequence k;
    // progress maximum and value
    public int l;
    public int m;
    private int flags;
    // The notification's fixed parts, such as its icon.
    public final Notification r = new Notification();

    public n_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    // setFlag
    public void c(int mask, boolean on) {
        flags = on ? flags | mask : flags & ~mask;
    }

    // limitCharSequenceLength
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    // build
    public Notification a() {
        Notification notification = new Notification.Builder(context, channelId)
                .setContentTitle(e).setContentText(f).setSubText(k).setProgress(l, m, false)
                .setSmallIcon(r.icon).build();
        notification.flags |= flags;
        return notification;
    }
}
