// Stand-in for Sentry's DataCategory: the categories discards are counted under.
package io.sentry;

public enum DataCategory {
    Error("error"), Session("session"), Transaction("transaction"), UserReport("user_report"),
    Feedback("feedback"), Profile("profile"), ProfileChunkUi("profile_chunk_ui"),
    Attachment("attachment"), Monitor("monitor"), Replay("replay"), LogItem("log_item"),
    Default("default"), Span("span");

    private final String category;

    DataCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
