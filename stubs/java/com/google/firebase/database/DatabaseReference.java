/* Replacement for the Firebase Realtime Database (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.database;

import java.util.Objects;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Only null is refused here, while the real SDK also throws on paths holding '.', '#',
        // '$', '[' or ']'.
        Objects.requireNonNull(pathString, "Can't pass null for argument 'pathString' in child()");
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        read(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void addChildEventListener(ChildEventListener listener) {
        // The listener stays registered after a denial, while the real SDK drops a cancelled
        // listener.
        database.listen(path, listener);
        if (database.readDenied(path)) {
            FirebaseDatabase.post(() -> listener.onCancelled(DatabaseError.permissionDenied()));
            return;
        }
        for (DataSnapshot child : database.snapshot(path).getChildren()) {
            FirebaseDatabase.post(() -> listener.onChildAdded(child, null));
        }
    }

    private void read(ValueEventListener listener) {
        if (database.readDenied(path)) {
            FirebaseDatabase.post(() -> listener.onCancelled(DatabaseError.permissionDenied()));
        } else {
            DataSnapshot snapshot = database.snapshot(path);
            FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
        }
    }
}
