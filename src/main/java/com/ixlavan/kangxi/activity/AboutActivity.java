/*
 * Shows the about screen, with a back button that finishes the activity and a text holding the app
 * version.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.utils.AppGlobals;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text is R.string.about_version_format with AppGlobals.appVersionName filled into its
        // placeholder.
        TextView versionText = findViewById(R.id.text_version);
        versionText.setText(getString(R.string.about_version_format, AppGlobals.appVersionName));
    }
}
