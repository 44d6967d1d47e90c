package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

/** One entry of the wheel, drawn as its text. */
public interface LoopItem {
    String getText();
}
