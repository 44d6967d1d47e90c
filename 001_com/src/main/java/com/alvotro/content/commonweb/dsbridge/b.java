package com.alvotro.content.commonweb.dsbridge;

/**
 * The page bridge a native panel was opened from; the panel reports back to the page through it.
 */
public interface b extends JsExecutor {
}
