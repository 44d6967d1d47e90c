// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow).
package com.xinmeng.shadow.mediation.listener;

public interface InteractionListener {
    void onShow();

    void onClose();

    void onClick();
}
