// Stand-in for Firebase Storage's OnProgressListener; see README.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public interface OnProgressListener<T> {

    void onProgress(@NonNull T snapshot);
}
