/*
 * Supplies a ViewPager with one inflated card per PayBannerEntity, each showing an optional image,
 * title and description and opening the purchase flow when tapped. instantiateItem inflates the
 * page layout, attaches it to the container and fills it through bindBanner. destroyItem later
 * removes that same view, and isViewFromObject works because the view itself is the page key.
 * setData swaps the list and calls notifyDataSetChanged so the pager recounts its pages.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.entity.PayBannerEntity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import vip.VipManager;

import com.zalvora.transxapp.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Backing list for the pages; getCount reads its size directly, so it must not be null.
     */
    private List<PayBannerEntity> banners;
    private Context context;
    private int index = 0;

    public BannerPagerAdapter(Context context, List<PayBannerEntity> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setData(List<PayBannerEntity> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    /**
     * A resource id of zero counts as unset, so that field keeps whatever the layout defines. A
     * null banner leaves the page unfilled and without a click listener.
     */
    private void bindBanner(PayBannerEntity banner, View view, int index) {
        if (banner != null) {
            View cardView = view.findViewById(R.id.cardView);
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvTitleDe = (TextView) view.findViewById(R.id.tvTitleDe);

            if (banner.getImageId() != 0) {
                ivImage.setBackgroundResource(banner.getImageId());
            }

            if (banner.getTitleId() != 0) {
                tvTitle.setText(banner.getTitleId());
            }

            if (banner.getDescId() != 0) {
                tvTitleDe.setText(banner.getDescId());
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context given to the constructor, not the page view's, to start the
                    // purchase.
                    VipManager.getInstance().openPurchase(context);
                }
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View that instantiateItem returned, hence the cast.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check matches instantiateItem returning the page view itself as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.it_upgrade_banner, container, false);
        // The view must be added here because inflating with attachToRoot false does not attach
        // it.
        container.addView(view);
        bindBanner(banners.get(position), view, position);

        view.findViewById(R.id.cardView);

        return view;
    }
}
