/*
 * Runs a three-step rating dialog. Step 0 shows a horizontal star list. A star tap stores
 * ratingState (1 for fewer than four stars, 2 otherwise) and redraws the dialog through showStep.
 * The two bottom buttons then act on ratingState: they open the feedback screen, open the store
 * listing, or simply close. Every dismissal also clears input type 1 in UserPrefs.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.ac.PostFeedbackActivity;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserPrefs;

import app.moments.RateUsStarAdapter;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

public class RateUsStarDialog extends Dialog implements View.OnClickListener {

    private Button noButton;
    private Button yesButton;
    private TextView contentText;
    private TextView titleText;
    private RecyclerView starList;
    private RateUsStarAdapter adapter;
    private FrameLayout bottomLayout;
    /**
     * 0 until a star is tapped, then 1 for a low rating or 2 for a high one. onClick reads it to
     * decide what the buttons do.
     */
    private int ratingState = 0;
    private Context hostContext;
    /**
     * Text shown in step 0. It defaults to the mutual-match string and can be replaced through
     * setMatchText.
     */
    private String matchText;

    public RateUsStarDialog(Context context){
        super(context,R.style.StarsDialog);
        hostContext = context;
        initViews();
    }

    private void setupStarList() {
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(hostContext);
        // 0 is LinearLayoutManager.HORIZONTAL, so the stars sit in a row.
        manager.setOrientation(0);
        starList.setLayoutManager(manager);
        adapter = new RateUsStarAdapter(hostContext);
        adapter.setOnItemClickListener(new RateUsStarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int likeStars) {
                // Example: 3 stars gives state 1 (ask for feedback), while 4 or 5 stars gives
                // state 2 (ask for a review).
                if(likeStars < 4){
                    ratingState = 1;
                }else{
                    ratingState = 2;
                }
                showStep(ratingState);
            }
        });

        starList.setAdapter(adapter);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        View v = inflater.inflate(R.layout.dg_rate_us_star, null);
        setContentView(v);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int w = hostContext.getResources().getDisplayMetrics().widthPixels;
        int width = (int) (w * 0.8);
        wl.width = width;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        bottomLayout = (FrameLayout) findViewById(R.id.flBottom);
        titleText = (TextView)findViewById(R.id.tvTitle);
        contentText = (TextView)findViewById(R.id.tvContent);
        noButton = (Button)findViewById(R.id.btnNo);
        yesButton = (Button)findViewById(R.id.btnYes);
        starList = (RecyclerView)findViewById(R.id.dataStars);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        matchText = hostContext.getString(R.string.you_have_got_a_mutual_match);
        yesButton.getPaint().setFakeBoldText(true);
        // The adapter must exist before showStep(0), which calls adapter.setClickable.
        setupStarList();
        showStep(0);
    }

    /**
     * Swaps the texts, the visible parts and whether the stars are clickable for the given step.
     * Any value other than 0, 1 or 2 changes nothing.
     */
    private void showStep(int step){
        switch (step){
            case 0:
                // The title format receives the app name followed by "?".
                titleText.setText(String.format(hostContext.getString(R.string.How_would_you_rate),  hostContext.getString(com.zalvora.transxapp.R.string.app_name)+"?"));
                contentText.setText(matchText);
                contentText.setTextColor(ContextCompat.getColor(App.getApp(),R.color.text_color_vice));
                starList.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                adapter.setClickable(true);
                break;
            case 1:
                titleText.setText(R.string.tell_us_more);
                contentText.setText(hostContext.getString(R.string.feedback_important));
                contentText.setTextColor(ContextCompat.getColor(App.getApp(),R.color.text_color_vice));
                starList.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                yesButton.setText(R.string.yes);
                // Locking the stars after a choice keeps ratingState fixed while the buttons are
                // shown.
                adapter.setClickable(false);
                break;
            case 2:
                titleText.setText(R.string.Thanks_we_like_you_too);
                contentText.setText(String.format(hostContext.getString(R.string.share_your_love),  hostContext.getString(com.zalvora.transxapp.R.string.app_name)));
                contentText.setTextColor(ContextCompat.getColor(App.getApp(),R.color.text_color_vice));
                // Step 2 keeps the stars visible but not clickable.
                starList.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                yesButton.setText(R.string.Review);
                adapter.setClickable(false);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is closed, whichever path led here.
        UserPrefs.clearInputType(1);
    }

    /**
     * Overwrites the content text in any step, so a call made after a star tap replaces that
     * step's text.
     */
    public void setMatchText(String matchText) {
        this.matchText = matchText;
        contentText.setText(this.matchText);
    }
    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        // State 0 has no case, so clicks made before a rating do nothing. The bottom buttons are
        // hidden then anyway.
        switch (ratingState){
            case 1:
                // In state 1 this runs before either button acts. No closes the dialog; Yes opens
                // the feedback screen and then closes.
                UserPrefs.clearInputType(30);
                if(btnId == R.id.btnNo){
                    dismiss();
                }else if(btnId == R.id.btnYes){
                    hostContext.startActivity(new Intent(hostContext, PostFeedbackActivity.class));
                    dismiss();
                }
                break;
            case 2:
                // In state 2 the No button also leads to the feedback screen, but it clears input
                // type 7 instead of 30.
                if(btnId == R.id.btnNo){
                    UserPrefs.clearInputType(7);
                    hostContext.startActivity(new Intent(hostContext, PostFeedbackActivity.class));
                    dismiss();
                }else if(btnId == R.id.btnYes){
                    // If nothing can handle the market URI, startActivity throws. The exception is
                    // swallowed, so the dialog stays open, although input type 30 has already been
                    // cleared.
                    try{
                        UserPrefs.clearInputType(30);
                        String url = "market://details?id="+hostContext.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the store open even when hostContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        hostContext.startActivity(intent);
                        dismiss();
                    }catch (Exception e){
                    }
                }
                break;
        }

    }
}
