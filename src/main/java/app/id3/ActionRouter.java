/*
 * Forwards callbacks from several library interfaces to static handlers or to plain work on the
 * arguments, with the int order picking the branch. No target object is kept, so each case acts
 * only on what it is passed. Every switch has a fallback for unlisted orders. onFailure and create
 * ignore order entirely.
 */
package app.id3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import b8.g0_2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.allalin.articlelibrary.data.purchase.TWXPurchaseRepository;
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.collection.downloads.TWXDownloadsActivity;
import com.allalin.articlelibrary.ui.activities.collection.library.TWXLibraryActivity;
import com.allalin.articlelibrary.ui.activities.collection.search.TWXSearchActivity;
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXWebsiteFragment;
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity;
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageWebviewer;
import com.allalin.pdflibrary.TWXPdfViewActivity;

import f2.x0_2;
import f2.z_2;

import j8.q_2;

import java.util.List;
import java.util.concurrent.ExecutorService;

import androidx.media3.common.TrackGroup;

// Callback adapter that forwards each interface call to the handler selected by {@code order}.
public final class ActionRouter implements g0_2, g5.m_2, OnFailureListener, ActivityResultCallback, ComponentFactory, i8.e_2, Consumer, ExtractorsFactory {

    /**
     * Values read by the shown switches are 2 and 3 for purchases, 6 to 16 for activity results,
     * 19 to 25 for apply, 21 for accept and 27 for extractors.
     */
    public final int order;

    public ActionRouter(int index) {
        this.order = index;
    }

    @Override
    public Extractor[] createExtractors() {
        switch (order) {
            case 27:
                // Order 27 gets a single g3.l_2 built from SubtitleParser.Factory.UNSUPPORTED and 16; every other order gets
                // one h3.d_2. Each call returns a new array.
                return new Extractor[]{new g3.l_2(SubtitleParser.Factory.UNSUPPORTED, 16)};
        }
        return new Extractor[]{new h3.d_2()};
    }

    @Override
    public void onPurchasesUpdated(g5.f_2 result, List purchases) {
        // Order 2 and order 3 each call their own repository method. Every other order calls
        // receivePurchaseUpdate with the same arguments.
        switch (order) {
            case 2:
                TWXPurchaseRepository.handlePurchaseUpdate(result, purchases);
                return;
            case 3:
                TWXPurchaseRepository.processPurchaseUpdate(result, purchases);
                return;
        }
        TWXPurchaseRepository.receivePurchaseUpdate(result, purchases);
    }

    @Override
    public Object apply(Object value) {
        switch (order) {
            case 19: {
                Extractor extractor = (Extractor) value;
                // This uses the runtime class of the extractor, so a subclass reports its own
                // simple name.
                return extractor.getClass().getSimpleName();
            }
            case 20: {
                z_2 holder = (z_2) value;
                // Each group in holder.p().b is mapped by an ActionRouter with order 22, which
                // returns the group's type.
                return j8.g0_2.k(q_2.s(holder.p().b, new ActionRouter(22)));
            }
            case 22: {
                TrackGroup group = (TrackGroup) value;
                // Only the group's track type int is returned, not the group itself.
                return group.type;
            }
            case 24: {
                j3.a_2 entry = (j3.a_2) value;
                return entry.b;
            }
            case 25: {
                j3.a_2 entry = (j3.a_2) value;
                return entry.c;
            }
        }
        // For unlisted orders the value is returned as is after a cast to g3.p_2. Any other type
        // throws ClassCastException, while null passes through.
        return (g3.p_2) value;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception goes to the project activity whatever order holds.
        TWXProjectActivity.onTaskFailure(e);
    }

    @Override
    public void accept(Object value) {
        // Every order except 21 treats value as an ExecutorService and shuts it down. Tasks
        // already submitted still run, but no new ones are accepted.
        switch (order) {
            case 21:
                x0_2 record = (x0_2) value;
                // The call's only effect is a NullPointerException when record.b is null.
                record.b.getClass();
                return;
        }
        ((ExecutorService) value).shutdown();
    }

    @Override
    public void onActivityResult(Object result) {
        // Order 7 expects a Boolean; every other order casts result to ActivityResult.
        switch (order) {
            case 6:
                TWXProjectActivity.onResultReceived((ActivityResult) result);
                return;
            case 7:
                TWXBrowseCollectionActivity.onBooleanResult((Boolean) result);
                return;
            case 8:
                TWXDownloadsActivity.onResultReceived((ActivityResult) result);
                return;
            case 9:
                TWXLibraryActivity.onResultReceived((ActivityResult) result);
                return;
            case 10:
                TWXSearchActivity.onResultReceived((ActivityResult) result);
                return;
            case 11:
                TWXWebsiteFragment.onResultReceived((ActivityResult) result);
                return;
            case 12:
                TWXErrorActivity.onResultReceived((ActivityResult) result);
                return;
            case 13:
                TWXWebBrowserViewController.onResultReceived((ActivityResult) result);
                return;
            case 14:
                TWXDetailPage.onResultReceived((ActivityResult) result);
                return;
            case 15:
                TWXDetailPageArticle.onResultReceived((ActivityResult) result);
                return;
            case 16:
                TWXDetailPageWebviewer.onResultReceived((ActivityResult) result);
                return;
        }
        // Order 17 and any other unlisted order reach the PDF view activity, which expects an
        // ActivityResult.
        TWXPdfViewActivity.onResultReceived((ActivityResult) result);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Creation is handed over entirely to FirebaseInstallationsRegistrar, and order plays no
        // part.
        return FirebaseInstallationsRegistrar.createInstallations(container);
    }
}
