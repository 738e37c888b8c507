/*
 * Shared activity base whose getWealthApp casts the Application to WealthApp, throwing
 * ClassCastException if the application object is of another class.
 */
package com.solvatra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvatra.WealthApp;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public WealthApp getWealthApp() {
        return (WealthApp) getApplication();
    }
}
