package app.job;

/**
 * 可通过调用 [DisposableHandle.dispose] 方法释放的句柄。
 */
public interface DisposableHandle {
    /**
     * DelayedTask returns early on a repeated call.
     */
    public abstract void dispose();
}
