package cn.net.prividor.android.home2school.teacher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
