/*
 * Shows one news item, read by id from the local database, with its title, HTML-stripped details
 * and image, and offers email, Twitter, Facebook and generic sharing. newInstance stores the id in
 * the arguments; onCreate reads it back and creates the image loader and its file cache.
 * onCreateView calls initElements first, because setFonts and setNewsValues write to the views it
 * finds. setNewsValues fills the news field that every click handler reads. Tapping the image
 * opens the cached copy of that image in an external viewer.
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

import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.DaoSession;
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.NewsDao;
import com.evletra.tnnap.utilities.CommonUtil;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.lazyloading.FileCache;
import com.evletra.tnnapp.lazyloading.ImageLoader;

public class NewsDetailsFragment extends Fragment {
	View mContainer;
	News news;
	ImageLoader imageLoader;
	long id;
	/**
	 * File cache used to find the local file for the main image URL when the image is tapped.
	 */
	FileCache cache;
	

	public static NewsDetailsFragment newInstance(long id) {
		NewsDetailsFragment f = new NewsDetailsFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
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
		// Falls back to 0 when the fragment was created without arguments.
		id = getArguments() != null ? getArguments().getLong("id") : 0;
		imageLoader = new ImageLoader(getActivity());
		cache = new FileCache(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_news_details, container,
				false);

		mContainer = v;
		initElements();
		setFonts();
		setNewsValues();
		setUiListeners();
		return v;
	}

	private void initElements() {
		tvTitle = (TextView) mContainer.findViewById(R.id.news_details_lbl_title);
		tvDetails = (TextView) mContainer.findViewById(R.id.news_details_lbl_details);
		ivMainImage = (ImageView) mContainer.findViewById(R.id.news_details_img_main);
		ibShareEmail = (ImageButton)mContainer.findViewById(R.id.news_details_share_email);
		ibShareFacebook = (ImageButton)mContainer.findViewById(R.id.news_details_share_facebook);
		ibShareTwitter = (ImageButton)mContainer.findViewById(R.id.news_details_share_twitter);
		ibShareGeneral = (ImageButton)mContainer.findViewById(R.id.news_details_share_general);
	}

	private void setUiListeners() {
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
		ivMainImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivMainImage_Click();
			}
		});
	}

	private void setFonts() {
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/29LT Bukra Regular.ttf");
		tvDetails.setTypeface(face);
		Typeface faceBold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/29LT Bukra Medium.ttf");
		tvTitle.setTypeface(faceBold);
	}

	private void setNewsValues() {
		DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
		DaoSession daoSession = daoMaster.newSession();
		NewsDao newsDao = daoSession.getNewsDao();
		// A fresh session is made on the shared SplashScreen.db handle, and load(id) returns the
		// row with that primary key.
		news = newsDao.load(id);

		tvTitle.setText(news.getNews_title());

		// Details are trimmed and passed through CommonUtil.removeHTML so that markup is not shown
		// as text.
		tvDetails.setText(CommonUtil.removeHTML(news.getNews_Details().trim()));

		// There is no thumbnail fallback here, unlike on the episode screen; the stored image URL
		// is passed as it is.
		imageLoader.DisplayImage(news.getNews_image_url(), ivMainImage);
	}

	private void ibShareEmail_Click() {
		// The subject gets a "TNN APP: " prefix and the body ends with the item's news URL;
		// CommonUtil builds the email intent.
		String subject = "TNN APP: " + news.getNews_title();
		String body = news.getNews_title()
				+ "\nRead the full news at: " + news.getNews_news_url();
		Intent intent = CommonUtil.getEmailShareIntent(getActivity(), subject,
				body);
		getActivity().startActivity(intent);
	}
	
	private void ibShareTwitter_Click()
	{
		Intent intent = CommonUtil.getTwitterShareIntent(getActivity(), news.getNews_news_url());
		getActivity().startActivity(intent);
	}
	
	private void ibShareFacebook_Click()
	{
		// Nothing happens when the check reports that Facebook is not installed.
		if(CommonUtil.checkFacebookInstalled(getActivity()))
			CommonUtil.shareFacebook(getActivity(), news.getNews_news_url());
	}
	
	private void ibShareGeneral_Click()
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Plain-text ACTION_SEND with the title, a newline, then the news URL, shared through the
		// system chooser.
		sendIntent.putExtra(Intent.EXTRA_TEXT, news.getNews_title()+ "\n" +news.getNews_news_url());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}
	
	private void ivMainImage_Click()
	{
	    Intent intent = new Intent();
	    intent.setAction(android.content.Intent.ACTION_VIEW);
	    intent.setDataAndType(Uri.fromFile(cache.getFile(news.getNews_image_url())), "image/*");
	    startActivity(intent);
	}

}
