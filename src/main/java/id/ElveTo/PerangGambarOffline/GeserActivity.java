/*
 * Shows one category of wallpapers. The category id from the launching intent picks a block of
 * file names, each is decrypted into the static bitmaps list for the gallery strip, and selecting
 * a strip item decrypts that image again into the full-size switcher. The three action buttons
 * decrypt the selected image once more. One hands it to a set-as chooser through MediaStore, one
 * writes it as a JPEG to share, and one saves it under the folder name kept in the "simpan"
 * preferences, which Setting edits. Banner and interstitial ads load in onCreate, and Back returns
 * through Mloanding.
 */
package id.ElveTo.PerangGambarOffline;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.d_2;
import com.startapp.android.publish.adsCommon.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class GeserActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener , ViewSwitcher.ViewFactory {
    private String judul;
	/**
	 * Absolute index into GambarFileList.fileNames of the image shown in the switcher. It is set
	 * in onItemSelected and read by onClick, so it is 0 until a selection occurs.
	 */
	private int selectedIndex;
	/**
	 * startIndex and endIndex bound the half-open range [startIndex, endIndex) of fileNames that
	 * this screen loads.
	 */
	private int startIndex;
	private int endIndex;
	/**
	 * Static, so it is shared by every instance and replaced as a whole by each loadBitmaps call.
	 */
	public static List<Bitmap> bitmaps;
	SharedPreferences prefs;
	Gallery gallery;
	private SlidingImageAdapter bitmapAdapter;
	/**
	 * Subfolder of external storage used by share and save: the resource default, unless Setting
	 * stored a "folder" value.
	 */
	private String folderName;
	Bitmap currentBitmap;
	Context context = this;
	Decryptso decryptor = new Decryptso();
	ImageView selectedImageView;
	LinearLayout setAsButton = null;
	LinearLayout shareButton = null;
	LinearLayout saveButton = null;
	TextView titleView;
	ImageSwitcher imageSwitcher;
	AdView bannerAdView;
	final Context activity = this;
	private InterstitialAd iklanInterstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		e_2.a(this, getResources().getString(R.string.startApp), false);
        setContentView(R.layout.geser);
	d_2.q();
	 	// getExtras() returns null when the intent has no extras, so this screen must be started
	 	// with an "id" int, as MainActivity does.
	 	int CatId = getIntent().getExtras().getInt("id");
        // The title shows the category as a 1-based number, so id 0 appears as 1.
        judul = getResources().getString(R.string.cat_name) + " " + (CatId + 1);
        titleView = (TextView) findViewById(R.id.tezt_judul);
        titleView.setText(judul);
        
        // index gambar
        if (CatId == 0) {endIndex = 20;}
        if (CatId == 1) {endIndex = 40;}
        if (CatId == 2) {endIndex = 60;}
        if (CatId == 3) {endIndex = 80;}
        if (CatId == 4) {endIndex = 100;}
        if (CatId == 5) {endIndex = 120;}
        if (CatId == 6) {endIndex = 150;}
        if (CatId == 7) {endIndex = 160;}
        if (CatId == 8) {endIndex = 180;}
        if (CatId == 9) {endIndex = 200;}
        // Each category covers 19 images. For id 2, endIndex 60 gives startIndex 41, and
        // loadBitmaps reads fileNames[41] to fileNames[59]. An id outside 0 to 9 leaves endIndex
        // at 0 and startIndex at -19.
        startIndex = endIndex - 19;
        
        // folder
		folderName = getResources().getString(R.string.namafolder);
		// Same preferences file and key that Setting writes, so a folder saved there takes effect
		// the next time this screen is created.
		prefs = getSharedPreferences("simpan", MODE_PRIVATE);
		if (prefs.contains("folder")) {
			folderName = prefs.getString("folder", "");
			}
		
		// tombol aksi
		setAsButton = (LinearLayout) findViewById(R.id.pilih);
		shareButton = (LinearLayout) findViewById(R.id.share);
		saveButton = (LinearLayout) findViewById(R.id.save);
		setAsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// load gambar
		loadBitmaps();
		gallery = (Gallery) findViewById(R.id.galeri);
		// The adapter receives the list filled just above, so loadBitmaps must run before this
		// line.
		bitmapAdapter = new SlidingImageAdapter(this, bitmaps);
		gallery.setAdapter(bitmapAdapter);
		gallery.setOnItemSelectedListener(this);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.full_image_siji);
        // The switcher calls makeView() to build its child views, and onItemSelected fills them
        // through setImageDrawable.
        imageSwitcher.setFactory(this);
		
		// Banner
        bannerAdView = (AdView) findViewById(R.id.bannerr);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        // The banner stays hidden until onAdLoaded() makes it visible. On failure, a fallback banner
        // is added at the bottom of rootViewMainActivity instead.
        bannerAdView.setVisibility(View.GONE);
        bannerAdView.loadAd(bannerRequest);
        bannerAdView.setAdListener(new AdListener(){
        	 @Override
        	public void onAdLoaded() {
        		 bannerAdView.setVisibility(View.VISIBLE);
        		super.onAdLoaded();
        		 Log.d("load ads", "is load");
        	}
        	 @Override
        		public void onAdFailedToLoad(int errorCode) {
        		 	bannerAdView.setVisibility(View.GONE);
					RelativeLayout layout = (RelativeLayout) findViewById(R.id.rootViewMainActivity);
					// Create a Ad
					com.startapp.android.publish.ads.c.a_2 startAppBanner = new com.startapp.android.publish.ads.c.a_2(activity);
					// Give the banner an Id
					startAppBanner.setId(R.id.startAppidMainActivity);
					// Layout parameters
					RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
					    RelativeLayout.LayoutParams.WRAP_CONTENT,
					    RelativeLayout.LayoutParams.WRAP_CONTENT);
					bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layout.addView(startAppBanner,bannerParameters);
					 
        		 super.onAdFailedToLoad(errorCode);
        		 Log.d("gagal load", String.valueOf(errorCode));
        	}
        } );
        iklanInterstitial = new InterstitialAd(this);
        iklanInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
       iklanInterstitial.loadAd(bannerRequest);
}
	/**
	 * Runs on the main thread from onCreate, decrypting each image of the range before the gallery
	 * gets its adapter. An image that fails to load is stored as null.
	 */
	public void loadBitmaps() {
    bitmaps = new ArrayList<Bitmap>();
    for (int i = startIndex; i < endIndex; i++) {
	bitmaps.add(decryptor.loadEncryptedBitmap(context, GambarFileList.fileNames[i]));
	}
	}
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new ImageSwitcher.LayoutParams(
				ImageSwitcher.LayoutParams.FILL_PARENT, ImageSwitcher.LayoutParams.FILL_PARENT));
		return i;
    }

	 protected void onResume() {
         super.onResume();
  }
	 
	 @Override
	    public void onBackPressed() {
		 Intent is = new Intent(GeserActivity.this, Mloanding.class);
		 startActivity(is);
		 finish();
		 if (iklanInterstitial.isLoaded()) {
	            }
	    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Positions below 3 or above bitmaps.size() + 3 are moved back toward the middle without
		// animation. With 19 bitmaps, position 2 jumps to 21 and position 23 jumps to 4.
		if (pos < 3) {
			gallery.setSelection(bitmaps.size() + 2, false);
			}
			if (pos > bitmaps.size() + 3) {
			gallery.setSelection(4, false);
			}
			try{
				// If the selected view has no gridView_image, Setting is opened with id 0 instead.
				this.selectedImageView = (ImageView) gallery.getSelectedView()
							.findViewById(R.id.gridView_image);
			} catch (Exception e) {
				Intent myIntent = new Intent(getApplicationContext(),
                        Setting.class);
				myIntent.putExtra("id", 0);
				startActivity(myIntent);
				return;
			}
			// The tag is parsed as the item's offset in the category, so for id 0, tag 5 gives
			// selectedIndex 6.
			this.selectedIndex = Integer.parseInt("" + selectedImageView.getTag()) + startIndex;
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_in));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_out));
			// The full image is decrypted again from fileNames rather than taken from bitmaps.
			imageSwitcher.setImageDrawable(new BitmapDrawable(decryptor.loadEncryptedBitmap(context,
					GambarFileList.fileNames[selectedIndex])));
	}
	@Override
	public void onNothingSelected(AdapterView<?> view) {
		// With nothing selected, position 3 is selected without animation.
		gallery.setSelection(3, false);
	}
	@Override
	public void onClick(View v) {
		// Decrypts the selected image afresh for whichever button was clicked. Before any
		// selection, selectedIndex is 0, so fileNames[0] is used.
		currentBitmap = decryptor.loadEncryptedBitmap(context,
				GambarFileList.fileNames[selectedIndex]);
		if (v == setAsButton) {
		// Inserts a new MediaStore image row and writes the bitmap into it as PNG, so the chooser
		// below receives a content URI.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "title");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = getContentResolver().insert(
		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
		OutputStream outStream = getContentResolver()
		.openOutputStream(uri);
		currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		outStream.close();
		} catch (Exception e) {
		System.err.println(e.toString());
		}
		// ACTION_ATTACH_DATA asks the user which app should use the stored image, and the chooser
		// shows the given title.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("mimeType", "image/*");
		startActivity(Intent.createChooser(intent, "Atur sebagai..."));
		}
		if (v == shareButton) {
		String root = Environment.getExternalStorageDirectory()
		.toString();
		// The configured folder under external storage is created if missing, before a file name
		// is picked in it.
		File myDir = new File(root + "/" + folderName);
		myDir.mkdirs();
		// The name is Image-0.jpg to Image-9999.jpg. A name already taken is drawn again, so no
		// earlier image is overwritten.
		Random generator = new Random();
		File file;
		do {
		file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
		} while (file.exists());
		try {
		FileOutputStream out = new FileOutputStream(file);
		currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.flush();
		out.close();
		} catch (Exception e) {
		e.printStackTrace();
		}
		Uri uri = Uri.parse("file://" + file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Bagikan melalui..."));
		}
		// Saves as JPEG at quality 90. The file is then passed to the media scanner so it is
		// indexed. The toast is shown only when the file was written.
		if (v == saveButton) {
		String root = Environment.getExternalStorageDirectory()
		.toString();
		File myDir = new File(root + "/" + folderName);
		myDir.mkdirs();
		Random generator = new Random();
		File file;
		do {
		file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
		} while (file.exists());
		try {
		FileOutputStream out = new FileOutputStream(file);
		currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.flush();
		out.close();
		 MediaScannerConnection.scanFile(this,
		          new String[]{ file.getAbsolutePath() }, null,
		             new MediaScannerConnection.OnScanCompletedListener() {
		          public void onScanCompleted(String path, Uri uri) {
		        }
		    });
		} catch (Exception e) {
		e.printStackTrace();
		return;
		}
		Toast.makeText(this,
		"Gambar berhasil disimpan di folder \"" + folderName + "\"",
		Toast.LENGTH_LONG).show();
		}
		}
	}
