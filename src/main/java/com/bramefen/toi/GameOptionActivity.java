/*
 * Shows a grid of games fetched from a server, and fills two banner slots and an interstitial from
 * a separately fetched ad configuration. onCreate wires the toolbar, the grid and the ad views.
 * Only when a network is connected or connecting, it then starts two background tasks. Each task
 * POSTs a small JSON body and hands the first response line to a parser on the UI thread. The game
 * parser builds GameItem objects into the shared games list and binds them through
 * GameListAdapter, whose logo taps store the chosen game's earnings and id on ApiClient and open
 * the matching activity. Both parsers write the same fetchedArray field.
 */
package com.bramefen.toi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOptionActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Endpoints obtained from the native library in onCreate; they must be set before either task
     * runs, since each task builds its URL from them.
     */
    private String adsUrl;
    private String gameListUrl;
    /**
     * Ad unit ids taken from the server's Adlist; they stay null until AdsConfigTask's result is
     * applied.
     */
    private String bannerAdId,interstitialAdId;

    /**
     * Grows by one GameItem per parsed record; the adapter is built over this same list, so it
     * shows every item added so far.
     */
    private ArrayList<GameItem> games=new ArrayList<GameItem>();
    LinearLayout bannerContainerOne,bannerContainerTwo;
    com.google.android.gms.ads.AdView bannerAdViewOne,bannerAdViewTwo;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private GridView gameGrid;

    /**
     * Implemented in the native-lib library loaded by the static block; Url() prefixes each logo
     * path and the other two supply the request endpoints.
     */
    public native String Url();
    public native String UrlAds();
    public native String UrlGameList();

    /**
     * Holds the most recently parsed JSON array; game-list parsing and ad parsing both assign it,
     * so its content depends on which task finished last.
     */
    private JSONArray fetchedArray=null;
    private UserSession userSession;

    /**
     * A connection that is still being set up counts as available; returns false when no network
     * is active at all.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager=((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo !=null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each call sends a new request; the listener attached in applyAdsConfig shows the ad as soon
     * as it has loaded.
     */
    private void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Opens MainActivity instead of running the default back handling, so this method does not
     * finish the current activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(GameOptionActivity.this,MainActivity.class));
    }

    static {
        // Loads the library backing the native methods when the class is first initialised, before
        // any of them can be called.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_option);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Endpoints are read before the tasks are created below, because the tasks read these
        // fields on a background thread.
        adsUrl=UrlAds();
        gameListUrl=UrlGameList();
        userSession=new UserSession(GameOptionActivity.this);
        // The interstitial starts without an ad unit id; applyAdsConfig sets one once the server
        // names it.
        interstitialAd=new com.google.android.gms.ads.InterstitialAd(GameOptionActivity.this);
        gameGrid=(GridView)findViewById(R.id.listmethod);
        // Banner views are created in code and are added to their containers only when a Banner
        // record arrives.
        bannerAdViewOne=new com.google.android.gms.ads.AdView(this);
        bannerContainerOne=(LinearLayout)findViewById(R.id.adViewContainer);
        bannerAdViewTwo=new com.google.android.gms.ads.AdView(this);
        bannerContainerTwo=(LinearLayout)findViewById(R.id.adViewContainer1);

        // With no connection, neither request is made, so the grid stays empty and the ad
        // containers get no views; nothing in this class retries later.
        if(isNetworkAvailable())
        {
            // Passing a String[] keeps the varargs array's runtime type as String[], which
            // doInBackground relies on when it casts params. The two tasks run independently and
            // may finish in either order.
            new AdsConfigTask().execute(new String[0]);
            new GameListTask().execute(new String[0]);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // True marks the home tap as handled; other items fall through to the superclass result.
        boolean retVal=true;

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button and opens MainActivity.
                startActivity(new Intent(GameOptionActivity.this,MainActivity.class));
                break;

            default:
                retVal=super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }


    /**
     * Fetches the game list off the UI thread and binds it to the grid on completion.
     */
    private class GameListTask extends AsyncTask<Object,Object,Object>
    {
        @Override
        protected Object doInBackground(Object...params){
            return requestGameList((String[])params);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object serverResponse)
        {
            // Runs on the UI thread, so parsing may touch gameGrid directly; error strings from
            // requestGameList also reach here and fail JSON parsing.
            parseGameList((String)serverResponse);
        }

        /**
         * Returns the first line of the body on HTTP 200, "false : <code>" on any other status
         * (for example "false : 404"), or "Exception: <message>" when any step throws; the param
         * array is not read.
         */
        protected String requestGameList(String...param)
        {
            String result="";
            try
            {
                String postData;
                URL url=new URL(gameListUrl);
                JSONObject object=new JSONObject();
                // The request body carries only the stored user id. postData is built just for the
                // log line below, while the body actually sent is ApiClient.getPostDataString of
                // the same object.
                object.put("uid",userSession.getUserId());
                postData=object.toString();
                Log.e("params",postData);

                HttpURLConnection aConnection=(HttpURLConnection)url.openConnection();
                // Both timeouts are 15 seconds, so a stalled server ends in the Exception branch
                // rather than blocking the task indefinitely.
                aConnection.setReadTimeout(15000);
                aConnection.setConnectTimeout(15000);
                aConnection.setRequestMethod("POST");
                aConnection.setDoInput(true);
                aConnection.setDoOutput(true);
                OutputStream os=aConnection.getOutputStream();
                BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));

                writer.write(ApiClient.getPostDataString(object));
                // Flushing and closing the writer sends the body; getResponseCode then waits for
                // the server's reply.
                writer.flush();
                writer.close();
                os.close();
                int responseCode=aConnection.getResponseCode();

                if(responseCode==HttpURLConnection.HTTP_OK)
                {
                    String line="";
                    BufferedReader br=new BufferedReader(new InputStreamReader(aConnection.getInputStream()));
                    StringBuffer response=new StringBuffer("");

                    // The loop breaks after its first pass, so the parser sees only the first
                    // line; a JSON reply must fit on one line to parse.
                    while((line=br.readLine())!=null)
                    {
                        response.append(line);
                        break;
                    }
                    br.close();
                    result=response.toString();
                }
                else
                {
                    result="false : "+responseCode;
                }
            }
            catch(Exception e)
            {
                result="Exception: "+e.getMessage();
            }
            return result;
        }

        /**
         * Expects an object whose GameList array holds records with string fields Id, Logo, Name,
         * SuccessEarning, FailureEarning and VideoCounter. A missing field or non-JSON input such
         * as "false : 500" throws JSONException, which is printed and stops parsing; items added
         * before the failure are kept.
         */
        protected void parseGameList(String s)
        {
            try{
                JSONObject object=new JSONObject(s);
                fetchedArray=object.getJSONArray("GameList");
                if(fetchedArray!=null)
                {
                    for(int i=0;i<fetchedArray.length();++i)
                    {
                        JSONObject rec=fetchedArray.getJSONObject(i);
                        GameItem game=new GameItem();

                        game.setId(rec.getString("Id"));
                        game.setLogo(rec.getString("Logo"));
                        game.setName(rec.getString("Name"));
                        game.setSuccessEarning(rec.getString("SuccessEarning"));
                        game.setFailureEarning(rec.getString("FailureEarning"));
                        game.setVideoCounter(rec.getString("VideoCounter"));

                        // Items are appended without clearing games first.
                        games.add(game);
                        if (GameOptionActivity.this!=null)
                        {
                            // A new adapter over the whole list is set after each record, so the
                            // grid shows every record parsed up to that point.
                            GameListAdapter adapter=new GameListAdapter(GameOptionActivity.this,R.layout.listitem_gamelist,games);
                            gameGrid.setAdapter(adapter);
                        }
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Binds each GameItem to a grid cell inflated from listitem_gamelist and makes the logo
         * the launch control.
         */
        public class GameListAdapter extends ArrayAdapter<GameItem>
        {
           int layoutResId;
           LayoutInflater inflater;
           private Context context;
           ArrayList<GameItem> items;

            public GameListAdapter(Context context, int resource,ArrayList<GameItem> items)
            {
                super(context,resource,items);
                this.context=context;
                 inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 layoutResId=resource;
                 this.items=items;
            }

            /**
             * Shared across calls and reassigned on every getView, so it is valid only for the
             * cell currently being bound.
             */
            ViewHolder viewHolder;
            @Override
            public View getView(final int position, View convertView, ViewGroup parent)
            {
                View v=convertView;
                // A recycled view already carries its holder as its tag, which skips the
                // findViewById lookups; new views are inflated without a parent and tagged here.
                if(v==null)
                {
                    viewHolder=new ViewHolder();
                    v=inflater.inflate(layoutResId,null);
                    viewHolder.id=(TextView)v.findViewById(R.id.txtid);
                    viewHolder.logo=(ImageView)v.findViewById(R.id.txtlogo);
                    viewHolder.name=(TextView)v.findViewById(R.id.txtname);
                    viewHolder.successEarning=(TextView)v.findViewById(R.id.txtsucessearning);
                    viewHolder.failureEarning=(TextView)v.findViewById(R.id.tctfailurearning);

                    v.setTag(viewHolder);
                }
                else{
                    viewHolder=(ViewHolder)v.getTag();
                }

                // Set on every bind, replacing any listener on a recycled view, so a tap always
                // uses this call's position.
                viewHolder.logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // These static ApiClient fields are set on every tap, before the id
                        // checks, so they change even for ids with no matching branch.
                        ApiClient.successEarning = items.get(position).getSuccessEarning();
                        ApiClient.failureEarning = items.get(position).getFailureEarning();
                        ApiClient.gameId = items.get(position).getId();

                        // Ids are compared as strings. "1" and "2" open OnePlayerActivity with
                        // gameType true and false, and "3" and "4" do the same for
                        // KingQueenActivity. "5" and "6" open the wheel and number activities with
                        // plain startActivity, and any other id opens nothing.
                        if (items.get(position).getId().equals("1"))
                        {
                            Log.d("DEBUG", "One Player Button Pressed!");
                            Intent intent = new Intent(GameOptionActivity.this, OnePlayerActivity.class);
                            intent.putExtra("gameType", true);
                            startActivityForResult(intent,0);

                        }
                        if (items.get(position).getId().equals("2"))
                        {
                            Log.d("DEBUG", "Two Player Button Pressed!");
                            Intent intent = new Intent(GameOptionActivity.this, OnePlayerActivity.class);
                            intent.putExtra("gameType", false);
                            startActivityForResult(intent,0);

                        }
                        if (items.get(position).getId().equals("3"))
                        {
                            Log.d("DEBUG", "One Player Button Pressed!");
                            Intent intent = new Intent(GameOptionActivity.this, KingQueenActivity.class);
                            intent.putExtra("gameType", true);
                            startActivityForResult(intent,0);
                        }
                        if (items.get(position).getId().equals("4"))
                        {
                            Log.d("DEBUG", "Two Player Button Pressed!");
                            Intent intent = new Intent(GameOptionActivity.this, KingQueenActivity.class);
                            intent.putExtra("gameType", false);
                            startActivityForResult(intent,0);
                        }
                        if (items.get(position).getId().equals("5"))
                        {
                            Intent intent = new Intent(GameOptionActivity.this, LuckeyWheelActivity.class);
                            startActivity(intent);
                        }
                        if (items.get(position).getId().equals("6"))
                        {
                            Intent intent = new Intent(GameOptionActivity.this, LuckeyNumberActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                viewHolder.id.setText(items.get(position).getId());
                // The logo's full address is Url() followed by the item's Logo value; Picasso
                // loads it asynchronously into the cell's image view.
                Picasso.with(context).load(Url()+items.get(position).getLogo()).into(viewHolder.logo);
                viewHolder.id.setText(items.get(position).getId());
                viewHolder.failureEarning.setText(items.get(position).getFailureEarning());
                viewHolder.successEarning.setText(items.get(position).getSuccessEarning());
                viewHolder.name.setText(items.get(position).getName());
                return v;
            }
            class ViewHolder
            {
                public TextView name;
                public TextView successEarning;
                public TextView failureEarning;
                public ImageView logo;
                public TextView id;
            }
        }
    }

    /**
     * Fetches the ad configuration and applies it to the banner and interstitial views on
     * completion.
     */
    private class AdsConfigTask extends AsyncTask<Object,Object,Object>
    {
        @Override
        protected Object doInBackground(Object...params)
        {
            return requestAdsConfig((String[])params);
        }
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onPostExecute(Object serverResponse)
        {
            applyAdsConfig((String)serverResponse);
        }

        /**
         * Follows the same request and result conventions as requestGameList, but the body carries
         * an AdsType key with an empty value instead of the user id.
         */
        protected String requestAdsConfig(String...param)
        {
            String result="";
            try
            {
                String postData;
                URL url=new URL(adsUrl);
                JSONObject object=new JSONObject();
                object.put("AdsType","");
                postData=object.toString();
                Log.e("params",postData);

                HttpURLConnection aConnection=(HttpURLConnection)url.openConnection();
                aConnection.setReadTimeout(15000);
                aConnection.setConnectTimeout(15000);
                aConnection.setRequestMethod("POST");
                aConnection.setDoInput(true);
                aConnection.setDoOutput(true);
                OutputStream os=aConnection.getOutputStream();
                BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));

                writer.write(ApiClient.getPostDataString(object));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=aConnection.getResponseCode();

                if(responseCode==HttpURLConnection.HTTP_OK)
                {
                    String line="";
                    BufferedReader br=new BufferedReader(new InputStreamReader(aConnection.getInputStream()));
                    StringBuffer response=new StringBuffer("");

                    while((line=br.readLine())!=null)
                    {
                        response.append(line);
                        break;
                    }
                    br.close();
                    result=response.toString();
                }
                else
                {
                    result="false : "+responseCode;
                }
            }
            catch(Exception e)
            {
                result="Exception: "+e.getMessage();
            }
            return result;
        }

        /**
         * Walks the Adlist array. A record whose AdsType is "Interstial" configures and loads the
         * interstitial, and one whose AdsType is "Banner" configures both banner views with the
         * same AdId; other types are ignored.
         */
        void applyAdsConfig(String s)
        {
            try{
                    JSONObject object=new JSONObject(s);
                    fetchedArray=object.getJSONArray("Adlist");
                    if(fetchedArray!=null)
                    {
                        for(int i=0;i<fetchedArray.length();i++)
                        {
                            JSONObject rec=fetchedArray.getJSONObject(i);

                            String adType=rec.getString("AdsType");

                            if(adType.equals("Interstial"))
                            {
                                interstitialAdId=rec.getString("AdId");
                                String commaSeperatedAppid=rec.getString("SysId");
                                interstitialAd.setAdUnitId(interstitialAdId);
                                if(interstitialAdId!=null)
                                {
                                    // The ad is shown as soon as it loads, without waiting for any
                                    // user action.
                                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
                                    {
                                        @Override
                                        public void onAdLoaded()
                                        {
                                            if (interstitialAd.isLoaded())
                                            {
                                                interstitialAd.show();
                                            }
                                        }
                                    });
                                    loadInterstitialAd();
                                }
                        }

                            if(adType.equals("Banner"))
                            {
                                bannerAdId=rec.getString("AdId");
                                String commaSeperatedAppid=rec.getString("SysId");

                                bannerAdViewOne.setAdSize(AdSize.BANNER);
                                bannerAdViewOne.setAdUnitId(bannerAdId);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();


                               if (bannerAdViewOne.getAdSize() != null || bannerAdViewOne.getAdUnitId() != null) {
                                              bannerAdViewOne.loadAd(adRequest);

                                             }
                                // The banner is added to its container whether or not loading was
                                // started above.
                                bannerContainerOne.addView(bannerAdViewOne);

                                // The second banner uses the same ad unit id with its own request,
                                // filling the other container.
                                bannerAdViewTwo.setAdSize(AdSize.BANNER);
                                bannerAdViewTwo.setAdUnitId(bannerAdId);
                                AdRequest adRequestTwo = new AdRequest.Builder()
                                        .build();
                                if (bannerAdViewTwo.getAdSize() != null || bannerAdViewTwo.getAdUnitId() != null) {
                                    bannerAdViewTwo.loadAd(adRequestTwo);

                                }
                                bannerContainerTwo.addView(bannerAdViewTwo);
                            }
                        }
                    }
            }
            catch(JSONException e)
            {
                // A parse failure, including one caused by an error string from requestAdsConfig,
                // is only printed; records processed before it stay applied.
                e.printStackTrace();
            }
        }
    }

}
