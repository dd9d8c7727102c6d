/*
 * Supplies Kotlin's platform-backed Random with the calling thread's ThreadLocalRandom, fetched
 * again on each getImpl call so each thread draws from its own generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

/**
 * Random source backed by the current thread's ThreadLocalRandom.
 */
public final class ThreadLocalRandomSource extends kotlin.random.AbstractPlatformRandom {

    @Override
    public final Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current(...)");
        return random;
    }
}
