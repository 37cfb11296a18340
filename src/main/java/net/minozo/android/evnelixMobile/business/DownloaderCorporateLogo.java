/*
 * Downloads a corporate logo from the URL given as the parameter's string form. The bytes are
 * saved to logo.img in the app-private images directory, which it shares with the background image
 * under a different file name. The URL is then recorded as the logo URL in EvnelixOptions. Static
 * helpers load the saved logo as a Drawable or delete it without an instance.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public class DownloaderCorporateLogo extends BaseBusinessMethod {

    /**
     * The file name is fixed, so a new logo download replaces the previous one.
     */
    private static final String LOGO_IMAGE = "logo.img";
    private static final String IMAGES_DIR = "images";

    public DownloaderCorporateLogo(Context context, BusinessMethodExecutor sender) {
        super(context, sender);
    }

    private void downloadFile(String fileURL, String fileName) {
        byte[] result;

        try {
            result = HTTPUtil.getUrlBinaryContent(getContext(), fileURL, getTransaction());
            // Uses the same private images directory as DownloaderBackgroundImage, and the
            // distinct file names keep the two images apart.
            File dir = getContext().getDir(IMAGES_DIR, Context.MODE_PRIVATE);
            File pathToFile = new File(dir, LOGO_IMAGE);
            FileOutputStream fos = new FileOutputStream(pathToFile);
            fos.write(result, 0, result.length);
            fos.close();
            // Stored only after the bytes are written and the stream is closed, so the logo URL in
            // the options changes only after a write that did not throw.
            EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(getContext());
            evnelixOptions.setEvnelixLogoUrl(fileURL);
            EvnelixOptions.store(getContext(), evnelixOptions);
        } catch (Exception e) {

        }
    }

    public static Drawable getLogoPicture(final Context context){
        File dir = context.getDir(IMAGES_DIR, Context.MODE_PRIVATE);
        // Returns null if no logo file exists yet or it cannot be decoded as an image.
        Drawable drawable = Drawable.createFromPath(dir.getAbsolutePath() + "/" + LOGO_IMAGE);
        return drawable;
    }

    public static void deleteLogoPicture(final Context context){
        File dir = context.getDir(IMAGES_DIR, Context.MODE_PRIVATE);
        new File(dir, LOGO_IMAGE).delete();
    }

    @Override
    protected Object performTask(User user, Object param, boolean newRequest) throws EvnelixException {
        String url = param.toString();
        downloadFile(url, LOGO_IMAGE);
        return null;
    }


}
