package com.allalin.articlelibrary.ui.detail.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager;

import java.util.ArrayList;

/**
 * Base of the pages of a detail collection. It reads its arguments, shows a loading view, loads its
 * content item, then lets the page build its content (onCreateContentCompleteView) and, when it is
 * the visible page, load it (onLoad).
 */
public class TWXDetailPage extends Fragment {
    private TWXProject project;
    private TWXCollection collection;
    private String contentItemId;
    private int pageNumber;
    private TWXContentItem contentItem;
    private RelativeLayout mainLayout;
    private View loadingLayout;
    private TWXDetailViewPager detailViewPager;

    // The arguments every page reads.
    public static <T extends TWXDetailPage> T withArguments(T page, int position, TWXProject project, TWXCollection collection,
                                                            TWXCollectionStyle style, String contentItemId, int pageNumber,
                                                            ArrayList<String> preloadContentItemIds) {
        Bundle args = new Bundle();
        args.putParcelable("project", project);
        args.putParcelable("collection", collection);
        args.putParcelable("style", style);
        args.putString("contentItemId", contentItemId);
        args.putInt("position", position);
        args.putInt("page_number", pageNumber);
        args.putStringArrayList("preloadContentItemIds", preloadContentItemIds);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            project = args.getParcelable("project", TWXProject.class);
            collection = args.getParcelable("collection", TWXCollection.class);
            contentItemId = args.getString("contentItemId");
            pageNumber = args.getInt("page_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = new RelativeLayout(getActivity());
        onCreateLoadView();
        TWXDatabaseHelper.INSTANCE.executeTask(getActivity(), new RoomCallback<TWXContentItem>() {
            @Override
            public TWXContentItem executeQuery(TWXDatabase database) {
                return database.itemDao().getById(contentItemId);
            }

            @Override
            public void onResult(TWXContentItem item) {
                if (getActivity() == null) {
                    return;
                }
                contentItem = item;
                if (item == null) {
                    onContentItemError(getString(R.string.error_no_content_available));
                    return;
                }
                onCreateContentCompleteView();
                if (detailViewPager != null && detailViewPager.isFragmentVisible(TWXDetailPage.this)) {
                    onLoad();
                }
            }
        });
        return mainLayout;
    }

    // A progress wheel until the content is there.
    public void onCreateLoadView() {
        loadingLayout = new ProgressBar(getActivity());
        mainLayout.addView(loadingLayout, centered());
    }

    public void onCreateContentCompleteView() {
    }

    // The page became the visible one.
    public void onLoad() {
    }

    // The page stopped being the visible one.
    public void onUnload() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onContentItemError(String message) {
        if (mainLayout == null) {
            return;
        }
        mainLayout.removeAllViews();
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        mainLayout.addView(text, centered());
    }

    // The detail pages need nothing back from the screens they start.
    public static void onResultReceived(d.a_2 result) {
        TWXLogger.INSTANCE.info("Screen returned " + result.a);
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    private ActionBar actionBar() {
        return getActivity() == null ? null : getActivity().getActionBar();
    }

    public void onDetailPageShowNavigationTools() {
        if (actionBar() != null) actionBar().show();
    }

    public void onDetailPageHideNavigationTools() {
        if (actionBar() != null) actionBar().hide();
    }

    public void onDetailPageToggleNavigationTools() {
        if (actionBar() == null) {
            return;
        }
        if (actionBar().isShowing()) actionBar().hide();
        else actionBar().show();
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public TWXProject getProject() {
        return project;
    }

    public TWXCollection getCollection() {
        return collection;
    }

    public TWXContentItem getContentItem() {
        return contentItem;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public View getLoadingLayout() {
        return loadingLayout;
    }

    public TWXDetailViewPager getDetailViewPager() {
        return detailViewPager;
    }

    public void setDetailViewPager(TWXDetailViewPager detailViewPager) {
        this.detailViewPager = detailViewPager;
    }
}
