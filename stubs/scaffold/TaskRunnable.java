// Build scaffold for the first-commit TaskRunnable (excluded until issue 15 builds it): its kinds 13 and 14 as written there; delete this file then.
package com.allalin.articlelibrary.data.purchase;

import app.adapter.TaggedHolder;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                HttpCall call = (HttpCall) ((TaggedHolder) first).secondary;
                if (call.state.isCanceled()) {
                    ((HttpCallback) second).onFailure(call, new IOException("Canceled"));
                } else {
                    ((HttpCallback) second).onResponse(call, (HttpResponse) third);
                }
                return;
            case 14:
                ((HttpCallback) second).onFailure((HttpCall) ((TaggedHolder) first).secondary, (Throwable) third);
                return;
        }
    }
}
