/* Replacement for the Firebase Realtime Database (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
