// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): what an ad load asks for.
package com.xinmeng.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

public class MaterialLoadParams {
    private String slotType;
    private int width;
    private String strategy;
    private final Map<String, String> params = new HashMap<>();

    public void setSlotType(String slotType) { this.slotType = slotType; }
    public String getSlotType() { return slotType; }
    public void setWidth(int width) { this.width = width; }
    public int getWidth() { return width; }
    public void setStrategy(String strategy) { this.strategy = strategy; }
    public String getStrategy() { return strategy; }
    public void putParam(String key, String value) { params.put(key, value); }
    public String getParam(String key) { return params.get(key); }
}
