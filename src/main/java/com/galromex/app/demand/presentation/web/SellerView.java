/*
 * Callbacks for a seller page: its initial status and a successful store reservation.
 */
package com.galromex.app.demand.presentation.web;

public interface SellerView extends WebCollectView {
    void onInitStatus(boolean isSc, boolean isYy, String shopName, String pic, String url, String shareUrl,
                      String servicePhone, String easemobUser);

    void saveStoreBespeakSuccess();
}
