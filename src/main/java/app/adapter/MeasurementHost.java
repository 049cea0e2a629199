package app.adapter;

import android.os.Handler;

/** The measurement service's parts: its store, config, logger and worker thread. */
public final class MeasurementHost {
    public final MeasurementStore store;
    public final MeasurementConfig config;
    public final MeasurementLogger logger;
    public final Handler worker;
    private final AppInfo appInfo;

    public MeasurementHost(String appId, MeasurementStore store, MeasurementConfig config, MeasurementLogger logger, Handler worker) {
        this.appInfo = new AppInfo(appId);
        this.store = store;
        this.config = config;
        this.logger = logger;
        this.worker = worker;
    }

    public AppInfo appInfo() {
        return appInfo;
    }

    public static void checkStoreReady(Object component) {
        checkReady(component);
    }

    public static void checkLoggerReady(Object component) {
        checkReady(component);
    }

    private static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class AppInfo {
        private final String appId;

        AppInfo(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
