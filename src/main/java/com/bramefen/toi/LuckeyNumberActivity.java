/*
 * Runs a guess-the-digit game: the player picks a number in a spinner and presses play, a single
 * ten-digit wheel spins at random, and the digit it stops on decides whether a win or a loss is
 * posted to the game server for the logged-in user. Control flows from the play button to
 * spinWheel, then through the wheel's scroll and change listeners into submitData, which compares
 * the wheel digit with chosenNumber and starts either CreditTask or DeductTask. Each task posts a
 * JSON payload on a background thread and, on the UI thread, shows a result dialog based on the
 * returned status. AdsFetchTask runs once from onCreate, fetches the ad list from a second URL,
 * and sets up banner and interstitial ads from it. Both server URLs come from native methods and
 * are read in onCreate before any task can run.
 */
package com.bramefen.toi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckeyNumberActivity extends AppCompatActivity {

    private RelativeLayout relativeContainer;
    /**
     * Digit last read from the wheel by wheelCheck; it is also mirrored into wheelNumberText.
     */
    int selectedWheelValue;
    private Button playButton;
    private TextView wheelNumberText, statusText;
    private Spinner numberSpinner;
    private SweetAlertDialog loadingDialog;
    private WheelVerticalView numberWheel;
    private UserSession session;
    /**
     * resultStatus and resultMessage are written by whichever of CreditTask or DeductTask
     * finishes; resultMessage keeps its earlier value when a later response has no message key.
     */
    private String userId, resultStatus, resultMessage, url, adUrl;
    private LinearLayout adContainer;
    private LinearLayout adContainer2;
    AdView bannerAdView;
    AdView bannerAdView2;
    private InterstitialAd mInterstitialAd;
    private String interstitialAdId;
    private String bannerAdId;
    /**
     * Filled in by AdsFetchTask.onPostExecute from the server's Adlist array.
     */
    JSONArray adList = null;



    /**
     * Both native methods return the server URL strings, and onCreate reads them before starting
     * any task.
     */
    public native String UrlGamelist();
    public native String UrlAds();
    static {
        // Runs when the class is initialised, so the native methods are bound before onCreate
        // calls them.
        System.loadLibrary("native-lib");
    }

    // scrolling flag
    private boolean scrolling = false;

    // scrolling listener
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
            // While this flag is true, changedListener skips its result check, so one spin is
            // judged once, at the end of the scroll.
            scrolling = true;
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            scrolling = false;
            // Scroll end is the point where a spin is judged; the wheel's current item here is the
            // final digit.
            submitData();
        }
    };

    /**
     * Reads the digit from the passw_1 wheel regardless of id, shows it, and returns whether the
     * wheel named by id sits on val; matchesWheel passes the same wheel, so both reads agree.
     */
    private boolean wheelCheck(int id, int val) {

        selectedWheelValue = findWheel(R.id.passw_1).getCurrentItem();
        wheelNumberText.setText(Integer.toString(selectedWheelValue));

        return !(findWheel(id).getCurrentItem() != val);
    }

    // wheel changed listener
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // Covers item changes that happen outside a scroll; inside one, onScrollingFinished
            // does the check instead.
            if (!scrolling) {
                submitData();
            }
        }
    };

    private void spinWheel(int wheelIndex) {
        AbstractWheel wheel = findWheel(wheelIndex);
        // Math.random() * 200 truncates to 0..199, so the step count falls in -25..174, which
        // allows both directions. On this cyclic ten-item wheel, a move of 27 from digit 3 lands
        // on 0, and -25 from 3 lands on 8.
        int newval = (int) (Math.random() * 200) - 25;
        // The second argument is the scroll duration of 5000 milliseconds; the result is checked
        // only when this scroll finishes.
        wheel.scroll(newval, 5000);
    }

    /**
     * Prepares a wheel showing digits 0 to 9 with a random starting digit.
     */
    private void setupWheel(int wheelIndex) {
        AbstractWheel wheel = findWheel(wheelIndex);
        wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 9));
        int initialVal = (int) (Math.random() * 10);
        // The start digit is set before the listeners are attached, so this initial change does
        // not trigger submitData.
        wheel.setCurrentItem(initialVal);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        // Cyclic mode lets the negative or large step counts from spinWheel wrap around instead of
        // stopping at 0 or 9.
        wheel.setCyclic(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());

    }

    private AbstractWheel findWheel(int wheelIndex) {
        return (AbstractWheel) findViewById(wheelIndex);
    }

    /**
     * True when the passw_1 wheel shows exactly value; for example, chosenNumber 4 and wheel digit
     * 4 gives true, and a wheel digit of 5 gives false.
     */
    private boolean matchesWheel(int value) {
        return wheelCheck(R.id.passw_1, value);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is connecting also counts as available here, so a request can still fail
        // later, and the tasks report that as an "Exception:" string.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckey_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The URLs are stored in fields because the background tasks read them later, off the UI
        // thread.
        url = UrlGamelist();
        adUrl = UrlAds();

        playButton = (Button) findViewById(R.id.btn_play);
        wheelNumberText = (TextView) findViewById(R.id.abc);
        statusText = (TextView) findViewById(R.id.pwd_status);
        numberSpinner = (Spinner) findViewById(R.id.spinner);
        // setupWheel must run before the result listeners can fire, and it runs here before any
        // spin is possible.
        setupWheel(R.id.passw_1);
        numberSpinner.setOnItemSelectedListener(new MyOnItemSelectedListener());

        numberWheel = (WheelVerticalView) findViewById(R.id.passw_1);
        // The wheel is disabled so it is not meant to be dragged by hand; it moves through
        // spinWheel from the play button.
        numberWheel.setEnabled(false);

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        session = new UserSession(this);

        // userId is sent as uid in both result requests.
        userId = session.getUserId();

        //  AdMob Ads

        adContainer = (LinearLayout) findViewById(R.id.adViewContainer);
        // Both banner views are created empty here and only get a size and unit id once the ad
        // list arrives.
        bannerAdView = new AdView(this);
        relativeContainer = (RelativeLayout) findViewById(R.id.relativeLayout2);
        adContainer2 = (LinearLayout) findViewById(R.id.adViewContainer2);
        bannerAdView2 = new AdView(this);
        // The interstitial gets its unit id and listener only if the ad list contains an
        // interstitial entry.
        mInterstitialAd = new InterstitialAd(this);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The spin starts first, and the spinner value below is read in the same click,
                // well before the 5000 ms scroll ends and submitData compares the two.
                spinWheel(R.id.passw_1);

                // Spinner items must be numeric text, otherwise parseInt throws
                // NumberFormatException.
                chosenNumber = Integer.parseInt(String.valueOf(numberSpinner.getSelectedItem()));


            }
        });


        // Ads are requested once per activity creation, and only when a network looks available.
        if (isNetworkAvailable()) {
            new AdsFetchTask().execute(new String[0]);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Keeps chosenNumber in step with the spinner, so a changed selection is used at the next
     * check.
     */
    private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Uses the spinner's current item rather than pos; the parsing rule is the same as in
            // the play button handler.
            chosenNumber = Integer.parseInt(String.valueOf(numberSpinner.getSelectedItem()));

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Fetches the ad configuration; doInBackground does the network I/O, and onPostExecute touches
     * views on the UI thread.
     */
    private class AdsFetchTask extends AsyncTask {



        /**
         * Returns the first line of the response body on HTTP 200, "false : <code>" for other
         * statuses, or "Exception: <message>" on any failure, and never throws.
         */
        protected String postRequest(String... params) {

            try {

                URL url = new URL(adUrl);

                //build your json here
                JSONObject jsonObject = new JSONObject();
                // The request asks with an empty AdsType value.
                jsonObject.put("AdsType", "");

                Log.e("params", jsonObject.toString());

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The form encoding is done by ApiClient.getPostDataString, so the body format
                // depends on that helper.
                writer.write(ApiClient.getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                os.close();

                // Calling getResponseCode is what sends the request and waits for the reply,
                // bounded by the 15 second timeouts set above.
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // The break keeps only the first line, so the server's JSON must arrive on a
                    // single line.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    in.close();

                    return sb.toString();
                } else {
                    return new String("false : " + responseCode);
                }

            } catch (Exception e) {

                return new String("Exception: " + e.getMessage());
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with new String[0], so the cast to String[] holds at runtime.
            return postRequest((String[]) params);
        }

        @Override
        protected void onPreExecute() {


        }

        //this is to receive result of doInBackground
        @Override
        protected void onPostExecute(Object result) {

            String resultData = (String) result;
            try {

                // A "false :" or "Exception:" string is not JSON, so it lands in the JSONException
                // handler, and no ads are set up.
                JSONObject obj = new JSONObject(resultData);

                // getJSONArray throws if the Adlist key is missing or not an array, which also
                // ends in the catch block.
                adList = obj.getJSONArray("Adlist");
                if (adList != null) {
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject jsonObject = adList.getJSONObject(i);
                        String adsType = jsonObject.getString("AdsType");

                        // The type match is exact and case-sensitive against the spelling
                        // "Interstial".
                        if (adsType.equals("Interstial")) {
                            interstitialAdId = jsonObject.getString("AdId");
                            String SysId = jsonObject.getString("SysId");
                            mInterstitialAd.setAdUnitId(interstitialAdId);

                            // The listener shows the interstitial as soon as it finishes loading,
                            // so it appears without any user action.
                            if (interstitialAdId != null) {
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        }
                                    }
                                });
                                loadInterstitial();
                            }
                        }

                        //For Banner Ad's
                        if (adsType.equals("Banner")) {
                            // One Banner entry sets up both banner views with the same ad unit id.
                            bannerAdId = jsonObject.getString("AdId");
                            String SysId = jsonObject.getString("SysId");

                            bannerAdView.setAdSize(AdSize.BANNER);
                            bannerAdView.setAdUnitId(bannerAdId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The size was just set, so this condition is already met and the ad
                            // always loads.
                            if (bannerAdView.getAdSize() != null || bannerAdView.getAdUnitId() != null)
                                bannerAdView.loadAd(adRequest);
                            adContainer.addView(bannerAdView);


                            bannerAdView2.setAdSize(AdSize.BANNER);
                            bannerAdView2.setAdUnitId(bannerAdId);
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            if (bannerAdView2.getAdSize() != null || bannerAdView2.getAdUnitId() != null)
                                bannerAdView2.loadAd(adRequest1);
                            adContainer2.addView(bannerAdView2);

                        }


                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Reports a loss: it posts status Reject with ApiClient.failureEarning, then shows the outcome
     * the server returns.
     */
    private class DeductTask extends AsyncTask {

        protected String postRequest(String... params) {

            try {

                URL url = new URL(LuckeyNumberActivity.this.url);

                //build your json here
                JSONObject jsonObject = new JSONObject();
                // The payload pairs the user id and ApiClient.gameId with the outcome and amount;
                // CreditTask sends the same fields with Success values.
                jsonObject.put("uid", userId);
                jsonObject.put("GameId", ApiClient.gameId);
                jsonObject.put("status", "Reject");
                jsonObject.put("Earning", ApiClient.failureEarning);

                Log.e("params", jsonObject.toString());

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    in.close();

                    return sb.toString();
                } else {
                    return new String("false : " + responseCode);
                }

            } catch (Exception e) {

                return new String("Exception: " + e.getMessage());
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return postRequest((String[]) params);
        }

        //this is to receive result of doInBackground
        @Override
        protected void onPostExecute(Object result) {


            String resultData = (String) result;

            try {

                JSONObject obj = new JSONObject(resultData);
                // getString throws when status is missing, so a response without it shows nothing.
                resultStatus = obj.getString("status");
                if (obj.has("message")) {


                    resultMessage = obj.getString("message");
                }


                // A dialog appears only when the server echoes exactly "Reject".
                if (resultStatus.equals("Reject")) {

                    LayoutInflater inflater = getLayoutInflater();
                    final View popupView = inflater.inflate(R.layout.reject_popup, null);

                    Button btn_try = (Button) popupView.findViewById(R.id.btntryagain);

                    TextView txtMsg = (TextView) popupView.findViewById(R.id.txtmsg);
                    // The message shows the amount from ApiClient.failureEarning, not a value
                    // returned by the server.
                    txtMsg.setText(ApiClient.failureEarning + " rs has been deduct from your wallet.");

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LuckeyNumberActivity.this);
                    dialogBuilder.setView(popupView);
                    // Because the dialog cannot be cancelled, the try again button is the only way
                    // out, and it leads to GameOptionActivity.
                    dialogBuilder.setCancelable(false);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    btn_try.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent in = new Intent(LuckeyNumberActivity.this, GameOptionActivity.class);
                            startActivity(in);
                            dialog.dismiss();
                        }
                    });

                }

                // Prefix checks catch a failed status whose message marks the user as invalid; the
                // null check covers responses that never carried a message.
                if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {

                    Toast.makeText(LuckeyNumberActivity.this, "InValid UserName.", Toast.LENGTH_LONG).show();

                }


            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reports a win: it posts status Success with ApiClient.successEarning, then shows the outcome
     * the server returns.
     */
    private class CreditTask extends AsyncTask {
        protected String postRequest(String... params) {

            try {

                URL url = new URL(LuckeyNumberActivity.this.url);

                //build your json here
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", userId);
                jsonObject.put("GameId", ApiClient.gameId);
                jsonObject.put("status", "Success");
                jsonObject.put("Earning", ApiClient.successEarning);

                Log.e("params", jsonObject.toString());

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    in.close();

                    return sb.toString();
                } else {
                    return new String("false : " + responseCode);
                }

            } catch (Exception e) {

                return new String("Exception: " + e.getMessage());
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return postRequest((String[]) params);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        //this is to receive result of doInBackground
        @Override
        protected void onPostExecute(Object result) {


            String resultData = (String) result;

            try {

                JSONObject obj = new JSONObject(resultData);
                resultStatus = obj.getString("status");
                if (obj.has("message")) {

                    resultMessage = obj.getString("message");
                }
                // A win dialog appears only when the server echoes exactly "Success"; any other
                // status except the invalid-user case shows nothing.
                if (resultStatus.equals("Success")) {

                    LayoutInflater inflater = getLayoutInflater();
                    final View popupView = inflater.inflate(R.layout.succes_popup, null);

                    Button btn_continue = (Button) popupView.findViewById(R.id.btncontinue);
                    TextView mesg = (TextView) popupView.findViewById(R.id.txtmesage);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LuckeyNumberActivity.this);
                    dialogBuilder.setView(popupView);
                    dialogBuilder.setCancelable(false);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    // The text is set after show(); it still appears because it updates a view
                    // inside the dialog.
                    mesg.setText(ApiClient.successEarning + " rs has been added to your wallet.");

                    btn_continue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Continue starts a new instance of this activity for another round,
                            // with a new random wheel start and a new ad fetch.
                            Intent in = new Intent(LuckeyNumberActivity.this, LuckeyNumberActivity.class);
                            startActivity(in);
                            dialog.dismiss();
                        }
                    });

                }

                // Same invalid-user check as in DeductTask, with different capitalisation in the
                // toast text.
                if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {

                    Toast.makeText(LuckeyNumberActivity.this, "Invalid Username.", Toast.LENGTH_LONG).show();
                }


            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Called only after the interstitial's unit id and listener are set, so the listener's show()
     * runs once loading succeeds.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }
    /**
     * Set by the play button and the spinner listener; it stays 0 until one of them runs.
     */
    int chosenNumber;

    // credits the wallet when the wheel stops on the chosen number, otherwise deducts from it
    private void submitData() {

        // The wheel is read at the moment of the check, so the digit it has stopped on decides the
        // outcome.
        boolean matched = matchesWheel(chosenNumber);
        if (matched) {

            if (isNetworkAvailable()) {
                // Each check starts a new task, so every judged spin sends exactly one request
                // when online and none when offline.
                new CreditTask().execute(new String[0]);
            } else {
                Toast.makeText(LuckeyNumberActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
            }

        } else {

            if (isNetworkAvailable()) {
                new DeductTask().execute(new String[0]);
            } else {
                Toast.makeText(LuckeyNumberActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Back opens GameOptionActivity instead of calling super, so this activity is not finished
     * here.
     */
    @Override
    public void onBackPressed() {

        Intent in=new Intent(LuckeyNumberActivity.this,GameOptionActivity.class);
        startActivity(in);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow goes to the same screen as the back button.
        if (id == android.R.id.home) {
            Intent in = new Intent(LuckeyNumberActivity.this, GameOptionActivity.class);
            startActivity(in);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
