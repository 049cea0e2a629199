package com.allalin.allalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// A zip file on disk that can be extracted.
public final class ZipArchive {
    private final String path;

    public ZipArchive(String path) {
        this.path = path;
    }

    /**
     * Extracts every entry below destination, reporting the share of bytes written so far. Existing
     * files are replaced when overwrite is set, else kept. Archives with a password are not made
     * here, so the password is not used.
     */
    public void extractAll(String destination, boolean overwrite, String password, ZipArchiveDelegate delegate) {
        try (ZipFile zip = new ZipFile(path)) {
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                total += Math.max(0, e.nextElement().getSize());
            }
            long written = 0;
            byte[] buffer = new byte[8192];
            delegate.percentDone(0);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                if (target.exists() && !overwrite) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
                delegate.percentDone(total == 0 ? 100 : written * 100 / total);
            }
            delegate.percentDone(100);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
