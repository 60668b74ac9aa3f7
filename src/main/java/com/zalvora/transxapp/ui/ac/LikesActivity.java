/*
 * Shows one screen with a back button that hosts the shared likes list. The list is a LikeFragment
 * built with getInstance(3) and placed into the container frame.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.fr.LikeFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_like_me)
public class LikesActivity extends BaseActivity {

    @ViewInject(R.id.container)
    private FrameLayout container;

    /**
     * Click handler bound by xUtils to the toolbar back area; it closes this screen.
     */
    @Event(R.id.rlBack)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.likes_me));
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);

        // On recreation the FragmentManager restores the fragment it already holds, so adding it
        // only on a fresh start keeps a second copy from stacking in the container.
        if (savedInstanceState == null) {
            LikeFragment mLikeFragment = LikeFragment.getInstance(3);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mLikeFragment)
                    .show(mLikeFragment)
                    .commit();
        }

    }
}
