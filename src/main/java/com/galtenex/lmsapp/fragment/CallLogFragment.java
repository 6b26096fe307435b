/*
 * Shows a searchable list of contact labels and, when one is tapped, copies the chosen name and
 * number into NewLeadPagerAdapter's static fields and then pops the back stack. Three lists hold
 * parallel data at the same positions: the names, the numbers, and the combined labels the adapter
 * shows. If the tapped entry has no name, a dialog asks for one. On confirmation the number is
 * saved as a new device contact through a ContentResolver batch, and only then is the selection
 * published.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.NewLeadPagerAdapter;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CallLogFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String TAG = "CallLogFragment"; 

    /**
     * Created anew in saveData for each tapped nameless entry, and dismissed later from onClick or
     * addContact.
     */
    public Dialog dialog;
    private EditText mEdtSearch;
    private EditText edt_name;
    private TextView mTxtHeader;
    private ListView mListviewContacts;
    private ArrayAdapter<String> mContactsListAdapter;
    private List<String> mContactNamesList;
    private List<String> mContactNumbersList;
    private List<String> mContactNameNumbersList;
    /**
     * Holds the tapped position until a dialog button is clicked, because setData and addContact
     * read the number at this index from mContactNumbersList.
     */
    private int selectedItemPosition;
    /**
     * Static, so the last selection outlives this fragment instance; saveData sets the name here
     * and setData or addContact sets the number.
     */
    public static String mSelectedName;
    public static String mSelectedNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brand_list, container, false);
        getViewId(v);
        // Constructed with the host activity; the instance is not stored.
        new PermissionUtility(getActivity());
        return v;
    }

	private void getViewId(View v) {
        mTxtHeader = ((TextView) v.findViewById(R.id.txt_header));
        mTxtHeader.setText(getResources().getString(R.string.select_person_number));
        mEdtSearch = (EditText) v.findViewById(R.id.edit_text_search);
        mListviewContacts = ((ListView) v.findViewById(R.id.list_brands));
        // Typing in the search field reaches the adapter's filter through afterTextChanged, so the
        // list shows only matching labels.
        mListviewContacts.setTextFilterEnabled(true);
        mListviewContacts.setOnItemClickListener(this);
        mEdtSearch.addTextChangedListener(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    // set data in list
    private void setDataInList() {
        // The adapter shows the combined labels, while saveData reads the names and numbers lists
        // by position.
        mContactsListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.brand_list_row, R.id.txtbrands, mContactNameNumbersList);
        mListviewContacts.setAdapter(mContactsListAdapter);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs only when the names list exists and has entries; if the list is null or
        // empty, typing changes nothing.
        if (mContactNamesList != null && mContactNamesList.size() > 0)
            mContactsListAdapter.getFilter().filter(s);
    }
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utility.hideSoftKeyboard(getActivity(), mEdtSearch);
        saveData(position);
    }

    /**
     * A non-null name publishes the choice at once; a null name opens the add-contact dialog,
     * whose three buttons are handled in onClick.
     */
    private void saveData(int position) {
        selectedItemPosition = position;
        mSelectedName = mContactNamesList.get(position);

        if (mSelectedName != null) {
            setData();
            popBackFragment();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_addcontact);
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            ImageView imgclose = (ImageView) dialog.findViewById(R.id.img_close);
            edt_name = (EditText) dialog.findViewById(R.id.edt_name);
            Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
            Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
            imgclose.setOnClickListener(this);
            btn_add.setOnClickListener(this);
            btn_no.setOnClickListener(this);
            dialog.show();
        }
    }

    private void popBackFragment() {
        // Popping needs an attached activity and at least one back stack entry; if either is
        // missing, the fragment stays on screen.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    private void getContactDetails() throws SecurityException {
    }


    @Override
    public void onClick(View v) {
        // The close icon only dismisses the dialog and selects nothing; "No" publishes the entry
        // with its null name; "Add" saves a contact first.
        switch (v.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;

            case R.id.btn_add:
                // An empty name shows a toast and leaves the dialog open for another try.
                if (isValidate(edt_name.getText().toString())) {
                    addContact(edt_name.getText().toString(), mContactNumbersList.get(selectedItemPosition));
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_Enter_Name));
                }
                break;

            case R.id.btn_no:
                setData();
                dialog.dismiss();
                popBackFragment();
                break;
        }
    }

    private void setData() {
        NewLeadPagerAdapter.mSelectedname = mSelectedName;
        // The number is read at selectedItemPosition, so this must run after saveData has recorded
        // the same tap.
        mSelectedNumber = mContactNumbersList.get(selectedItemPosition);
        NewLeadPagerAdapter.mSelectednumber = mSelectedNumber;
    }

    private void addContact(String name, String number) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The first operation creates a raw contact with a null account type and name; the name
        // row and the home phone row below point to it with withValueBackReference(..., 0), which
        // puts in the ID produced by operation 0 of this batch.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Name
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
                .build());
        // Number
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                .build());
        try {
            // A failed batch is logged and leaves the dialog open. The toast and the selection
            // below run only when the batch succeeds.
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.contact_Added));
        // The name typed in the dialog is published, not the list's null name.
        NewLeadPagerAdapter.mSelectedname = name;
        mSelectedNumber = mContactNumbersList.get(selectedItemPosition);
        NewLeadPagerAdapter.mSelectednumber = mSelectedNumber;
        popBackFragment();
        dialog.dismiss();
    }

    /**
     * Any non-empty string passes, so a name that is a single space (length 1) is accepted.
     */
    private boolean isValidate(String entern_name) {
        return entern_name.length() > 0 ? true : false;
    }

}
