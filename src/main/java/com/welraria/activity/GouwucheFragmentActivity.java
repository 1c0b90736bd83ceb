/*
 * Shows a GouwucheFragment in place of the activity_my_fragment container, with one replace
 * transaction committed in onCreate.
 */
package com.welraria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.seldetia.se.R;

public class GouwucheFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.id_myfragmentactivity_rl_replace, new GouwucheFragment());
        transaction.commit();
    }

    @Override
    protected void onResume() {
        // Only calls the superclass; nothing is refreshed when the activity resumes.
        super.onResume();
    }

}
