// Stand-in for lib_zxing's ZXingLibrary: the stand-in scanner needs no display setup.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
