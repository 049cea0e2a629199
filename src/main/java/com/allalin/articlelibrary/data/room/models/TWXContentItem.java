/*
 * Holds a content item's fields behind plain getters and setters, and derives from them where its
 * files sit and whether the item can be opened. The path methods build on one another: localFolder
 * comes from TWXFileKit's content path, and the temp, zip, local and URL paths are built inside
 * it. isDownloaded and validationErrors read those paths together with the packaged flag.
 * isPurchased checks the free flag or TWXPreferences. The item crosses a Parcel as JSON through
 * TWXParcelsKt.
 */
package com.allalin.articlelibrary.data.room.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.allalin.articlelibrary.data.userSettings.TWXPreferences;
import com.allalin.articlelibrary.kits.TWXFileKit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A content item of a collection, one row of the content_items table. Its files live in
 * contentPath/projectId/id/: the download's temp file, and either the packaged file (pdf, image,
 * movie) or the extracted "content" folder whose entry page is index.html.
 */
public class TWXContentItem implements Parcelable {
    private String id;
    private String projectId;
    private String collectionId;
    private String name;
    private String title;
    private String contentType;
    private String contentData;
    private String contentUrlString;
    private String targetCollectionId;
    private String targetContentItemId;
    private String targetId;
    private int sortOrder;
    private boolean free;
    private boolean packaged;
    private boolean hasContent;
    private String productIdentifier;
    private String sharingText;
    private String articleUrl;
    private String coverImageUrl;
    /**
     * An item made by the constructor starts with empty maps. The setters copy the given map, so
     * later changes to the caller's map do not reach the item, and they need a non-null map
     * because a HashMap copy of null throws.
     */
    private HashMap<String, String> imageLibrary = new HashMap<>();
    private HashMap<String, String> textLibrary = new HashMap<>();
    private long compressedSize;
    /**
     * The size that TWXFileKit.sizeOf gave for the local folder at the last updateDiskUsage call;
     * nothing else here refreshes it.
     */
    private long diskUsage;

    /**
     * The id is set only here and has no setter, and every path below is built from it.
     */
    public TWXContentItem(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public String getProjectId() { return projectId; }
    public void setProjectId(String projectId) { this.projectId = projectId; }
    public String getCollectionId() { return collectionId; }
    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getContentData() { return contentData; }
    public void setContentData(String contentData) { this.contentData = contentData; }
    public String getContentUrlString() { return contentUrlString; }
    public void setContentUrlString(String contentUrlString) { this.contentUrlString = contentUrlString; }
    public String getTargetCollectionId() { return targetCollectionId; }
    public void setTargetCollectionId(String targetCollectionId) { this.targetCollectionId = targetCollectionId; }
    public String getTargetContentItemId() { return targetContentItemId; }
    public void setTargetContentItemId(String targetContentItemId) { this.targetContentItemId = targetContentItemId; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public boolean isPackaged() { return packaged; }
    public void setPackaged(boolean packaged) { this.packaged = packaged; }
    public boolean getHasContent() { return hasContent; }
    public void setHasContent(boolean hasContent) { this.hasContent = hasContent; }
    public String getProductIdentifier() { return productIdentifier; }
    public void setProductIdentifier(String productIdentifier) { this.productIdentifier = productIdentifier; }
    public String getSharingText() { return sharingText; }
    public void setSharingText(String sharingText) { this.sharingText = sharingText; }
    public String getArticleUrl() { return articleUrl; }
    public void setArticleUrl(String articleUrl) { this.articleUrl = articleUrl; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }
    /**
     * Returns the item's own map, not a copy, so edits made through it change the item.
     */
    public Map<String, String> getImageLibrary() { return imageLibrary; }
    public void setImageLibrary(Map<String, String> imageLibrary) { this.imageLibrary = new HashMap<>(imageLibrary); }
    public Map<String, String> getTextLibrary() { return textLibrary; }
    public void setTextLibrary(Map<String, String> textLibrary) { this.textLibrary = new HashMap<>(textLibrary); }
    public long getCompressedSize() { return compressedSize; }
    public void setCompressedSize(long compressedSize) { this.compressedSize = compressedSize; }
    public long getDiskUsage() { return diskUsage; }
    public void setDiskUsage(long diskUsage) { this.diskUsage = diskUsage; }

    // pdf, image and movie items are one file; the other packaged types are extracted zips.
    private boolean isSingleFile() {
        // The constant is compared first, so a null contentType gives false and the item is
        // handled as an extracted folder.
        return "pdf".equals(contentType) || "image".equals(contentType) || "movie".equals(contentType);
    }

    public String localFolder(Context context) {
        // With projectId p1 and id a7 this gives contentPath + "p1/a7/". The content path is
        // joined without a separator, so it has to end in a slash, and a null projectId is joined
        // as the text null.
        return TWXFileKit.INSTANCE.contentPath(context) + projectId + "/" + id + "/";
    }

    public String localTempPath(Context context) {
        // For id a7 this gives the folder + "a7.download".
        return localFolder(context) + id + ".download";
    }

    public String zipPath(Context context) {
        // The id with the content type as extension, e.g. a7.pdf for a pdf item or a7.zip for type
        // zip.
        return localFolder(context) + id + "." + contentType;
    }

    public String localPath(Context context) {
        // Extracted items point at the content folder with no trailing slash, which localURL
        // relies on when it adds the page.
        return isSingleFile() ? zipPath(context) : localFolder(context) + "content";
    }

    // A plain path: the packaged file, or the entry page of the extracted content.
    public String localURL(Context context) {
        // For an extracted item a7 of project p1 this gives the folder +
        // "p1/a7/content/index.html"; single-file items give the same as zipPath.
        return isSingleFile() ? zipPath(context) : localPath(context) + "/index.html";
    }

    // Packaged items are downloaded once their file is on disk; the others once their URL is known.
    public boolean isDownloaded(Context context) {
        // An extracted item is tested by its index.html, so a content folder without that page
        // counts as not downloaded.
        return packaged ? new File(localURL(context)).exists() : contentUrlString != null;
    }

    public boolean isPurchased(Context context) {
        // A free item is open whatever its product. Otherwise TWXPreferences has to list the
        // product identifier, and a null identifier never counts as bought.
        return free || TWXPreferences.INSTANCE.isPurchased(productIdentifier, context);
    }

    public void updateDiskUsage(Context context) {
        // Measures the whole item folder, so a temp download file or archive lying beside the
        // content is counted too.
        diskUsage = TWXFileKit.INSTANCE.sizeOf(new File(localFolder(context)));
    }

    // Null when the item can be shown, else what is missing.
    public String validationErrors(Context context) {
        // The packaged check comes first, so a packaged item that has a URL but no file on disk
        // still fails here.
        if (packaged && !isDownloaded(context)) {
            return "The content of " + title + " is not downloaded.";
        }
        // A non-packaged item needs only its URL. The title is joined as it is, so a null title
        // reads as null in the message.
        if (!packaged && contentUrlString == null) {
            return "The content of " + title + " has no address.";
        }
        return null;
    }

    /**
     * The cover image. With cdnEnabled the server scales it to the larger of width and height
     * (size=0 asks for the original); without, the plain address, which the image cache that the
     * offline download filled can answer.
     */
    public String getCoverImageUrl(boolean cdnEnabled, int width, int height) {
        // With no cover, or with cdnEnabled false, the stored value passes through unchanged.
        if (coverImageUrl == null || !cdnEnabled) {
            return coverImageUrl;
        }
        // Adds & if the address already has a query, otherwise ?. For example, cover.jpg at 300 by
        // 200 becomes cover.jpg?size=300, and cover.jpg?v=2 becomes cover.jpg?v=2&size=300.
        return coverImageUrl + (coverImageUrl.contains("?") ? "&" : "?") + "size=" + Math.max(width, height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item goes in as one JSON string, which CREATOR reads back below.
        TWXParcelsKt.writeModel(dest, this);
    }

    public static final Creator<TWXContentItem> CREATOR = new Creator<TWXContentItem>() {
        @Override
        public TWXContentItem createFromParcel(Parcel source) {
            // Has to read with the same Gson that writeModel used, so that field names and the
            // date format match.
            return TWXParcelsKt.getModelGson().fromJson(source.readString(), TWXContentItem.class);
        }

        @Override
        public TWXContentItem[] newArray(int size) {
            return new TWXContentItem[size];
        }
    };
}
