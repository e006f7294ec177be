/* Replacement for the Firebase Realtime Database (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    static DatabaseError permissionDenied() {
        return new DatabaseError("Permission denied");
    }

    /**
     * A plain Exception here; Firebase gives a DatabaseException.
     */
    public Exception toException() {
        return new Exception("Firebase Database error: " + message);
    }
}
