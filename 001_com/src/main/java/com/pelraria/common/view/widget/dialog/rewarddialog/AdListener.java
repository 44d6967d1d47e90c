package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * Set when the pop-up's ad slot is served by the host's own ad (reported as "hdbottom") rather
 * than by the news item's ad.
 */
public interface AdListener {
}
