/*
 * Loading screen shown for 3000 ms while an interstitial loads. Afterward it opens MainActivity,
 * finishes, and shows the interstitial.
 */
package id.ElveTo.PerangGambarOffline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.d_2;

public class Mloanding extends FragmentActivity {
	private final int delayMillis = 3000;
	private InterstitialAd iklanInterstitial;
	/**
	 * Kept as a field so onDestroy can remove the pending task posted on it.
	 */
	private final Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		setContentView(R.layout.smloanding);
		final AdRequest request = new AdRequest.Builder().build();
		 iklanInterstitial = new InterstitialAd(this);
	        iklanInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
	       // The interstitial load starts here, which gives it the 3000 ms delay before show() is
	       // called.
	       iklanInterstitial.loadAd(request);
		handler.postDelayed(new Runnable ()  {
			@Override
			public void run() {
			// MainActivity starts and this screen finishes before show() runs, all in the same
			// delayed callback.
			Intent intent = new Intent(Mloanding.this, MainActivity.class);
			
		Mloanding.this.startActivity(intent);
		Mloanding.this.finish();
		iklanInterstitial.show();
		d_2.r();
		}
		}, delayMillis);
		}

	@Override
	protected void onDestroy() {
		// Leaving during the delay cancels the pending switch to MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
		}
