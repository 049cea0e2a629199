// Stand-in for media3's AudioRendererEventListener.
package events;

public interface RendererListener {
    void onAudioTrackInitialized(audio.TrackConfig config);
}
