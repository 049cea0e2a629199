/*
 * Wraps the two search endpoints as blocking Retrofit calls. Both must run off the main thread,
 * and network errors reach the caller as IOException.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.model.SearchModel;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class SearchCalls extends TWXRetrofitBase {

    public static final SearchCalls INSTANCE = new SearchCalls();

    /**
     * Downloads the search database synchronously.
     */
    public final Response<ResponseBody> downloadSearchDb(Context context, String appKey, Map<String, String> baseValues) throws IOException {
        Companion companion = TWXRetrofitBase.Companion;
        // The raw Response is returned rather than its body, so the caller must check the status
        // and close the body.
        Call<ResponseBody> call = companion.getSearchBufferedApi(context).downloadSearchDb(appKey, baseValues);
        Intrinsics.checkNotNull(call);
        return call.execute();
    }

    private SearchCalls() {
    }

    /**
     * Performs a synchronous search
     */
    public final SearchModel searchSync(Context context, String appKey, String version, String query) throws IOException {
        Companion companion = TWXRetrofitBase.Companion;
        Call<SearchModel> call = companion.getSearchApi(context).search(appKey, version, query);
        Intrinsics.checkNotNull(call);

        Response<SearchModel> resp = call.execute();

        // Retrofit returns a null body for a non-2xx status. An HTTP error therefore comes back as
        // null rather than as an exception.
        return resp.body();
    }
}
