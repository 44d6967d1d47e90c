/*
 * An immutable load failure; AdManager uses code 1 for a request without an ad type and code 2 for
 * any fetch or parse failure.
 */
package com.xyz.sdk.e.mediation.source;

public class LoadMaterialError {
    private final int code;
    private final String message;

    public LoadMaterialError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
