/*
 * Lets the user tick any of the seven days before today, loads the lead-history rows for those
 * dates from the local database, shows them as a list and can export them to a PDF in a folder on
 * external storage. onCreate makes the folder and gets the database handle, and onCreateView
 * computes the date strings and wires every listener to this fragment. onCheckedChanged keeps
 * datesArrayList in step with the checkboxes, and onClick turns that list into on-screen rows
 * through getDayWiseActivityLog or into a file through generatePDF. Both paths read
 * leadHistoryList, which only a load fills, so saving depends on a load having run first. Row
 * status text is passed to Utility through the static Constants status fields, which are set just
 * before each status lookup.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both listener interfaces so that this one instance handles all seven checkboxes and
 * the three clickable views, telling them apart by view id.
 */
public class DayWiseActivityLog extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = DayWiseActivityLog.class.getName();
    /**
     * Rows from the most recent load, replaced on each load; the on-screen list and the PDF export
     * both read from it.
     */
    public List<LeadHistoryModel> leadHistoryList;
    private DatabaseHandler db;
    private LinearLayout mDayWiseSelectActivityLayout, mDayWiseActivityTableLayout, mLlyActivityHistory;
    private Button mBt_dayWiseLog, mBt_save;
    /**
     * Scratch values overwritten per row: leadId in the display loop, fallowupStatus in the PDF
     * loop.
     */
    private int leadId, fallowupStatus;
    private CheckBox mCheckBoxDay1, mCheckBoxDay2, mCheckBoxDay3, mCheckBoxDay4, mCheckBoxDay5, mCheckBoxDay6, mCheckBoxDay7;
    TextView tv_MyDownloads;

    /**
     * Selected days as yyyy-MM-dd strings, in the order they were ticked; this is the key list
     * passed to the database query.
     */
    private ArrayList<String> datesArrayList = new ArrayList<String>();
    /**
     * lastDayCompFormatN holds the date N days before today in yyyy-MM-dd form, the key that
     * checkbox N adds or removes.
     */
    private String lastDayCompFormat1, lastDayCompFormat2, lastDayCompFormat3, lastDayCompFormat4,
            lastDayCompFormat5, lastDayCompFormat6, lastDayCompFormat7, filePath, lastUpdatedDate;
    /**
     * Static, so the name is shared by every instance of this fragment; both the save click and
     * openFolder rebuild it from today's date.
     */
    private static String fileName;

    public DayWiseActivityLog() {
    }

    /**
     * Gets the database handle and makes sure the export folder exists before any save can write
     * into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DatabaseHandler.getInstance(getActivity());

        // mkdir creates only this last path level; its outcome is just printed, and a save into a
        // missing folder ends in the FileNotFoundException caught in generatePDF.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DealerMartDayWiseLog";
        File dir = new File(filePath);
        boolean isDirectoryCreated = dir.exists();

        if (!isDirectoryCreated) {
            isDirectoryCreated = dir.mkdir();
            if (isDirectoryCreated) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vwDayWiseActivity = inflater.inflate(R.layout.fragment_day_wise_activity_log, container, false);

        // The fragment object can outlive its view, so dates kept from an earlier view are dropped
        // to start the selection afresh with the newly inflated checkboxes.
        datesArrayList.clear();

        tv_MyDownloads = (TextView) vwDayWiseActivity.findViewById(R.id.tv_MyDownloads);
        // Adds the underline flag to the existing paint flags so the text reads as a link, keeping
        // any flags already set.
        tv_MyDownloads.setPaintFlags(tv_MyDownloads.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mDayWiseSelectActivityLayout = (LinearLayout) vwDayWiseActivity.findViewById(R.id.dayWiseActivityLayout);

        mCheckBoxDay1 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox1);
        mCheckBoxDay2 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox2);
        mCheckBoxDay3 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox3);
        mCheckBoxDay4 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox4);
        mCheckBoxDay5 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox5);
        mCheckBoxDay6 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox6);
        mCheckBoxDay7 = (CheckBox) vwDayWiseActivity.findViewById(R.id.checkBox7);

        mBt_dayWiseLog = (Button) vwDayWiseActivity.findViewById(R.id.bt_dayWiseLog);

        mBt_dayWiseLog.setOnClickListener(this);
        tv_MyDownloads.setOnClickListener(this);

        mCheckBoxDay1.setOnCheckedChangeListener(this);
        mCheckBoxDay2.setOnCheckedChangeListener(this);
        mCheckBoxDay3.setOnCheckedChangeListener(this);
        mCheckBoxDay4.setOnCheckedChangeListener(this);
        mCheckBoxDay5.setOnCheckedChangeListener(this);
        mCheckBoxDay6.setOnCheckedChangeListener(this);
        mCheckBoxDay7.setOnCheckedChangeListener(this);

        // Only days 2 to 7 need display strings because the first checkbox is labelled with the
        // yesterday resource text instead of a date; for example, the fourth box shows four days
        // back in dd-MMM-yyyy form.
        final String lastDayDisplay2 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -2);
        final String lastDayDisplay3 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -3);
        final String lastDayDisplay4 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -4);
        final String lastDayDisplay5 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -5);
        final String lastDayDisplay6 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -6);
        final String lastDayDisplay7 = Utility.getnDaysAgoDate("dd-MMM-yyyy", -7);

        // The same seven days in yyyy-MM-dd form, kept in fields because onCheckedChanged needs
        // them long after this method returns.
        lastDayCompFormat1 = Utility.getnDaysAgoDate("yyyy-MM-dd", -1);
        lastDayCompFormat2 = Utility.getnDaysAgoDate("yyyy-MM-dd", -2);
        lastDayCompFormat3 = Utility.getnDaysAgoDate("yyyy-MM-dd", -3);
        lastDayCompFormat4 = Utility.getnDaysAgoDate("yyyy-MM-dd", -4);
        lastDayCompFormat5 = Utility.getnDaysAgoDate("yyyy-MM-dd", -5);
        lastDayCompFormat6 = Utility.getnDaysAgoDate("yyyy-MM-dd", -6);
        lastDayCompFormat7 = Utility.getnDaysAgoDate("yyyy-MM-dd", -7);

        mCheckBoxDay1.setText("  " + Utility.getResourcesString(getActivity(), R.string.yesterday));
        mCheckBoxDay2.setText("  " + lastDayDisplay2);
        mCheckBoxDay3.setText("  " + lastDayDisplay3);
        mCheckBoxDay4.setText("  " + lastDayDisplay4);
        mCheckBoxDay5.setText("  " + lastDayDisplay5);
        mCheckBoxDay6.setText("  " + lastDayDisplay6);
        mCheckBoxDay7.setText("  " + lastDayDisplay7);

        mDayWiseActivityTableLayout = (LinearLayout) vwDayWiseActivity.findViewById(R.id.dayWiseActivityTableLayout);
        mLlyActivityHistory = (LinearLayout) vwDayWiseActivity.findViewById(R.id.lly_listforHistory);
        mBt_save = (Button) vwDayWiseActivity.findViewById(R.id.bt_save);

        // Reports this screen to analytics once per view creation.
        sendGoogleAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_overflow_DayWiseActivityLog));

        mBt_save.setOnClickListener(this);
        return vwDayWiseActivity;
    }

    /**
     * Uses the button's id to pick its date key. It adds the key and shows the check drawable on
     * tick, and removes the key and shows the uncheck drawable on untick. Ticking boxes 1 and 3
     * gives [day-1, day-3]; unticking box 1 then leaves [day-3]. ArrayList.remove(Object) drops
     * only the first equal entry, and each box adds once per tick, so a key appears at most once
     * while events alternate.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.isChecked()) {
            if (buttonView.getId() == R.id.checkBox1) {
                datesArrayList.add(lastDayCompFormat1);
                mCheckBoxDay1.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox2) {
                datesArrayList.add(lastDayCompFormat2);
                mCheckBoxDay2.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox3) {
                datesArrayList.add(lastDayCompFormat3);
                mCheckBoxDay3.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox4) {
                datesArrayList.add(lastDayCompFormat4);
                mCheckBoxDay4.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox5) {
                datesArrayList.add(lastDayCompFormat5);
                mCheckBoxDay5.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox6) {
                datesArrayList.add(lastDayCompFormat6);
                mCheckBoxDay6.setButtonDrawable(R.drawable.check);
            } else if (buttonView.getId() == R.id.checkBox7) {
                datesArrayList.add(lastDayCompFormat7);
                mCheckBoxDay7.setButtonDrawable(R.drawable.check);
            }
        } else {
            if (buttonView.getId() == R.id.checkBox1) {
                datesArrayList.remove(lastDayCompFormat1);
                mCheckBoxDay1.setButtonDrawable(R.drawable.uncheck);
            } else if (buttonView.getId() == R.id.checkBox2) {
                mCheckBoxDay2.setButtonDrawable(R.drawable.uncheck);
                datesArrayList.remove(lastDayCompFormat2);
            } else if (buttonView.getId() == R.id.checkBox3) {
                datesArrayList.remove(lastDayCompFormat3);
                mCheckBoxDay3.setButtonDrawable(R.drawable.uncheck);
            } else if (buttonView.getId() == R.id.checkBox4) {
                datesArrayList.remove(lastDayCompFormat4);
                mCheckBoxDay4.setButtonDrawable(R.drawable.uncheck);
            } else if (buttonView.getId() == R.id.checkBox5) {
                datesArrayList.remove(lastDayCompFormat5);
                mCheckBoxDay5.setButtonDrawable(R.drawable.uncheck);
            } else if (buttonView.getId() == R.id.checkBox6) {
                datesArrayList.remove(lastDayCompFormat6);
                mCheckBoxDay6.setButtonDrawable(R.drawable.uncheck);
            } else if (buttonView.getId() == R.id.checkBox7) {
                datesArrayList.remove(lastDayCompFormat7);
                mCheckBoxDay7.setButtonDrawable(R.drawable.uncheck);
            }
        }
    }

    /**
     * Dispatches by view id. bt_dayWiseLog loads the rows, tv_MyDownloads opens the file browser
     * fragment and bt_save writes the PDF.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_dayWiseLog) {
            getDayWiseActivityLog(datesArrayList);
        } else if (v.getId() == R.id.tv_MyDownloads) {
            Utility.navigateFragment(new DayWiseFragmentFileExploror(), DayWiseFragmentFileExploror.TAG, null, getActivity());
        } else if (v.getId() == R.id.bt_save) {
            // The name carries only the day in dd-MM-yy form, so a second save on the same day
            // maps to the same file, which generatePDF deletes and rewrites.
            fileName = getString(R.string.day_wise_log_on) + getCurrentDateAndTime();
            generatePDF(fileName);
        }
    }

    //Open PDF  file from SD card
    public void openFolder() {
        fileName = getString(R.string.day_wise_log_on) + getCurrentDateAndTime();
        Utility.showLog("file name inside DWAL", fileName);
        String mimeType;
        String url = "pdf";

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The extension string "pdf" is looked up to get the MIME type given to the viewer intent.
        mimeType = mime.getMimeTypeFromExtension(url);

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // The file is handed over as a shared content URI rather than a raw path, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer app read it.
        intent.setDataAndType(Utility.getSharedFileUri(getActivity(), new File(filePath + File.separator + fileName + ".pdf")), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 10);
    }

    /**
     * Formats today as two-digit day, month and year joined by dashes; this string is the only
     * varying part of the PDF name.
     */
    private String getCurrentDateAndTime() {
        return DateFormat.format("dd-MM-yy", new Date()).toString();
    }

    //to Track the Screen Transition in analytics.google account
    private void sendGoogleAnalytics(String gaScreen) {
        if (Utility.isNetworkAvailable(getActivity())) {
            Utility.showLog(" sendGoogleAnalytics ", "Invoked");
            GoogleAnalyticUtil.sendScreen(getActivity(), gaScreen);

        }

    }

    /**
     * With an empty or null selection it shows a "select the day" toast and stops. Otherwise it
     * queries rows for all chosen dates, inflates one row view per record into mLlyActivityHistory
     * and swaps the selection panel for the table panel. With no matching rows it keeps the
     * selection panel and shows a toast.
     */
    private void getDayWiseActivityLog(ArrayList<String> datesArrayList2) {

        if (datesArrayList2 != null && datesArrayList2.size() > 0) {
            leadHistoryList = db.GetDayWiseActivitybasedOnDate(datesArrayList2);
            Utility.showLog("DayWiseLog datesArrayList2 size", "datesArrayList2: " + datesArrayList2.size());
            Utility.showLog("DayWiseLog Records", "DayWiseLog: " + leadHistoryList.size());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The typeface is loaded from assets once per call and shared by every row's text
            // views.
            Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

            if (leadHistoryList != null && leadHistoryList.size() > 0) {
                mDayWiseSelectActivityLayout.setVisibility(View.GONE);
                mDayWiseActivityTableLayout.setVisibility(View.VISIBLE);

                // Starting from 0 means the first row always shows the name unless its lead id is
                // 0. With ids 5, 5, 7, rows one and three show name and number, and row two hides
                // them.
                int checkPreviousLeadId = 0;

                for (int historyListIndex = 0; historyListIndex < leadHistoryList.size(); historyListIndex++) {
                    // Inflated with a null parent, so the row's root layout parameters from XML
                    // are not applied; addView at the end gives it the container's defaults.
                    LinearLayout leadHistoryRowLayout = (LinearLayout) inflater.inflate(R.layout.row_lead_history_day_wise_log, null);

                    TextView leadName = (TextView) leadHistoryRowLayout.findViewById(R.id.leadName);
                    TextView leadContactNumber = (TextView) leadHistoryRowLayout.findViewById(R.id.leadContactNo);
                    leadName.setTypeface(mTypeFace);
                    leadContactNumber.setTypeface(mTypeFace);

                    TextView carModel = (TextView) leadHistoryRowLayout.findViewById(R.id.carModel);
                    carModel.setTypeface(mTypeFace);
                    TextView currentStatus = (TextView) leadHistoryRowLayout.findViewById(R.id.currentStatus);
                    currentStatus.setTypeface(mTypeFace);
                    TextView leadStatusComment = (TextView) leadHistoryRowLayout.findViewById(R.id.leadStatusComment);
                    // Hidden by default and made visible below only when the row has a comment or
                    // a comment category.
                    leadStatusComment.setVisibility(View.GONE);
                    leadStatusComment.setTypeface(mTypeFace);

                    TextView updatedByName = (TextView) leadHistoryRowLayout.findViewById(R.id.updatedBy);
                    updatedByName.setTypeface(mTypeFace);

                    TextView scheduledDate_textView = (TextView) leadHistoryRowLayout.findViewById(R.id.scheduledDate_textView);
                    scheduledDate_textView.setTypeface(mTypeFace);

                    leadId = leadHistoryList.get(historyListIndex).getH_leadId();
                    Utility.showLog("leadId", "leadId: " + leadId);
                    Utility.showLog("checkPreviousLeadId", "checkPreviousLeadId: " + checkPreviousLeadId);

                    // consecutive rows of the same lead show name and number only once
                    if (leadId == checkPreviousLeadId) {

                        leadName.setVisibility(View.GONE);
                        leadContactNumber.setVisibility(View.GONE);
                    }
                    checkPreviousLeadId = leadId;

                    leadName.setText(leadHistoryList.get(historyListIndex).getH_name());
                    leadContactNumber.setText(leadHistoryList.get(historyListIndex).getH_contactNo());
                    carModel.setText(leadHistoryList.get(historyListIndex).getH_carModel());
                    // The status lookups below take no row argument, so each row's sub-status and
                    // status reach Utility through these shared static fields; they must be set
                    // before those calls.
                    Constants.FALLOWUP_STATUS = leadHistoryList.get(historyListIndex).getH_leadSubStatus();
                    Constants.CURRENT_STATUS = leadHistoryList.get(historyListIndex).getH_leadStatus();

                    // For the Callback, HomeVisit, DealershipVisit, hot-lead or "Ncd" follow-ups
                    // it shows "Current(FollowUp)", for example a current status plus
                    // "(Callback)". Any other non-empty follow-up text is shown alone, and an
                    // empty one falls back to the current status.
                    if (Utility.getFallowUpStatusStr(getActivity()).equalsIgnoreCase((getString(R.string.Callback))) ||
                            Utility.getFallowUpStatusStr(getActivity()).equalsIgnoreCase((getString(R.string.HomeVisit))) ||
                            Utility.getFallowUpStatusStr(getActivity()).equalsIgnoreCase((getString(R.string.DealershipVisit))) ||
                            Utility.getFallowUpStatusStr(getActivity()).equalsIgnoreCase((getString(R.string.dcb_hot_lead))) || Utility.getFallowUpStatusStr(getActivity()).equalsIgnoreCase("Ncd")) {

                        currentStatus.setText(Utility.getCurrentStatusStr(getActivity()) + "(" + Utility.getFallowUpStatusStr(getActivity()) + ")");
                    } else {
                        if (Utility.getFallowUpStatusStr(getActivity()).length() > 0) {

                            currentStatus.setText(Utility.getFallowUpStatusStr(getActivity()));
                        } else {
                            currentStatus.setText(Utility.getCurrentStatusStr(getActivity()));
                        }
                    }

                    // && binds tighter than ||, so the comment view turns visible when either the
                    // comment or the category is non-null and non-empty.
                    if (leadHistoryList.get(historyListIndex).getH_leadComment() != null && leadHistoryList.get(historyListIndex).getH_leadComment().length() > 0 || leadHistoryList.get(historyListIndex).getH_leadCommentCategory() != null && leadHistoryList.get(historyListIndex).getH_leadCommentCategory().length() > 0) {
                        leadStatusComment.setVisibility(View.VISIBLE);
                    }

                    Log.i("LEADCOMMENTCHECK---->>>", String.valueOf(leadHistoryList.get(historyListIndex).getH_leadComment()));
                    // When a category exists it goes on a second line under the comment; otherwise
                    // only the comment text is set.
                    if (leadHistoryList.get(historyListIndex).getH_leadCommentCategory() != null && leadHistoryList.get(historyListIndex).getH_leadCommentCategory().length() > 0) {
                        leadStatusComment.setText(leadHistoryList.get(historyListIndex).getH_leadComment() + "\n" + leadHistoryList.get(historyListIndex).getH_leadCommentCategory());
                    } else {
                        leadStatusComment.setText(leadHistoryList.get(historyListIndex).getH_leadComment());
                    }
                    // The empty-string prefix turns the stored update date into a string before it
                    // is converted to the AM/PM display form.
                    scheduledDate_textView.setText(Utility.getScheduledDateInAmPmFormat("" + leadHistoryList.get(historyListIndex).getH_leadStatusUpdatedDate()));
                    updatedByName.setText(Utility.getResourcesString(getActivity(), R.string.UpdatedBy) + " " + leadHistoryList.get(historyListIndex).getH_updatedBy());

                    // Each row is appended after whatever children the container already has.
                    mLlyActivityHistory.addView(leadHistoryRowLayout);
                }
            } else {
                mDayWiseSelectActivityLayout.setVisibility(View.VISIBLE);
                mDayWiseActivityTableLayout.setVisibility(View.GONE);

                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_Updates_found_in_this_Selection));
            }

        } else {
            // pls select Day
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_the_Day));
        }
    }

    /**
     * Writes leadHistoryList to "<filePath>/<fileName>.pdf". It deletes any same-named file first,
     * draws the title at a fixed position, adds blank paragraphs and then a four-column table with
     * a header row and one row per record. The toast says whether an earlier file was replaced.
     * Failures are only printed, so no toast appears then.
     */
    private void generatePDF(String fileName) {

        try {
            String pdfFile = filePath + File.separator + fileName + ".pdf";
            File f = new File(pdfFile);

            // Whether the file existed is kept before deleting it, so the final toast can report a
            // replacement.
            boolean replaced = f.exists();
            if (replaced) {
                f.delete();
            }

            Document document = new Document();
            PdfWriter pw = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();

            // iText applies margins changed after open from the next page on, so the first page
            // keeps the default margins.
            float setMargin = 250;
            document.setMargins(setMargin, setMargin, setMargin, setMargin);

            // Direct content draws at absolute page coordinates, outside the flow that
            // document.add uses for the table.
            PdfContentByte cb = pw.getDirectContent();

            initializeFonts();

            try {
                // Coordinates are in points from the bottom-left corner; on iText's default A4
                // page (842 points high), y = 780 places the title near the top.
                createHeadings(cb, 200, 780, Utility.getResourcesString(getActivity(), R.string.day_wise_activity_log));

                // The title is drawn outside the flow, so these five empty lines push the table
                // down far enough not to overlap it.
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Four equal relative widths give each column a quarter of the table. Without a locked
            // width, iText sizes the table by its width percentage of the page rather than this
            // total width.
            float[] columnWidths = new float[]{40f, 40f, 40f, 40f};
            PdfPTable table = new PdfPTable(columnWidths);

            table.setTotalWidth(1200);

            PdfPCell cellleadName = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.lead_name)));
            cellleadName.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellleadName);

            PdfPCell cellcontact = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.contact_number)));
            cellcontact.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellcontact);

            PdfPCell celllastupdate = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.lastupdateddate)));
            celllastupdate.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(celllastupdate);

            PdfPCell cellactivityhistory = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.activity_from_history)));
            cellactivityhistory.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellactivityhistory);

            // Marks the first row as a header, which iText repeats at the top of each page the
            // table spans.
            table.setHeaderRows(1);

            // Each record adds four cells in header order: name, contact number, the raw update
            // date string (not the AM/PM form used on screen) and the follow-up status text. The
            // status text is resolved through Constants.FALLOWUP_STATUS just as the list view does
            // it.
            for (int i = 0; i < leadHistoryList.size(); i++) {
                lastUpdatedDate = leadHistoryList.get(i).getH_leadStatusUpdatedDate();
                fallowupStatus = leadHistoryList.get(i).getH_leadSubStatus();
                Constants.FALLOWUP_STATUS = fallowupStatus;
                table.addCell(leadHistoryList.get(i).getH_name());
                table.addCell(leadHistoryList.get(i).getH_contactNo());
                table.addCell(lastUpdatedDate);
                table.addCell(Utility.getFallowUpStatusStr(getActivity()));

            }

            // Send the table to document
            document.add(table);

            //Close the PDF Document
            document.close();

            if (replaced) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.pdf_Already_saved_at) + pdfFile);
            } else {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.pdf_saved_at) + pdfFile);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    private void initializeFonts() {
        try {
            BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one line of text at (x, y) in 20-point Helvetica. setFontAndSize and showText must
     * sit between beginText and endText. The font uses the CP1252 code page and is not embedded,
     * so characters outside that code page are not covered. The text is trimmed before drawing.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {

        BaseFont mFontName = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

        cb.beginText();
        cb.setFontAndSize(mFontName, 20f);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }

}
