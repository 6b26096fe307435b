package com.galtenex.lmsapp.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Month is zero-based, as DatePickerDialog expects. The values live only in fields, so an instance
 * made with the no-argument constructor opens with no listener and zero dates.
 */
public class DatePickerFragment extends DialogFragment {

    int mYear,mMonth,mDay;
    DatePickerDialog.OnDateSetListener listener;


    public DatePickerFragment() {
        super();
    }

    /**
     * Constructor.
     *
     * @param listener
     *            the onDateSet listener to assign to the DatePickerDialog.
     * @param year
     *            the initial year
     * @param month
     *            the initial month
     * @param day
     *            the initial day
     */
    public DatePickerFragment(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        this.listener = listener;
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), listener, mYear, mMonth, mDay);
    }
}
