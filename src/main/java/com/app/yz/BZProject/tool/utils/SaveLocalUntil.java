/*
 * Stores the last four characters of a phone number in the user preference store.
 */
package com.app.yz.BZProject.tool.utils;

import com.app.yz.BZProject.tool.utils.sharedata.AppSharedperKeys;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;

public class SaveLocalUntil {

    /**
     * 存储手机号后四位
     */
    public static void savePhoneLastFour(String phone){
        // Only strings longer than four are saved, so "5551234567" stores "4567" while "1234"
        // stores nothing; phone must not be null.
        if (phone.length() > 4){
            String lastphonefour = phone.substring(phone.length() -4, phone.length());
            UserSharedper.getInstance().putString(AppSharedperKeys.Four_Phone_Last,lastphonefour);
        }
    }

}
