// Stand-in for the STPush push SDK's tag.
package com.my.sdk.stpush.open;

public class Tag {

    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
