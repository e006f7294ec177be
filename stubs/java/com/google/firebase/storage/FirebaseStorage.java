/* Replacement for Firebase Storage (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.storage;

/** Objects are the files under the folder named by the system property firebase.storage.dir. */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
