/*
 * Html.fromHtml calls the handler at each tag it does not know; the handler remembers where a size
 * tag opened and, when it closes, spans the text between at the fixed dp size.
 */
package com.alvotro.content.business.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/** Html.TagHandler for {@code <size>..</size>}: that text is drawn at the given size in dp. */
public class FontSizeTagHandler implements Html.TagHandler {

    private final int size;
    private int start = -1;

    public FontSizeTagHandler(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0 && start <= output.length()) {
            // Passing true makes the size dip-based; start is then reset so a stray closing tag
            // cannot reuse an old position.
            output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
