/*
 * Shows either a zoomable photo or, for blurred private images, a preview with a lock overlay and
 * a request-access button. onCreate reads "url" and "code" from the arguments, onCreateView binds
 * the views, and onActivityCreated picks the display mode from substrings of the url. Tapping the
 * button marks it requested at once and calls requestAccess, which restores the request state if
 * the server refuses or the call fails.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.ProgressWheel;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.FrescoLoader;
import app.config.ResultMessages;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import me.relex.photodraweeview.PhotoDraweeView;

import xmpp.PresenceHelper;

public class ImageDetailFragment extends Fragment {
    private FrameLayout viewContainer;
    private PhotoDraweeView photoView;
    private ConstraintLayout lockLayout;
    private Button requestButton;
    private ProgressWheel loadingWheel;

    private String url = "";
    private String videoUrl;
    private String fileName;
    private String code;

    public ImageDetailFragment() {
    }


    /**
     * Creates a new instance of the fragment for the given image url.
     *
     * @param code Request code, stored only when not empty
     * @param url Image url
     * @return A new instance of ImageDetailFragment with the url and code as arguments
     */
    public static ImageDetailFragment newInstance(String code, String url) {

        final ImageDetailFragment f = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (!TextUtils.isEmpty(code)) {
            bundle.putString("code", code);
        }
        f.setArguments(bundle);

        return f;
    }

    /**
     * On a success status, sends a presence notification carrying code; any other status or an
     * error turns the button back to its request state. The App context is used for drawables, so
     * the callback does not need the fragment to be attached.
     */
    private void requestAccess(String code, final Button button) {
        final String sessionid = App.getCurrentUser().getSessionid();
        UserApi.requestPrivateAlbum(sessionid, code, new ResponseCallback<ResponseEntity>() {

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    PresenceHelper.sendNotify(code);
                } else {
                    button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                    button.setText(R.string.request);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                button.setText(R.string.request);
            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lockLayout.setVisibility(View.GONE);
        loadingWheel.setVisibility(View.GONE);
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Button button = (Button) v;
                v.setBackground(ContextCompat.getDrawable(App.getApp(),R.drawable.btn_requested));
                button.setText(R.string.requested);
                requestAccess(code, button);
            }
        });
        // Only non-video urls are displayed: a fileName containing "mp4" skips both branches and
        // leaves the photo untouched.
        if (TextUtils.isEmpty(fileName) || !fileName.contains("mp4")) {
            if (!TextUtils.isEmpty(url)) {
                photoView.setVisibility(View.VISIBLE);
                // A "fuzzyimage" url is a blurred preview drawn under the lock overlay; the
                // "norequest" substring then selects the button's starting state.
                if (url.contains("fuzzyimage")) {
                    FrescoLoader.loadRoundedImage(photoView, url);
                    lockLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(code)) {
                        requestButton.setVisibility(View.GONE);
                    } else {
                        requestButton.setVisibility(View.VISIBLE);
                        if (url.contains("norequest")) {
                            requestButton.setBackground(ContextCompat.getDrawable(App.getApp(),R.drawable.btn_request));
                            requestButton.setText(R.string.request);
                        } else {
                            requestButton.setBackground(ContextCompat.getDrawable(App.getApp(),R.drawable.btn_requested));
                            requestButton.setText(R.string.requested);
                        }
                    }
                } else {
                    // Other urls load at full size into the zoomable view with the lock and button
                    // hidden.
                    photoView.setPhotoUri(Uri.parse(this.url));
                    lockLayout.setVisibility(View.GONE);
                    requestButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key set url to null, replacing the field's empty default.
        url = getArguments() != null ? getArguments().getString("url") : null;
        code = getArguments() != null ? getArguments().getString("code") : null;
        if (url != null) {
            // fileName is the last path segment: for "a/b/clip.mp4" it is "clip.mp4" and videoUrl
            // becomes cacheRoot + "/video/clip.mp4"; a url with no slash is used whole, since
            // lastIndexOf returns -1.
            fileName = url.substring(url.lastIndexOf('/') + 1);
            videoUrl = App.cacheRoot + "/video/" + fileName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here and used in onActivityCreated, which runs after this method.
        final View v = inflater.inflate(R.layout.fr_image_detail, container, false);

        photoView = (PhotoDraweeView) v.findViewById(R.id.pdvView);
        lockLayout = v.findViewById(R.id.clLock);
        requestButton = v.findViewById(R.id.btnRequest);
        viewContainer = v.findViewById(R.id.view_fl);
        loadingWheel = v.findViewById(R.id.loading);

        return v;
    }
}
