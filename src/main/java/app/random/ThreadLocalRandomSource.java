package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import v3.Intrinsics;

/**
 * Random source backed by the current thread's ThreadLocalRandom.
 */
public final class ThreadLocalRandomSource extends w3.a_2 {

    @Override
    public final Random a() {
        // Fetched on every call because the instance belongs to the calling thread.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.e(random, "current(...)");
        return random;
    }
}
