/*
 * Holds the permission name string for receiving cloud-to-device messages.
 */
package com.zenvilia;

public final class Manifest {
    public static final class permission {
        /**
         * Permission for receiving cloud-to-device messages.
         */
        public static final String C2D_MESSAGE = "com.zenvilia.permission.C2D_MESSAGE";
    }
}
