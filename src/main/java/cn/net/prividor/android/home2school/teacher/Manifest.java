/*
 * Holds the custom permission string for JPush messages in this app's package.
 */
package cn.net.prividor.android.home2school.teacher;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.net.prividor.android.home2school.teacher.permission.JPUSH_MESSAGE";
    }
}
