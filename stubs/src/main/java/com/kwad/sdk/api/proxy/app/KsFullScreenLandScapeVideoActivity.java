// Stand-in for the KS (Kuaishou) ad SDK's proxy activity com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity:
// a plain Activity; the stand-in SDK plays no video.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenLandScapeVideoActivity extends Activity {
}
