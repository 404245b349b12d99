// Stand-in for the in-house ads helper: ads are not rebuilt here, so it starts nothing.
package com.inhouse.adslibrary;

import android.content.Context;

public class AdsHelper {

    public AdsHelper(Context context, String packageName, String developerName) {
    }

    public void initialize() {
    }
}
