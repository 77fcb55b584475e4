/*
 * Callbacks a presenter uses to show and hide loading and errors.
 */
package com.alririo.agency.agencyapp.base;

public interface BaseView {
    void showLoading(String loadingMsg);

    void showError(String errorMsg);

    void hideLoading();
}
