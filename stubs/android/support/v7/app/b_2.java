/** Stand-in for the support library's ActionBarDrawerToggle (android.support.v7.app.ActionBarDrawerToggle): keeps the drawer's content description in step with its open state. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

public class b_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDesc;
    private final int closeDesc;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDesc = openDrawerContentDescRes;
        this.closeDesc = closeDrawerContentDescRes;
    }

    /** onDrawerOpened */
    @Override
    public void a(View drawerView) {
        a();
    }

    /** onDrawerClosed */
    @Override
    public void b(View drawerView) {
        a();
    }

    /** syncState */
    public void a() {
        boolean open = drawerLayout.g(Gravity.START);
        drawerLayout.setContentDescription(activity.getString(open ? closeDesc : openDesc));
    }
}
