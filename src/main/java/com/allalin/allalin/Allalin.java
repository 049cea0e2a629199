package com.allalin.allalin;

// Helpers on file addresses.
public final class Allalin {
    private Allalin() {
    }

    // The file name at the end of a path or URL, without its query or fragment; null for null.
    public static String fileBaseName(String path) {
        if (path == null) {
            return null;
        }
        String plain = path.split("[?#]", 2)[0];
        return plain.substring(plain.lastIndexOf('/') + 1);
    }
}
