// Stand-in for media3's DefaultTrackSelector.Parameters under its short name.
package h2;

public final class k_2 {
}
