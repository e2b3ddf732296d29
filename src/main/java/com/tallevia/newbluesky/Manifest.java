/*
 * Holds a custom permission name as a string constant.
 */
package com.tallevia.newbluesky;

public final class Manifest {
    
    public static final class permission {
        public static final String SENDMAIL = "oem.permission.SENDMAIL";
    }
}
