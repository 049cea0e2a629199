// Stand-in for Picasso's Utils under its short name.
package ca;

public final class t0_2 {
    private t0_2() {
    }

    // createKey
    public static String a(Request request, StringBuilder builder) {
        return builder.append(request.uri).append('\n').toString();
    }
}
