/*
 * Keeps a user's subscription record in Firebase Realtime Database in step with values from the
 * caller. The constructor fixes the node path from two ServerData fields. updateUserData reads
 * that node once, asynchronously. It then writes all six fields when the node is absent, or only
 * the changed, non-null ones when it exists. The writes run inside the listener callback, so they
 * happen after updateUserData has returned.
 */
package com.torvador.singapore.vpn;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FirebaseDataUpdater {
    /**
     * Node uids/<android id>/<uid> that every read and write in this class goes through; it is
     * left unset if building the path throws in the constructor.
     */
    private DatabaseReference mDatabase;

    public FirebaseDataUpdater() {
        try {
            mDatabase = FirebaseDatabase.getInstance()
                    .getReference()
                    .child("uids")
                    .child(ServerData._get_andorid_id)
                    .child(ServerData._get_uid);
        }catch (Exception e){
            // A failure while building the path is only reported as a toast through MainActivity's
            // shared instance, and the object is still created.
            MainActivity._instance.showToast("Please contact support");
        }
    }

    /**
     * A null argument means keep the stored value for that field, but only when the node already
     * exists.
     */
    public void updateUserData(String subscription,String subscriptionGateway,String subscriptionUpdate,String subscriptionStart,String subscriptionEnd,
                               String SubcriptionOderId) {
        // Listener for checking if data exists
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This is the first write for this user, so all six children are set
                // unconditionally and null arguments are passed straight to setValue.
                if (!dataSnapshot.exists()) {
                    mDatabase.child("AppSubscription").setValue(subscription);
                    mDatabase.child("AppSubscriptionGateway").setValue(subscriptionGateway);
                    mDatabase.child("AppSubscriptionUpdate").setValue(subscriptionUpdate);
                    mDatabase.child("AppSubscriptionStart").setValue(subscriptionStart);
                    mDatabase.child("AppSubscriptionEnd").setValue(subscriptionEnd);
                    mDatabase.child("AppSubscriptionOderId").setValue(SubcriptionOderId);
                }else{

                    String AppSubscription =dataSnapshot.child("AppSubscription").getValue(String.class);

                    // Each field follows the same rule: the argument is written only if it is
                    // non-null and differs from the stored string. For example, stored "monthly"
                    // with argument "yearly" triggers a write, while a null or equal argument
                    // leaves the child untouched.
                    if(subscription != null && !subscription.equals(AppSubscription)) {
                        mDatabase.child("AppSubscription").setValue(subscription);
                    }


                    String AppSubscriptionGateway =dataSnapshot.child("AppSubscriptionGateway").getValue(String.class);

                    if(subscriptionGateway != null && !subscriptionGateway.equals(AppSubscriptionGateway)) {
                        mDatabase.child("AppSubscriptionGateway").setValue(subscriptionGateway);
                    }


                    String AppSubscriptionUpdate =dataSnapshot.child("AppSubscriptionUpdate").getValue(String.class);

                    if(subscriptionUpdate != null && !subscriptionUpdate.equals(AppSubscriptionUpdate)) {
                        mDatabase.child("AppSubscriptionUpdate").setValue(subscriptionUpdate);
                    }


                    String AppSubscriptionStart =dataSnapshot.child("AppSubscriptionStart").getValue(String.class);

                    if(subscriptionStart != null && !subscriptionStart.equals(AppSubscriptionStart)) {
                        mDatabase.child("AppSubscriptionStart").setValue(subscriptionStart);
                    }

                    String AppSubscriptionEnd =dataSnapshot.child("AppSubscriptionEnd").getValue(String.class);

                    if(subscriptionEnd != null && !subscriptionEnd.equals(AppSubscriptionEnd)) {
                        mDatabase.child("AppSubscriptionEnd").setValue(subscriptionEnd);
                    }

                    String AppSubscriptionOderId =dataSnapshot.child("AppSubscriptionOderId").getValue(String.class);

                    if(SubcriptionOderId != null && !SubcriptionOderId.equals(AppSubscriptionOderId)) {
                        mDatabase.child("AppSubscriptionOderId").setValue(SubcriptionOderId);
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read logs the error and performs no writes.
                Log.e("FirebaseDataUpdater", "updateUserData: onCancelled", databaseError.toException());
            }
        });
    }
}
