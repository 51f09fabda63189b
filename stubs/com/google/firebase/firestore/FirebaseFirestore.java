// Stand-in for Firebase Firestore's entry point: an in-memory document store shared by the
// process; see README.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    static final Gson GSON = new Gson();

    private static FirebaseFirestore instance = new FirebaseFirestore();

    /** Documents by id, in insertion order, for each collection name. */
    private final Map<String, Map<String, JsonObject>> collections = new HashMap<>();

    Exception getFailure;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance with an empty one. Tests call this before creating the
     * activities and fragments, which keep the instance they got when they were built.
     */
    public static synchronized void reset() {
        instance = new FirebaseFirestore();
    }

    /** Makes every later get() on this instance fail with failure; null lets reads succeed again. */
    public void setGetFailure(Exception failure) {
        getFailure = failure;
    }

    public CollectionReference collection(String name) {
        Map<String, JsonObject> documents = collections.get(name);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(name, documents);
        }
        return new CollectionReference(this, documents);
    }
}
