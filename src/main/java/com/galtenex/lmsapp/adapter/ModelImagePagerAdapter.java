/*
 * Supplies a ViewPager with one page per image URL, choosing the brand layout when no fragment was
 * given and the model layout otherwise. Each page starts a Utility.loadImage call whose listener
 * hides that page's spinner. Each page also shows left and right arrows according to where it sits
 * in the list. An arrow click asks the host to move to the neighbouring index: a CarBrandsActivity
 * context is tried first, then three fragment types in turn. saveState and restoreState keep
 * nothing.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.galtenex.lmsapp.CarBrandsActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.fragment.BrochureModelsListFragment;
import com.galtenex.lmsapp.fragment.NewCarModelSearchFragment;
import com.galtenex.lmsapp.fragment.PriceQuoteModelsListFragment;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import java.util.List;

public class ModelImagePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem call, so it holds the image view of the page built most
     * recently; the load call uses it right after assignment.
     */
    ImageView imageViewCar;
    private List<String> imageList;
    private Context mContext;
    private String from;
    private Fragment fragment;
    /**
     * Built once and shared by every brand page: wrap-content width, a height taken from a
     * dimension resource, centred in the parent.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    public ModelImagePagerAdapter(Context context, List<String> models, Fragment fragment, String from) {
        this.mContext = context;
        this.imageList = models;
        this.from = from;

        // Any exception here is only printed; the fragment is still stored after the block.
        try {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, Utility.getDimension(mContext, R.dimen.dimen_one_hundered_seventy));
            mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned, since that view is also the key
        // object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object from instantiateItem is the page view itself, so plain equality
        // identifies the page.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout;
        // The fragment argument alone picks the layout: null gives brand_item_pager_image,
        // non-null gives model_item_pager_image.
        if (fragment == null) {
            imageLayout = inflater.inflate(R.layout.brand_item_pager_image, view, false);
        } else {
            imageLayout = inflater.inflate(R.layout.model_item_pager_image, view, false);
        }
        this.imageViewCar = (ImageView) imageLayout.findViewById(R.id.image);
        // Only brand pages get the shared fixed-height, centred params; model pages keep their XML
        // sizing.
        if (fragment == null) {
            imageViewCar.setLayoutParams(mLayoutParams);
        }
        final ImageView mImgLeft = (ImageView) imageLayout.findViewById(R.id.imageview_left);
        final ImageView mImgRight = (ImageView) imageLayout.findViewById(R.id.imageview_right);

        view.addView(imageLayout, 0);

        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
        // The spinner is shown before loading starts, and the listener hides it whether or not the
        // image was set, since the success flag is ignored.
        progressBar.setVisibility(View.VISIBLE);

        String url = imageList.get(position);
        Utility.loadImage(mContext, url, imageViewCar, new ImageLoaderListener() {
            @Override
            public void onImageLoad(boolean isImageSetSuccess) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Example with three images: position 0 shows only the right arrow, 1 shows both, 2 shows
        // only the left; a single image shows neither.
        if (position == 0 && imageList.size() == 1) {
            mImgLeft.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);
        } else if (position == 0) {
            mImgLeft.setVisibility(View.GONE);
            mImgRight.setVisibility(View.VISIBLE);
        } else if (position == imageList.size() - 1) {
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setVisibility(View.GONE);
        } else {
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setVisibility(View.VISIBLE);
        }
        // The tags store the position, but the click handlers below use the captured final
        // position instead.
        mImgLeft.setTag(position);
        mImgRight.setTag(position);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked before the fragment, so a CarBrandsActivity host wins
                // even when a fragment was passed; the left arrow is hidden at position 0, so a
                // visible arrow never requests index -1.
                if (mContext instanceof CarBrandsActivity) {
                    ((CarBrandsActivity) mContext).setCurrentImage(position - 1);
                } else if (fragment != null && fragment instanceof NewCarModelSearchFragment) {
                    ((NewCarModelSearchFragment) fragment).setCurrentImage(position - 1);
                } else if (fragment != null && fragment instanceof PriceQuoteModelsListFragment) {
                    ((PriceQuoteModelsListFragment) fragment).setCurrentImage(position - 1);
                }else if (fragment != null && fragment instanceof BrochureModelsListFragment) {
                    ((BrochureModelsListFragment) fragment).setCurrentImage(position - 1);
                }
            }
        });
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left arrow; it is hidden on the last page, so it never requests an
                // index past the end.
                if (mContext instanceof CarBrandsActivity) {
                    ((CarBrandsActivity) mContext).setCurrentImage(position + 1);
                } else if (fragment != null && fragment instanceof NewCarModelSearchFragment) {
                    ((NewCarModelSearchFragment) fragment).setCurrentImage(position + 1);
                } else if (fragment != null && fragment instanceof PriceQuoteModelsListFragment) {
                    ((PriceQuoteModelsListFragment) fragment).setCurrentImage(position + 1);
                }else if (fragment != null && fragment instanceof BrochureModelsListFragment) {
                    ((BrochureModelsListFragment) fragment).setCurrentImage(position + 1);
                }
            }
        });
        return imageLayout;
    }

    /**
     * Intentionally empty, paired with saveState returning null, so no pager state is kept across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
