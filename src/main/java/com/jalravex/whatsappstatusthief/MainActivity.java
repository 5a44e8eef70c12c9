/*
 * Main screen: a toolbar acting as action bar, a two-page ViewPager filled by SectionsPageAdapter
 * with tabs bound to it, and an options menu. Setup in onCreate runs in order: layout, then
 * toolbar, then pager and tabs, then the Mobile Ads SDK. Menu choices open the help screen, a
 * plain-text share chooser, or a store page in a viewer app.
 */
package com.jalravex.whatsappstatusthief;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.jalravex.whatsappstatusthief.adapters.SectionsPageAdapter;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private SectionsPageAdapter sectionsPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        mToolBar = (Toolbar) findViewById(R.id.mainToolBar);
        // Set before the getSupportActionBar calls below, which need a bar to configure.
        setSupportActionBar(mToolBar);

        getSupportActionBar().setTitle("STATUS THIEF");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);


        //SectionPagerAdapter
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter gets the activity's support FragmentManager, which owns the page fragments
        // it creates.
        sectionsPageAdapter = new SectionsPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPageAdapter);


        mTabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        // Runs after the adapter is set, so one tab is built per adapter page, titled from its
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // initialise mobile ads
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched case starts an activity and then, like unmatched ids, reaches the
        // superclass call below.
        switch (item.getItemId()) {

            case R.id.helpMnu:
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
                break;
            case R.id.shareMnu:
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, "Download and share others whatsapp status / story in seconds\n " +
                        "download WhatsApp status thief from the link :\n https://play.google.com/store/apps/details?id=com.example.whatsappstatusthief&hl=en");
                shareAppIntent.setType("text/plain");
                // Wrapping in a chooser makes the system ask which app receives the plain-text
                // message each time.
                startActivity(Intent.createChooser(shareAppIntent, "Share the app with"));
                break;
            case R.id.otherAppsMnu:
                Intent viewAppIntent = new Intent(Intent.ACTION_VIEW);
                viewAppIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.simplebmi&hl=en"));
                startActivity(viewAppIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
