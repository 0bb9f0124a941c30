// Stand-in for Firebase Cloud Messaging (not the real library): FCM's servers can't be reached
// here, so getToken() completes at once with a random token, minted on the first call and kept
// for the life of the process (a new process mints another).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null)
            token = UUID.randomUUID().toString();
        return Tasks.forResult(token);
    }
}
