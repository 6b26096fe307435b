/*
 * Builds an editable price breakdown for one car variant. Ex-showroom and registration are fixed.
 * Every other charge or discount becomes a row with a checkbox and an EditText, and two text views
 * show the running on-road total and the net price after the discount field. onCreate reads the
 * variant and the loan and lead values from the arguments; onCreateView then resets the row
 * counter, setUI creates the lists, and setValuestoLayout adds one row through setValues for each
 * nonzero charge. Rows are linked by position: the label list mArrayListTypeCheck_Duplicate, the
 * static mEdtValue array and al_Values share one index per row, so each new row appends its label
 * and "0" before setValues claims the next array slot. Row toggles, each row's text watcher, the
 * discount watcher and the recalculate view all rewrite the shared TotalPrice and netPrice fields,
 * and Proceed checks rows and discount before opening ProformaLoanEmiFragment with the bundle from
 * getBundleData.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

/**
 * Fragment that handles clicks for the add-more, recalculate, proceed and no-change views itself,
 * through the switch in onClick.
 */
public class ProformaEditFragment extends Fragment implements OnClickListener{

	
	/**
	 * Variant passed in the arguments under "carModelVariant". Its price getters return text that
	 * is parsed with Float.parseFloat, so each must hold a number or the parse throws
	 * NumberFormatException. When it is null, setValuestoLayout builds no rows.
	 */
	private CarModelVariant mCarModelVariant;
	/**
	 * Fixed text views for the ex-showroom price, the registration charge and the transmission,
	 * fuel and displacement detail line.
	 */
	private TextView mTxtExshowroomPrice, mTxtRegistration, mTxtVariantDetail;
	/**
	 * Label and price lists that are appended to when ex-showroom and registration are shown and
	 * when a component is added from the dialog; setUI replaces them with empty lists each time
	 * the view is built.
	 */
	public ArrayList<String> mArrayValues,mArrayprices;
	/**
	 * Apart from mStrValid, which is copied from the arguments and passed on, each of these stays
	 * null until its component is added from the dialog; the label stored then keeps that
	 * component from being added a second time.
	 */
	private String mStrMcd,mStrNumberPlate,mStrSmartCard,mStrValid,mStrZeroDepInsurance,mStrOtherCharges,mStrAnnualMaintenanceCost,mStrMiscellaneous;
	/**
	 * mTxtOnroadprice shows the running total; mTxtNoChange is visible only in variant-edit mode.
	 */
	private CustomTextView mTxtVariantName, mTxtOnroadprice,mTxtNoChange;
	/**
	 * mlyPriceLayout holds the charge rows; mLlyAddMore opens the add dialog and mLlyAdd
	 * recalculates the total from the row texts.
	 */
	private LinearLayout mlyPriceLayout,mLlyAddMore,mLlyAdd;
	/**
	 * Discount taken off TotalPrice to give netPrice; it starts at "0" and its watcher refuses any
	 * amount above half of TotalPrice.
	 */
	private EditText mEdtDiscount;
	/**
	 * Same null guards as the fields above, one for each component the dialog can add.
	 */
	private String mStrLogistic = null, mStrAccessories = null,mStrExtendedWarranty=null,mStrInsurance = null, mStrScheme = null, mStrOldCar = null, mStrExchange = null, mStrCrtm = null, mStrCorporate = null,mStrHandlingCharges=null;
	/**
	 * Labels of the rows counted as checked. A row joins when it is built, leaves when unchecked
	 * and rejoins when checked again; Proceed skips the per-row check only when this list is
	 * empty.
	 */
	private ArrayList<String>  mArrayListTypeCheck;
	/**
	 * Labels ticked in the add dialog; the add button reads it, and setValues takes each added
	 * label back out.
	 */
	private ArrayList<String>  mArrayListAddItems;
	/**
	 * Labels the add dialog does not offer, appended as most rows are built.
	 */
	private ArrayList<String>  mArrayListValidation;
	/**
	 * finalOnRoadPrice is the sum computed once at load and later used as a fallback; TotalPrice
	 * is the running on-road total every handler rewrites; mEdtPrice holds the value of the row
	 * last toggled; netPrice is TotalPrice less the discount.
	 */
	private float finalOnRoadPrice, TotalPrice,mEdtPrice,netPrice;
	/**
	 * Copied from the arguments in onCreate and handed to the next screen by getBundleData.
	 */
	private String mVariantName,mImageUrl,mLoanAmount,mLoanMonths,mInterestRate,DirectlyFromEMI,EmailId;
	/**
	 * Copied from the arguments in onCreate. test_downpayment_price_test arrives under
	 * "test_downpayment_price" and mLoanAmountFromEmiProfomaTest under
	 * "mLoanAmountFromEmiAllPrice"; getBundleData writes both under other keys.
	 */
	private String mDownPaymentAmount,test_downpayment,test_downpayment_price_test,mLeadNameStr,mLoanAmountFromEmiPrice,mLoanAmountFromEmiProfomaTest,mFrom;
	/**
	 * Read with getInt, so a missing key gives 0; both are passed on unchanged.
	 */
	private int LeadId,mLmsKey;
	private CustomTextView mTxtNetPrice,mTxtProceed;
	/**
	 * One EditText per row, indexed by count in setValues, so at most 20 rows fit. Because it is
	 * static, the array is shared by every instance of this fragment and keeps its views after the
	 * view is destroyed; a rebuilt view overwrites the slots from index 0.
	 */
	public static EditText[] mEdtValue = new EditText[20];
	/**
	 * Saved value text for each row, at the same index as its label. Every row starts with "0";
	 * the toggle stores the row's value when the row is unchecked and reads it back when it is
	 * checked.
	 */
	private ArrayList<String> al_Values;
	private ImageView mVariantImage;
	/**
	 * Read from the "variantEdit" argument. When true, the add-more view and the info block are
	 * hidden, and Proceed only shows a toast and pops the back stack.
	 */
	private boolean mIsVariantEdit;

	/**
	 * Static lists that setUI resets to empty each time the view is built.
	 */
	public static ArrayList<String> mArrayListTypeCheck_Duplicate_values,mArrayListTypeCheck_Duplicate_Edt_values;
	/**
	 * Label of every row, in the order the rows were built; a position here is the same position
	 * in mEdtValue and al_Values. Unchecking a row keeps its label, so positions stay fixed while
	 * the view lives.
	 */
	public static ArrayList<String> mArrayListTypeCheck_Duplicate;
	public static final String TAG = "ProformaEditFragment";

	/**
	 * Reads every argument the screen uses. With no arguments, each field keeps its default and
	 * the options menu is not enabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mCarModelVariant = bundle.getParcelable("carModelVariant");
			mVariantName = bundle.getString("variantname");
			mImageUrl = bundle.getString("imageUrl");
			mFrom=bundle.getString("from");
			test_downpayment_price_test=bundle.getString("test_downpayment_price");
			mLoanMonths=bundle.getString("mLoanMonths");
			mInterestRate=bundle.getString("mInterestRate");
			DirectlyFromEMI=bundle.getString("DirectlyFromEMI");
			mLoanAmount=bundle.getString("mLoanAmount");
			mLeadNameStr=bundle.getString("mLeadNameStr");
			mStrValid=bundle.getString("mStrValid");
			LeadId=bundle.getInt("LeadId");
			mLmsKey=bundle.getInt("lmsKey");
			mLoanAmountFromEmiPrice=bundle.getString("mLoanAmountFromEmiPrice");
			mLoanAmountFromEmiProfomaTest=bundle.getString("mLoanAmountFromEmiAllPrice");
			mDownPaymentAmount=bundle.getString("mDownPaymentAmount");
			test_downpayment=bundle.getString("test_downpayment");
			EmailId=bundle.getString("EmailId");
			// Defaults to false, so the normal Proceed flow applies when the key is absent.
			mIsVariantEdit=bundle.getBoolean("variantEdit",false);
			// Enables onCreateOptionsMenu below; it is called only when arguments exist.
			setHasOptionsMenu(true);
		}
	}
	/**
	 * Requires the host to be an ActionBarHomeActivity, since it casts to it to swap the drawer
	 * icon for a back arrow and to set the title; onDestroyView turns the drawer indicator back
	 * on.
	 */
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.edit_proforma));

		// Inflated without a parent; the result is kept in the rootView field declared near the
		// end of the class.
		rootView = paramLayoutInflater.inflate(R.layout.fragment_performa_edit, null);
		// Rows take mEdtValue slots from count plus one, so resetting to -1 makes the first row of
		// a rebuilt view use slot 0 again and line up with the fresh label lists.
		count = -1;
		// setUI must run first: it finds the views and creates mArrayListValidation, mArrayValues
		// and mArrayprices, which setValuestoLayout then appends to.
		setUI(rootView);
		setValuestoLayout();
		return rootView;
	}

	/**
	 * Finds the views, wires the click listeners and the discount watcher, styles the step header
	 * and switches between variant-edit and normal mode.
	 */
	private void setUI(View paramFrameLayout) {

		mTxtRegistration = (TextView) paramFrameLayout.findViewById(R.id.mTxtRegistration);
		mTxtExshowroomPrice = (TextView) paramFrameLayout.findViewById(R.id.mTxtExshowroomPrice);
		mTxtVariantName = (CustomTextView) paramFrameLayout.findViewById(R.id.mTxtVariantName);
		mTxtVariantDetail = (TextView) paramFrameLayout.findViewById(R.id.mTxtVariantDetail);
		mVariantImage = (ImageView) paramFrameLayout.findViewById(R.id.proforma_variant_image);
		mLlyAddMore=(LinearLayout)paramFrameLayout.findViewById(R.id.mLlyAddMore);
		mLlyAddMore.setOnClickListener(this);
		mlyPriceLayout = (LinearLayout) paramFrameLayout.findViewById(R.id.mlyPriceLayout);
		mTxtOnroadprice = (CustomTextView) paramFrameLayout.findViewById(R.id.mTxtOnroadprice);
		mTxtNetPrice = (CustomTextView) paramFrameLayout.findViewById(R.id.proforma_edit_net_amount);
		mTxtProceed=(CustomTextView)paramFrameLayout.findViewById(R.id.proceed_text);
		mTxtNoChange=(CustomTextView)paramFrameLayout.findViewById(R.id.no_change_text);
		mTxtProceed.setOnClickListener(this);
		mTxtNoChange.setOnClickListener(this);
		mLlyAdd=(LinearLayout)paramFrameLayout.findViewById(R.id.mLlyAdd);
		mLlyAdd.setOnClickListener(this);
		mEdtDiscount = (EditText) paramFrameLayout.findViewById(R.id.proforma_discount);
		// Set before the watcher is attached, so this starting "0" does not trigger a net price
		// update.
		mEdtDiscount.setText("0");
		mEdtDiscount.addTextChangedListener(watcher);

		// Shows the first step tab as the active one, with white text and a rounded background.
		TextView textView_2= (TextView) paramFrameLayout.findViewById(R.id.tv_step_1);
		TextView textView_3 = (TextView) paramFrameLayout.findViewById(R.id.tv_step_2);
		textView_2.setTextColor(Color.WHITE);
		textView_2.setBackgroundResource(R.drawable.step_background_left_rounded);
		textView_3.setBackgroundResource(R.drawable.step1);

		// New lists each time the view is built, which drops anything collected by an earlier view
		// of this fragment.
		mArrayListValidation=new ArrayList<>();
		mArrayValues = new ArrayList<String>();
		mArrayprices = new ArrayList<String>();
		mArrayListTypeCheck_Duplicate_values=new ArrayList<String>();
		mArrayListTypeCheck_Duplicate_Edt_values=new ArrayList<String>();

		// In variant-edit mode no components can be added and the button reads "Save Changes",
		// with the no-change text shown beside it.
		if (mIsVariantEdit) {
			mLlyAddMore.setVisibility(View.GONE);
			paramFrameLayout.findViewById(R.id.ll_inform).setVisibility(View.GONE);
			mTxtProceed.setText("Save Changes");
			mTxtNoChange.setVisibility(View.VISIBLE);
		} else {
			mLlyAddMore.setVisibility(View.VISIBLE);
			mTxtNoChange.setVisibility(View.GONE);
			paramFrameLayout.findViewById(R.id.ll_inform).setVisibility(View.VISIBLE);
			mTxtProceed.setText("Proceed");
		}


	}

	/**
	 * Fills the header and builds one row per nonzero variant charge, summing ex-showroom,
	 * registration and every such charge into finalOnRoadPrice, then shows that total and the net
	 * price. The order of the charge blocks fixes each row's index: with only insurance and
	 * handling nonzero, Insurance is row 0 and Handling Charges is row 1.
	 */
	private void setValuestoLayout() {

		// Clears the rows and row lists; count is reset separately in onCreateView, and both must
		// be reset together for row indices to match their slots.
		finalOnRoadPrice = 0;
		mlyPriceLayout.removeAllViews();
		mArrayListAddItems = new ArrayList<String>();
		mArrayListTypeCheck = new ArrayList<String>();
		mArrayListTypeCheck_Duplicate= new ArrayList<String>();
		al_Values = new ArrayList<String>();
		if (mCarModelVariant != null) {

			if(mCarModelVariant.getCarVariantId()!=null){
				mTxtVariantName.setText(mCarModelVariant.getCarVariantId());
			}
			// Each present part is appended with a trailing ", " and the last two characters are
			// cut off afterwards, so "Manual, Petrol, " becomes "Manual, Petrol".
			StringBuilder builder=new StringBuilder();

			if(!Utility.isValueNullOrEmpty(mCarModelVariant.getVariantTransmissionType())){
				builder.append(mCarModelVariant.getVariantTransmissionType()+", ");
			}

			if(!Utility.isValueNullOrEmpty(mCarModelVariant.getVariantsFuelType())){
				builder.append(mCarModelVariant.getVariantsFuelType()+", ");
			}

			if(!Utility.isValueNullOrEmpty(mCarModelVariant.getVariantDisplacement())){
				builder.append(mCarModelVariant.getVariantDisplacement()+", ");
			}

			if(!Utility.isValueNullOrEmpty(builder.toString())){
				builder.delete(builder.length()-2, builder.length());
				mTxtVariantDetail.setText(builder.toString());
				mTxtVariantDetail.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the line's space when no detail part is
				// present.
				mTxtVariantDetail.setVisibility(View.INVISIBLE);
			}

			// Web URLs go through Utility.loadImage; any other non-empty value is handed to
			// Utility.decodeSampledBitmapFromResource.
			if (!Utility.isValueNullOrEmpty(mImageUrl)) {
				if (mImageUrl != null && (mImageUrl.startsWith("http:") || mImageUrl.startsWith("https:"))) {
					Utility.loadImage(getActivity(), mImageUrl, mVariantImage);
				} else {
					mVariantImage.setImageBitmap(Utility.decodeSampledBitmapFromResource(mImageUrl));
				}
			}
			// Ex-showroom and registration are shown in fixed text views and added to the total
			// but get no editable row, so the row handlers read them from the variant each time.
			if (Float.parseFloat(mCarModelVariant.getExShowroomPrice()) != 0) {
				mTxtExshowroomPrice.setText( Utility.converDecimaluptoTwoDigit( mCarModelVariant.getExShowroomPrice()));
				mArrayValues.add("ExShowroomPrice");
				mArrayprices.add( Utility.converDecimaluptoTwoDigit( mCarModelVariant.getExShowroomPrice()));
				finalOnRoadPrice = finalOnRoadPrice+ Float.parseFloat(mCarModelVariant.getExShowroomPrice());
				
			}
			if (Float.parseFloat(mCarModelVariant.getRto()) != 0) {
				mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getRto()));
				mArrayValues.add("Registration Charges");
				mArrayprices.add(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getRto()));
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getRto());
			}
			
			
			// Each nonzero charge follows the same steps: its label goes into mArrayListTypeCheck
			// and mArrayListTypeCheck_Duplicate, "0" into al_Values, a row from setValues into the
			// layout, and the amount into finalOnRoadPrice. The lists are appended before
			// setValues so the row's index matches its mEdtValue slot.
			if (Float.parseFloat(mCarModelVariant.getInsurance()) != 0) {
				String price = mCarModelVariant.getInsurance().toString();
				
				mArrayListTypeCheck.add("Insurance");
				mArrayListTypeCheck_Duplicate.add("Insurance");
				al_Values.add("0");
				mArrayListValidation.add("Insurance");
				mArrayprices.add(price);
				LinearLayout linearlayout = setValues("Insurance", price);
				mlyPriceLayout.addView(linearlayout);

				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getInsurance());
			}
			
			if (Float.parseFloat(mCarModelVariant.getHandling()) != 0) {
				String price = mCarModelVariant.getHandling();
				al_Values.add("0");
				mArrayListValidation.add("Handling Charges");
				mArrayListTypeCheck.add("Handling Charges");
				mArrayListTypeCheck_Duplicate.add("Handling Charges");
				LinearLayout linearlayout = setValues("Handling Charges", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getHandling());

			}
			
			// Zero Dep Insurance, Annual Maintenance Cost and Miscellaneous Charges are not put in
			// mArrayListValidation, so the add dialog still lists them; its add button then skips
			// them, because their variant value is nonzero.
			if (Float.parseFloat(mCarModelVariant.getZeroDepInsurance()) != 0) {
				String price = mCarModelVariant.getZeroDepInsurance();
				mArrayListTypeCheck.add("Zero Dep Insurance");
				mArrayListTypeCheck_Duplicate.add("Zero Dep Insurance");
				al_Values.add("0");
				LinearLayout linearlayout = setValues("Zero Dep Insurance", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getZeroDepInsurance());
			}


			
			if (Float.parseFloat(mCarModelVariant.getExtendedWarranty()) != 0) {
				String price = mCarModelVariant.getExtendedWarranty();
				mArrayListTypeCheck.add("Extended Warranty");
				mArrayListTypeCheck_Duplicate.add("Extended Warranty");
				al_Values.add("0");
				mArrayListValidation.add("Extended Warranty");
				LinearLayout linearlayout = setValues("Extended Warranty", price);
				mlyPriceLayout.addView(linearlayout);

				// total price onroad
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getExtendedWarranty());
			}



			
			if (Float.parseFloat(mCarModelVariant.getPersonalInsurance()) != 0) {
				String price = mCarModelVariant.getPersonalInsurance();
				mArrayListTypeCheck.add("Personal Insurance");
				mArrayListTypeCheck_Duplicate.add("Personal Insurance");
				al_Values.add("0");
				mArrayListValidation.add("Personal Insurance");
				LinearLayout linearlayout = setValues("Personal Insurance", price);
				mlyPriceLayout.addView(linearlayout);

				// total price onroad
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getPersonalInsurance());
			}
			
			
			if (Float.parseFloat(mCarModelVariant.getAnnualMaintenanceCost()) != 0) {
				String price = mCarModelVariant.getAnnualMaintenanceCost();
				mArrayListTypeCheck.add("Annual Maintenance Cost");
				mArrayListTypeCheck_Duplicate.add("Annual Maintenance Cost");
				al_Values.add("0");
				LinearLayout linearlayout = setValues("Annual Maintenance Cost", price);
				mlyPriceLayout.addView(linearlayout);

				// total price onroad
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getAnnualMaintenanceCost());
			}
			
			if (Float.parseFloat(mCarModelVariant.getAccessoriesPack()) != 0) {
				String price = mCarModelVariant.getAccessoriesPack();
				mArrayListTypeCheck.add("Accessories Pack");
				mArrayListTypeCheck_Duplicate.add("Accessories Pack");
				al_Values.add("0");
				mArrayListValidation.add("Accessories Pack");
				LinearLayout linearlayout = setValues("Accessories Pack", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getAccessoriesPack());

			}
		

			if (Float.parseFloat(mCarModelVariant.getMiscellaneousCharges()) != 0) {
				String price = mCarModelVariant.getMiscellaneousCharges();
				mArrayListTypeCheck.add("Miscellaneous Charges");
				mArrayListTypeCheck_Duplicate.add("Miscellaneous Charges");
				al_Values.add("0");
				LinearLayout linearlayout = setValues("Miscellaneous Charges", price);
				mlyPriceLayout.addView(linearlayout);

				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getMiscellaneousCharges());
			}
				
			if (Float.parseFloat(mCarModelVariant.getEssentialKit()) != 0) {
				String price = mCarModelVariant.getEssentialKit();
				mArrayListTypeCheck.add("EssentialKit");
				mArrayListTypeCheck_Duplicate.add("EssentialKit");
				al_Values.add("0");
				mArrayListValidation.add("EssentialKit");
				LinearLayout linearlayout = setValues("EssentialKit", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getEssentialKit());

			}
			
			if (Float.parseFloat(mCarModelVariant.getLogisticCharges()) != 0) {
				String price = mCarModelVariant.getLogisticCharges();
				mArrayListTypeCheck.add("Logistic Charges");
				mArrayListTypeCheck_Duplicate.add("Logistic Charges");
				al_Values.add("0");
				mArrayListValidation.add("Logistic Charges");
				LinearLayout linearlayout = setValues("Logistic Charges", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getLogisticCharges());
			}
			
			if (Float.parseFloat(mCarModelVariant.getMcd()) != 0) {
				String price = mCarModelVariant.getMcd();
				mArrayListTypeCheck.add("Mcd");
				mArrayListTypeCheck_Duplicate.add("Mcd");
				al_Values.add("0");
				mArrayListValidation.add("Mcd");
				LinearLayout linearlayout = setValues("Mcd", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getMcd());

			}	

			if (Float.parseFloat(mCarModelVariant.getNumberPlate()) != 0) {
				String price = mCarModelVariant.getNumberPlate();
				mArrayListTypeCheck.add("Number Plate");
				mArrayListTypeCheck_Duplicate.add("Number Plate");
				al_Values.add("0");
				mArrayListValidation.add("Number Plate");
				LinearLayout linearlayout = setValues("Number Plate", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getNumberPlate());

			}

			if (Float.parseFloat(mCarModelVariant.getSmartCard()) != 0) {
				String price = mCarModelVariant.getSmartCard();
				mArrayListTypeCheck.add("Smart Card");
				mArrayListTypeCheck_Duplicate.add("Smart Card");
				al_Values.add("0");
				mArrayListValidation.add("Number Plate");
				LinearLayout linearlayout = setValues("Smart Card", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getSmartCard());

			}	

			if (Float.parseFloat(mCarModelVariant.getOtherCharges()) != 0) {
				String price = mCarModelVariant.getOtherCharges();
				mArrayListTypeCheck.add("Other Charges");
				mArrayListTypeCheck_Duplicate.add("Other Charges");
				al_Values.add("0");
				mArrayListValidation.add("Other Charges");
				LinearLayout linearlayout = setValues("Other Charges", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getOtherCharges());			
			}

			// Listed once: the block above has already added the row and its price.
			if (Float.parseFloat(mCarModelVariant.getPersonalInsurance()) != 0 && !mArrayListTypeCheck.contains("Personal Insurance")) {
				String price = mCarModelVariant.getPersonalInsurance();
				mArrayListTypeCheck.add("Personal Insurance");
				mArrayListTypeCheck_Duplicate.add("Personal Insurance");
				al_Values.add("0");
				mArrayListValidation.add("Personal Insurance");
				LinearLayout linearlayout = setValues("Personal Insurance", price);
				mlyPriceLayout.addView(linearlayout);
				finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(mCarModelVariant.getPersonalInsurance());			
			}
			// Formats the load-time sum, for example 500000 + 40000 + 20000 = 560000.
			mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(finalOnRoadPrice + ""));
			// TotalPrice starts from the load-time sum; the handlers change it from here on, while
			// finalOnRoadPrice stays as it is.
			TotalPrice = finalOnRoadPrice;
			// net Price

			if(mEdtDiscount.getText().toString().length()>0){
				// The discount field holds "0" at this point, so netPrice starts equal to the
				// total.
				netPrice = finalOnRoadPrice - Integer.parseInt(mEdtDiscount.getText().toString());
			} else {
				netPrice=finalOnRoadPrice;
			}

			mTxtNetPrice.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(netPrice)));
			
		}

	}
	
	/**
	 * Discount watcher that recomputes netPrice from the current TotalPrice after every edit of
	 * the discount field.
	 */
	private final TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			// An empty field shows TotalPrice as the net price.
			if (mEdtDiscount.getText().toString().length() >= 1) {
				// For example, TotalPrice 600000 and a discount of "5000" give 595000.
				netPrice = TotalPrice - Float.valueOf(mEdtDiscount.getText().toString());

				// A discount above half the total is refused: with TotalPrice 600000, 300001
				// resets the field to "0" and shows a toast, while 300000 is accepted.
				if(Float.valueOf(mEdtDiscount.getText().toString()) > TotalPrice/2){
					netPrice = TotalPrice;
					// setText re-enters this watcher with "0", which shows the undiscounted total
					// before the outer call finishes.
					mEdtDiscount.setText("0");
					Utility.hideSoftKeyboard(getActivity(), mEdtDiscount);
					Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.sure_on_discount_amount));
				}
				
				mTxtNetPrice.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(netPrice)));
			} else {
				mTxtNetPrice.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(TotalPrice)));
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
	};	
	
	/**
	 * Index of the last row built, -1 before any; setValues raises it by one for each row.
	 */
	int count = -1;
	/**
	 * Inflates one charge row, stores its EditText in mEdtValue at the next index, and attaches
	 * the checkbox toggle and the text watcher that keep TotalPrice and netPrice in step with the
	 * row. The caller adds the returned view to mlyPriceLayout and must already have appended the
	 * row's label and "0" value at this same index.
	 */
	private LinearLayout setValues(final String data_type, String data_value) {

		// Takes the label out of the dialog selection; List.remove(Object) removes only the first
		// match and does nothing when the label is absent, as it is for rows built at load.
		mArrayListAddItems.remove(data_type);
		count = count + 1;
		final LinearLayout LinearView =(LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.proforma_edit_item, null);
		ImageView mImgCheck=(ImageView)LinearView.findViewById(R.id.mImgCheck);
		TextView t1=(TextView)LinearView.findViewById(R.id.mTxtType);
		// Slot chosen by count, which must stay below 20.
		mEdtValue[count]=(EditText)LinearView.findViewById(R.id.mEdtValue);
		LinearLayout linearLayout=(LinearLayout)LinearView.findViewById(R.id.mLlyCheckPrice);

		// Corporate Discount, Old Car Value, Exchange Bonus and Scheme Discount are the discount
		// rows and get a "( - )" suffix; every other label gets "( + )", and Annual Maintenance
		// Cost is shortened to "AMC ( + )".
		if (data_type.equalsIgnoreCase("Corporate Discount") ||
				data_type.equalsIgnoreCase("Old Car Value") ||
				data_type.equalsIgnoreCase("Exchange Bonus") ||
				data_type.equalsIgnoreCase("Scheme Discount")
				) {
			t1.setText(data_type + " ( - )");
		} else {
			t1.setText(data_type + " ( + )");
		}
		if (data_type.equalsIgnoreCase("Annual Maintenance Cost")) {
			t1.setText("AMC ( + )");
		}

		// The amount is cut to a whole number for display, so "20000.75" shows as 20000. This
		// setText runs before the row's watcher is attached, so it does not recalculate the
		// totals.
		if (data_value.length() > 0) {
			int value = (int) Float.parseFloat(data_value);
			mEdtValue[count].setText(value+"");
		} else {
			mEdtValue[count].setText("");
		}

		// The tag carries the label, so the toggle logic knows which row it serves.
		mImgCheck.setTag(data_type);
		// Toggles the row in or out of the total. Unchecking saves the row value, takes it off
		// TotalPrice (or adds it back for a discount row), then zeroes and locks the field;
		// checking reverses this with the saved value and unlocks the field.
		linearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String ImageTag = (String) mImgCheck.getTag();

				if (mArrayListTypeCheck.contains(ImageTag)) {
					mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck_new));
					
					// Looked up in the label list rather than taken from count, since count has
					// moved on to later rows by the time the row is clicked.
					int position_in_index = mArrayListTypeCheck_Duplicate.indexOf(data_type);
					
					// If the text does not parse as a number, the exception is printed and
					// mEdtPrice keeps the value it held from the previous toggle.
					try{
						mEdtPrice = Float.parseFloat(mEdtValue[position_in_index].getText().toString().trim());
					}catch(NumberFormatException e){e.printStackTrace();}
					
					// Saved so that checking the row again can restore the value.
					al_Values.set(position_in_index, ""+mEdtPrice);

					// For example, with TotalPrice 600000, unchecking Insurance at 20000 gives
					// 580000, and unchecking Exchange Bonus at 10000 gives 610000.
					if (TotalPrice > 0) {

						if (ImageTag.equals("Exchange Bonus") ||
								ImageTag.equals("Scheme Discount") ||
								ImageTag.equals("Corporate Discount") ||
								ImageTag.equals("Old Car Value")) {
							TotalPrice = TotalPrice + mEdtPrice;
						} else {
							TotalPrice = TotalPrice - mEdtPrice;
						}

						mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
					} else {
						// When TotalPrice is not positive, the load-time sum is used as the base
						// instead.
						TotalPrice = finalOnRoadPrice - mEdtPrice;
						mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
					}

					// setText fires this row's text watcher at once, so the recalculation there
					// runs before the lines below; the "0" also makes an unchecked row add nothing
					// when other rows sum up the total.
					mEdtValue[position_in_index].setText("0");
					// Locks the field while the row is unchecked, so its value cannot be edited.
					mEdtValue[position_in_index].setFocusable(false);
					mEdtValue[position_in_index].setFocusableInTouchMode(false);
					mEdtValue[position_in_index].setClickable(false);

					mArrayListTypeCheck.remove(ImageTag);
				} else {
					mArrayListTypeCheck.add(ImageTag);
					
					// Rows built at load or from the dialog are already in the list, so the label
					// keeps its old position and the index found next matches this row's mEdtValue
					// slot.
					if (!mArrayListTypeCheck_Duplicate.contains(ImageTag)) {
						mArrayListTypeCheck_Duplicate.add(ImageTag);
					}
					
					int c = mArrayListTypeCheck_Duplicate.indexOf(ImageTag);

					mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check_new));
					// Makes the field editable again while the row is checked.
					mEdtValue[c].setFocusable(true);
					mEdtValue[c].setFocusableInTouchMode(true);

					// For example, a saved "20000.0" adds 20000 back for an ordinary charge row,
					// or takes it off for a discount row.
					mEdtPrice = Float.parseFloat(al_Values.get(c));
					
					if (ImageTag.equals("Exchange Bonus") ||
							ImageTag.equals("Scheme Discount") ||
							ImageTag.equals("Corporate Discount") ||
							ImageTag.equals("Old Car Value")) {
						TotalPrice = TotalPrice - mEdtPrice;
					} else {
						TotalPrice = TotalPrice + mEdtPrice;
					}


					mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
					
					// Rounds the saved value for display, so "20000.0" becomes 20000; this setText
					// also fires the row watcher.
					mEdtValue[c].setText(""+Math.round(Float.parseFloat(al_Values.get(c))));
				}
				// Recomputed after either branch so the net price follows the new total; the
				// discount text is parsed as an int here.
				if (mEdtDiscount.getText().toString().length() > 0) {

					netPrice = TotalPrice - Integer.parseInt(mEdtDiscount.getText().toString());
				} else {
					netPrice=TotalPrice;
				}
				mTxtNetPrice.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(netPrice)));
			}
		});

		// Runs on each edit of this row's value and rebuilds the on-road total from ex-showroom,
		// registration and the row texts.
		mEdtValue[count].addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence paramCharSequence,int paramInt1, int paramInt2, int paramInt3) {
				try{
					// find the field whose text has changed
					for(int pos = 0; pos < mEdtValue.length; pos++){
						// The changed row is found by comparing the hash code of each slot's text
						// with that of the changed text; empty slots are skipped.
						if(mEdtValue[pos] != null && mEdtValue[pos].getText()!= null && paramCharSequence!=null && mEdtValue[pos].getText().hashCode() == paramCharSequence.hashCode()){
							// Collects the other discount rows when the edited row is cleared or
							// set to "0".
							float tempTotal = 0;
							// Non-empty text other than "0" takes the first branch; an empty field
							// or "0" takes the second.
							if(!Utility.isValueNullOrEmpty(mEdtValue[pos].getText().toString()) && !mEdtValue[pos].getText().toString().trim().equals("0")){
								final float exshowroomPrice=Float.parseFloat(mCarModelVariant.getExShowroomPrice());
								final float registration=Float.parseFloat(mCarModelVariant.getRto());
								float mTotal=0;
								// Sums every charge row except the one being edited. Discount rows
								// and empty fields are left out, and unchecked rows add nothing
								// because they hold "0"; g runs only over built rows, since each
								// label here has a slot in mEdtValue.
								for(int g=0;g<mArrayListTypeCheck_Duplicate.size();g++){
									if(!Utility.isValueNullOrEmpty(mEdtValue[g].getText().toString()) && mEdtValue[g].getText().toString().length()>0 && g != pos){
										if (!(mArrayListTypeCheck_Duplicate.get(g).equals("Exchange Bonus") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Scheme Discount") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Corporate Discount") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Old Car Value"))) {
											mTotal = mTotal + Float.parseFloat(mEdtValue[g].getText().toString());
										}
									}
								}
								// For example, ex-showroom 500000, registration 40000 and a
								// Handling Charges row of 5000 give 545000, before the edited row
								// and the discounts are applied.
								TotalPrice=exshowroomPrice+registration+mTotal;
								Utility.showLog("TotalPrice",TotalPrice+"");
								Utility.showLog("ExShowroomPrice",exshowroomPrice+"");
								Utility.showLog("Registration",registration+"");
								Utility.showLog("mTotal",mTotal+"");
								float onRoadPrice;
								// A discount row must stay below the ex-showroom price: 10000
								// against 500000 is taken off the total, while 600000 is refused
								// with a toast and the field is reset.
								if (mArrayListTypeCheck_Duplicate.get(pos).equals("Exchange Bonus")) {

									if (exshowroomPrice > Float.parseFloat(mEdtValue[pos].getText().toString())) {
										onRoadPrice = TotalPrice - Float.parseFloat(mEdtValue[pos].getText().toString());
										Utility.showLog("Exchange Bonus", Float.parseFloat(mEdtValue[pos].getText().toString())+"");
										Utility.showLog("Exchange Bonus TotalPrice",onRoadPrice+"");
									} else {
										onRoadPrice = TotalPrice;
										// Exchange Bonus resets to "0" and the other discount rows
										// reset to ""; either setText re-enters this watcher,
										// whose second branch then runs for the cleared field.
										mEdtValue[pos].setText("0");
										Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
									}

									// The other three discount rows are taken off as well; a field
									// that does not parse, such as an empty one, counts as 0.
									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Scheme Discount")) {

									if (exshowroomPrice > Float.parseFloat(mEdtValue[pos].getText().toString())) {
										onRoadPrice = TotalPrice - Float.parseFloat(mEdtValue[pos].getText().toString());
									} else {
										onRoadPrice = TotalPrice;
										mEdtValue[pos].setText("");
										Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
									}

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Old Car Value")) {

									if (exshowroomPrice > Float.parseFloat(mEdtValue[pos].getText().toString())) {
										onRoadPrice = TotalPrice - Float.parseFloat(mEdtValue[pos].getText().toString());
									} else {
										onRoadPrice = TotalPrice;
										mEdtValue[pos].setText("");
										Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
									}

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Corporate Discount")) {

									if (exshowroomPrice > Float.parseFloat(mEdtValue[pos].getText().toString())) {
										onRoadPrice = TotalPrice - Float.parseFloat(mEdtValue[pos].getText().toString());
									} else {
										onRoadPrice = TotalPrice;
										mEdtValue[pos].setText("");
										Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
									}

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

								} else {

									// Ordinary charge rows add the edited value, then subtract all
									// four discount rows; for example, 545000 + Insurance 20000 -
									// Exchange Bonus 10000 = 555000.
									onRoadPrice = (TotalPrice + Float.parseFloat(mEdtValue[pos].getText().toString()));

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { onRoadPrice = onRoadPrice - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { onRoadPrice = onRoadPrice - 0; }
									}

								}

								// The result becomes the running total that the net price below
								// uses.
								TotalPrice = onRoadPrice;
								mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(onRoadPrice + ""));
								Utility.showLog("Called Once mTxtOnroadprice", onRoadPrice+"");
							}else{
								// Cleared or "0" row: the same charge sum as above, without the
								// edited row.
								final float exshowroomPrice=Float.parseFloat(mCarModelVariant.getExShowroomPrice());
								final float registration=Float.parseFloat(mCarModelVariant.getRto());
								float mTotal=0;
								for(int g=0;g<mArrayListTypeCheck_Duplicate.size();g++){
									if(!Utility.isValueNullOrEmpty(mEdtValue[g].getText().toString()) && mEdtValue[g].getText().toString().length()>0 && g != pos){
										if (!(mArrayListTypeCheck_Duplicate.get(g).equals("Exchange Bonus") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Scheme Discount") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Corporate Discount") ||
												mArrayListTypeCheck_Duplicate.get(g).equals("Old Car Value"))) {
											mTotal = mTotal + Float.parseFloat(mEdtValue[g].getText().toString());
										}
									}

								}
								TotalPrice=exshowroomPrice+registration+mTotal;

								// For a discount row, tempTotal collects the other three discounts
								// as negatives; for a charge row it stays 0.
								if (mArrayListTypeCheck_Duplicate.get(pos).equals("Exchange Bonus")) {

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Scheme Discount")) {

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Old Car Value")) {

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

								} else if (mArrayListTypeCheck_Duplicate.get(pos).equals("Corporate Discount")) {

									if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

									if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
										int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
										try { tempTotal = tempTotal - Float.parseFloat(mEdtValue[index].getText().toString()); }
										catch (NumberFormatException e) { tempTotal = tempTotal - 0; }
									}

								}

								// For example, TotalPrice 565000 with a Scheme Discount of 3000
								// shows 562000; TotalPrice itself keeps 565000, and the net price
								// below is taken from it.
								tempTotal = tempTotal + TotalPrice;

								mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(tempTotal+""));
							}
						}
					}

					// The discount is parsed as an int here as well.
					if(mEdtDiscount.getText().toString().length()>0){
						netPrice = TotalPrice - Integer.parseInt(mEdtDiscount.getText().toString());
					}else{
						netPrice = TotalPrice;
					}
					mTxtNetPrice.setText(""+Utility.converDecimaluptoTwoDigit(Float.toString(netPrice)));
				}
				catch(Exception e){
					// Any exception in this update, such as a NumberFormatException from a row or
					// from the discount, is printed, and the remaining steps of the update are
					// skipped.
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return LinearView;
	}

	@Override
	public void onClick(View paramView) {
		
		switch (paramView.getId()) {
		
		// Opens the add dialog unless all 18 labels it can offer are already rows; the check
		// compares exact label text.
		case R.id.mLlyAddMore:
			
			if(mArrayListTypeCheck_Duplicate.contains("Insurance") && 
					mArrayListTypeCheck_Duplicate.contains("Extended Warranty") && 
					mArrayListTypeCheck_Duplicate.contains("Logistic Charges") && 
					mArrayListTypeCheck_Duplicate.contains("Accessories Pack") && 
					mArrayListTypeCheck_Duplicate.contains("CRTM Charges") && 
					mArrayListTypeCheck_Duplicate.contains("Corporate Discount") && 
					mArrayListTypeCheck_Duplicate.contains("Old Car Value") && 
					mArrayListTypeCheck_Duplicate.contains("Exchange Bonus") && 
					mArrayListTypeCheck_Duplicate.contains("Scheme Discount") && 
					
					mArrayListTypeCheck_Duplicate.contains("Handling Charges") && 
					mArrayListTypeCheck_Duplicate.contains("MCD") && 
					mArrayListTypeCheck_Duplicate.contains("Number Plate") && 
					mArrayListTypeCheck_Duplicate.contains("Other Charges") && 
					mArrayListTypeCheck_Duplicate.contains("Smart Card") &&
					
					mArrayListTypeCheck_Duplicate.contains("Zero Dep Insurance") &&
					mArrayListTypeCheck_Duplicate.contains("Annual Maintenance Cost") &&
					mArrayListTypeCheck_Duplicate.contains("Miscellaneous Charges") &&
					mArrayListTypeCheck_Duplicate.contains("Personal Insurance")
					){
				Utility.showToastMessage(getActivity(), "There is no Components to Add");
			}else{
				showDialog();
			}
			break;
			
		// Recalculates from the row texts, for use after new components have been filled in.
		case R.id.mLlyAdd:
			// to set price after adding new component
			float exshowroomPrice = Float.parseFloat(mCarModelVariant.getExShowroomPrice());
			// Rebuilds TotalPrice as ex-showroom plus registration plus every non-empty row as
			// entered, less the discount rows, as in the row watcher.
			float mRto = Float.parseFloat(mCarModelVariant.getRto());

			TotalPrice=0;;
			for(int i=0;i<mArrayListTypeCheck_Duplicate.size();i++){
				
				// Empty row fields are skipped; unchecked rows hold "0", so they add nothing.
				if(!Utility.isValueNullOrEmpty(mEdtValue[i].getText().toString()) && mEdtValue[i].getText().toString().length()>0){
					if (mArrayListTypeCheck_Duplicate.get(i).equals("Exchange Bonus") ||
							mArrayListTypeCheck_Duplicate.get(i).equals("Scheme Discount") ||
							mArrayListTypeCheck_Duplicate.get(i).equals("Corporate Discount") ||
							mArrayListTypeCheck_Duplicate.get(i).equals("Old Car Value")) {
						TotalPrice = TotalPrice - Float.parseFloat(mEdtValue[i].getText().toString());
					} else {
						TotalPrice = TotalPrice + Float.parseFloat(mEdtValue[i].getText().toString());
					}
				
					}
			}
			
			// For example, ex-showroom 500000, registration 40000, Insurance 20000 and Exchange
			// Bonus 10000 give 550000.
			TotalPrice=exshowroomPrice+mRto+TotalPrice;

			mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));

			if(mEdtDiscount.getText().toString().length()>0){
				netPrice = TotalPrice - Integer.parseInt(mEdtDiscount.getText().toString());
			}else{
				netPrice = TotalPrice;
			}

			mTxtNetPrice.setText(""+Utility.converDecimaluptoTwoDigit(Float.toString(netPrice)));
			
			break;

		case R.id.proceed_text:

			// Variant-edit mode only shows a toast and pops this fragment off the back stack.
			if (mIsVariantEdit) {
				Toast.makeText(getActivity(), "Price changes will be saved in backend.", Toast.LENGTH_SHORT).show();
				getActivity().getSupportFragmentManager().popBackStack();
			} else {
				// The on-road text must be non-empty and not exactly "0" before anything moves on;
				// otherwise a toast asks for the sum.
				if(mTxtOnroadprice.getText().toString().length()>0 && !mTxtOnroadprice.getText().toString().equals("0")){
					// With no row checked, a valid discount is the only requirement;
					// isValidDiscount also sets netPrice, and it shows its own toast when the
					// field is empty.
					if(mArrayListTypeCheck.size()==0 && isValidDiscount()){
						Bundle bundle=getBundleData();
						ProformaLoanEmiFragment profromaEmifragment = new ProformaLoanEmiFragment();
						Utility.navigateFragmentWithAdd(profromaEmifragment, "ProformaLoanEmiFragment", bundle, getActivity());
						AllPriceQuotesFragment.mStrfromProforma="mStrfromProforma";
						Utility.showToastMessage(getActivity(), "On Road Price is Rs."+mTxtOnroadprice.getText().toString());
					}else if(isValidDiscount()){
						// Walks the rows in order. An empty field stops the walk with a toast
						// naming that row, for example "Please enter Exchange Bonus"; the next
						// screen opens only when the last row is reached with text in it.
						for(int k=0;k<mArrayListTypeCheck_Duplicate.size();k++){

							if(mEdtValue[k].getText().toString().trim().length()>0 && !Utility.isValueNullOrEmpty(mEdtValue[k].getText().toString().trim())){
								if (k == mArrayListTypeCheck_Duplicate.size() - 1) {

									Bundle bundle = getBundleData();
									ProformaLoanEmiFragment profromaEmifragment = new ProformaLoanEmiFragment();
									Utility.navigateFragmentWithAdd(profromaEmifragment, "ProformaLoanEmiFragment", bundle, getActivity());
									AllPriceQuotesFragment.mStrfromProforma = "mStrfromProforma";
									Utility.showToastMessage(getActivity(), "On Road Price is Rs." + mTxtOnroadprice.getText().toString());
								}
							} else {
								// In this branch the trimmed text is empty, so the first test
								// holds, and each empty row produces the toast and the return.
								if(! mEdtValue[k].getText().toString().trim().equals("0") || Utility.isValueNullOrEmpty(al_Values.get(k).toString())){
									Utility.showToastMessage(getActivity(), "Please enter "+mArrayListTypeCheck_Duplicate.get(k));
									return;
								}
							}
						}
					}

				}else{

					Utility.showToastMessage(getActivity(), "Please Calculate Sum");
				}
	
			}
			break;
			

		}

	}
	/**
	 * Packs the variant, the totals and every pass-through value for ProformaLoanEmiFragment.
	 */
	private Bundle getBundleData() {

		Bundle bundle1 = new Bundle();
		bundle1.putParcelable("carModelVariant", mCarModelVariant);
		// A total at or below zero falls back to the load-time sum, and TotalPrice itself is
		// overwritten with it.
		if(TotalPrice<=0){	
			TotalPrice=finalOnRoadPrice;		
			bundle1.putString("onroadprice",TotalPrice+"");
		}else{			
			bundle1.putString("onroadprice",TotalPrice+"");
		}		
		// The discount goes out as typed, and netPrice as the float's string, for example
		// "555000.0".
		bundle1.putString("discount",mEdtDiscount.getText().toString());
		bundle1.putString("netprice",netPrice+"");
		bundle1.putString("variantname",mVariantName);
		bundle1.putString("variantdetail",mTxtVariantDetail.getText().toString());
		bundle1.putString("imageUrl",mImageUrl);
		bundle1.putString("from",mFrom);
		bundle1.putString("DirectlyFromEMI",DirectlyFromEMI);
		bundle1.putString("mInterestRate",mInterestRate);			
		bundle1.putString("mLoanMonths",mLoanMonths);
		bundle1.putString("mLoanAmount",mLoanAmount);
		bundle1.putString("mLeadNameStr",mLeadNameStr);
		bundle1.putString("mStrValid",mStrValid);
		bundle1.putInt("LeadId",LeadId);
		bundle1.putInt("lmsKey",mLmsKey);
		// This value arrived under "test_downpayment_price" and leaves under a different key; the
		// next line does the same, sending what came in as "mLoanAmountFromEmiAllPrice" out as
		// "mLoanAmountFromEmiPerformaFragment".
		bundle1.putString("test_downpayment_price_test",test_downpayment_price_test);
		bundle1.putString("mLoanAmountFromEmiPerformaFragment",mLoanAmountFromEmiProfomaTest);
		// The same loan amount is written under two keys, so a reader of either one gets it.
		bundle1.putString("mLoanAmountFromEmiPricePerfomaTest",mLoanAmountFromEmiPrice);
		bundle1.putString("mLoanAmountFromEmiPrice",mLoanAmountFromEmiPrice);
		bundle1.putString("test_downpayment",test_downpayment);
		bundle1.putString("EmailId",EmailId);
		bundle1.putString("mInterestRate",mInterestRate);
		return bundle1;
	}
	
	
	/**
	 * Builds a dialog that lists each component not yet in mArrayListValidation with a tick
	 * toggle; its add button turns the ticked labels into new rows.
	 */
	private void showDialog() {
		
		final Dialog mDialog_Addmore = new Dialog(getActivity());
		mDialog_Addmore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog_Addmore.setContentView(R.layout.dialog_addprice_item);
		// Transparent background, so only the layout's own drawing shows; the width is then set to
		// match the parent.
		mDialog_Addmore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog_Addmore.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(mDialog_Addmore.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		mDialog_Addmore.getWindow().setAttributes(layoutParams);
		
		Button mBtnAdd=(Button)mDialog_Addmore.findViewById(R.id.mBtnAdd);
		ImageView mImgCancel=(ImageView)mDialog_Addmore.findViewById(R.id.mImgCancel);	
		
		final LinearLayout dialog_linearlayout=(LinearLayout)mDialog_Addmore.findViewById(R.id.mLlyAddmoreParent);
	
		// The 18 labels the dialog can offer, in display order; they must match the labels that
		// the add button and the add-more check test for.
		final String[] onroad_itemsName = { "Accessories Pack", "Annual Maintenance Cost",
				"Corporate Discount", "CRTM Charges", "Exchange Bonus",
				"Extended Warranty", "Handling Charges", "Insurance",
				"Logistic Charges", "MCD", "Miscellaneous Charges",
				"Number Plate", "Old Car Value", "Other Charges",
				"Personal Insurance", "Scheme Discount", "Smart Card",
				"Zero Dep Insurance"
		};
		
		for(int k=0;k<onroad_itemsName.length;k++){
			if(mArrayListValidation.contains(onroad_itemsName[k])){
				// Component is already in the price layout, so it is not offered again
			}
			else{
				
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);				

				final LinearLayout sublinearlayout = (LinearLayout) inflater.inflate(
						R.layout.add_more_item, null);
				LinearLayout mLlyCheck=(LinearLayout)sublinearlayout.findViewById(R.id.mLlyCheck);
				TextView mTxtAddValue=(TextView)sublinearlayout.findViewById(R.id.mTxtAddValue);
				final ImageView mImgAddTick=(ImageView)sublinearlayout.findViewById(R.id.mImgAddTick);
				mImgAddTick.setTag(onroad_itemsName[k]);
				// The tick toggles the label's presence in mArrayListAddItems and swaps the tick
				// image.
				mLlyCheck.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						String ImageTag = (String) mImgAddTick.getTag();
						
						if(mArrayListAddItems.contains(ImageTag)){
							mImgAddTick.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck));
							for(int index=0;index<mArrayListAddItems.size();index++){
								// Compares references; each label stored comes from this same
								// row's tag object, so the match is found.
								if(mArrayListAddItems.get(index)==ImageTag){
									mArrayListAddItems.remove(index);
								}
							}
						}
						else{
							mImgAddTick.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check));
							mArrayListAddItems.add((String)mImgAddTick.getTag());
						}
						}
				});
				
				mTxtAddValue.setText(onroad_itemsName[k]);
				dialog_linearlayout.addView(sublinearlayout);
			}		
			// Called on each pass of the loop; Dialog.show on a dialog already showing does not
			// open another one, and rows added later still appear in it.
			mDialog_Addmore.show();
		}
		
		
		mImgCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog_Addmore.dismiss();
			}
		});
		
		// Turns the ticked labels into rows in the fixed order of the blocks below, not the order
		// they were ticked, then closes the dialog; with nothing ticked, the dialog stays open and
		// shows a toast.
		mBtnAdd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mArrayListAddItems.size();
				if(mArrayListAddItems.size()>0){

					// Each block runs at most once per fragment instance, because its null guard
					// is set to the label on success. The lists are appended before setValues so
					// the row's index matches its mEdtValue slot; new rows start at "0" and do not
					// change TotalPrice until a value is typed or the recalculate view is clicked.
					if (mArrayListAddItems.contains("Logistic Charges") && mStrLogistic == null) {
						mStrLogistic = "Logistic Charges";
						mArrayListTypeCheck.add("Logistic Charges");
						mArrayListTypeCheck_Duplicate.add("Logistic Charges");
						al_Values.add("0");
						LinearLayout linearlayout = setValues("Logistic Charges", "0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Logistic Charges");
						mArrayValues.add("Logistic Charges");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("CRTM Charges") && mStrCrtm==null) {
						mStrCrtm="CRTM Charges";
						al_Values.add("0");
						mArrayListTypeCheck.add("CRTM Charges");						
						mArrayListTypeCheck_Duplicate.add("CRTM Charges");	
						LinearLayout linearlayout=setValues("CRTM Charges","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("CRTM Charges");
						mArrayValues.add("CRTM Charges");
						mArrayprices.add("0");

					}
					
					if (mArrayListAddItems.contains("Corporate Discount") && mStrCorporate==null) {
						al_Values.add("0");
						mStrCorporate = "Corporate Discount";
						mArrayListTypeCheck.add("Corporate Discount");						
						mArrayListTypeCheck_Duplicate.add("Corporate Discount");
						LinearLayout linearlayout=setValues("Corporate Discount","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Corporate Discount");
						mArrayValues.add("Corporate Discount");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("Old Car Value") && mStrOldCar == null){
						al_Values.add("0");
						mStrOldCar = "Old Car Value";
						mArrayListTypeCheck.add("Old Car Value");						
						mArrayListTypeCheck_Duplicate.add("Old Car Value");	
						LinearLayout linearlayout=setValues("Old Car Value","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Old Car Value");
						mArrayValues.add("Old Car Value");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("Exchange Bonus") && mStrExchange==null) {
						al_Values.add("0");
						mStrExchange = "Exchange Bonus";
						mArrayListTypeCheck.add("Exchange Bonus");						
						mArrayListTypeCheck_Duplicate.add("Exchange Bonus");
						LinearLayout linearlayout=setValues("Exchange Bonus","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Exchange Bonus");
						mArrayValues.add("Exchange Bonus");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("Scheme Discount") && mStrScheme==null) {
						al_Values.add("0");
						mStrScheme = "Scheme Discount";
						mArrayListTypeCheck.add("Scheme Discount");						
						mArrayListTypeCheck_Duplicate.add("Scheme Discount");	
						LinearLayout linearlayout=setValues("Scheme Discount","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Scheme Discount");
						mArrayValues.add("Scheme Discount");
						mArrayprices.add("0");
					}
					
					// Components the variant can price are added only when the variant's own value
					// is zero, so no second row appears for a charge built at load.
					if (mArrayListAddItems.contains("Insurance") && Float.parseFloat(mCarModelVariant.getInsurance())==0 && mStrInsurance == null) {
						al_Values.add("0");
						mStrInsurance = "Insurance";
						mArrayListTypeCheck.add("Insurance");						
						mArrayListTypeCheck_Duplicate.add("Insurance");	
						LinearLayout linearlayout=setValues("Insurance","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Insurance");
						mArrayValues.add("Insurance");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Extended Warranty") && Float.parseFloat(mCarModelVariant.getExtendedWarranty())==0 && mStrExtendedWarranty == null) {
						al_Values.add("0");
						mStrExtendedWarranty = "Extended Warranty";
						mArrayListTypeCheck.add("Extended Warranty");						
						mArrayListTypeCheck_Duplicate.add("Extended Warranty");	
						LinearLayout linearlayout=setValues("Extended Warranty","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Extended Warranty");
						mArrayValues.add("Extended Warranty");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("Accessories Pack") && Float.parseFloat(mCarModelVariant.getAccessoriesPack())==0 && mStrAccessories == null) {

						al_Values.add("0");
						mStrAccessories = "Accessories Pack";
						mArrayListTypeCheck.add("Accessories Pack");						
						mArrayListTypeCheck_Duplicate.add("Accessories Pack");		
						LinearLayout linearlayout=setValues("Accessories Pack","0");
						mlyPriceLayout.addView(linearlayout);						
						mArrayListValidation.add("Accessories Pack");
						mArrayValues.add("Accessories Pack");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Handling Charges") && Float.parseFloat(mCarModelVariant.getHandling())==0 && mStrHandlingCharges == null) {
						
						al_Values.add("0");
						mStrHandlingCharges = "Handling Charges";
						mArrayListTypeCheck.add("Handling Charges");						
						mArrayListTypeCheck_Duplicate.add("Handling Charges");		
						LinearLayout linearlayout=setValues("Handling Charges","0");
						mlyPriceLayout.addView(linearlayout);						
						mArrayListValidation.add("Handling Charges");
						mArrayValues.add("Handling Charges");
						mArrayprices.add("0");
					}
					
					
					if (mArrayListAddItems.contains("MCD") && Float.parseFloat(mCarModelVariant.getMcd())==0 && mStrMcd == null) {

						al_Values.add("0");
						mStrMcd = "MCD";
						mArrayListTypeCheck.add("MCD");
						mArrayListTypeCheck_Duplicate.add("MCD");
						LinearLayout linearlayout=setValues("MCD","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("MCD");
						mArrayValues.add("MCD");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Number Plate") && Float.parseFloat(mCarModelVariant.getNumberPlate())==0 && mStrNumberPlate == null) {

						al_Values.add("0");
						mStrNumberPlate = "Number Plate";
						mArrayListTypeCheck.add("Number Plate");
						mArrayListTypeCheck_Duplicate.add("Number Plate");
						LinearLayout linearlayout=setValues("Number Plate","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Number Plate");
						mArrayValues.add("Number Plate");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Smart Card") && Float.parseFloat(mCarModelVariant.getSmartCard())==0 && mStrSmartCard == null) {

						al_Values.add("0");
						mStrSmartCard = "Smart Card";
						mArrayListTypeCheck.add("Smart Card");
						mArrayListTypeCheck_Duplicate.add("Smart Card");
						LinearLayout linearlayout=setValues("Smart Card","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Smart Card");
						mArrayValues.add("Smart Card");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Other Charges") && Float.parseFloat(mCarModelVariant.getOtherCharges())==0 && mStrOtherCharges == null) {

						al_Values.add("0");
						mStrOtherCharges = "Other Charges";
						mArrayListTypeCheck.add("Other Charges");
						mArrayListTypeCheck_Duplicate.add("Other Charges");
						LinearLayout linearlayout=setValues("Other Charges","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Other Charges");
						mArrayValues.add("Other Charges");
						mArrayprices.add("0");
					}

					if (mArrayListAddItems.contains("Miscellaneous Charges") && Float.parseFloat(mCarModelVariant.getMiscellaneousCharges())==0 && mStrMiscellaneous == null) {
						al_Values.add("0");
						mStrMiscellaneous = "Miscellaneous Charges";
						mArrayListTypeCheck.add("Miscellaneous Charges");
						mArrayListTypeCheck_Duplicate.add("Miscellaneous Charges");
						LinearLayout linearlayout=setValues("Miscellaneous Charges","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Miscellaneous Charges");
						mArrayValues.add("Miscellaneous Charges");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Annual Maintenance Cost") && Float.parseFloat(mCarModelVariant.getAnnualMaintenanceCost())==0 && mStrAnnualMaintenanceCost == null) {
						al_Values.add("0");
						mStrAnnualMaintenanceCost = "Annual Maintenance Cost";
						mArrayListTypeCheck.add("Annual Maintenance Cost");
						mArrayListTypeCheck_Duplicate.add("Annual Maintenance Cost");
						LinearLayout linearlayout=setValues("Annual Maintenance Cost","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Annual Maintenance Cost");
						mArrayValues.add("Annual Maintenance Cost");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Zero Dep Insurance") && Float.parseFloat(mCarModelVariant.getZeroDepInsurance())==0 && mStrZeroDepInsurance == null) {
						al_Values.add("0");
						mStrZeroDepInsurance = "Zero Dep Insurance";
						mArrayListTypeCheck.add("Zero Dep Insurance");
						mArrayListTypeCheck_Duplicate.add("Zero Dep Insurance");
						LinearLayout linearlayout=setValues("Zero Dep Insurance","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Zero Dep Insurance");
						mArrayValues.add("Zero Dep Insurance");
						mArrayprices.add("0");
					}
					
					if (mArrayListAddItems.contains("Personal Insurance") && Float.parseFloat(mCarModelVariant.getPersonalInsurance())==0 && mStrpersonalInsurance == null) {
						al_Values.add("0");
						mStrpersonalInsurance = "Personal Insurance";
						mArrayListTypeCheck.add("Personal Insurance");
						mArrayListTypeCheck_Duplicate.add("Personal Insurance");
						LinearLayout linearlayout=setValues("Personal Insurance","0");
						mlyPriceLayout.addView(linearlayout);
						mArrayListValidation.add("Personal Insurance");
						mArrayValues.add("Personal Insurance");
						mArrayprices.add("0");
					}
					
					// Closed only after the ticked labels have been processed.
					mDialog_Addmore.dismiss();
				}else{
					
					Utility.showToastMessage(getActivity(), "Please Select At least One Component");
				}
				
			}
		});
	}
	/**
	 * Null guard for Personal Insurance, like the guard fields near the top of the class.
	 */
	private String mStrpersonalInsurance;

	/**
	 * Replaces any existing menu items with the landing screen menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}
	
	/**
	 * Turns the drawer indicator back on before the view goes away, undoing what onCreateView set.
	 */
	@Override
	public void onDestroyView() {
		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
		super.onDestroyView();
	}
	
	/**
	 * Root of the layout inflated in onCreateView.
	 */
	View rootView;
	
	/**
	 * Returns false with a toast when the discount is empty; otherwise sets netPrice and returns
	 * true. The text is parsed with Integer.parseInt, so it must be a whole number or the call
	 * throws NumberFormatException.
	 */
	private boolean isValidDiscount(){
		
		if(Utility.isValueNullOrEmpty(mEdtDiscount.getText().toString())){
			Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_discount));
			return false;
		}else{
			// Net price here is TotalPrice less the discount, as the watcher shows it: 560000.4
			// less 5000 gives 555000.4. An empty discount field blocks Proceed with a toast.
			netPrice = TotalPrice - Integer.parseInt(mEdtDiscount.getText().toString());
		}
		return true;
	}
}
