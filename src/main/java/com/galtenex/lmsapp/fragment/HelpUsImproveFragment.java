/*
 * Collects a feedback message and a reply email address and posts them, with dealer details read
 * from shared preferences, to the LMS server. The submit button and the send-mail menu item run
 * the same checks on trimmed input, set mOpenHomeOnSuccess, call sendFeedbacktoApi and clear the
 * message box. ServerIntractorAsync performs the POST, parses the reply with FeedbackParser and
 * calls onComplete. There the flag, as left by whichever trigger ran last, chooses between
 * thanking the user and opening ActionBarHomeActivity or a short "Mail Sent" toast. A text watcher
 * warns at 160 characters.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.FeedbackParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

public class HelpUsImproveFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = "HelpUsImproveFragment";
    private Button btnSubmitFeedback;
    private EditText mEdtFeedback;
    private String mFeedbackText;
    private EditText mEditEmail;
    /**
     * True when the submit button started the request, false for the menu item; onComplete reads
     * it, so a second send before the first reply overwrites the choice.
     */
    private boolean mOpenHomeOnSuccess;

    public HelpUsImproveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_us_improve,
                container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.feedback));
        setupUI(view);
        return view;
    }

    private void setupUI(View rootView) {

        mEdtFeedback = (EditText) rootView.findViewById(R.id.edt_feedback);
        mEditEmail = (EditText) rootView.findViewById(R.id.edit_email);
        mEdtFeedback.addTextChangedListener(mTextEditorWatcher);
        btnSubmitFeedback = (Button) rootView.findViewById(R.id.btnSubmitFeedback);
        btnSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored before validation so sendFeedbacktoApi can read it from the
                // field; the email is checked first, so with both wrong only the email toast
                // appears.
                mFeedbackText = mEdtFeedback.getText().toString().trim();
                if (!Utility.isValidEmailAddress(mEditEmail.getText().toString().trim())) {
                    Utility.showToastMessage(getActivity(), "Enter Valid Email Address");
                } else {
                    if (mFeedbackText.length() > 0) {
                        mOpenHomeOnSuccess = true;
                        sendFeedbacktoApi();
                        // Clearing after the call is fine because the request map already holds
                        // the text; the email box is left as typed.
                        mEdtFeedback.setText("");
                    } else {
                        Utility.showToastMessage(getActivity(), "Enter some text to send mail");
                    }
                }
            }
        });
    }

    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires only when the length equals 160 exactly: typing the 160th character warns, but
            // pasting 20 characters into 150 jumps to 170 and shows nothing.
            if (s.length() == 160) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.maximum_one_hundred_sixty_characters_allowed));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item the activity put in the menu and adds none, so this screen shows no
        // options items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send_mail) {
            mFeedbackText = mEdtFeedback.getText().toString().trim();
            if (!Utility.isValidEmailAddress(mEditEmail.getText().toString().trim())) {
                Utility.showToastMessage(getActivity(), "Enter Valid Email Address");
            } else {
                if (mFeedbackText.length() > 0) {
                    mOpenHomeOnSuccess = false;
                    sendFeedbacktoApi();
                    mEdtFeedback.setText("");
                } else {
                    Utility.showToastMessage(getActivity(), "Enter some text to send mail");
                }
            }
        }

        // Returns the superclass result even after handling the send item, so the click is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dealer details come from shared preferences and the reply address from the email box;
     * mFeedbackText must already hold the trimmed text when this is called.
     */
    private void sendFeedbacktoApi() {
        String userName = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");
        String mobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
        String dealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        String city = Utility.getSharedPrefStringData(getActivity(), "city");
        HashMap<String, String> mParams = new HashMap<String, String>();
        // parameter selects the server operation and requestType tags the mail as feedback.
        mParams.put("parameter", "sendRequestMail");
        mParams.put("user", "YOUR_API_USER");
        mParams.put("pass", "YOUR_API_PASSWORD");
        mParams.put("requestType", "feedBack");// for feedback
        mParams.put("name", userName);
        mParams.put("mobileNumber", mobileNo);
        mParams.put("feedBack", mFeedbackText);
        mParams.put("emailId", mEditEmail.getText().toString().trim());
        mParams.put("dealerShipName", dealerName);
        mParams.put("city", city);
        FeedbackParser parser = new FeedbackParser();
        // Runs as a POST to HOME_URL_LMS with a please-wait message; FeedbackParser turns the
        // reply into a Model and this fragment receives it in onComplete.
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, mParams, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * The messages of both callers are shown here, once the request has returned a result.
     */
    @Override
    public void onComplete(Model result) {
        // Returns silently on a null result or when the fragment is no longer attached, since both
        // the toast and the intent need an activity.
        if (result == null || getActivity() == null) {
            return;
        }
        // Submit-button path: thank the user and start ActionBarHomeActivity.
        if (mOpenHomeOnSuccess) {
            Utility.showToastMessage(getActivity(), "The feedback has been submitted successfully. Thank you!");
            Intent intent = new Intent(getContext(), ActionBarHomeActivity.class);
            startActivity(intent);
        } else {
            Utility.showToastMessage(getActivity(), "Mail Sent");
        }
    }
}
