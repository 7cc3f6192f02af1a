/*
 * Runs a nine-cell board game with two marks, either against a computer opponent or as two players
 * sharing the device, and reports each decided round to a server. onCreate binds the views, builds
 * a GameBoard and hands control to resetBoard. From then on each cell's CellClickListener places
 * marks, asks the board for a result, updates the score counters and, on a decided round, starts
 * WinResultTask or LossResultTask. Those tasks POST to a URL taken from the native library and
 * show a popup whose button leads to GameOptionActivity. AdsLoadTask runs once at startup, fetches
 * an ad list and loads interstitial and banner ads from it, while the flags humanOpens, humanTurn,
 * vsComputer and roundOver carry the round state between resetBoard and the click handler.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class KingQueenActivity extends AppCompatActivity {
    /**
     * The three URL fields are filled from the native methods in onCreate and read by the
     * background tasks; resultStatus and resultMessage are written by the win and loss response
     * handlers.
     */
    private String userId, resultStatus, gameListUrl, clickDetailUrl, adsUrl, resultMessage;
    /**
     * Score counters live only as long as this activity instance; they persist across New Game
     * resets but start again at zero whenever onCreate runs.
     */
    private int humanWins = 0;
    private int ties = 0;
    private int androidWins = 0;

    /**
     * Flips on every resetBoard so the opening side alternates between rounds: true means the
     * session user (or player one) moves first in the next round.
     */
    private boolean humanOpens = true;
    /**
     * Chosen once from the "gameType" extra and kept by every later reset, because New Game and
     * the menu pass this value back into resetBoard.
     */
    private boolean vsComputer = false;
    /**
     * Used only in two-player mode to decide which mark the next click places; computer mode
     * ignores it.
     */
    private boolean humanTurn = true;
    /**
     * Set when a round is decided and cleared by resetBoard; while true, the click handler ignores
     * every cell.
     */
    private boolean roundOver = false;

    private UserSession playerSession;
    private GameBoard game;
    private Button[] cells;
    private Button newGameButton;
    private TextView information, humanScoreView, tiesView, androidScoreView, humanLabel, androidLabel;

    /**
     * Holds the last ad list parsed by handleAdList; nothing else reads it in this class.
     */
    JSONArray adList = null;

    /**
     * Each container receives one banner view when a "Banner" entry arrives; the two AdView fields
     * below are created empty in onCreate and configured only then.
     */
    private LinearLayout adContainer, adContainer2;
    AdView bannerAdView;
    AdView bannerAdView2;
    private InterstitialAd interstitialAd;
    /**
     * Ad unit ids copied from the server's ad list; both stay null when the list has no matching
     * entry.
     */
    private String interstitialAdId, bannerAdId;
    private ImageView firstImage, secondImage;
    private RelativeLayout gameLayout;


    //---------------- My Native Code -------------------
    public native String UrlAds();
    /**
     * The three native methods supply the endpoint URLs; they are called once in onCreate and
     * cached in fields.
     */
    public native String UrlClickDetail();
    public native String UrlGameList();
    static {
        // Runs when the class loads, so the native methods are bound before onCreate calls them;
        // without the library, those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Records the move on the board first, then updates the button, so the board and the view stay
     * in step; the mark is 'X' for the user or player one and the character '0' for the other
     * side.
     */
    private void placeMark(char mark, int position) {
        game.placeMark(mark, position);
        // Disabling the button is what stops a filled cell from being played again, since the
        // click handler checks isEnabled before acting.
        cells[position].setEnabled(false);
        if (mark == 'X') {
            cells[position].setBackgroundDrawable(getResources().getDrawable(R.drawable.king));
        } else {
            cells[position].setBackgroundDrawable(getResources().getDrawable(R.drawable.queen));
        }
    }

    /**
     * Starts a new round in the given mode: clears the board and every cell, sets the labels, and
     * decides who opens from humanOpens. In computer mode with humanOpens false, the computer
     * places its first mark here before the user can click. Example: onCreate calls this with
     * humanOpens true, so the user opens and the flag becomes false; pressing New Game then makes
     * the computer open and sets it back to true.
     */
    private void resetBoard(boolean vsComputer) {
        this.vsComputer = vsComputer;
        // The board must be cleared before the cells are re-enabled, or a stale board would reject
        // or misjudge the first moves.
        game.reset();
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText("");
            cells[i].setEnabled(true);
            // A fresh listener is attached on every reset; each one captures its own cell index.
            cells[i].setOnClickListener(new CellClickListener(i));
            cells[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.kingqueen_bg));
        }
        if (vsComputer) {
            humanLabel.setText(playerSession.getUserName() + " :");
            androidLabel.setText("System:");
            if (humanOpens) {
                information.setText(R.string.first_human);
                humanOpens = false;
            } else {
                information.setText(R.string.turn_computer);
                // The computer's opening move goes through placeMark, so its cell is disabled and
                // drawn just like a user move.
                int computerPosition = game.computerMove();
                placeMark('0', computerPosition);
                information.setText(R.string.turn_human);
                humanOpens = true;
            }
        } else {
            humanLabel.setText(playerSession.getUserName() + " :");
            androidLabel.setText("Player Two:");
            // In two-player mode both the opener and humanTurn are set here, so any humanTurn left
            // over from the last round's end is overwritten.
            if (humanOpens) {
                information.setText(playerSession.getUserName() + "'s Turn" );
                humanOpens = false;
                humanTurn = true;
            } else {
                information.setText(R.string.turn_player_two);
                humanOpens = true;
                humanTurn = false;
            }

        }

        // Cleared last so no click is accepted as part of the new round while the board is still
        // being prepared.
        roundOver = false;
    }

    /**
     * Must run after setContentView, since it looks up the button in the inflated layout; the
     * handler keeps the current mode.
     */
    public void setupNewGameButton() {
        newGameButton = (Button) findViewById(R.id.mNewGame);
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBoard(vsComputer);
            }
        });
    }

    /**
     * Replaces the default back behaviour: super is not called, so this activity is not finished
     * here and GameOptionActivity is started on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent o = new Intent(this, GameOptionActivity.class);
        startActivity(o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_queen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The native getters are called here, before any task can start, because every task reads
        // these fields.
        gameListUrl = UrlGameList();
        clickDetailUrl = UrlClickDetail();
        adsUrl = UrlAds();
//--------------------Ads---------------------------------
        adContainer = (LinearLayout) findViewById(R.id.adViewContainer);
        // The banner views and interstitial are created empty; their size and unit id are set only
        // after the ad list arrives.
        bannerAdView = new AdView(this);
        gameLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        adContainer2 = (LinearLayout) findViewById(R.id.adViewContainer2);
        bannerAdView2 = new AdView(this);
        interstitialAd = new InterstitialAd(this);
        firstImage = (ImageView)findViewById(R.id.imageView);
        secondImage = (ImageView)findViewById(R.id.imageView2);


        //  First Time Build Screen
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras; a missing "gameType" key reads as false, which
        // starts two-player mode.
        boolean gameType = b.getBoolean("gameType");

        //---------- session call --------------
        playerSession = new UserSession(this);
        userId = playerSession.getUserId();
        // The array length comes from GameBoard, while nine buttons are assigned below, so
        // cellCount must be at least nine.
        cells = new Button[GameBoard.cellCount()];
        cells[0] = (Button) findViewById(R.id.one);
        cells[1] = (Button) findViewById(R.id.two);
        cells[2] = (Button) findViewById(R.id.three);
        cells[3] = (Button) findViewById(R.id.four);
        cells[4] = (Button) findViewById(R.id.five);
        cells[5] = (Button) findViewById(R.id.six);
        cells[6] = (Button) findViewById(R.id.seven);
        cells[7] = (Button) findViewById(R.id.eight);
        cells[8] = (Button) findViewById(R.id.nine);
        // The information view is looked up after this call, which is fine because the button
        // handler only uses it later, on a click.
        setupNewGameButton();
        information = (TextView) findViewById(R.id.information);

        humanScoreView = (TextView) findViewById(R.id.humanCount);
        tiesView = (TextView) findViewById(R.id.tiesCount);
        androidScoreView = (TextView) findViewById(R.id.androidCount);
        humanLabel = (TextView) findViewById(R.id.human);
        androidLabel = (TextView) findViewById(R.id.android);
        // Shows the current counters, which are zero on a fresh instance.
        humanScoreView.setText(Integer.toString(humanWins));
        tiesView.setText(Integer.toString(ties));
        androidScoreView.setText(Integer.toString(androidWins));
        // The board, cells, labels, information view and session are all created above, and
        // resetBoard needs every one of them.
        game = new GameBoard();
        resetBoard(gameType);

        // Ads are requested only when a network is up; otherwise the user sees a toast and the
        // banners and interstitial stay unloaded.
        if (isNetworkAvailable()) {
            // The empty String array keeps the runtime type String[], which the cast in
            // doInBackground relies on.
            new AdsLoadTask().execute(new String[0]);
        } else {
            Toast.makeText(this,"No internet connection",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Initiate and inflate the Menu
        getMenuInflater().inflate(R.menu.menu_toegame, menu);
        return true;
    }

    /**
     * New Game restarts in the current mode, Exit finishes this activity, and the toolbar's home
     * arrow opens GameOptionActivity; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Menu Item is clicked and execute the appropiate method
        switch (item.getItemId()) {
            case R.id.newGame:
                resetBoard(vsComputer);
                break;
            case R.id.exitGame:
                finish();
                break;
        }
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, GameOptionActivity.class);
            startActivity(intent);
        }
        return true;
    }

    //-------------------------All Side Method ----------------------------------------

    private boolean isNetworkAvailable() {
        // Counts a network that is still connecting as available; with no active network the
        // result is false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Needs the interstitial's ad unit id to be set first, which handleAdList does just before
     * calling this.
     */
    private void loadInterstitialAd() {
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInterstitial);

    }

    //-------------------------------------------- Ads In Background Task--------------------------------------
    private class AdsLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread; its string result goes to onPostExecute on the UI thread,
            // where it is parsed.
            return postAdRequest((String[]) params);
        }

        /**
         * Returns either the first line of a 200 response, "false : " followed by the status code,
         * or "Exception: " with the message; only the first form can parse as JSON later.
         */
        protected String postAdRequest(String... arg0) {
            try {
                URL url = new URL(adsUrl);
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("AdsType", "");
                Log.e("params", jsonParam.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Each timeout is 15 seconds, so a stalled server can hold this task for about 30
                // seconds before the catch returns an error string.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is built by ApiClient from the JSON parameters, not sent as raw JSON.
                writer.write(ApiClient.getPostDataString(jsonParam));

                writer.flush();
                // The writer is closed before getResponseCode so the whole body is sent before the
                // response is read.
                writer.close();
                os.close();

                int status = conn.getResponseCode();
                String response = "";
                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = br.readLine();
                    // An empty 200 body leaves the response as an empty string, which later fails
                    // to parse as JSON.
                    if (line != null) {
                        sb.append(line);
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    // Example: a 500 reply yields "false : 500", which the JSONObject constructor
                    // rejects, so no ads load.
                    response = new String("false : " + status);
                }
                return response;
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            }

        }

        /**
         * Any JSONException, whether from an error string, a missing "Adlist" key or an entry
         * missing "AdsType", "AdId" or "SysId", ends the whole loop and is only printed, so later
         * entries are skipped.
         */
        protected void handleAdList(String result) {
            try {
                JSONObject jsonUrlResp = new JSONObject(result);
                // getJSONArray throws rather than returning null when the key is absent, so that
                // case goes to the catch.
                adList = jsonUrlResp.getJSONArray("Adlist");

                if(adList!=null) {
                    String AdsType;
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject listObj = adList.getJSONObject(i);
                        AdsType = listObj.getString("AdsType");
                        // Type names are matched exactly and are case-sensitive, so an entry with
                        // any other spelling is ignored.
                        if (AdsType.equals("Interstial")) {
                            String AdId = listObj.getString("AdId");
                            String SysId = listObj.getString("SysId");
                            interstitialAdId = AdId;
                            // The unit id is set before the listener and the load, since a load
                            // needs the id.
                            interstitialAd.setAdUnitId(interstitialAdId);
                            if (interstitialAdId != null) {
                                // The ad is shown as soon as it loads, so it appears over the game
                                // without any user action.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        }

                                    }
                                });

                                // Each matching entry triggers another load on the same
                                // interstitial with the latest id.
                                loadInterstitialAd();

                            }
                        }
                        if (AdsType.equals("Banner")) {
                            String AdId = listObj.getString("AdId");
                            String SysId = listObj.getString("SysId");
                            bannerAdId = AdId;
                            bannerAdView.setAdSize(AdSize.BANNER);
                            // Both banners use the same unit id and the fixed BANNER size; the
                            // size is set before the id.
                            bannerAdView.setAdUnitId(bannerAdId);
                            AdRequest bannerRequest = new AdRequest.Builder().build();
                            if (bannerAdView.getAdSize() != null || bannerAdView.getAdUnitId() != null) {
                                bannerAdView.loadAd(bannerRequest);
                            }
                            // The view is added to its container whether or not loading succeeds;
                            // an unloaded banner simply shows nothing.
                            adContainer.addView(bannerAdView);

                            bannerAdView2.setAdSize(AdSize.BANNER);
                            bannerAdView2.setAdUnitId(bannerAdId);
                            AdRequest bannerRequest2 = new AdRequest.Builder().build();
                            if (bannerAdView2.getAdSize() != null || bannerAdView2.getAdUnitId() != null) {
                                bannerAdView2.loadAd(bannerRequest2);
                            }
                            adContainer2.addView(bannerAdView2);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so view and ad calls in handleAdList are allowed here.
            handleAdList((String) result);
        }

    }

    //-------------------------------------------- User Win Background Task--------------------------------------
    private class WinResultTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Same String[] cast as in AdsLoadTask; execute is always called with new String[0] in
            // this class.
            return postWinResult((String[]) params);
        }

        protected String postWinResult(String... arg0) {
            try {
                // Win results go to the game list URL, the same endpoint the loss task uses; only
                // the status and earning fields differ.
                URL url = new URL(gameListUrl);
                JSONObject jsonParam = new JSONObject();
                // The uid comes from the session in onCreate, so a win by player two is still
                // reported under the session user.
                jsonParam.put("uid", userId);
                jsonParam.put("GameId", ApiClient.gameId);
                jsonParam.put("status", "Success");
                jsonParam.put("Earning", ApiClient.successEarning);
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

                // As in postAdRequest, a non-200 reply or an exception becomes a plain string that
                // fails the JSON parse in handleWinResponse.
                int status = conn.getResponseCode();
                String response = "";
                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = br.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    response = new String("false : " + status);
                }
                return response;
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            }

        }

        /**
         * Expects a JSON object with a "status" string; a missing status or an unparsable reply is
         * caught and only printed, so nothing is shown.
         */
        protected void handleWinResponse(String result) {

            try {
                JSONObject jsonWinResp = new JSONObject(result);
                resultStatus = jsonWinResp.getString("status");
                // resultMessage is a shared field, so a reply without "message" leaves whatever an
                // earlier reply stored.
                if (jsonWinResp.has("message")) {
                    resultMessage = jsonWinResp.getString("message");
                }
                // Only the exact status "Success" opens the win popup; a status starting with
                // "Fai" together with a message starting with "InVa" shows a toast instead, and
                // any other status shows nothing.
                if (resultStatus.equals("Success")) {
                    View popupLayout = KingQueenActivity.this.getLayoutInflater().inflate(R.layout.win_popup, null);
                    final Button continueButton = (Button) popupLayout.findViewById(R.id.btncontinue);
                    TextView messageField = (TextView) popupLayout.findViewById(R.id.txtmesage);
                    AlertDialog.Builder builder = new AlertDialog.Builder(KingQueenActivity.this);
                    builder.setView(popupLayout);
                    // The popup cannot be cancelled with back, so its continue button is the only
                    // way out.
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    // Showing a dialog on a finishing activity fails, so the show is skipped then;
                    // the listener is still attached to the unshown view.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    continueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(KingQueenActivity.this, GameOptionActivity.class);
                            startActivity(intent);
                            // The next screen is started before the dialog is dismissed; this
                            // activity itself is not finished.
                            dialog.dismiss();
                        }
                    });

                }
                else if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {
                    Toast.makeText(KingQueenActivity.this, "Invalid Username.",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, which the dialog and toast in handleWinResponse need.
            handleWinResponse((String) result);
        }
    }

    //-------------------------------------------- User lOSS Background Task--------------------------------------
    private class LossResultTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Same String[] cast as the other tasks.
            return postRejectResult((String[]) params);
        }

        protected String postRejectResult(String... arg0) {
            try {
                URL url = new URL(gameListUrl);
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("uid", userId);
                jsonParam.put("GameId", ApiClient.gameId);
                // Marks the round as lost, with failureEarning, for the same uid and GameId as a
                // win report.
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

                int status = conn.getResponseCode();
                String response = "";
                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = br.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                    br.close();
                    response = sb.toString();
                } else {
                    response = new String("false : " + status);
                }
                return response;
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            }

        }

        protected void handleRejectResponse(String result) {

            try {
                JSONObject jsonRejectResp = new JSONObject(result);
                // A reply without "status" throws here and is caught below, so no popup appears.
                resultStatus = jsonRejectResp.getString("status");
                if (jsonRejectResp.has("message")) {
                    resultMessage = jsonRejectResp.getString("message");
                }
                // Only the exact status "Reject" opens the loss popup; other statuses fall through
                // to the "Fai"/"InVa" toast check or do nothing.
                if (resultStatus.equals("Reject")) {
                    View loseView = KingQueenActivity.this.getLayoutInflater().inflate(R.layout.loss_popup, null);
                    final Button tryButton = (Button) loseView.findViewById(R.id.btntryagain);
                    TextView messageField = (TextView) loseView.findViewById(R.id.txtmsg);
                    AlertDialog.Builder build = new AlertDialog.Builder(KingQueenActivity.this);
                    build.setView(loseView);
                    build.setCancelable(false);
                    final AlertDialog lossDialog = build.create();
                    // As with the win popup, showing is skipped while the activity is finishing.
                    if (!isFinishing()) {
                        lossDialog.show();
                    }
                    tryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(KingQueenActivity.this, GameOptionActivity.class);
                            startActivity(intent);
                            lossDialog.dismiss();
                        }
                    });

                }
                else if (resultStatus.startsWith("Fai") && resultMessage != null && resultMessage.startsWith("InVa")) {
                    Toast.makeText(KingQueenActivity.this, "InValid UserName.",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread after the POST completes.
            handleRejectResponse((String) result);

        }
    }


    /**
     * One instance per cell, created on every reset, so the captured index always matches the
     * button it is attached to.
     */
    private class CellClickListener implements View.OnClickListener {
        int position;

        public CellClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both guards are needed: roundOver blocks the remaining free cells after a round
            // ends, and isEnabled blocks cells that are already filled.
            if (!roundOver && cells[position].isEnabled()) {

                // The code reads checkResult as 0 for play continues, 1 for a tie, 2 for an 'X'
                // win and any other value for a '0' win.
                if (vsComputer) {
                    placeMark('X', position);
                    int gameStatus = game.checkResult();
                    // The computer moves only when the user's move left the round open. Example:
                    // if the user's mark completes a line, the status is 2 and the computer does
                    // not move.
                    if (gameStatus == 0) {
                        information.setText(R.string.turn_computer);
                        int computerMove = game.computerMove();
                        placeMark('0', computerMove);
                        gameStatus = game.checkResult();
                    }
                    // gameStatus now holds the result after the computer's move, or the user's
                    // result when the computer did not move.
                    if (gameStatus == 0) {
                        information.setText(R.string.turn_human);
                    } else if (gameStatus == 1) {

                        // A tie opens a non-cancelable popup whose button leaves for
                        // GameOptionActivity; no server report is sent for a tie.
                        information.setText(R.string.result_tie);
                        View tieView = KingQueenActivity.this.getLayoutInflater().inflate(R.layout.tie_popup, null);
                        final Button againButton = (Button) tieView.findViewById(R.id.btntryagain);
                        TextView messageField = (TextView) tieView.findViewById(R.id.txtmsg);
                        AlertDialog.Builder build = new AlertDialog.Builder(KingQueenActivity.this);
                        build.setView(tieView);
                        build.setCancelable(false);
                        final AlertDialog dialog = build.create();
                        dialog.show();
                        againButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KingQueenActivity.this, GameOptionActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        // The counter is updated while the dialog is already showing, so the score
                        // view changes behind the popup.
                        ties++;
                        tiesView.setText(Integer.toString(ties));
                        roundOver = true;
                    } else if (gameStatus == 2) {

                        information.setText(R.string.result_human_wins);
                        humanWins++;
                        humanScoreView.setText(Integer.toString(humanWins));
                        roundOver = true;

                        // The win is reported only when a network is up; offline, the local
                        // counter still counts the win but the server never hears of it.
                        if(isNetworkAvailable()) {
                            new WinResultTask().execute(new String[0]);
                        }
                        else
                        {
                            Toast.makeText(KingQueenActivity.this,"No internet connection ",Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // Reached for any status other than 0, 1 or 2, which the code treats as a
                        // computer win and reports through LossResultTask.
                        information.setText(R.string.result_android_wins);
                        androidWins++;
                        if(isNetworkAvailable()) {
                            new LossResultTask().execute(new String[0]);
                        }
                        else
                        {
                            Toast.makeText(KingQueenActivity.this,"No internet connection ",Toast.LENGTH_LONG).show();
                        }
                        androidScoreView.setText(Integer.toString(androidWins));
                        roundOver = true;
                    }

                } else {

                    // In two-player mode, whose turn it is decides the mark: 'X' for player one
                    // and '0' for player two.
                    if (humanTurn) {
                        placeMark('X', position);
                    } else {
                        placeMark('0', position);
                    }
                    int gameStatus = game.checkResult();
                    // On an open board the turn flips and the prompt names the next player.
                    if (gameStatus == 0) {
                        if (humanTurn) {
                            information.setText(R.string.turn_player_two);
                            humanTurn = false;
                        } else {
                            information.setText(playerSession.getUserName() + "'s Turn.");
                            humanTurn = true;
                        }
                    } else if (gameStatus == 1) {

                        // Same tie handling as computer mode: popup, tie counter, round closed.
                        information.setText(R.string.result_tie);
                        View tieView = KingQueenActivity.this.getLayoutInflater().inflate(R.layout.tie_popup, null);
                        final Button againButton = (Button) tieView.findViewById(R.id.btntryagain);
                        TextView messageField = (TextView) tieView.findViewById(R.id.txtmsg);
                        AlertDialog.Builder build = new AlertDialog.Builder(KingQueenActivity.this);
                        build.setView(tieView);
                        build.setCancelable(false);
                        final AlertDialog dialog = build.create();
                        dialog.show();
                        againButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KingQueenActivity.this, GameOptionActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        ties++;
                        tiesView.setText(Integer.toString(ties));
                        roundOver = true;
                    } else if (gameStatus == 2) {

                        // A player-one win is counted as a human win and reported through
                        // WinResultTask like a win against the computer.
                        information.setText(playerSession.getUserName()+" Won." );
                        humanWins++;
                        humanScoreView.setText(Integer.toString(humanWins));
                        roundOver = true;
                        // This value is overwritten by resetBoard, which sets humanTurn from
                        // humanOpens at the start of the next two-player round.
                        humanTurn = false;

                        if(isNetworkAvailable()) {
                            new WinResultTask().execute(new String[0]);
                        }
                        else
                        {
                            Toast.makeText(KingQueenActivity.this,"No internet connection ",Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // A player-two win increases the same counter the computer uses and is
                        // reported as a loss for the session user.
                        information.setText(R.string.result_player_two_wins  );
                        androidWins++;

                        if(isNetworkAvailable()) {
                            new LossResultTask().execute(new String[0]);
                        }
                        else
                        {
                            Toast.makeText(KingQueenActivity.this,"No internet connection ",Toast.LENGTH_LONG).show();
                        }
                        androidScoreView.setText(Integer.toString(androidWins));
                        roundOver = true;
                        // As with the flag after a player-one win, the next resetBoard replaces
                        // this value from humanOpens.
                        humanTurn = true ;

                    }
                }
            }
        }
    }
}
