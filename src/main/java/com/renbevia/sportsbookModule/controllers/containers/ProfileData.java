/*
 * Keeps the user's profile list, treats its first element as the current profile, and pushes that
 * profile's currency and unread count into DataController and ViewController.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;

import java.util.ArrayList;

public class ProfileData {
    private ArrayList<UserProfileGlobal> userProfileGlobalList;
    private RegistrationUserProfile userProfileSettings;

    public void updateProfileViews() {
        // With no current profile, the currency falls back to the default and the unread count to
        // zero; the bonus and wallet views are refreshed only when a profile exists.
        if (getUserProfileGlobal() != null) {
            DataController.getInstance().setCurrencyName(getUserProfileGlobal().getCurrencyName());
            ViewController.getViewController().setUnreadMsgCount(getUserProfileGlobal().getUnreadCount());
            ViewController.getViewController().setBonusAccountView();
            ViewController.getViewController().setInWalletActivity();
        } else {
            DataController.getInstance().setCurrencyName(DataController.getInstance().getDefaultCurrencyName());
            ViewController.getViewController().setUnreadMsgCount(0);
        }

    }

    public UserProfileGlobal getUserProfileGlobal() {
        try {
            // A null list throws NullPointerException and an empty one IndexOutOfBoundsException;
            // both are caught, so either case returns null.
            return userProfileGlobalList.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public void setUserProfileGlobal(UserProfileGlobal userProfileGlobal) {
        if (userProfileGlobalList == null) userProfileGlobalList = new ArrayList<>();
        // Inserts at index 0, so the newest profile becomes current: with [A], setting B gives [B,
        // A]; the views are not refreshed here.
        userProfileGlobalList.add(0, userProfileGlobal);
    }

    public ArrayList<UserProfileGlobal> getUserProfileGlobalList() {
        return userProfileGlobalList;
    }

    public void setUserProfileGlobalList(ArrayList<UserProfileGlobal> userProfileGlobal) {
        // Stores the given list itself and refreshes the views at once; a null or empty list
        // resets the currency and the unread count.
        this.userProfileGlobalList = userProfileGlobal;
        updateProfileViews();
    }
}
