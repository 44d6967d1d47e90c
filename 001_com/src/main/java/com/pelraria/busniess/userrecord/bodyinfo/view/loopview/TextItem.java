package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

/** A plain text entry; the empty one fills the slots past the ends of a non-cyclic wheel. */
public class TextItem implements LoopItem {

    private final String text;

    public TextItem() {
        this("");
    }

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
