// Stand-in for Google Play services' minimum version constant.
package gms;

public final class ServicesVersion {
    public static final int MIN_APK_VERSION = 12451000;
}
