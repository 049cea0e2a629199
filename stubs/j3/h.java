// Stand-in for media3's SubtitleParser.Factory under its short name, with its "unsupported" instance.
package j3;

public class h {
    public static final h k0 = new h();
}
