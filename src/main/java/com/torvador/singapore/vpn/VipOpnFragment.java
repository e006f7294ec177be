/*
 * Lists the VIP OpenVPN servers that SplashScreen collected into ServerData, pairing VIPopngimg
 * and VIPopnServerName by index into OpnServerData rows. A tap passes that server's image and name
 * to allserver._instance.VIPServer. The rows are a snapshot taken when the view is created, so
 * servers that arrive later show up only after the view is recreated.
 */
package com.torvador.singapore.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class VipOpnFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_vip_opn, container, false);
        final ListView opnList=v.findViewById(R.id.vipopnlistview);


        ArrayList<OpnServerData> opnlist = new ArrayList<OpnServerData>();
        // The loop runs over the name list's size and indexes the image list the same way, so both
        // lists must be the same length.
        for (int i = 0; i < ServerData.VIPopnServerName.size(); i++) {
            opnlist.add(new OpnServerData(ServerData.VIPopngimg.get(i),ServerData.VIPopnServerName.get(i)));
        }
        opnList.setAdapter(new OpnServerAdapter(getActivity(),R.layout.wg_serverlist,opnlist));


        opnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads ServerData by position instead of from the adapter; this matches the row
                // shown only while the lists have not changed since the view was built.
                severSelect( ServerData.VIPopngimg.get(position), ServerData.VIPopnServerName.get(position));

            }
        });
        return v;
    }
    void severSelect(String image,String name){

        // allserver._instance must already be set when a row is tapped, because it is dereferenced
        // directly.
        allserver._instance.VIPServer(image,name);
    }
}
