// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): the server-side config.
// The stand-in has no server config, so every slot uses its default strategy, named after it.
package com.xinmeng.shadow.base;

public class ShadowConfig {
    public String getStrategy(String slotType, String gameType) {
        return slotType + ":" + gameType;
    }
}
