/*
 * Renders ranked users as rows with an avatar, nickname, gold and verified badges, and a charm
 * level icon with its number. Both the avatar and the whole row open the user's profile page with
 * the same arguments. The base list adapter takes the layout and holder from getLayoutId and
 * createViewHolder.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.UserEntity;
import android.view.View;

import app.common.FrescoLoader;
import app.common.IconResolver;
import androidx.core.content.ContextCompat;
import holders.LevelItemHolder;

import com.zalvora.transxapp.R;

import java.util.List;

/**
 * Ranked user rows. context must be a BaseActivity, because both click handlers cast it to open a
 * profile.
 */
public class TopUserAdapter extends BaseListAdapter<UserEntity, LevelItemHolder> {

    public TopUserAdapter(Context context, List<UserEntity> entities) {
        super(context, entities);
    }

    @Override
    protected void bindItem(LevelItemHolder holder, final UserEntity user, int position) {
        // The user's gender is passed along with the head image URL to the loader.
        FrescoLoader.loadIndexedImage(holder.sdvImage, user.getHeadimage(), user.getGender());
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(user.getUsercode(), user.getNickname(), user.getGender(), true, -1, false);
            }
        });
        holder.tvUsername.setText(user.getNickname());

        // Gold members get the gold nickname colour; others are set back to the normal colour so a
        // recycled row does not keep gold.
        if (user.getIsgold() == 1) {
            holder.ivMember.setVisibility(View.VISIBLE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(context, R.color.text_color_gold));
        } else {
            holder.ivMember.setVisibility(View.GONE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

        // The verified badge appears only for verifystate 2.
        if (user.getVerifystate() == 2) {
            holder.ivVerified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerified.setVisibility(View.GONE);
        }

        // A non-zero sumgiftvalue replaces charm: charm 120 with sumgiftvalue 0 shows 120, with
        // sumgiftvalue 45 shows 45. The same value picks the icon and the number.
        int charm = user.getCharm();
        if (user.getSumgiftvalue() != 0) {
            charm = user.getSumgiftvalue();
        }
        holder.ivLevel.setBackground(ContextCompat.getDrawable(context, IconResolver.getCharmIcon(charm)));
        // Concatenating with "" makes the int text; passing the int to setText would look it up as
        // a string resource id.
        holder.tvLevelValue.setText("" + charm);
        // A tap on the row opens the same profile as a tap on the avatar.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(user.getUsercode(), user.getNickname(), user.getGender(), true, -1, false);
            }
        });
    }

    @Override
    protected LevelItemHolder createViewHolder(View view) {
        return new LevelItemHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_top_user;
    }
}
