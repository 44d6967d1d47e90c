/*
 * Callbacks that bracket a request and deliver per-page profit data, either whole or as items.
 */
package com.alvotro.content.business.view;

import com.alvotro.content.business.bean.ProfitCatBean;

/** The dividend pig page. */
public interface ProfitPigView {

    void onRequestStart();

    void onRequestEnd();

    void showProfitCat(int page, ProfitCatBean data);

    void showProfitCatItems(int page, ProfitCatBean data);
}
