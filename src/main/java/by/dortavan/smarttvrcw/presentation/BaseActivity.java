/*
 * Hosts the shared navigation-drawer shell for the app's screens. onCreate inflates one common
 * layout, wires the toolbar and drawer toggle, injects settings and helpers from an activity
 * component held by the application object, and locks the screen upside down when the stored
 * rotated flag is set. The home button and back key open and close the same drawer. Subclasses
 * handle drawer items and then call the base onNavigationItemSelected to close it. onDestroy
 * releases the component that onCreate created, so each instance is paired with one component.
 */
package by.dortavan.smarttvrcw.presentation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.WindowManager;

import by.dortavan.smarttvrcw.InstanceProvider;
import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.util.InjectedUtil;
import by.dortavan.smarttvrcw.util.NativUtil;

import javax.inject.Inject;

/**
 * Base class for general screens.
 */

public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate and shared by the home button, the back key and the drawer toggle.
     */
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    /**
     * These injected fields stay null until the inject call near the end of onCreate.
     */
    @Inject public SettingsRepository settings;
    @Inject public InstanceProvider<InjectedUtil> injectedUtilProvider;
    @Inject public InstanceProvider<NativUtil> nativUtilProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before every findViewById below, because toolbar, nav_view and drawer_layout
        // are all in this layout.
        setContentView(R.layout.activity_general);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the home button and hidden title are set only
        // when an action bar exists.
        if(null != actionBar) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks come back to onNavigationItemSelected, which subclasses override.
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawerLayout.setDrawerListener(toggle);
        // Draws the toggle icon to match whether the drawer is open or closed right now.
        toggle.syncState();
        // Injection has to come before the settings read just below, otherwise settings would
        // still be null there.
        SmartTvApplication.getInstance().createActivityComponent(this).inject(this);

        if (settings.getSettings().isRotated()) {
            applyScreenOrientation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens the drawer from the toolbar's home button, in the same way as tapping the
                // toggle.
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            default:
                // Every other item goes to the framework, and its result is returned unchanged.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer after any item. Returning true shows the item as selected. Subclasses
        // call this after their own handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with createActivityComponent in onCreate.
        SmartTvApplication.getInstance().releaseActivityComponent();
        super.onDestroy();
    }

    /**
     * Locks the screen orientation turned by 180 degrees from the current rotation.
     */
    public final void applyScreenOrientation() {
        injectedUtilProvider.get();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // The current rotation relative to the display's natural orientation; only 0 and 180 lead
        // to a request below.
        final int rotation = display.getRotation();
        injectedUtilProvider.get();
        Resources resources = getResources();
        // Picks the landscape pair of orientations on tablets and the portrait pair on all other
        // devices.
        boolean isTablet = resources.getBoolean(R.bool.is_tablet);
        injectedUtilProvider.get();
        if (isTablet) {
            switch(rotation) {
                // Example: a phone held upright reports ROTATION_0 and is locked to reverse
                // portrait, which turns the screen 180 degrees. A later call then sees
                // ROTATION_180 and locks plain portrait, so each call flips the screen back.
                case Surface.ROTATION_0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;

                case Surface.ROTATION_180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

                // ROTATION_90 and ROTATION_270 request nothing, so the orientation request stays
                // as it was.
                default:
                    /* do nothing */
                    break;
            }
        } else {
            switch(rotation) {
                case Surface.ROTATION_0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;

                case Surface.ROTATION_180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;

                default:
                    /* do nothing */
                    break;
            }
        }

    }
}
