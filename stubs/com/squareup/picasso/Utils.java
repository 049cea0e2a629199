// Stand-in for Picasso's Utils.
package com.squareup.picasso;

public final class Utils {
    private Utils() {
    }

    /**
     * Unlike Picasso's, skips rotation, centerInside and transformations.
     */
    public static String createKey(Request request, StringBuilder builder) {
        builder.append(request.uri);
        if (request.targetWidth != 0 || request.targetHeight != 0) {
            builder.append("\nresize:").append(request.targetWidth).append('x').append(request.targetHeight);
        }
        return builder.append(request.centerCrop ? "\ncenterCrop\n" : "\n").toString();
    }
}
