/*
 * Holds two custom permission names as string constants, each prefixed with the app's package
 * name.
 */
package com.dallavel.jewelleryking;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dallavel.jewelleryking.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.dallavel.jewelleryking.permission.MAPS_RECEIVE";
    }
}
