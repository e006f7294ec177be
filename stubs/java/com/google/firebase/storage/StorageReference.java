/* Replacement for Firebase Storage (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * maxDownloadSizeBytes is ignored, while the library fails a larger download; bytes come from
     * the local disk.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> download = new TaskCompletionSource<>();
        File object = new File(System.getProperty("firebase.storage.dir", "."), path);
        try {
            if (path.isEmpty() || !object.isFile()) {
                throw new IOException("Object does not exist at location: " + path);
            }
            download.setResult(Files.readAllBytes(object.toPath()));
        } catch (IOException e) {
            download.setException(e);
        }
        return download.getTask();
    }
}
