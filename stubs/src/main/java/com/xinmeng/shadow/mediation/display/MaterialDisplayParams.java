// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): how a material is shown.
package com.xinmeng.shadow.mediation.display;

import android.content.Context;

public class MaterialDisplayParams {
    public Context context;
    public int[] clickTypes;
    public float[] cornerRadii;
}
