/*
 * Shows one picture from a url array inside a pager, loading urls[position] through FrescoLoader
 * and opening a preview of the whole array on click. The arguments Bundle must carry "position"
 * and "urls", and the host must be a BaseActivity.
 */
package android.datingcore.basiccore.ui.fr;

import android.annotation.TargetApi;
import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.common.FrescoLoader;
import app.common.AppInfoHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

public class DetailPicPageFragment extends BaseFragment {
    private SimpleDraweeView picView;
    private int position = 0;
    private String[] urls;
    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        urls = bundle.getStringArray("urls");
    }

    @Override
    @TargetApi(21)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picView = (SimpleDraweeView) inflater.inflate(R.layout.fr_detail_pager_pic,container,false);
        picView.setClickable(false);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoHelper.previewImages(mContext,position,urls);
            }
        });
        // Runs once, just before the picture is first drawn, then starts the activity's postponed
        // enter transition; returning true lets that draw continue.
        picView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                picView.getViewTreeObserver().removeOnPreDrawListener(this);
                getActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
        return picView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume fetches the image again each time the page becomes active.
        FrescoLoader.loadIndexedImage(picView,urls[position],0);
    }
}
