// Stand-in for a media3 extractor type under its short name (a cast target only).
package g3;

public class p_2 {
}
