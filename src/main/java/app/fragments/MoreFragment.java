/*
 * A menu screen of six tappable rows: five start other activities of the app with the cached
 * MainActivity as context, and the rate row opens the app's store listing through openUrl.
 * onCreate caches the host activity, and onCreateView binds the rows and attaches their click
 * handlers.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tortador.ComprehensiveMedicinePharmacy.ContactUs;
import com.tortador.ComprehensiveMedicinePharmacy.Fav;
import com.tortador.ComprehensiveMedicinePharmacy.InfoMedical;
import com.tortador.ComprehensiveMedicinePharmacy.MainActivity;
import com.tortador.ComprehensiveMedicinePharmacy.MoreApps;
import com.tortador.ComprehensiveMedicinePharmacy.R;
import com.tortador.ComprehensiveMedicinePharmacy.WebPlog;

public class MoreFragment extends Fragment {
    MainActivity activity;
    LinearLayout favLayout;
    LinearLayout webLayout;
    LinearLayout moreAppsLayout;
    LinearLayout rateLayout;
    LinearLayout infoLayout;
    LinearLayout contactLayout;

    public MoreFragment() {

    }

    /**
     * Tries the URL in package "l" first. If no activity there can take it, the
     * ActivityNotFoundException is caught and the same URL is sent again with no package set, so
     * any app that handles ACTION_VIEW for it can open it.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("l");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A new Intent is built so that the package restriction set above is dropped for the
            // retry.
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is a MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        // Each id must exist in fragment_more; a missing one gives null here and a
        // NullPointerException at its setOnClickListener below.
        contactLayout = root.findViewById(R.id.contactLayout);
        favLayout = root.findViewById(R.id.favLayout);
        moreAppsLayout = root.findViewById(R.id.moreAppLayout);
        webLayout = root.findViewById(R.id.webPlogLayout);
        infoLayout = root.findViewById(R.id.infoLayout);
        rateLayout = root.findViewById(R.id.rateLayout);
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MoreApps.class));
            }
        });
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, Fav.class));
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ContactUs.class));
            }
        });
        webLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, WebPlog.class));
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, InfoMedical.class));
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing is found by the running package name; for example, package
                // com.example.app is appended as the id query value of the store details address.
                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                openUrl(url);
            }
        });
        return root;
    }
}
