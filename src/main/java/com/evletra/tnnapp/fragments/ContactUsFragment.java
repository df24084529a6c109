/*
 * Collects a name, email and message, requires each to hold at least two characters, and sends
 * them as query parameters of a URL built from the serverAddress string resource, on a background
 * thread. onCreateView inflates the layout and then calls initElements before setFonts and
 * setUiListeners, because both of those use the widget fields it fills. A send runs from
 * btnSend_Click through clearValidation, validateTexts and a network check to submitContact.
 * submitContact shows a progress dialog and reports the outcome with a toast back on the UI
 * thread. The Facebook and Twitter labels open profile addresses taken from string resources.
 */
package com.evletra.tnnapp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evletra.tnnap.utilities.NetworkUtil;
import com.evletra.tnnapp.R;

import java.net.URLEncoder;

public class ContactUsFragment extends Fragment {

	
	/**
	 * Root view inflated in onCreateView; initElements looks up every widget inside it, so it must
	 * be set first.
	 */
	View mContainer;
	
	//UI
	EditText editName, editEmail, editMessage;
	TextView tvName, tvEmail, tvMessage, tvFacebook, tvTwitter;
	ImageView btnSend;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.first_activity, container, false);

		mContainer = v;
		initElements();
		setFonts();
		setUiListeners();
	
		return v;
	}
	
	private void initElements()
	{
		tvName = (TextView)mContainer.findViewById(R.id.aboutus_lblName);
		tvEmail = (TextView)mContainer.findViewById(R.id.aboutus_lblEmail);
		tvMessage = (TextView)mContainer.findViewById(R.id.aboutus_lblMessage);
		
		tvFacebook = (TextView)mContainer.findViewById(R.id.contactus_tv_facebook);
		tvTwitter = (TextView)mContainer.findViewById(R.id.contactus_tv_twitter);
		
		editName = (EditText)mContainer.findViewById(R.id.aboutus_txtname);
		editEmail = (EditText)mContainer.findViewById(R.id.aboutus_txtEmail);
		editMessage = (EditText)mContainer.findViewById(R.id.aboutus_txtMessage);
		
		btnSend = (ImageView)mContainer.findViewById(R.id.contactus_btnsend);		
	}
	
	private void setUiListeners()
	{
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSend_Click();
			}
		});
		
		tvFacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvFacebook_Click();
			}
		});
		
		tvTwitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvTwitter_Click();
			}
		});
	}
	
	/**
	 * Each check returns early, so submitContact runs only with three filled fields and a
	 * connection.
	 */
	private void btnSend_Click()
	{
		// Errors left from an earlier tap are cleared first, so only the current check's error
		// stays shown.
		clearValidation();
		if(!validateTexts())
		{
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			// Toast for alert and prompt
			Toast.makeText(getActivity(), "No Connection", Toast.LENGTH_LONG).show();
			return;
		}
		submitContact();
	}
	
	private void tvFacebook_Click()
	{
		String url = getActivity().getResources().getString(R.string.aboutusFacebook);
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		getActivity().startActivity(intent);
	}
	
	private void tvTwitter_Click()
	{
		String url = getActivity().getResources().getString(R.string.aboutusTwitter);
		// Same scheme rule as the Facebook link, applied to the Twitter resource.
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		getActivity().startActivity(intent);
	}
	
	private void setFonts()
	{
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/29LT Bukra Regular.ttf");
		tvName.setTypeface(face);
		tvEmail.setTypeface(face);
		tvMessage.setTypeface(face);
	}
	
	private void clearValidation()
	{
		editName.setError(null);
		editEmail.setError(null);
		editMessage.setError(null);
	}
	
	/**
	 * Checks name, then email, then message, and stops at the first one shorter than two
	 * characters, so at most one field gets an error per tap. For example, a one-letter name with
	 * an empty email marks only the name. Returns true only when all three hold two or more
	 * characters; the email's format is not checked.
	 */
	private boolean validateTexts()
	{
		boolean valid = false;
		if(editName.length() < 2)
		{
			editName.setError("الرجاء إدخال الإسم");
		}
		else if(editEmail.length()<2)
		{
			editEmail.setError("الرجاء إدخال البريد");
		}
		else if(editMessage.length()<2)
		{
			editMessage.setError("الرجاء إدخال الرسالة");
		}
		else
		{
			valid = true;
		}
		return valid;
	}
	
	private void submitContact()
	{
		// Indeterminate dialog with an empty title, shown before the work starts; it is dismissed
		// only in the UI-thread callback below.
		final ProgressDialog diag = ProgressDialog.show(getActivity(), "", "جاري الإرسال. الرجاء الإنتظار", true);
		try {
			// Each value is percent-encoded as UTF-8 so that spaces, '&' or Arabic text keep the
			// query string intact; for example, "a&b c" becomes "a%26b+c".
			String name = URLEncoder.encode(editName.getText().toString(), "UTF-8");
			String email = URLEncoder.encode(editEmail.getText().toString(), "UTF-8");
			String message= URLEncoder.encode(editMessage.getText().toString(), "UTF-8");
			final String url =  getActivity().getResources().getString(R.string.serverAddress) + "/postContact.aspx?name="+ name +"&email="+ email +"&message="+ message;
			// Taken here on the UI thread, since getActivity() is null once the fragment is detached
			// (the screen is rebuilt on rotation, say).
			final Activity activity = getActivity();
			// The request runs off the main thread, because Android rejects network calls there;
			// the result comes back through runOnUiThread.
			Thread mythread = new Thread(){
			public void run() {
				// null when the request failed
				final String answer = NetworkUtil.requestURL(url);
				activity.runOnUiThread(new Runnable() {
					
						@Override
						public void run() {
							// The toast uses the captured activity, so it still shows after the
							// fragment has been detached.
							Toast.makeText(activity, answer != null ? "لقد تم إرسال رسالتكم" : "لم يتم إرسال رسالتكم. الرجاء المحاولة مرة أخرى", Toast.LENGTH_SHORT).show();
							// A detached fragment's fields and dialog went with the old screen.
							if (getActivity() == null)
								return;
							// A failed send keeps the fields, so Send can be tapped again.
							if (answer != null) {
								editName.setText("");
								editEmail.setText("");
								editMessage.setText("");
							}
							if(diag != null)
								diag.dismiss();
						}
					});
				}
			};
			mythread.start();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
