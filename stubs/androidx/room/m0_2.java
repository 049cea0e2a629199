// Stand-in for a measurement library lambda filed under Room's short names: kind 12 stores an upload status at the service.
package androidx.room;

import app.adapter.ServiceTarget;
import app.adapter.UploadResult;

public final class m0_2 implements Runnable {
    private final int kind;
    private final Object target;
    private final Object value;

    public m0_2(int kind, Object service, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((ServiceTarget) target).storeUploadStatus((UploadResult) value);
        }
    }
}
