package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.LeadFavoriteModel;
import com.galtenex.lmsapp.model.LeadHotScoreModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    LeadListModel leadDetails;
    private String lastCheckedSlot, tdInventoryId, featureType;

    private ImageView hotLead, warmLead, coldLead;

    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;

    private Dialog tdSelectSlotDialog;

    // Slot selection state
    private boolean isFirstDaySlotOne, isSecondDaySlotOne, isThirdDaySlotOne, isFourthDaySlotOne;
    private boolean isFirstDaySlotTwo, isSecondDaySlotTwo, isThirdDaySlotTwo, isFourthDaySlotTwo;
    private boolean isFirstDaySlotThree, isSecondDaySlotThree, isThirdDaySlotThree, isFourthDaySlotThree;
    private boolean isFirstDaySlotFour, isSecondDaySlotFour, isThirdDaySlotFour, isFourthDaySlotFour;
    private boolean isFirstDaySlotFive, isSecondDaySlotFive, isThirdDaySlotFive, isFourthDaySlotFive;

    // Slot availability
    private boolean isFirstDaySlotOneAvlbl, isSecondDaySlotOneAvlbl, isThirdDaySlotOneAvlbl, isFourthDaySlotOneAvlbl;
    private boolean isFirstDaySlotTwoAvlbl, isSecondDaySlotTwoAvlbl, isThirdDaySlotTwoAvlbl, isFourthDaySlotTwoAvlbl;
    private boolean isFirstDaySlotThreeAvlbl, isSecondDaySlotThreeAvlbl, isThirdDaySlotThreeAvlbl, isFourthDaySlotThreeAvlbl;
    private boolean isFirstDaySlotFourAvlbl, isSecondDaySlotFourAvlbl, isThirdDaySlotFourAvlbl, isFourthDaySlotFourAvlbl;
    private boolean isFirstDaySlotFiveAvlbl, isSecondDaySlotFiveAvlbl, isThirdDaySlotFiveAvlbl, isFourthDaySlotFiveAvlbl;

    private RelativeLayout day_one_slot_one, day_two_slot_one, day_three_slot_one, day_four_slot_one;
    private RelativeLayout day_one_slot_two, day_two_slot_two, day_three_slot_two, day_four_slot_two;
    private RelativeLayout day_one_slot_three, day_two_slot_three, day_three_slot_three, day_four_slot_three;
    private RelativeLayout day_one_slot_four, day_two_slot_four, day_three_slot_four, day_four_slot_four;
    private RelativeLayout day_one_slot_five, day_two_slot_five, day_three_slot_five, day_four_slot_five;

    private ImageView img_day_one_slot_one, img_day_one_slot_two, img_day_one_slot_three, img_day_one_slot_four, img_day_one_slot_five;
    private ImageView img_day_two_slot_one, img_day_two_slot_two, img_day_two_slot_three, img_day_two_slot_four, img_day_two_slot_five;
    private ImageView img_day_three_slot_one, img_day_three_slot_two, img_day_three_slot_three, img_day_three_slot_four, img_day_three_slot_five;
    private ImageView img_day_four_slot_one, img_day_four_slot_two, img_day_four_slot_three, img_day_four_slot_four, img_day_four_slot_five;

    private TextView txtDay4, txtDayToday, txtDayTomorrow, txtDayAfterTomorrow,
            txtDate4, txtDateToday, txtDateTomorrow, txtDateAfterTomorrow;
    private View mEditLeadInfo;
    private ImageView mFavouriteImg;
    private RelativeLayout mLlyTDSlot;
    private RelativeLayout rl_service_cost_car_info;
    private Animation shake;
    private DatabaseHandler db;
    private boolean isCallActive, isNewLead;
    private TextView txtClickHere, txtSelectedDate;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cold:
                coldLead.setImageResource(R.drawable.cold_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "2", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Cold", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Cold Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });

                break;


            case R.id.editLeadPhone:
                sendAnalyticsEvent("Call Button", "Lead Detail Phone", isNewLead ? "New Lead" : "Due lead");
                callPermissionCheck();
                break;

            case R.id.favourite:
                if (leadDetails != null && leadDetails.get_favourite() != null && leadDetails.get_favourite().equalsIgnoreCase("true")) {
                    leadDetails.set_favourite("false");
                    mFavouriteImg.setImageResource(R.drawable.heart);
                    mFavouriteImg.startAnimation(shake);
                    showFavouriteToastMessage(getActivity().getString(R.string.favourite_removed));
                    new LeadServerUtility().updateLeadFavoriteStatus(String.valueOf(leadDetails.get_lmsKey()), "false", new IServiceCallBack<LeadFavoriteModel>() {
                        @Override
                        public void onSuccess(LeadFavoriteModel model) {
                            if (model.getSuccess()) {
                                int dbupdate = db.UpdateLeadToFavourite("false", leadDetails.get_id());
                                if (dbupdate == 1) {
                                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Removed));
                                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Removed));
                                }
                            }
                        }

                        @Override
                        public void onFailure(ServerError error) {
                            sendAnalyticsEvent("markLeadAsFavourite&isFavourite=0Failure");
                            Log.e("Failure--->>", "failed to update");
                        }
                    });
                } else {
                    mFavouriteImg.setImageResource(R.drawable.heart_fill);
                    mFavouriteImg.startAnimation(shake);
                    leadDetails.set_favourite("true");
                    showFavouriteToastMessage(getActivity().getString(R.string.favourite_added));
                    new LeadServerUtility().updateLeadFavoriteStatus(String.valueOf(leadDetails.get_lmsKey()), "true", new IServiceCallBack<LeadFavoriteModel>() {
                        @Override
                        public void onSuccess(LeadFavoriteModel model) {
                            if (model.getSuccess()) {
                                int dbupdate = db.UpdateLeadToFavourite("true", leadDetails.get_id());
                                if (dbupdate == 1) {
                                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Added));
                                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Added));
                                }
                            }
                        }

                        @Override
                        public void onFailure(ServerError error) {
                            sendAnalyticsEvent("markLeadAsFavourite&isFavourite=1Failure");
                        }
                    });
                }
                featureType = "31";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                break;

            case R.id.hot:

                hotLead.setImageResource(R.drawable.hot_selected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
                hotLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "1", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Hot", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Hot Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });


                break;

            case R.id.img_back_btn:
                tdSelectSlotDialog.dismiss();
                break;

            case R.id.img_whatsapp:
                if (getActivity() != null
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "channelId"))
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "emailId"))
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "password"))) {
                    String credentials = Utility.getSharedPrefStringData(getActivity(), "emailId") + ":"
                            + Utility.getSharedPrefStringData(getActivity(), "password");
                    byte[] credentialBytes = new byte[0];
                    try {
                        credentialBytes = credentials.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String loginToken = Base64.encodeToString(credentialBytes, Base64.DEFAULT);
                    Bundle bundle = new Bundle();
                    String url = "https://chat-staging.example/chat-widget?ph=91"
                            + leadDetails.get_contactNumber() + "&cid="
                            + Utility.getSharedPrefStringData(getActivity(), "channelId") + "&logintoken=" + loginToken
                            + "&email=" + Utility.getSharedPrefStringData(getActivity(), "emailId") + "&hideHeader=1";
                    bundle.putString("url", url);
                    bundle.putString("title", !TextUtils.isEmpty(leadDetails.get_name()) ? leadDetails.get_name() : "");
                    Utility.navigateFragment(new WebViewFragment(), "WebViewFragment", bundle, getActivity());
                } else {
                    whatsAppAction();
                }
                break;

            case R.id.mLlyTDSlot:
                openDseTestDriveDetailFragment();
                break;

            case R.id.rl_call_button:
                // Ignore repeated taps until the fragment resumes
                if (!isCallActive) {
                    isCallActive = true;
                    sendAnalyticsEvent("Call Button", "Lead Detail", isNewLead ? "New Lead" : "Due lead");
                    callPermissionCheck();
                }
                break;

            case R.id.rl_dcp_call_button:
                sendAnalyticsEvent("Call Button", "Lead Detail", isNewLead ? "New Lead" : "Due lead");
                dcpApiCall();
                break;

            case R.id.rl_service_cost_car_info: {
                Bundle bundle = new Bundle();
                bundle.putString("brandSlug", leadDetails.getBrandName());
                bundle.putString("modelSlug", leadDetails.get_carModelInterestedIn());
                Utility.navigateFragment(new ServiceCostFragment(), "ServiceCostFragment", bundle, getActivity());
                break;
            }

            case R.id.rl_update_button:
                updateLead();
                break;

            case R.id.tv_edit_lead_info:
                // Disabled briefly to prevent double taps
                mEditLeadInfo.setEnabled(false);
                leadInfoDetails();
                featureType = "29";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Info));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Info));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEditLeadInfo.setEnabled(true);
                    }
                }, 500L);
                break;

            case R.id.txtClickHere:
                showPreferredSlotUnavailableDialog();
                tdSelectSlotDialog.dismiss();
                break;

            case R.id.warm:
                warmLead.setImageResource(R.drawable.warm_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
                warmLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "3", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Warm", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Warm Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });
                break;

            case R.id.btn_select_slot:
                if (tdInventoryId == null) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
                } else {
                    setTDDateAndTime();
                }
                break;

            case R.id.day_four_slot_five:
                if (!isFourthDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFive) {
                    img_day_four_slot_five.setVisibility(View.VISIBLE);
                    isFourthDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S5";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_four_slot_five.setVisibility(View.GONE);
                    isFourthDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot5InventoryId();
                break;

            case R.id.day_four_slot_four:
                if (!isFourthDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFour) {
                    img_day_four_slot_four.setVisibility(View.VISIBLE);
                    isFourthDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S4";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_four_slot_four.setVisibility(View.GONE);
                    isFourthDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot4InventoryId();
                break;

            case R.id.day_four_slot_one:
                if (!isFourthDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotOne) {
                    img_day_four_slot_one.setVisibility(View.VISIBLE);
                    isFourthDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S1";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_four_slot_one.setVisibility(View.GONE);
                    isFourthDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot1InventoryId();
                break;

            case R.id.day_four_slot_three:
                if (!isFourthDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotThree) {
                    img_day_four_slot_three.setVisibility(View.VISIBLE);
                    isFourthDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S3";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_four_slot_three.setVisibility(View.GONE);
                    isFourthDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot3InventoryId();
                break;

            case R.id.day_four_slot_two:
                if (!isFourthDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotTwo) {
                    img_day_four_slot_two.setVisibility(View.VISIBLE);
                    isFourthDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S2";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_four_slot_two.setVisibility(View.GONE);
                    isFourthDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot2InventoryId();
                break;

            // Today's slots can only be booked before the slot's start hour
            case R.id.day_one_slot_five:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
                    if (!isFirstDaySlotFiveAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFive) {
                        img_day_one_slot_five.setVisibility(View.VISIBLE);
                        isFirstDaySlotFive = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S5";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 05:00 PM" + getString(R.string.tab) + "Slot 5");
                    } else {
                        img_day_one_slot_five.setVisibility(View.GONE);
                        isFirstDaySlotFive = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot5InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_four:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) {
                    if (!isFirstDaySlotFourAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFour) {
                        img_day_one_slot_four.setVisibility(View.VISIBLE);
                        isFirstDaySlotFour = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S4";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 03:00 PM" + getString(R.string.tab) + "Slot 4");
                    } else {
                        img_day_one_slot_four.setVisibility(View.GONE);
                        isFirstDaySlotFour = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot4InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_one:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9) {
                    if (!isFirstDaySlotOneAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotOne) {
                        img_day_one_slot_one.setVisibility(View.VISIBLE);
                        isFirstDaySlotOne = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S1";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 09:00 AM" + getString(R.string.tab) + "Slot 1");
                    } else {
                        img_day_one_slot_one.setVisibility(View.GONE);
                        isFirstDaySlotOne = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot1InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_three:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13) {
                    if (!isFirstDaySlotThreeAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotThree) {
                        img_day_one_slot_three.setVisibility(View.VISIBLE);
                        isFirstDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S3";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 01:00 PM" + getString(R.string.tab) + "Slot 3");
                    } else {
                        img_day_one_slot_three.setVisibility(View.GONE);
                        isFirstDaySlotThree = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot3InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_two:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11) {
                    if (!isFirstDaySlotTwoAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotTwo) {
                        img_day_one_slot_two.setVisibility(View.VISIBLE);
                        isFirstDaySlotTwo = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S2";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 11:00 AM" + getString(R.string.tab) + "Slot 2");
                    } else {
                        img_day_one_slot_two.setVisibility(View.GONE);
                        isFirstDaySlotTwo = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot2InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_three_slot_five:
                if (!isThirdDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFive) {
                    img_day_three_slot_five.setVisibility(View.VISIBLE);
                    isThirdDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S5";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_three_slot_five.setVisibility(View.GONE);
                    isThirdDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot5InventoryId();
                break;

            case R.id.day_three_slot_four:
                if (!isThirdDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFour) {
                    img_day_three_slot_four.setVisibility(View.VISIBLE);
                    isThirdDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S4";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_three_slot_four.setVisibility(View.GONE);
                    isThirdDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot4InventoryId();
                break;

            case R.id.day_three_slot_one:
                if (!isThirdDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotOne) {
                    img_day_three_slot_one.setVisibility(View.VISIBLE);
                    isThirdDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S1";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_three_slot_one.setVisibility(View.GONE);
                    isThirdDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot1InventoryId();
                break;

            case R.id.day_three_slot_three:
                if (!isThirdDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotThree) {
                    img_day_three_slot_three.setVisibility(View.VISIBLE);
                    isThirdDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S3";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_three_slot_three.setVisibility(View.GONE);
                    isThirdDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot3InventoryId();
                break;

            case R.id.day_three_slot_two:
                if (!isThirdDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotTwo) {
                    img_day_three_slot_two.setVisibility(View.VISIBLE);
                    isThirdDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S2";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_three_slot_two.setVisibility(View.GONE);
                    isThirdDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot2InventoryId();
                break;

            case R.id.day_two_slot_five:
                if (!isSecondDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFive) {
                    img_day_two_slot_five.setVisibility(View.VISIBLE);
                    isSecondDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S5";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_two_slot_five.setVisibility(View.GONE);
                    isSecondDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot5InventoryId();
                break;

            case R.id.day_two_slot_four:
                if (!isSecondDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFour) {
                    img_day_two_slot_four.setVisibility(View.VISIBLE);
                    isSecondDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S4";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_two_slot_four.setVisibility(View.GONE);
                    isSecondDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot4InventoryId();
                break;

            case R.id.day_two_slot_one:
                if (!isSecondDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotOne) {
                    img_day_two_slot_one.setVisibility(View.VISIBLE);
                    isSecondDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S1";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_two_slot_one.setVisibility(View.GONE);
                    isSecondDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot1InventoryId();
                break;

            case R.id.day_two_slot_three:
                if (!isSecondDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotThree) {
                    img_day_two_slot_three.setVisibility(View.VISIBLE);
                    isSecondDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S3";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_two_slot_three.setVisibility(View.GONE);
                    isSecondDaySlotThree = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot3InventoryId();
                break;

            case R.id.day_two_slot_two:
                if (!isSecondDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotTwo) {
                    img_day_two_slot_two.setVisibility(View.VISIBLE);
                    isSecondDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S2";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_two_slot_two.setVisibility(View.GONE);
                    isSecondDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot2InventoryId();
                break;

            default:
                break;
        }
    }
}
