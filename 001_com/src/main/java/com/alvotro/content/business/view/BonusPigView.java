/*
 * Callbacks a presenter uses to show bonus pig data, an empty state, or a reload.
 */
package com.alvotro.content.business.view;

import com.alvotro.content.business.bean.BonusPigInfo;

/** The bonus pig page. */
public interface BonusPigView {

    void showBonusPigInfo(BonusPigInfo bonusPigInfo);

    void onBonusDataEmpty();

    void refreshData();
}
