/*
 * Lets the user attach one image or video, taken from the gallery, the camera or the app's own
 * recorder, and upload it with a name and email as a multipart POST while progress is shown.
 * onCreateView finds the views, builds the two chooser dialogs, sets fonts and wires the buttons.
 * The dialogs start activities whose results arrive in onActivityResult, which sets fileUri and
 * the preview. Send starts an HttpMultipartPost on fileUri's path; its progress callback writes
 * the shared progress field and calls updateProgress, and onPostExecute or Cancel then resets the
 * form. fileUri, progress and the static buttons are the state these steps share.
 */
package com.evletra.tnnapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletra.tnnap.utilities.CustomMultiPartEntity;
import com.evletra.tnnap.utilities.NetworkUtil;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.RecordVideo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class CaptureMediaFragment extends Fragment {

	
	
	 public static final int MEDIA_TYPE_IMAGE = 1;
	    public static final int MEDIA_TYPE_VIDEO = 2;
		/**
		 * Null means nothing is chosen, and Send then shows a toast instead of uploading.
		 * endSubmit and failed gallery lookups set it back to null. Once a choice has been handled
		 * it is always a file Uri, because the upload opens the file by its path.
		 */
		private Uri fileUri;				// file url to store image/video

		/**
		 * A percent from 0 to 100. The upload's progress callback writes it, endSubmit and
		 * onPostExecute reset it to 0, and updateProgress reads it.
		 */
		protected int progress = 0;				//progress bar updater
		protected boolean alreadyDisabled = false;
		
		 /**
		  * These are static, so every instance of the fragment shares them, and they point at the
		  * views of whichever instance ran initElements last. The upload task reaches btnSend
		  * through them.
		  */
		 static ImageButton ivPic,ivVid;
		 static ImageButton btnSend;
		 
		 
	    /**
	     * The most recently started upload. It is null until the first Send, which is how Cancel
	     * tells whether there is anything to stop. It stays set after the upload ends, so a later
	     * Cancel still aborts it and resets the form.
	     */
	    HttpMultipartPost task;
	   
	    FrameLayout frameprogress;
	    
		private AlertDialog imageDialog;
		private AlertDialog videoDialog;
		
		/**
		 * Absolute path of the file created for the camera's photo. The capture result reads the
		 * picture back from this path.
		 */
		String mCurrentPhotoPath;
		
		Button btnCancel;
		/**
		 * Holds this fragment so listener code can hand it to the upload task.
		 */
		CaptureMediaFragment me;
		EditText editName,editEmail;

		TextView tvName,tvEmail,tvTitle,tvProgress;
		
		View mContainer;

		
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

	    @Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


	        View v = inflater.inflate(R.layout.capture_media_fragment, container, false);
	        // mContainer has to be set before initElements runs, because every view lookup goes
	        // through it.
	        mContainer = v;
	        
	        initElements();
	        setFonts();
	        setUiListeners();
	        
	        return v ;
	    }
	    
		private void initElements() {
			tvName = (TextView) mContainer.findViewById(R.id.capture_media_lblName);
			tvEmail = (TextView) mContainer.findViewById(R.id.capture_media_lblEmail);
			tvTitle = (TextView) mContainer.findViewById(R.id.capture_media_lbltitle);
			tvProgress = (TextView) mContainer.findViewById(R.id.capture_media_lblProgress);
			
			editName = (EditText) mContainer.findViewById(R.id.capture_media_txtname);
			editEmail = (EditText) mContainer.findViewById(R.id.capture_media_txtEmail);
			
			ivPic = (ImageButton) mContainer.findViewById(R.id.capture_media_ivPic);
			ivVid = (ImageButton) mContainer.findViewById(R.id.capture_media_ivVid);
			
			btnSend = (ImageButton) mContainer.findViewById(R.id.capture_media_btnsend);
			btnCancel = (Button) mContainer.findViewById(R.id.capture_media_btncancel);
			
			frameprogress=(FrameLayout) mContainer.findViewById(R.id.capture_media_fragment_progress);
			me = this;	
			
			// Runs with progress at 0, so the form starts enabled, the text reads 0% and the
			// progress frame gets a weight of 1.
			updateProgress();
			
			
			String[] items = new String[] {"Image Gallery", "Capture Picture"};
			ArrayAdapter<String> adapterImages = new ArrayAdapter<String>(getActivity(),
			        android.R.layout.select_dialog_item, items);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle("Choose Image From: ");
			// The index picked in the dialog follows the order of the items array: 0 opens the
			// gallery and any other index opens the camera.
			builder.setAdapter(adapterImages, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int item) {
			    	if(item == 0) {
			    		pickImage();
			    	}
			    	else {
			    		captureImage();
			    	}
			    }
			});
			// Both dialogs are built once here and only shown later, so every tap reuses the same
			// dialog.
			imageDialog = builder.create();
			
			
			
			
			String[] vItems = new String[] {"Video Gallery", "Record Video"};
			ArrayAdapter<String> adapterVideos = new ArrayAdapter<String>(getActivity(),
			        android.R.layout.select_dialog_item, vItems);
			AlertDialog.Builder builderVideo = new AlertDialog.Builder(getActivity());

			builderVideo.setTitle("Choose Video From: ");
			builderVideo.setAdapter(adapterVideos, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int item) {
			    	if(item == 0) {
			    		pickVideo();
			    	}
			    	else {
			    		recordVideo();
			    	}
			    }
			});
			videoDialog = builderVideo.create();
		}

		private void setUiListeners() {
			ivPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ivPic_Click();				
				}
			});
			
			ivVid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ivVid_Click();				
				}
			});
			
			btnSend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnSend_Click();				
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnCancel_Click();
				}
			});
			
		}

		private void ivPic_Click() {
			imageDialog.show();
			
		}
		
		private void ivVid_Click() {
			videoDialog.show();
		}
		
		private void btnCancel_Click() {
			// Does nothing before an upload starts. A task cancelled with cancel(true) skips
			// onPostExecute, so endSubmit here is the only reset. Interrupting doesn't stop a
			// blocking request, so the request is aborted too.
			if(task != null) {
				task.cancel(true);
				task.httpPost.abort();
				endSubmit();
			}
		}
		
		/**
		 * The checks run in order: validation (validate returns true, so it passes every input),
		 * then the network, then a chosen file. An upload starts only when all three pass.
		 */
		private void btnSend_Click() {
			
			clearValidation();
			if(validate()) {

				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), "No Connection", Toast.LENGTH_LONG).show();
				} 
				
				else {
					
					//get file then upload
					
					if(fileUri == null) {
						Toast.makeText(getActivity(), "الرجاء تحميل صورة أو فيديو", Toast.LENGTH_LONG).show();
					}
					
					else {
						
						
						String filename = fileUri.getPath();
						// The task is given the path rather than the Uri, and it reads the fields
						// now, so edits made during the upload don't change what is sent.
						task = new HttpMultipartPost(filename, me, editName.getText().toString(), editEmail.getText().toString());
						task.execute();

						// Swapping Send for Cancel stops a second upload from starting while this
						// one runs. endSubmit or a failed upload swaps the buttons back.
						btnSend.setVisibility(View.GONE);
						btnCancel.setVisibility(View.VISIBLE);
					}
					
					
				}
				
			}
			
		}
		
		
		
		

		private void clearValidation() {
			editName.setError(null);
			editEmail.setError(null);
		}

		private boolean validate() {
			return true;
		}

		/**
		 * Returns the form to its empty state after a success or a cancel. It swaps the buttons
		 * back, clears the previews and fields, drops fileUri so Send asks for a new file, and
		 * shows progress as 0.
		 */
		private void endSubmit() {
			btnSend.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.GONE);
			
			ivPic.setImageBitmap(null);
			ivVid.setImageBitmap(null);
			
			clearValidation();
			
			editEmail.setText("");	
			editName.setText("");
			
			fileUri = null;
			
			progress = 0;
			updateProgress();
		}
		
		/**
		 * Runs the upload off the UI thread. onProgressUpdate and onPostExecute run on the UI
		 * thread, where they change the fragment's views. execute() is called with no arguments.
		 */
		private class HttpMultipartPost extends AsyncTask<HttpResponse, Integer, Void> {
	    	String m_userSelectedImagePath;
	    	String mName;
	    	String mEmail;
	    	CaptureMediaFragment cfrag;
	    	/** Made with the task, so Cancel can abort it at any time. */
	    	HttpPost httpPost;
	    	/** Taken when the upload starts: getActivity() is null once the user has left the screen. */
	    	final Activity activity = getActivity();
	    	/** Set when the file didn't reach the server. */
	    	boolean failed;
	        public HttpMultipartPost(String filepath,CaptureMediaFragment mediaFrag,String name, String email) {
	            this.m_userSelectedImagePath = filepath;
	            this.cfrag = mediaFrag;
	            try {
					// Name and email are URL-encoded because they go into the query string. A
					// space becomes + and & becomes %26, so a name can't split the query.
					this.mName = URLEncoder.encode(name,"UTF-8");
					this.mEmail = URLEncoder.encode(email,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	            // The server address comes from a string resource. Name and email travel as query
	            // parameters, while the body carries only the file.
	            httpPost = new HttpPost(getResources().getString(R.string.serverAddress) + "/postMedia.aspx?name=" + mName + "&email=" + mEmail);
	        }
	        
	        @Override
	        protected void onPreExecute(){
	            
	        }
	        
	        /**
	         * Set in doInBackground before the request runs. The progress listener reads it to
	         * turn bytes sent into a percent.
	         */
	        long totalSize;
	        @Override
	        protected Void doInBackground(HttpResponse ... params) {
	        	
	            HttpClient httpClient = new DefaultHttpClient();
	            HttpContext httpContext = new BasicHttpContext();
	            try {
	                
	                CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
	                    new CustomMultiPartEntity.ProgressListener() {
	                        @Override
	                        public void transferred(long num) {
	                            // Bytes sent are divided by the total body size and scaled to a
	                            // percent: 250,000 of 1,000,000 bytes gives 0.25 * 100 = 25. The
	                            // cast truncates, so 100 is reached only when every byte has been
	                            // counted.
	                            publishProgress((int) (((float)num / (float)totalSize) * 100));
	                        }
	                });
	                
	                
	                File file = new File(this.m_userSelectedImagePath);
	                multipartContent.addPart("uploaded_file", new FileBody(file));
	                
	                // The length is taken after the file part is added, so it covers the whole
	                // body the listener reports against.
	                totalSize = multipartContent.getContentLength();
	                httpPost.setEntity(multipartContent);
	                
	                // Making server call
	                HttpResponse response = httpClient.execute(httpPost, httpContext);
	                // Getting server response
	                String serverResponse =  EntityUtils.toString(response.getEntity());
	                Log.d("test progress", serverResponse);
	                // Only status 200 counts as success. Any other status, such as 500, sends
	                // onPostExecute down the failure path.
	                failed = response.getStatusLine().getStatusCode() != 200;
	                       
	            } catch (Exception e) {
	                // The method still returns normally, so onPostExecute runs and tells of the
	                // failure.
	                System.out.println(e);
	                failed = true;
	            } finally {
	                // Runs on success, on failure and after an abort, releasing the client's
	                // connections each time.
	                httpClient.getConnectionManager().shutdown();
	            }
	            return null;
	        }
	        
	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	            // Update here as progress changes 
	        	cfrag.progress = progress[0];
	        	cfrag.updateProgress();
	        	Log.d("test progress",progress[0].toString());
	        }
	        
	        @Override
	        protected void onPostExecute(Void result) {
	            
	            // progress is reset to 0 before either path, so the form is enabled again whether
	            // the upload worked or not.
	            cfrag.progress = 0;
	            cfrag.updateProgress();
	            
	            // A failed upload keeps the file and the fields, so Send can be tapped again.
	            if (failed) {
	                btnSend.setVisibility(View.VISIBLE);
	                btnCancel.setVisibility(View.GONE);
	                Toast.makeText(activity, "فشل التحميل. الرجاء المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
	                return;
	            }
	            // Only a successful upload clears the chosen file and the fields.
	            endSubmit();
	            
	            Toast.makeText(activity, "تم التحميل بنجاح", Toast.LENGTH_LONG).show();
	        }
	    }
		
		private void setFonts() {
			// The regular face is used for the field labels, and the medium face for the title,
			// the progress text and Cancel.
			Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/29LT Bukra Regular.ttf");
			tvName.setTypeface(face);
			tvEmail.setTypeface(face);
			
			
			Typeface faceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/29LT Bukra Medium.ttf");
			tvTitle.setTypeface(faceBold);
			tvProgress.setTypeface(faceBold);
			btnCancel.setTypeface(faceBold);
			
		}
		
		
		/**
		 * The request codes tell the results apart in onActivityResult, and each call that starts
		 * an activity passes its own code.
		 */
		private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
		 private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
		 private static final int RECORD_VIDEO_REQUEST_CODE = 300;
		 private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 400;
		 private static final int PICK_VIDEO_ACTIVITY_REQUEST_CODE = 500;
		    
		    /**
		     * Camera
		     */
		    
		    // Take image
		    private void captureImage() {
		        // The camera starts only when some app can handle the intent and a target file was
		        // created. Otherwise the tap does nothing, and an IOException from createImageFile
		        // is dropped.
		        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        
		        // Ensure that there's a camera activity to handle the intent
		        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
		            // Create the File where the photo should go

		            File photoFile = null;
		            
		            try {
	                    photoFile = createImageFile();
	                 
	                } catch (IOException ex) {
	                    // Error occurred while creating the File

	                }

		       
		            // Continue only if the File was successfully created
		            if (photoFile != null) {
		                // EXTRA_OUTPUT makes the camera write the full photo to this file, and the
		                // result handler reads it back through mCurrentPhotoPath.
		                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		                startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		                
		            }
		        }
		        

		    }
		    
		    private File createImageFile() throws IOException {
		        // Create an image file name
		        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		        String imageFileName = "JPEG_" + timeStamp + "_";
		        File storageDir = Environment.getExternalStoragePublicDirectory(
		                Environment.DIRECTORY_PICTURES);
		        File image = File.createTempFile(
		            imageFileName,  /* prefix */
		            ".jpg",         /* suffix */
		            storageDir      /* directory */
		        );
		        mCurrentPhotoPath = image.getAbsolutePath();
		        return image;
		    }
		    
		    
		    protected void updateProgress() {
		    	//set the image value
		    	float w = (float) (100-progress)/(float)100;
		    	frameprogress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, w));
		    	
		    	String ptext = "تحميل " + progress + "%";
		    	tvProgress.setText(ptext);
		    	
		    	// Controls are locked only strictly between 0 and 100, so both the idle 0 state
		    	// and a finished 100 leave the form usable.
		    	if(progress > 0 && progress < 100) {
		    		editName.setEnabled(false);
		    		editEmail.setEnabled(false);
		    		ivPic.setEnabled(false);
		    		ivVid.setEnabled(false);
		    		btnSend.setEnabled(false);
		    	}
		    	else {
		    		editName.setEnabled(true);
		    		editEmail.setEnabled(true);
		    		ivPic.setEnabled(true);
		    		ivVid.setEnabled(true);
		    		btnSend.setEnabled(true);
		    	}
		    	
		    	
			}


		    
		    private void recordVideo() {
		    	
		    	// RecordVideo returns the saved file's path in the extra named result, which
		    	// onActivityResult reads.
		    	Intent intent = new Intent(getActivity(), RecordVideo.class);
		    	startActivityForResult(intent, RECORD_VIDEO_REQUEST_CODE); 


		    }
		    @Override
		    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    	// A cancelled or failed pick changes nothing, and super is called only for
		    	// RESULT_OK results.
		    	if (resultCode == Activity.RESULT_OK) {
		    		
		    		
		    		if(requestCode == RECORD_VIDEO_REQUEST_CODE) {		    			
		    			  String path = data.getExtras().getString("result","");		
		    			  // An empty path means the recorder came back without a file, and the
		    			  // earlier choice stays in place.
		    			  if(path.length() < 1) {
		    				  return;
		    			  }
		    			  
		    			  File file = new File(path);
		    			  fileUri = Uri.fromFile(file);
		    			  
		    			  // The thumbnail is made from the file on disk. The picture preview is
		    			  // cleared because fileUri now points at the video.
		    			  Bitmap mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		                  ivVid.setImageBitmap(mBitmap);
		                  
		                  ivPic.setImageBitmap(null);

		    		}
		    		
		    		if(requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
		    			// The content Uri is held only until the real file path is looked up
		    			// below, which either replaces it or clears it.
		    			fileUri = data.getData();
		    			
		    			Uri selectedImage = data.getData();
		    			
		    			//real image path
		    			String[] filePathColumn = {MediaStore.Images.Media.DATA};
		    			Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		    			// A cloud or document provider may give no cursor, no DATA column or no path
		    			// in it. Then nothing is chosen, since the upload opens the file by path.
		    			int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
		    			String picturePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		    			if (cursor != null)
		    				cursor.close();
		    			if (picturePath == null) {
		    				fileUri = null;
		    				Toast.makeText(getActivity(), "تعذر فتح الملف. الرجاء اختيار ملف آخر", Toast.LENGTH_LONG).show();
		    				return;
		    			}
		    			
		    			fileUri = Uri.fromFile(new File(picturePath));
		    			
		    			
		    			String path = fileUri.getPath();
		    			// Decoded at a fraction of its size, as the camera's photo is below, so a
		    			// large picture doesn't take the memory of its full size for a small preview.
		    			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		    			bmOptions.inJustDecodeBounds = true;
		    			BitmapFactory.decodeFile(path, bmOptions);
		    			bmOptions.inJustDecodeBounds = false;
		    			// The sample size is the smaller of the width and height ratios, so
		    			// neither side drops below the view: a 4000x3000 picture in a 400x200 view
		    			// gives min(10, 15) = 10. The view's size is read at this point, so it
		    			// must already be laid out.
		    			bmOptions.inSampleSize = Math.min(bmOptions.outWidth / ivPic.getWidth(), bmOptions.outHeight / ivPic.getHeight());
		    			Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
		    			

		    			ivPic.setImageBitmap(bitmap);
		    			
		    			
		    		}
		    		
		    		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
		    			
					    // Get the dimensions of the View
					    int targetW = ivPic.getWidth();
					    int targetH = ivPic.getHeight();

					    // Get the dimensions of the bitmap
					    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					    bmOptions.inJustDecodeBounds = true;
					    BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
					    int photoW = bmOptions.outWidth;
					    int photoH = bmOptions.outHeight;
					    
					    // Determine how much to scale down the image
					    int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

					    // Decode the image file into a Bitmap sized to fill the view
					    bmOptions.inJustDecodeBounds = false;
					    bmOptions.inSampleSize = scaleFactor;
					    bmOptions.inPurgeable = true;

					    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
					    
					    
					    ivPic.setImageBitmap(bitmap);
					    
					    File f = new File(mCurrentPhotoPath);
				        // fileUri is set only after decoding, and it points at the camera's file,
				        // which the upload then sends.
				        fileUri = Uri.fromFile(f);
				        
				        
		    		}
		    		
		    		if(requestCode == PICK_VIDEO_ACTIVITY_REQUEST_CODE) {
		    			// As with images, this content Uri is replaced below by a file Uri, or
		    			// cleared when no path is found.
		    			fileUri = data.getData();
		    			
		    			Uri selectedVideo = data.getData();
		    			
		    			//real video path
		    			String[] filePathColumn = {MediaStore.Video.Media.DATA};
		    			// A cloud or document provider may give no cursor, no DATA column or no path
		    			// in it. Then nothing is chosen, since the upload opens the file by path.
		    			Cursor cursor = getActivity().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
		    			int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
		    			String videoPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		    			if (cursor != null)
		    				cursor.close();
		    			if (videoPath == null) {
		    				fileUri = null;
		    				Toast.makeText(getActivity(), "تعذر فتح الملف. الرجاء اختيار ملف آخر", Toast.LENGTH_LONG).show();
		    				return;
		    			}
		    			
		    			fileUri = Uri.fromFile(new File(videoPath));
		    			
		    			Bitmap mBitmap = ThumbnailUtils.createVideoThumbnail(fileUri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
		                ivVid.setImageBitmap(mBitmap);
		                
		                ivPic.setImageBitmap(null);
		    		}

					// super is reached only for RESULT_OK results that hit no early return.
					super.onActivityResult(requestCode, resultCode, data);
		    	}	
		    	
		    }
		    
		    private void pickImage() {
		    	Intent intent = new Intent();
		    	intent.setType("image/*");
		    	intent.setAction(Intent.ACTION_GET_CONTENT);
		    	startActivityForResult(Intent.createChooser(intent, ""), PICK_IMAGE_ACTIVITY_REQUEST_CODE);
		    }
		    
		    private void pickVideo() {
		    	Intent intent = new Intent();
		    	intent.setType("video/*");
		    	intent.setAction(Intent.ACTION_GET_CONTENT);
		    	startActivityForResult(Intent.createChooser(intent, ""), PICK_VIDEO_ACTIVITY_REQUEST_CODE);
		    }
		}
