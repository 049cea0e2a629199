/*
 * Remembers a page number for each PDF URL in the app-private SharedPreferences file "pdfPages",
 * one int per URL key. Callers save with includePageStatus and read back with getPageNumber
 * through the single static Companion instance.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TWXPdfPagesHandler {

    private static final String TWX_PDF_PAGES_PREFERENCES = "pdfPages";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getPageNumber(final String url, final Context context) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(context, "context");
            // Gives -1 when nothing was saved for this exact URL string, so callers can tell "no
            // saved page" from a real number.
            return context.getSharedPreferences(TWXPdfPagesHandler.TWX_PDF_PAGES_PREFERENCES, Context.MODE_PRIVATE).getInt(url, -1);
        }

        public final void includePageStatus(final String url, final int pageNumber, final Context context) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences.Editor edit = context.getSharedPreferences(TWXPdfPagesHandler.TWX_PDF_PAGES_PREFERENCES, Context.MODE_PRIVATE).edit();
            edit.putInt(url, pageNumber);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later getPageNumber sees the new value; saving again for the same
            // URL replaces the old one.
            edit.apply();
        }
    }
}
