/*
 * Shared setup for the BaZi tests. login creates an account and stores it as the app's login, and
 * person attaches saved persons to that account. post sends a form as that account straight to the
 * backend and returns the raw reply, so a test can seed data or call an API without going through
 * a screen. confirmDialog and text read or press views on the screen shown.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.app.yz.BZProject.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.AppDriver;
import standin.Backend;

/** What the BaZi tests set up: a logged-in account, its persons, and a test's own posts to the backend. */
public class BaziFixture {

    /** A logged-in account whose personal info is written, with the roots the config reply gives. */
    public static Backend.Account login(Backend backend, String mobile) {
        // Creates the account with password "secret" and true as the third argument.
        Backend.Account account = backend.createAccount(mobile, "secret", true);
        account.sex = "1";
        // The birthday uses the "yyyy-MM-dd HH:mm:ss" form, and the chart tests expect to see it
        // as 1990-05-20 08h.
        account.birthday = "1990-05-20 08:00:00";
        account.birthdayType = "1";
        // Stores the login in the app so the screens open already signed in as this account.
        AppDriver.storeLogin(account);
        return account;
    }

    /** A person the account keeps, as the guide form enters it ("type" "1" solar). */
    public static Backend.Person person(Backend.Account account, String id, String name, String sex, String birthday) {
        Backend.Person person = new Backend.Person();
        person.id = id;
        person.username = name;
        person.sex = sex;
        person.birthday = birthday;
        person.type = "1";
        // The person is added to the account's own list, so a list read later includes it.
        account.persons.add(person);
        return person;
    }

    /** A test's own post to the backend as the account; answers the reply text. */
    public static String post(Backend backend, Backend.Account account, String path, String... keyValues) throws Exception {
        // Every post starts with the account's uid and sessionid. Those two, and the keys, are
        // sent without URL encoding.
        StringBuilder form = new StringBuilder("uid=" + account.uid + "&sessionid=" + account.sessionid);
        // keyValues must alternate key and value; an odd count makes the last key read past the
        // end of the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Each value is URL-encoded as UTF-8, so Chinese names and the space in a date survive
            // the form.
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The path is appended to the root with no separator, so callers pass it without a leading
        // slash, as in "api/reckonlist".
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.root() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the output stream completes the request body before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status. The \A delimiter returns the whole body
        // as one token, and an empty body throws NoSuchElementException.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Presses the confirm button of the dialog on top (CommonDialog's tv_done). */
    public static void confirmDialog() {
        // If no dialog has been shown, the latest is null and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_done).performClick();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Assumes the view with this id is a TextView; any other view fails the cast.
        return ((android.widget.TextView) view).getText().toString();
    }
}
