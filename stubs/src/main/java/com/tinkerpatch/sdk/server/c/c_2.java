// Stand-in for the patch service SDK's rollback callback (see com.tinkerpatch.sdk.a_2).
package com.tinkerpatch.sdk.server.c;

public interface c_2 {
    void a();
}
