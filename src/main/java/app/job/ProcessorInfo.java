package app.job;

public final class ProcessorInfo {
    private ProcessorInfo() {
    }

    /** Processors available to this process, read once. */
    public static final int count = Runtime.getRuntime().availableProcessors();
}
