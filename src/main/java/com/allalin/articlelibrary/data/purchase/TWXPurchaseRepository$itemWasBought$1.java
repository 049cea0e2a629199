package com.allalin.articlelibrary.data.purchase;

import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

// The storing step of TWXPurchaseRepository.itemWasBought, run off the main thread.
public final class TWXPurchaseRepository$itemWasBought$1 {

    private TWXPurchaseRepository$itemWasBought$1() {
    }

    /**
     * Registers the purchases of the repository's last update on the device and sends them to the
     * platform of its project. option is the one its flow bought, or null for an update no flow
     * waited for.
     */
    public static void storePurchase(TWXPurchaseRepository repository, TWXDatabase database, TWXNewPurchaseOption option) {
        TWXProject project = database.projectsDao().getProjectById(repository.projectId);
        String what = option == null ? "a store update" : option.getProductIdentifier();
        PurchaseCalls.INSTANCE.purchase(repository.context, project, repository.bought, new TWXRetroCallback<Void>() {
            @Override
            public void onResponse(int code, Void result) {
                TWXLogger.INSTANCE.info("Purchase of " + what + " sent to the platform");
            }

            @Override
            public void onFailure(Throwable error) {
                TWXLogger.INSTANCE.error("Purchase of " + what + " not sent to the platform", error);
            }
        });
    }
}
