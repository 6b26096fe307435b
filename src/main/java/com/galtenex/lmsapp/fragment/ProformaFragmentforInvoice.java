/*
 * Shows a swipeable pager of proforma invoices, one page per LeadListModel passed in the
 * "leadIdsArrayList" argument, with a horizontally scrolling row of small TextView dots acting as
 * page indicators. onCreate reads the list, and onCreateView inflates the pager layout, finds its
 * views and builds one dot per item. It then attaches a FragmentStatePagerAdapter whose pages come
 * from ProformaSavedFragment.create. btnAction restyles the dots so the current one is enlarged,
 * numbered, animated and scrolled to the middle, and a page-change listener calls it on every
 * selection. An empty list swaps the pager layout for an empty-state view.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CirclePageIndicator;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class ProformaFragmentforInvoice extends Fragment implements IAsyncCaller {
    public static final String TAG = ProformaFragmentforInvoice.class.getSimpleName();
    private ArrayList<LeadListModel> proformaArrayList;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private View rootView;
    private CirclePageIndicator cri;
    private IAsyncCaller asyncCaller;
    private HorizontalScrollView hsv_views;
    /**
     * Side length in pixels of the selected dot, set in initButton to 40 on small screens and 75
     * otherwise.
     */
    private int layoutParamsForUniqueInt;
    /**
     * One dot per list item, indexed like pager positions; noOfBtns holds the same count.
     */
    private TextView btns[];
    private int noOfBtns;
    private LinearLayout ll;
    private LinearLayout.LayoutParams lp;
    /**
     * Page shown first; nothing here changes it from 0.
     */
    private int pos=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asyncCaller = this;
        // Later code calls size() on this list without a null check, so the argument must be
        // supplied under this key.
        proformaArrayList = getArguments().getParcelableArrayList("leadIdsArrayList");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.proforma_viewpager, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.proforma_invoice));
        // Order matters: setupUI finds the views that initButton and btnAction use, and initButton
        // must fill btns before btnAction(pos) indexes into it.
        setupUI();
        initButton();
        if (proformaArrayList.size() > 0) {
            Utility.showLog("inside parent details", "lead Ids size " + proformaArrayList.size());
            mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            mPager.setAdapter((ScreenSlidePagerAdapter) mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();
            // Keeps up to three pages on each side of the current one alive.
            mPager.setOffscreenPageLimit(3);
            mPager.setCurrentItem(pos);
            // Styles the first dot directly, because setTab adds the page-change listener only
            // after this block.
            btnAction(pos);
            cri.setViewPager(mPager);
        } else {
            Utility.showLog("inside parent details else ", "lead Ids size " + proformaArrayList.size());
            // Replaces the returned root with an empty-state layout; mPager still points to the
            // pager from the first inflation, so setTab below still has a target.
            rootView = inflater.inflate(R.layout.empty_layout, container, false);
            TextView tv_name = (TextView) rootView.findViewById(R.id.txt_empty_name);
            tv_name.setText(Utility.getResourcesString(getActivity(), R.string.empty_leads));
        }
        setTab();
        return rootView;

    }

    /**
     * Empty body, so the IAsyncCaller reference set in onCreate leads to no action here.
     */
    @Override
    public void onComplete(Model response) {

    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new ProformaSavedFragment built from the item at the same index.
            return ProformaSavedFragment.create(proformaArrayList.get(position));
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            if (proformaArrayList != null && proformaArrayList.size() > 0) {
                return proformaArrayList.size();
            } else {
                return 0;
            }
        }
    }





    /**
     * Resets every dot to a blank 20x20 red cell, then makes the one at po a
     * layoutParamsForUniqueInt square showing its 1-based number, animates it and scrolls the
     * strip toward it. Example: po 4 shows "5". A negative po leaves all dots unchanged.
     */
    private void btnAction(int po){

        if (po >= 0) {
            for (int i = 0; i < noOfBtns; i++) {
                btns[i].setText("");
                lp= new LinearLayout.LayoutParams(20, 20);
                lp.setMargins(3,3,3,3);
                btns[i].setLayoutParams(lp);

                btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
                btns[i].setGravity(Gravity.CENTER);
            }
            lp= new LinearLayout.LayoutParams(layoutParamsForUniqueInt, layoutParamsForUniqueInt);
            lp.setMargins(3,3,3,3);
            btns[po].setLayoutParams(lp);
            btns[po].setText("" + (po + 1));
            btns[po].setGravity(Gravity.CENTER);
            btns[po].setTextSize(15f);
            btns[po].setBackgroundResource(R.drawable.rounded_celll);
            btns[po].setFocusable(true);
            btns[po].setFocusableInTouchMode(true);
            btns[po].requestFocus();
            btns[po].requestFocus(po);
            btns[po].setSelectAllOnFocus(isInLayout());

            // scroll so that the selected indicator sits in the middle of the screen
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            // Scroll offset that centres the dot: with left 600, width 75 and a 1080 screen, 600 -
            // 540 + 37 = 97.
            int selPosition = btns[po].getLeft() - (screenWidth / 2) + (btns[po].getWidth() / 2);

            hsv_views.smoothScrollTo(selPosition, 0);

            Animation animScale = AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_middle_pagination);
            animScale.setDuration(300);

            btns[po].startAnimation(animScale);

            // Above 99 items three-digit numbers can appear, so the text shrinks from 15 to 11.
            if (noOfBtns > 99)
                btns[po].setTextSize(11f);
        }

    }

    private void setTab() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                btnAction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Makes the dot strip visible on every scroll-state change.
                hsv_views.setVisibility(View.VISIBLE);
            }
        });
    }
    private void setupUI() {
        mPager =  rootView.findViewById(R.id.viewpager);
        cri =  rootView.findViewById(R.id.indicator);
        hsv_views =  rootView.findViewById(R.id.hsv_views);

    }

    private void initButton() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Both bounds must hold for the small size: 480x800 gives 40, while 1080x1920 or 480x900
        // gives 75.
        if (width <= 500 && height <= 850)
            layoutParamsForUniqueInt = 40;
        else
            layoutParamsForUniqueInt = 75;

        ll = (LinearLayout) rootView.findViewById(R.id.btnLay);

        // With 17 or fewer items the dot row is given full width and centred; longer rows keep
        // their layout's params inside the scroll view.
        if (proformaArrayList.size() <= 17) {
            FrameLayout.LayoutParams temp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            temp.gravity = Gravity.CENTER;
            ll.setLayoutParams(temp);
        }

        btns = new TextView[proformaArrayList.size()];
        noOfBtns = proformaArrayList.size();
        // Every dot starts as the unselected red style; btnAction later enlarges one.
        for (int i = 0; i < noOfBtns; i++) {
            btns[i] = new TextView(getActivity());
            btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
            btns[i].setTextSize(15f);
            lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(3,3,3,3);
            btns[i].setLayoutParams(lp);
            btns[i].setGravity(Gravity.CENTER);
            ll.addView(btns[i]);
        }


    }

}
