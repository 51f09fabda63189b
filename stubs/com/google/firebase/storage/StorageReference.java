// Stand-in for Firebase Storage's StorageReference: a path under FirebaseStorage's folder; see
// README.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        // The name is joined as given, unlike Firebase Storage, which normalizes the slashes in
        // child paths.
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    /** Copies the file the Uri names to this path; only file: Uris can be read. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(uri, new File(storage.root, path));
    }

    /** The loopback URL of the object, failing if nothing was uploaded to this path or a failure is set. */
    public Task<Uri> getDownloadUrl() {
        if (storage.downloadUrlFailure != null) {
            return Tasks.forException(storage.downloadUrlFailure);
        }
        if (!new File(storage.root, path).isFile()) {
            // Firebase Storage fails here with a StorageException instead.
            return Tasks.forException(new FileNotFoundException("No object at " + path));
        }
        try {
            return Tasks.forResult(Uri.parse(
                    "http://127.0.0.1:" + storage.port() + "/" + Uri.encode(path, "/")));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
