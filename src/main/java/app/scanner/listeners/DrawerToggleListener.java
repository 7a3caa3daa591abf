package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import in.ralvevia.achal.scanphotopdf.MainActivity;

import app.pdf.home.HomeFragment;

/**
 * Drawer toggle for MainActivity. The mainActivity argument is not stored.
 */
public class DrawerToggleListener extends b.b.a.c_2 {

    public DrawerToggleListener(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
    @Override
    public void b(View drawerView) {
        a(0.0f);
        if (e) {
            b(f);
        }
    }
    @Override
    public void a(View drawerView) {
        a(1.0f);
        if (e) {
            b(g);
        }
        // leave selection mode when the drawer opens
        if (HomeFragment.actionMode!=null){
            HomeFragment.actionMode.finish();
        }
    }
}
