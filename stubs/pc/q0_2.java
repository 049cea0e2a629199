// Stand-in for Retrofit's Response under its short name: the real response's parts as fields.
package pc;

import okhttp3.ResponseBody;
import retrofit2.Response;
import xb.i0;
import xb.l0_2;

public final class q0_2<T> {
    // raw response
    public final i0 a;
    // body
    public final T b;
    // errorBody
    public final l0_2 c;

    @SuppressWarnings("unchecked")
    public q0_2(Response<ResponseBody> response) {
        this.a = new i0(response.raw());
        this.b = response.body() == null ? null : (T) new l0_2(response.body());
        this.c = response.errorBody() == null ? null : new l0_2(response.errorBody());
    }
}
