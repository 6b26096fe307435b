package com.galtenex.lmsapp.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.BuildConfig;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.interfaces.InputDateRangeListener;
import com.galtenex.lmsapp.model.ColorCodeModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadListModelforNotification;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.reciever.MyBroadcastReceiverForNotifications;
import com.galtenex.lmsapp.serverutil.ServerResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers shared by the whole app: HTTP, preferences, resources, dates and prices, status
 * texts, fragment navigation, lead history, reminders and usage analytics.
 */
public class Utility {

    public static final String PREF_KEY_MAIN_ACTIVITY = "pref_key_main_activity";
    public static final String PREF_KEY_CALENDAR_FRAGMENT = "pref_key_calendar_fragment";
    public static final String PREF_KEY_PARENTLEAD_FRAGMENT = "pref_key_parentlead_fragment";
    public static final String PREF_KEY_LEADS_DETAILS_FRAGMENT = "pref_key_leads_details_fragment";
    public static final String PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES = "pref_key_leads_details_fragment_times";
    public static final String PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER = "pref_key_assinged_unassinged_leads_spocs_number";

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    // ---------------------------------------------------------------- HTTP

    /**
     * Opens the URL, or the same path and query on the origin of the "lms.server" system property
     * when it is set (a server run locally).
     */
    private static HttpURLConnection openConnection(String url) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty("lms.server");
        if (!isValueNullOrEmpty(server)) {
            URL origin = new URL(server);
            target = new URL(origin.getProtocol(), origin.getHost(), origin.getPort(), target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(Constants.CONNECTION_TIMEOUT);
        connection.setReadTimeout(Constants.CONNECTION_TIMEOUT);
        return connection;
    }

    private static String send(String method, String url, String contentType, String body, String authorization) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url);
            connection.setRequestMethod(method);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write((body == null ? "" : body).getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            // A failed request gives null, which every caller treats as a network failure.
            showLog("Utility", method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String httpGetRequestToServer(String url) {
        return send("GET", url, null, null, null);
    }

    public static String httpPostRequestToServer(String url, String params) {
        return send("POST", url, "application/x-www-form-urlencoded", params, null);
    }

    /**
     * Crux (test drive) requests carry their params in the URL and a JSON text as the body.
     */
    public static String httpPostRequestToServerForCrux(String url, String jsonRequest) {
        return httpJsonRequest(url, jsonRequest);
    }

    /**
     * Sends a JSON body with the call-service authorization saved at login.
     */
    public static String httpPostRequestToServerWithAuth(String url, String jsonRequest, Context context) {
        return send("POST", url, "application/json", jsonRequest,
                getSharedPrefStringData(context, Constants.SPR_AUTHORIZATION_CALL));
    }

    public static String httpJsonRequest(String url, String jsonRequest) {
        return send("POST", url, "application/json", jsonRequest, null);
    }

    /**
     * Posts a JSON object (or JSON text) and wraps the reply; a failed request wraps null.
     */
    public static ServerResponse httpPostRequestAsJsonResponse(String url, Object jsonRequest, Context context) {
        ServerResponse serverResponse = new ServerResponse();
        serverResponse.setServerResponse(httpJsonRequest(url, jsonRequest == null ? null : jsonRequest.toString()));
        return serverResponse;
    }

    /**
     * Appends the params to the URL as a query, after "&" when the URL has one already.
     */
    public static String getURL(String url, HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + getParams(params);
    }

    /**
     * Form-encodes the params: "a=1&b=x+y". Null params give "".
     */
    public static String getParams(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static JSONObject getParamsAsJsonObject(HashMap<String, String> params) {
        return new JSONObject(params);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Runs the task on the pool executor, so a slow request does not hold back the others.
     */
    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constants.APP_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as "", so callers can compare the result directly.
     */
    public static String getSharedPrefStringData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSharedPrefStringData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPrefBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean getSharedPrefBooleanData(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setSharedPrefBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedPrefIntData(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setSharedPrefIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Null when the set was never saved.
     */
    public static Set<String> getSharedPrefStringSetData(Context context, String key) {
        return getPreferences(context).getStringSet(key, null);
    }

    public static void setSharedPrefStringSetData(Context context, String key, Set<String> value) {
        getPreferences(context).edit().putStringSet(key, value).apply();
    }

    /**
     * The brands the user may sell, saved at login as a JSON list under "brandList".
     */
    public static List<String> getBrandList() {
        List<String> brands = new ArrayList<String>();
        String saved = getSharedPrefStringData(CompareMain.getInstance(), Constants.USER_BRAND_LIST);
        try {
            if (!isValueNullOrEmpty(saved)) {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    brands.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brands;
    }

    /**
     * Who is using the app, as a label for analytics events: "name (user id), dealership".
     */
    public static String getDSEInfo(Context context) {
        return getSharedPrefStringData(context, Constants.DEALER_USER_NAME) + " ("
                + getSharedPrefStringData(context, Constants.USER_ID) + "), "
                + getSharedPrefStringData(context, Constants.DEALER_NAME);
    }

    // ---------------------------------------------------------------- resources, logs, dialogs

    public static String getResourcesString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static Drawable getResourceDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getResourceInteger(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    public static int getDimension(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Logs only while Constants.logMessageOnOrOff is on.
     */
    public static void showLog(String tag, String message) {
        if (Constants.logMessageOnOrOff) {
            Log.d(tag, "" + message);
        }
    }

    /**
     * Appends a time-stamped line to lms_log.txt in the app's files folder.
     */
    public static void appendLog(String text) {
        try {
            FileWriter writer = new FileWriter(new File(CompareMain.getInstance().getFilesDir(), "lms_log.txt"), true);
            writer.write(getDateTime() + " " + text + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog whose positive button opens the system settings: the network settings for type 1,
     * the main settings page otherwise. The caller shows it.
     */
    public static Dialog showSettingDialog(final Context context, String message, String title, final int type) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(type == 1 ? Settings.ACTION_WIRELESS_SETTINGS : Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static void showOKOnlyDialog(FragmentActivity activity, String message, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideSoftKeyboard(Activity activity, EditText editText) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A content Uri another app may read once it is granted FLAG_GRANT_READ_URI_PERMISSION; the
     * file must lie in a folder that res/xml/file_paths.xml names.
     */
    public static Uri getSharedFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Lets the user pick a start date and then an end date (not before the start). Both go to
     * the listener in yyyy-MM-dd and as "MMM dd" display text. The two texts title the pickers.
     */
    public static void dateRangeDialog(final FragmentActivity activity, final InputDateRangeListener listener,
                                       String fromTitle, final String toTitle, Date fromDate, final Date toDate) {
        final Calendar from = Calendar.getInstance();
        if (fromDate != null) {
            from.setTime(fromDate);
        }
        DatePickerDialog fromDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                from.set(year, month, day);
                final Calendar to = Calendar.getInstance();
                if (toDate != null) {
                    to.setTime(toDate);
                }
                DatePickerDialog toDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        to.set(year, month, day);
                        Bundle bundle = new Bundle();
                        bundle.putString(InputDateRangeListener.FORMATTED_FROM_DATE_TIME, getSimpleDateFormat(DATE).format(from.getTime()));
                        bundle.putString(InputDateRangeListener.FORMATTED_TO_DATE_TIME, getSimpleDateFormat(DATE).format(to.getTime()));
                        bundle.putString(InputDateRangeListener.DISPLAY_FROM_DATE_TIME, getSimpleDateFormat("MMM dd").format(from.getTime()));
                        bundle.putString(InputDateRangeListener.DISPLAY_TO_DATE_TIME, getSimpleDateFormat("MMM dd").format(to.getTime()));
                        listener.onDateRange(bundle);
                    }
                }, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
                toDialog.getDatePicker().setMinDate(from.getTimeInMillis());
                toDialog.setTitle(toTitle);
                toDialog.show();
            }
        }, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        fromDialog.setTitle(fromTitle);
        fromDialog.show();
    }

    public static void expand(ViewGroup view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 1, view.getMeasuredHeight(), true);
    }

    public static void collapse(ViewGroup view) {
        animateHeight(view, view.getMeasuredHeight(), 0, false);
    }

    /**
     * Grows or shrinks the view's height; an expanded view ends as wrap_content, a collapsed one
     * as GONE.
     */
    private static void animateHeight(final ViewGroup view, final int fromHeight, final int toHeight, final boolean expanding) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                if (time == 1) {
                    if (expanding) {
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        view.setVisibility(View.GONE);
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    view.getLayoutParams().height = fromHeight + (int) ((toHeight - fromHeight) * time);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // About one millisecond per pixel, so long sections do not snap open.
        animation.setDuration(Math.max(150, Math.abs(toHeight - fromHeight)));
        view.startAnimation(animation);
    }

    // ---------------------------------------------------------------- validation, text

    public static boolean isValueNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * The EMI screens take an interest rate from 7 to 15 percent; text that is no number is out of range.
     */
    public static boolean isRateInRange(String text) {
        try {
            double rate = Double.parseDouble(text);
            return rate >= 7 && rate <= 15;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmailAddress(String email) {
        return ValidateInputFields.isEmailValid(email);
    }

    /**
     * A pin code has six digits and does not start with 0; otherwise the field shows an error.
     */
    public static boolean isValidPinCode(EditText pinEdit, Context context) {
        if (pinEdit.getText().toString().trim().matches("[1-9][0-9]{5}")) {
            return true;
        }
        pinEdit.setError(getResourcesString(context, R.string.plz_enter_pin));
        pinEdit.requestFocus();
        return false;
    }

    /**
     * Null becomes "", so JSON payloads never carry the text "null".
     */
    public static String validateString(String value) {
        return value == null ? "" : value;
    }

    /**
     * "ravi KUMAR" becomes "Ravi Kumar".
     */
    public static String textToCamelCase(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.length() > 0) {
                result.append(word.substring(0, 1).toUpperCase()).append(word.substring(1).toLowerCase()).append(' ');
            }
        }
        return result.toString().trim();
    }

    /**
     * The text of the SMS sent to a newly assigned lead.
     */
    public static String getMessageText(LeadListModel lead, Context context) {
        return getResourcesString(context, R.string.dear) + validateString(lead.get_name()).trim()
                + ", thank you for your interest in the " + validateString(lead.get_carModelInterestedIn()).trim()
                + ". I am " + getSharedPrefStringData(context, Constants.DEALER_USER_NAME)
                + " from " + getSharedPrefStringData(context, Constants.DEALER_NAME)
                + ", call me on " + getSharedPrefStringData(context, Constants.DEALER_MOBILENO) + ".";
    }

    // ---------------------------------------------------------------- dates

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return getTodayDate(DATE);
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, the form the server uses and the app compares as text.
     */
    public static String getDateTime() {
        return getTodayDate(DATE_TIME);
    }

    /**
     * Now to the second, appended to the user id to make a lead's request id.
     */
    public static String getDateTimeForRequestId() {
        return getTodayDate("yyyyMMddHHmmss");
    }

    public static String getTodayDate(String pattern) {
        return getSimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The date n days from today (n < 0 for the past) in the given pattern.
     */
    public static String getnDaysAgoDate(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return getSimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss text; "" when it cannot be read.
     */
    public static String getDateInFormatFromString(String dateTime, String pattern) {
        try {
            return getSimpleDateFormat(pattern).format(getSimpleDateFormat(DATE_TIME).parse(dateTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "2024-03-05 14:30:00" becomes "05 Mar 2024, 02:30 PM".
     */
    public static String getScheduledDateInAmPmFormat(String dateTime) {
        return getDateInFormatFromString(dateTime, "dd MMM yyyy, hh:mm a");
    }

    public static String getFormattedDate(String dateTime) {
        return getDateInFormatFromString(dateTime, "dd MMM yyyy");
    }

    public static String getTimeFromDate(String dateTime) {
        return getDateInFormatFromString(dateTime, "hh:mm a");
    }

    public static String getTime(Calendar calendar) {
        return getSimpleDateFormat("hh:mm a").format(calendar.getTime());
    }

    /**
     * The weekday name of a yyyy-MM-dd date, "" when it cannot be read.
     */
    public static String getDayfromDate(String date) {
        try {
            return getSimpleDateFormat("EEEE").format(getSimpleDateFormat(DATE).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Test-drive slots 1 to 5 are two-hour slots starting at 09:00, 11:00, 13:00, 15:00 and 17:00.
     */
    public static String getSlotTime(String slot) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 9 + (Integer.parseInt(slot.trim()) - 1) * 2);
            calendar.set(Calendar.MINUTE, 0);
            String start = getTime(calendar);
            calendar.add(Calendar.HOUR_OF_DAY, 2);
            return start + " - " + getTime(calendar);
        } catch (NumberFormatException e) {
            return slot;
        }
    }

    /**
     * The earlier of two yyyy-MM-dd HH:mm:ss texts; throws when either cannot be read.
     */
    public static String compareSmalestDate(String first, String second) throws ParseException {
        SimpleDateFormat format = getSimpleDateFormat(DATE_TIME);
        return format.parse(first).after(format.parse(second)) ? second : first;
    }

    /**
     * "3 days", "1 hour", "20 minutes" (or "3d", "1h", "20m" when short): the largest whole unit.
     */
    public static String toDuration(long millis, boolean shortForm) {
        long minutes = Math.abs(millis) / 60000;
        long value;
        String unit;
        if (minutes >= 24 * 60) {
            value = minutes / (24 * 60);
            unit = shortForm ? "d" : " day";
        } else if (minutes >= 60) {
            value = minutes / 60;
            unit = shortForm ? "h" : " hour";
        } else {
            value = minutes;
            unit = shortForm ? "m" : " minute";
        }
        return value + unit + (!shortForm && value != 1 ? "s" : "");
    }

    /**
     * The yyyy-MM-dd dates from "to" days ago up to "from" days ago, oldest first; a "to" below
     * "from" (open-ended bucket) gives only the date "from" days ago.
     */
    public static ArrayList<String> makeDateForLeadPendingDays(int from, int to, boolean isChecked, String name) {
        ArrayList<String> dates = new ArrayList<String>();
        for (int days = Math.max(from, to); days >= from; days--) {
            dates.add(getnDaysAgoDate(DATE, -days));
        }
        showLog("makeDateForLeadPendingDays", name + " checked=" + isChecked + " " + dates);
        return dates;
    }

    // ---------------------------------------------------------------- prices

    /**
     * Two decimals, e.g. "550000" becomes "550000.00"; text that is not a number comes back as is.
     */
    public static String converDecimaluptoTwoDigit(String amount) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Rounds to a whole number, half up: "550000.5" becomes "550001".
     */
    public static String roundupNumber(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Prices in words as the catalogue shows them: "12.50 Lakh", "1.05 Crore", or "85,000" below
     * a lakh.
     */
    public static String covertWordToPrice(String amount) {
        return priceInWords(amount, "0.00", " Lakh");
    }

    /**
     * The same without trailing zeros and with lakhs as " L", for the compact loan pickers:
     * "1.25 L", "2 L". The proforma loan field reads such a label back into rupees.
     */
    public static String covertWordToPriceSmall(String amount) {
        return priceInWords(amount, "0.##", " L");
    }

    private static String priceInWords(String amount, String decimals, String lakh) {
        if (amount == null) {
            return "";
        }
        try {
            double value = Double.parseDouble(amount.trim());
            // ASCII digits whatever the device language: the loan labels are parsed back as numbers.
            DecimalFormat format = new DecimalFormat(decimals, DecimalFormatSymbols.getInstance(Locale.US));
            if (value >= 10000000) {
                return format.format(value / 10000000) + " Crore";
            } else if (value >= 100000) {
                return format.format(value / 100000) + lakh;
            }
            return new DecimalFormat("#,##0").format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Any amount in lakhs: "800000" becomes "8.00 Lakh"; "" when it is not a number.
     */
    public static String getPrice_Lakhs(String amount) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(amount.trim()) / 100000) + " Lakh";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The valuation range shown for an exchange car: the price minus and plus the given percent.
     */
    public static String minAndMaxPriceForExchangeCar(int price, int percent) {
        long min = Math.round(price * (100 - percent) / 100.0);
        long max = Math.round(price * (100 + percent) / 100.0);
        return "Rs. " + covertWordToPrice("" + min) + " - Rs. " + covertWordToPrice("" + max);
    }

    // ---------------------------------------------------------------- status texts and colours

    /**
     * The app's short text for a status code, from its string resources; "" for codes that have
     * none (for example 0, no follow-up).
     */
    private static String statusText(Context context, int code) {
        switch (code) {
            case Constants.PQ_REQUESTED:
            case Constants.PQ_SENT:
            case Constants.PQ_SENT_BY_APP:
                return getResourcesString(context, R.string.price_quote);
            case Constants.TEST_DRIVE_REQUESTED:
                return getResourcesString(context, R.string.test_drive_requested);
            case Constants.TEST_DRIVE_SCHEDULED:
                return getResourcesString(context, R.string.test_drive_scheduled);
            case Constants.TEST_DRIVE_COMPLETED:
                return getResourcesString(context, R.string.test_drive_completed);
            case Constants.BOOKED:
            case Constants.BOOKING_ATTRIBUTION:
            case Constants.VIN_ALLOT_STATUS:
                return getResourcesString(context, R.string.booked);
            case Constants.RETAIL:
            case Constants.RETAIL_ATTRIBUTION:
                return getResourcesString(context, R.string.Retail);
            case Constants.CALLBACK:
                return getResourcesString(context, R.string.Callback);
            case Constants.BOOKING_REQUEST:
                return getResourcesString(context, R.string.booking_requested);
            case Constants.LOST_PURCHASE:
            case Constants.LOST_NOT_PURCHASE:
            case Constants.LOST_OTHERS:
            case Constants.LOST_TO_CODEALER:
            case Constants.LOST_BY_TENURE:
            case Constants.LOST_NOT_CONNECTED:
                return getResourcesString(context, R.string.lost);
            case Constants.BOOKING_CANCELLED:
                return getResourcesString(context, R.string.booking_cancelled);
            case Constants.DCB_HOT_LEAD:
                return getResourcesString(context, R.string.dcb_hot_lead);
            case Constants.NCD:
                return "Ncd";
            case Constants.HOME_VISIT:
                return getResourcesString(context, R.string.HomeVisit);
            case Constants.DEALERSHIP_VISIT:
                return getResourcesString(context, R.string.DealershipVisit);
            case Constants.HOME_VISIT_COMPLETE:
                return getResourcesString(context, R.string.home_visit_complete);
            case Constants.DEALERSHIP_VISIT_COMPLETE:
                return getResourcesString(context, R.string.dealership_visit_complete);
            case Constants.TEST_DRIVE_CANCELLED:
                return getResourcesString(context, R.string.test_drive_cancelled);
            case Constants.TEST_DRIVE_I_AM_ON_MY_WAY:
                return getResourcesString(context, R.string.i_am_on_my_way);
            case Constants.TEST_DRIVE_STARTED:
                return getResourcesString(context, R.string.test_drive_started);
            case Constants.VIN_REQUEST_STATUS:
                return getResourcesString(context, R.string.vinrequest);
            case Constants.PROFORMA_SENT:
            case Constants.PROFORMA_INVOICE:
                return getResourcesString(context, R.string.proforma_invoice);
            case Constants.NEW_LEAD:
                return getResourcesString(context, R.string.menu_newlead);
            default:
                return "";
        }
    }

    /**
     * The full name of a status code: the short text, except where one short text covers several
     * codes (the lost reasons, price quote stages, attributions).
     */
    private static String statusTextFull(Context context, int code) {
        switch (code) {
            case Constants.PQ_REQUESTED:
                return "Price Quote Requested";
            case Constants.PQ_SENT:
            case Constants.PQ_SENT_BY_APP:
                return "Price Quote Sent";
            case Constants.LOST_PURCHASE:
                return "Lost Purchase";
            case Constants.LOST_NOT_PURCHASE:
                return "Lost Not Purchase";
            case Constants.LOST_OTHERS:
                return "Lost Others";
            case Constants.BOOKING_ATTRIBUTION:
                return "Booking Attribution";
            case Constants.RETAIL_ATTRIBUTION:
                return "Retail Attribution";
            case Constants.LOST_TO_CODEALER:
                return "Lost to Co-Dealer";
            case Constants.LOST_BY_TENURE:
                return "Lost by Tenure";
            case Constants.LOST_NOT_CONNECTED:
                return "Lost Not Connected";
            default:
                return statusText(context, code);
        }
    }

    /**
     * Text of Constants.CURRENT_STATUS, also kept in Constants.CURRENT_STATUS_STR.
     */
    public static String getCurrentStatusStr(Context context) {
        Constants.CURRENT_STATUS_STR = statusText(context, Constants.CURRENT_STATUS);
        return Constants.CURRENT_STATUS_STR;
    }

    public static String getCurrentStatusStr(Context context, int status) {
        return statusText(context, status);
    }

    public static String getCurrentStatusStrFull(Context context) {
        return statusTextFull(context, Constants.CURRENT_STATUS);
    }

    /**
     * Text of Constants.FALLOWUP_STATUS, also kept in Constants.FALLOWUP_STATUS_STR.
     */
    public static String getFallowUpStatusStr(Context context) {
        Constants.FALLOWUP_STATUS_STR = statusText(context, Constants.FALLOWUP_STATUS);
        return Constants.FALLOWUP_STATUS_STR;
    }

    public static String getFollowUpStatusStr(Context context, int followUpStatus, boolean shortText) {
        return shortText ? statusText(context, followUpStatus) : statusTextFull(context, followUpStatus);
    }

    public static String getFollowUpStatusStrFull(Context context) {
        return statusTextFull(context, Constants.FALLOWUP_STATUS);
    }

    /**
     * Colour resource for a status: red when lost or cancelled, green when booked or retailed,
     * orange for a pending activity, grey otherwise.
     */
    public static int getFollowUpColor(int status) {
        switch (status) {
            case Constants.LOST_PURCHASE:
            case Constants.LOST_NOT_PURCHASE:
            case Constants.LOST_OTHERS:
            case Constants.BOOKING_CANCELLED:
            case Constants.LOST_TO_CODEALER:
            case Constants.LOST_BY_TENURE:
            case Constants.TEST_DRIVE_CANCELLED:
            case Constants.LOST_NOT_CONNECTED:
                return R.color.red;
            case Constants.BOOKED:
            case Constants.RETAIL:
            case Constants.BOOKING_ATTRIBUTION:
            case Constants.RETAIL_ATTRIBUTION:
            case Constants.VIN_ALLOT_STATUS:
                return R.color.green;
            case Constants.TEST_DRIVE_REQUESTED:
            case Constants.TEST_DRIVE_SCHEDULED:
            case Constants.CALLBACK:
            case Constants.BOOKING_REQUEST:
            case Constants.DCB_HOT_LEAD:
            case Constants.HOME_VISIT:
            case Constants.DEALERSHIP_VISIT:
            case Constants.TEST_DRIVE_I_AM_ON_MY_WAY:
            case Constants.TEST_DRIVE_STARTED:
            case Constants.VIN_REQUEST_STATUS:
                return R.color.orange;
            default:
                return R.color.gray;
        }
    }

    /**
     * The text of one history row (rows run newest first). A row repeating the follow-up of the
     * row before it is a reschedule.
     */
    public static String getHistoryStatus(FragmentActivity activity, List<LeadHistoryModel> history, int position) {
        LeadHistoryModel row = history.get(position);
        int next = row.getH_leadSubStatus();
        if (position + 1 < history.size() && history.get(position + 1).getH_leadSubStatus() == next) {
            switch (next) {
                case Constants.CALLBACK:
                    return getResourcesString(activity, R.string.reschedule_callback);
                case Constants.HOME_VISIT:
                    return getResourcesString(activity, R.string.reschedule_home_visit);
                case Constants.DEALERSHIP_VISIT:
                    return getResourcesString(activity, R.string.reschedule_dealership_visit);
                case Constants.TEST_DRIVE_REQUESTED:
                case Constants.TEST_DRIVE_SCHEDULED:
                    return getResourcesString(activity, R.string.reschedule_test_drive);
            }
        }
        String text = statusTextFull(activity, next);
        return text.length() > 0 ? text : statusTextFull(activity, row.getH_leadStatus());
    }

    // ---------------------------------------------------------------- flavour

    /**
     * True in the overseas flavours (VIN booking, colour codes from the colour API), false in
     * the home "cardekho" flavour.
     */
    public static boolean flavorStatus(Context context) {
        return !"cardekho".equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    /**
     * The flavour allows VIN booking and the server has VIN inventory mode on for this user.
     */
    public static boolean flavorStatusWithVinPermissionStatus(FragmentActivity activity) {
        return flavorStatus(activity)
                && "true".equalsIgnoreCase(getSharedPrefStringData(activity, Constants.IS_VIN_INVENTORY_MODEACTIVE).trim());
    }

    // ---------------------------------------------------------------- navigation (home container)

    private static FragmentTransaction beginTransaction(Fragment fragment, Bundle bundle, FragmentActivity activity) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        return transaction;
    }

    /**
     * Opens the fragment in the home container. An earlier back stack entry of the same name is
     * popped first, with everything above it, so a screen is never on the stack twice.
     */
    public static void navigateFragment(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            if (tag.equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }
        navigateFragmentWithoutPopUp(fragment, tag, bundle, activity);
    }

    /**
     * Opens the fragment on top of the back stack, whatever is on it.
     */
    public static void navigateFragmentWithoutPopUp(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        beginTransaction(fragment, bundle, activity)
                .replace(R.id.homeFragment, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces a shown screen of the same kind (one lead list by another), so back returns to the
     * screen before the lists.
     */
    public static void navigateFragmentPopOld(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment current = manager.findFragmentById(R.id.homeFragment);
        if (current != null && current.getClass() == fragment.getClass() && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
        navigateFragmentWithoutPopUp(fragment, tag, bundle, activity);
    }

    /**
     * Adds the fragment over the current one, which stays in place underneath.
     */
    public static void navigateFragmentWithAdd(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        beginTransaction(fragment, bundle, activity)
                .add(R.id.homeFragment, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Opens the fragment with a target that receives its result under requestCode.
     */
    public static void navigateFragmentForResult(Fragment fragment, Fragment target, int requestCode, String tag,
                                                 Bundle bundle, FragmentActivity activity) {
        fragment.setTargetFragment(target, requestCode);
        navigateFragmentWithoutPopUp(fragment, tag, bundle, activity);
    }

    /**
     * A lead detail page in the pager of ParentLeadDetailsFragment is not known to the activity's
     * fragment manager; its parent is made the target instead and passes results on to its pages.
     */
    public static void navigateFragmentForResultLeadDetail(Fragment fragment, Fragment leadDetail, int requestCode,
                                                           String tag, Bundle bundle, FragmentActivity activity) {
        Fragment parent = leadDetail.getParentFragment();
        navigateFragmentForResult(fragment, parent != null ? parent : leadDetail, requestCode, tag, bundle, activity);
    }

    /**
     * Loads the lead list for a drawer key ("ALL_PROJECTIONS", "SEARCH", ...) or a status and date
     * in the background, then opens it.
     */
    public static void Set_Refresh_Data(Context context, String fromWhichMenuItem, String searchString, int status, String date) {
        execute(new DownloadLeadDataFromSqlite(context, fromWhichMenuItem, searchString, status, date));
    }

    /**
     * Forgets both compare slots and the cached compare results.
     */
    public static void setCompareDataNull(FragmentActivity activity) {
        CompareMain compareMain = (CompareMain) activity.getApplication();
        compareMain.removeCompareOverview();
        compareMain.removeCompareFeature();
        compareMain.removeCarName1();
        compareMain.removecarName1_LinkReWrite();
        compareMain.removeCarName2();
        compareMain.removeCarPrice1();
        compareMain.removeCarPrice2();
        compareMain.removeImageUrl1();
        compareMain.removeImageUrl2();
    }

    // ---------------------------------------------------------------- lead history and sync results

    /**
     * Writes a status update of a lead to leadHistory when the lead row itself was updated. The
     * row waits ("y") for the sync, which sends status, the next follow-up, comments, the schedule
     * date and the time of the update. Returns the row id, or -1 when nothing was written.
     */
    public static long insertUpdatedLeadHistory(FragmentActivity activity, boolean isLeadUpdated, int leadId, int status,
                                                int nextFollowUp, String comments, String updatedBy, String scheduledDate,
                                                int lmsKey, String isUpdated, int updatedStatusForComplete) {
        return insertUpdatedLeadHistoryForActivities(activity, isLeadUpdated, leadId, status, nextFollowUp, comments,
                updatedBy, scheduledDate, lmsKey, isUpdated, updatedStatusForComplete, "", "", 0, 2);
    }

    /**
     * The same for app activities ("A" rows such as a sent proforma), which also carry an event
     * type, a call duration and a call type.
     */
    public static long insertUpdatedLeadHistoryForActivities(FragmentActivity activity, boolean isLeadUpdated, int leadId,
                                                             int status, int nextFollowUp, String comments, String updatedBy,
                                                             String scheduledDate, int lmsKey, String isUpdated,
                                                             int updatedStatusForComplete, String activityOrStatus,
                                                             String typeOfEvent, int callDuration, int typeOfCall) {
        if (!isLeadUpdated) {
            return -1;
        }
        String now = getDateTime();
        LeadHistoryModel history = new LeadHistoryModel();
        history.setH_leadId(leadId);
        history.setH_leadStatus(status);
        history.setH_leadSubStatus(nextFollowUp);
        history.setH_leadComment(comments);
        history.setH_updatedBy(updatedBy);
        history.setH_scheduledDate(scheduledDate);
        history.setH_leadStatusUpdatedDate(now);
        history.setH_leadStatusCreatedDate(now);
        history.setH_lmsKey(lmsKey);
        history.setH_isUpdated(isUpdated);
        history.setH_isLeadFrom(0);
        history.setH_updatedStatusForCompleteOfFallowups(updatedStatusForComplete);
        history.setH_isActivityOrStatus(activityOrStatus);
        history.setTypeOfEvent(typeOfEvent);
        history.setH_callDuration(callDuration);
        history.setTypeOfCall(typeOfCall);
        return DatabaseHandler.getInstance(activity).Add_history(history);
    }

    /**
     * Marks the history rows the server accepted ("success") as sent.
     */
    public static void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads response,
                                                                      FragmentActivity activity) {
        DatabaseHandler db = DatabaseHandler.getInstance(activity);
        for (LeadsListModelForInsertingAndGettingUpdatedLeads result : response.getResponseForInsertingLeadsArrayList()) {
            if ("success".equalsIgnoreCase(result.getStatusForInsert())) {
                db.updateLeadHistoryByLmskeyAndId(result.getLmsKeyForInsert(), "n", result.getLeadHistoryId());
            }
        }
    }

    /**
     * Merges the leads of a sync reply: removed leads are deleted, known leads are rewritten when
     * the server copy is newer, unknown leads are added. Lost leads are grouped as 37, retail as 10.
     */
    public static void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads response, FragmentActivity activity) {
        List<LeadsListModelForInsertingAndGettingUpdatedLeads> leads = response.getLeadsList();
        if (leads == null || leads.isEmpty()) {
            return;
        }
        DatabaseHandler db = DatabaseHandler.getInstance(activity);
        for (LeadsListModelForInsertingAndGettingUpdatedLeads lead : leads) {
            int status = lead.get_status();
            int followUp = lead.get_fallowUp();
            int lmsKey = lead.get_lmsKey();
            int isAlive = 0;
            if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE
                    || status == Constants.LOST_NOT_CONNECTED || status == Constants.LOST_OTHERS
                    || followUp == Constants.LOST_PURCHASE || followUp == Constants.LOST_NOT_PURCHASE
                    || followUp == Constants.LOST_NOT_CONNECTED || followUp == Constants.LOST_OTHERS
                    || followUp == Constants.LOST_BY_TENURE) {
                isAlive = 37;
            } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION
                    || followUp == Constants.RETAIL || followUp == Constants.RETAIL_ATTRIBUTION) {
                isAlive = 10;
            }
            if (lead.get_isRemoved()) {
                db.deleteLeadToAssignAnotherDSE(lmsKey);
                continue;
            }
            boolean exists = db.verificationForLmsKeyExistOrNot("" + lmsKey);
            if (exists && db.checkLastUpdatedDate(lmsKey, lead.get_lastUpdatedDate())) {
                continue;
            }
            LeadListModel model = new LeadListModel(lead.get_contactNumber(), lead.get_name(), lead.get_carModelInterestedIn(),
                    lead.get_carModelInterestedIn_Link_Rewrite(), lead.get_carVariant(), status, lead.get_isInterestedInBuyingCar(),
                    lead.get_buyingDays(), followUp, lead.get_pin(), lead.get_city(), lead.get_address(), lead.get_lastUpdatedDate(),
                    lead.get_scheduleDate(), 1, lead.get_favourite(), lead.get_hot(), lead.get_new(), lmsKey, "n", isAlive,
                    lead.get_lastScheduleDate(), lead.get_testDriveAdress(), lead.get_bookingName(), lead.get_isAppLead(),
                    lead.getEmailId(), lead.getPrevious_status_for_Complete(), lead.getFollowup_status_for_Complete(),
                    lead.getBrandName(), lead.getBrandLinkRewrite(), lead.getSalesOfficerId(), lead.getSalesOfficerName(),
                    lead.getSalesOfficerMobileNo(), "", "", lead.getTdInventoryId(), lead.getTdScheduledDate(),
                    lead.getTdScheduledSlot(), lead.getProformaApprovalStatus(), lead.getVinAllotementStatus(),
                    lead.getHotScore(), lead.getWebid());
            model.setAlternateMobileNo(lead.getAlternatePhoneNumber());
            if (exists) {
                db.Update_Lead_using_LmsKey(model);
            } else {
                db.Add_Lead(model);
            }
        }
        Intent intent = new Intent();
        intent.setAction(Constants.LEAD_ADDED_RECEIVER);
        activity.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- reminders

    /**
     * Stores the lead's reminder (one per lead, a new one replaces the old) and sets the alarm
     * that MyBroadcastReceiverForNotifications turns into a notification at that time.
     */
    public static void passHourlyAndScheduleCallBackDataToDatabase(FragmentActivity activity, int leadId, Calendar time,
                                                                   String message, int statusType) {
        String fullDate = getSimpleDateFormat(DATE_TIME).format(time.getTime());
        LeadListModelforNotification notification = new LeadListModelforNotification(fullDate,
                time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
                message, leadId, 0, statusType);
        DatabaseHandler db = DatabaseHandler.getInstance(activity);
        if (db.verificationForUserIdExistOrNot(leadId)) {
            db.Update_Lead_using_UserId(notification);
        } else {
            db.Add_Lead_notification(notification);
        }
        setReminderAlarm(activity, leadId, fullDate, time.getTimeInMillis(), message, statusType);
    }

    /**
     * Sets the alarms of all stored reminders again (alarms do not survive a reboot). Reminders
     * whose time has passed go off at once.
     */
    public static void getNotificationsFromDb(Context context) {
        SimpleDateFormat format = getSimpleDateFormat(DATE_TIME);
        for (LeadListModelforNotification notification : DatabaseHandler.getInstance(context).getalldetailsofnotification()) {
            try {
                long millis = format.parse(notification.get_notify_full_date_format()).getTime();
                setReminderAlarm(context, notification.get_lead_id(), notification.get_notify_full_date_format(), millis,
                        notification.get_notify_final__message(), notification.get_notity_status_type());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void setReminderAlarm(Context context, int leadId, String fullDate, long millis, String message, int statusType) {
        Intent intent = new Intent(context, MyBroadcastReceiverForNotifications.class);
        intent.putExtra("leadidforstatus", leadId);
        intent.putExtra("NotificationId", leadId);
        intent.putExtra("NotificationFullDate", fullDate);
        intent.putExtra("statusTypeVal", statusType);
        intent.putExtra("messagenotify", message);
        // The lead id is the request code, so a new reminder of the lead replaces its old alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, leadId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
    }

    // ---------------------------------------------------------------- analytics

    /**
     * Counts one use of a feature today; ActionBarHomeActivity uploads the counts
     * (insertBulkLmsAppTrackingDetails) and deletes the rows the server confirms.
     */
    public static void analyticsForLMS(Context context, String featureType, int currentStatus, int followUpStatus,
                                       int updatedStatus, int lmsKey) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        String day = getCurrentDate();
        String now = getDateTime();
        if (db.checkRow(featureType, day) > 0) {
            db.updateFeatureCount(featureType, day, now, db.getCountOfFeatureUpdate(featureType, day) + 1,
                    currentStatus, followUpStatus, updatedStatus, lmsKey);
        } else {
            db.insertFeatureValues(getSharedPrefStringData(context, Constants.USER_ID), featureType, 1, "", now, day,
                    context, currentStatus, followUpStatus, updatedStatus, lmsKey);
        }
    }

    /**
     * Queues one call event of a lead with its connected and unconnected call counts and the call
     * time.
     */
    public static void analyticsForLMSInsertion(Context context, String featureType, int lmsKey, int currentStatus,
                                                int followUpStatus, int updatedStatus, int unsuccessfulCalls,
                                                int successfulCalls, long callDuration) {
        DatabaseHandler.getInstance(context).insertFeatureValuesCallDuration(getSharedPrefStringData(context, Constants.USER_ID),
                featureType, 1, "", getDateTime(), getCurrentDate(), lmsKey, currentStatus, followUpStatus, updatedStatus,
                unsuccessfulCalls, successfulCalls, callDuration, unsuccessfulCalls + successfulCalls);
    }

    // ---------------------------------------------------------------- images and assets

    /**
     * Downloads an image; null when it cannot be had. Call off the main thread.
     */
    public static Bitmap getBitMapImage(String url) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            showLog("Utility", "image " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A bitmap as Base64 PNG text, the form model images are kept in the database; "" for null.
     */
    public static String convertBitMapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes an image kept as Base64 text (see convertBitMapToString), scaled down by powers of
     * two to at most about 400 px a side.
     */
    public static Bitmap decodeSampledBitmapFromResource(String encodedImage) {
        byte[] bytes = Base64.decode(encodedImage, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= 400 || options.outHeight / (options.inSampleSize * 2) >= 400) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Downloads the image in the background and hands it (null on failure) to the listener on the
     * main thread.
     */
    public static void loadImage(Context context, final String url, final BitmapLoaderListener listener) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return getBitMapImage(url);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                listener.onBitmapLoad(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, null);
    }

    /**
     * Shows the downloaded image in the view and tells the listener (if any) whether it loaded.
     */
    public static void loadImage(Context context, String url, final ImageView imageView, final ImageLoaderListener listener) {
        loadImage(context, url, new BitmapLoaderListener() {
            @Override
            public void onBitmapLoad(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onImageLoad(bitmap != null);
                }
            }
        });
    }

    /**
     * Fills the colours table from assets/color.xml once: entries
     * {@code <color name="Pearl White" code="F4F4EF">F4F4EF</color>} give the colour's name, the
     * maker's code and the hex value the colour API returns.
     */
    public static void readcolorsFromAssets(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        if (db.isColorsAvailable()) {
            return;
        }
        List<ColorCodeModel> colors = new ArrayList<ColorCodeModel>();
        try {
            InputStream in = context.getAssets().open("color.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("color")) {
                    ColorCodeModel color = new ColorCodeModel();
                    color.setColourName(parser.getAttributeValue(null, "name"));
                    color.setColourCode(parser.getAttributeValue(null, "code"));
                    color.setHexaColor(parser.nextText().trim());
                    colors.add(color);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ColorCodeModel all = new ColorCodeModel();
        all.setColorsArrayList(colors);
        db.Add_ColorCode(all);
    }
}
