// Stand-in for media3's MediaCodecUtil.ScoreProvider under its short name.
package d2;

public interface w_2 {
    int getScore(Object codecInfo);
}
