/*
 * Shows the help screen: it inflates its layout and installs the layout's toolbar as the action
 * bar with a fixed title.
 */
package com.jalravex.whatsappstatusthief;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.Button;

public class HelpActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private Button shareButton;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        mToolBar = (Toolbar) findViewById(R.id.helpToolbar);
        // Must run before getSupportActionBar below, which has no bar to return until one is set.
        setSupportActionBar(mToolBar);

        getSupportActionBar().setTitle("How to use?");


    }


}
