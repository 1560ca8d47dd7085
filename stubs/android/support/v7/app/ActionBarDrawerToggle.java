/** Stand-in for the support library's ActionBarDrawerToggle (android.support.v7.app.ActionBarDrawerToggle): keeps the drawer's content description in step with its open state. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDesc;
    private final int closeDesc;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDesc = openDrawerContentDescRes;
        this.closeDesc = closeDrawerContentDescRes;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(Gravity.START);
        // The toolbar is ignored; the support library puts this description, with the drawer icon,
        // on the toolbar's navigation button, not on the drawer layout.
        drawerLayout.setContentDescription(activity.getString(open ? closeDesc : openDesc));
    }
}
