/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant string.
 */
package com.weltefen.mladvance;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.weltefen.mladvance.permission.C2D_MESSAGE";
    }
}
