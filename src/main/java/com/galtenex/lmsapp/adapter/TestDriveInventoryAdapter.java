/*
 * Feeds a list of test drive inventory items into a ListView and recycles each row through a view
 * holder kept in the row's tag. For each row it counts the upcoming test drive slots over four
 * days. It compares today with the item's unavailable range to choose which availability action to
 * offer. It also restores from a flag on the item whether the row's option buttons are expanded.
 * The row position is kept in the options layout's tag and is set again on every bind, so the
 * click handlers read the item the row currently shows.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.fragment.InventoryMarkAvailabilityFragment;
import com.galtenex.lmsapp.fragment.TestDriveInventoryListFragment;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Rows are tapped to expand option buttons that either open InventoryMarkAvailabilityFragment with
 * the item's details or ask the owning list fragment to mark the item available.
 */
public class TestDriveInventoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is used directly, and the item objects receive the expanded flag so that
     * the flag survives row recycling.
     */
    private List<TestDriveInventoryItemModel> inventoryList;
    /**
     * This is the owning list fragment, which is called when an item is to be marked available
     * again.
     */
    TestDriveInventoryListFragment fragment;
    FragmentActivity fragmentActivity;
    /**
     * This holds the row bound most recently and is reassigned on every getView call, which is why
     * the listeners below capture a local copy instead.
     */
    private ViewHolder viewHolder;
    /**
     * The list this adapter fills, used to bring the last row into view after it is expanded or
     * collapsed.
     */
    ListView listView;

    public TestDriveInventoryAdapter(Context mContext, List<TestDriveInventoryItemModel> tdModelList, TestDriveInventoryListFragment frag, FragmentActivity fragActivity, ListView listview) {
        this.mContext = mContext;
        this.inventoryList = tdModelList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = frag;
        this.fragmentActivity = fragActivity;
        this.listView = listview;
    }

    @Override
    public int getCount() {
        return inventoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return inventoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; no id from the model is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        final TestDriveInventoryItemModel testDriveInventoryItemModel = inventoryList.get(position);


        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_test_drive_inventory_list, null);
            viewHolder = new ViewHolder();
            // This final copy belongs to this row alone, because the viewHolder field will point
            // at other rows after later binds.
            final ViewHolder holder = viewHolder;

            viewHolder.txtUpcomingTDCount = (TextView) view.findViewById(R.id.txt_upcoming_td_count);
            viewHolder.txtModelName = (TextView) view.findViewById(R.id.txt_TD_model_name);
            viewHolder.txtVariantName = (TextView) view.findViewById(R.id.txt_TD_variant_name);
            viewHolder.txtStrType = (TextView) view.findViewById(R.id.txt_TD_strType);
            viewHolder.txtDateAvailability = (TextView) view.findViewById(R.id.txt_TD_dateAvailabilty);

            viewHolder.mLLayoutMain = (LinearLayout) view.findViewById(R.id.ll_Main);
            viewHolder.dividerOptions = view.findViewById(R.id.dividerOptions);
            viewHolder.mLLyOptions = (LinearLayout) view.findViewById(R.id.ll_Options);
            // Every click handler reads this position tag, and the reuse branch below sets it
            // again when the row shows a different item.
            viewHolder.mLLyOptions.setTag(position);
            viewHolder.mLLyRemoveListing = (LinearLayout) view.findViewById(R.id.ll_RemoveListings);
            viewHolder.mLLyTrackcar = (LinearLayout) view.findViewById(R.id.ll_TrackCar);
            viewHolder.mLLyAvailability = (LinearLayout) view.findViewById(R.id.ll_MarkAvailablity);
            viewHolder.mImgAvailability = (ImageView) view.findViewById(R.id.img_availability);
            viewHolder.mTxtAvailability = (TextView) view.findViewById(R.id.txt_Availability);


            viewHolder.mLLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped main layout is searched for the options layout and the divider,
                    // so both must sit inside it in the row layout.
                    LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_Options);
                    String tag = "" + ll.getTag();
                    int indexPos = Integer.parseInt(tag);

                    View divider = v.findViewById(R.id.dividerOptions);
                    // Both the on-screen visibility and the item's flag are toggled, and the flag
                    // is what getView reads back when this row is bound again.
                    if (divider.getVisibility() == View.VISIBLE) {
                        divider.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                        inventoryList.get(indexPos).setIsBtnsVisible(false);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);
                        inventoryList.get(indexPos).setIsBtnsVisible(true);
                    }

                    // For the last row, selecting the last position is posted so that it runs
                    // after the visibility change is laid out, which scrolls the newly shown
                    // buttons into view.
                    if (indexPos == inventoryList.size() - 1) {
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Select the last row so it will scroll into view...
                                listView.setSelection(listView.getCount() - 1);
                            }
                        });
                    }

                }
            });

            viewHolder.mLLyRemoveListing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row views are recycled, so the current position is read from the options tag
                    int itemPos = Integer.parseInt("" + holder.mLLyOptions.getTag());
                    // Removing a listing and marking unavailability open the same fragment with
                    // the same keys, and only ScreenMode differs between them.
                    Bundle bundle = new Bundle();
                    bundle.putString("ScreenMode", "RemoveListing");
                    bundle.putString("ModelName", inventoryList.get(itemPos).getModelName());
                    bundle.putString("VariantName", inventoryList.get(itemPos).getVariantName());
                    bundle.putString("InventoryId", inventoryList.get(itemPos).getInventoryId());

                    bundle.putString("Day1Leads", inventoryList.get(itemPos).getDay1LeadIds());
                    bundle.putString("Day2Leads", inventoryList.get(itemPos).getDay2LeadIds());
                    bundle.putString("Day3Leads", inventoryList.get(itemPos).getDay3LeadIds());
                    bundle.putString("Day4Leads", inventoryList.get(itemPos).getDay4LeadIds());

                    bundle.putString("Day1Slots", inventoryList.get(itemPos).getDay1Slots());
                    bundle.putString("Day2Slots", inventoryList.get(itemPos).getDay2Slots());
                    bundle.putString("Day3Slots", inventoryList.get(itemPos).getDay3Slots());
                    bundle.putString("Day4Slots", inventoryList.get(itemPos).getDay4Slots());

                    Utility.navigateFragmentWithoutPopUp(new InventoryMarkAvailabilityFragment(), "InventoryTestDriveScheduleFragment", bundle, fragmentActivity);
                }
            });

            viewHolder.mLLyTrackcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.showToastMessage(mContext, "Coming Soon");
                }
            });

            viewHolder.mLLyAvailability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPos = Integer.parseInt("" + holder.mLLyOptions.getTag());
                    ImageView imgAvailability = (ImageView) v.findViewById(R.id.img_availability);
                    TextView txtAvailability = (TextView) v.findViewById(R.id.txt_Availability);

                    // The label set while binding decides the action: while it reads mark
                    // unavailable, the screen for choosing an unavailable range opens; otherwise
                    // the list fragment is asked to mark the item available by its inventory id.
                    if (txtAvailability.getText().equals(mContext.getString(R.string.mark_unavailable))) {

                        Bundle bundle = new Bundle();
                        bundle.putString("ScreenMode", "MarkAvailability");
                        bundle.putString("ModelName", inventoryList.get(itemPos).getModelName());
                        bundle.putString("VariantName", inventoryList.get(itemPos).getVariantName());
                        bundle.putString("InventoryId", inventoryList.get(itemPos).getInventoryId());
                        bundle.putString("Day1Leads", inventoryList.get(itemPos).getDay1LeadIds());
                        bundle.putString("Day2Leads", inventoryList.get(itemPos).getDay2LeadIds());
                        bundle.putString("Day3Leads", inventoryList.get(itemPos).getDay3LeadIds());
                        bundle.putString("Day4Leads", inventoryList.get(itemPos).getDay4LeadIds());

                        bundle.putString("Day1Slots", inventoryList.get(itemPos).getDay1Slots());
                        bundle.putString("Day2Slots", inventoryList.get(itemPos).getDay2Slots());
                        bundle.putString("Day3Slots", inventoryList.get(itemPos).getDay3Slots());
                        bundle.putString("Day4Slots", inventoryList.get(itemPos).getDay4Slots());

                        Utility.navigateFragmentWithoutPopUp(new InventoryMarkAvailabilityFragment(), "InventoryTestDriveScheduleFragment", bundle, fragmentActivity);

                    } else {
                        fragment.setInventoryAvailable(inventoryList.get(itemPos).getInventoryId());
                    }

                }
            });

            // Stored on the row so that a recycled convertView skips all the findViewById lookups.
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled row may have shown another item, so its position tag is refreshed before
            // any click can read it.
            viewHolder.mLLyOptions.setTag(position);
        }

        // The hour, from 0 to 23 on the device clock, decides which of the day 1 slots are left
        // out of the count.
        int todayHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int testDrivesCount = 0;
        // Each day holds comma-separated slot numbers, and only day 1 is trimmed by the current
        // hour; when all four days are empty the count stays zero.
        if (!(testDriveInventoryItemModel.getDay1Slots().equals("") && testDriveInventoryItemModel.getDay2Slots().equals("") && testDriveInventoryItemModel.getDay3Slots().equals("") && testDriveInventoryItemModel.getDay4Slots().equals(""))) {
            if (!testDriveInventoryItemModel.getDay1Slots().equals("")) {
                String day1Slots = testDriveInventoryItemModel.getDay1Slots();
                // Before 9 nothing is removed. Slot 1 is dropped from 9, slots 1 and 2 from 11,
                // and slots 1 to 3 from 13; from 15 only slot 5 is kept, and from 17 none. Example
                // at 12 with 1,2,3,4,5: removing 1 gives ,2,3,4,5, the leading comma is stripped,
                // and removing 2 then leaves 3,4,5.
                if (todayHour >= 9) {
                    if (todayHour < 11) {
                        day1Slots = day1Slots.replace("1", "");
                    } else if (todayHour < 13) {
                        day1Slots = day1Slots.replace("1", "");
                        // Removing a leading number leaves a leading comma, which is stripped
                        // before the next removal so that the list stays well formed.
                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }
                        day1Slots = day1Slots.replace("2", "");
                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }
                    } else if (todayHour < 15) {
                        day1Slots = day1Slots.replace("1", "");
                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }
                        day1Slots = day1Slots.replace("2", "");
                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }
                        day1Slots = day1Slots.replace("3", "");
                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }
                    } else if (todayHour < 17) {
                        if (day1Slots.contains("5")) {
                            day1Slots = "5";
                        } else {
                            day1Slots = "";
                        }
                    } else {
                        day1Slots = "";
                    }
                }

                // From 17 day 1 adds nothing. Otherwise a removal in the middle leaves a double
                // comma, which is collapsed here, and a lone comma or an empty string counts as
                // zero.
                if (todayHour < 17) {
                    day1Slots = day1Slots.replace(",,", ",");
                    if (!(day1Slots.equals(",") || day1Slots.equals(""))) {

                        if (day1Slots.indexOf(",") == 0) {
                            day1Slots = day1Slots.replaceFirst(",", "");
                        }

                        if (!day1Slots.equals("")) {
                            // String.split drops trailing empty strings, so a trailing comma left
                            // by a removal adds no slot; for example, 3,1 at hour 10 becomes 3,
                            // and counts 1.
                            testDrivesCount = day1Slots.split(",").length;
                        }
                    }
                }
            }


            if (!testDriveInventoryItemModel.getDay2Slots().equals("")) {
                // Days 2 to 4 have no hour filter and count the full number of comma-separated
                // entries.
                testDrivesCount = testDrivesCount + (testDriveInventoryItemModel.getDay2Slots().split(",").length);
            }

            if (!testDriveInventoryItemModel.getDay3Slots().equals("")) {
                testDrivesCount = testDrivesCount + (testDriveInventoryItemModel.getDay3Slots().split(",").length);
            }

            if (!testDriveInventoryItemModel.getDay4Slots().equals("")) {
                testDrivesCount = testDrivesCount + (testDriveInventoryItemModel.getDay4Slots().split(",").length);
            }
        }
        viewHolder.txtUpcomingTDCount.setText(testDrivesCount + " " + mContext.getString(R.string.Test_Drive));


        try {
            Date startDate = Constants.REQUIRED_DATE_FORMAT.parse(testDriveInventoryItemModel.getUnavailableStartDate());
            Date endDate = Constants.REQUIRED_DATE_FORMAT.parse(testDriveInventoryItemModel.getUnavailableEndDate());
            // Formatting today and parsing it back drops the time of day, so today compares as a
            // whole calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date currentDate = sdf.parse(sdf.format(new Date()));


            // Before the range starts, and after it ends, the row offers mark unavailable in red;
            // from the start date through the end date inclusive it offers mark available in
            // green. Example: with a range from the 10th to the 12th, today the 11th shows mark
            // available.
            if (currentDate.compareTo(startDate) < 0) {
                viewHolder.mImgAvailability.setImageResource(R.drawable.markunavailable);
                viewHolder.mTxtAvailability.setText(mContext.getString(R.string.mark_unavailable));
                viewHolder.mTxtAvailability.setTextColor(mContext.getResources().getColor(R.color.red));
            } else if (currentDate.compareTo(startDate) == 0) {
                viewHolder.mImgAvailability.setImageResource(R.drawable.markavailable);
                viewHolder.mTxtAvailability.setText(mContext.getString(R.string.mark_available));
                viewHolder.mTxtAvailability.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                if (currentDate.compareTo(endDate) <= 0) {
                    viewHolder.mImgAvailability.setImageResource(R.drawable.markavailable);
                    viewHolder.mTxtAvailability.setText(mContext.getString(R.string.mark_available));
                    viewHolder.mTxtAvailability.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    viewHolder.mImgAvailability.setImageResource(R.drawable.markunavailable);
                    viewHolder.mTxtAvailability.setText(mContext.getString(R.string.mark_unavailable));
                    viewHolder.mTxtAvailability.setTextColor(mContext.getResources().getColor(R.color.red));
                }
            }

            // When either bound equals 2100-01-01 the date line is hidden; otherwise the range is
            // shown unless today lies past both the start and the end.
            if (testDriveInventoryItemModel.getUnavailableStartDate().equals("2100-01-01") || testDriveInventoryItemModel.getUnavailableEndDate().equals("2100-01-01")) {
                viewHolder.txtDateAvailability.setVisibility(View.GONE);
            } else {
                if (currentDate.compareTo(startDate) > 0 && currentDate.compareTo(endDate) > 0) {
                    viewHolder.txtDateAvailability.setVisibility(View.GONE);
                } else {
                    viewHolder.txtDateAvailability.setVisibility(View.VISIBLE);
                    viewHolder.txtDateAvailability.setText(mContext.getString(R.string.marked_unavailable_from) + Constants.DATE_FORMAT_3.format(startDate) + " - " + Constants.DATE_FORMAT_3.format(endDate));
                }
            }

        } catch (Exception e) {
            // Without a readable range the row is treated as having no unavailability set.
            viewHolder.mImgAvailability.setImageResource(R.drawable.markunavailable);
            viewHolder.mTxtAvailability.setText(mContext.getString(R.string.mark_unavailable));
            viewHolder.mTxtAvailability.setTextColor(mContext.getResources().getColor(R.color.red));
            // The date line is hidden here too, since a recycled row may still show the previous
            // item's range.
            viewHolder.txtDateAvailability.setVisibility(View.GONE);
        }


        // The expanded state stored on the item is applied again, because a recycled row may still
        // be showing another item's buttons.
        if (testDriveInventoryItemModel.isBtnsVisible()) {
            viewHolder.dividerOptions.setVisibility(View.VISIBLE);
            viewHolder.mLLyOptions.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerOptions.setVisibility(View.GONE);
            viewHolder.mLLyOptions.setVisibility(View.GONE);
        }

        viewHolder.txtModelName.setText(testDriveInventoryItemModel.getModelName());
        viewHolder.txtVariantName.setText(testDriveInventoryItemModel.getVariantName());

        // Visibility is set on both branches so that a recycled row never keeps the previous
        // item's comment line.
        if (!testDriveInventoryItemModel.getComments().equals("")) {
            viewHolder.txtStrType.setVisibility(View.VISIBLE);
            viewHolder.txtStrType.setText(testDriveInventoryItemModel.getComments());
        } else {
            viewHolder.txtStrType.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches one row's child views and is kept in that row's tag so that they are looked up only
     * once.
     */
    public class ViewHolder {
        TextView txtUpcomingTDCount, txtModelName, txtVariantName, txtStrType, txtDateAvailability, mTxtAvailability;
        LinearLayout mLLayoutMain, mLLyOptions, mLLyRemoveListing, mLLyTrackcar, mLLyAvailability;

        ImageView mImgAvailability;
        View dividerOptions;

    }

}
