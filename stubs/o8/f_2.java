// Stand-in for FirebaseApp: its name and persistence key.
package o8;

public final class f_2 {
    private final String name;
    private final String applicationId;

    public f_2(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
    }

    public String getPersistenceKey() {
        return name + "+" + applicationId;
    }
}
