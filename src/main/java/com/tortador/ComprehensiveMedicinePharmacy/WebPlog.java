/*
 * Screen hosting a WebView that opens a fixed blog page with JavaScript enabled and keeps every
 * clicked link inside the same view. The back key walks back through the WebView's history first
 * and closes the activity only when there is no earlier page.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebPlog extends AppCompatActivity {
    WebView webView;

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_plog);
        webView=findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport lays the page out at its full width and
        // zooms out so that it fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("https://www.pharmacy-blog.example");
        webView.setWebChromeClient(new WebChromeClient(){
            public  void onProgressChanged(WebView view,int progress){
                // Scales the WebView's 0–100 progress to the 0–10000 range that the activity's
                // setProgress takes; for example, 45 becomes 4500.
                setProgress(progress*100);
            }
        });
        webView.setWebViewClient(new UrlLoadingClient());
    }
    /**
     * Loading each requested URL into the same view and returning true keeps navigation inside
     * this WebView instead of handing it to another app.
     */
    private static class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }
    }
}
