package com.galtenex.lmsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.adapter.AdapterforTour;
import com.galtenex.lmsapp.customview.CirclePageIndicator;
import com.galtenex.lmsapp.customview.PageIndicator;
import com.galtenex.lmsapp.util.Utility;

/**
 * First-start tour: the five AdapterforTour pages with a dot indicator under them. Every page
 * leads on to PhoneNumberRegistrationActivity. The view is built in code.
 */
public class AppTourActivity extends AppCompatActivity {

    /**
     * The indicator of the tour pager. AdapterforTour moves the pager through it, so it always
     * belongs to the tour created last.
     */
    public static PageIndicator mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new AdapterforTour(this));
        CirclePageIndicator indicator = new CirclePageIndicator(this);
        indicator.setViewPager(pager);
        mViewPager = indicator;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The tour is shown once. SplashScreenActivity reads this and sends later starts without a
        // user id straight to PhoneNumberRegistrationActivity.
        Utility.setSharedPrefStringData(this, "", "tour");
    }
}
