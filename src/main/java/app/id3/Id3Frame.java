package app.id3;

import androidx.media3.common.MediaMetadata;

// Base of the ID3 frames.
public abstract class Id3Frame {
  public final String id;

  public Id3Frame(String id) {
    this.id = id;
  }

  // Adds what the frame holds to the media metadata; most frames add nothing.
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
  }

  @Override
  public String toString() {
    return id;
  }
}
