// Stand-in for the MSA (Mobile Security Alliance) device-id SDK: the ids it supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getAAID();
}
