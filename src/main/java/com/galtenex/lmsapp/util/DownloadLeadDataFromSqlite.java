/*
 * Loads a set of lead ids from the local database on a background thread, then opens
 * AllLeadsFragment to show them. The constructor clears the shared static id list. doInBackground
 * picks a DatabaseHandler query from the menu item or, failing that, from status and date, and
 * collects each lead's _id. onPostExecute, on the UI thread, packs those ids, the source tag and a
 * title into a Bundle and navigates. The context passed in must be a FragmentActivity, because
 * onPostExecute casts it for navigation.
 */
package com.galtenex.lmsapp.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.AllLeadsFragment;
import com.galtenex.lmsapp.model.LeadListModel;

import java.util.ArrayList;

class DownloadLeadDataFromSqlite extends AsyncTask<Void, Void, Void>
{

    int status;
    String date;
    /**
     * Static, so all instances share this list; it is only cleared here, in the constructor.
     */
    private static ArrayList<LeadListModel> contact_data = new ArrayList<LeadListModel>();
    /**
     * Static id list shared by all instances: cleared on construction, filled by doInBackground
     * and copied into the Bundle by onPostExecute.
     */
    private static ArrayList<Integer> leadsIdsArrayList = new ArrayList<Integer>();
    private DatabaseHandler db;

    Context context;
    String fromWhichMenuItem;
    /**
     * Source tag, set only by the menu-item branches; it stays null for the status and date
     * branches.
     */
    String from;
    String searchString;
    ArrayList<LeadListModel> contact_array_from_db;




    public DownloadLeadDataFromSqlite(Context context, String fromWhichMenuItem, String searchString, int status, String date) {
        this.context = context;
        this.fromWhichMenuItem = fromWhichMenuItem;
        this.searchString = searchString;
        this.date = date;
        this.status = status;
        db = DatabaseHandler.getInstance(context);
        contact_data.clear();
        leadsIdsArrayList.clear();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utility.showLog("Entered PreExcute  :","onPreExecute");
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            // Menu item matching ignores case and takes priority over status; a null or unmatched
            // menu item falls through to the status and date branches.
            if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("FAVOURITES")) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.getFavouriteLeads();
                from="FAVOURITES";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("SEARCH")){
                // The search branches call deleteSeachLeadsFromLMS before running their query.
                db.deleteSeachLeadsFromLMS();
                contact_array_from_db = (ArrayList<LeadListModel>) db.getSearchLeads(searchString);
                from="SEARCH";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("ALL_PROJECTIONS")) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.Get_Leads();
                from="ALL_PROJECTIONS";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("LOST")) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.GetLostLeads();
                from="LOST";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("RETAIL")) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.GetRetailLeads();
                from="RETAIL";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("ALL_HOT")) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.GetHotLeads();
                from="ALL_HOT";
            } else if (fromWhichMenuItem != null && fromWhichMenuItem.equalsIgnoreCase("ADVANCED_SEARCH")) {
                db.deleteSeachLeadsFromLMS();
                contact_array_from_db = (ArrayList<LeadListModel>) db.getAdvanceSearchLeads(searchString);
                from="ADVANCED_SEARCH";
            } else if(status!=0 && status==Constants.VIEW_ALL_PROJECTIONs) {
                contact_array_from_db = (ArrayList<LeadListModel>) db.getLeadsBasedOnDate(date);
            } else if(status!=0 && status==Constants.ALL_PROJECTIONS){
                contact_array_from_db = (ArrayList<LeadListModel>) db.Get_Leads();
            } else {
                contact_array_from_db = (ArrayList<LeadListModel>) db.getLeadsBasedOnStatusAndDate(status, date);
            }

            // Only the primary-key ids are kept, so the fragment gets ids rather than models. An
            // exception from the query or this loop is logged and swallowed, and onPostExecute
            // still runs with whatever ids were collected.
            for (int i = 0; i < contact_array_from_db.size(); i++) {

                int leadIdPK = contact_array_from_db.get(i).get_id();
                leadsIdsArrayList.add(leadIdPK);

            }
        } catch (Exception db_err) {
            Log.e("Error: ", String.valueOf(db_err.getMessage()), db_err);
    }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            Bundle args = new Bundle();
            // The Bundle gets a copy, so a later task clearing the static list does not change
            // these arguments.
            args.putIntegerArrayList("leadIdsArrayList",new ArrayList<Integer>(leadsIdsArrayList));
            args.putString("from",from);
            // The title stays "Leads" when from is null or empty, as in the status and date
            // branches. Searches show the query in quotes: searchString abc gives Results for
            // "abc".
            String title = "Leads";
            if (!Utility.isValueNullOrEmpty(from)) {
                if (from.equalsIgnoreCase("ALL_PROJECTIONS")) {
                    title = context.getResources().getString(R.string.all_active_leads);
                } else if (from.equalsIgnoreCase("FAVOURITES")) {
                    title = context.getResources().getString(R.string.shortlist);
                } else if (from.equalsIgnoreCase("LOST")) {
                    title = context.getResources().getString(R.string.view_lost);
                } else if (from.equalsIgnoreCase("RETAIL")) {
                    title = context.getResources().getString(R.string.view_retail);
                } else if (from.equalsIgnoreCase("ALL_HOT")) {
                    title = context.getResources().getString(R.string.HotLeads);
                } else if (from.equalsIgnoreCase("ADVANCED_SEARCH") || from.equalsIgnoreCase("SEARCH")) {
                    title = "Results for \"" + searchString +"\"";
                }
            }
            args.putString("title", title);

            // If context is not a FragmentActivity, the cast fails here, the error is caught below
            // and only logged, and no fragment opens.
            Utility.navigateFragmentPopOld(new AllLeadsFragment(), "SearchAllLeadsFragment", args, (FragmentActivity) context);

        } catch (Exception err) {
            err.printStackTrace();
            Utility.showLog("Error is :  ",err+"");
        }
    }
}
