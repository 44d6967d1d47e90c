package com.pelraria.busniess.share.listener;

/**
 * The end of an invite share; onItemClick reports the channel picked (1 moments, 2 chat, 3 close).
 */
public interface InviteShareListener {
    void onShareFailed(String error);

    void onShareSuccess();

    void onItemClick(int id);
}
