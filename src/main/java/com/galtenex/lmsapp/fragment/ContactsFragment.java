package com.galtenex.lmsapp.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.NewLeadPagerAdapter;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show the list of all the contacts present in the users phone.
 */

public class ContactsFragment extends Fragment implements TextWatcher,
        AdapterView.OnItemClickListener {

    public static final String TAG = "ContactsFragment";
    /**
     * Static, so the picked contact outlives this fragment. saveData also copies it into
     * NewLeadPagerAdapter's static fields for the lead form.
     */
    public static String mSelectedName;
    public static String mSelectedNumber;

    private ListView mListviewContacts;
    private EditText mEdtSearch;
    private List<String> mContactNamesList;
    private List<String> mContactNumbersList;
    private ArrayAdapter<String> mContactsListAdapter;
    private TextView mTxtHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
        getViewId(rootView);
        new PermissionUtility(getActivity());
        // The phone book is read here when READ_CONTACTS is held, else once the user allows it.
        if (Utility.hasPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS})) {
            getContactDetails();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }
        return rootView;
    }

    //Method to get views from the xml.
    private void getViewId(View rootView) {
        mTxtHeader = (TextView) rootView.findViewById(R.id.txt_header);
        mTxtHeader.setText(getResources().getString(R.string.select_contact_person));
        mEdtSearch = (EditText) rootView.findViewById(R.id.edit_text_search);
        mListviewContacts = (ListView) rootView.findViewById(R.id.list_brands);
        mListviewContacts.setTextFilterEnabled(true);
        mListviewContacts.setOnItemClickListener(this);
        mEdtSearch.addTextChangedListener(this);
    }

    /*
    * Method to get the contacts from the phone book and add them to names and number list
    * */
    private void getContactDetails() {
        // Sorted by display name so the list shows alphabetically.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.
                        Phone.CONTENT_URI,
                null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // The lists are created only when the cursor has rows. Otherwise they stay null and the
        // toast below is shown.
        if (phones.getCount() > 0) {
            mContactNamesList = new ArrayList<>();
            mContactNumbersList = new ArrayList<>();
            while (phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndex(ContactsContract.
                        CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = phones.getString(phones.getColumnIndex(ContactsContract.
                        CommonDataKinds.Phone.NUMBER));
                // Skips a pair only when the last stored occurrences of this name and this number
                // share one index. E.g. A/111, A/111 keeps one row, but A/111, B/111, A/111 keeps
                // all three.
                if (!(mContactNamesList.contains(name) && mContactNumbersList.contains(phone) &&
                        mContactNamesList.lastIndexOf(name) == mContactNumbersList.lastIndexOf(phone)))
                {
                    mContactNamesList.add(name);
                    mContactNumbersList.add(phone);
                }
            }
        }
        phones.close();
        if(mContactNamesList != null && mContactNamesList.size() > 0){
            setDataInList();
        }else {
            Utility.showToastMessage(getActivity(),  Utility.getResourcesString(
                    getActivity(), R.string.no_Contacts_Found));
        }
    }

    /*
    * Method to add data(contact names) in the listview
    * */
    private void setDataInList() {
        mContactsListAdapter = new ArrayAdapter<>(getActivity(), R.layout.brand_list_row,
                R.id.txtbrands, mContactNamesList);

        mListviewContacts.setAdapter(mContactsListAdapter);
    }

    // Not used
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Not used
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // this function is used to get the input text from searchbox and call the adapter
    @Override
    public void afterTextChanged(Editable s) {
        // The adapter exists only when names were loaded, so filtering is skipped otherwise.
        if(mContactNamesList != null && mContactNamesList.size()>0) {
            mContactsListAdapter.getFilter().filter(s);
        }
    }

    //this function is used to get the selected item and save the matching contact
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utility.hideSoftKeyboard(getActivity(), mEdtSearch);
        // The position refers to the filtered list, so it is mapped back by name. Same-named
        // contacts are filtered alike and keep their order, so the tapped row is the same
        // occurrence of its name in the full list.
        String selectedItem = mListviewContacts.getItemAtPosition(position).toString();
        int index = -1;
        for (int i = 0; i <= position; i++) {
            if (selectedItem.equals(mListviewContacts.getItemAtPosition(i))) {
                index = mContactNamesList.subList(index + 1, mContactNamesList.size()).indexOf(selectedItem) + index + 1;
            }
        }
        saveData(index);
        popBackFragment();
    }

    /*
     * Method to save the selected contact name and number
     * */
    private void saveData(int position) {
        mSelectedName = mContactNamesList.get(position);
        mSelectedNumber = mContactNumbersList.get(position);
        NewLeadPagerAdapter.mSelectedname = mSelectedName;
        NewLeadPagerAdapter.mSelectednumber = mSelectedNumber;
    }

    /*
     * Method to pop back the fragment
     * */
    private void popBackFragment() {
        // Pops only when there is a back stack entry, so a root-level fragment stays in place.
        if (getActivity() != null && getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * A refusal leaves the list empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContactDetails();
        }
    }
}
