/*
 * Runs a tic-tac-toe screen where the signed-in user plays against the computer or against a
 * second local player, chosen by the "gameType" boolean extra. onCreate binds the nine cell
 * buttons and score labels, creates a GameBoard and calls resetBoard, which installs one
 * CellClickListener per cell. Each tap places a mark on the board, asks checkResult for the
 * outcome, and updates the status text and tallies. When X wins, or the other side wins, a
 * background task posts the result with the user id to a URL taken from a native method, and the
 * reply decides whether a win or loss dialog appears. Another task fetches an ad list at startup
 * and sets up the banner and interstitial ad views from it.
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

public class OnePlayerActivity extends AppCompatActivity {
    /**
     * Holds the game logic. It must exist before resetBoard runs, because resetBoard calls
     * board.reset and may ask it for a computer move.
     */
    private GameBoard board;
    /**
     * Index i holds the button for board location i. CellClickListener positions and computerMove
     * results index straight into this array.
     */
    private Button cells[];
    private Button newGameButton;
    private TextView statusText;
    private TextView humanCountText;
    private TextView tiesCountText;
    private TextView androidCountText;
    private TextView humanNameLabel;
    private TextView androidNameLabel;
    /**
     * Tallies last as long as this activity instance and are not reset by resetBoard. In
     * two-player mode, humanWins counts X (player one) wins and androidWins counts player two's
     * wins.
     */
    private int humanWins = 0;
    private int ties = 0;
    private int androidWins = 0;
    /**
     * Flipped by every resetBoard so the opening side alternates between games. It starts true, so
     * the first game opens with the user.
     */
    private boolean humanOpens = true;
    /**
     * Stored by resetBoard from its argument. The new-game button and menu pass it back in so the
     * mode is kept across resets.
     */
    private boolean vsComputer = false;

    /**
     * Decides whose mark a tap places; it is read only in two-player mode.
     */
    private boolean playerOneTurn = true;
    /**
     * Once set, every cell tap is ignored until resetBoard clears it.
     */
    private boolean gameOver = false;

    /**
     * Supplies the user name shown in labels and status text, and the id sent with each result.
     */
    private UserSession player;
    private String userId;

    /**
     * Filled from the most recent submit reply and shared by both submit tasks. A reply without
     * "message" leaves the value from an earlier reply in place.
     */
    private String message;
    private String status;

    /**
     * Endpoint for both result posts, filled in onCreate from the native UrlGameList.
     */
    private String gameUrl;
    private String clickDetailUrl;

    // 'X' marks the first player, '0' the computer or player two
    private void placeMark(char player, int location) {
        // The board records the mark before the button changes, so a checkResult that follows sees
        // it. Disabling the button makes the isEnabled guard in onClick ignore later taps on this
        // cell.
        board.placeMark(player, location);
        cells[location].setEnabled(false);
        // 'X' gets the x drawable; any other char gets the o drawable.
        if ('X' == player)
            cells[location].setBackgroundDrawable(getResources().getDrawable(R.drawable.x));
        else
            cells[location].setBackgroundDrawable(getResources().getDrawable(R.drawable.o));
    }

    /**
     * One instance is created per cell in each resetBoard. It captures the cell index so a tap
     * maps straight to a board location.
     */
    private class CellClickListener implements View.OnClickListener {
        int position;

        public CellClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing after the game has ended, or on a cell that placeMark has already
            // disabled.
            if (!gameOver) {
                if (cells[position].isEnabled()) {
                    if (vsComputer) {
                        // In computer mode the user is always X, and the computer answers within
                        // the same tap. That is why the turn_computer status is replaced by a
                        // later status before the tap finishes.
                        placeMark('X', position);
                        // The branches below read checkResult as follows: 0 means play continues,
                        // 1 is handled as a tie, 2 credits humanWins, and any other value credits
                        // the other side.
                        int winner = board.checkResult();

                        // The computer moves only if the user's move did not end the game.
                        if (winner == 0) {
                            statusText.setText(R.string.turn_computer);
                            int move = board.computerMove();
                            placeMark('0', move);
                            // The result is checked again after the computer's move, so the chain
                            // below handles an ending caused by either move.
                            winner = board.checkResult();
                        }
                        if (winner == 0) {
                            statusText.setText(R.string.turn_human);
                        } else if (winner == 1) {
                            statusText.setText(R.string.result_tie);
                            LayoutInflater inflater = getLayoutInflater();
                            View alertLayout = inflater.inflate(R.layout.tie_popup, null);
                            final Button btn = (Button) alertLayout.findViewById(R.id.btntryagain);
                            final TextView txtamsg = (TextView) alertLayout.findViewById(R.id.txtmsg);
                            AlertDialog.Builder alert = new AlertDialog.Builder(OnePlayerActivity.this);
                            alert.setView(alertLayout);
                            alert.setCancelable(false);
                            final AlertDialog dialog = alert.create();
                            dialog.show();
                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OnePlayerActivity.this, GameOptionActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }


                            });
                            // The tie counter and its label are updated after the dialog is shown.
                            // The game is then locked by gameOver.
                            ties++;
                            tiesCountText.setText(Integer.toString(ties));

                            gameOver = true;
                        } else if (winner == 2) {
                            statusText.setText(R.string.result_human_wins);
                            humanWins++;
                            humanCountText.setText(Integer.toString(humanWins));
                            gameOver = true;
                            if (isNetworkAvailable()) {
                                new WinSubmitTask().execute(new String[0]);
                            } else {
                                Toast.makeText(OnePlayerActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Reached for any code other than 0, 1 or 2, which counts as the
                            // computer winning and is posted as a loss.
                            statusText.setText(R.string.result_android_wins);
                            androidWins++;


                            if (isNetworkAvailable()) {
                                new LossSubmitTask().execute(new String[0]);
                            } else {
                                Toast.makeText(OnePlayerActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                            }
                            // The label is refreshed after the task has only been started, because
                            // the task runs asynchronously.
                            androidCountText.setText(Integer.toString(androidWins));
                            gameOver = true;
                        }
                    }

                    else {
                        // In two-player mode, playerOneTurn picks the mark: player one places 'X'
                        // and player two places '0'.
                        if (playerOneTurn) {
                            placeMark('X', position);
                        } else {
                            placeMark('0', position);
                        }
                        int winner2 = board.checkResult();
                        // The turn flips only while the game continues. Player one's turn shows
                        // the user's name rather than a string resource.
                        if (winner2 == 0) {
                            if (playerOneTurn) {
                                statusText.setText(R.string.turn_player_two);
                                playerOneTurn = false;
                            } else {
                                statusText.setText(player.getUserName() + "'s Turn.");
                                playerOneTurn = true;
                            }
                        } else if (winner2 == 1) {
                            // The tie handling is the same as in computer mode: a dialog that
                            // cannot be cancelled, which leads to GameOptionActivity, plus the
                            // local tie tally.
                            statusText.setText(R.string.result_tie);
                            LayoutInflater inflater = getLayoutInflater();
                            View alertLayout = inflater.inflate(R.layout.tie_popup, null);
                            final Button btn = (Button) alertLayout.findViewById(R.id.btntryagain);
                            TextView txtamsg = (TextView) alertLayout.findViewById(R.id.txtmsg);
                            AlertDialog.Builder alert = new AlertDialog.Builder(OnePlayerActivity.this);
                            alert.setView(alertLayout);
                            alert.setCancelable(false);
                            final AlertDialog dialog = alert.create();
                            dialog.show();
                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OnePlayerActivity.this, GameOptionActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }

                            });
                            ties++;
                            tiesCountText.setText(Integer.toString(ties));

                            gameOver = true;
                        } else if (winner2 == 2) {
                            // An X win in a two-player game is credited to the signed-in user and
                            // posted with WinSubmitTask, the same as a win against the computer.
                            statusText.setText(player.getUserName() + " Won.");
                            humanWins++;
                            humanCountText.setText(Integer.toString(humanWins));
                            gameOver = true;
                            playerOneTurn = false;
                            if (isNetworkAvailable()) {
                                new WinSubmitTask().execute(new String[0]);
                            } else {
                                Toast.makeText(OnePlayerActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A player-two win is posted with LossSubmitTask under the signed-in
                            // user's id.
                            statusText.setText(R.string.result_player_two_wins);
                            androidWins++;

                            if (isNetworkAvailable()) {
                                new LossSubmitTask().execute(new String[0]);
                            } else {
                                Toast.makeText(OnePlayerActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                            }
                            androidCountText.setText(Integer.toString(androidWins));
                            gameOver = true;
                            playerOneTurn = true;
                        }

                    }
                }
            }
        }
    }

    /**
     * Clears the board and all cells, reinstalls the listeners, sets the labels, then picks the
     * opener from humanOpens and flips it. For example, the first call has humanOpens true, so the
     * user opens and humanOpens becomes false. On the next reset the computer (or player two)
     * opens, and humanOpens returns to true.
     */
    private void resetBoard(boolean vsComputer) {
        this.vsComputer = vsComputer;
        board.reset();

        for (int i = 0; i < cells.length; i++) {
            cells[i].setText("");
            cells[i].setEnabled(true);
            // A fresh listener replaces any earlier one on each reset. This also re-enables cells
            // that placeMark disabled.
            cells[i].setOnClickListener(new CellClickListener(i));
            cells[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.blank));
        }
        // The right-hand label reads "System:" against the computer and "Player Two:" in
        // two-player mode.
        if (vsComputer) {
            humanNameLabel.setText(player.getUserName() + " :");
            androidNameLabel.setText("System:");
            if (humanOpens) {
                statusText.setText(R.string.first_human);
                humanOpens = false;
            } else {
                statusText.setText(R.string.turn_computer);
                // When the computer opens, it moves at once during the reset, so the status the
                // user sees is already turn_human.
                int move = board.computerMove();
                placeMark('0', move);
                statusText.setText(R.string.turn_human);
                humanOpens = true;
            }
        } else {
            humanNameLabel.setText(player.getUserName() + " :");
            androidNameLabel.setText("Player Two:");
            if (humanOpens) {
                statusText.setText(player.getUserName() + "'s Turn");
                humanOpens = false;
                // In two-player mode, humanOpens also sets playerOneTurn, so the opener's mark
                // alternates between 'X' and '0' from game to game.
                playerOneTurn = true;
            } else {
                statusText.setText(R.string.turn_player_two);
                humanOpens = true;
                playerOneTurn = false;
            }
        }
        // Cleared last, after the board and the optional opening move are in place.
        gameOver = false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GameOptionActivity.class);
        startActivity(intent);
    }

    /**
     * Posts a win. doInBackground runs the network call off the UI thread, and onPostExecute
     * handles the reply on the UI thread.
     */
    private class WinSubmitTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The array is cast to String[]. Every execute call here passes new String[0], so the
            // cast holds.
            return submitWin((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleWinResponse((String) o);
        }


        /**
         * Returns one of three things: the first line of an HTTP 200 reply, "false : " plus the
         * code, or "Exception: " plus the message. The last two are not JSON. For example, a 500
         * reply yields "false : 500", which makes the JSONObject constructor in handleWinResponse
         * throw, so no dialog appears.
         */
        protected String submitWin(String... params) {

            String json = "";

            try {
                URL url = new URL(gameUrl);
                JSONObject jsonParams = new JSONObject();
                // The body carries the user id, ApiClient.gameId, the fixed status "Success" and
                // ApiClient.successEarning.
                jsonParams.put("uid", userId);
                jsonParams.put("GameId", ApiClient.gameId);
                jsonParams.put("status", "Success");
                jsonParams.put("Earning", ApiClient.successEarning);
                Log.e("params", jsonParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 15000 ms. A timeout ends up in the
                // catch below as an "Exception:" string.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // ApiClient.getPostDataString turns the JSON parameters into the text written as
                // the POST body, encoded as UTF-8.
                writer.write(ApiClient.getPostDataString(jsonParams));
                writer.flush();
                writer.close();
                os.close();

                // getResponseCode completes the request and blocks until the status line arrives.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = in.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                    in.close();
                    json = sb.toString();
                } else {
                    json = new String("false : " + responseCode);
                }
            } catch(Exception e) {
                json = new String("Exception: " + e.getMessage());
            }
            return json;
        }

        protected void handleWinResponse(String json) {
            try {

                JSONObject jsonObj = new JSONObject(json);
                // getString throws JSONException when "status" is missing, which skips both the
                // dialog and the toast.
                status = jsonObj.getString("status");
                if (jsonObj.has("message")) {
                    message = jsonObj.getString("message");
                }
                // The win dialog appears only when the server's status is exactly "Success".
                if (status.equals("Success")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View alertLayout = inflater.inflate(R.layout.win_popup, null);
                    final Button btn = (Button) alertLayout.findViewById(R.id.btncontinue);
                    final TextView txtamsg = (TextView) alertLayout.findViewById(R.id.txtmesage);
                    AlertDialog.Builder alert = new AlertDialog.Builder(OnePlayerActivity.this);
                    alert.setView(alertLayout);
                    alert.setCancelable(false);
                    final AlertDialog dialog = alert.create();
                    // The reply arrives asynchronously, so the dialog is shown only if the
                    // activity is not already finishing.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    // The continue button opens GameOptionActivity and dismisses the dialog.
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OnePlayerActivity.this, GameOptionActivity.class);

                            startActivity(intent);
                            dialog.dismiss();
                        }

                    });


                }
                // A status beginning "Fai" together with a message beginning "InVa" is reported as
                // a toast. Because message is a field, it can still hold a value from an earlier
                // reply.
                if (status.startsWith("Fai") && message != null && message.startsWith("InVa")) {
                    Toast.makeText(OnePlayerActivity.this, "Invalid Username.", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a loss; it follows the same thread split as WinSubmitTask.
     */
    private class LossSubmitTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return submitLoss((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleLossResponse((String) o);
        }


        /**
         * Builds the same kind of request as submitWin, but with status "Reject" and
         * ApiClient.failureEarning. Its return values follow the same three forms.
         */
        protected String submitLoss(String... params) {

            String json = "";

            try {
                URL url = new URL(gameUrl);
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("uid", userId);
                jsonParams.put("GameId", ApiClient.gameId);
                jsonParams.put("status", "Reject");
                jsonParams.put("Earning", ApiClient.failureEarning);
                Log.e("params", jsonParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 15000 ms.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(ApiClient.getPostDataString(jsonParams));
                writer.flush();
                writer.close();
                os.close();

                // Only a 200 reply yields text that handleLossResponse can parse.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = in.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                    in.close();
                    json = sb.toString();
                } else {
                    json = new String("false : " + responseCode);
                }
            } catch(Exception e) {
                json = new String("Exception: " + e.getMessage());
            }
            return json;
        }

        protected void handleLossResponse(String json) {
            try {

                JSONObject jsonObj = new JSONObject(json);
                // A missing "status" throws JSONException, so nothing is shown.
                status = jsonObj.getString("status");
                if (jsonObj.has("message")) {
                    message = jsonObj.getString("message");
                }
                // The loss dialog appears only when the server's status is exactly "Reject". Its
                // try-again button leads to GameOptionActivity.
                if (status.equals("Reject")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View alertLayout = inflater.inflate(R.layout.loss_popup, null);
                    final Button btn = (Button) alertLayout.findViewById(R.id.btntryagain);
                    final TextView txtamsg = (TextView) alertLayout.findViewById(R.id.txtmsg);
                    AlertDialog.Builder alert = new AlertDialog.Builder(OnePlayerActivity.this);
                    alert.setView(alertLayout);
                    alert.setCancelable(false);
                    final AlertDialog dialog = alert.create();
                    // The dialog is skipped if the activity is finishing when the reply arrives.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OnePlayerActivity.this, GameOptionActivity.class);

                            startActivity(intent);
                            dialog.dismiss();
                        }

                    });


                }
                // The check for an invalid user name is the same as in handleWinResponse, with its
                // own toast text.
                if (status.startsWith("Fai") && message != null && message.startsWith("InVa")) {
                    Toast.makeText(OnePlayerActivity.this, "InValid UserName.", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static {
        // Loads the native library when the class loads, before onCreate calls any of the native
        // URL methods below.
        System.loadLibrary("native-lib");
    }

    /**
     * These native methods return the endpoint strings that onCreate stores in adsUrl, gameUrl and
     * clickDetailUrl.
     */
    public native String UrlAds();
    public native String UrlGameList();
    public native String UrlClickDetail();

    /**
     * Returns false when there is no active network. Callers check it only before starting a task;
     * a connection lost later ends in the "Exception:" path.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private String adsUrl;
    AdView bannerAdTop;
    AdView bannerAdBottom;
    private RelativeLayout boardLayout;
    private InterstitialAd interstitialAd;
    /**
     * Overwritten by each call to parseAdsList.
     */
    JSONArray adList = null;
    private String bannerAdId;
    private String interstitialAdId;
    private LinearLayout bannerContainerTop;
    private LinearLayout bannerContainerBottom;
    private ImageView firstImage;
    private ImageView secondImage;

    /**
     * Fetches the ad list once from onCreate and configures the ad views on the UI thread in
     * onPostExecute.
     */
    private class AdsFetchTask extends AsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestAds((String[]) objects);

        }

        @Override
        protected void onPostExecute(Object o) {
            parseAdsList((String) o);

        }

        /**
         * Posts to adsUrl. It returns the first line of a 200 reply, "false : " plus the code, or
         * "Exception: " plus the message, exactly as the submit methods do.
         */
        protected String requestAds(String... params) {

            String json = "";

            try {
                URL url = new URL(adsUrl);
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("AdsType", "");
                Log.e("params", jsonParams.toString());

                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 15000 ms.
                httpCon.setReadTimeout(15000);
                httpCon.setConnectTimeout(15000);
                httpCon.setRequestMethod("POST");
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);

                OutputStream os = httpCon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                writer.write(ApiClient.getPostDataString(jsonParams));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = httpCon.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    httpCon.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is read
                    String line = in.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                    in.close();
                    json = sb.toString();
                } else {
                    json = new String("false : " + responseCode);
                }
            } catch(Exception e) {
                json = new String("Exception: " + e.getMessage());
            }
            return json;
        }

        /**
         * Reads the "Adlist" array and handles each entry by its "AdsType". Any non-JSON reply or
         * missing key throws JSONException, which leaves the ad views unconfigured.
         */
        protected void parseAdsList(String json) {
            try {
                JSONObject jsonObj = new JSONObject(json);

                adList = jsonObj.getJSONArray("Adlist");


                if (adList != null) {
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject c = adList.getJSONObject(i);
                        String ad_type = c.getString("AdsType");
                        // An entry typed "Interstial" supplies the interstitial ad unit id. The
                        // listener shows the ad as soon as it finishes loading.
                        if (ad_type.equals("Interstial")) {

                            String adId = c.getString("AdId");
                            String sysId = c.getString("SysId");
                            interstitialAdId = adId;

                            interstitialAd.setAdUnitId(interstitialAdId);
                            if (interstitialAdId != null) {

                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        }

                                    }
                                });
                                // Loading starts only after the unit id and listener are set, so
                                // onAdLoaded can show the ad.
                                loadInterstitialAd();
                            }
                        }

                        // A "Banner" entry gives one ad id, which is applied to both the top and
                        // the bottom AdView. Each view is then added to its own container.
                        if (ad_type.equals("Banner")) {

                            String adId = c.getString("AdId");
                            String sysId = c.getString("SysId");
                            bannerAdId = adId;
                            bannerAdTop.setAdSize(AdSize.BANNER);
                            bannerAdTop.setAdUnitId(bannerAdId);
                            final AdRequest adRequest = new AdRequest.Builder().build();
                            if (bannerAdTop.getAdSize() != null || bannerAdTop.getAdUnitId() != null) {
                                bannerAdTop.loadAd(adRequest);
                            }
                            // The view is added to the layout after loadAd is called, so it fills
                            // in when the ad arrives.
                            bannerContainerTop.addView(bannerAdTop);

                            bannerAdBottom.setAdSize(AdSize.BANNER);
                            bannerAdBottom.setAdUnitId(bannerAdId);
                            final AdRequest adRequest2 = new AdRequest.Builder().build();
                            if (bannerAdBottom.getAdSize() != null || bannerAdBottom.getAdUnitId() != null) {
                                bannerAdBottom.loadAd(adRequest2);
                            }
                            bannerContainerBottom.addView(bannerAdBottom);


                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The new-game button restarts in the current mode; it reuses the stored vsComputer.
     */
    public void setupNewGameButton() {
        newGameButton = (Button) findViewById(R.id.mNewGame);
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetBoard(vsComputer);
            }
        });
    }

    /**
     * The order matters: URLs, views and cells are bound and the board is created before
     * resetBoard, because resetBoard uses all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_player);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gameUrl = UrlGameList();
        clickDetailUrl = UrlClickDetail();
        adsUrl = UrlAds();
        bannerContainerTop = (LinearLayout) findViewById(R.id.adViewContainer);
        bannerAdTop = new AdView(this);
        boardLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        bannerContainerBottom = (LinearLayout) findViewById(R.id.adViewContainer2);
        bannerAdBottom = new AdView(this);
        interstitialAd = new InterstitialAd(this);
        firstImage = (ImageView) findViewById(R.id.imageView);
        secondImage = (ImageView) findViewById(R.id.imageView2);


        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // Expects the starting Intent to carry extras. gameType true selects computer mode, and a
        // missing key reads as false, which means two-player mode.
        boolean vsComputer = bundle.getBoolean("gameType");
        // The session supplies the user id sent with every result post.
        player = new UserSession(this);
        userId = player.getUserId();


        // GameBoard.cellCount sizes the array, and the nine assignments fill indices 0 to 8 in
        // board order.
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


        setupNewGameButton();
        statusText = (TextView) findViewById(R.id.information);
        humanCountText = (TextView) findViewById(R.id.humanCount);
        tiesCountText = (TextView) findViewById(R.id.tiesCount);
        androidCountText = (TextView) findViewById(R.id.androidCount);
        humanNameLabel = (TextView) findViewById(R.id.human);
        androidNameLabel = (TextView) findViewById(R.id.android);


        // The tallies start at zero for this activity instance.
        humanCountText.setText(Integer.toString(humanWins));
        tiesCountText.setText(Integer.toString(ties));
        androidCountText.setText(Integer.toString(androidWins));
        board = new GameBoard();
        // The local vsComputer is passed in here, and resetBoard stores it in the field.
        resetBoard(vsComputer);
        // Ads are fetched only when a network is available at startup.
        if (isNetworkAvailable()) {
            new AdsFetchTask().execute(new String[0]);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toegame, menu);
        return true;
    }

    /**
     * New Game restarts in the current mode, and Exit finishes the activity. The home button opens
     * GameOptionActivity. The method always returns true, so the event counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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

    /**
     * Requests an interstitial with the ad unit id and listener that parseAdsList set beforehand.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
