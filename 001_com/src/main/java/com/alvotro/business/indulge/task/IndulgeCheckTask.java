package com.alvotro.business.indulge.task;

import com.alvotro.business.indulge.IndulgeManager;

/**
 * Re-reads the user's anti-addiction status (for a signed-in user).
 */
public class IndulgeCheckTask implements Runnable {

    @Override
    public void run() {
        IndulgeManager.getInstance().update(true);
    }
}
