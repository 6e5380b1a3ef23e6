package unnamed;

/** A snapshot of the process's memory for the SDK's error reports (missing from the first commit). */
public final class RuntimeInfo {
    private RuntimeInfo() {
    }

    /**
     * Integer division turns bytes into whole kilobytes; for example, a maxMemory of 268435456
     * bytes reads "max=262144k". The figures are read at call time.
     */
    public static String getSnapshot() {
        Runtime runtime = Runtime.getRuntime();
        return "max=" + runtime.maxMemory() / 1024 + "k total=" + runtime.totalMemory() / 1024 + "k free="
                + runtime.freeMemory() / 1024 + "k cpus=" + runtime.availableProcessors();
    }
}
