package app.auth3;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.payment.AppInvalidFlag;

import util.ChainHandler;
import app.util3.CryptoUtils;

import passnumber.keypad.LoadingScreen;

import uk.co.zaldarix.mobile.model.IntegrityResult;

/**
 * Class for performing integrity check
 */
public class IntegrityChecker {

    public final String tagName = this.getClass().getSimpleName();
    public final LoadingScreen storage;
    public final Context appContext;
    public IntegrityCheckTask checkTask;
    public IntegrityCallback callback;

    public IntegrityChecker(final Context appContext, final IntegrityCallback callback) {
        this.storage = LoadingScreen.getInstance();
        this.callback = callback;
        // Keeps the application context, so the background task holds no reference to an Activity.
        this.appContext = appContext.getApplicationContext();
    }

    public void cancelCheck() {
        // The callback is cleared before cancelling, so a result arriving afterwards reaches no
        // one.
        this.callback = null;
        if (this.checkTask != null) {
            this.checkTask.cancel(true);
        }
        this.checkTask = null;

    }

    /**
     * Runs the task
     */
    public void startCheck() {
        // A new task is made on every call, because an AsyncTask instance can be executed only
        // once.
        this.checkTask = new IntegrityCheckTask(this.appContext);
        this.checkTask.execute();
    }

    /**
     * Task to run in background thread to provide an integrity result
     */
    public class IntegrityCheckTask extends AsyncTask<Void, Void, IntegrityResult> {
        public Context context;

        public IntegrityCheckTask(Context context) {
            this.context = context;
        }

        /**
         * Perform integrity check on an alternate thread.<p>
         * This will read files from assets and compute their HMAC hashes with a fixed key,
         * comparing them to the known values contained in {@link IntegrityManifest}.
         * If all file hashes match then return the {@link IntegrityResult} with a true flag or a false flag
         * if any check fails.
         * @param parameter unused
         * @return IntegrityResult instance with a true value if all files ok or a false result with a
         * set of bad files
         */
        @Override
        public IntegrityResult doInBackground(final Void... parameter) {
            final String emmKey="STZQ2Ojm1WH8REdo+R+NgZsdKKuqtEqOghOslDhPfbg=";
            IntegrityResult result;
            byte[] buffer;
            boolean validFile;
            boolean appValid = true;
            byte[] key = null;
            String actual;
            String expected;
            // Makes onProgressUpdate show the status indicator on the UI thread before hashing
            // starts.
            publishProgress();
            final HashMap<String, String> fileHashes = IntegrityManifest.fileHashes;
            final HashMap<String, Boolean> appResults = new HashMap<String, Boolean>();

            for (Map.Entry<String, String> aHash : fileHashes.entrySet()) {
                final String fileName = aHash.getKey();
                try {
                    // A read failure marks that file false and ends the loop. Files not yet
                    // reached are left out of the results.
                    buffer = ChainHandler.readAsset(this.context, fileName);
                    expected = aHash.getValue();
                } catch (IOException | NullPointerException e) {
                    // a missing or unreadable file fails the check
                    appResults.put(fileName, false);
                    appValid = false;
                    break;
                }
                try {
                    // The key is the raw UTF-8 bytes of the string as written, so the manifest
                    // digests must be computed with those same bytes.
                    key = emmKey.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    /* UTF-8 is always supported */
                    appResults.put(fileName, false);
                    appValid = false;
                    break;
                }
                actual=CryptoUtils.hmacSha512(buffer,key);
                // Case-sensitive, so the hex case of hmacSha512 must match the manifest.
                validFile = actual.equals(expected);
                appResults.put(fileName, validFile);
            }
            // An empty result map counts as failure, so an empty manifest never passes.
            if ( appResults.size() <=0  || appResults.containsValue(false)) {
                appValid = false;
            }
            if (!appValid) {
                // Flags the app as invalid on this background thread before the failed result is
                // returned.
                AppInvalidFlag.markAppInvalid(this.context);
                appResults.toString();
                result = new IntegrityResult(false, appResults);
            } else {
                appResults.toString();
                result = new IntegrityResult(true, appResults);
            }
            return result;
        }

        @Override
        public void onPostExecute(IntegrityResult result) {
            super.onPostExecute(result);
            // Null after cancelCheck, and in that case the result is dropped.
            if (IntegrityChecker.this.callback != null) {
                IntegrityChecker.this.callback.onResult(result);
            }

        }

        @Override
        public void onProgressUpdate(Void... values) {
            // Runs on the UI thread in response to publishProgress in doInBackground.
            IntegrityChecker.this.storage.showStatusIndicator(0);
        }
    }

    /**
     * onResult is called from onPostExecute, on the UI thread.
     */
    public interface IntegrityCallback {
        void onResult(IntegrityResult result);
    }

}
