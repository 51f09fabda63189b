/*
 * Screen that shows a PDF downloaded from the URL in the "urlPdf" intent extra, with a bottom
 * banner and a rewarded ad. onCreate starts ad initialization, and its completion callback loads
 * the rewarded ad. It then loads the banner, shows a progress dialog and runs PdfLoadTask. That
 * task opens the HTTP stream off the main thread and hands it to the PDFView before the dialog is
 * dismissed. The rewardedAd field is shared state: it is set on load, cleared on a load failure or
 * once the ad is shown, and reloaded after the ad is dismissed.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewPdfActivity extends AppCompatActivity {

    PDFView pdfView;
    ProgressDialog progressDialog;
    String pdfUrl;
    /**
     * Holds an ad only between a successful load and its display; null means there is nothing to
     * show.
     */
    private RewardedAd rewardedAd;
    /**
     * Requests a rewarded ad using the unit id from resources. The result arrives later in the
     * callback, so rewardedAd keeps its old value until then.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this,getResources().getString(R.string.rewardedAd_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardAd) {
                        rewardedAd = rewardAd;

                        // Attached to each newly loaded ad, so that dismissing one ad starts
                        // loading the next and an ad is ready for a later show.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadRewardedAd();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so the same ad object is not
                                // shown a second time.
                                rewardedAd = null;
                            }
                        });

                    }
                });
    }
    private void showRewardedAd() {
        // Does nothing while no ad is held, and the reward listener takes no action when a reward
        // is earned.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);

        pdfView=findViewById(R.id.pdfView);

        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadRewardedAd();
                    }
                });

        showRewardedAd();
        AdView  adView = findViewById(R.id.bannerBottom);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        // The dialog stays up until onPostExecute runs, including when no stream was obtained.
        progressDialog=new ProgressDialog(ViewPdfActivity.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        // The URL comes from the "urlPdf" extra of the intent that launched this activity.
        pdfUrl=getIntent().getStringExtra("urlPdf");
        new PdfLoadTask().execute(pdfUrl);
    }

    /**
     * Fetches the PDF on a background thread and delivers the resulting stream to the UI thread
     * for rendering.
     */
    class PdfLoadTask extends AsyncTask<String,Void,InputStream> {
        @Override
        protected InputStream doInBackground(String...strings){
            InputStream inputStream=null;
           try{
               // Only the first argument is read; onCreate passes exactly one URL to execute().
               URL url=new URL(strings[0]);
               HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
               // Only status 200 yields a stream; any other status leaves it null and closes the
               // connection.
               if(urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK)
               {
                   inputStream=new BufferedInputStream(urlConnection.getInputStream());
               }
               else
               {
                   urlConnection.disconnect();
               }
           } catch (IOException e) {
               // A network or I/O failure gives null, the same result as a non-200 status.
               return null;
           }
            // The returned stream keeps the connection open so that the PDFView can read from it
            // after this method returns.
            return inputStream;
        }
        protected void  onPostExecute(InputStream inputStream){
            // Runs on the UI thread. inputStream is null when the status was not 200 or an
            // IOException occurred, and it is passed to the PDFView unchanged.
            pdfView.fromStream(inputStream)
                    .load();
            // Dismissed right after load() is started, whether or not a stream was obtained.
            progressDialog.dismiss();

        }
    }
}
