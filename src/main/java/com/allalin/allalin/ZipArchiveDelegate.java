package com.allalin.allalin;

// Hears how far an extraction is, in percent.
public interface ZipArchiveDelegate {
    void percentDone(long percent);
}
