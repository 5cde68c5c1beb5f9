/*
 * Hosts a MainExploreFragment in content_layout below a back button that finishes the activity.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.view.View;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.view.fragment.MainExploreFragment;

/**
 * The study tab's radical entry: the radical index of the explore tab under a title bar.
 */
public class BushouActivity extends BaseActivity {

    /**
     * The tag lets onCreate find a restored fragment, so recreating the activity never stacks a
     * second copy.
     */
    private final String exploreTag = "tag_bushou_explore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bushou);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself.
        if (getSupportFragmentManager().findFragmentByTag(exploreTag) == null) {
            // commit only schedules the add; the fragment attaches after onCreate has returned.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, new MainExploreFragment(), exploreTag)
                    .commit();
        }
    }
}
