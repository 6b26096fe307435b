/*
 * Binds a list of Lead objects into RecyclerView cards, one per lead, showing name, model (plus
 * phone when enabled), a coloured follow-up status badge, a favourite heart, a hot-score icon, the
 * web id and next-schedule text. All clicks and the history panel's open or hidden state go to a
 * RecyclerViewClickListener supplied by the owner, which receives the adapter position and, for
 * history, the views to change. The constructor flags pick the mode: booking mode shows a Book Now
 * button instead of schedule info, the book CTA turns the call button into a booking action for
 * statuses that allow it, and showNumber appends the phone. The list is shared with the caller and
 * changed in place by add, remove, append, replace and setOpenPosition.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.TextUtils;

public class AllLeadsListAdapter extends RecyclerView.Adapter<AllLeadsListAdapter.ViewHolder> {

    Context context;
    RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Holds the caller's list by reference, so changes made through add, remove or append are seen
     * by the caller and changes by the caller are seen here.
     */
    List<Lead> mData;
    /**
     * When true, rows show Book Now for statuses enableBookNow allows and keep the next-schedule
     * text and badge hidden.
     */
    boolean isBooking;
    /**
     * Index of the lead last opened through setOpenPosition; as an int field it starts at 0, so
     * the first call checks lead 0.
     */
    int openPosition;
    /**
     * isBookCTA swaps the call button for a booking action on bookable statuses; showNumber
     * appends the phone to the model line.
     */
    boolean isBookCTA, showNumber;

    public AllLeadsListAdapter(Context context, List<Lead> Data, RecyclerViewClickListener listener, boolean IsBooking, boolean isBookCTA, boolean showNumber) {
        this.context = context;
        this.mData = Data;
        this.recyclerViewClickListener = listener;
        this.isBooking = IsBooking;
        this.isBookCTA = isBookCTA;
        this.showNumber = showNumber;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AllLeadsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_lead_details, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position and lead captured here are used by the click listeners set below, which
        // report them as they were at this bind.
        final Lead lead = mData.get(position);
        int followUpStatus = lead.getFollowUpStatus();
        if (lead != null) {
            holder.leadName.setText(Utility.textToCamelCase(lead.getName()));
            if (showNumber)
                holder.leadModel.setText(lead.getModel() + " / " + lead.getPhone());
            else
                holder.leadModel.setText(lead.getModel());

            // When Utility returns null or blank text the badge is hidden rather than shown empty.
            String imageStatus = Utility.getFollowUpStatusStr(context, followUpStatus, true);
            if (imageStatus != null && imageStatus.trim().length() > 0) {
                holder.leadStatus.setVisibility(View.VISIBLE);
                holder.leadStatus.setText(imageStatus);
                // mutate() gives this row's background its own drawable state, so recolouring one
                // badge does not recolour others loaded from the same resource; the background
                // must be a GradientDrawable or the cast throws.
                GradientDrawable drawable = (GradientDrawable)holder.leadStatus.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(Utility.getFollowUpColor(followUpStatus)));
            } else {
                holder.leadStatus.setVisibility(View.GONE);
            }

            if (lead.isFavorite()) {
                holder.favLead.setImageResource(R.drawable.heart_selected);
            } else {
                holder.favLead.setImageResource(R.drawable.heart_unselect);
            }

            // Sends the favourite flag as it was at bind time; the listener decides how to toggle
            // it and refresh the row.
            holder.favLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerViewClickListener.onFavButtonClicked(holder.favLead, position, lead.isFavorite());
                }
            });

            // Hot score icon based on the lead score
            if (!TextUtils.isEmpty(lead.getHotScore()) && lead.getHotScore().equalsIgnoreCase("Hot")) {
                holder.hotScore.setVisibility(View.VISIBLE);
                holder.hotScore.setImageResource(R.drawable.hot_selected);
            } else if (!TextUtils.isEmpty(lead.getHotScore()) && lead.getHotScore().equalsIgnoreCase("Warm")) {
                holder.hotScore.setVisibility(View.VISIBLE);
                holder.hotScore.setImageResource(R.drawable.warm_selected);
            } else if (!TextUtils.isEmpty(lead.getHotScore()) && lead.getHotScore().equalsIgnoreCase("Cold")) {
                holder.hotScore.setVisibility(View.VISIBLE);
                holder.hotScore.setImageResource(R.drawable.cold_selected);
            } else {
                // Matching is case-insensitive, so "hot" or "HOT" selects the hot icon; empty or
                // unrecognised scores fall through to the unselected hot icon.
                holder.hotScore.setImageResource(R.drawable.hot_unselected);
            }

            // A blank web id both clears the text and hides the view, so a recycled row never
            // shows another lead's id.
            if (!TextUtils.isEmpty(lead.getWebid())) {
                holder.webID.setVisibility(View.VISIBLE);
                holder.webID.setText(lead.getWebid());
            } else {
                holder.webID.setText("");
                holder.webID.setVisibility(View.GONE);
            }

            if (isBooking) {
                if (enableBookNow(followUpStatus)) {
                    holder.bookNow.setVisibility(View.VISIBLE);
                } else {
                    holder.bookNow.setVisibility(View.GONE);
                }
                // The text is made INVISIBLE, keeping its space in the row, while the badge is
                // GONE and takes no space.
                holder.textNextSchedule.setVisibility(View.INVISIBLE);
                holder.imageNextSchedule.setVisibility(View.GONE);
            } else {

                holder.bookNow.setVisibility(View.GONE);

                // All three timestamps are parsed with the device default locale; if any string
                // fails to parse, the catch hides both schedule views.
                try {
                    String nextScheduleTxt = "";
                    String nextScheduleDate = lead.getNextScheduleDate();
                    // nextScheduleMillis and todayMillis are to the second, while todayDateMillis
                    // parses a date-only string and so marks midnight at the start of today.
                    long nextScheduleMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()).parse(nextScheduleDate).getTime();
                    long todayMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(Utility.getDateTime()).getTime();
                    long todayDateMillis = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(Utility.getCurrentDate()).getTime();
                    // Both views are reset to hidden first, because a recycled row may still carry
                    // the previous lead's state.
                    holder.textNextSchedule.setVisibility(View.INVISIBLE);
                    holder.imageNextSchedule.setVisibility(View.GONE);

                    //Overdue
                    if (todayMillis > nextScheduleMillis) {
                        holder.imageNextSchedule.setText("Overdue");
                        holder.imageNextSchedule.setVisibility(View.VISIBLE);
                    }

                    // Appointment-style statuses show a relative duration: a past schedule reads
                    // "by" plus the elapsed time and keeps the Overdue badge set above, a future
                    // one uses the next_activity_schedule_later string, and no New badge is shown.
                    if (followUpStatus == Constants.CALLBACK || followUpStatus == Constants.TEST_DRIVE_REQUESTED ||
                            followUpStatus == Constants.TEST_DRIVE_SCHEDULED || followUpStatus == Constants.HOME_VISIT ||
                            followUpStatus == Constants.DEALERSHIP_VISIT ||
                            followUpStatus == Constants.BOOKING_ATTRIBUTION || followUpStatus == Constants.BOOKED ||
                            followUpStatus == Constants.RETAIL || followUpStatus == Constants.RETAIL_ATTRIBUTION ||
                            followUpStatus == Constants.TEST_DRIVE_REQUESTED || followUpStatus == Constants.TEST_DRIVE_SCHEDULED ||
                            followUpStatus == Constants.TEST_DRIVE_COMPLETED || followUpStatus == Constants.PQ_SENT ||
                            followUpStatus == Constants.PQ_REQUESTED || followUpStatus == Constants.CALL_FOR_VERIFICATION) {
                        if (todayMillis > nextScheduleMillis) {
                            nextScheduleTxt = "by " + Utility.toDuration(todayMillis - nextScheduleMillis, false);
                        } else {
                            nextScheduleTxt = context.
                                    getResources().getString(R.string.next_activity_schedule_later,
                                    (Utility.toDuration(nextScheduleMillis - todayMillis, false)));
                        }
                    } else {
                        // Other statuses compare against midnight today: a schedule before it is
                        // Overdue, anything from midnight on is New. Example: schedule at 09:00
                        // today with now at 15:00 gives todayDateMillis below nextScheduleMillis,
                        // so the badge reads New and "Scheduled for today", replacing the Overdue
                        // text set earlier.
                        if (todayDateMillis > nextScheduleMillis) {
                            holder.imageNextSchedule.setText("Overdue");
                            // The overdue duration is measured from the current moment, not from
                            // midnight.
                            nextScheduleTxt = "by " + Utility.toDuration(todayMillis - nextScheduleMillis, false);
                        } else {
                            holder.imageNextSchedule.setText("New");
                            nextScheduleTxt = "Scheduled for today";
                        }

                        holder.imageNextSchedule.setVisibility(View.VISIBLE);
                    }
                    // The schedule text is shown only when a status label exists too; otherwise it
                    // stays INVISIBLE from the reset above.
                    if (!Utility.isValueNullOrEmpty(nextScheduleTxt) && !Utility.isValueNullOrEmpty(imageStatus)) {
                        holder.textNextSchedule.setText(nextScheduleTxt);
                        holder.textNextSchedule.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.textNextSchedule.setVisibility(View.INVISIBLE);
                    holder.imageNextSchedule.setVisibility(View.INVISIBLE);
                }
            }

            // Runs after both branches, so retail and lost statuses hide the schedule views
            // whatever the mode or parse result.
            if (!enableSchedule(followUpStatus)) {
                holder.textNextSchedule.setVisibility(View.INVISIBLE);
                holder.imageNextSchedule.setVisibility(View.GONE);
            }

            // The open state lives on the Lead, so each rebind forces this row to match its own
            // lead; the listener changes the passed views, with isScroll false.
            if (lead.isHistoryOpened()) {
                //History Opened
                recyclerViewClickListener.forceOpenHistory(position, holder.leadHistoryLayout, holder.leadHistoryShadow, holder.historyIcon, false);
            } else {
                //History Hidden
                recyclerViewClickListener.forceHideHistory(position, holder.leadHistoryLayout, holder.leadHistoryShadow, holder.historyIcon);
            }

            // if booking CTA is enabled and the status allows booking,
            // launch booking
            // otherwise call

            if (isBookCTA && enableBookNow(followUpStatus)) {
                // Both call layouts get the same action, since the ViewHolder shows only one of
                // them depending on the stored virtual number.
                holder.callLead.setText("Book Now");
                holder.imageCallLead.setVisibility(View.GONE);
                holder.callLeadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerViewClickListener.onBookNowClicked(view, position);
                    }
                });
                holder.dcpCallLeadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerViewClickListener.onBookNowClicked(view, position);
                    }
                });
            } else {
                // The call path restores the icon that the booking path hides, since recycled rows
                // may come from either path.
                holder.callLead.setText("Call");
                holder.imageCallLead.setVisibility(View.VISIBLE);
                holder.callLeadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerViewClickListener.onCallButtonClicked(view, position);
                    }
                });
                holder.dcpCallLeadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerViewClickListener.onCallButtonClicked(view, position);
                    }
                });
            }
        }
    }

    /**
     * A position of -1 appends at the end; any other value must lie within 0 to size or List.add
     * throws. Example: with 5 leads, -1 inserts at index 5.
     */
    public void add(Lead s, int position) {
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * Indexes at or past the item count are ignored.
     */
    public void remove(int position) {
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds the leads at the end, then refreshes every row rather than only the inserted range.
     */
    public void append(List<Lead> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Swaps the lead in the shared list without any notify call, so the row keeps its old contents
     * until the caller notifies or it is rebound.
     */
    public void replace(Lead s, int position) {
        mData.set(position, s);
    }

    // history open state
    public void setOpenPosition(int historyPosition) {

        // Closes the previous lead only if the stored index is still in range and that lead is
        // still open, then rebinds that row so it goes through forceHideHistory.
        if (openPosition >= 0 && openPosition < mData.size() && mData.get(openPosition).isHistoryOpened()) {
            mData.get(openPosition).setHistoryOpened(false);
            notifyItemChanged(openPosition);
        }

        openPosition = historyPosition;
        // The new lead is flagged but not notified here; historyPosition must be a valid index.
        // Example: with lead 2 open, a call with 5 closes and rebinds lead 2, flags lead 5 and
        // stores 5.
        mData.get(historyPosition).setHistoryOpened(true);
    }

    public int getOpenPosition() {
        return openPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of one lead list item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final CardView leadCard;
        public final CustomTextView leadName;
        public final CustomTextView leadStatus;
        public final CustomTextView callLead;
        public final ImageView imageCallLead;
        public final TextView leadModel;
        public final TextView textNextSchedule;
        public final LinearLayout leadHistory;
        public final ImageView favLead;
        public final ImageView hotScore;
        public final TextView webID;
        public final TextView imageNextSchedule;
        public final TextView bookNow;
        public final ImageView historyIcon;
        public final LinearLayout leadHistoryLayout;
        public final View leadHistoryShadow;
        public final LinearLayout callLeadLayout;
        public final LinearLayout dcpCallLeadLayout;

        /**
         * Looks up every view once per inflated row, so binding never repeats findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            leadCard = (CardView) itemView.findViewById(R.id.lead_detail_card);
            leadName = (CustomTextView) itemView.findViewById(R.id.tv_leadName);
            leadModel = (TextView) itemView.findViewById(R.id.tv_leadModel);
            leadStatus = (CustomTextView) itemView.findViewById(R.id.tv_leadSatus);
            callLead = (CustomTextView) itemView.findViewById(R.id.tv_callLead);
            imageCallLead = (ImageView) itemView.findViewById(R.id.image_callLead);
            textNextSchedule = (TextView) itemView.findViewById(R.id.tv_next_schedule);
            leadHistory = (LinearLayout) itemView.findViewById(R.id.list_history_lly);
            favLead = (ImageView) itemView.findViewById(R.id.img_fav_lead);
            hotScore = (ImageView) itemView.findViewById(R.id.hot_score);
            webID = (TextView) itemView.findViewById(R.id.tv_webId);

            imageNextSchedule = (TextView) itemView.findViewById(R.id.image_next_schedule);
            bookNow = (TextView) itemView.findViewById(R.id.btn_book_now);
            historyIcon = (ImageView) itemView.findViewById(R.id.img_historyIcon);
            leadHistoryLayout = (LinearLayout) itemView.findViewById(R.id.leadHistoryLayout);
            leadHistoryShadow = itemView.findViewById(R.id.lead_history_shadow);
            callLeadLayout = (LinearLayout) itemView.findViewById(R.id.ll_call_lead_layout);
            dcpCallLeadLayout = (LinearLayout) itemView.findViewById(R.id.ll_dcp_call_lead_layout);

            // Show the virtual number call layout when one is stored
            if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(context, "srp_virtual_number"))) {
                // The layout choice reads shared preferences once, when the holder is created,
                // through the adapter's context.
                dcpCallLeadLayout.setVisibility(View.GONE);
                callLeadLayout.setVisibility(View.VISIBLE);
            } else {
                dcpCallLeadLayout.setVisibility(View.VISIBLE);
                callLeadLayout.setVisibility(View.GONE);
            }

            bookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These listeners read getLayoutPosition when tapped, unlike the bind-time
                    // position used by the listeners in onBindViewHolder.
                    recyclerViewClickListener.onBookNowClicked(v, getLayoutPosition());
                }
            });

            leadHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewClickListener.onHistoryButtonClicked(v, getLayoutPosition(), leadHistoryLayout, leadHistoryShadow, historyIcon);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerViewClickListener.onRecyclerViewListItemClicked(view, getLayoutPosition());
                }
            });
        }
    }

    /**
     * Callbacks for clicks on lead list items.
     */
    public interface RecyclerViewClickListener {
        public void onRecyclerViewListItemClicked(View v, int position);

        public void onCallButtonClicked(View v, int position);

        public void onBookNowClicked(View v, int position);

        /**
         * Receives the row's history layout, shadow and icon so the implementer can open or close
         * the panel on them.
         */
        public void onHistoryButtonClicked(View v, int position, View leadHistoryLayout, View leadHistoryShadow, View historyIcon);

        public void onFavButtonClicked(View v, int position, boolean isFav);

        /**
         * Binding calls this with isScroll false.
         */
        public void forceOpenHistory(int position, View leadHistoryLayout, View leadHistoryShadow, View historyIcon, boolean isScroll);

        public void forceHideHistory(int position, View leadHistoryLayout, View leadHistoryShadow, View historyIcon);
    }

    /**
     * Whether book now is allowed for the given follow-up status.
     */
    private boolean enableBookNow(int followupStatus) {
        // Retail, lost, booked, booking attribution and booking request statuses block booking;
        // every other value, including unknown ones, allows it.
        if (followupStatus == Constants.RETAIL ||
                followupStatus == Constants.RETAIL_ATTRIBUTION ||
                followupStatus == Constants.LOST_PURCHASE ||
                followupStatus == Constants.LOST_NOT_PURCHASE ||
                followupStatus == Constants.LOST_NOT_CONNECTED ||
                followupStatus == Constants.LOST_OTHERS ||
                followupStatus == Constants.LOST_BY_TENURE ||
                followupStatus == Constants.BOOKED ||
                followupStatus == Constants.BOOKING_ATTRIBUTION ||
                followupStatus == Constants.BOOKING_REQUEST) {
            return false;
        }
        return true;
    }

    /**
     * Whether the next schedule is shown for the given follow-up status.
     */
    private boolean enableSchedule(int followupStatus) {
        // Uses the retail and lost statuses of enableBookNow without the booked and booking ones,
        // so booked leads still show schedule info.
        if (followupStatus == Constants.RETAIL ||
                followupStatus == Constants.RETAIL_ATTRIBUTION ||
                followupStatus == Constants.LOST_PURCHASE ||
                followupStatus == Constants.LOST_NOT_PURCHASE ||
                followupStatus == Constants.LOST_NOT_CONNECTED ||
                followupStatus == Constants.LOST_BY_TENURE ||
                followupStatus == Constants.LOST_OTHERS) {
            return false;
        }
        return true;
    }
}
