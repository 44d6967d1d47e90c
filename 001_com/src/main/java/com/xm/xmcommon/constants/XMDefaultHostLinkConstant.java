package com.xm.xmcommon.constants;

/**
 * Where XMGlobal.init hands the test flag for choosing the common SDK's server links. No code in
 * the tree requests such a link, so there is none to choose and init keeps nothing.
 */
public class XMDefaultHostLinkConstant {
    public static void init(boolean isTest) {
    }
}
