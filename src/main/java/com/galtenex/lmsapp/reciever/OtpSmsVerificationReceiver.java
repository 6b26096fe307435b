/*
 * Scans incoming SMS messages for the app's verification phrase and passes numeric codes to the
 * OtpCallBack given at construction. For each matching message, dots are removed, the body is
 * split on whitespace, and every all-digit token is handed to the callback, so it can fire more
 * than once for one message.
 */
package com.galtenex.lmsapp.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class OtpSmsVerificationReceiver extends BroadcastReceiver {

    private OtpCallBack otpCallBack;

    public OtpSmsVerificationReceiver(OtpCallBack otpCallBack){
        this.otpCallBack = otpCallBack;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A multipart SMS arrives as several PDUs, and each is checked on its own.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String message = smsMessage.getDisplayMessageBody();
                    if (message.contains("Verification Code to complete LMS App")) {
                        // Dropping dots lets a code that ends a sentence match, for example
                        // "4821." becomes "4821".
                        message = message.replace(".", "");
                        String[] messageParts = message.split("\\s+");
                        for (int j = 0; j < messageParts.length; j++) {
                            // The whole token must be digits, so "OTP:4821" would not match while
                            // "4821" would.
                            if (messageParts[j].trim().matches("[0-9]+")) {
                                String OTP = messageParts[j].trim();
                                otpCallBack.onReceiveOtp(OTP);
                            }
                        }
                    }
                }
            }
        }
    }

    public interface OtpCallBack{
        void onReceiveOtp(String otp);
    }
}
