/*
 * Carries the reader's settings through an intent. path, title and password are fixed in the
 * constructor, and the other fields are public and set by the caller. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so a new field has to be added at the
 * same position in both.
 */
package com.allalin.pdflibrary.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

// What the PDF reader opens and how its toolbar looks; handed to TWXPdfViewActivity as an extra.
public class TWXPdfReaderOptions implements Parcelable {
    public final String path;
    public final String title;
    /**
     * TWXPdfContainer calls getBytes on this value, so a null password fails there and the reader
     * shows its error view.
     */
    public final String password;
    /**
     * A zero-based page index; 0 also means "none asked", which lets a stored reading position
     * take over.
     */
    public int page;
    // The app's handle on the document (project, collection, item), carried for the reader's caller.
    public Parcelable handler;
    /**
     * Path of a font file for the title; null keeps the layout's typeface.
     */
    public String titleTypefacePath;
    /**
     * Size in sp; 0 keeps the layout's size.
     */
    public float titleSize;
    public int toolbarIconTintColor;
    public int toolbarTextColor;
    public int toolbarColor;
    /**
     * When true, handler has to be a TWXPdfHandler, because the activity casts it.
     */
    public boolean toolbarShareButtonVisible;
    /**
     * Colour behind each page image.
     */
    public int backgroundColor;
    /**
     * Colour of the list around the pages.
     */
    public int focusBackground;

    public TWXPdfReaderOptions(Context context, String path, String title, String password) {
        this.path = path;
        this.title = title;
        this.password = password;
    }

    private TWXPdfReaderOptions(Parcel in) {
        // An unparcelled copy gets a null Context, which this constructor does not store.
        this(null, in.readString(), in.readString(), in.readString());
        page = in.readInt();
        // This class's loader is used to find the handler's class while it is read.
        handler = in.readParcelable(TWXPdfReaderOptions.class.getClassLoader());
        titleTypefacePath = in.readString();
        titleSize = in.readFloat();
        toolbarIconTintColor = in.readInt();
        toolbarTextColor = in.readInt();
        toolbarColor = in.readInt();
        // The boolean is stored as the int 1 or 0, matching writeToParcel.
        toolbarShareButtonVisible = in.readInt() != 0;
        backgroundColor = in.readInt();
        focusBackground = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(password);
        dest.writeInt(page);
        // writeParcelable also records a null handler, so null comes back as null.
        dest.writeParcelable(handler, flags);
        dest.writeString(titleTypefacePath);
        dest.writeFloat(titleSize);
        dest.writeInt(toolbarIconTintColor);
        dest.writeInt(toolbarTextColor);
        dest.writeInt(toolbarColor);
        dest.writeInt(toolbarShareButtonVisible ? 1 : 0);
        dest.writeInt(backgroundColor);
        dest.writeInt(focusBackground);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TWXPdfReaderOptions> CREATOR = new Creator<TWXPdfReaderOptions>() {
        @Override
        public TWXPdfReaderOptions createFromParcel(Parcel source) {
            return new TWXPdfReaderOptions(source);
        }

        @Override
        public TWXPdfReaderOptions[] newArray(int size) {
            return new TWXPdfReaderOptions[size];
        }
    };
}
