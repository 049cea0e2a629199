// Stand-in for one of media3's container extractors under its short name: keeps its subtitle factory and flags.
package g3;

public final class l_2 implements m2.m_2 {
    public final j3.h subtitleParserFactory;
    public final int flags;

    public l_2(j3.h subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
