package com.alvotro.business.indulge;

import com.alvotro.content.business.utils.FontSizeTagHandler;

/**
 * Html tag handler of the anti-addiction notices: &lt;size&gt; text is drawn at the given style
 * size (dip).
 */
public class HtmlTagHandler extends FontSizeTagHandler {

    public HtmlTagHandler(int style) {
        super(style);
    }
}
