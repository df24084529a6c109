package com.evletra.tnnapp.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeIntents;
import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.DaoSession;
import com.lanravo.tnnapp.daodb.Reports;
import com.lanravo.tnnapp.daodb.ReportsDao;
import com.evletra.tnnap.utilities.CommonUtil;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.lazyloading.ImageLoader;

/**
 * Fragment : ReportsDetailsFragment used to view report details click
 * listeners on the main image and share buttons font implementations Report
 * details are loaded from the db by the id passed in the arguments
 * */
public class ReportsDetailsFragment extends Fragment {

    ImageView ivMainImage;
    TextView tvTitle, tvDetails;
    ImageButton ibShareFacebook, ibShareTwitter, ibShareEmail, ibShareGeneral;
    /**
     * Database key of the report to show; 0 when no argument was supplied.
     */
    long id;
    Reports report;
    ImageLoader imageLoader;
    View mContainer;

    /**
     * Create a new instance of ReportsDetailsFragment, initialized to show the
     * report with the given id.
     */
    public static ReportsDetailsFragment newInstance(long id) {
        // The id goes into the arguments Bundle, which the framework keeps when it recreates the
        // fragment, rather than into a constructor.
        ReportsDetailsFragment f = new ReportsDetailsFragment();

        // Supply the id as an argument.
        Bundle args = new Bundle();
        args.putLong("id", id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read once here, before onCreateView loads the report.
        super.onCreate(savedInstanceState);
        // get passed arguments
        id = getArguments() != null ? getArguments().getLong("id", 0) : 0;
        imageLoader = new ImageLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reports_details, container,
                false);
        mContainer = v;
        // Order matters: the view fields are looked up first. The report must be loaded before the
        // click handlers can run, because they read it.
        initElements(); // define view using id
        setReportValues(); // report from db and set values
        setUiListeners(); // assign ui listeners to the view
        setFonts(); // set fonts to the view

        return v;
    }

    // Init elements
    private void initElements() {
        tvTitle = (TextView) mContainer.findViewById(R.id.reports_details_lbl_title);
        tvDetails = (TextView) mContainer
                .findViewById(R.id.reports_details_lbl_details);
        ivMainImage = (ImageView) mContainer
                .findViewById(R.id.reports_details_img_main);
        ibShareEmail = (ImageButton) mContainer
                .findViewById(R.id.reports_details_share_email);
        ibShareFacebook = (ImageButton) mContainer
                .findViewById(R.id.reports_details_share_facebook);
        ibShareTwitter = (ImageButton) mContainer
                .findViewById(R.id.reports_details_share_twitter);
        ibShareGeneral = (ImageButton) mContainer
                .findViewById(R.id.reports_details_share_general);
    }

    // set ui listeners
    private void setUiListeners() {
        ivMainImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ivMainImage_Click();
            }
        });

        ibShareEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ibShareEmail_Click();

            }
        });
        ibShareFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ibShareFacebook_Click();

            }
        });
        ibShareTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ibShareTwitter_Click();
            }
        });
        ibShareGeneral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ibShareGeneral_Click();
            }
        });
    }

    /**
     * Opens the report video. It prefers the YouTube app and falls back to the watch URL in a
     * browser. An empty video id makes the click do nothing.
     */
    private void ivMainImage_Click() {
        // ivMainImage click event handler
        // check if it has video open intent and try to get the url if
        // available
        if (report.getReports_video_id().length() > 0) {
            if (YouTubeIntents.canResolvePlayVideoIntent(getActivity())) {
                Intent intent = YouTubeIntents
                        .createPlayVideoIntentWithOptions(getActivity(),
                                report.getReports_video_id(), true, false);
                getActivity().startActivity(intent);
            } else {
                // YouTube app not installed
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v="
                                + report.getReports_video_id()));
                getActivity().startActivity(intent);
            }
        }
    }

    // set fonts
    private void setFonts() {
        // Asset names must match the files under assets/fonts exactly, spaces included, or
        // createFromAsset fails.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/29LT Bukra Regular.ttf");
        tvDetails.setTypeface(face);
        Typeface faceBold = Typeface.createFromAsset(getActivity()
                        .getAssets(),
                "fonts/29LT Bukra Medium.ttf");
        tvTitle.setTypeface(faceBold);
    }

    /**
     * Loads the report by id and fills the views. The loaded report is kept for the share and
     * image click handlers.
     */
    private void setReportValues() {
        // Get the reports dao from db
        DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
        DaoSession daoSession = daoMaster.newSession();
        ReportsDao reportsDao = daoSession.getReportsDao();

        // load report by id
        report = reportsDao.load(id);

        // set values
        tvTitle.setText(report.getReports_title());
        // Whitespace is trimmed before HTML is removed from the details text.
        tvDetails.setText(CommonUtil.removeHTML(report.getReports_Details().trim()));
        if (report.getReports_image_url() == null) {
            // get thumb of the video and assign it to the image view
            imageLoader.DisplayImage(
                    "http://img.youtube.com/vi/"
                            + report.getReports_video_id() + "/0.jpg",
                    ivMainImage);
        } else {
            imageLoader
                    .DisplayImage(report.getReports_image_url(), ivMainImage);
        }
    }

    // send email
    private void ibShareEmail_Click() {
        // ibShareEmail click event handler
        String subject = "TNN APP: " + report.getReports_title();
        // Body is the title, a newline, then "Read the full news at: " followed by the news URL.
        String body = report.getReports_title() + "\n"
                + "Read the full news at: " + report.getReports_news_url();
        Intent intent = CommonUtil.getEmailShareIntent(getActivity(), subject, body);

        getActivity().startActivity(intent);
    }

    // send twitter share
    private void ibShareTwitter_Click() {
        // ibShareTwitter click event handler
        Intent intent = CommonUtil.getTwitterShareIntent(getActivity(),
                report.getReports_news_url());
        getActivity().startActivity(intent);
    }

    // send facebook share
    private void ibShareFacebook_Click() {
        // ibShareFacebook click event handler
        // share only if facebook is installed
        if (CommonUtil.checkFacebookInstalled(getActivity())) {
            CommonUtil.shareFacebook(getActivity(), report.getReports_news_url());
        }
    }

    // send general intent
    private void ibShareGeneral_Click() {
        // ibShareGeneral click event handler
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // This share sends the video URL, while the email, Twitter and Facebook buttons send the
        // news URL.
        sendIntent
                .putExtra(Intent.EXTRA_TEXT, report.getReports_title() + "\n"
                        + report.getReports_video_url());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
