/*
 * Shows the files found in one folder on external storage as a two-column grid, and refills it
 * when the view is created and each time the page becomes visible. onCreateView builds the folder
 * path, asks for read permission on Android 6.0 and later when it is denied, gives the adapter the
 * shared list and calls populate. Both populate and setUserVisibleHint refill that same list in
 * place.
 */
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
import com.jalravex.whatsappstatusthief.adapters.SavedAdapter;

import java.io.File;
import java.util.ArrayList;

public class SavedFragment extends Fragment {

    private String path = "";
    /**
     * Handed to the adapter once in onCreateView, so populate clears and refills this instance
     * instead of assigning a new list.
     */
    private ArrayList<File> savedFileArrayList = new ArrayList<>();
    private SavedAdapter savedAdapter;
    private RecyclerView savedFileList;
    private File savedFile;
    private File[] savedFileArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved, container, false);

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp Status Theft/saved/";

        //Storage Permission Code.

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request does not wait for an answer: populate runs right after it, so on first
            // launch the folder may read as empty until a later refill.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        savedFileList = (RecyclerView) view.findViewById(R.id.savedRecyclerView);
        savedFileList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        savedFileList.setHasFixedSize(false);

        savedAdapter = new SavedAdapter(savedFileArrayList, getActivity(), R.layout.savedviewlayout);
        savedFileList.setAdapter(savedAdapter);

        populate();

        return view;
    }

    private void populate() {

        //Clear existing data to fill new data / refresh the recycler view
        if (savedFileArrayList != null && savedFileArrayList.size() > 0) {
            savedFileArrayList.clear();
        }

        savedFile = new File(path);
        // listFiles returns null when the folder is missing or cannot be read. The list then stays
        // cleared rather than throwing.
        savedFileArray = savedFile.listFiles();

        if (savedFileArray != null) {

            for (int i = 0; i < savedFileArray.length; i++) {
                savedFileArrayList.add(savedFileArray[i]);
            }

        }

        // Runs even when nothing was added, so rows from an earlier fill disappear once the folder
        // is gone or empty.
        savedAdapter.notifyDataSetChanged();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refills each time the page becomes visible, so files added while it was hidden appear.
        // The pager may mark it visible before its view exists; onCreateView fills it then.
        if (isVisibleToUser && savedAdapter != null) {
            populate();
        }
    }


}
