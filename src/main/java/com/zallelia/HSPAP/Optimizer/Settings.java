/*
 * Lets the user pick one of six interval values with switches: 500, 700, 1000, 2000, 3000 or 5000.
 * The choice is stored as the string "time" in the "Interval" preferences. The user can also
 * unlock a turbo add-on by watching a rewarded ad. onCreate starts the ad load, binds the views,
 * checks the switch that matches the stored value and only then attaches listeners. Each interval
 * listener, when its switch is checked, writes its value and unchecks the other five, so the
 * switches behave like radio buttons. onResume shows the add-on state from the "checkreward" flag
 * in the "RewardVideo" preferences, and the reward callback sets that flag through
 * enableTurboAddon.
 */
package com.zallelia.HSPAP.Optimizer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.dnschanger.MainActivity;

public final class Settings extends AppCompatActivity {
   private SwitchCompat switchTurbo;
   private SwitchCompat switchOne;
   private SwitchCompat switchTwo;
   private SwitchCompat switchThree;
   public SwitchCompat switchFour;
   private SwitchCompat switchFive;
   private SwitchCompat switchSix;
   private Button btnBack;
   private Button btnVideo;
   /**
    * Set by the load callback on success and null on failure or before loading finishes;
    * showRewardedAd checks it before showing.
    */
   private RewardedAd rewardedAd;

   public final SwitchCompat getSwitchFour() {
      return this.switchFour;
   }

   public final void setSwitchFour( SwitchCompat switchCompat) {
      this.switchFour = switchCompat;
   }

   @Override
   public void onBackPressed() {
      // Starts MainActivity without calling finish(), whereas onBackButtonClick finishes this
      // screen first.
      this.startActivity(new Intent(this, MainActivity.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.mysettings);
      AdRequest adRequest = (new AdRequest.Builder()).build();
      RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, (new RewardedAdLoadCallback() {
         @Override
         public void onAdFailedToLoad( LoadAdError loadAdError) {
            Log.d("ContentValues", loadAdError.getMessage());
            Settings.this.rewardedAd = null;
         }

         @Override
         public void onAdLoaded( RewardedAd rewardedAd) {
            Settings.this.rewardedAd = rewardedAd;
            Log.d("ContentValues", "Ad was loaded.");
         }
      }));
      this.switchTurbo = this.findViewById(R.id.SCBSwitch);
      this.switchOne = this.findViewById(R.id.switch1);
      this.switchTwo = this.findViewById(R.id.switch2);
      this.switchThree = this.findViewById(R.id.switch3);
      this.setSwitchFour(this.findViewById(R.id.switch4));
      this.switchFive = this.findViewById(R.id.switch5);
      this.switchSix = this.findViewById(R.id.switch6);
      this.btnVideo = this.findViewById(R.id.btnVideo);

      this.btnVideo.setOnClickListener(it -> onVideoButtonClick(this, it));
      // A missing key defaults to "1000", so on first run switch3 starts checked. A stored value
      // that matches none of the six leaves every switch unchecked.
      String time = this.getSharedPreferences("Interval", MODE_PRIVATE).getString("time", "1000");
      if ("500".equals(time)) {
         this.switchOne.setChecked(true);
      }

      if ("700".equals(time)) {
         this.switchTwo.setChecked(true);
      }

      if ("1000".equals(time)) {
         this.switchThree.setChecked(true);
      }

      if ("2000".equals(time)) {
         this.getSwitchFour().setChecked(true);
      }

      if ("3000".equals(time)) {
         this.switchFive.setChecked(true);
      }

      if ("5000".equals(time)) {
         this.switchSix.setChecked(true);
      }

      // Listeners are attached after the initial setChecked calls above, so restoring the saved
      // state does not trigger a write back to preferences.
      this.switchOne.setOnCheckedChangeListener((buttonView, isChecked) -> onInterval500Changed(this, buttonView, isChecked));
      this.switchTwo.setOnCheckedChangeListener((buttonView, isChecked) -> onInterval700Changed(this, buttonView, isChecked));
      this.switchThree.setOnCheckedChangeListener((buttonView, isChecked) -> onInterval1000Changed(this, buttonView, isChecked));
      this.getSwitchFour().setOnCheckedChangeListener((buttonView, isChecked) -> onInterval2000Changed(this, buttonView, isChecked));
      this.switchFive.setOnCheckedChangeListener((buttonView, isChecked) -> onInterval3000Changed(this, buttonView, isChecked));
      this.switchSix.setOnCheckedChangeListener((buttonView, isChecked) -> onInterval5000Changed(this, buttonView, isChecked));
      this.btnBack = this.findViewById(R.id.btnback);

      this.btnBack.setOnClickListener(it -> onBackButtonClick(this, it));
   }

   @Override
   protected void onResume() {
      // Read on every resume, so the switch follows the stored flag when the user returns to this
      // screen.
      boolean rewarded = this.getApplicationContext().getSharedPreferences("RewardVideo", MODE_PRIVATE).getBoolean("checkreward", false);
      if (rewarded) {
         this.switchTurbo.setChecked(true);
         this.switchTurbo.setTextColor(Color.parseColor("#8BC34A"));
         this.switchTurbo.setText(R.string.turbo_hspa_addon_enabled);
         // INVISIBLE keeps the button's layout space.
         this.btnVideo.setVisibility(View.INVISIBLE);
      } else {
         // switchTurbo has no listener, so setChecked here only changes what is displayed.
         this.switchTurbo.setChecked(false);
         this.switchTurbo.setTextColor(Color.parseColor("#4a4848"));
         this.switchTurbo.setText(R.string.turbo_hspa_addon_disabled);
         this.btnVideo.setVisibility(View.VISIBLE);
      }

      super.onResume();
   }

   private static final void onVideoButtonClick( Settings settings,  View it) {
      settings.showRewardedAd();
   }

   // Each interval switch stores its value and unchecks the others; unchecking alone stores nothing
   private static final void onInterval500Changed( Settings settings,  CompoundButton buttonView,  boolean isChecked) {
      // Unchecking also happens when another handler unchecks this switch, and returning here
      // keeps that from overwriting the stored value. If the user unchecks the active switch, all
      // six end up unchecked while "time" keeps its old value.
      if (!isChecked) {
         return;
      }
      // apply() writes asynchronously, and the in-memory value is visible
      // immediately.
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "500");
      editor.apply();
      // Each setChecked(false) fires that switch's listener with isChecked false, and it returns
      // at once. For example, tapping switch1 while switch3 is on stores "500", unchecks switch3,
      // and switch3's handler writes nothing.
      settings.switchTwo.setChecked(false);
      settings.switchThree.setChecked(false);
      settings.getSwitchFour().setChecked(false);
      settings.switchFive.setChecked(false);
      settings.switchSix.setChecked(false);
   }

   private static final void onInterval700Changed( Settings settings,  CompoundButton buttonView,  boolean isChecked) {
      if (!isChecked) {
         return;
      }
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "700");
      editor.apply();
      settings.switchOne.setChecked(false);
      settings.switchThree.setChecked(false);
      settings.getSwitchFour().setChecked(false);
      settings.switchFive.setChecked(false);
      settings.switchSix.setChecked(false);
   }

   private static final void onInterval1000Changed( Settings settings,  CompoundButton buttonView,  boolean isChecked) {
      if (!isChecked) {
         return;
      }
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "1000");
      editor.apply();
      settings.switchTwo.setChecked(false);
      settings.switchOne.setChecked(false);
      settings.getSwitchFour().setChecked(false);
      settings.switchFive.setChecked(false);
      settings.switchSix.setChecked(false);
   }

   private static final void onInterval2000Changed( Settings settings,  CompoundButton buttonView,  boolean isChecked) {
      if (!isChecked) {
         return;
      }
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "2000");
      editor.apply();
      settings.switchTwo.setChecked(false);
      settings.switchThree.setChecked(false);
      settings.switchOne.setChecked(false);
      settings.switchFive.setChecked(false);
      settings.switchSix.setChecked(false);
   }

   private static final void onInterval3000Changed( Settings settings,  CompoundButton buttonView,  boolean isChecked) {
      if (!isChecked) {
         return;
      }
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "3000");
      editor.apply();
      settings.switchTwo.setChecked(false);
      settings.switchThree.setChecked(false);
      settings.getSwitchFour().setChecked(false);
      settings.switchOne.setChecked(false);
      settings.switchSix.setChecked(false);
   }

   private static final void onInterval5000Changed( Settings settings,  CompoundButton buttonView, boolean isChecked) {
      if (!isChecked) {
         return;
      }
      SharedPreferences.Editor editor = settings.getSharedPreferences("Interval", MODE_PRIVATE).edit();
      editor.putString("time", "5000");
      editor.apply();
      settings.switchTwo.setChecked(false);
      settings.switchThree.setChecked(false);
      settings.getSwitchFour().setChecked(false);
      settings.switchFive.setChecked(false);
      settings.switchOne.setChecked(false);
   }

   private static final void onBackButtonClick( Settings settings,  View it) {
      // finish() only schedules this activity to close, so the startActivity call below still
      // runs.
      settings.finish();
      settings.startActivity(new Intent(settings, MainActivity.class));
   }

   /**
    * Makes the same display changes as the rewarded branch of onResume, adds a toast, and saves
    * the flag so later resumes show the add-on as enabled.
    */
   private final void enableTurboAddon() {
      this.switchTurbo.setChecked(true);
      this.switchTurbo.setTextColor(Color.parseColor("#8BC34A"));
      this.switchTurbo.setText(R.string.turbo_hspa_addon_enabled);
      Toast.makeText(this, R.string.turbo_hspa_addon_enabled, Toast.LENGTH_SHORT).show();
      this.btnVideo.setVisibility(View.INVISIBLE);
      // Uses the application context, the same context onResume reads the flag from.
      SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("RewardVideo", MODE_PRIVATE).edit();
      editor.putBoolean("checkreward", true);
      editor.apply();
   }

   private final void showRewardedAd() {
      RewardedAd ad = this.rewardedAd;
      // A tap before the ad has loaded, or after loading failed, only writes a log line.
      if (ad != null) {
         // The reward lambda runs only when the ads library reports that the reward was earned, so
         // closing the ad early leaves the add-on disabled.
         ad.show(this, rewardItem -> onRewardEarned(this, rewardItem));
      } else {
         Log.d("ContentValues", "The rewarded ad wasn't ready yet.");
      }

   }

   private static final void onRewardEarned( Settings settings,  RewardItem rewardItem) {
      Log.d("ContentValues", "The user earned the reward.");
      settings.enableTurboAddon();
   }
}
