/*
 * Holds fixed build settings as static final values: debug, test and release switches, the package
 * name, build type and flavor, format and version numbers, and a signing flag; there are no
 * methods, so other code reads these fields directly.
 */
package com.rensavex.core;

public final class AppConstants {
    public static final boolean DEBUG = false;
    
    public static final String PACKAGE_NAME = "com.rensavex.core";
    
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.rensavex.core";
    
    public static final String BUILD_TYPE = "release";
    
    public static final String FLAVOR = "";
    
    public static final int FORMAT_VERSION = 1;
    
    public static final String VERSION_NAME = "1.0";
    
    public static final boolean TEST_MODE = false;
    
    public static final boolean RELEASE_MODE = true;
    
    public static final int VERSION_CODE = 265;
    
    public static final int BUILD_NUMBER = 565;
    
    public static final String VERSION_STRING = "5.6.5";
    
    public static final boolean SIGNED = false;
    
}
