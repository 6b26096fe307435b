package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DSEListParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

/**
 * Profile screen of the drawer: the user's mobile number and brand, and the name and dealership
 * name, which are saved on the server with updateUserDetails and then in the preferences the
 * drawer header shows. The view is built in code.
 */
public class ProfileSettingNewFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    private EditText mEdtName, mEdtDealerShipName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.profile));

        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rootView.setPadding(padding, padding, padding, padding);

        TextView txtMobileNumber = new TextView(getActivity());
        txtMobileNumber.setText(Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo"));
        TextView txtBrandName = new TextView(getActivity());
        txtBrandName.setText(Utility.getSharedPrefStringData(getActivity(), "brandName"));
        mEdtName = new EditText(getActivity());
        mEdtName.setHint("Name");
        mEdtName.setText(Utility.getSharedPrefStringData(getActivity(), "DealerUserName"));
        mEdtDealerShipName = new EditText(getActivity());
        mEdtDealerShipName.setHint("Dealership name");
        mEdtDealerShipName.setText(Utility.getSharedPrefStringData(getActivity(), "DealerName"));
        Button btnSubmit = new Button(getActivity());
        btnSubmit.setText("Save");
        btnSubmit.setOnClickListener(this);

        rootView.addView(txtMobileNumber);
        rootView.addView(txtBrandName);
        rootView.addView(mEdtName);
        rootView.addView(mEdtDealerShipName);
        rootView.addView(btnSubmit);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (mEdtName.getText().toString().trim().length() == 0) {
            Utility.showToastMessage(getActivity(), "Enter dealer Name");
        } else if (mEdtDealerShipName.getText().toString().trim().length() == 0) {
            Utility.showToastMessage(getActivity(), "Enter dealer ship name");
        } else {
            sendUserDetailsToApi();
        }
    }

    private void sendUserDetailsToApi() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("parameter", "updateUserDetails");
        postData.put("user", "YOUR_API_USER");
        postData.put("pass", "YOUR_API_PASSWORD_URL_ENCODED");
        postData.put("name", mEdtName.getText().toString().trim());
        postData.put("dealerShipName", mEdtDealerShipName.getText().toString().trim());
        postData.put("user_id", Utility.getSharedPrefStringData(getActivity(), "userId"));
        ServerIntractorAsync task = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, postData, APIConstants.REQUEST_TYPE.GET, this, new DSEListParser());
        Utility.execute(task);
    }

    @Override
    public void onComplete(Model mResult) {
        if (mResult instanceof DSEListModel) {
            if (mResult.isStatus()) {
                Utility.setSharedPrefStringData(getActivity(), "DealerUserName", mEdtName.getText().toString().trim());
                Utility.setSharedPrefStringData(getActivity(), "DealerName", mEdtDealerShipName.getText().toString().trim());
                ((ActionBarHomeActivity) getActivity()).refreshProfileData();
                Utility.showToastMessage(getActivity(), "Profile updated successfully");
            } else {
                Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
