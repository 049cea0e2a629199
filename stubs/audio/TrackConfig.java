// Stand-in for media3's AudioTrackConfig (type only).
package audio;

public class TrackConfig {
}
