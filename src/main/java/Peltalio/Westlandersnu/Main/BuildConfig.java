package Peltalio.Westlandersnu.Main;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
