/*
 * Shows a web page in a WebView with JavaScript turned on, using the URL and toolbar title passed
 * as intent extras. A loading indicator is shown before the load starts and dismissed when a page
 * finishes. On a certificate error, a dialog lets the user either continue loading or cancel it.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.DialogInterface;
import android.datingcore.basiccore.app.BaseActivity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.config.ConfigKeys;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_weburl_browse)
public class WebBrowseActivity extends BaseActivity {

    @ViewInject(R.id.wvContext)
    WebView webView;


    /**
     * The loading indicator must be shown before loadUrl, because onPageFinished is what dismisses
     * it.
     */
    private void InitView() {
        ShowLoading(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DismissLoading();
            }

            // Only calls the default behaviour.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Let the user decide whether to continue despite the certificate error
                AlertDialog.Builder builder = new AlertDialog.Builder(WebBrowseActivity.this);
                builder.setMessage(R.string.ssl_err);
                builder.setPositiveButton(R.string.continues, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue goes on loading the page despite the certificate error.
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel stops the load.
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Only key release is handled, so one Back press cancels once rather than
                        // on both key down and key up. Returning true consumes the key, and other
                        // keys fall through to the dialog's default handling.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // JavaScript is enabled before loadUrl, so scripts on the first page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL comes from the intent extra under ConfigKeys.webUrl.
        webView.loadUrl(getIntent().getStringExtra(ConfigKeys.webUrl));
    }


    @Event(value = {R.id.rlBack})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Shows the back button and hides the other toolbar control, sets the title from the intent,
     * then starts the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        setToolbarTitle(getIntent().getStringExtra(ConfigKeys.webTitle));
        InitView();
    }
    @Override
    protected void onDestroy() {
        // Dismisses the indicator in case the page never finished before the screen closed.
        DismissLoading();
        super.onDestroy();

    }

}
