package com.allalin.pdflibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;
import okhttpdownloader.OkHttp3Downloader;

// The PDF reader: a toolbar as the options describe it above the pages of the PDF (TWXViewFragment).
public class TWXPdfViewActivity extends AppCompatActivity {
    public static final String EXTRA_PDF_OPTIONS = "com.allalin.EXTRA_PDF_OPTIONS";
    private static boolean picassoReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("secureWhenInBackground", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_twx_pdf_view);
        TWXPdfReaderOptions options = getIntent().getParcelableExtra(EXTRA_PDF_OPTIONS, TWXPdfReaderOptions.class);
        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        toolbar.setBackgroundColor(options.toolbarColor);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        toolbar.getNavigationIcon().setTint(options.toolbarIconTintColor);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView title = findViewById(R.id.pdf_title);
        title.setText(options.title);
        title.setTextColor(options.toolbarTextColor);
        if (options.titleSize > 0) {
            title.setTextSize(options.titleSize);
        }
        if (options.titleTypefacePath != null) {
            title.setTypeface(Typeface.createFromFile(options.titleTypefacePath));
        }
        if (savedInstanceState == null) {
            TWXViewFragment fragment = new TWXViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.pdf_pages, fragment).commit();
        }
    }

    // The reader needs nothing back from the screens it starts.
    public static void onResultReceived(d.a_2 result) {
    }

    // Picasso asks TWXPicassoHandler first, so PDF pages load like images; remote PDFs come through
    // the same downloader.
    static synchronized void setUpPicasso(Context context) {
        if (picassoReady) {
            return;
        }
        TWXPicassoHandler handler = TWXPicassoHandler.Companion.getInstance(context);
        OkHttp3Downloader downloader = new OkHttp3Downloader(new OkHttpClient());
        handler.setDownloader(downloader);
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(handler).downloader(downloader).build());
        picassoReady = true;
    }
}
