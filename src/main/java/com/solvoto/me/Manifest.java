/*
 * Holds the package's custom C2D_MESSAGE permission name used for GCM.
 */
package com.solvoto.me;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solvoto.me.permission.C2D_MESSAGE";
    }
}
