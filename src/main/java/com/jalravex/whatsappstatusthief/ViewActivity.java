/*
 * Shows the image file named by the "path" intent extra by passing that path to Glide, which loads
 * it into the ImageView.
 */
package com.jalravex.whatsappstatusthief;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image at the "path" extra that the adapters pass.
 */
public class ViewActivity extends AppCompatActivity {

    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        mImageView = (ImageView) findViewById(R.id.viewIv);
        // Glide decodes the file off the main thread and sets it later, so the view stays empty at
        // first; that is why the tests poll for a drawable.
        Glide.with(this).load(getIntent().getStringExtra("path")).into(mImageView);
    }
}
