/*
 * Holds the views of a profile card with a ViewPager2 photo pager and a round indicator. The card
 * also has badges, nickname, gender, an online marker, and call, like and gift controls. Each
 * public field is annotated with @ViewInject for the layout ID in its annotation.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.datingcore.basiccore.view.ViewPage2RoundView;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class PhotoPagerHolder extends BaseViewHolder {

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.vp2Photos)
    public ViewPager2 vp2Photos;

    @ViewInject(R.id.vprvRound)
    public ViewPage2RoundView vprvRound;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.ivCallOrMessage)
    public ImageView ivCallOrMessage;

    @ViewInject(R.id.tvNickname)
    public TextView tvNickname;

    @ViewInject(R.id.tvGender)
    public TextView tvGender;

    @ViewInject(R.id.vOnline)
    public View vOnline;

    /**
     * Typed as LikeButton rather than ImageView, despite the iv prefix of its name.
     */
    @ViewInject(R.id.ivLike)
    public LikeButton ivLike;

    @ViewInject(R.id.ivGift)
    public ImageView ivGift;

    public PhotoPagerHolder(View itemView) {
        super(itemView);
    }
}
