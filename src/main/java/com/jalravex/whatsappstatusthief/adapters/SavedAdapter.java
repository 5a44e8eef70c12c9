/*
 * Lists saved files in a RecyclerView, each row showing a Glide thumbnail with view, delete and
 * share buttons. The list passed to the constructor is used directly, so deletions here shrink
 * that same list. Viewing routes by file extension: paths ending ".mp4" go to VideoPlayerActivity
 * and all others to ViewActivity, both receiving the path under the "path" extra; sharing uses the
 * same rule for its MIME type.
 */
package com.jalravex.whatsappstatusthief.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalravex.whatsappstatusthief.R;
import com.jalravex.whatsappstatusthief.VideoPlayerActivity;
import com.jalravex.whatsappstatusthief.ViewActivity;

import java.io.File;
import java.util.ArrayList;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.SavedHolder> {

    private ArrayList<File> fileArrayList;
    private Activity mContext;

    public class SavedHolder extends RecyclerView.ViewHolder {
        private ImageView sthumbIv;
        private ImageButton sviewIb, sdeleteIb, sshareIb;


        public SavedHolder(View itemView) {
            super(itemView);
            sthumbIv = (ImageView) itemView.findViewById(R.id.sthumbIv);
            sviewIb = (ImageButton) itemView.findViewById(R.id.sviewIb);
            sdeleteIb = (ImageButton) itemView.findViewById(R.id.sdeleteIb);
            sshareIb = (ImageButton) itemView.findViewById(R.id.sshareIb);
        }
    }

    public SavedAdapter(ArrayList<File> fileArrayList, Activity mContext, int layout) {
        this.fileArrayList = fileArrayList;
        this.mContext = mContext;
        this.layout = layout;
    }


    /**
     * Layout resource id inflated for every row; it must contain the four view ids looked up in
     * SavedHolder.
     */
    private int layout;

    @Override
    public SavedAdapter.SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedHolder holder, final int position) {
        // Glide loads straight from the file path, and the same call is used for images and .mp4
        // files alike.
        Glide.with(mContext).load(fileArrayList.get(position).getPath()).into(holder.sthumbIv);

        // position is fixed when the row is bound; listeners are replaced on every rebind, so they
        // use the index held at the last bind.
        holder.sviewIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check is case-sensitive: "clip.mp4" opens the video player, while "clip.MP4"
                // or "photo.jpg" opens ViewActivity.
                if (fileArrayList.get(position).getPath().endsWith(".mp4")) {
                    Intent viewIntent = new Intent(mContext, VideoPlayerActivity.class);
                    viewIntent.putExtra("path", fileArrayList.get(position).getPath());
                    mContext.startActivity(viewIntent);
                } else {
                    Intent viewIntent = new Intent(mContext, ViewActivity.class);
                    viewIntent.putExtra("path", fileArrayList.get(position).getPath());
                    mContext.startActivity(viewIntent);
                }
            }
        });


        // Tapping the thumbnail does the same as the view button.
        holder.sthumbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileArrayList.get(position).getPath().endsWith(".mp4")) {
                    Intent viewIntent = new Intent(mContext, VideoPlayerActivity.class);
                    viewIntent.putExtra("path", fileArrayList.get(position).getPath());
                    mContext.startActivity(viewIntent);
                } else {
                    Intent viewIntent = new Intent(mContext, ViewActivity.class);
                    viewIntent.putExtra("path", fileArrayList.get(position).getPath());
                    mContext.startActivity(viewIntent);
                }
            }
        });

        holder.sdeleteIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The disk file goes first; the list entry is removed only if delete() returns
                // true, so a failed delete keeps the row and shows a toast instead.
                File delFile = new File(fileArrayList.get(position).getPath());
                if (delFile.delete()) {
                    fileArrayList.remove(position);
                    // A full refresh rebinds every row, so rows after the removed one get
                    // listeners with their new, shifted positions; for example, deleting item 2 of
                    // 5 makes the old item 3 rebind as position 2.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "Deletion Failed", Toast.LENGTH_LONG).show();
                }

            }
        });

        holder.sshareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The stream extra is the file's content URI from the app's FileProvider, readable
                // by the receiving app. The MIME type follows the same .mp4 rule as viewing.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".fileprovider", fileArrayList.get(position)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (fileArrayList.get(position).getPath().endsWith(".mp4")) {
                    shareIntent.setType("video/*");
                } else {
                    shareIntent.setType("image/*");
                }
                mContext.startActivity(Intent.createChooser(shareIntent, "Share With"));
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields an empty view rather than an exception.
        return fileArrayList != null ? fileArrayList.size() : 0;
    }
}
