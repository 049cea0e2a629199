/*
 * Shows one PDF: reads a TWXPdfReaderOptions extra, styles the toolbar and title from it, and can
 * add a share button. On first creation it adds a TWXViewFragment to pdf_pages and gives it the
 * whole intent extras as arguments, so the fragment reads the same options and flags. setUpPicasso
 * is a one-time, process-wide setup that the fragment calls before it draws any page. The static
 * flag, read and written under the class lock, turns later calls into no-ops.
 */
package com.allalin.pdflibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler;
import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

// The PDF reader: a toolbar as the options describe it (with a share control when they ask) above the pages of the PDF (TWXViewFragment).
public class TWXPdfViewActivity extends AppCompatActivity {
    /**
     * Key under which this activity and TWXViewFragment both read the options; the fragment finds
     * it because the intent extras are copied into its arguments.
     */
    public static final String EXTRA_PDF_OPTIONS = "com.allalin.EXTRA_PDF_OPTIONS";
    /**
     * Shared by every instance in the process and touched only inside the synchronized
     * setUpPicasso.
     */
    private static boolean picassoReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before setContentView, so the window is secure from its first frame; an
        // absent extra reads as false.
        if (getIntent().getBooleanExtra("secureWhenInBackground", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_twx_pdf_view);
        // The options must be present: a missing extra gives null, and the next lines throw a
        // NullPointerException.
        TWXPdfReaderOptions options = getIntent().getParcelableExtra(EXTRA_PDF_OPTIONS, TWXPdfReaderOptions.class);
        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        toolbar.setBackgroundColor(options.toolbarColor);
        // The icon is set first because getNavigationIcon returns null until one exists, and
        // tinting null would throw.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        toolbar.getNavigationIcon().setTint(options.toolbarIconTintColor);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView title = findViewById(R.id.pdf_title);
        title.setText(options.title);
        title.setTextColor(options.toolbarTextColor);
        // A titleSize of 0 keeps the size from the layout; other values are taken as sp.
        if (options.titleSize > 0) {
            title.setTextSize(options.titleSize);
        }
        // Null keeps the typeface from the layout; createFromFile loads a font file from this
        // path.
        if (options.titleTypefacePath != null) {
            title.setTypeface(Typeface.createFromFile(options.titleTypefacePath));
        }
        // A project that shares (or sends full PDFs) gets a share control, whether the pages open or not.
        if (options.toolbarShareButtonVisible) {
            Button share = new Button(this);
            share.setText(R.string.menu_share);
            share.setTextColor(options.toolbarTextColor);
            share.setBackgroundColor(options.toolbarColor);
            // Gravity.END places the button at the trailing end of the toolbar, after the title.
            toolbar.addView(share, new Toolbar.LayoutParams(Gravity.END));
            // The handler is cast once, while the activity is being created, so a handler of
            // another type throws here rather than on a tap.
            TWXPdfHandler handler = (TWXPdfHandler) options.handler;
            share.setOnClickListener(v -> TWXNavigator.INSTANCE.navigateToShare(handler.getProject(), handler.getCollection(),
                    handler.getItem(), this, options.path));
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a second page list.
        if (savedInstanceState == null) {
            TWXViewFragment fragment = new TWXViewFragment();
            // The fragment also receives secureWhenInBackground, savePdfReadPosition and the
            // options under EXTRA_PDF_OPTIONS.
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.pdf_pages, fragment).commit();
        }
    }

    // The reader needs nothing back from the screens it starts.
    public static void onResultReceived(ActivityResult result) {
    }

    // Picasso asks TWXPicassoHandler first, so PDF pages load like images; remote PDFs come through
    // the same downloader.
    static synchronized void setUpPicasso(Context context) {
        if (picassoReady) {
            return;
        }
        TWXPicassoHandler handler = TWXPicassoHandler.Companion.getInstance(context);
        // The handler and Picasso use this one downloader, so remote PDFs and images go through
        // the same OkHttp client.
        OkHttp3Downloader downloader = new OkHttp3Downloader(new OkHttpClient());
        handler.setDownloader(downloader);
        // Picasso accepts only one singleton per process. The flag is set only after this call
        // returns, so if building fails the next call tries again.
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(handler).downloader(downloader).build());
        picassoReady = true;
    }
}
