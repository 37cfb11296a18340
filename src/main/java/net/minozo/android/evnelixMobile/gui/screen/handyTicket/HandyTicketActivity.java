/*
 * Shows an image passed to the screen as a Base64 string, and lets a tap raise this window's
 * brightness to full for a few seconds. onCreate decodes the bundle value into a bitmap and closes
 * the screen through onBackPressed when there is no String or no decodable image. On API 23 and
 * later a tap first checks the permission to write system settings. With that permission it calls
 * flashScreen; without it, it offers a dialog leading to the system permission page. flashScreen
 * and its delayed reset share mHandler, so a tap during the bright phase both restores the
 * brightness and cancels the pending reset.
 */
package net.minozo.android.evnelixMobile.gui.screen.handyTicket;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class HandyTicketActivity extends BaseEvnelixActivity {
	
    private ImageView mImage;
    /**
     * Milliseconds the image stays at full brightness before the posted runnable restores the user
     * setting.
     */
    private final int DELAY_MILLISECONDS = 5000;
    private final float BRIGHTNESS_MAX = 1.0f;
    /**
     * -1 is the LayoutParams value for no window override, so the system brightness applies;
     * flashScreen also reads it as "not currently flashing".
     */
    private final float BRIGHTNESS_USER_SETTINGS = -1;
    /**
     * Created while the activity is built, so the handler binds to that thread's looper and the
     * delayed reset runs there.
     */
    private Handler mHandler = new Handler();
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handy_ticket);

        enableHomeAsUp();
        
        // The same colour is used for the title here and for the action bar after the image setup.
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        setActionBarTitle(R.string.handy_ticket, color);
        
        Serializable serializable = getBundleSerializable();
        // Only a String payload is treated as the encoded image; anything else falls through to
        // closing the screen.
        if(serializable != null && serializable instanceof String) {
			String url = (String) serializable;
			Bitmap bmp = decodeImageUrl(url);
			if(bmp != null) {
				mImage = (ImageView) findViewById(R.id.image);
				mImage.setImageBitmap(bmp);
				mImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Settings.System.canWrite exists only from API 23, so older devices skip
						// the check and flash directly.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
							if (Settings.System.canWrite(getContext())) {
								flashScreen();
						    } else {
						    	new AlertDialog.Builder(getContext())
							    .setTitle(getString(R.string.allow_screen_brightness_increase))
							    .setMessage(getString(R.string.please_allow_modify_permission))
							    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										modifySystemSettings();
								    }
								    @TargetApi(Build.VERSION_CODES.M)
								    protected void modifySystemSettings() {
										// Opens the system page for this package's write-settings
										// permission; after granting it the user has to tap the
										// image again, since nothing calls flashScreen on return.
										Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
								        .setData(Uri.parse("package:" + getApplicationContext().getPackageName()))
								        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								        startActivity(intent);
								    }
								    })
							    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
								    }
							    })
							    .setIcon(android.R.drawable.ic_dialog_alert)
							    .show();
						    }

						} else {
						    flashScreen();
						}
					}
				});
			} else {
				//can't show image, close!
				onBackPressed();
			}
        } else {
        	//can't show image, close!
			onBackPressed();
        }
        setActionbarColors(color);
    }
    
    private Bitmap decodeImageUrl(String encodedImage) {
    	byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image it can decode, and onCreate
        // closes the screen in that case.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }
    
    private void flashScreen() {
		// Works as a toggle: the first tap sees -1, sets 1.0 and posts a reset after 5000 ms; a
		// second tap within those 5 s sees 1.0 and takes the else branch.
		if(getScreenBrightness() == BRIGHTNESS_USER_SETTINGS) {
			setScreenBrightness(BRIGHTNESS_MAX);
			mHandler.postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 setScreenBrightness(BRIGHTNESS_USER_SETTINGS);
				 }
			}, DELAY_MILLISECONDS);
		} else {
			setScreenBrightness(BRIGHTNESS_USER_SETTINGS);
			// Passing null removes every pending callback on this handler, which drops the
			// scheduled reset so it cannot fire later.
			mHandler.removeCallbacksAndMessages(null);
		}
    }
    
	private void setScreenBrightness(float screenBrightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = screenBrightness;
	    // The copied attributes only take effect once they are written back to the window.
	    getWindow().setAttributes(lp);
	    //Refresh Activity to set changed brightness value
	    startActivity(new Intent(getContext(), HandyTicketActivity.class));
	}
	
	private float getScreenBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        return lp.screenBrightness;
	}
}
