// Stand-in for the Baidu location SDK's obfuscated indoor class r: just what LocationPollTask uses.
package com.baidu.location.indoor;

import android.os.Handler;

import com.baidu.location.BDLocation;

class r {

    /** Receives each fix the poll hands on. */
    interface a {
        void a(BDLocation location);
    }

    /** A position (a latitude, b longitude), or a step between two positions. */
    static class b {

        final double a;
        final double b;

        b(double a, double b) {
            this.a = a;
            this.b = b;
        }

        /** This position moved by the step. */
        b b(b step) {
            return new b(a + step.a, b + step.b);
        }

        /** Whether this step is smaller than the tolerance in both directions. */
        boolean b(double tolerance) {
            return Math.abs(a) < tolerance && Math.abs(b) < tolerance;
        }
    }

    a a;
    // least time in ms between two fixes handed on
    long b;
    // the last fix, copied for each new one
    BDLocation c;
    // the current position
    b e;
    // time in ms of the last fix handed on
    long j;
    Handler l;
    Runnable m;

    /** The next step from the position; the stand-in has no indoor source, so none. */
    b d(b position) {
        return null;
    }
}
