/*
 * Home screen: a grid of six categories, each shown with one decrypted thumbnail. Tapping one
 * opens GeserActivity with the tapped position as the category id and closes this screen. A banner
 * ad is shown once it loads, with a fallback banner added on failure, and an interstitial is
 * loaded for Back and for the other-apps button. Back opens a non-cancelable rating dialog whose
 * Yes opens the store page and whose No finishes the activity, while the settings button opens
 * Setting.
 */
package id.ElveTo.PerangGambarOffline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.d_2;
import com.startapp.android.publish.adsCommon.e_2;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener, android.content.DialogInterface.OnClickListener  {
    LinearLayout otherButton = null;
    LinearLayout settingButton = null;
    GridView gridView;
    /**
     * activity and context both refer to this instance; activity is used from inner classes for
     * the dialog and the fallback banner.
     */
    final Context activity = this;
    Context context = this;
    Decryptso decryptor = new Decryptso();
    /**
     * Delay between opening the developer page and trying to show the interstitial.
     */
    private final int delayMillis = 3000;
    AdView bannerAdView;
    private InterstitialAd iklanInterstitial;
    
    final Handler handler = new Handler();
    String judul = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.a(this,
                getResources().getString(R.string.startApp), false);
        setContentView(R.layout.activity_main);

        // Create Banner
        bannerAdView = (AdView) findViewById(R.id.banner);
        // The banner stays hidden until onAdLoaded() shows it. On failure, a fallback banner is added
        // at the bottom of rootViewMainActivity.
        AdRequest bannerRequest = new AdRequest.Builder().build();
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
        		
					// The fallback banner is placed centered at the bottom of the root
					// RelativeLayout, with a fixed id.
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
        // Loaded here with the banner's request, and shown from onBackPressed and from the delayed
        // task in onClick.
        iklanInterstitial = new InterstitialAd(this);
        iklanInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
       iklanInterstitial.loadAd(bannerRequest);
     

        otherButton = (LinearLayout) findViewById(R.id.other);
        otherButton.setOnClickListener(this);
        settingButton = (LinearLayout) findViewById(R.id.setting);
        settingButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        // Building the adapter decrypts all six thumbnails at once, on the main thread, before the
        // grid is shown.
        gridView.setAdapter(new CategoryAdapter(this));
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
	public void onItemClick(AdapterView<?> parent, View view, int position,
	long rowId) {
	Intent ni = new Intent(getApplicationContext(),
	GeserActivity.class);
	// The grid position becomes the category id that GeserActivity maps to its image range.
	// finish() removes this screen from the back stack, so Back in GeserActivity returns through
	// Mloanding instead.
	ni.putExtra("id", position);
	startActivity(ni);
	finish();
	}
	});
    }
	 /**
	  * setCancelable(false) means the dialog closes only through a button. Yes sits on the
	  * negative button and No on the neutral one.
	  */
	 public void showRateDialog() {

	        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
	        alert.setTitle("Close");
	        alert.setMessage("Are you going to give a star the App ?")
	                .setCancelable(false)
	                .setNegativeButton("Yes",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int id) {

	                                try {
	                                    // Tries the market: scheme first. If starting it throws,
	                                    // for example when no store app handles it, the catch
	                                    // opens the web store page instead, without the thank-you
	                                    // toast.
	                                    Intent rateIntent = new Intent(
	                                            Intent.ACTION_VIEW);
	                                    rateIntent.setData(Uri
	                                            .parse("market://details?id="
	                                                    + getApplicationContext()
	                                                            .getPackageName()));
	                                    startActivity(rateIntent);
	                                    Toast.makeText(
	                                            getApplicationContext(),
	                                            "Thank you", Toast.LENGTH_SHORT)
	                                            .show();

	                                } catch (Exception e) {
	                                    Intent rateIntent = new Intent(
	                                            Intent.ACTION_VIEW,
	                                            Uri.parse("https://play.google.com/store/apps/details?id="
	                                                    + getApplicationContext()
	                                                            .getPackageName()));
	                                    startActivity(rateIntent);
	                                }

	                            }
	                        });
	        alert.setNeutralButton("No",
	                new DialogInterface.OnClickListener() {

	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {

	                        // No closes the home screen, while Yes leaves it open after launching
	                        // the store.
	                        finish();


	                    }
	                });
	        alert.create().show();
	    }

	    @Override
	    public void onBackPressed() {
	        // The interstitial is shown during the same Back press, before the user answers the
	        // dialog.
	        showRateDialog();
	        d_2.r();
	        iklanInterstitial.show();
	    }

	    /**
	     * Required by the DialogInterface.OnClickListener this class declares; the dialog buttons
	     * use their own listeners.
	     */
	    @Override
	    public void onClick(DialogInterface dialog, int which) {

	    }
    
/**
 * Fixed six-item adapter: each thumbnail is decrypted once in the constructor and kept in memory
 * with its title.
 */
private class CategoryAdapter extends BaseAdapter {
	
private List<CategoryItem> items = new ArrayList<CategoryItem>();
private LayoutInflater inflater;

public CategoryAdapter(Context context) {
	
inflater = LayoutInflater.from(context);
// Each category's thumbnail is one fixed entry of fileNames. A failed decrypt stores null, which
// setImageBitmap shows as no image.
items.add(new CategoryItem("Category 1", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[66])));
items.add(new CategoryItem("Category 2", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[77])));
items.add(new CategoryItem("Category 3", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[88])));
items.add(new CategoryItem("Category 4", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[19])));
items.add(new CategoryItem("Category 5", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[21])));
items.add(new CategoryItem("Category 6", decryptor.loadEncryptedBitmap(context,
GambarFileList.fileNames[69])));
}

@Override
public int getCount() {
	return items.size();
}

@Override
public Object getItem(int position) {
	return items.get(position);
}

@Override
public long getItemId(int position) {
	// Every item reports id 0; the click listener uses the position, not this id.
	return 0;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	
// Only a fresh view is inflated. Recycled views keep their child views in tags keyed by those
// views' own ids, so later calls skip findViewById.
if (convertView == null) {
	/**
	* Inflates the slider grid view layout
	*/
	convertView = inflater.inflate(R.layout.slider_grid, parent,
	false);
	Log.d("ued", String.valueOf(convertView));
	convertView.setTag(R.id.picture, convertView
	.findViewById(R.id.picture));
	convertView.setTag(R.id.textst, convertView
	.findViewById(R.id.textst));
	}
	// Loading the image to the grid view
	ImageView picture = (ImageView) convertView.getTag(R.id.picture);
	TextView judul = (TextView) convertView.getTag(R.id.textst);
	CategoryItem item = (CategoryItem) getItem(position);
	picture.setImageBitmap(item.bitmap);
	judul.setText(item.title);
	return convertView;
}
}
/**
 * Immutable pair of category label and thumbnail held by CategoryAdapter.
 */
private class CategoryItem {
final String title;
final Bitmap bitmap;
CategoryItem(String title, Bitmap bitmap) {
	
this.title = title;
this.bitmap = bitmap;
}
}

@Override
public void onClick(View v) {
	// The settings screen edits the folder that GeserActivity saves and shares into.
	if (v == settingButton) {
		Intent in = new Intent(
				getApplicationContext(),
				Setting.class);
		startActivity(in);
	}
	
	// Opens the store's developer page. 3000 ms later, on the main thread, show() is called only
	// when iklanInterstitial.isLoaded() returns true.
	if (v == otherButton) {
		Intent bt = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
		startActivity(bt);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
		
		if (iklanInterstitial.isLoaded()) {
            	iklanInterstitial.show();
            }
            }
        }, delayMillis);
	}
}
}
