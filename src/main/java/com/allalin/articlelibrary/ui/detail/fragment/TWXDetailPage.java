/*
 * onCreate takes the project, collection, item id and page number from the arguments. onCreateView
 * puts a progress wheel into a fresh layout and looks the item up through the database helper,
 * starting preload downloads in the same task. When the item arrives, showContent either waits for
 * its download through the download subscription or goes straight to showLoaded. showLoaded calls
 * the subclass hook onCreateContentCompleteView and, if TWXDetailViewPager shows this page,
 * onLoad. A missing item or a failed download replaces the layout's content with a message.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.id3.ActionRouter;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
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
 * content item (downloading a packaged one not on the device, and starting the downloads of the
 * preload ids), then lets the page build its content (onCreateContentCompleteView) and, when it is
 * the visible page, load it (onLoad).
 */
public class TWXDetailPage extends Fragment implements TWXDownloadSubscribe.TWXDownloaderSubscriber {
    private TWXProject project;
    private TWXCollection collection;
    private String contentItemId;
    private int pageNumber;
    private TWXContentItem contentItem;
    private RelativeLayout mainLayout;
    private View loadingLayout;
    private TWXDetailViewPager detailViewPager;
    /**
     * Registered during construction, as the result API requires. resultCallback is called from
     * here, before a subclass's own fields are set, so overrides must not use those fields.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback());

    // Where the results of the screens the page starts go.
    protected ActivityResultCallback<? super ActivityResult> resultCallback() {
        return new ActionRouter(14);
    }

    // The arguments every page reads.
    public static <T extends TWXDetailPage> T withArguments(T page, int position, TWXProject project, TWXCollection collection,
                                                            TWXCollectionStyle style, String contentItemId, int pageNumber,
                                                            ArrayList<String> preloadContentItemIds) {
        // These keys must match the ones read in onCreate and preload.
        Bundle args = new Bundle();
        args.putParcelable("project", project);
        args.putParcelable("collection", collection);
        args.putParcelable("style", style);
        args.putString("contentItemId", contentItemId);
        args.putInt("position", position);
        args.putInt("page_number", pageNumber);
        args.putStringArrayList("preloadContentItemIds", preloadContentItemIds);
        // Returns the same page, typed as it was passed, for chaining.
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields stay null and 0.
        if (args != null) {
            // This typed form of getParcelable needs Android 13 (API 33) or later.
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
        // The query starts the preload downloads before reading this page's item.
        TWXDatabaseHelper.INSTANCE.executeTask(getActivity(), new RoomCallback<TWXContentItem>() {
            @Override
            public TWXContentItem executeQuery(TWXDatabase database) {
                preload(database);
                return database.itemDao().getById(contentItemId);
            }

            @Override
            public void onResult(TWXContentItem item) {
                // The result can arrive after the page has left its activity, and it is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                contentItem = item;
                // A missing item shows an error in place of the wheel.
                if (item == null) {
                    onContentItemError(getString(R.string.error_no_content_available));
                    return;
                }
                showContent();
            }
        });
        return mainLayout;
    }

    // Shows the item, downloading it first when it is packaged and not on the device.
    public void showContent() {
        // The subscription comes before the download request so the finishing update is not
        // missed; showLoaded then runs from onDownloadArticleUpdate.
        if (contentItem.isPackaged() && !contentItem.isDownloaded(getActivity())) {
            TWXDownloadSubscribe.INSTANCE.subscribe(this);
            TWXDownloadManager.INSTANCE.getJobManager(getActivity()).downloadArticle(contentItem.getId(), project, collection, contentItem, false);
            return;
        }
        showLoaded();
    }

    private void showLoaded() {
        onCreateContentCompleteView();
        // TWXDetailViewPager sets itself on the page before committing it, so a page it shows
        // passes this check; a page without a pager never gets onLoad.
        if (detailViewPager != null && detailViewPager.isFragmentVisible(this)) {
            onLoad();
        }
    }

    // Starts the downloads of the other items the page names, those packaged and not on the device.
    private void preload(TWXDatabase database) {
        // Preloading needs both the id list and an attached activity; without either, nothing is
        // preloaded.
        ArrayList<String> ids = getArguments() == null ? null : getArguments().getStringArrayList("preloadContentItemIds");
        // The application context gives the download jobs a context that is not the activity.
        Context context = getActivity() == null ? null : getActivity().getApplicationContext();
        if (ids == null || context == null) {
            return;
        }
        for (String id : ids) {
            TWXContentItem item = database.itemDao().getById(id);
            // Items missing from the database, items that are not packaged and items already
            // downloaded are skipped.
            if (item != null && item.isPackaged() && !item.isDownloaded(context)) {
                TWXDownloadManager.INSTANCE.getJobManager(context).downloadArticle(id, project, collection, item, false);
            }
        }
    }

    // The job reuses its update object, so it is read as it arrives.
    @Override
    public void onDownloadArticleUpdate(TWXArticleUpdate update) {
        // Stage 112 is handed to onDownloadFailed, which does its own item check. The method then
        // goes on, and such an update stops at the stage test below.
        if (update.getStage() == 112) {
            onDownloadFailed(update);
        }
        // Only the finished stage (4) of this page's item goes further; updates for other items,
        // such as preloads, are ignored.
        if (update.getStage() != 4 || contentItem == null || !update.getItem().getId().equals(contentItem.getId())) {
            return;
        }
        // Unsubscribing first keeps a later update from building the content a second time.
        TWXDownloadSubscribe.INSTANCE.remove(this);
        if (getActivity() != null) {
            // Posted to the main thread, where attachment is checked again because the page may
            // leave before the post runs.
            getActivity().runOnUiThread(() -> {
                if (getActivity() != null) showLoaded();
            });
        }
    }

    @Override
    public void onDownloadFailed(TWXArticleUpdate update) {
        // A failure of another item leaves this page waiting.
        if (contentItem == null || !update.getItem().getId().equals(contentItem.getId())) {
            return;
        }
        TWXDownloadSubscribe.INSTANCE.remove(this);
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (getActivity() != null) onContentItemError(getString(R.string.error_could_not_open));
            });
        }
    }

    @Override
    public void onDownloadOfflineComplete(String downloadId) {
    }

    @Override
    public void onDestroy() {
        // A page destroyed mid-download stops listening; the download itself is not cancelled
        // here.
        TWXDownloadSubscribe.INSTANCE.remove(this);
        super.onDestroy();
    }

    // A progress wheel until the content is there.
    public void onCreateLoadView() {
        // Kept in loadingLayout so subclasses can find the wheel; onContentItemError removes it
        // along with everything else.
        loadingLayout = new ProgressBar(getActivity());
        mainLayout.addView(loadingLayout, centered());
    }

    /**
     * Hook for subclasses to build the content once the item is available; here it does nothing
     * and leaves the wheel in place.
     */
    public void onCreateContentCompleteView() {
    }

    // The page became the visible one.
    public void onLoad() {
    }

    // The page stopped being the visible one.
    public void onUnload() {
    }

    /**
     * Subclasses return true when they handle back themselves; the base page never does.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onContentItemError(String message) {
        // Before onCreateView there is no layout, and the message is dropped.
        if (mainLayout == null) {
            return;
        }
        // Replaces the wheel or any content with a centered message.
        mainLayout.removeAllViews();
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        mainLayout.addView(text, centered());
    }

    // The detail pages need nothing back from the screens they start.
    public static void onResultReceived(ActivityResult result) {
        TWXLogger.INSTANCE.info("Screen returned " + result.getResultCode());
    }

    /**
     * Returns fresh params on each call, one set for each view added.
     */
    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    private ActionBar actionBar() {
        // Uses the platform action bar, which is null when the page is detached or the activity
        // has none; the show, hide and toggle methods then do nothing.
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

    /**
     * Subclasses and TWXArticlePages start screens with this launcher, so the results reach
     * resultCallback.
     */
    public ActivityResultLauncher<Intent> getLauncher() {
        return launcher;
    }

    public TWXDetailViewPager getDetailViewPager() {
        return detailViewPager;
    }

    /**
     * Set by TWXDetailViewPager.show before the page's transaction commits.
     */
    public void setDetailViewPager(TWXDetailViewPager detailViewPager) {
        this.detailViewPager = detailViewPager;
    }
}
