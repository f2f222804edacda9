package com.bumptech.glide;

/**
 * The app's own device flags, set once by App at start. It sits in Glide's package but is not
 * part of Glide.
 */
public final class DeviceInfo {
    public static String packageName;
    public static boolean isXiaomi;
    public static boolean isOppo;
    public static boolean isVivo;
}
