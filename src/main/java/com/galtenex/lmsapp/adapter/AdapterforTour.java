/*
 * Builds the five pages of an onboarding tour inside a ViewPager. Page 0 has its own layout, and
 * pages 1 to 4 share one layout that is filled with a per-page heading, subheading and image.
 * Three Roboto typefaces are loaded from assets once, in the constructor, and applied as each page
 * is built. The field mView holds the page currently being built, so setTextFont only works after
 * the matching inflate in the same instantiateItem case. Taps either move the pager to page 1
 * through AppTourActivity's static pager or open phone number registration and finish the hosting
 * activity.
 */
package com.galtenex.lmsapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.AppTourActivity;
import com.galtenex.lmsapp.PhoneNumberRegistrationActivity;
import com.galtenex.lmsapp.R;

public class AdapterforTour extends PagerAdapter implements View.OnClickListener {

    /**
     * Returned by getCount, and instantiateItem has a case for each position from 0 to 4.
     */
    private int NumberOfPages = 5;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The page most recently inflated; setTextFont reads it instead of taking the view as a
     * parameter.
     */
    private View mView;
    /**
     * Assigned only when page 0 is built; onClick compares the tapped view against these by
     * reference.
     */
    private TextView mTxtQuickTour;
    private TextView mTxtSkip;
    private Typeface mTypeface_regular;
    private String mFontPath_regular;
    private Typeface mTypeface_medium;
    private String mFontPath_medium;
    private Typeface mTypeface_light;
    private String mFontPath_light;

    /**
     * The context must be an Activity, because setTextFont and navigateToPhoneNoActivity cast it
     * to one.
     */
    public AdapterforTour(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFontPath_regular = "fonts/Roboto-Regular.ttf";
        mTypeface_regular = Typeface.createFromAsset(mContext.getAssets(), mFontPath_regular);
        mFontPath_medium = "fonts/Roboto-Medium.ttf";
        mTypeface_medium = Typeface.createFromAsset(mContext.getAssets(), mFontPath_medium);
        mFontPath_light = "fonts/Roboto-Light.ttf";
        mTypeface_light = Typeface.createFromAsset(mContext.getAssets(), mFontPath_light);
    }

    @Override
    public int getCount() {
        return NumberOfPages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is returned from instantiateItem as its own key object, so an identity
        // check is enough.
        return view == object;
    }

    /**
     * Uses the View-based overload and casts the container to ViewPager; each page is added at
     * index 0 before being returned.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        switch (position) {
            case 0:
                mView = mLayoutInflater.inflate(R.layout.screen1, null);

                TextView mTxtmessage = (TextView) mView.findViewById(R.id.mTxtmsz);
                mTxtQuickTour = (TextView) mView.findViewById(R.id.mTxtQuickTour);
                mTxtSkip = (TextView) mView.findViewById(R.id.mTxtSkip);
                mTxtSkip.setTypeface(mTypeface_regular);
                mTxtQuickTour.setTypeface(mTypeface_regular);
                mTxtmessage.setTypeface(mTypeface_medium);

                // Both taps go to this adapter's onClick, which tells them apart by reference.
                mTxtQuickTour.setOnClickListener(this);
                mTxtSkip.setOnClickListener(this);
                ((ViewPager) container).addView(mView, 0);
                break;
            case 1:
                mView = mLayoutInflater.inflate(R.layout.screen2, null);
                ((ViewPager) container).addView(mView, 0);
                // Runs after mView is reassigned to the new page, so it fills this page's heading,
                // subheading and image rather than another page's.
                setTextFont(mContext.getString(R.string.screenp2), mContext.getString(R.string.screensub2), R.drawable.scond_mobi_screen);
                TextView mTxtGetStart = (TextView) mView.findViewById(R.id.mTxtGetStarted);
                mTxtGetStart.setOnClickListener(this);
                mTxtGetStart.setTypeface(mTypeface_medium);

                // A view keeps a single click listener, so this one takes the place of the adapter
                // set just above, and a tap opens registration directly.
                mTxtGetStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToPhoneNoActivity();
                    }
                });
                break;
            case 2:
                mView = mLayoutInflater.inflate(R.layout.screen2, null);
                ((ViewPager) container).addView(mView, 0);
                setTextFont(mContext.getString(R.string.screenp3), mContext.getString(R.string.screensub3), R.drawable.third_mobi_screen);
                TextView mTxtGetStartedNew = (TextView) mView.findViewById(R.id.mTxtGetStarted);
                mTxtGetStartedNew.setOnClickListener(this);
                mTxtGetStartedNew.setTypeface(mTypeface_medium);

                mTxtGetStartedNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToPhoneNoActivity();
                    }
                });
                break;
            case 3:
                mView = mLayoutInflater.inflate(R.layout.screen2, null);
                ((ViewPager) container).addView(mView, 0);
                setTextFont(mContext.getString(R.string.screenp4), mContext.getString(R.string.screensub4), R.drawable.fourth_mobi_screen);
                TextView mTxtGetNew = (TextView) mView.findViewById(R.id.mTxtGetStarted);
                mTxtGetNew.setOnClickListener(this);
                mTxtGetNew.setTypeface(mTypeface_medium);

                mTxtGetNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToPhoneNoActivity();
                    }
                });
                break;
            case 4:
                mView = mLayoutInflater.inflate(R.layout.screen2, null);
                ((ViewPager) container).addView(mView, 0);
                setTextFont(mContext.getString(R.string.screenp5), mContext.getString(R.string.screensub5), R.drawable.fifth_mobi_screen);
                TextView mTxtGetStart5 = (TextView) mView.findViewById(R.id.mTxtGetStarted);
                mTxtGetStart5.setOnClickListener(this);
                mTxtGetStart5.setTypeface(mTypeface_medium);

                mTxtGetStart5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToPhoneNoActivity();
                    }
                });
                break;
        }
        return mView;
    }

    /**
     * Fills the shared page layout in mView and shrinks the text on small displays; any exception
     * on the way ends the tour by opening registration.
     */
    private void setTextFont(String first, String sub, int imgresouce) {
        try {
            ImageView mImgView = (ImageView) mView.findViewById(R.id.mImgMain);
            TextView mTxtview1 = (TextView) mView.findViewById(R.id.mTxtHeadingOne);
            TextView mTxtview2 = (TextView) mView.findViewById(R.id.mTxtHeadingTwo);
            mTxtview1.setText(first);
            mTxtview2.setText(sub);
            mTxtview1.setTypeface(mTypeface_light);
            mTxtview2.setTypeface(mTypeface_regular);
            mImgView.setBackgroundResource(imgresouce);

            // With a 480x854 display, both sizes are within the limits, so the heading becomes 20
            // sp and the subheading 14 sp; with a 720x1280 display, the sizes from the layout stay
            // unchanged.
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            if (width <= 500 && height <= 900) {
                mTxtview1.setTextSize(20f);
                mTxtview2.setTextSize(14f);
            }

        } catch (Exception e) {
            // For example, a missing view id or a context that is not an Activity lands here and
            // skips the rest of the tour.
            navigateToPhoneNoActivity();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts each page to LinearLayout, so every page layout's root must be one or this throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public void onClick(View v) {
        if (v == mTxtQuickTour) {
            // Moves the pager to page 1, the first content page.
            AppTourActivity.mViewPager.setCurrentItem(1);
        } else if (v == mTxtSkip) {
            navigateToPhoneNoActivity();
        }
    }

    private void navigateToPhoneNoActivity() {
        Intent intent = new Intent(mContext, PhoneNumberRegistrationActivity.class);
        // CLEAR_TOP drops any activities above an existing registration instance; finishing the
        // tour afterwards keeps Back from returning to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }
}
