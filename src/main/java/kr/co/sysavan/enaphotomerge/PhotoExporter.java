/*
 * Renders the photo slots and the selected frame into one JPEG, then either saves it to an app
 * album under shared storage or hands it to another app through ACTION_SEND. savePhoto and
 * savePhotoInternal show the dialogs, and the choice listener then calls renderMergedImage for a
 * gallery save or startActivityForResultUsingSelection for sharing, which ends in shareWithApp.
 * renderMergedImage draws into an off-screen bitmap and calls saveBitmap, which records
 * savedFilePath for SaveScanClient. shareWithApp stores the target package, class and request code
 * that ShareScanClient reads once the media scan of the send file completes. The constructor
 * creates the directory chain before any save.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kr.co.sysavan.halib.BitmapCacheManager;
import kr.co.sysavan.sspatcher.FileUtils;

public final class PhotoExporter {
    /**
     * Request code for sharing, which SaveChoiceClickListener passes too.
     */
    final int requestCode = 3;
    
    /**
     * Root of the directory chain; albumDirName and albumPathFormat are built from it once at
     * construction, so changing it later does not move the other two.
     */
    String rootDirName = "endorandstudio";
    String albumDirName = rootDirName + "/" + "enaphotomerge";
    /**
     * The %s slot takes the localized app title in getAppFolderPath.
     */
    String albumPathFormat = albumDirName + "/" + "%s";
    /**
     * Gallery saves put a second-resolution timestamp in the %s slot, so two saves in the same
     * second produce the same name and the later one replaces the earlier.
     */
    String fileNameFormat = "pic%s.jpg";
    /**
     * Fixed name for shares, so each share overwrites the previous send file; ShareScanClient
     * rebuilds this same path to scan it.
     */
    String sendFileName = "pic_to_send.jpg";

    Context context = null;
    Activity activity = null; 

    /**
     * Created in the constructor and connected after each gallery save; SaveScanClient scans
     * savedFilePath once connected.
     */
    MediaScannerConnection saveScanner = null;
    /**
     * Updated only after a write succeeds; SaveScanClient reads it when the scanner connects.
     */
    String savedFilePath = "";

    /**
     * Filled by shareWithApp before the share scan starts and read by ShareScanClient when the
     * scan completes.
     */
    String targetPackage = "";
    String targetClass = "";
    int resultRequestCode = 0;

    /**
     * Optional; receives an empty message 0 after every render attempt, whether the save succeeded
     * or not.
     */
    Handler afterSaveHandler = null;

    /**
     * One client serves every share, while shareWithApp creates a new shareScanner for each share.
     */
    MediaScannerConnection.MediaScannerConnectionClient shareScanClient = new ShareScanClient(this);
    MediaScannerConnection shareScanner = null;

    public PhotoExporter(final Context origContext, final Activity parent) {
        context = origContext;
        activity = parent; 
        // saveScanClient is declared below, but Java runs all field initializers before the
        // constructor body, so it is already set here.
        saveScanner = new MediaScannerConnection(origContext, saveScanClient);
        // Directories are created up front so saveBitmap can open its file without making parent
        // folders.
        createAppDirs();
    }

    final MediaScannerConnection.MediaScannerConnectionClient saveScanClient = new SaveScanClient(this);
    
    /**
     * Writes the bitmap as a quality-90 JPEG and returns false if any exception is thrown while
     * opening or writing, true otherwise.
     */
    private Boolean saveBitmap(final Bitmap targetBmp, final Boolean sendToOtherApps) {
        String targetFilePath = "";
        String targetFileName = "";
        // Shares reuse one fixed name; gallery saves get a fresh timestamped name.
        if (sendToOtherApps) {
            targetFileName = sendFileName;
        } else {
            targetFileName = createFileName();
        }
        targetFilePath = resolveStoragePath(getAppFolderPath(), targetFileName);
        Boolean result = true;
        try {
            final File file = new File(targetFilePath);
            // An existing file of the same name is removed before the stream opens.
            if (file.exists()) {
                file.delete();
            }
            final FileOutputStream out = new FileOutputStream(targetFilePath);
            try {
                targetBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            savedFilePath = targetFilePath;
            // Only gallery saves are scanned here; shares are scanned by ShareScanClient after
            // shareWithApp connects its own scanner.
            if (!sendToOtherApps && saveScanner != null) {
                saveScanner.connect();
            }
        } catch (final Exception e) {
            result = false;
        }
        return result;
    }

    private String createFileName() {
        // The 14-digit yyyyMMddHHmmss stamp fills fileNameFormat, giving pic followed by those
        // digits and .jpg.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        final String nowFormated = fmt.format(new Date());
        return String.format(fileNameFormat, nowFormated);
    }

    /**
     * Draws each loaded slot and then the selected frame into one bitmap and saves it. On
     * OutOfMemoryError or NullPointerException it shrinks the canvas by a further tenth of the
     * base size and retries, up to 10 attempts, then toasts the outcome for gallery saves.
     */
    Boolean renderMergedImage(final Boolean sendToOtherApps) {
        // Frees cached bitmaps first to leave memory for the large render.
        BitmapCacheManager.inst().recycleAll();
        // Base width comes from the shorter screen side: up to 480 px gives 1280, up to 800 gives
        // 2560, larger gives 3840; 480 is assumed when no display metrics are available.
        float editorWidth = 1280.f;
        {
            int minSide = 480;
            DisplayMetrics dm = AppUtils.getDisplayMetrics();
            if (dm != null) {
                minSide = Math.min(dm.widthPixels, dm.heightPixels);
            }
            if (minSide <= 480) {
                editorWidth = 1280.f;
            } else if (minSide <= 800) {
                editorWidth = 2560.f;
            } else {
                editorWidth = 3840.f;
            }
        }  
        float quality = PatcherSettings.inst().getPrefInt(PatcherSettings.OptionImageQuality, PatcherSettings.OptionImageQualityDefault);
        // Quality maps linearly from half to full base width. Example: a base of 2560 at quality
        // 80 gives 2560*0.8*0.5 + 1280 = 2304.
        int elemW = (int) (editorWidth * (quality / 100.f) * 0.5 + editorWidth * 0.5);
        int elemH = elemW;
        int xRatio  = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioX, PatcherSettings.LayoutRatioXDefault);
        int yRatio  = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioY, PatcherSettings.LayoutRatioYDefault);
        final RectF editorRect = new RectF();
        // A non-square ratio widens only the width. Example: elemW 2304 with ratio 4:3 gives a
        // 3072 by 2304 canvas, while 1:1 keeps it 2304 square.
        if ((xRatio != 1) || (yRatio != 1)) {
            editorRect.right  = elemW * ((float) xRatio / yRatio);
            editorRect.bottom = elemH;
        } else {
            editorRect.right  = elemW;
            editorRect.bottom = elemH;
        }

        Boolean saveResult = false;
        int maxRetry = 10;
        // Fraction of editorRect used on the current attempt, starting at full size.
        float textureRatio = 1.f;
        // Retry at a smaller scale while memory runs out
        while (true) {
            final float destWidth  = editorRect.width() * textureRatio;
            final float destHeight = editorRect.height() * textureRatio;
            Bitmap destBmp = null;

            try {
                destBmp = Bitmap.createBitmap((int) destWidth, (int) destHeight, Bitmap.Config.ARGB_8888);
                final Canvas destCanvas = new Canvas(destBmp);
                for (final PhotoSlot photoSlot : PhotoSlot.ArrImages) {
                    if (photoSlot.isImageLoaded()) {
                        final RectF pivotRect = photoSlot.getOriginRect();
                        // Slot rects are in percent of the canvas, so dividing by 100 and
                        // multiplying by the canvas size gives pixels.
                        final float xScale = pivotRect.width() / 100.f;
                        final float maxSide = Math.max(xScale * destWidth, pivotRect.height() / 100.f * destHeight);
                        final float decodeFactor = 2.f;
                        // Decodes at twice the slot's larger pixel side, capped at the canvas
                        // width. Example: a slot 50 percent wide and 100 percent tall on a 3072 by
                        // 2304 canvas gives max(1536, 2304) = 2304, doubled to 4608, capped at
                        // 3072.
                        int decodeEdge = (int) Math.min(maxSide * decodeFactor, destWidth);
                        // Above quality 90 on a high-resolution device, the canvas width alone
                        // sets the decode size.
                        if (quality > 90.f && AppUtils.isHighResolutionDevice()) {
                            decodeEdge = (int) destWidth;
                        }
                        final int orientation = photoSlot.getOrientation();
                        Bitmap tmpBmp = it.sephiroth.android.library.imagezoom.utils.DecodeUtils.decode(context, photoSlot.uri,
                                decodeEdge, decodeEdge, orientation);
                        // The file decoder is tried only when the first decoder returns null; a
                        // slot that still fails is skipped, and its area gets no photo.
                        if (tmpBmp == null) {
                            tmpBmp = it.sephiroth.android.library.imagezoom.utils.FileDecodeUtils.decode(context, photoSlot.uri,
                                    decodeEdge, decodeEdge, orientation);
                        }

                        if (tmpBmp != null) {
                            final RectF drawRect = AppUtils.scaleRects(pivotRect, destWidth / 100.f, destHeight / 100.f);
                            // The source rect depends on the decoded bitmap's size, so it is
                            // computed after each decode.
                            final Rect srcRect = photoSlot.getNormalizedImageRect(tmpBmp.getWidth(), tmpBmp.getHeight());
                            final Paint paint = new Paint();
                            destCanvas.drawBitmap(tmpBmp, srcRect, drawRect, paint);
                            // Each decoded bitmap is recycled right after drawing, so at most one
                            // slot image is held alongside the canvas.
                            tmpBmp.recycle();
                        }
                    }
                }

                final FrameItem selectedItem = FrameTemplates.inst().SelectedItem;
                // The frame is drawn after the photos so it lies on top; the scale factor maps
                // MergeView's on-screen height to the output height.
                MergeView.drawMergeView(destCanvas, (int) destWidth, (int) destHeight,
                        destHeight / PhotoMergeActivity.MergeViewHeight, selectedItem, true);
                
                saveResult = saveBitmap(destBmp, sendToOtherApps);
                // The loop ends on the first attempt that gets through drawing, even if the file
                // write itself failed.
                destBmp.recycle();
                break;
            } catch (final OutOfMemoryError e) {
                if (destBmp != null) {
                    destBmp.recycle();
                }
                // Each failure lowers the size by 0.1 of the base; after three failures the canvas
                // is 70 percent of its width and height.
                maxRetry--;
                textureRatio -= 0.1f;
            } catch (final NullPointerException e) {
                if (destBmp != null) {
                    destBmp.recycle();
                }
                maxRetry--;
                textureRatio -= 0.1f;
            }
            // After 10 failed attempts the loop stops with saveResult still false.
            if (maxRetry <= 0) {
                break;
            }
        }

        // Shares show no toast here; shareWithApp reports its own failure.
        if (!sendToOtherApps) {
            if (saveResult) {
                AppUtils.Toast(StringResources.save_photo);
            } else {
                AppUtils.Toast(StringResources.cannot_save_photo);
            }
        }

        if (afterSaveHandler != null) {
            afterSaveHandler.sendEmptyMessage(0);
        }

        return saveResult;
    }

    /**
     * Album path for the localized app title, resolved later by resolveStoragePath.
     */
    final String getAppFolderPath() {
        final String appFolderName = context.getString(StringResources.app_title);
        return String.format(albumPathFormat, appFolderName);
    }

    /**
     * Saves a view's drawing cache as a gallery photo instead of the rendered merge.
     */
    private void saveLayoutAsPhoto(final RelativeLayout fullLayout) {
        fullLayout.setDrawingCacheEnabled(true);
        fullLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final Bitmap execLayoutImg = fullLayout.getDrawingCache();
        saveBitmap(execLayoutImg, false);
    }

    public final boolean createExternalPath(final String subPath) {
        // An empty file name resolves just the directory path.
        final String targetPath = resolveStoragePath(subPath, "");
        final File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            return targetDir.mkdirs();
        }
        // An existing directory counts as success; otherwise the mkdirs result is returned.
        return true;
    }
    
    private void createAppDirs() {
        // Created from the outermost folder inward: root, album, then the per-title folder.
        createExternalPath(rootDirName);
        createExternalPath(albumDirName);
        createExternalPath(getAppFolderPath());
    }

    // A leading '#' marks a path used as is; other paths resolve under shared external storage.
    static String resolveStoragePath(final String dirPath, final String fileName) {
        String combPath = FileUtils.safeMergePath(dirPath, fileName);
        if (combPath.startsWith("#")) {
            combPath = combPath.substring(1);
        } else {
            combPath = FileUtils.getSharedExternalFile(combPath).getAbsolutePath();
        }
        return combPath;
    }

    /**
     * packageClassName carries the activity class. Both names are kept for ShareScanClient, which
     * starts the target once the scan finishes.
     */
    final void shareWithApp(final String packageName, final String packageClassName, final int requestCode) {
        // Rendering with sendToOtherApps true writes the fixed send file and skips the gallery
        // scan and the save toast.
        final Boolean renderResult = renderMergedImage(true);
        if (renderResult) {
            this.targetPackage = packageName;
            this.targetClass = packageClassName;
            this.resultRequestCode = requestCode;
            // The target app is started only from ShareScanClient.onScanCompleted, which supplies
            // the content uri the scan returns.
            shareScanner = new MediaScannerConnection(this.context, shareScanClient);
            shareScanner.connect();
        } else {
            AppUtils.Toast(StringResources.cant_send_to_otherapps);
        }
    }

    /**
     * True for an empty slot list; the loop stops at the first slot without an image.
     */
    private static boolean allImagesLoaded() {
        boolean allLoaded = true;
        for (final PhotoSlot photoSlot : PhotoSlot.ArrImages) {
            if (!photoSlot.isImageLoaded()) {
                allLoaded = false;
                break;
            }
        }
        return allLoaded;
    }
    
    public final void savePhoto() {
        // With any slot empty the user must confirm first: yes continues through
        // SaveConfirmClickListener to savePhotoInternal, and no just closes the dialog.
        if (!allImagesLoaded()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(StringResources.msg_title);
            builder.setMessage(StringResources.save_photo_uncomplete);
            builder.setNegativeButton(StringResources.no, null);
            builder.setPositiveButton(StringResources.yes, new SaveConfirmClickListener(this));
            builder.show();
        } else {
            savePhotoInternal();
        }
    }
    
    public final void savePhotoInternal() {
        // Item order matters, because SaveChoiceClickListener treats index 0 as a gallery save and
        // index 1 as sharing.
        final CharSequence items[] = new CharSequence[] { context.getString(StringResources.send_to_gallery), context.getString(StringResources.send_to_otherapps) };  
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.send_title);
        builder.setItems(items, new SaveChoiceClickListener(this));
        builder.setNegativeButton(StringResources.cancel, null);
        builder.show();
    }
    
    private void launchSelectionChooser() {
        try {
            // Exceptions from building the chooser are swallowed, so a failure shows nothing.
            startActivityForResultUsingSelection(activity, requestCode, null);
        } catch (final Exception e) {
        }
    }
    
    public final void setAfterSaveHandler(final Handler handler) {
        this.afterSaveHandler = handler;
    }

    // Apps whose package name contains any entry of filterApps are left out.
    public final void startActivityForResultUsingSelection(final Activity activity, final int requestCode, final String[] filterApps) {
        // Always excluded, keeping this app out of its own share list.
        final String[] excludePackage = { "enaphotomerge" };

        final PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        // Every activity that accepts a JPEG ACTION_SEND, ordered by SharePriorityComparator
        // before filtering.
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        Collections.sort(list, new SharePriorityComparator(this));
        
        final ArrayList<ShareTarget> visibleTargets = new ArrayList<ShareTarget>();

        for (final ResolveInfo info : list) {
            final String pckgName = info.activityInfo.packageName;
            if (pckgName == null) {
                continue;
            }
            Boolean launchable = true;
            for (final String item : excludePackage) {
                if (pckgName.contains(item)) {
                    launchable = false;
                    break;
                }
            }
            if (launchable && filterApps != null) {
                for (final String item : filterApps) {
                    if (pckgName.contains(item)) {
                        launchable = false;
                        break;
                    }
                }
            }
            if (launchable) {
                final String className = info.activityInfo.name;
                final CharSequence appName = info.loadLabel(pm);
                final Drawable appIcon = info.loadIcon(pm);
                final ShareTarget target = new ShareTarget(this, appName.toString(), appIcon, pckgName, className);
                visibleTargets.add(target);
            }
        }

        // A single candidate is shared at once without a dialog; with no candidates nothing is
        // shown.
        if (visibleTargets.size() == 1) {
            shareWithApp(visibleTargets.get(0).packageName, visibleTargets.get(0).packageClassName, requestCode);
        } else if (visibleTargets.size() > 1) {
            // The adapter and the click listener use the same list, so a dialog position maps to
            // the same target in both.
            final ShareTargetAdapter adapter = new ShareTargetAdapter(this, activity, visibleTargets, visibleTargets);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(StringResources.title_choose_app);
            final DialogInterface.OnClickListener clickListener = new ShareTargetClickListener(this, visibleTargets, requestCode);
            builder.setAdapter(adapter, clickListener);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
