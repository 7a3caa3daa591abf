/*
 * ActionBarDrawerToggle for the main screen's drawer. It keeps the default open and close
 * behaviour, and when the drawer opens it ends any HomeFragment selection by finishing the static
 * action mode.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import in.ralvevia.achal.scanphotopdf.MainActivity;

import app.pdf.home.HomeFragment;

public class DrawerToggleListener extends ActionBarDrawerToggle {

    public DrawerToggleListener(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // Only activity, drawerLayout, toolbar and the two description string ids reach the
        // superclass; the MainActivity argument is not kept.
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // leave selection mode when the drawer opens
        if (HomeFragment.actionMode!=null){
            // actionMode is static on HomeFragment, so any active selection can be reached without
            // a fragment reference; it is only finished here, not set to null.
            HomeFragment.actionMode.finish();
        }
    }
}
