// Stand-in for Firebase Firestore's DocumentSnapshot: one stored document's fields; see README.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final JsonObject fields;

    DocumentSnapshot(JsonObject fields) {
        this.fields = fields;
    }

    public <T> T toObject(Class<T> valueType) {
        // Gson maps the fields here, not Firestore's own class mapper.
        return FirebaseFirestore.GSON.fromJson(fields, valueType);
    }
}
