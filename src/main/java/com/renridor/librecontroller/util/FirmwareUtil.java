/*
 * Runs a firmware update on one speaker and reports its progress. startUpdate calls the node's
 * triggerInternetUpgrade with the URL. An AsyncTask then polls the speaker's web pages through
 * four steps in order: waiting for it to answer again, following the download, following the
 * update, and, if requested, waiting for it to answer after applying. Each step loops on its own
 * flag, awaits one request at a time and sleeps between rounds; the request callbacks clear the
 * flags that end the steps. The UpdateListener gets (step, percent) pairs with -1 where no
 * percentage applies, then Done when the task finishes.
 */
package com.renridor.librecontroller.util;

import android.os.AsyncTask;
import android.util.Log;

import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.okhttplib.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirmwareUtil {

    public static void startUpdate(DdmsNode node, String url, UpdateListener listener) {
        startUpdate(node, url, listener, true);
    }

    public static void startUpdate(DdmsNode node, String url, UpdateListener listener, boolean requestBootup) {
        node.triggerInternetUpgrade(url);

        String urlPrefix = String.format("%s%s", UrlConst.HTTP_PREFIX, node.address);
        String downloadUrl = String.format("%s%s", urlPrefix, UrlConst.DOWNLOAD);
        String statusUrl = String.format("%s%s", urlPrefix, UrlConst.UPDATE_STATUS);
        String applyUrl = urlPrefix;

        // The argument order must match the urls[] indexes read in doInBackground: 0 is the
        // prefix, 1 the download page, 2 the status page and 3 the apply URL.
        new UpdateAsyncTask(node, listener, requestBootup).execute(urlPrefix, downloadUrl, statusUrl, applyUrl);
    }

    private static class UpdateAsyncTask extends AsyncTask<String, Integer, Boolean>{
        private static final String TAG = "UpdateAsyncTask";

        UpdateListener listener;
        DdmsNode node;

        /**
         * These flags are written by the request callbacks and read by the polling loop; volatile
         * makes each write visible to the loop's thread.
         */
        volatile boolean rebooting;
        volatile boolean downloading;
        volatile boolean updating;
        volatile boolean applying;
        /**
         * This flag is shared by all four steps. While it is true a request is outstanding and the
         * loop only sleeps, so no second request is sent until the first one's callback clears it.
         */
        volatile boolean waitingForHttpResponse;
        boolean requestBootup;

        UpdateAsyncTask(DdmsNode node, UpdateListener listener, boolean requestBootup) {
            this.node = node;
            this.listener = listener;
            this.requestBootup = requestBootup;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // nothing to do for the time being
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // The steps run strictly in sequence, and each returns only once a callback clears its
            // flag. An interrupted sleep in any step ends the whole task with false.
            try {
                refreshInitialize(urls[0]);
                refreshDownload(urls[1], urls[2]);
                refreshUpdate(urls[2]);
                if (requestBootup) {
                    refreshApply(urls[3]);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        private void refreshInitialize(String urlPrefix) throws InterruptedException {
            publishProgress(UpdateStep.Initialize.ordinal(), -1);
            // Ten seconds pass before the first poll; after that a request goes out at most every
            // two seconds.
            Thread.sleep(10000); // nothing to query within 10s
            rebooting = true;
            waitingForHttpResponse = false;
            while (rebooting) {
                if (waitingForHttpResponse) {
                    Thread.sleep(2000);
                    continue;
                }

                waitingForHttpResponse = true;
                // Any HTTP response, whatever its status, counts as the speaker being back; a
                // connection failure counts as still rebooting.
                OkHttpManager.getResponse(urlPrefix, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, node.address + " rebooting");
                        waitingForHttpResponse = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        // reboot completed
                        Log.d(TAG, node.address + " reboot success");
                        rebooting = false;
                        waitingForHttpResponse = false;
                    }
                });

                Thread.sleep(2000);
            }
        }

        private void refreshDownload(String downloadUrl, String updateUrl) throws InterruptedException {

            publishProgress(UpdateStep.Download.ordinal(), 0);
            downloading = true;
            waitingForHttpResponse = false;
            // Each round first reads the status page. A positive update percentage means the
            // speaker has moved past downloading, so the step ends with Download forced to 100. If
            // the status page shows no percentage, or the request fails, the download page is read
            // for the download percentage instead.
            while (downloading) {
                if (waitingForHttpResponse) {
                    Thread.sleep(1000);
                    continue;
                }

                waitingForHttpResponse = true;
                OkHttpManager.getResponse(updateUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, node.address + " refreshDownload(updateUrl) failed");
                        OkHttpManager.getResponse(downloadUrl, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d(TAG, node.address + " refreshDownload failed");
                                waitingForHttpResponse = false;
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                waitingForHttpResponse = false;
                                // FIXME use another way to get the response to check progress; same code for in step update
                                String html = response.body().string();
                                int progress = httpGetDownloadProgress(html);
                                Log.d(TAG, node.address + " download: " + progress);
                                // Only positive values are published, so 0% and an unparsable page
                                // (-1) send no update to the listener.
                                if (0 < progress) {
                                    publishProgress(UpdateStep.Download.ordinal(), progress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // FIXME use another way to get the response to check progress
                        String html = response.body().string();
                        int progress = httpGetUpdateProgress(html);
                        Log.d(TAG, node.address + " checking update: " + progress);

                        if (0 < progress) {
                            // check updating status to stop updating during download
                            waitingForHttpResponse = false;
                            downloading = false;
                            publishProgress(UpdateStep.Download.ordinal(), 100); // set progress to 100 manually
                        } else {
                            // waitingForHttpResponse stays true until this nested request
                            // finishes, so the loop waits through both requests before polling
                            // again.
                            OkHttpManager.getResponse(downloadUrl, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d(TAG, node.address + " refreshDownload failed");
                                    waitingForHttpResponse = false;
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    waitingForHttpResponse = false;
                                    int progress = httpGetDownloadProgress(response.body().string());
                                    Log.d(TAG, node.address + " download: " + progress);
                                    if (0 < progress) {
                                        publishProgress(UpdateStep.Download.ordinal(), progress);
                                    }
                                }
                            });
                        }

                    }
                });

                Thread.sleep(1000);
            }
        }

        /**
         * Polls the status page until it reports 100. httpGetUpdateProgress also returns 100 when
         * the page says the host image is being updated and rebooting.
         */
        private void refreshUpdate(String updateUrl) throws InterruptedException {
            publishProgress(UpdateStep.Update.ordinal(), 0);
            updating = true;
            waitingForHttpResponse = false;
            while (updating) {
                if (waitingForHttpResponse) {
                    Thread.sleep(1000);
                    continue;
                }

                waitingForHttpResponse = true;
                OkHttpManager.getResponse(updateUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, node.address + " refreshUpdate failed");
                        waitingForHttpResponse = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        waitingForHttpResponse = false;
                        int progress = httpGetUpdateProgress(response.body().string());
                        Log.d(TAG, node.address + " update: " + progress);
                        if (0 < progress) {
                            publishProgress(UpdateStep.Update.ordinal(), progress);
                            // A value of 100 is both published and ends the step, so the listener
                            // sees Update at 100 before any Apply.
                            if (100 == progress) {
                                // no need to keep updating
                                updating = false;
                            }
                        }
                    }
                });

                Thread.sleep(1000);
            }
        }

        private void refreshApply(String urlPrefix) throws InterruptedException {
            // Unlike the other steps, this one does not reset waitingForHttpResponse. It relies on
            // the update step leaving the flag false, which that step's last response does before
            // clearing updating.
            publishProgress(UpdateStep.Apply.ordinal(), -1);
            Thread.sleep(10000); // nothing to query within 10s
            applying = true;
            while (applying) {
                if (waitingForHttpResponse) {
                    Thread.sleep(2000);
                    continue;
                }

                waitingForHttpResponse = true;
                OkHttpManager.getResponse(urlPrefix, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, node.address + " applying");
                        waitingForHttpResponse = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        // apply completed
                        Log.d(TAG, node.address + " apply success");
                        waitingForHttpResponse = false;
                        applying = false;
                    }
                });

                Thread.sleep(2000);
            }

            // After the speaker answers, the task waits ten more seconds before returning and
            // reporting Done.
            Thread.sleep(10000); // nothing to query within 10s
        }

        /**
         * Example: for "Download is in progress...</b><br><br>37% completed", the text between the
         * two flags is "</b><br><br>37". Tag removal leaves "37", so 37 is returned. A missing
         * flag or a non-number gives -1.
         */
        private int httpGetDownloadProgress(String html) {
            // "Download is in progress...</b><br><br>0% completed</body></html>"
            int progress = -1;
            String downloadFlag = "Download is in progress...";
            String completedFlag = "% completed";
            int dfPosition = html.indexOf(downloadFlag);
            // If the download flag is absent, dfPosition is -1, which indexOf treats as 0; the
            // check below still rejects that case.
            int cfPosition = html.indexOf(completedFlag, dfPosition);
            if (-1 != dfPosition && -1 != cfPosition) {
                dfPosition += downloadFlag.length();
                // The page closes its tags between the flag and the number: "</b><br><br>0".
                String str = html.substring(dfPosition, cfPosition).replaceAll("<[^>]*>", "").trim();
                try {
                    progress = Integer.parseInt(str);
                } catch (NumberFormatException e ){
                    // ignored
                }
            }

            return progress;
        }

        private int httpGetUpdateProgress(String html) {
            if (html.contains("Updating host image and rebooting to Application")) {
                return 100;
            }

            int progress = -1;
            String updateFlag = "Firmware upload status:";
            String completedFlag = "% completed";
            int ufPosition = html.indexOf(updateFlag);
            int cfPosition = html.indexOf(completedFlag, ufPosition);
            if (-1 != ufPosition && -1 != cfPosition) {
                ufPosition += updateFlag.length();
                // Example: "Firmware upload status: 45% completed" yields " 45", which trims to
                // 45. No tags are stripped here, so any markup between the flag and the number
                // makes parsing fail and gives -1.
                String str = html.substring(ufPosition, cfPosition).trim();
                try {
                    progress = Integer.parseInt(str);
                } catch (NumberFormatException e ){
                    // ignored
                }
            }

            return progress;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is an UpdateStep ordinal, mapped back through values(); values[1] is the
            // percent or -1.
            listener.onRefresh(node, UpdateStep.values()[values[0]], values[1]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // This is sent whether doInBackground returned true or false; the result itself is not
            // passed on.
            listener.onRefresh(node, UpdateStep.Done, -1);
        }
    }

    public interface UpdateListener {
        void onRefresh(DdmsNode node, UpdateStep step, int progress);
    }

    /**
     * Declaration order matters, because steps travel through publishProgress as ordinals and are
     * read back by index. Undefined is never published by this task.
     */
    public enum UpdateStep {
        Undefined,
        Initialize,
        Download,
        Update,
        Apply,
        Done,
    }

    interface UrlConst {
        String HTTP_PREFIX = "http://";
        String DOWNLOAD = "/downloading.asp";
        String UPDATE_STATUS = "/status.asp";
    }
}
