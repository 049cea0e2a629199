// Stand-in for Picasso's Utils under its short name.
package ca;

import com.squareup.picasso.Request;

public final class t0_2 {
    private t0_2() {
    }

    // createKey
    public static String a(Request request, StringBuilder builder) {
        builder.append(request.uri);
        if (request.targetWidth != 0 || request.targetHeight != 0) {
            builder.append("\nresize:").append(request.targetWidth).append('x').append(request.targetHeight);
        }
        return builder.append(request.g ? "\ncenterCrop\n" : "\n").toString();
    }
}
