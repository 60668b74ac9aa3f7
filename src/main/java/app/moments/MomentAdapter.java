/*
 * Binds feed moments into list rows, filling author, content, images, praise state and ownership
 * controls for each item. Row taps open a detail screen. The like button and the praise count
 * update the entity in memory first and then call the server through praiseMoment, which rolls the
 * change back when the call fails. The author's own rows show review status and a delete button,
 * which routes through DeleteClickListener and ConfirmDeleteListener back into deleteMoment.
 * Delete and praise callbacks address items by the position captured when the row was bound.
 */
package app.moments;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.MomentPraiseEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.ac.MomentDetailActivity;
import android.datingcore.basiccore.ui.dg.BlockDialog;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.datingcore.basiccore.widget.RtlGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.AppInfoHelper;
import app.common.DateFormatter;
import app.common.DensityUtils;
import app.common.ExpandableTextHelper;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.data.OptionLoader;
import app.viewholder.MomentViewHolder;
import androidx.core.content.ContextCompat;
import listener.LikeListener;
import listeners.ItemClickListener;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseListAdapter<MomentEntity, MomentViewHolder> {
    /**
     * Gates whether tapping the avatar opens the author's profile.
     */
    private boolean profileEnabled = true;
    /**
     * Passed to the detail screen as an extra and to the praiser list as its highlight flag.
     */
    private boolean praiseListEnabled = false;
    /**
     * Controls the message button on other users' rows only; own rows hide it regardless.
     */
    private boolean showMessageButton = true;
    /**
     * Used to start activities and build dialogs, and cast to BaseActivity for loading, chat and
     * error UI, so it must be a BaseActivity or those casts throw.
     */
    Context context;

    public MomentAdapter(Context context, List<MomentEntity> list, boolean showMsg) {
        super(context, list);
        this.context = context;
        this.showMessageButton = showMsg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_moments;
    }

    @Override
    protected void bindItem(MomentViewHolder holder, MomentEntity moment, int position) {
        // Resolves the gender label from option group 1001, using the moment's gender code turned
        // into a string.
        String gender = OptionLoader.findValueByLabel(1001, "" + moment.getGender());

        // Shared tap handler for the row, content block, image strip and expandable text; it opens
        // the detail screen with the bound position, the praiseListEnabled flag and the moment
        // code.
        final View.OnClickListener onClickListener = v -> {
            Intent i = new Intent(context, MomentDetailActivity.class);
            i.putExtra(ConfigKeys.selectKey, position);
            i.putExtra(ConfigKeys.profileBasicFrom, praiseListEnabled);
            i.putExtra(ConfigKeys.data, moment.getMtcode());
            context.startActivity(i);
        };

        // For the current user's own moments the avatar and gender come from the current profile
        // rather than the copy stored on the moment.
        if (moment.getUsercode().equals(App.getCurrentUser().getUsercode())) {
            FrescoLoader.loadIndexedImage(holder.sdvImage, ProfileFormatter.getAvatarUrl(), App.getCurrentUser().getGender());
        } else {
            FrescoLoader.loadIndexedImage(holder.sdvImage, moment.getHeadimage(), moment.getGender());
        }
        holder.sdvImage.setOnClickListener(v -> {
            if (profileEnabled) {
                ((BaseActivity) context).openUserProfilePage(moment.getUsercode(), moment.getNickname(), moment.getGender(), true, -1, false);
            }
        });
        holder.tvUsername.setText(moment.getNickname());
        holder.tvGender.setText(gender);
        holder.tvDetail.setText(ProfileFormatter.formatMomentLocation(moment));

        // Both branches set badge visibility and name colour because a recycled holder keeps
        // whatever the previous row left.
        if (moment.getIsgold() == 1) {
            holder.ivMember.setVisibility(View.VISIBLE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color_gold));
        } else {
            holder.ivMember.setVisibility(View.GONE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color));
        }

        // Verify state 2 is the only value that shows the verified badge.
        if (moment.getVerifystate() == 2) {
            holder.ivVerified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerified.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(moment.getMtcontent())) {
            // Text setup runs only when the TextView has no tag, and its visibility is set inside
            // that check, so a tagged view keeps the text and visibility it already has.
            if (holder.tvContent.getTag() == null) {
                ExpandableTextHelper helper = new ExpandableTextHelper(App.getApp(), holder.tvContent, moment.getMtcontent());
                // Content longer than five lines is collapsed, and taps on the text open the
                // detail screen like the rest of the row.
                helper.setMaxLines(5);
                helper.setOnClickListener(onClickListener);
                helper.applyText();
                holder.tvContent.setVisibility(View.VISIBLE);
            }

        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        // like/praise
        if (moment.getPraise() == 0) {
            // A zero count hides the number, but the text is still set below so a later praise
            // only has to reveal it.
            holder.tvPraiseNum.setVisibility(View.GONE);
        } else {
            holder.tvPraiseNum.setVisibility(View.VISIBLE);
        }
        holder.tvPraiseNum.setText("" + moment.getPraise());
        // Unpraised moments get live handlers; praised ones get a liked, disabled button and a
        // non-clickable count, so a row can be praised only while its praised flag is 0.
        if (moment.getPraised() == 0) {
            holder.ivPraise.setLiked(false);
            holder.ivPraise.setEnabled(true);

            // Tapping the count praises the moment the same way the like button does, and also
            // reveals the count, which may have been hidden at zero.
            final View.OnClickListener onPraiseListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecking the flag blocks a second tap before the row is rebound; the count
                    // and flag change in memory before the request so the row updates at once.
                    if (moment.getPraised() == 0) {
                        moment.setPraise(moment.getPraise() + 1);
                        moment.setPraised(1);
                        holder.tvPraiseNum.setText("" + moment.getPraise());
                        holder.tvPraiseNum.setVisibility(View.VISIBLE);
                        // Example: a count of 0 becomes 1, the number appears, and praiseMoment
                        // puts the current user at the head of the praiser list and refreshes.
                        praiseMoment(moment.getMtcode(), holder.ivPraise, holder.tvPraiseNum, position);
                        holder.ivPraise.setLiked(true);
                        holder.ivPraise.setEnabled(false);
                    }
                }
            };
            holder.tvPraiseNum.setOnClickListener(onPraiseListener);
            // The like button path mirrors the count tap but leaves the count's visibility as it
            // is.
            holder.ivPraise.setOnLikeListener(new LikeListener() {
                @Override
                public void onLiked(LikeButton likeButton) {
                    if (moment.getPraised() == 0) {
                        moment.setPraise(moment.getPraise() + 1);
                        moment.setPraised(1);
                        holder.tvPraiseNum.setText("" + moment.getPraise());
                        praiseMoment(moment.getMtcode(), holder.ivPraise, holder.tvPraiseNum, position);
                        holder.ivPraise.setLiked(true);
                        holder.ivPraise.setEnabled(false);
                    }
                }

                @Override
                public void onUnliked(LikeButton likeButton) {

                }
            });
        } else {
            holder.ivPraise.setLiked(true);
            holder.ivPraise.setEnabled(false);
            holder.tvPraiseNum.setOnClickListener(null);
            holder.tvPraiseNum.setClickable(false);
        }

        // Thumbnails come from the comma-separated icons field, while the matching full-size URLs
        // from the image field are used only for preview, picked by the tapped thumbnail's index.
        if (!TextUtils.isEmpty(moment.getMticons())) {
            final String[] urlImages = moment.getMticons().split(",");
            final String[] largeImages = moment.getMtimage().split(",");

            final List<String> images = new ArrayList<>();
            for (String url : urlImages) {
                images.add(url);
            }
            // A new layout manager and image adapter are created on every bind, replacing whatever
            // a recycled holder carried.
            RecyclerViewNoBugLinearLayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context, RecyclerViewNoBugLinearLayoutManager.HORIZONTAL, false);
            holder.rvImages.setLayoutManager(mLayoutManager);
            holder.rvImages.setFocusableInTouchMode(false);
            ImageListAdapter adapter = new ImageListAdapter(context, images);
            holder.rvImages.setAdapter(adapter);

            // This position is the thumbnail index, shadowing the row position, and chooses which
            // full-size image the preview opens on.
            adapter.setOnImageClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object bean, int position) {
                    AppInfoHelper.previewImages(context, position, largeImages);
                }
            });
            holder.rvImages.setVisibility(View.VISIBLE);
        } else {
            holder.rvImages.setVisibility(View.GONE);
        }

        // Lists longer than six are cut to seven entries and a blank entry is appended. Example:
        // ten praisers lose indexes 9, 8 and 7, leaving 0 to 6, then the blank makes eight. This
        // trims the entity's own list; a later bind of eight drops the old blank at index 7 and
        // adds a new one, so it stays at eight.
        if (moment.getRTpraises() != null && moment.getRTpraises().size() > 0) {
            if (moment.getRTpraises().size() > 6) {
                final int endIndex = 6;
                for (int i = moment.getRTpraises().size() - 1; i > endIndex; i--) {
                    moment.getRTpraises().remove(i);
                }
                final MomentPraiseEntity mpe = new MomentPraiseEntity();
                moment.getRTpraises().add(mpe);
            }

            // Columns are how many 44dp cells fit in the screen width less 16dp. Example: at
            // 1080px wide with 16dp as 48px and 44dp as 132px, (1080 - 48) / 132 gives 7 after
            // integer division.
            int columnNum = (DensityUtils.getScreenWidth(App.getApp()) - DensityUtils.dp2px(16)) / DensityUtils.dp2px(44);
            RtlGridLayoutManager praiseLayoutManager = new RtlGridLayoutManager(context, columnNum, RtlGridLayoutManager.VERTICAL, true);
            holder.rvPraiseList.setLayoutManager(praiseLayoutManager);
            MomentPraiseAdapter adapter = new MomentPraiseAdapter(context, moment.getRTpraises(), position, moment.getMtcode());
            adapter.setHighlighted(praiseListEnabled);
            holder.rvPraiseList.setAdapter(adapter);
            holder.rvPraiseList.setFocusableInTouchMode(false);
            holder.rvPraiseList.setVisibility(View.VISIBLE);
        } else {
            holder.rvPraiseList.setVisibility(View.GONE);
        }

        // The chat handler is set on every row; the visibility chosen below decides whether it can
        // be reached.
        holder.ivMessage.setOnClickListener(v -> {
            ((BaseActivity) context).openChat(context, moment.getUsercode(), moment.getNickname(), moment.getGender());
        });

        // Own moments show review status and delete and hide the block menu and message button;
        // other users' moments hide status and delete, offer the block menu, and show messaging
        // per showMessageButton.
        if (moment.getUsercode().equals(App.getCurrentUser().getUsercode())) {
            holder.llPass.setVisibility(View.VISIBLE);
            holder.ivMenu.setVisibility(View.GONE);
            // Pass state 1 shows pending and 3 shows rejected; any other value hides the status
            // row.
            if (moment.getIspass() == 1) {// Pending
                holder.ivPass.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.icon_pending));
                holder.tvPass.setText(R.string.pending);
                holder.tvPass.setTextColor(ContextCompat.getColor(App.getApp(), R.color.pending_text_color));
            } else if (moment.getIspass() == 3) {
                holder.ivPass.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.icon_warning));
                holder.tvPass.setText(R.string.rejected);
                holder.tvPass.setTextColor(ContextCompat.getColor(App.getApp(), R.color.reject_text_color));
            } else {
                holder.llPass.setVisibility(View.GONE);
            }
            holder.ivDelete.setVisibility(View.VISIBLE);
            // The listener captures this bind's position, which deleteMoment later removes.
            holder.ivDelete.setOnClickListener(new DeleteClickListener(MomentAdapter.this, moment, position));
            holder.ivMessage.setVisibility(View.GONE);
        } else {
            holder.llPass.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);

            holder.ivMenu.setVisibility(View.VISIBLE);
            holder.ivMenu.setOnClickListener(v -> {
                showBlockDialog(moment.getUsercode(), position);
            });
            if (showMessageButton) {
                holder.ivMessage.setVisibility(View.VISIBLE);
            } else {
                holder.ivMessage.setVisibility(View.GONE);
            }
        }
        holder.tvTime.setText(DateFormatter.formatRelativeTime(moment.getCreatetime()));

        // The same detail-screen handler covers the row, the content block and the image strip.
        holder.rlItemMoment.setOnClickListener(onClickListener);
        holder.llItemMomentContent.setOnClickListener(onClickListener);
        holder.rvImages.setOnClickListener(onClickListener);
    }

    @Override
    protected MomentViewHolder createViewHolder(View view) {
        return new MomentViewHolder(view);
    }

    /**
     * Deletes on the server behind a loading indicator; the row is removed locally only on a
     * success status, so a rejected or failed request leaves the list unchanged.
     */
    private void deleteMoment(final String mtcode, final int position) {
        ((BaseActivity) context).ShowLoading();
        UserApi.deleteMoment(mtcode, new ResponseCallback<ResponseEntity>() {

            @Override
            public void onSuccess(final ResponseEntity res) {
                ((BaseActivity) context).DismissLoading();
                if (res.getStatus() != ResultMessages.codeSucceed) {
                    ((BaseActivity) context).ShowSerErrorTopMsg(res.getStatus());
                } else {
                    // Removes by the position captured at bind time, then refreshes the whole list
                    // so rows are rebound with their shifted positions.
                    getItems().remove(position);
                    MomentAdapter.this.notifyDataSetChanged();
                }
            }

            // Network failures dismiss loading and show a generic error; the item stays.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity) context).DismissLoading();
                ((BaseActivity) context).ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The caller has already raised the count and set the praised flag; this adds the current user
     * as the first praiser before sending, and undoes the insert, flag and count if the server
     * rejects it or the call fails.
     */
    private void praiseMoment(final String mtcode, final LikeButton ivPraise, final TextView tvPraiseNum, final int position) {
        // With no items there is nothing at position to update, so no request is sent.
        if (getItems() == null || getItems().size() == 0) {
            return;
        }
        MomentPraiseEntity mpe = new MomentPraiseEntity();
        mpe.setHeadimage(ProfileFormatter.getAvatarUrl());
        mpe.setUsercode(App.getCurrentUser().getUsercode());
        mpe.setNickname(App.getCurrentUser().getNickname());
        // Creates the praiser list on demand so the insert at index 0 has a target.
        if (getItems().get(position).getRTpraises() == null) {
            getItems().get(position).setRTpraises(new ArrayList<>());
        }
        getItems().get(position).getRTpraises().add(0, mpe);
        MomentAdapter.this.notifyDataSetChanged();

        UserApi.praiseMoment(mtcode, new ResponseCallback<ResponseEntity>() {

            @Override
            public void onSuccess(final ResponseEntity res) {
                // A non-success status reverts the list head, praised flag and count, while the
                // button is set liked and disabled.
                if (res.getStatus() != ResultMessages.codeSucceed) {
                    ivPraise.setLiked(true);
                    ivPraise.setEnabled(false);
                    getItems().get(position).getRTpraises().remove(0);
                    getItems().get(position).setPraised(0);
                    // Example: a count raised from 4 to 5 returns to 4.
                    getItems().get(position).setPraise(getItems().get(position).getPraise() - 1);
                    tvPraiseNum.setText("" + getItems().get(position).getPraise());
                    ((BaseActivity) context).ShowSerErrorTopMsg(res.getStatus());
                    MomentAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error reverts the same state and also re-enables the button so the
                // like can be tried again.
                ivPraise.setLiked(false);
                ivPraise.setEnabled(true);
                getItems().get(position).getRTpraises().remove(0);
                getItems().get(position).setPraised(0);
                getItems().get(position).setPraise(getItems().get(position).getPraise() - 1);
                tvPraiseNum.setText("" + getItems().get(position).getPraise());
                MomentAdapter.this.notifyDataSetChanged();
                ((BaseActivity) context).ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the block dialog for the moment's author.
     */
    private void showBlockDialog(String usercode, int position) {
        BlockDialog dialog = new BlockDialog(context, usercode, 2);
        dialog.show();
    }

    // Entry point for the delete confirmation dialog listener.
    static void requestDeleteMoment(MomentAdapter adapter, String mtcode, int position) {
        // Static and package-visible so listeners in this package can reach the private
        // deleteMoment.
        adapter.deleteMoment(mtcode, position);
    }

}
