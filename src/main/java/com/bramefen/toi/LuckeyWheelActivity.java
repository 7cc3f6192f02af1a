/*
 * Runs a prize wheel screen: it fills a LuckyWheelView with twelve fixed slots, spins it to a
 * random index when the play button is pressed, and reports the index the wheel returns as a win
 * or a loss. Three AsyncTask subclasses do the network work, each POSTing JSON fields encoded by
 * ApiClient.getPostDataString on a background thread and handling the reply on the UI thread.
 * FetchAdsTask runs once at creation to configure the ads. The spin callback stores an amount in
 * earnedAmount and starts SubmitWinTask or SubmitRejectTask, whose replies open a non-cancelable
 * popup that leads to GameOptionActivity.
 */
package com.bramefen.toi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * URLs, ad views and the interstitial are all set up in onCreate, and the inner tasks read these
 * fields, so a task must only start after onCreate has set them.
 */
public class LuckeyWheelActivity extends AppCompatActivity {

    /**
     * pickRandomIndex draws a position below this list's size, so the twelve entries give indices
     * 0 to 11; adding or removing entries changes which indices a spin can target.
     */
    List<LuckyItem> wheelItems = new ArrayList<>();
    /**
     * Written by both submit tasks on the UI thread from the server's status field; which popup
     * appears depends on its exact value.
     */
    private String resultStatus;
    /**
     * Overwritten only when a reply contains a message key, so a reply without one leaves the
     * previous reply's message in place for the invalid-user check.
     */
    private String resultMessage;
    /**
     * Set by the spin callback on the UI thread just before a submit task starts; SubmitWinTask
     * sends it from its background thread and shows it in the success popup.
     */
    private String earnedAmount;
    /**
     * Both URLs are filled from the native methods in onCreate; a task started before that would
     * build a URL from null and end in its exception branch.
     */
    private String gameListUrl;
    private String adsUrl;
    private UserSession userSession;
    private String userId;
    private Button playButton;
    /**
     * Holds the ad list from the last ads reply that contained an Adlist array.
     */
    JSONArray adList = null;
    private String interstitialAdId;
    private String bannerAdId;
    private LinearLayout bannerContainer;
    /**
     * Both banner views are created in onCreate and get the same ad unit id, one view per
     * container.
     */
    com.google.android.gms.ads.AdView bannerAdView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private LinearLayout bannerContainer2;
    com.google.android.gms.ads.AdView bannerAdView2;
    private SweetAlertDialog loadingDialog;
    private RelativeLayout rootLayout;
    static {
        // Loaded in the static initializer so the native URL methods are bound before onCreate
        // first calls them; if the library is missing, class loading fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    // Endpoint URLs are supplied by the native library
    public native String UrlGamelist();
    public native String UrlAds();
    /**
     * Returns true when an active network is connected or still connecting, so true does not
     * guarantee a request will succeed; such failures surface through the tasks' exception branch.
     */
    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager
                = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    public void onBackPressed() {
        // Starts GameOptionActivity without calling super, so the default back handling that would
        // finish this activity is skipped and it stays on the back stack beneath the new screen.
        Intent intent = new Intent(this, GameOptionActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckey_wheel);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        userSession =new UserSession(this);
        userId = userSession.getUserId();
       final LuckyWheelView wheelView=(LuckyWheelView)findViewById(R.id.luckyWheel);
        loadingDialog = new SweetAlertDialog(LuckeyWheelActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        // The URLs must be read here, before FetchAdsTask starts below, because its background
        // step uses adsUrl.
        adsUrl = UrlAds();
        gameListUrl = UrlGamelist();
        bannerContainer = (LinearLayout) findViewById(R.id.adViewContainer);
        // The ad views are created before the ads request starts, since handleAdsResponse
        // configures and attaches these same objects when the reply arrives.
        bannerAdView = new com.google.android.gms.ads.AdView(this);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        bannerContainer2 = (LinearLayout) findViewById(R.id.adViewContainer2);
        bannerAdView2 = new com.google.android.gms.ads.AdView(this);
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // Twelve slots give indices 0 to 11. Labels repeat (three slots show 0) and the last three
        // share one icon and colour, so a slot's label does not identify its index; the payout for
        // each index is set in the selection callback below.
        LuckyItem item1 = new LuckyItem();
        item1.topText = "0";
        item1.icon = R.drawable.test1;
        item1.color = 0xFFFFF3E0;
        wheelItems.add(item1);

        LuckyItem item2 = new LuckyItem();
        item2.topText = "1";
        item2.icon = R.drawable.test2;
        item2.color = 0xFFFFE0B2;
        wheelItems.add(item2);

        LuckyItem item3 = new LuckyItem();
        item3.topText = "2";
        item3.icon = R.drawable.test3;
        item3.color = 0xFFFFCC80;
        wheelItems.add(item3);
        LuckyItem item4 = new LuckyItem();
        item4.topText = "3";
        item4.icon = R.drawable.test4;
        item4.color = 0xFFFFF3E0;
        wheelItems.add(item4);
        LuckyItem item5 = new LuckyItem();
        item5.topText = "0";
        item5.icon = R.drawable.test5;
        item5.color = 0xFFFFE0B2;
        wheelItems.add(item5);

        LuckyItem item6 = new LuckyItem();
        item6.topText = "4";
        item6.icon = R.drawable.test6;
        item6.color = 0xFFFFCC80;
        wheelItems.add(item6);
        LuckyItem item7 = new LuckyItem();
        item7.topText = "5";
        item7.icon = R.drawable.test7;
        item7.color = 0xFFFFF3E0;
        wheelItems.add(item7);

        LuckyItem item8 = new LuckyItem();
        item8.topText = "6";
        item8.icon = R.drawable.test8;
        item8.color = 0xFFFFE0B2;
        wheelItems.add(item8);

        LuckyItem item9 = new LuckyItem();
        item9.topText = "0";
        item9.icon = R.drawable.test9;
        item9.color = 0xFFFFCC80;
        wheelItems.add(item9);
        LuckyItem item10 = new LuckyItem();
        item10.topText = "7";
        item10.icon = R.drawable.test10;
        item10.color = 0xFFFFE0B2;
        wheelItems.add(item10);
        LuckyItem item11 = new LuckyItem();
        item11.topText = "8";
        item11.icon = R.drawable.test10;
        item11.color = 0xFFFFE0B2;
        wheelItems.add(item11);
        LuckyItem item12 = new LuckyItem();
        item12.topText = "9";
        item12.icon = R.drawable.test10;
        item12.color = 0xFFFFE0B2;
        wheelItems.add(item12);


        // The list must be in place before any spin, as the target from pickRandomIndex is a
        // position in it.
        wheelView.setData(wheelItems);
        wheelView.setRound(10);
        // Ads are requested only here; without a connection at creation, no ads load for the rest
        // of this screen's life.
        if (isNetworkAvailable()) {
            new FetchAdsTask().execute(new String[0]);
        } else {
            Toast.makeText(LuckeyWheelActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
        }
        playButton = (Button) findViewById(R.id.play);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press picks a fresh random index and spins to it; the payout is decided
                // only when the selection callback fires with the landed index.
                int index = pickRandomIndex();
                wheelView.startLuckyWheelWithTargetIndex(index);
            }
        });


        // Maps the reported index to an outcome. Indices 0, 1, 5 and 9 post a loss, 2 posts a win
        // of ApiClient.successEarning, and 3, 4, 6, 7, 8, 10, 11 and 12 post that base plus a
        // bonus that rises by 0.01 per step, from 0.01 at index 3 to 0.08 at index 12. Every
        // branch checks the network first; when it is down, only a toast is shown and nothing is
        // posted.
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                if(index==0){
                    if (isNetworkAvailable()) {
                        earnedAmount= ApiClient.failureEarning;
                        new SubmitRejectTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==1){
                    if (isNetworkAvailable()) {
                        earnedAmount= ApiClient.failureEarning;
                        new SubmitRejectTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==2){
                    if (isNetworkAvailable()) {
                        earnedAmount= ApiClient.successEarning;
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==3){
                    if (isNetworkAvailable()) {
                        // Bonus amounts need ApiClient.successEarning to be a numeric string, or
                        // parseDouble throws NumberFormatException here on the UI thread. The
                        // double sum can carry a long tail, so it is formatted to at most four
                        // decimals and parsed back: with a base of 0.05 the sum is
                        // 0.060000000000000005, formatting gives 0.06, and earnedAmount becomes
                        // "0.06".
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.01;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==4){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.02;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==5){
                    if (isNetworkAvailable()) {
                        earnedAmount= ApiClient.failureEarning;
                        new SubmitRejectTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                // Index 5 posts a loss, so bonuses follow the order of winning indices rather than
                // the index value: 0.03 here.
                if(index==6){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.03;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==7){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.04;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==8){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.05;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                // Index 9 is the last loss index; every higher index pays a bonus.
                if(index==9){
                    if (isNetworkAvailable()) {
                        earnedAmount= ApiClient.failureEarning;
                        new SubmitRejectTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==10){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.06;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                if(index==11){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.07;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }
                // Largest bonus, 0.08 over the base.
                if(index==12){
                    if (isNetworkAvailable()) {
                        double a=Double.parseDouble(ApiClient.successEarning);
                        double k=a+0.08;
                        double r = Double.parseDouble(new DecimalFormat("##.####").format(k));
                        earnedAmount = String.valueOf(r);
                        new SubmitWinTask().execute(new String[0]);
                    } else {
                        Toast.makeText(LuckeyWheelActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back key: it opens GameOptionActivity and
                // returns true to mark the event handled, while other items fall through to the
                // default.
                Intent intent = new Intent(this, GameOptionActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    private int pickRandomIndex() {
        Random rand = new Random();
        // nextInt(size) is uniform over 0 to size minus one, so with twelve items each index from
        // 0 to 11 has a one-in-twelve chance; an empty list would make nextInt throw
        // IllegalArgumentException.
        int randomIndex = rand.nextInt(wheelItems.size()) + 0;
        return randomIndex;
    }
    /**
     * Starts loading the interstitial with a default request; the listener that handleAdsResponse
     * attaches before calling this shows the ad.
     */
    private void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Raw AsyncTask, so parameters and results pass as Object and each step casts them:
     * doInBackground expects a String array and onPostExecute a String.
     */
    private class FetchAdsTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
        }
        /**
         * Returns the first line of the reply body, or "false : " plus the status code for a
         * non-200 reply, or "Exception: " plus the message when anything throws; the caller tells
         * these apart only by whether the text parses as JSON.
         */
        protected String requestAds(String... arg0) {
            String response = "";
            try {
                URL url = new URL(adsUrl);
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("AdsType", "");
                Log.e("params", jsonParam.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each wait up to 15 seconds before throwing, which lands in the
                // exception branch below.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body is written and closed before getResponseCode, which waits for the
                // server's status.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonParam));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // The loop breaks after its first pass, so only the first line is kept; a
                    // multi-line reply is cut to that line, and an empty body yields an empty
                    // string.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    response = new String("false : " + responseCode);
                }
            } catch (Exception e) {
                response = new String("Exception: " + e.getMessage());
            }
            return response;
        }
        /**
         * Sets up ads from each entry of the Adlist array; AdsType must match exactly, and entries
         * of other types are ignored. A reply that is not this JSON shape, including the "false :
         * " and "Exception: " strings, throws JSONException, which is only printed, so no ads
         * appear.
         */
        protected void handleAdsResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                adList = jsonObject.getJSONArray("Adlist");
                if (adList != null) {
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject c = adList.getJSONObject(i);
                        String adsType = c.getString("AdsType");
                        if (adsType.equals("Interstial")) {
                            String adId = c.getString("AdId");
                            // SysId is read but not kept; because getString throws when a key is
                            // absent, an entry without it stops processing of that entry and every
                            // later one.
                            c.getString("SysId");
                            interstitialAdId = adId;
                            // The unit id is set, then the listener, then the load, so the
                            // listener is in place when loading completes.
                            interstitialAd.setAdUnitId(interstitialAdId);
                            if (interstitialAdId != null) {
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // The ad is shown as soon as it loads, over this screen,
                                        // without waiting for any user action.
                                        if (interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        }
                                    }

                                });
                                requestInterstitialAd();
                            }
                        }
                        if (adsType.equals("Banner")) {
                            String adId = c.getString("AdId");
                            c.getString("SysId");
                            bannerAdId = adId;
                            // Size and unit id are set before loadAd, and the view is then
                            // attached to the first container so it is on screen when the ad
                            // arrives.
                            bannerAdView.setAdSize(AdSize.BANNER);
                            bannerAdView.setAdUnitId(bannerAdId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            if (bannerAdView.getAdSize() != null || bannerAdView.getAdUnitId() != null) {
                                bannerAdView.loadAd(adRequest);
                            }
                            bannerContainer.addView(bannerAdView);

                            // The second banner reuses the same unit id with its own request and
                            // goes into the second container.
                            bannerAdView2.setAdSize(AdSize.BANNER);
                            bannerAdView2.setAdUnitId(bannerAdId);
                            AdRequest adRequest2 = new AdRequest.Builder().build();
                            if (bannerAdView2.getAdSize() != null || bannerAdView2.getAdUnitId() != null) {
                                bannerAdView2.loadAd(adRequest2);
                            }
                            bannerContainer2.addView(bannerAdView2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Object doInBackground(Object[] arguments) {
            // The cast holds because onCreate passes a String array to execute, which arrives here
            // as that array; calling execute with no arguments would pass an Object array, and the
            // cast would throw ClassCastException.
            return requestAds((String[]) arguments);
        }
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so the handler may touch views; the result is always the
            // String built by requestAds.
            handleAdsResponse((String) result);
        }
    }
    /**
     * Reports a win for the current user and game with the amount in earnedAmount, then shows the
     * success popup.
     */
    private class SubmitWinTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Same request and reply handling as requestAds, but sent to the game list URL with the
         * user id, ApiClient.gameId, status Success and the earned amount.
         */
        protected String postWinRequest(String... arg0) {
            String response = "";
            try {
                URL url = new URL(gameListUrl);
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("uid", userId);
                jsonParam.put("GameId", ApiClient.gameId);
                jsonParam.put("status", "Success");
                // earnedAmount is read when this background step runs, not when the task was
                // started, so it carries whatever the field holds at that moment.
                jsonParam.put("Earning", earnedAmount);
                Log.e("params", jsonParam.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonParam));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    response = new String("false : " + responseCode);
                }
            } catch (Exception e) {
                response = new String("Exception: " + e.getMessage());
            }
            return response;
        }
        /**
         * Shows the popup only when status is exactly Success; a status starting with Fai together
         * with a message starting with InVa shows an invalid-user toast, and any other status
         * shows nothing. A reply without status, or one that is not JSON, throws JSONException,
         * which is only printed.
         */
        protected void handleWinResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                resultStatus = jsonObject.getString("status");
                if (jsonObject.has("message")) {
                    resultMessage = jsonObject.getString("message");
                }
                if (resultStatus.equals("Success")) {
                    LayoutInflater inflate = getLayoutInflater();
                    View popupView = inflate.inflate(R.layout.succes_popup, null);
                    Button popup_button = (Button) popupView.findViewById(R.id.btncontinue);
                    TextView text = (TextView) popupView.findViewById(R.id.txtmesage);
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(LuckeyWheelActivity.this);
                    alertadd.setView(popupView);
                    // Not cancelable, so the popup stays until its button is pressed.
                    alertadd.setCancelable(false);
                    final AlertDialog dialog = alertadd.create();
                    dialog.show();
                    text.setText(earnedAmount + " rs has been added to your wallet.");
                    popup_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Continue opens GameOptionActivity before dismissing the dialog; this
                            // activity is not finished.
                            Intent intent = new Intent(LuckeyWheelActivity.this, GameOptionActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                } else if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {
                    Toast.makeText(LuckeyWheelActivity.this, "Invalid Username.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Object doInBackground(Object[] arguments) {
            return postWinRequest((String[]) arguments);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleWinResponse((String) result);
        }
    }
    /**
     * Reports a loss through the same request flow as SubmitWinTask, but with status Reject and
     * ApiClient.failureEarning as the amount.
     */
    private class SubmitRejectTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String postRejectRequest(String... arg0) {
            String response = "";
            try {
                URL url = new URL(gameListUrl);
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("uid", userId);
                jsonParam.put("GameId", ApiClient.gameId);
                jsonParam.put("status", "Reject");
                jsonParam.put("Earning", ApiClient.failureEarning);
                Log.e("params", jsonParam.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonParam));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    response = new String("false : " + responseCode);
                }
            } catch (Exception e) {
                response = new String("Exception: " + e.getMessage());
            }
            return response;
        }
        /**
         * Mirrors handleWinResponse but shows the popup only for status exactly Reject; its
         * message names ApiClient.failureEarning as the amount deducted.
         */
        protected void handleRejectResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                resultStatus = jsonObject.getString("status");
                if (jsonObject.has("message")) {
                    resultMessage = jsonObject.getString("message");
                }
                if (resultStatus.equals("Reject")) {
                    LayoutInflater inflate = getLayoutInflater();
                    View popupView = inflate.inflate(R.layout.reject_popup, null);
                    Button popup_button = (Button) popupView.findViewById(R.id.btntryagain);
                    TextView text = (TextView) popupView.findViewById(R.id.txtmsg);
                    text.setText(ApiClient.failureEarning + " rs has been deduct from your wallet.");
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(LuckeyWheelActivity.this);
                    alertadd.setView(popupView);
                    alertadd.setCancelable(false);
                    final AlertDialog dialog = alertadd.create();
                    dialog.show();
                    popup_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Try again also leaves for GameOptionActivity instead of starting
                            // another spin here.
                            Intent intent = new Intent(LuckeyWheelActivity.this, GameOptionActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                } else if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {
                    Toast.makeText(LuckeyWheelActivity.this, "InValid UserName.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Object doInBackground(Object[] arguments) {
            return postRejectRequest((String[]) arguments);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleRejectResponse((String) result);
        }
    }
}
