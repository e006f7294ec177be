/*
 * Shows the servers held in ServerData as a ListView and passes the tapped entry's image and name
 * to allserver's shared instance.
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

public class OpnFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opn, container, false);
        ListView listView = view.findViewById(R.id.opnlistview);

        ArrayList<OpnServerData> opnlist = new ArrayList<>();

        // Builds one row per name; opngimg is read by the same index, so it must hold at least as
        // many entries as opnServerName.
        for(int i = 0; i < ServerData.opnServerName.size();i++)
        {
            OpnServerData opnServerData = new OpnServerData(ServerData.opngimg.get(i),ServerData.opnServerName.get(i));
            opnlist.add(opnServerData);
        }

        listView.setAdapter(new OpnServerAdapter(getActivity(),R.layout.opnv_serverlist, opnlist));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads the ServerData lists again by position instead of the adapter's
                // items, so both lists must still match what was shown.
                severSelect(ServerData.opngimg.get(position),ServerData.opnServerName.get(position));
            }
        });
        return view;
    }
    void severSelect(String img, String name) {
        allserver._instance.opnServer(img, name);
    }
}
