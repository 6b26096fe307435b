/*
 * Stacks four tiles of equal height, three of them showing counts from DatabaseHandler that
 * onResume reads again each time the screen returns. onClick tells tiles apart by comparing the
 * clicked view with references taken by child index, so the order of addTile calls must match
 * indices 0 to 3. Two tiles open fragments through Utility.navigateFragment, and two pass a key to
 * Utility.Set_Refresh_Data.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;

/**
 * Home screen under the drawer: tiles for today's projections, all leads and hot leads with their
 * counts from the local database, and one to create a lead. The counts are read again whenever
 * the screen comes back. The view is built in code.
 */
public class LandingPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept only for the identity checks in onClick.
     */
    private View mTileTodays, mTileAllLeads, mTileHotLeads, mTileCreateLead;
    private TextView mTxtTodaysCount, mTxtAllLeadsCount, mTxtHotLeadsCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.home));

        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        mTxtTodaysCount = addTile(rootView, getString(R.string.todays_projections));
        mTxtAllLeadsCount = addTile(rootView, getString(R.string.all_leads));
        mTxtHotLeadsCount = addTile(rootView, getString(R.string.HotLeads));
        // This tile gets no count, so the returned text view is dropped and stays empty.
        addTile(rootView, "Create Lead");
        // The indices follow the order of the addTile calls above.
        mTileTodays = rootView.getChildAt(0);
        mTileAllLeads = rootView.getChildAt(1);
        mTileHotLeads = rootView.getChildAt(2);
        mTileCreateLead = rootView.getChildAt(3);
        return rootView;
    }

    /**
     * Adds a tile of equal height with the title on the left and returns the count view on the
     * right.
     */
    private TextView addTile(LinearLayout rootView, String title) {
        LinearLayout tile = new LinearLayout(getActivity());
        tile.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tile.setPadding(padding, 0, padding, 0);
        // Colours alternate by how many tiles exist already, so tiles 0 and 2 share one colour and
        // tiles 1 and 3 the other.
        tile.setBackgroundColor(rootView.getChildCount() % 2 == 0 ? Color.parseColor("#FA7956") : Color.parseColor("#F5613A"));
        // The whole tile is the click target, with this fragment as the listener for all four.
        tile.setOnClickListener(this);

        TextView txtTitle = new TextView(getActivity());
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(20f);
        TextView txtCount = new TextView(getActivity());
        txtCount.setTextColor(Color.WHITE);
        txtCount.setTextSize(28f);
        txtCount.setTypeface(null, Typeface.BOLD);
        tile.addView(txtTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tile.addView(txtCount);
        // Zero height with weight 1 gives each of the four tiles a quarter of the height.
        rootView.addView(tile, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return txtCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same counts as the drawer: today's follow-ups plus the ones still pending from earlier days.
        DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
        String todayDateStr = Utility.getCurrentDate();
        // The sum of two queries for the same date; 3 due today plus 2 still pending shows 5.
        int todaysProjections = db.getLeadCountBasedOnCurrentTime(todayDateStr) + db.getPendingLeadCountBasedOnDate(todayDateStr, true);
        mTxtTodaysCount.setText(String.valueOf(todaysProjections));
        mTxtAllLeadsCount.setText(String.valueOf(db.Get_Total_AciveLeads()));
        mTxtHotLeadsCount.setText(String.valueOf(db.GetHotLeadCount()));
    }

    @Override
    public void onClick(View v) {
        // Compared by reference because the tiles have no ids.
        if (v == mTileTodays) {
            Utility.navigateFragment(new LeadTabsCountFragment(), "LeadTabsCountFragment", null, getActivity());
        } else if (v == mTileAllLeads) {
            Utility.Set_Refresh_Data(getActivity(), "ALL_PROJECTIONS", "", 0, null);
        } else if (v == mTileHotLeads) {
            Utility.Set_Refresh_Data(getActivity(), "ALL_HOT", "", 0, null);
        } else if (v == mTileCreateLead) {
            Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", null, getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only this screen's menu shows.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
