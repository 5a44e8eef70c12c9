package com.jalravex.whatsappstatusthief.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalravex.whatsappstatusthief.R;
import com.jalravex.whatsappstatusthief.adapters.StatusAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files of the messaging app's status folder, as SavedFragment lists the saved folder.
 */
public class StatusFragment extends Fragment {

    private String path = "";
    /** The adapter keeps this same list object, so populate() clears and refills it in place. */
    private ArrayList<File> statusFileArrayList = new ArrayList<>();
    private StatusAdapter statusAdapter;
    private RecyclerView statusFileList;
    private File statusFile;
    private File[] statusFileArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses/";

        //Storage Permission Code.

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        statusFileList = (RecyclerView) view.findViewById(R.id.statusRecyclerView);
        statusFileList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        statusFileList.setHasFixedSize(false);

        statusAdapter = new StatusAdapter(statusFileArrayList, getActivity(), R.layout.statusviewlayout);
        statusFileList.setAdapter(statusAdapter);

        populate();

        return view;
    }

    private void populate() {

        //Clear existing data to fill new data / refresh the recycler view
        statusFileArrayList.clear();

        statusFile = new File(path);
        // listFiles() returns null when the folder is missing or unreadable; the list then stays
        // empty.
        statusFileArray = statusFile.listFiles();

        if (statusFileArray != null) {

            for (int i = 0; i < statusFileArray.length; i++) {
                // The folder's ".nomedia" marker is no status.
                if (!statusFileArray[i].getName().equals(".nomedia")) {
                    statusFileArrayList.add(statusFileArray[i]);
                }
            }

        }

        statusAdapter.notifyDataSetChanged();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refills each time the page becomes visible. The pager makes page 0 visible before its
        // view exists; onCreateView fills it then.
        if (isVisibleToUser && statusAdapter != null) {
            populate();
        }
    }


}
