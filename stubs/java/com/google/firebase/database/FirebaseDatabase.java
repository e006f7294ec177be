/* Replacement for the Firebase Realtime Database (a server that cannot be had here): see README.md, "Stand-ins". */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One in-memory tree for the process. Nodes are maps, leaves the values set; every event is delivered on
 * the main looper. Paths named by denyReads() answer reads with PERMISSION_DENIED, as security rules would.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Set<String> denied = new HashSet<>();

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp has to be set up first, while the real SDK throws when the default app is
        // missing.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Reads at this path and below are refused from now on, like a rule that denies them. */
    public synchronized void denyReads(String path) {
        denied.add(path);
    }

    /** Empties the tree, its listeners and its rules. */
    public synchronized void clear() {
        root.clear();
        listeners.clear();
        denied.clear();
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static boolean isUnder(String path, String parent) {
        return parent.isEmpty() ? !path.isEmpty() : path.startsWith(parent + "/");
    }

    /** The child of parent that path lies in. */
    private static String childPath(String parent, String path) {
        return String.join("/", java.util.Arrays.copyOf(keys(path), keys(parent).length + 1));
    }

    synchronized DataSnapshot snapshot(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        // At the root path the key is an empty string here, while the real SDK gives null.
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), copy(node));
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    synchronized boolean readDenied(String path) {
        for (String rule : denied) {
            if (path.equals(rule) || isUnder(path, rule)) {
                return true;
            }
        }
        return false;
    }

    synchronized void listen(String path, Object listener) {
        listeners.add(new Object[]{path, listener});
    }

    synchronized void unlisten(Object listener) {
        listeners.removeIf(l -> l[1] == listener);
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        Map<Object[], DataSnapshot> before = new HashMap<>();
        for (Object[] l : listeners) {
            if (l[1] instanceof ChildEventListener && isUnder(path, (String) l[0])) {
                before.put(l, snapshot(childPath((String) l[0], path)));
            }
        }
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (keys.length == 0) {
            root.clear();
            if (value != null) {
                root.putAll((Map<String, Object>) copy(value));
            }
        } else if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            // Values other than maps are stored as given, without the real SDK's conversion of
            // beans to maps.
            node.put(keys[keys.length - 1], copy(value));
        }
        for (Object[] l : listeners) {
            String at = (String) l[0];
            if (l[1] instanceof ValueEventListener && (at.equals(path) || isUnder(path, at) || isUnder(at, path))) {
                DataSnapshot now = snapshot(at);
                post(() -> ((ValueEventListener) l[1]).onDataChange(now));
            } else if (before.containsKey(l)) {
                DataSnapshot was = before.get(l);
                DataSnapshot now = snapshot(childPath(at, path));
                ChildEventListener listener = (ChildEventListener) l[1];
                // previousChildName is always null here, while the real SDK passes the key of the
                // sibling before the child.
                post(() -> {
                    if (!now.exists()) {
                        listener.onChildRemoved(was);
                    } else if (was.exists()) {
                        listener.onChildChanged(now, null);
                    } else {
                        listener.onChildAdded(now, null);
                    }
                });
            }
        }
    }
}
