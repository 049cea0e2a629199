package com.allalin.articlelibrary.data.retrofit.calls;

import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.models.TWXProject;

// After a sign-in: keeps the entitlement token on the project and stores it (background thread).
public final class LoginCalls$signIn$1$1 {
    private LoginCalls$signIn$1$1() {
    }

    public static void saveProject(TWXProject project, String token, TWXDatabase database) {
        project.setEntitlementToken(token);
        // The insert aborts on an existing id, so the stored row is replaced by removing it first.
        database.projectsDao().remove(project);
        database.projectsDao().insert(project);
    }
}
