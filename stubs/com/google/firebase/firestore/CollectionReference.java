// Stand-in for Firebase Firestore's CollectionReference, reading the in-memory store of
// FirebaseFirestore; see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final Map<String, JsonObject> documents;

    CollectionReference(FirebaseFirestore firestore, Map<String, JsonObject> documents) {
        this.firestore = firestore;
        this.documents = documents;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }

    /** A snapshot of the documents held now, in insertion order, or the failure a test set. */
    public Task<QuerySnapshot> get() {
        if (firestore.getFailure != null) {
            return Tasks.forException(firestore.getFailure);
        }
        // Results come back in insertion order here, while Firestore orders a collection query's
        // results by document id.
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (JsonObject fields : documents.values()) {
            snapshots.add(new DocumentSnapshot(fields));
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
