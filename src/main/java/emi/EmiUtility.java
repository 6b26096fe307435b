package emi;

import android.content.Context;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

/**
 * This is an Emi Calculator Utility.
 */
public class EmiUtility {

    public static final int DEFAULT_LOAN_AMOUNT = 1;
    public static final String DEFAULT_INTEREST_RATE = "10.5";
    public static final String RESET_DEFAULT_LOAN_AMOUNT = "100000";
    public static final int LOAN_PERIOD_PER_YEAR_OR_MONTH = 1;
    /**
     * If the amounts start at 75000 and step by 25000, the 317th is 7975000.
     */
    public static final int LOAN_AMOUNT_ARRAY_SIZE = 317;
    public static final int LOAN_AMOUNT_ARRAY_SIZE_LOANAMOUNTCALCULATORFRAGMENT = 1000;
    public static final long INITIAL_LOAN_AMOUNT = 75000;
    public static final long INITIAL_LOAN_AMOUNT_LOANAMOUNTCALCULATORFRAGMENT = 0;
    public static final long INCREMENT_BY_LOAN_AMOUNT = 25000;
    public static final long INCREMENT_BY_LOAN_AMOUNT_LOANAMOUNTCALCULATORFRAGMENT = 2000;
    public static final int MIN_INTEREST_RATE = 7;
    public static final int MAX_INTEREST_RATE = 15;

    /**
     * Tenures in months, in steps of 12 from 1 to 9 years.
     */
    public static final String[] SET_YEARS_OR_MONTHS = {"12", "24", "36",
            "48", "60", "72", "84", "96", "108"};

    /**
     * Returns the converting string to price format.
     *
     * @param loanAmountInWord it is loan amount in word.
     * @return loan amount after converting to price.
     */

    public static String convertWordToPriceSmall(String loanAmountInWord) {
        return Utility.covertWordToPriceSmall(loanAmountInWord);
    }

    /**
     * Returns interest rate progress.
     *
     * @param context context of the activity.
     * @return interest rate progress.
     */

    public static int getInterestRateProgress(Context context) {
        int maxInterestRate = 30;
        // The result is 30 minus the configured start value, so a start value of 7 gives a
        // progress of 23. The 30 is independent of MAX_INTEREST_RATE.
        return maxInterestRate
                - Utility.getResourceInteger(context, R.integer.interest_rate_start_value);
    }

    /**
     * Returns the given period unchanged. The context is not read.
     */
    public static int getDefaultPayPackPeriod(Context context, int defaultPayPackperiod) {
        return defaultPayPackperiod;
    }

}
