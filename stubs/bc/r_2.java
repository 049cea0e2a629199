// Stand-in for OkHttp's RealCall under its short name: wraps the real call.
package bc;

import java.io.IOException;

import okhttp3.Call;
import xb.i0;

public final class r_2 implements xb.i {
    private final Call call;

    public r_2(Call call) {
        this.call = call;
    }

    // execute
    public i0 c() throws IOException {
        return new i0(call.execute());
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
