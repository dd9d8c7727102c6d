// A stand-in for Firebase Cloud Messaging, which cannot run here (it needs Google Play services and
// Google's push servers). It keeps the two members the app calls: getInstance() and getToken(),
// whose Task (the project's own app.task) completes with a registration token this class makes.
package com.google.firebase.messaging;

import app.task.Task;
import app.task.TaskCompletionSource;

import java.util.UUID;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** Made once per process and kept, as a registration token stays the same between calls. */
    private final String token = "standin-fcm-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** A task completed with this instance's token. */
    public Task getToken() {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(token);
        return source.task;
    }
}
