/*
 * Lists the pages of a PDF as a scrolling column of images. onCreateView opens the document,
 * records each page's width and height, and builds a ListView over them; on any failure it returns
 * an error text instead. The adapter sizes each row by the page's aspect ratio and asks Picasso
 * for a URI made of the path, page index and password, which the handler installed by setUpPicasso
 * serves. The start page comes from the options or from a stored position, and onPause writes the
 * first visible page back. pages is left null when the error view is shown, and onPause checks for
 * that.
 */
package com.allalin.pdflibrary;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.allalin.articlelibrary.data.room.dao.ResultHandler;
import com.allalin.pdflibrary.handler.TWXPdfPagesHandler;
import com.allalin.pdflibrary.models.TWXPdfContainer;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;
import com.squareup.picasso.Picasso;

// The pages of a PDF one below the other, each rendered through Picasso (TWXPicassoHandler) at the
// list's width; opens at the page asked, or where reading stopped when positions are kept.
public class TWXViewFragment extends Fragment {
    /**
     * Set in onCreateView and used later by the adapter and onPause.
     */
    private TWXPdfReaderOptions options;
    private boolean savePosition;
    /**
     * Stays null when the document could not be opened.
     */
    private ListView pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        options = getArguments().getParcelable(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, TWXPdfReaderOptions.class);
        savePosition = getArguments().getBoolean("savePdfReadPosition");
        // One {width, height} pair per page in PDF units; the rows use only their ratio.
        float[][] sizes;
        try {
            // Throws when the SDK refuses its licence: then no page can be drawn.
            TWXPdfViewActivity.setUpPicasso(getActivity().getApplicationContext());
            // A file that is not a PDF, or a password that does not open it, makes TWXPdfContainer
            // throw, and the catch below handles it.
            PDFDoc doc = new TWXPdfContainer(options.path, options.password).getDoc();
            sizes = new float[doc.getPageCount()][];
            for (int i = 0; i < sizes.length; i++) {
                PDFPage page = doc.getPage(i);
                sizes[i] = new float[]{page.getWidth(), page.getHeight()};
            }
        } catch (Exception e) {
            TextView error = new TextView(getActivity());
            error.setText(R.string.pdf_error);
            error.setGravity(Gravity.CENTER);
            return error;
        }
        pages = new ListView(getActivity());
        // focusBackground shows around the page rows, while backgroundColor fills each page row
        // until its image arrives.
        pages.setBackgroundColor(options.focusBackground);
        pages.setAdapter(new PageAdapter(sizes));
        int page = options.page;
        // -1 stands for "nothing stored" when positions are not kept, and the check below never
        // uses it.
        int stored = savePosition ? TWXPdfPagesHandler.Companion.getPageNumber(options.path, getActivity()) : -1;
        // The stored position counts when no particular page is asked for.
        if (page == 0 && stored >= 0) {
            page = stored;
        }
        // Clamped to the last page: page 12 of a 10-page document selects 9. For an empty document
        // the bound is -1.
        pages.setSelection(Math.min(page, sizes.length - 1));
        return pages;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (savePosition && pages != null) {
            // Row positions equal page indexes, so the first visible row is the page number that
            // onCreateView reads back next time.
            TWXPdfPagesHandler.Companion.includePageStatus(options.path, pages.getFirstVisiblePosition(), getActivity());
        }
    }

    // The reader needs nothing back from the screens it starts.
    public static void onResult(TWXViewFragment fragment, ActivityResult result) {
    }

    /**
     * Passes the value straight on to the handler's onResult.
     */
    public static void onTaskSuccess(ResultHandler handler, Object value) {
        handler.onResult(value);
    }

    /**
     * Each item is one page's size pair; the image is loaded in getView.
     */
    private final class PageAdapter extends BaseAdapter {
        private final float[][] sizes;

        PageAdapter(float[][] sizes) {
            this.sizes = sizes;
        }

        @Override
        public int getCount() {
            return sizes.length;
        }

        @Override
        public Object getItem(int position) {
            return sizes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only an ImageView is reused; other recycled views are replaced.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getActivity());
            // Before the first layout the list's width is 0, so the screen width is used instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            // For a list 1080 px wide and a 612×792 page: 1080 × 792 / 612 ≈ 1397.6, rounded to
            // 1398.
            int height = Math.round(width * sizes[position][1] / sizes[position][0]);
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            view.setBackgroundColor(options.backgroundColor);
            // Clears the previous page's bitmap from a reused row so it does not show until the
            // new image loads.
            view.setImageDrawable(null);
            // The page index and password go into the URI for the registered handler. The image is
            // resized to the row's exact size, and RGB_565 takes two bytes per pixel instead of
            // four.
            Picasso.get().load(Uri.parse(options.path + "?page=" + position + "&password=" + options.password))
                    .resize(width, height).config(Bitmap.Config.RGB_565).into(view, null);
            return view;
        }
    }
}
