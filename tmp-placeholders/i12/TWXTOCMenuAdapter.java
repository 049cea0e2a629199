// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.detail.toc;

public class TWXTOCMenuAdapter {
    public static class MenuViewHolder { }
    public static void loadCoverImage(TWXTOCMenuAdapter adapter, com.allalin.articlelibrary.data.room.models.TWXContentItem item, MenuViewHolder holder) { }
}
