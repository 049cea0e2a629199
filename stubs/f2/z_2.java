// Stand-in for a media3 track holder under its short name: its track groups.
package f2;

import java.util.List;

public final class z_2 {
    // TrackGroupArray: the list of groups.
    public static final class Groups {
        public final List b;

        Groups(List b) {
            this.b = b;
        }
    }

    private final Groups groups;

    public z_2(List groups) {
        this.groups = new Groups(groups);
    }

    public Groups p() {
        return groups;
    }
}
