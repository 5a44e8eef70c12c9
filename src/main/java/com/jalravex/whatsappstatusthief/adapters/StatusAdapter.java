package com.jalravex.whatsappstatusthief.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

    private ArrayList<File> fileArrayList;
    private Activity mContext;
    /**
     * Scratch state for the save button, overwritten on each click; copies never overlap because
     * each runs synchronously inside a click handler on the main thread.
     */
    private File src, target, targetFile;
    private String targetPath = "";

    public class StatusHolder extends RecyclerView.ViewHolder {
        private ImageView thumbIv;
        private ImageButton viewIb, saveIb, shareIb;




        public StatusHolder(View itemView) {
            super(itemView);
            thumbIv = (ImageView) itemView.findViewById(R.id.thumbIv);
            viewIb = (ImageButton) itemView.findViewById(R.id.viewIb);
            saveIb = (ImageButton) itemView.findViewById(R.id.saveIb);
            shareIb = (ImageButton) itemView.findViewById(R.id.shareIb);
        }
    }

    public StatusAdapter(ArrayList<File> fileArrayList, Activity mContext, int layout) {
        this.fileArrayList = fileArrayList;
        this.mContext = mContext;
        this.layout = layout;
    }


    /**
     * Row layout id; must hold the four ids that StatusHolder looks up.
     */
    private int layout;

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new StatusHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusHolder holder,final int position) {
        Glide.with(mContext).load(fileArrayList.get(position).getPath()).into(holder.thumbIv);



        holder.viewIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Case-sensitive suffix test: "a.mp4" opens VideoPlayerActivity, "a.MP4" or
                // "a.jpg" opens ViewActivity.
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

        // The thumbnail repeats the view button's behaviour.
        holder.thumbIv.setOnClickListener(new View.OnClickListener() {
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

        holder.saveIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                src = new File(fileArrayList.get(position).getPath());
                // The folder name is fixed, so every saved status lands in the same directory
                // under the external storage root.
                targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Status Theft/saved/";
                target = new File(targetPath);
                // mkdirs returns false when the folder already exists; the result is ignored and
                // any real failure surfaces when the output stream opens.
                target.mkdirs();
                // Keeps the source's name, so saving the same status twice writes over the earlier
                // copy rather than adding a second one.
                targetFile = new File(target.getAbsolutePath() + "/" + src.getName());

                // Only success gets a toast here; failures are reported by saveFile itself.
                if (saveFile(src, targetFile)) {
                    Toast.makeText(mContext, "Status Stolen !", Toast.LENGTH_LONG).show();
                }

            }
        });

        holder.shareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Shares the file through the app's FileProvider, readable by the receiving app,
                // typed video or image by the same .mp4 rule.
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

    /**
     * Copies src to target, returning true only when every byte was written and both streams
     * closed without error; any exception is shown as a short toast and yields false.
     */
    private boolean saveFile(File src, File target) {
        // 1. create streams, closed on leaving the try whether or not the copy succeeds
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(target)) {
            // 2. copy bytes (from in to out)
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; a 2500-byte file is copied as
            // chunks of 1024, 1024 and 452 bytes.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            // 3. the streams close here, and a failing close is caught below
            return true;
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return fileArrayList != null ? fileArrayList.size() : 0;
    }
}
