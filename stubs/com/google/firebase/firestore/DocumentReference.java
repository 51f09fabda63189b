// Stand-in for Firebase Firestore's DocumentReference, writing to the in-memory store of
// FirebaseFirestore; see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.Map;

public class DocumentReference {

    private final Map<String, JsonObject> documents;
    private final String id;

    DocumentReference(Map<String, JsonObject> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /** Stores the fields of data under this id, replacing any document already there. */
    public Task<Void> set(Object data) {
        // Gson maps the data and the task is already done, unlike Firestore's asynchronous write.
        documents.put(id, FirebaseFirestore.GSON.toJsonTree(data).getAsJsonObject());
        return Tasks.forResult(null);
    }
}
