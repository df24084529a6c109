/*
 * Shows one program episode, read by id from the local database, with its title, HTML-stripped
 * details and an image, and offers play and share actions. newInstance stores the id in the
 * arguments, and onCreate reads it back and creates the image loader. onCreateView calls
 * initElements before setEpisodeValues, which fills the episode field that every click handler
 * later reads. Tapping the image plays the episode's video in a YouTube app when one can handle
 * it, and otherwise in a browser.
 */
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
import com.lanravo.tnnapp.daodb.ProgramEpisode;
import com.lanravo.tnnapp.daodb.ProgramEpisodeDao;
import com.evletra.tnnap.utilities.CommonUtil;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.lazyloading.ImageLoader;

public class EpisodeDetailsFragment extends Fragment {
	View mContainer;
	ProgramEpisode episode;
	ImageLoader imageLoader;
	/**
	 * Primary key of the episode to show; 0 when the fragment has no arguments.
	 */
	long id;

	public static EpisodeDetailsFragment newInstance(long id) {
		EpisodeDetailsFragment f = new EpisodeDetailsFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		// The id goes into the arguments rather than a field so that it survives the system
		// recreating the fragment.
		args.putLong("id", id);
		f.setArguments(args);

		return f;
	}

	TextView tvDetails, tvTitle;
	ImageView ivMainImage;
	ImageButton ibShareEmail, ibShareFacebook, ibShareTwitter, ibShareGeneral;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getArguments() != null ? getArguments().getLong("id") : 0;
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_episode_details, container,
				false);
		
		mContainer = v;
		initElements();
		setEpisodeValues();
		setUiListeners();
		setFonts();
		return v;
	}

	private void initElements() {
		tvTitle = (TextView) mContainer
				.findViewById(R.id.episode_details_lbl_title);
		tvDetails = (TextView) mContainer
				.findViewById(R.id.episode_details_lbl_details);
		ivMainImage = (ImageView) mContainer
				.findViewById(R.id.episode_details_img_main);
		ibShareEmail = (ImageButton) mContainer
				.findViewById(R.id.episode_details_share_email);
		ibShareFacebook = (ImageButton) mContainer
				.findViewById(R.id.episode_details_share_facebook);
		ibShareTwitter = (ImageButton) mContainer
				.findViewById(R.id.episode_details_share_twitter);
		ibShareGeneral = (ImageButton) mContainer
				.findViewById(R.id.episode_details_share_general);
	}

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
	
	private void ivMainImage_Click() {
		// Only an episode with a non-empty video id is playable; otherwise the tap does nothing.
		if(episode.getEpisode_video_id().length() > 0)
		{
			if (YouTubeIntents.canResolvePlayVideoIntent(getActivity()))
		        {
				// The two booleans ask for fullscreen playback and for the player not to finish
				// when the video ends.
				Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), episode.getEpisode_video_id(), true, false);
				getActivity().startActivity(intent);
		        }
		        else {			    
					// Fallback when no app resolves the play intent: the same video id is appended
					// to the watch page address.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + episode.getEpisode_video_id()));
					getActivity().startActivity(intent);
		        } 
			
	    }
	}

	private void setFonts() {
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/29LT Bukra Regular.ttf");
		tvDetails.setTypeface(face);
		Typeface faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/29LT Bukra Medium.ttf");
		tvTitle.setTypeface(faceBold);
	}

	private void setEpisodeValues() {
		// A new session is made on the shared SplashScreen.db handle, and load(id) returns the row
		// with that key.
		DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
		DaoSession daoSession = daoMaster.newSession();
		ProgramEpisodeDao episodeDao = daoSession.getProgramEpisodeDao();
		episode = episodeDao.load(id);

		tvTitle.setText(episode.getEpisode_title());

		// Details are trimmed and passed through CommonUtil.removeHTML so that markup is not shown
		// as text.
		tvDetails.setText(CommonUtil.removeHTML(episode.getEpisode_Details()
				.trim()));
		// With no stored image URL, the picture falls back to the video's thumbnail, built from
		// its video id as "/vi/<id>/0.jpg".
		if (episode.getEpisode_image_url() == null)
			imageLoader.DisplayImage("http://img.youtube.com/vi/"
					+ episode.getEpisode_video_id() + "/0.jpg", ivMainImage);
		else
			imageLoader.DisplayImage(episode.getEpisode_image_url(), ivMainImage);
	}

	/**
	 * The subject gets a "TNN APP: " prefix and the body ends with the news URL; CommonUtil builds
	 * the email intent.
	 */
	private void ibShareEmail_Click() {
		String subject = "TNN APP: " + episode.getEpisode_title();
		String body = episode.getEpisode_title()
				+ "\nRead the full news at: "
				+ episode.getEpisode_news_url();
		Intent intent = CommonUtil.getEmailShareIntent(getActivity(), subject,
				body);
		getActivity().startActivity(intent);
	}

	private void ibShareTwitter_Click() {
		Intent intent = CommonUtil.getTwitterShareIntent(getActivity(),
				episode.getEpisode_news_url());
		getActivity().startActivity(intent);
	}

	/**
	 * Nothing happens when the check reports that Facebook is not installed.
	 */
	private void ibShareFacebook_Click() {
		if (CommonUtil.checkFacebookInstalled(getActivity()))
			CommonUtil.shareFacebook(getActivity(),
					episode.getEpisode_news_url());
	}

	/**
	 * Plain-text ACTION_SEND, so the system share chooser lists the targets. It shares the title,
	 * a newline, then the video URL, whereas the email and Twitter shares use the news URL.
	 */
	private void ibShareGeneral_Click() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				episode.getEpisode_title() + "\n"
						+ episode.getEpisode_video_url());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

}
