/*
 * Hosts the main screen: a toolbar with a navigation drawer, an options menu and an eight-page
 * ViewPager with tabs. A drawer item does one of three things: it loads a numbered page into
 * HomeFragment through openTab, jumps straight to a pager page, or starts CategoryImageList with a
 * category id and title. SectionsPagerAdapter builds the pages and keeps the homeFragment field
 * pointing at page 0, which openTab and the saved-messages menu item depend on. Back opens a
 * non-cancelable exit dialog, and pause and resume are reported to ApplicationLoader. Most
 * handlers catch every exception and only print it.
 */
package com.ellara.onlinemarathisms.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.LiveFeed.LiveFeedFragment;
import com.ellara.onlinemarathisms.Support.StoragePermissionHelper;
import com.ellara.onlinemarathisms.TopicCategory.TopicListFragment;
import com.ellara.onlinemarathisms.TopicCategory.TopicListFragment2;
import com.ellara.onlinemarathisms.VideoFragment.VideoListFragment;

import java.util.ArrayList;

import app.fragments.CategoryFragment;
import app.fragments.HomeFragment;
import app.messages.core.fragments.MessageFragment;
import app.messages.gallery.ImageListFragment;
import app.messages.core.model.CategoryIds;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it holds the pager of the most recently created MainActivity; onCreate assigns
     * it.
     */
    public static ViewPager viewPager;
    DrawerLayout drawerLayout;
    /**
     * Null until the adapter has created or restored page 0. openTab and the action_like menu item
     * call into it.
     */
    private HomeFragment homeFragment;
    private ArrayList<Object> items = null;
    boolean exitPrompted = false;
    boolean ratingShown = false;
    int lastPosition = 0;
    int defaultPage = 1;

    /**
     * Maps category numbers 1 to 14 to a CategoryIds value and a title for CategoryImageList; for
     * example, 7 sends GOOD_MORNING with the title "Good Morning".
     */
    private void openCategoryList(int id) {
        try {
            Intent categoryIntent = null;

            switch (id) {
                case 1:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.LOVE);
                    categoryIntent.putExtra("title", "Love");
                    break;
                case 2:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.JOKES);
                    categoryIntent.putExtra("title", "Jokes");
                    break;
                case 3:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.SHAYARI);
                    categoryIntent.putExtra("title", "Shayari");
                    break;
                case 4:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.STATUS);
                    categoryIntent.putExtra("title", "Status");
                    break;
                case 5:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.FRIENDSHIP);
                    categoryIntent.putExtra("title", "Friendship");
                    break;
                case 6:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.SAD);
                    categoryIntent.putExtra("title", "Sad");
                    break;
                case 7:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.GOOD_MORNING);
                    categoryIntent.putExtra("title", "Good Morning");
                    break;
                case 8:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.GOOD_NIGHT);
                    categoryIntent.putExtra("title", "Good Night");
                    break;
                case 9:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.INSPIRE);
                    categoryIntent.putExtra("title", "Inspire");
                    break;
                case 10:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.QUOTES);
                    categoryIntent.putExtra("title", "Quotes");
                    break;
                case 11:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.BIRTHDAY);
                    categoryIntent.putExtra("title", "Birthday");
                    break;
                case 12:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.FUNNY);
                    categoryIntent.putExtra("title", "Funny");
                    break;
                case 13:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.SPORTS);
                    categoryIntent.putExtra("title", "Sports");
                    break;
                case 14:
                    categoryIntent = new Intent(MainActivity.this, CategoryImageList.class);
                    categoryIntent.putExtra("CategoryId", CategoryIds.BOLLYWOOD);
                    categoryIntent.putExtra("title", "Bollywood");
                    break;
                // Any other number returns before startActivity, so nothing opens.
                default:
                    return;
            }

            // If no activity can be started, the exception is caught below and only printed.
            startActivity(categoryIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure to start AboutUs is printed and the main screen stays as it is.
     */
    private void openAboutUs() {
        try {
            startActivity(new Intent(MainActivity.this, AboutUs.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store search in whichever app handles ACTION_VIEW for the link. If none can,
     * startActivity throws, the exception is printed and nothing happens.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=exampledev&c=apps&hl=en")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-visible so other classes in this package can call it. Like openPlayStore, it prints
     * the exception when no app handles the link.
     */
    final void openRateLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/WZ1ob1")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, so NavigationView marks the tapped item as selected, even when handling
     * threw.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        try {
            int id = item.getItemId();

            // Home, Shayari, Status and Jokes load content pages 0, 3, 16 and 1 into HomeFragment
            // and switch to pager page 0.
            if (id == R.id.nav_home) {
                openTab(0);
            } else if (id == R.id.nav_shayari) {
                openTab(3);
            } else if (id == R.id.nav_status) {
                openTab(16);
            } else if (id == R.id.nav_jokes) {
                openTab(1);
            } else if (id == R.id.nav_photos) {

                // Photos, Live Feed, Instagram and Trends jump directly to pager pages 2, 4, 3 and
                // 6. getItem fills those pages with the image list, live feed, video list and
                // topic list fragments.
                viewPager.setCurrentItem(2);
            } else if (id == R.id.nav_livefeed) {
                viewPager.setCurrentItem(4);
            } else if (id == R.id.nav_instagram) {

                viewPager.setCurrentItem(3);
            } else if (id == R.id.nav_treand) {

                viewPager.setCurrentItem(6);
            } else if (id == R.id.nav_dp_love) {
                // The dp items map in order to category numbers 1 to 14 in openCategoryList.
                openCategoryList(1);
            } else if (id == R.id.nav_dp_jokes) {
                openCategoryList(2);
            } else if (id == R.id.nav_dp_shayari) {
                openCategoryList(3);
            } else if (id == R.id.nav_dp_status) {
                openCategoryList(4);

            } else if (id == R.id.nav_dp_friendship) {
                openCategoryList(5);
            } else if (id == R.id.nav_dp_sad) {
                openCategoryList(6);
            } else if (id == R.id.nav_dp_gm) {
                openCategoryList(7);
            } else if (id == R.id.nav_dp_gn) {
                openCategoryList(8);
            } else if (id == R.id.nav_dp_inspire) {
                openCategoryList(9);
            } else if (id == R.id.nav_dp_quote) {
                openCategoryList(10);
            } else if (id == R.id.nav_dp_bithday) {
                openCategoryList(11);
            } else if (id == R.id.nav_dp_funny) {
                openCategoryList(12);
            } else if (id == R.id.nav_dp_sport) {
                openCategoryList(13);
            } else if (id == R.id.nav_dp_bollywood) {
                openCategoryList(14);
            }

            // The drawer closes after every item, including one that matched nothing. If a step
            // above throws, the drawer stays open.
            drawerLayout.closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    void openTab(int id) {
        try {
            // The id is stored in ApplicationLoader.counter before HomeFragment loads it, so that
            // value is already in place during loadPage.
            ApplicationLoader.counter = id;
            // homeFragment is set only once the pager has built or restored page 0; before that
            // this call throws and the exception is only printed.
            homeFragment.loadPage(id);
            // Page 0 is where HomeFragment lives, so the loaded content becomes visible.
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareApp() {
        try {

            // Plain-text ACTION_SEND through a chooser, so the user picks the target app each
            // time.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://goo.gl/WZ1ob1";
            String subject = "Hindi Messages";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hindi messages app for you. please download app from \n " + shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action is never called, so back alone does not finish this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit App?");
        builder.setMessage("");
        // Back presses and outside taps cannot dismiss the dialog, so one of the three buttons
        // must be chosen. Each button's listener receives this activity.
        builder.setCancelable(false);

        builder.setPositiveButton("YES", new ExitDialogYesListener(this));

        builder.setNeutralButton("Rate", new ExitDialogRateListener(this));

        builder.setNegativeButton("NO", new ExitDialogNoListener(this));

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The toolbar must be the support action bar before the drawer toggle is built on it.
            setSupportActionBar(toolbar);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(toggle);
            // syncState draws the toggle icon to match the drawer's current open or closed state.
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            viewPager = findViewById(R.id.vp_pages);

            SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // The adapter is set first, so setupWithViewPager can fill the tabs from its page
            // titles right away.
            viewPager.setAdapter(pagerAdapter);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tbl_pages);
            tabLayout.setupWithViewPager(viewPager);

            // Both storage permission checks run on every creation, including recreation after a
            // configuration change.
            StoragePermissionHelper.checkWriteStoragePermission(this);
            StoragePermissionHelper.checkReadStoragePermission(this);

            String appId = getString(R.string.admob_app_id);
            // Initializes the Mobile Ads SDK with the app id from string resources, after the UI
            // is set up.
            com.google.android.gms.ads.MobileAds.initialize(this, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            int id = item.getItemId();

            // Unknown ids do nothing here, and every item still falls through to the super call,
            // whose result is returned.
            switch (id) {
                case R.id.action_shareAppLink:
                    shareApp();
                    break;
                case R.id.action_rateus:
                    openRateLink();
                    break;
                case R.id.action_otherapp:
                    openPlayStore();
                    break;
                case R.id.action_aboutus:
                    openAboutUs();
                    break;
                case R.id.action_like:
                    // Switches to page 0 first and then asks HomeFragment for saved messages. If
                    // homeFragment is still null, the page has changed and the exception is
                    // printed.
                    viewPager.setCurrentItem(0);
                    homeFragment.showSavedMessages();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: ApplicationLoader is told each time this screen leaves or returns
        // to the foreground.
        ApplicationLoader.markPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationLoader.markResumed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the default saved state; the fragment manager restores the pager's
        // fragments itself.
        super.onSaveInstanceState(outState);
    }

    /**
     * Supplies the eight pager pages. FragmentPagerAdapter calls getItem only when the fragment
     * manager has no fragment for that position yet and keeps created fragments attached, so each
     * page is normally built once per activity.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            try {
                Fragment fragment = null;

                // Positions 0 to 6 each get their own fragment type, and every other position,
                // here only 7, gets CategoryFragment. Creating page 0 also refreshes homeFragment.
                if (position == 0) {
                    homeFragment = new HomeFragment();
                    fragment = homeFragment;
                } else if (position == 1) {
                    fragment = new MessageFragment();
                } else if (position == 2) {
                    fragment = new ImageListFragment();
                } else if (position == 3) {
                    fragment = new VideoListFragment();
                } else if (position == 4) {
                    fragment = new LiveFeedFragment();
                } else if (position == 5) {
                    fragment = new TopicListFragment2();
                } else if (position == 6) {
                    fragment = new TopicListFragment();
                } else {
                    fragment = new CategoryFragment();
                }
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A recreated activity gets its pages back from the fragment manager without getItem, so
         * homeFragment is taken from here as well.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                homeFragment = (HomeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions getItem and getPageTitle handle; raising it past 8 would
            // add more CategoryFragment pages with blank titles.
            return 8;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles depend only on the position; positions outside 0 to 7 get an empty title.
            try {
                switch (position) {

                    case 0:
                        return "Live";
                    case 1:
                        return "Home";
                    case 2:
                        return "Photos";
                    case 3:
                        return "Videos";
                    case 4:
                        return "Live Feed";
                    case 5:
                        return "Trend SMS";
                    case 6:
                        return "Treands";
                    case 7:
                        return "#Tags";
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
