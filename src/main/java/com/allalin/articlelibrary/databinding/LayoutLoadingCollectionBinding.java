/*
 * Inflates the loading layout and keeps its root and progress bar, looking up the bar by id once
 * when the binding is built.
 */
package com.allalin.articlelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.allalin.articlelibrary.R;

// The views of layout_loading_collection.
public final class LayoutLoadingCollectionBinding implements ViewBinding {
    private final View root;
    public final ProgressBar progressBar;

    private LayoutLoadingCollectionBinding(View root) {
        this.root = root;
        // findViewById gives null when no view in the tree has this id, and progressBar then stays
        // null.
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public static LayoutLoadingCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new LayoutLoadingCollectionBinding(inflater.inflate(R.layout.layout_loading_collection, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
